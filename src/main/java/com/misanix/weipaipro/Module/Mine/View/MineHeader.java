/*
 * Custom header view that inflates view_mine_header into itself, binds its children and fills them
 * from the current user. Four clickable items inside the layout each open a different fragment
 * screen through FragmentActivity. The public updateView is called once during construction and
 * can be called again to redraw the avatar, nickname and ID when the login state changes.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Mine.CollectionFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.Module.Mine.VipCenterFragment;
import com.misanix.weipaipro.Module.Mine.WalletFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;

public class MineHeader extends FrameLayout{
    @BindView(R.id.user_avatar_view)
    AvatarView avatarView;
    @BindView(R.id.mine_header_nickname)
    TextView nickname;
    @BindView(R.id.mine_header_id)
    TextView id;
    /**
     * Only these four ids are routed here, and each one opens its fragment with this view's
     * context; an id with no matching case does nothing.
     */
    @OnClick({R.id.mylist_item_vip,R.id.mylist_item_user,R.id.mylist_item_wallet,R.id.mylist_clolection})
    public void onItemClick(View view){
        switch (view.getId()){
            case R.id.mylist_item_vip:
                FragmentActivity.startActivity(getContext(), VipCenterFragment.class);
                break;
            case R.id.mylist_item_user:
                FragmentActivity.startActivity(getContext(), UserHomeFragment.class);
                break;
            case R.id.mylist_item_wallet:
                FragmentActivity.startActivity(getContext(), WalletFragment.class);
                break;
            case R.id.mylist_clolection:
                FragmentActivity.startActivity(getContext(), CollectionFragment.class);
                break;
        }
    }

    public MineHeader(Context context) {
        super(context);
        init(context);
    }

    public MineHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MineHeader(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * All three constructors end here, so the view is set up the same way whether it is created in
     * code or from XML.
     */
    private void init(Context context){
        // Inflating must come before ButterKnife.bind, because bind looks up the child ids inside
        // the inflated layout and would find none of them if run first.
        inflate(context, R.layout.view_mine_header, this);
        ButterKnife.bind(this);
        updateView();
    }


    /**
     * The avatar is always configured with the current user, while the nickname and ID are filled
     * only when logged in and are otherwise cleared, so stale text is blanked after logout. For
     * example, a pID of 1024 shows as "ID:1024".
     */
    public void updateView(){
        avatarView.configWithUser(UserEntity.current());
        if (Account.isLogin()){
            nickname.setText(UserEntity.current().nickname);
            id.setText("ID:"+UserEntity.current().pID);
        }else {
            nickname.setText("");
            id.setText("");
        }
    }


}
