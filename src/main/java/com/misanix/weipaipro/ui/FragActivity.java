/*
 * Hosts a single ContainerFragment and fills it with the child screen chosen by the numeric string
 * in the "frag" extra. The choice is made in a Runnable posted to the main thread, after the
 * transaction that adds the container has been committed. On a recreated activity the existing
 * container is reused and no child is added again. The back key pops pages inside the container
 * through FragmentContainerManager and closes the activity once there is nothing left to pop.
 */
package com.misanix.weipaipro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;

public class FragActivity extends MyBaseActivity {

	private static final String TAG = "FragActivity";
	
	/**
	 * Replaced with the restored instance when the activity is recreated, so the back key and
	 * child screens act on the fragment that is actually shown.
	 */
	public ContainerFragment containerFragment = new ContainerFragment();
	
	//后退判断
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The back key is always consumed here; when FragmentContainerManager reports
				// nothing to pop, finish closes the activity.
				if (containerFragment != null) {
					boolean isPopBack = FragmentContainerManager.getInstance().popBackView(containerFragment);
					if (!isPopBack) { // 无可回退页面，关闭当前activity
						finish();

					}
		
				}
				return true;
			default:
				break;
		}
    	
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The title bar is removed before setContentView, because window features have to be
		// requested before content is set.
		super.onCreate(savedInstanceState);
		/**去掉标题栏（需要放到setContentView之前）*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_frag);
		
		// After a restore the fragment manager has already restored the container and its
		// children; returning here prevents a second container from being added over it.
		if (savedInstanceState != null) {
			containerFragment = (ContainerFragment) getSupportFragmentManager().findFragmentById(R.id.frame_frag);
			return;
		}
		getSupportFragmentManager().beginTransaction().add(R.id.frame_frag, containerFragment).commit();
		
		final Bundle bundle = getIntent().getExtras();
		// "frag" must be a numeric string: a missing extra or a non-numeric value makes this line
		// throw.
		final int fragType  = Integer.parseInt(bundle.getString("frag"));
		
		// Only case 22 uses the user id; other screens that need arguments get the whole Bundle.
		final String userId = bundle.getString("userId");
		
		Handler handler = new Handler();		
		// commit only schedules the add, so the switch waits for a later message on the main
		// thread, giving the container a chance to attach before a child is placed in it.
		handler.postDelayed(new Runnable() {
			public void run() {
					
				// Each case asks FragmentContainerManager to place one child screen; the boolean
				// argument is true for every case except 1.
				switch (fragType) {
				
				
				/**
				 * 附近的人入口
				 */
				case 3:
					FragmentContainerManager.getInstance().addViewNearUserListFrag(containerFragment, true);
					break;
				/**
				 * 标签视频
				 */	
				case 8:
					FragmentContainerManager.getInstance().addViewSearchVideoFrag(containerFragment, true);
					break;
				
					//搜索的视频列表
				case 1:
					FragmentContainerManager.getInstance().addViewSearchListFrag(containerFragment, false);//单纯搜索视频列表，不带搜索框
					break;
					
				/**
				 * 视频列表入口
				 */
				case 10:
					FragmentContainerManager.getInstance().addViewVideoListFrag(containerFragment, bundle, true);
					break;
				
				/**
				 * 视频保护
				 */
				case 47:
					FragmentContainerManager.getInstance().addViewDefenderListFrag(containerFragment, bundle, true);
					break;
				
				/**
				 * 视频评论（按视频Id）
				 */
				case 15:
					FragmentContainerManager.getInstance().addViewCommentListFrag(containerFragment, bundle, true);
					break;
					

				/**
				 * 关于
				 */	
				case 5:
					FragmentContainerManager.getInstance().addViewAboutFrag(containerFragment, true);
					break;
					
				/**
				 * 通用设置
				 */	
				case 16:
					FragmentContainerManager.getInstance().addViewNormalSettingListFrag(containerFragment, true);
					break;
					
				/**
				 * 视频上传
				 */	
				case 23:
					FragmentContainerManager.getInstance().addViewUploadListFrag(containerFragment, true);
					break;
					
				/**
				 * 拍客搜索
				 */	
				case 7:
					FragmentContainerManager.getInstance().addViewSearchUserFrag(containerFragment, true);
					break;
					
				/**
				 * 消息联系人
				 */	
				case 13:
					FragmentContainerManager.getInstance().addViewContactListFrag(containerFragment, true);
					break;
					
				/**
				 * H5链接
				 */	
				case 6:
					FragmentContainerManager.getInstance().addViewWebFrag(containerFragment, bundle, true);
					break;
					
				/**
				 * 个人信息展现
				 */	
				case 22:
					FragmentContainerManager.getInstance().addViewUserProfileFrag(containerFragment, userId, true);
					break;
					
				/**
				 * user_diary: 拍客日志
				 */	
				case 12:
					FragmentContainerManager.getInstance().addViewUserDiaryFrag(containerFragment, bundle, true);
					break;
					
				/**
				 * 查看小视频
				 */	
				case 50:
					FragmentContainerManager.getInstance().addViewCheckVideoFrag(containerFragment, true);
					break;
				/**
				 * video_setting: 视频设置
				 */	
				case 24:
					FragmentContainerManager.getInstance().addViewVideoSettingFrag(containerFragment, true);
					break;
					
				case 49:
					FragmentContainerManager.getInstance().addViewAllSettingListFrag(containerFragment, true);
					break;

				// An unlisted type adds nothing, leaving an empty container that the back key
				// simply closes.
				default:
					break;
				}

			}
		}, 1);
	}
}
