/*
 * Concrete adapter for the defender list: DefenderListDataSource is the page cache and the
 * ApiClient method asyncDefenderList does remote reads. fillData takes a server response; on
 * success it rewrites or extends the cached pages for the current cache id in one transaction, and
 * it wraps the outcome in a BaseListInfo. getLocalList reads one cached page into the same form.
 * getView builds each row with avatar, nickname, a rank coloured by position and a VIP marker.
 * Follow changes reported by UserDefenderManager are written back through saveUser.
 */
package com.misanix.weipaipro.ui.fragment.defenderList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.defenderList.DefenderInfo;
import com.misanix.weipaipro.api.response.defenderList.DefenderListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.defenderList.DefenderListDataSource;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.util.List;

public class DefenderUserListAdapter extends BaseDefenderListAdapter
        implements UserDefenderManager.DefenderUserManagerHandler {
    private DefenderListDataSource mDataSource;
    private UserDefenderManager _followUserManager;

    public DefenderUserListAdapter(BaseDefenderListFragment fragment, String baseUrl) {
        // false keeps remote reads enabled; the method name is resolved on ApiClient by
        // reflection.
        super(fragment, false, baseUrl, "asyncDefenderList");

        mDataSource = new DefenderListDataSource(App.getInstance().getApplicationContext());
        _followUserManager = new UserDefenderManager(this);
    }

    @Override
    protected void openDb() {
        mDataSource.open();
    }

    @Override
    protected void closeDb() {
        mDataSource.close();
    }

    @Override
    public Object fillData(Object request) {
        boolean append = false;
        List<DefenderInfo> addUserList = null;
        // Assumes the response is a DefenderListResponse; any other ListResponse type fails this
        // cast.
        DefenderListResponse userListResponse = (DefenderListResponse) request;

        int remoteState = userListResponse.getState();
        String remoteReason = userListResponse.getReason();
        String remoteCursor = userListResponse.getNextCursor();

        boolean isFull = false;
        int page = -1;

        // A missing cursor marks the list full, whatever the state.
        if (remoteCursor == null || remoteCursor.equals("")) {
            isFull = true;
        }

        // 远端请求正常时才更新数据
        if (userListResponse.getState() == 1) {
            // A reload is stored as page 0 after this cache id is cleared; a 'more' response goes
            // to _localPage + 1 and is appended, so after pages 0 and 1 the next is page 2.
            if (_readType == ReadType.ReadTypeReload) {
                page = 0;
            } else {
                page = _localPage + 1;
                append = true;
            }

            // open and close bracket each use, so the database is open only while this write runs.
            mDataSource.open();

            mDataSource.beginTrans();

            if (_readType == ReadType.ReadTypeReload) {
                mDataSource.clear(_localCacheId);
            }

            // 填充
            List<DefenderInfo> userList = userListResponse.getUserList();
            for (DefenderInfo user : userList) {
                mDataSource.add(_localCacheId, page, user);
            }
            addUserList = userList;

            mDataSource.endTrans();

            mDataSource.close();
        }

        // On failure page stays -1 and the list is null, so LoadList adds nothing and reports no
        // usable data.
        return new BaseListInfo(_localCacheId, page, addUserList, append, isFull, true, remoteState, remoteReason, remoteCursor);
    }

    /**
     * Page 0 replaces the rows and any later page is appended; an empty or null page is treated as
     * the end of the cache.
     */
    @Override
    public Object getLocalList(String cacheId, int page) {
        boolean append = false;
        boolean isFull = false;

        mDataSource.open();

        List<DefenderInfo> userList = mDataSource.getUsers(cacheId, page);

        mDataSource.close();

        if (page > 0)
            append = true;

        // 列表为空表示已到底
        if (userList == null || userList.size() == 0)
            isFull = true;

        return new BaseListInfo(cacheId, page, userList, append, isFull, false, 0, null, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Each call inflates a new row and builds a new holder.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.denfender_list_row, null);

        view.setClickable(false);

        DefenderListRowHolder holder = new DefenderListRowHolder();

        holder.avatarImageView = (ImageView) view.findViewById(R.id.defender_list_avatar);
        holder.nicknameTextView = (TextView) view.findViewById(R.id.defender_list_nickname);
        holder.defenderStarNum = (TextView) view.findViewById(R.id.defender_list_star_num);
        holder.defenderRank = (TextView) view.findViewById(R.id.defender_list_user_rank);
        holder.defenderVipLogo = (ImageView) view.findViewById(R.id.defender_list_vip_logo);
        holder.defenderStarLogo = (ImageView) view.findViewById(R.id.defender_list_star_logo);


        view.setTag(holder);

        DefenderInfo user = (DefenderInfo) getItem(position);

        // 头像和昵称
        holder.avatarImageView.setImageBitmap(null);
        // The avatar URL gets a fixed suffix and becomes a 57 dp square thumbnail URL; an empty
        // result falls back to the default head image.
        String url = ImageUtils.getThumbnailUrl(user.getAvatarUrl() + "!avatar.middle2", "c",
                UIHelper.dip2px(57.0f), UIHelper.dip2px(57.0f), false);
        if (url != null && !url.equals("")) {
            ImageLoader.getInstance().displayImage(url, holder.avatarImageView, ImageLoadOptions.getRoundOptions());
        } else {
            holder.avatarImageView.setImageResource(R.drawable.default_head);
        }

        holder.nicknameTextView.setText(user.getNickname());


        // Positions 0 to 2 each get their own rank colour and all others use gray; the rank text
        // is position + 1.
        if (position == 0)
            holder.defenderRank.setTextColor(App.getInstance()
                    .getApplicationContext()
                    .getResources().getColor(R.color.RCB_254_30_0));
        else if (position == 1)
            holder.defenderRank.setTextColor(App.getInstance()
                    .getApplicationContext()
                    .getResources().getColor(R.color.RCG_254_32_96));
        else if (position == 2)
            holder.defenderRank.setTextColor(App.getInstance()
                    .getApplicationContext()
                    .getResources().getColor(R.color.RCB_254_110_120));
        else
            holder.defenderRank.setTextColor(
                    App.getInstance()
                            .getApplicationContext()
                            .getResources().getColor(R.color.gray_200));

        holder.defenderStarNum.setText(user.getStarSpend());
        holder.defenderStarLogo.setBackgroundResource(R.drawable.misanix_home_button_gift);
        holder.defenderRank.setText((position + 1) + "");

        // 是否VIP用户
        if (user.getIsVip() == 0)
            holder.defenderVipLogo.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onChangeFollowUser(DefenderInfo userInfo, Button followButton) {
        saveUser(userInfo);
    }

    /**
     * Writes one user in its own transaction, opening and closing the data source around it.
     */
    public void saveUser(DefenderInfo user) {
        mDataSource.open();

        mDataSource.beginTrans();

        mDataSource.saveUser(user);

        mDataSource.endTrans();

        mDataSource.close();
    }
}
