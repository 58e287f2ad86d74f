package com.misanix.weipaipro.activity;

/**
 * The VIP centre under the name the tab home and the side menu start it by: the recharge price
 * list of WalletRechageActivity for the "user_id" and "user_base_bean" extras.
 */
public class VipCenterActivity extends WalletRechageActivity {
}
