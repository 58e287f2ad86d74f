/*
 * Publishes photos. The fragment gets local image paths through its arguments, previews the first
 * one, and lets the user enter a comment and pick a city. It then uploads the pictures and
 * registers them with the server. The Rx chain in onPublish runs the upload, passes the URL list
 * to buildUploadObservable, and on the main thread either stores the returned Media in two Realm
 * channels or reports the error, with one progress dialog shared by both outcomes.
 */
package com.misanix.weipaipro.Module.Camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.api.OssUploader;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.CityLoader;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

/**
 * 照片发布界面
 */

public class PhotoPublishFragment extends BaseFragment {
    @BindView(R.id.preview_photo)
    ImageView previewPhoto;

    @BindView(R.id.comment_edit)
    EditText commentEdit;

    @BindView(R.id.publish_location)
    TextView publishLocation;

    /**
     * Replaced in onViewCreated when the fragment has arguments.
     */
    private List<String> paths = new ArrayList<>();
    private String city = Account.user().realmGet$city();

    /**
     * Paths are stored under the key "paths", the same key onViewCreated reads.
     */
    public static PhotoPublishFragment newInstance(ArrayList<String> paths) {

        Bundle args = new Bundle();
        args.putStringArrayList("paths", paths);
        PhotoPublishFragment fragment = new PhotoPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    static void onPublishError(ProgressDialog pd, Throwable throwable) {
        pd.dismiss();
        ToastUtils.showToast(throwable.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_publish;
    }

    @OnClick(R.id.back)
    void onBack() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.text_view_publish)
    void onPublish() {
        hideSoftInput();

        ProgressDialog pd = new ProgressDialog(_mActivity);
        pd.withMessage("发布中");
        pd.show();

        // A failure anywhere in the chain, including the exception thrown in
        // buildUploadObservable, reaches onPublishError, which dismisses the dialog.
        OssUploader.uploadPictures(_mActivity, paths)
                .flatMap(this::buildUploadObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(media -> saveMediaChannels(pd, (Media) media),
                        throwable -> onPublishError(pd, (Throwable) throwable));
    }

    /**
     * Throws when the upload produced no URLs, so the error handler runs. Otherwise it requests the media detail with
     * the current city and the comment text as topic.
     */
    Observable buildUploadObservable(List urlList) {
        Observable<Media> observable = null;
        if (urlList != null && urlList.size() > 0) {
            String topic = commentEdit.getText().toString();
            observable = UserApi2.publishPicture(urlList, city, TextUtils.isEmpty(topic) ? "" : topic);
        } else {
            throw new IllegalStateException("上传失败");
        }

        return observable;
    }

    /**
     * Writes two Channel rows in one Realm transaction, both pointing at the new media: a follow
     * channel with the fixed id "关注" plus eleven zeros, and a personal channel titled "个人" plus
     * the account id. Example: account id 42 gives title "个人42" and id "个人42" plus eleven zeros.
     * copyToRealmOrUpdate overwrites a stored row with the same key, so each channel holds only
     * the latest media.
     */
    void saveMediaChannels(ProgressDialog pd, Media m) {
        if (m == null) return;

        getRealm().beginTransaction();

        Channel followChannel = new Channel();
        followChannel.realmSet$id(String.format("关注%08d%03d", 0, 0));
        followChannel.realmSet$title("关注");
        followChannel.realmSet$media(m);
        getRealm().copyToRealmOrUpdate(followChannel);

        String title = "个人" + Account.id();
        Channel personalChannel = new Channel();
        personalChannel.realmSet$id(String.format(title + "%08d%03d", 0, 0));
        personalChannel.realmSet$title(title);
        personalChannel.realmSet$media(m);
        getRealm().copyToRealmOrUpdate(personalChannel);

        getRealm().commitTransaction();

        pd.dismiss();
        ToastUtils.showToast("发布成功");
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.city_selected)
    void onSelectCity() {
        hideSoftInput();

        // cities.x0 holds the first picker column and cities.x1 holds one list per first-column
        // entry. The selection reads x1[option1][option2], so option1 = 2 and option2 = 0 take the
        // first entry of the third list.
        final Tuple2 cities = CityLoader.loadCities(_mActivity);
        OptionsPickerView picker = new OptionsPickerView.Builder(_mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                city = (String) ((List) ((List) cities.x1).get(option1)).get(option2);
                publishLocation.setText(city);
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .b(0xffffffff)
                .a(0xff000000)
                .e(20)
                .a(true)
                .f(0xff000000)
                .g(0xff81898f)
                .a(0xff000000)
                .d(0xffffffff)
                .c(0xffffffff)
                .build();
        picker.setPicker((List) cities.x0, (List) cities.x1);
        picker.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            paths = args.getStringArrayList("paths");

            if (paths != null && paths.size() > 0) {
                // Only the first path is decoded, at full size, for the preview.
                Bitmap bitmap = BitmapFactory.decodeFile(paths.get(0));
                previewPhoto.setImageBitmap(bitmap);
            }
        }
        // Shows the current city, which starts as the account's city.
        publishLocation.setText(city);
    }
}
