/*
 * Shows the welcome screen: footer buttons open the registration or login screen, and a one-row
 * list displays a single bundled image whose row click also opens login. The inner adapter decodes
 * that image into the activity's bitmap field, which onDestroy later recycles, so the two share
 * that bitmap across the activity's lifetime. MobclickAgent page-start and resume calls, and their
 * page-end and pause counterparts, bracket each visible period. The hardware menu key is routed to
 * the options menu.
 */
package com.misanix.weipaipro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;

public class WelcomeActivity extends MyBaseActivity {
    private WelcomeAdapter _listAdapter;
    private ListView _listView;
    /**
     * Last bitmap decoded by WelcomeAdapter.getView; it stays null if both decode attempts fail,
     * and it is recycled in onDestroy.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_welcome);

        ImageButton registerButton = (ImageButton) (findViewById(R.id.welcome_footbar_register));
        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                redirectTo(RegisterActivity.class);
            }
        });

        ImageButton loginButton = (ImageButton) (findViewById(R.id.welcome_footbar_login));
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                redirectTo(LoginActivity.class);
            }
        });

        _listView = (ListView) findViewById(R.id.search_list);
        _listAdapter = new WelcomeAdapter(this);
        _listView.setAdapter(_listAdapter);

        // Every row, including the only one, leads to the login screen; position and id are
        // ignored.
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                redirectTo(LoginActivity.class);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WelcomeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WelcomeActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only once: the isRecycled check and the reset to null keep a later pass from
        // touching a freed bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.welcome, menu);
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;

        // Opens the options menu on the hardware menu key and consumes the event; every other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openOptionsMenu();
            ret = true;
        } else
            ret = super.onKeyDown(keyCode, event);

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every item of the inflated welcome menu without an action here.
        return false;
    }

    /**
     * Starts the given activity without finishing this one, so back returns to the welcome screen.
     */
    private void redirectTo(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * View holder stored in the row's tag, so a recycled row reuses its ImageView lookup instead
     * of searching the layout again.
     */
    class WelcomeHolder {
        ImageView screenshotView;
    }

    public class WelcomeAdapter extends BaseAdapter {
        public WelcomeAdapter(Context context) {

        }

        @Override
        public int getCount() {
            // Exactly one row, so getView is only asked for position 0; getItem and getItemId
            // return placeholder values.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WelcomeHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.welcome_image_layout,
                        null);
                holder = new WelcomeHolder();
                holder.screenshotView = (ImageView) convertView.findViewById(R.id.welcome_video_row_part);
                convertView.setTag(holder);
            } else {
                holder = (WelcomeHolder) convertView.getTag();
            }
            // If the image view holds a drawing-cache bitmap, it is recycled before the new image
            // is decoded.
            Bitmap previousbitmap= holder.screenshotView.getDrawingCache();
            if(previousbitmap!=null && !previousbitmap.isRecycled()){
    	        previousbitmap.recycle();
    			System.gc();
            }
            //picture too large, use the options param, this should be use when setBackgroundResource and BitmapFactory.decodeResource

            BitmapFactory.Options options = new BitmapFactory.Options();
    		//not creat the memory
    		options.inJustDecodeBounds=true;
    		//get the size
    		bitmap= BitmapFactory.decodeResource(App
    				.getInstance().getResources(), R.drawable.misanix_common_videofollow_ios,  options);
    		// This first pass only fills outWidth and outHeight and returns null, so bitmap is
    		// null here and only the decoded dimensions are logged.
    		Log.e("PhotoSize", options.outWidth+","+options.outHeight);
    		options.inJustDecodeBounds=false;
    		try {
    			bitmap = BitmapFactory.decodeResource(App
    		                .getInstance().getResources(), R.drawable.misanix_common_videofollow_ios,  options);
    			holder.screenshotView.setImageBitmap(bitmap);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				try {
					//retry with a downsampled decode
					options.inSampleSize= 4;
					bitmap = BitmapFactory.decodeResource(App
				                .getInstance().getResources(), R.drawable.misanix_common_videofollow_ios,  options); 
					holder.screenshotView.setImageBitmap(bitmap);
				} 
				catch (OutOfMemoryError e2) {
					e2.printStackTrace();
					
				}
				
			}

            return convertView;
        }
    }
}
