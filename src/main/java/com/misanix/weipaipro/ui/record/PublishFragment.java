/*
 * Screen where the user writes a caption for a recorded video, chooses whether to show location
 * and which social platforms to share to, then publishes or cancels. On create it asks the server
 * whether the user may upload, and the reply enables the publish button and sets authority_update,
 * which the publish handler checks before saving anything. The video's Blog record is read through
 * VideoDataSource by the uuid given to setVideoUuid and stamped with start time and location. On
 * publish it is updated in one transaction together with its share list, then handed to
 * UploadService through a bind that unbinds itself once the task is queued. Address lookups run on
 * a background thread and come back to the main thread through PublishFragmentHandler.
 */
package com.misanix.weipaipro.ui.record;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.authorityState.AuthorityStateResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.db.upload.VideoDataSource;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.upload.Blog;
import com.misanix.weipaipro.upload.UploadService;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PublishFragment extends BaseFragment {
    private static final String TAG = "PublishFragment";
    /**
     * Both the remaining-count label and the clear button's test use this limit; a 30-character
     * caption shows 70.
     */
    private static final int MAX_INPUT_NUM = 100; // 限制输入字符长度

    private static final int Message_Read_Address = 1;
    private static final int Message_Update_No = 2;
    private static final int Message_Internet_No = 3;
    /**
     * Static, so one flag covers every instance: while true, getAddress starts no new lookup
     * thread, until the handler gets Message_Read_Address and clears it.
     */
    static boolean _isReadingAddress;

    private String _videoUuid;
    private boolean _enableGps;
    private TextView _contentTextView;
    private ImageView _gpsView;
    private TextView _addressView;
    private VideoDataSource _videoDataSource;
    private Blog _blog;
    private String _address;
    private BDLocation _location;
    private TextView mRemainNumTextView; // 显示可输入字数

    private Button mClearButton;
    /**
     * Taken from the App-wide Volley queue when the fragment object is built.
     */
    private RequestQueue mQueue = App.getInstance().getQueue();
    /**
     * Stays false until the authority reply carries state 1; while false, the publish button shows
     * the blocked dialog instead of saving.
     */
    private boolean authority_update;
    /**
     * Recomputed after every text change; it is negative when the text is longer than
     * MAX_INPUT_NUM, and the clear button treats that like an empty field.
     */
    private int mRemainNum; // 还可以输入的字数
    /**
     * Set in onCreateView so the clear-button listener can reach the activity for its dialog.
     */
    private PublishFragment fragmentContext;

    /**
     * Must be called before onCreateView, which loads the Blog by this uuid; with no match the
     * screen shows a toast and publish stays disabled.
     */
    public void setVideoUuid(String videoUuid) {
        _videoUuid = videoUuid;
    }

    private PublishFragmentHandler _handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the authority request starts, so its error callback always has a handler
        // to post Message_Internet_No to.
        _handler = new PublishFragmentHandler(this);
        getUserAuthorityState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_video,
                container, false);
        fragmentContext = this;
        initTitleBar(view);
        addTitle("发布");
        addLeftButton("返回");
        addRightButton("发布");
        // Stays disabled until the authority reply arrives, and even then is enabled only if a
        // Blog was found.
        setRightButtonEnabled(false);

        // Started here and stopped in onDestroyView; the service's latest fix, if any, is read now
        // and again at publish time.
        LocationBaiduService.getInstance().startLocationBaiduService();

        _contentTextView = (TextView) view
                .findViewById(R.id.publish_video_content);
        _gpsView = (ImageView) view.findViewById(R.id.publish_video_gps_icon);
        _addressView = (TextView) view.findViewById(R.id.publish_video_address);
        mRemainNumTextView = (TextView) view
                .findViewById(R.id.publish_video_remain_num);
        mClearButton = (Button) view.findViewById(R.id.publish_video_clear);

        _videoDataSource = new VideoDataSource(getActivity());
        _videoDataSource.open();
        // The data source is opened only around this single read and reopened later for writes.
        _blog = _videoDataSource.getBlog(_videoUuid);
        _videoDataSource.close();

        if (_blog == null) {
            Toast.makeText(getActivity(), "未找到指定记录", Toast.LENGTH_SHORT)
                    .show();
            setRightButtonEnabled(false);
        } else {
            // With no fix yet, the start coordinates stay unset and _location stays null, so later
            // address lookups cannot fill in an address.
            BDLocation location = LocationBaiduService.getInstance().mLocation;
            if (location != null) {
                _location = location;
                _blog.setPublishStartLatitude(location.getLatitude());
                _blog.setPublishStartLongitude(location.getLongitude());
                getAddress();
            }

            // Stored in whole seconds, so 3,999 ms of epoch time becomes 3.
            _blog.setPublishStartTime(new Date().getTime() / 1000);

            // 显示内容
            _contentTextView.setText(_blog.getContent());
        }

        // 判断输入字数，即时转换
        mRemainNum = MAX_INPUT_NUM - _contentTextView.getText().length();
        // Counted from whatever caption the Blog brought in, so an existing caption starts below
        // 100.
        mRemainNumTextView.setText(String.valueOf(mRemainNum));
        _contentTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mRemainNum = MAX_INPUT_NUM
                        - _contentTextView.getText().length();
                mRemainNumTextView.setText(String.valueOf(mRemainNum));
                // Grey while characters remain and red only at exactly zero; a negative count
                // stays grey.
                mRemainNumTextView.setTextColor(0x66000000);
                if (mRemainNum == 0)
                    mRemainNumTextView.setTextColor(0xffff0000);
            }
        });

        // 清除内容
        mClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The confirm dialog appears only when there is text and the count is not
                // negative: with 100 remaining (empty field) or any value below 0, a tap does
                // nothing.
                if (!(mRemainNum >= MAX_INPUT_NUM || mRemainNum < 0)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            fragmentContext.getActivity());

                    builder.setTitle("是否清除所有文字");
                    builder.setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Empties the field.
                                    _contentTextView.setText("");
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            });

                    // Any exception from building or showing the dialog is caught and ignored, so
                    // the tap then has no visible effect.
                    try {
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // 设置GPS
        enableGps(true);
        // GPS starts enabled; each tap flips it, and turning it on also starts an address lookup
        // unless one is already running.
        _gpsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableGps(!_enableGps);
            }
        });

        // 初始化分享
        _shareCellList = new ArrayList<PublishVideoShareCell>();

        // Each cell reads its platform's login state when built, and publish walks the cells in
        // this order.
        LinearLayout shareLayout = (LinearLayout) view
                .findViewById(R.id.publish_video_share);
        addShareButton(shareLayout, QZone.NAME,
                R.drawable.misanix_login_login_otherways_qzone,
                R.drawable.misanix_login_login_otherways_qzone_unavailable,
                "QQ空间");
        addShareButton(shareLayout, TencentWeibo.NAME,
                R.drawable.misanix_login_login_otherways_tweibo,
                R.drawable.misanix_login_login_otherways_tweibo_unavailable,
                "腾讯微博");
        addShareButton(shareLayout, Renren.NAME,
                R.drawable.misanix_login_login_otherways_renren,
                R.drawable.misanix_login_login_otherways_renren_unavailable,
                "人人");
        addShareButton(shareLayout, SinaWeibo.NAME,
                R.drawable.misanix_login_login_otherways_sina,
                R.drawable.misanix_login_login_otherways_sina_unavailable,
                "新浪微博");

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the start in onCreateView.
        LocationBaiduService.getInstance().stopLocationBaiduService();

        super.onDestroyView();
    }

    /**
     * On connect it queues the upload using the current Blog's uuid, stop time and content, then
     * unbinds itself through the same application context that bound it, so each publish uses the
     * service once.
     */
    private ServiceConnection _serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UploadService.UploadBinder uploadBinder = (UploadService.UploadBinder) service;
            UploadService uploadService = uploadBinder.getService();
            // 添加上传任务
            uploadService.addTask(_blog.getVideoUuid(),
                    _blog.getPublishStopTime(), _blog.getContent());
            // 释放
            App.getInstance().getApplicationContext().unbindService(_serviceConnection);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "onServiceDisconnected");
        }
    };

    /**
     * Keeps the cell in _shareCellList for publish and adds its view to the share row.
     */
    private void addShareButton(LinearLayout shareLayout, String platformName,
            int loginedResId, int unloginResId, String text) {
        PublishVideoShareCell shareCell = new PublishVideoShareCell(
                getActivity(), platformName, loginedResId, unloginResId, text);
        _shareCellList.add(shareCell);
        shareLayout.addView(shareCell.getView());
    }

    private List<PublishVideoShareCell> _shareCellList;

    @Override
    public void onClickTitleRightButton() {

        // Before the authority reply arrives, or after an error or a denial, this path shows the
        // blocked dialog and nothing is saved.
        if (authority_update == false) {
            authority_no();
        } else {
            // The Blog update and its share list are written between beginTrans and endTrans so
            // both go in the same transaction.
            _videoDataSource.open();
            _videoDataSource.beginTrans();
            // Stop coordinates are set only when the service has a fix; otherwise the Blog keeps
            // whatever values it already had.
            BDLocation location = LocationBaiduService.getInstance().mLocation;
            if (location != null) {
                // 停止时位置的经纬度
                _blog.setPublishStopLatitude(location.getLatitude());
                _blog.setPublishStopLongitude(location.getLongitude());
            }
            // 开始上传的时间
            _blog.setPublishStopTime(new Date().getTime() / 1000);
            _blog.setContent(_contentTextView.getText().toString());
            _blog.setShowGps(_enableGps);
            _blog.setNeedAudio(false);
            _blog.setState(3);
            // 更新
            _videoDataSource.saveBlog(_blog);

            // 更新分享
            List<String> shareList = new ArrayList<String>();
            // Only checked cells add their platform name; with none checked an empty array is
            // saved.
            for (PublishVideoShareCell shareCell : _shareCellList) {
                if (shareCell.isChecked()) {
                    String platfromName = shareCell.getPlatformName();
                    shareList.add(platfromName);
                }
            }
            _videoDataSource.saveBlogShare(_blog.getVideoUuid(),
                    shareList.toArray(new String[shareList.size()]));

            _videoDataSource.endTrans();
            _videoDataSource.close();

            // 启动上传Service
            Intent uploadIntent = new Intent(getActivity(), UploadService.class);
            // Bound on the application context, which the finish() below does not end, and unbound
            // by _serviceConnection after the task is added.
            App.getInstance().getApplicationContext().bindService(uploadIntent, _serviceConnection,
                    Context.BIND_AUTO_CREATE);

            // 最后完成
            getActivity().finish();

            // 显示添加页
            FragmentContainerManager.getInstance().addView(_containerFragment,
                    23, null);
        }

    }

    /**
     * Confirming deletes the Blog record in its own transaction, opens CameraActivity and finishes
     * this activity; cancelling only closes the dialog.
     */
    @Override
    public void onClickTitleLeftButton() {
        final Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定取消发布？视频文件已保存至本地！");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除记录
                        _videoDataSource.open();
                        _videoDataSource.beginTrans();
                        _videoDataSource.deleteBlog(_blog);
                        _videoDataSource.endTrans();
                        _videoDataSource.close();

                        // 返回到上一个Activity
                        Intent intent = new Intent(context,
                                CameraActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * When no lookup is running, a new thread copies the province from the service's current fix
     * into _address if _location was set, and in every case posts Message_Read_Address so the
     * handler clears the flag and redraws.
     */
    private void getAddress() {
        if (!_isReadingAddress) {
            _isReadingAddress = true;
            new Thread() {
                public void run() {
                    if (_location != null) {
                        _address = LocationBaiduService.getInstance()
                                .mLocation.getProvince();
                        // A missing province becomes an empty string, so the label shows blank
                        // text.
                        if (_address == null) {
                            _address = "";
                        }
                    }
                    _handler.sendEmptyMessage(Message_Read_Address);
                };
            }.start();
        }
    }

    /**
     * Stores the choice and redraws at once with the address on hand; when enabling, it also
     * starts a lookup whose result redraws again.
     */
    private void enableGps(boolean isEnabled) {
        _enableGps = isEnabled;
        showAddress();
        if (_enableGps) {
            getAddress();
        }
    }

    /**
     * When on, it shows the icon and label and, if _location was set in onCreateView, re-reads the
     * province from the service's latest fix, so the text follows later fixes. When off, it swaps
     * the icon and hides the label.
     */
    private void showAddress() {
        if (_enableGps) {
            _gpsView.setImageResource(R.drawable.misanix_record_icon_lbs_pressed);
            _addressView.setVisibility(View.VISIBLE);

            if (_location != null) {
                _address = LocationBaiduService.getInstance().mLocation
                        .getProvince();
                if (_address == null) {
                    _address = "";
                }
            }

            _addressView.setText(_address);
        } else {
            _gpsView.setImageResource(R.drawable.misanix_record_icon_lbs_normal);
            _addressView.setVisibility(View.GONE);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the fragment
     * alive; messages that arrive after the fragment is collected are dropped.
     */
    private static class PublishFragmentHandler extends Handler {
        WeakReference<PublishFragment> _publishFragmentRef;

        public PublishFragmentHandler(PublishFragment publishFragment) {
            _publishFragmentRef = new WeakReference<PublishFragment>(
                    publishFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PublishFragment publishFragment = _publishFragmentRef.get();
            if (publishFragment == null) {
                return;
            }
            switch (msg.what) {
            case Message_Read_Address:
                // Cleared on the main thread; after this, getAddress may start another lookup.
                _isReadingAddress = false;
                publishFragment.showAddress();
                break;
            // Posted by the authority request's error callback.
            case Message_Internet_No:
                Toast.makeText(App.getInstance().getApplicationContext(),
                        "网络不给力，无法发布", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used here and in onPause so the start and end events pair up.
        MobclickAgent.onPageStart("PublishFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublishFragment");
    }

    // 获取当前用户发布权限信息
    private void getUserAuthorityState() {
        // A GET with no body; Volley delivers the reply on the main thread, where it is parsed
        // into AuthorityStateResponse.
        String url = Config.getHttpServer()
                + "/get_userAuthorityState?authorityType=upload";
        JsonObjectRequest jsonObject = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        AuthorityStateResponse stateResponse = new AuthorityStateResponse();
                        stateResponse.parse(response);
                        // Enabled after any successful reply, a denial included, so the button
                        // then leads to the blocked dialog; it stays off when no Blog was loaded.
                        setRightButtonEnabled(_blog != null);

                        // Only state 1 grants publishing; any other value denies it.
                        if (stateResponse.getAuthorityState() == 1) {
                            authority_update = true;
                        } else {
                            authority_update = false;
                        }

                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // The toast is posted only when Volley passes a non-null error.
                        if (error != null) {
                            VolleyLog.e("Error: %s", error.getMessage());
                            _handler.sendEmptyMessage(Message_Internet_No);
                        }
                    };
                });
        // One retry with backoff 2.0: the first attempt times out at 20 s, and the retry at 20 +
        // 20 × 2 = 60 s, before the error callback runs.
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0f));
        mQueue.add(jsonObject);

    }

    // 权限受限，不能发布
    private void authority_no() {
        // The dialog cannot be cancelled, so its only button is the way out, and that button
        // deletes the Blog record and finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage("很遗憾，您被禁止发布视频，请联系微拍小秘书帮您解除限制～");
        builder.setPositiveButton("返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除记录
                        _videoDataSource.open();
                        _videoDataSource.beginTrans();
                        _videoDataSource.deleteBlog(_blog);
                        _videoDataSource.endTrans();
                        _videoDataSource.close();
                        getActivity().finish();
                    }
                });
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }

    }
}
