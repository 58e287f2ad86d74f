package com.misanix.weipaipro.fragment.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.util.EventUtil;

public class SystemFragment extends MisaNixBaseFragment {

    private ImageView mMessageSystemMessageBackIv;
    private TextView mMessageSystemMessageTitleTv;


    private String mUserId;

    @Override
    protected void settingInfo() {
        mFragmentName = EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_SYSTEM_MSG;
    }

    @Override
    protected void initCustomView() {
        setXsContentView(R.layout.system_news_message_layout);
        init();
    }

    @Override
    protected void initCustomData() {

    }

    protected void init() {
        initData();
        initTitle();
        findViewByIds();
        setListeners();
    }

    protected void initTitle() {
        globalTitleView.setVisibility(View.GONE);
    }

    protected void initData() {
        mUserId = getArguments().getString("user_id");
    }

    protected void findViewByIds() {
        mMessageSystemMessageBackIv = (ImageView) contentLayout.findViewById(R.id.message_system_message_back_iv);
        mMessageSystemMessageTitleTv = (TextView) contentLayout.findViewById(R.id.message_system_message_title_tv);
        mMessageSystemMessageTitleTv.setText(R.string.news_center_system_title);
    }

    protected void setListeners() {
        mMessageSystemMessageBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

}
