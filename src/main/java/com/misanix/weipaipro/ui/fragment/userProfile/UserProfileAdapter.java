/*
 * Shows a user's profile as a grouped, settings-style list and lets the signed-in user replace
 * their avatar. initItems turns the UserProfile groups into head, item and foot rows,
 * getItemViewType maps each row to one of seven layouts, and the getProfile…View methods fill
 * recycled rows through view holders. reReadRemote sends a profile request, and requestFinished
 * takes the reply, fills the items and updates the header view given to setHeaderView, wiring the
 * avatar tap only for the signed-in user. That tap opens an action sheet: onClickItem starts the
 * camera or gallery, onActivityResult prepares the image and uploadPhoto sends it under a progress
 * HUD that the upload reply or onCancel closes.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.uploadAvatar.UploadAvatarResponse;
import com.misanix.weipaipro.api.response.userDiary.UserDiaryResponse;
import com.misanix.weipaipro.api.response.userProfile.UserProfileResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingBaseItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingItem;
import com.misanix.weipaipro.ui.fragment.setting.SettingListAdapter;
import com.misanix.weipaipro.ui.fragment.setting.SettingSource;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfileAdapter extends SettingListAdapter implements ApiClientHandler, ActionSheet.ActionSheetListener, MyBaseActivity.ActivityResultListener, DialogInterface.OnCancelListener
{
	private ApiClient _apiClientUserInfo;
	private ApiClient _apiClientUserProfile;
	private View _headerView;
	private String _userId;
	private String _nickname;
	/**
	 * Owns the groups and items that every row's data object points into, so setValues on it
	 * changes what the rows show after notifyDataSetChanged.
	 */
	private UserProfile _userProfile;
	/**
	 * Stays null until a successful profile reply; after that it holds the reply's birthday, or an
	 * empty string if the field is missing, since optString returns "" for absent keys.
	 */
	private String _birthday;
	
	public String getBirthday() 
	{
		return _birthday;
	}

	public UserProfile getUserProfile() 
	{
		return _userProfile;
	}

	/**
	 * The source rows are built here from the two identifiers alone, so values are empty until
	 * reReadRemote's reply arrives.
	 */
	public UserProfileAdapter(Context context, String userId, String nickname)
	{
		super(context);
		_userId = userId;
		_nickname = nickname;
		initItems(_userId, _nickname);
	}

	/**
	 * Must be called before any reply reaches requestFinished, which reads a HeaderViewHolder from
	 * this view's tag.
	 */
	public void setHeaderView(View headerView)
	{
		_headerView = headerView;
	}

	/**
	 * Each group becomes a head row, its items, then a foot row, all appended in order to a fresh
	 * SettingSource that replaces _source.
	 */
	protected void initItems(String userId, String nickname) 
	{
		_source = new SettingSource();
		
		_userProfile = new UserProfile(userId, nickname);
		
		for(UserProfileGroup group : _userProfile.getGroups())
		{
			_source.addHead(group.getHeader());
			int itemsNum = group.getItems().size();
			for(int j=0;j<itemsNum;j++)
			{
				UserProfileBaseItem item = group.getItems().get(j);
				// The background follows the item's place in its group: a one-item group gets the
				// single shape, otherwise the first and last get their own shapes. For three items
				// that gives first, middle, last; for two, first and last.
				if(itemsNum == 1)
				{		
					_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.preference_single_item, 0, item.getTitle(), 0, item, item.getKey()));
				}
				else if(j == 0)
				{
					_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.preference_first_item, 0, item.getTitle(), 0, item, item.getKey()));
				}
				else if(j == itemsNum-1)
				{
					_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.preference_last_item, 0, item.getTitle(), 0, item, item.getKey()));
				}
				else
				{
					_source.addItem(new SettingItem(SettingItem.ItemType.ItemJump, R.drawable.preference_item, 0, item.getTitle(), 0, item, item.getKey()));
				}
			}
			_source.addFoot(group.getFooter());
		}
	}

	/**
	 * Only real item rows get the profile layouts; head and foot rows are drawn by the superclass.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SettingBaseItem baseItem = (SettingBaseItem)getItem(position);
		if(baseItem.getItemViewType() == SettingBaseItem.ItemViewType.ItemViewTypeItem)
		{
			return getProfileView(position, convertView, parent);
		}
		else
		{
			return super.getView(position, convertView, parent);
		}
	}
	
	/**
	 * Returns null for a type outside the five item layouts, so getItemViewType must only give
	 * item rows one of those five.
	 */
	private View getProfileView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		switch(getItemViewType(position))
		{
		case Type_Single_Line:
			view = getProfileSingleLineView(position, convertView, parent);
			break;
		case Type_Multi_Lines:
			view = getProfileMultiLinesView(position, convertView, parent);
			break;
		case Type_Image:
			view = getProfileImageView(position, convertView, parent);
			break;
		case Type_Video:
			view = getProfileVideoView(position, convertView, parent);
			break;
		case Type_Third_Link:
			view = getProfileThirdLinkView(position, convertView, parent);
			break;
		}
		
		return view;
	}
	
	/**
	 * These values must stay within 0 to 6, because getViewTypeCount reports 7 and list recycling
	 * indexes its view pools by them.
	 */
	private static final int Type_Single_Line = 0;
	private static final int Type_Multi_Lines = 1;
	private static final int Type_Image = 2;
	private static final int Type_Video = 3;
	private static final int Type_Head = 4;
	private static final int Type_Foot = 5;
	private static final int Type_Third_Link = 6;
	
	/**
	 * Each row builder inflates once, stores the child views in a holder on the tag, and on reuse
	 * reads them back instead of searching again; the holder class must match the layout the view
	 * type implies.
	 */
	private View getProfileImageView(int position, View convertView, ViewGroup parent)
	{
		SettingItem item = (SettingItem)getItem(position);
		UserProfileItem profileItem = (UserProfileItem)item.getData();
		ImageViewHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.user_profile_row_image, null);
			holder = new ImageViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.user_profile_row_image_title);
			holder.imageView = (ImageView)convertView.findViewById(R.id.user_profile_row_image_image);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.user_profile_row_image_arrow);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageViewHolder)convertView.getTag();
		}
		holder.titleView.setText(profileItem.getTitle());
		ImageLoader.getInstance().displayImage(profileItem.getContent(), holder.imageView);
		
		// In every row the arrow follows isEnabled, so it shows exactly when the row can be
		// tapped.
		if(isEnabled(position))
		{
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.arrowView.setVisibility(View.INVISIBLE);
		}
		convertView.setBackgroundResource(item.getBgResourceId());
		
		return convertView;
	}

	/**
	 * The content is read as a JSON array, and at most the first four entries have their
	 * video_screenshot shown, as thumbnails of 54 by 72 dp.
	 */
	private View getProfileVideoView(int position, View convertView, ViewGroup parent)
	{
		SettingItem item = (SettingItem)getItem(position);
		UserProfileItem profileItem = (UserProfileItem)item.getData();
		VideoViewHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.user_profile_row_video, null);
			holder = new VideoViewHolder();
			holder.imageViews = new ImageView[4];
			holder.titleView = (TextView)convertView.findViewById(R.id.user_profile_row_video_title);
			holder.imageViews[0] = (ImageView)convertView.findViewById(R.id.user_profile_row_video_image1);
			holder.imageViews[1] = (ImageView)convertView.findViewById(R.id.user_profile_row_video_image2);
			holder.imageViews[2] = (ImageView)convertView.findViewById(R.id.user_profile_row_video_image3);
			holder.imageViews[3] = (ImageView)convertView.findViewById(R.id.user_profile_row_video_image4);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.user_profile_row_video_arrow);
			convertView.setTag(holder);
		}
		else
		{
			holder = (VideoViewHolder)convertView.getTag();
		}
		holder.titleView.setText(profileItem.getTitle());
		if(isEnabled(position))
		{
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.arrowView.setVisibility(View.INVISIBLE);
		}
		// index counts the images filled. If the content is null, unparsable or empty it stays 0
		// and all four slots are hidden below.
		String toShowVideoScreenshots = profileItem.getContent();
		int index = 0;
		if(toShowVideoScreenshots != null)
		{
			JSONArray videoList = null;
			try 
			{
				videoList = new JSONArray(toShowVideoScreenshots);	
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(videoList != null && videoList.length() > 0)
			{
				for(index=0; index<videoList.length() && index < 4; index++)
				{
					JSONObject videoInfo = videoList.optJSONObject(index);
					String videoScreenshotUrl = videoInfo.optString("video_screenshot");
					String url = ImageUtils.getThumbnailScreenshotUrl(videoScreenshotUrl, "c", UIHelper.dip2px(54.0F), UIHelper.dip2px(72.0F), true);
					ImageLoader.getInstance().displayImage(url, holder.imageViews[index], ImageLoadOptions.getOptions());
					holder.imageViews[index].setVisibility(View.VISIBLE);
				}
			}
		}
		// Slots past the last filled one are set to GONE, because a recycled row may still show
		// images from an earlier item. With two entries, slots 0 and 1 are visible and 2 and 3 are
		// gone.
		if(index < 4)
		{
			for(int j=index; j<4; j++)
			{
				holder.imageViews[j].setVisibility(View.GONE);
			}
		}
		convertView.setBackgroundResource(item.getBgResourceId());
		
		return convertView;
	}

	/**
	 * The icon comes from a resource id on the item rather than a loaded URL.
	 */
	private View getProfileThirdLinkView(int position, View convertView, ViewGroup parent)
	{
		SettingItem item = (SettingItem)getItem(position);
		ProfileThirdLinkItem thirdLinkItem = (ProfileThirdLinkItem)item.getData();
		ThirdLinkViewHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.user_profile_row_thirdlink, null);
			holder = new ThirdLinkViewHolder();
			holder.iconView = (ImageView)convertView.findViewById(R.id.user_profile_row_thirdlink_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.user_profile_row_thirdlink_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.user_profile_row_thirdlink_content);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.user_profile_row_thirdlink_arrow);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ThirdLinkViewHolder)convertView.getTag();
		}
		holder.iconView.setBackgroundResource(thirdLinkItem.getResId());
		holder.titleView.setText(thirdLinkItem.getTitle());
		// The link's content text is set only when viewing one's own profile.
		if(_userProfile.isCurrentUser())
		{
			holder.contentView.setText(thirdLinkItem.getContent());
		}
		if(isEnabled(position))
		{
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.arrowView.setVisibility(View.INVISIBLE);
		}
		convertView.setBackgroundResource(item.getBgResourceId());
		
		return convertView;
	}
	
	/**
	 * Shows the value on one line beside the title.
	 */
	private View getProfileSingleLineView(int position, View convertView, ViewGroup parent)
	{
		SettingItem item = (SettingItem)getItem(position);
		UserProfileItem profileItem = (UserProfileItem)item.getData();
		SingleLineViewHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.user_profile_row_singleline, null);
			holder = new SingleLineViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.user_profile_row_singleline_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.user_profile_row_singleline_content);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.user_profile_row_singleline_arrow);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SingleLineViewHolder)convertView.getTag();
		}
		
		holder.titleView.setText(profileItem.getTitle());
		String content = profileItem.getContent();
		if(content != null)
		{
			// For the gender key, "f" displays as 女 and any other non-null value as 男.
			if(profileItem.getKey() != null && profileItem.getKey().equals("gender"))
			{
				if(content.equals("f"))
				{
					content = "女";
				}
				else
				{
					content = "男";
				}
			}
			else
			{
				// Other values have their line breaks turned into spaces so they fit the single
				// line.
				content = content.replaceAll("\n", " ");
			}
		}
		holder.contentView.setText(content);
		if(isEnabled(position))
		{
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.arrowView.setVisibility(View.INVISIBLE);
		}
		convertView.setBackgroundResource(item.getBgResourceId());
		
		return convertView;
	}
	
	/**
	 * Unlike the single-line row, the content is shown as is, line breaks included.
	 */
	private View getProfileMultiLinesView(int position, View convertView, ViewGroup parent)
	{
		SettingItem item = (SettingItem)getItem(position);
		UserProfileItem profileItem = (UserProfileItem)item.getData();
		MultiLinesViewHolder holder;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.user_profile_row_multilines, null);
			holder = new MultiLinesViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.user_profile_row_multilines_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.user_profile_row_multilines_content);
			holder.arrowView = (ImageView)convertView.findViewById(R.id.user_profile_row_multilines_arrow);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MultiLinesViewHolder)convertView.getTag();
		}
		holder.titleView.setText(profileItem.getTitle());
		holder.contentView.setText(profileItem.getContent());
		if(isEnabled(position))
		{
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.arrowView.setVisibility(View.INVISIBLE);
		}
		convertView.setBackgroundResource(item.getBgResourceId());
		
		return convertView;
	}
	
	/**
	 * Head and foot rows map straight to their types. Item rows are told apart by their data:
	 * normal items by their item type, with text types other than multi-line falling to single
	 * line, and third-link items to their own type.
	 */
	@Override
	public int getItemViewType(int position) 
	{
		SettingBaseItem item = _source.getItem(position);
		switch(item.getItemViewType())
		{
		case ItemViewTypeHead:
			return Type_Head;
		case ItemViewTypeFoot:
			return Type_Foot;
		default:
		{
			SettingItem settingItem = (SettingItem)item;
			UserProfileBaseItem profileBaseItem = (UserProfileBaseItem)settingItem.getData();
			if(profileBaseItem.getProfileType() == UserProfileBaseItem.ProfileType.ProfileTypeNormal)
			{
				UserProfileItem profileItem = (UserProfileItem)profileBaseItem;
				if(profileItem.getType() == UserProfileItem.ItemType.TypeImage)
				{
					return Type_Image;
				}
				else if(profileItem.getType() == UserProfileItem.ItemType.TypeVideo)
				{
					return Type_Video;
				}
				else if(profileItem.getType() == UserProfileItem.ItemType.TypeMultiLinesText)
				{
					return Type_Multi_Lines;
				}
				else
				{
					return Type_Single_Line;
				}
			}
			else if(profileBaseItem.getProfileType() == UserProfileBaseItem.ProfileType.ProfileTypeThirdLink)
			{
				return Type_Third_Link;
			}
			break;
		}
		}
		
		// Reached only for an item whose profile type is neither normal nor third link.
		return 0;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 7;
	}

	protected void reReadLocal()
	{
		
	}
	
	/**
	 * The request sent is the get_profile path, with the user id and nickname appended when each
	 * is non-null, and its reply comes back to requestFinished.
	 */
	protected void reReadRemote() 
	{
		if(_apiClientUserInfo == null)
		{
			_apiClientUserInfo = new ApiClient(this);
		}
		String reqPath = "/home_user?day_count=1&relative=after";
		if(_userId != null)
		{
			reqPath = reqPath + "&user_id=" + _userId;
		}
		if(_nickname != null)
		{
			reqPath = reqPath + "&nickname=" + _nickname;
		}
		if(_apiClientUserProfile == null)
		{
			_apiClientUserProfile = new ApiClient(this);
		}
		reqPath = "/get_profile?";
		if(_userId != null)
		{
			reqPath = reqPath + "&misanix_userid=" + _userId;
		}
		if(_nickname != null)
		{
			reqPath = reqPath + "&nickname=" + _nickname;
		}
		_apiClientUserInfo.asyncUserProfile(this, reqPath);
	}

	/**
	 * Replies are routed by their class. Each branch acts only when getState() is 1, and the
	 * header branches rely on _headerView having been set.
	 */
	@Override
	public void requestFinished(Object client, Object response)
	{
		if(response instanceof UserDiaryResponse)
		{
			UserDiaryResponse userDiaryResponse = (UserDiaryResponse)response;
			if(userDiaryResponse.getState() == 1)
			{
				HeaderViewHolder holder = (HeaderViewHolder)_headerView.getTag();
				float dpWd = 98.0F;
				int px = UIHelper.dip2px(dpWd);
				String thumbnailUrl = ImageUtils.getThumbnailUrl(userDiaryResponse.getUser().getAvatar(), "c", px, px, false);
				// The avatar is asked for as a 98 dp square crop; an empty or null thumbnail URL
				// falls back to the default head image.
				if(thumbnailUrl != null && !thumbnailUrl.equals(""))
				{
					ImageLoader.getInstance().displayImage(thumbnailUrl, holder.avatarView, ImageLoadOptions.getOptions());
				}
				else
				{
					holder.avatarView.setImageResource(R.drawable.default_head);
				}
				holder.nicknameView.setText(userDiaryResponse.getUser().getNickname());
				String userId = userDiaryResponse.getUser().getUserId();
				// The camera badge and avatar tap handler are added only when the reply's user id
				// equals the signed-in user's. The else branch hides the badge but leaves any
				// handler set earlier on the view.
				if(userId != null && userId.equals(App.getInstance().getCurMisanixUser().getUserId()))
				{
					holder.cameraView.setVisibility(View.VISIBLE);
					holder.avatarView.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) 
						{
							popupChangeAvatar();
						}});
				}
				else
				{
					holder.cameraView.setVisibility(View.GONE);
				}
			}
		}
		else if(response instanceof UserProfileResponse)
		{
			UserProfileResponse userProfileResponse = (UserProfileResponse)response;
			if(userProfileResponse.getState() == 1)
			{
				// The reply's data fills the profile items, so the list must be refreshed below
				// for the rows to show it.
				_userProfile.setValues(userProfileResponse.getData());
				_birthday = userProfileResponse.getData().optString("birthday");
				
				HeaderViewHolder holder = (HeaderViewHolder)_headerView.getTag();
				float dpWd = 98.0F;
				int px = UIHelper.dip2px(dpWd);
				String thumbnailUrl = ImageUtils.getThumbnailUrl(userProfileResponse.getData().optString("avatar"), "c", px, px, false);
				if(thumbnailUrl != null && !thumbnailUrl.equals(""))
				{
					ImageLoader.getInstance().displayImage(thumbnailUrl, holder.avatarView, ImageLoadOptions.getOptions());
				}
				else
				{
					holder.avatarView.setImageResource(R.drawable.default_head);
				}
				holder.nicknameView.setText(userProfileResponse.getData().optString("nickname"));
				String userId = userProfileResponse.getUserId();
				if(userId != null && userId.equals(App.getInstance().getCurMisanixUser().getUserId()))
				{
					holder.cameraView.setVisibility(View.VISIBLE);
					holder.avatarView.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) 
						{
							popupChangeAvatar();
						}});
				}
				else
				{
					holder.cameraView.setVisibility(View.GONE);
				}
				
				// Redraws every row, which also re-evaluates isEnabled now that the profile knows
				// whose it is.
				notifyDataSetChanged();
			}
		}
		else if(response instanceof UploadAvatarResponse)
		{
			UploadAvatarResponse uploadAvatarResponse = (UploadAvatarResponse)response;
			if(uploadAvatarResponse.getState() == 1)
			{
				String avatarUrl = uploadAvatarResponse.getAvatarUrl();
				
				HeaderViewHolder holder = (HeaderViewHolder)_headerView.getTag();
				ImageLoader.getInstance().displayImage(avatarUrl, holder.avatarView, ImageLoadOptions.getOptions());
			}
			// The HUD is closed whatever the upload state, so a failed upload still ends the wait.
			dismissHUD();
		}
	}

	/**
	 * The two action ids here must match the cases in onClickItem.
	 */
	private void popupChangeAvatar()
	{
		ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		items.add(new ActionSheetItem(ACTION_CAPTURE_PHOTO, "拍摄照片"));
		items.add(new ActionSheetItem(ACTION_SELECT_PHOTO, "从图片库中选择"));
		// The action sheet needs a MyBaseActivity, so this adapter must be built with one as its
		// context.
		ActionSheet.popup((MyBaseActivity)_context, this, "", items);
	}
	
	private ProgressHUD _progressHUD;
	private ApiClient _uploadAvatarApiClient;
    /**
     * Action ids for the sheet, kept apart from the request codes below.
     */
    private static final int ACTION_CAPTURE_PHOTO = 1;
    private static final int ACTION_SELECT_PHOTO = 2;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int RESULT_CAPTURE_IMAGE = 3;
    public static final int RESULT_LOAD_IMAGE = 4;

	/**
	 * Called by the action sheet with the id of the action chosen.
	 */
	@Override
	public void onClickItem(int itemId)
	{
		switch(itemId)
		{
		case ACTION_CAPTURE_PHOTO:
		{
			Intent intent = new Intent();  
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);  
            // This path, in the app's storage folder and named by the signed-in user's id, is
            // rebuilt in onActivityResult; all the copies must stay identical or the captured
            // photo will not be found.
            File avatarFile = new File(FileUtils.getStorageFilesDir(_context) + "/avatar_" + App.getInstance().getCurMisanixUser().getUserId() + ".jpg");  
            // The camera app gets a content URI from the FileProvider, so this authority string
            // must match a provider the app declares.
            Uri uri = FileProvider.getUriForFile(_context, "com.misanix.weipaipro.file.provider", avatarFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  
            // Lets the camera app write the photo through the URI and read it back.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((MyBaseActivity)_context).startActivityForResult(this, intent, RESULT_CAPTURE_IMAGE);
			break;
		}
		case ACTION_SELECT_PHOTO:
		{
			// From API 19 the picker is asked for directly from the media store; older versions
			// get a chooser over any app that returns image content.
			if(Integer.parseInt(Build.VERSION.SDK) >= 19)
			{
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
				((MyBaseActivity)_context).startActivityForResult(this, intent, RESULT_LOAD_IMAGE);
			}
			else
			{
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);    
		    	intent.setType("image/*");
		    	Intent wrapperIntent = Intent.createChooser(intent, "请选择图片");   
		    	((MyBaseActivity)_context).startActivityForResult(this, wrapperIntent, RESULT_LOAD_IMAGE);
			}
			break;
		}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Cancelled or failed results do nothing. fileUri stays null unless a branch succeeds, and
		// only then is an upload started.
		if(resultCode == Activity.RESULT_OK)
		{
			Uri fileUri = null;
	        if (requestCode == RESULT_CAPTURE_IMAGE) 
	        {
        		// degree stays 0 for other orientation tags or if the EXIF data cannot be read.
        		int degree = 0;
        		try 
        		{
    				ExifInterface exifInterface = new ExifInterface(FileUtils.getStorageFilesDir(_context) + "/avatar_" + App.getInstance().getCurMisanixUser().getUserId() + ".jpg");
    				int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    				switch(orientation)
    				{
    				case ExifInterface.ORIENTATION_NORMAL:
    				{
    					degree = 0;
    					break;
    				}
    				case ExifInterface.ORIENTATION_ROTATE_90:
    				{
    					degree = 90;
    					break;
    				}
    				case ExifInterface.ORIENTATION_ROTATE_180:
    				{
    					degree = 180;
    					break;
    				}
    				case ExifInterface.ORIENTATION_ROTATE_270:
    				{
    					degree = 270;
    					break;
    				}
    				}
    			} 
        		catch (IOException e) 
        		{
    				e.printStackTrace();
    			}
        		// The rotation is applied when the square is cut, so the saved avatar is upright.
        		Matrix m = new Matrix();
        		m.postRotate(degree);
        		
	        	Uri uri = Uri.parse(FileUtils.getStorageFilesDir(_context) + "/avatar_" + App.getInstance().getCurMisanixUser().getUserId() + ".jpg");
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, this pass only reads the width and height, with no
				// pixels loaded.
				Bitmap bm = BitmapFactory.decodeFile(uri.getPath(), opts);
				Log.e("PhotoSize", opts.outWidth + "," + opts.outHeight);
				// Downsample so the longer side ends up at most about 640 px
				int maxSize = 640;
				// For a 3264×2448 photo, the longer side 3264 divided by 640 gives 5, so the
				// sample size is 6. For a 480×320 image it gives 0 and a sample size of 1, which
				// decodes at full size.
				int inSampleSize = (opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight) / maxSize;
				opts.inSampleSize = (inSampleSize + 1);
				opts.inJustDecodeBounds = false;
				try 
				{
					// The real decode can run out of memory on large photos; that case and a null
					// bitmap both show a failure toast and end without uploading.
					bm = BitmapFactory.decodeFile(uri.getPath(), opts);
				} 
				catch (OutOfMemoryError e1) 
				{
					Toast.makeText(App.getInstance().getApplicationContext(), "很抱歉，图片加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				if(bm == null)
				{
					Toast.makeText(App.getInstance().getApplicationContext(), "很抱歉，图片加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				int w = bm.getWidth();
				int h = bm.getHeight();
				// wh is the shorter side. For a 544×408 bitmap it is 408, so the crop starts at x
				// 68 and y 0.
				int wh = w < h ? w : h;
				// Center square crop, rotated upright
				Bitmap zoomBitmap = Bitmap.createBitmap(bm, (w - wh) / 2, (h - wh) / 2, wh, wh, m, true);
				// The source is freed at once because only the cropped copy is needed from here
				// on.
				bm.recycle();
				
				String path = uri.getPath();
				File myCaptureFile = new File(path);
				boolean success = true;
				try  
				{
				      // The cropped JPEG, at quality 50, overwrites the captured file in place,
				      // and that same file is what gets uploaded.
				      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
				      zoomBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);  
				      bos.flush();  
				      bos.close();  
				}  
				catch (Exception e)  
				{  
				     e.printStackTrace();  
				     success = false;
				}
				// The bitmap is freed whether or not the write worked; on failure fileUri stays
				// null and nothing is sent.
				zoomBitmap.recycle();
				
				if(success)
				{
					fileUri = Uri.fromFile(myCaptureFile);
				}
	        }  
	        else if (requestCode == RESULT_LOAD_IMAGE)
	        {  
	        	// A missing intent or URI shows an error toast and stops before any upload.
	        	if(data == null)
	        	{
	        		Toast.makeText(_context, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
	        	}
	    		Uri selectedImageUri = data.getData();
	    		if(selectedImageUri == null)
	    		{
	    			Toast.makeText(_context, "选择图片文件出错", Toast.LENGTH_LONG).show();
					return;
	    		}
				// The picked content URI is turned into a file URI by FileUtils, and a null result
				// skips the upload.
				fileUri = FileUtils.imageUri2Path(selectedImageUri);
	        }  
	        
			if(fileUri != null)
			{
				uploadPhoto(fileUri);
			}
		}
	}

	/**
	 * Shows a cancelable HUD whose cancel goes to onCancel, then sends the file from the URI's
	 * path.
	 */
	private void uploadPhoto(Uri fileUri)
	{
		_progressHUD = ProgressHUD.show(_context, "请稍候...", true, true, this);
		// A client already present first has its earlier upload cancelled, so only the latest
		// upload is in flight.
		if(_uploadAvatarApiClient == null)
		{
			_uploadAvatarApiClient = new ApiClient(this);
		}
		else
		{
			_uploadAvatarApiClient.cancel(this);
		}
		File file = new File(fileUri.getPath());
		_uploadAvatarApiClient.asyncUploadAvatar(this, file);
	}
	
	/**
	 * Runs when the user dismisses the HUD: it stops any upload in progress and clears the HUD
	 * reference.
	 */
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		if(_uploadAvatarApiClient != null)
		{
			_uploadAvatarApiClient.cancel(this);
		}
		dismissHUD();
	}

	/**
	 * Setting the field to null makes a second call, for example from onCancel after the reply, do
	 * nothing.
	 */
	private void dismissHUD()
	{
		if(_progressHUD != null)
		{
			_progressHUD.dismiss();
			_progressHUD = null;
		}
	}

	/**
	 * Head and foot rows are never tappable. For normal items the owner's view uses the edit flag
	 * and others' views use the click flag.
	 */
	@Override
	public boolean isEnabled(int position) 
	{
		boolean enable = true;
		int type = getItemViewType(position);
		if((type == Type_Head) || (type == Type_Foot))
		{
			enable = false;
		}
		else
		{
			SettingItem item = (SettingItem)getItem(position);
			UserProfileBaseItem profileBaseItem = (UserProfileBaseItem)item.getData();
			if(profileBaseItem.getProfileType() == UserProfileBaseItem.ProfileType.ProfileTypeNormal)
			{
				UserProfileItem profileItem = (UserProfileItem)profileBaseItem;
				if(_userProfile.isCurrentUser())
				{
					return profileItem.isEnalbeEdit();
				}
				else
				{
					return profileItem.isEnableClick();
				}
			}
			else if(profileBaseItem.getProfileType() == UserProfileBaseItem.ProfileType.ProfileTypeThirdLink)
			{
				ProfileThirdLinkItem thirdLinkItem = (ProfileThirdLinkItem)profileBaseItem;
				// Third-link rows are always tappable on one's own profile; on someone else's,
				// only when the link is both bound and shown.
				if(_userProfile.isCurrentUser())
				{
					enable = true;
				}
				else
				{
					if(!thirdLinkItem.isBinded() || !thirdLinkItem.isShow())
					{
						enable = false;
					}
				}
			}
			else
			{
				enable = false;
			}
		}
		return enable;
	}
}
