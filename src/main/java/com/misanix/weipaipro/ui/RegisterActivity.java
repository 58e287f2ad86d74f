/*
 * Registers a new account from an email, a password typed twice and a sex choice, sending it
 * through ApiClient.asyncReg and receiving the result in requestFinished, which this activity
 * implements as the ApiClientHandler. When the state is 1, the returned user id, token and email
 * are stored in App as the logged-in user and the main screen opens; otherwise the server's reason
 * is shown. The ApiClient is created on the first attempt and cancelled in onDestroy.
 */
package com.misanix.weipaipro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.register.RegisterResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.AppManager;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.util.StringUtils;

public class RegisterActivity extends MyBaseActivity implements ApiClientHandler {

	//UI references
	private EditText mEmailView;
	private EditText mPasswordView;
	private EditText mPasswordagainView;
	private RadioGroup mSexGroup;
	private Button mRegisterButton;
	/**
	 * Shown on each attempt and dismissed either on a password mismatch or when requestFinished
	 * runs.
	 */
	private ProgressHUD progressHUD;

	
	/**
	 * Created lazily by attemptRegister and reused for later attempts.
	 */
	private ApiClient mApiClient;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		super.setContentViewWithCustomTitle(R.layout.activity_register, R.layout.titlebar);
		super.addReturnButton(R.id.titlebar_image_layout);
		
		mEmailView = (EditText)findViewById(R.id.register_account);
		mPasswordView = (EditText)findViewById(R.id.register_password);
		mPasswordagainView = (EditText)findViewById(R.id.register_password_again);
		mSexGroup = (RadioGroup)findViewById(R.id.register_sex_group);
		mRegisterButton = (Button)findViewById(R.id.register_btn_ok);
		
		mEmailView.addTextChangedListener(new TextWatcher()
        {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only the email decides whether the button is enabled; the two passwords are
				// compared later in attemptRegister.
				if(StringUtils.isEmpty(mEmailView.getText().toString()))
				{
					mRegisterButton.setEnabled(false);
				}
				else
				{
					mRegisterButton.setEnabled(true);
				}
			}
		});
		
		// 查看用户协议
		TextView loginUserProtocalView = (TextView)findViewById(R.id.login_user_protocal);
		loginUserProtocalView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// Opens the bundled agreement page in the in-app web view under this title.
            	Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "file:///android_asset/html/Notification.html");
                addViewWeb(bundle);
            }
        });
		
		mRegisterButton.setOnClickListener(new View.OnClickListener()
		{               
            @Override
            public void onClick(View view)
            {
                MobclickAgent.onEvent(RegisterActivity.this, "register_misanix_attempt");
                attemptRegister();
            }
		});
	}

	@Override
    protected void onPause() {
       super.onPause();
       MobclickAgent.onPageEnd("RegisterActivity");
       MobclickAgent.onPause(this);
     }

     protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
     }
     
     /**
      * Cancels the pending registration for this handler, if a client was ever created.
      */
     protected void onDestroy()
	{
    	 if(mApiClient != null)
	     {
	         mApiClient.cancel(this);
	     }
		 super.onDestroy();
	}
     
     public void attemptRegister()
    	{
    		if(mApiClient == null)
    		{
    			 mApiClient = new ApiClient(this);
    		}
    		    	
    	    String username = mEmailView.getText().toString();
    	    String password = mPasswordView.getText().toString();
    	    String againpassword = mPasswordagainView.getText().toString();
    	    // The HUD is shown before the passwords are compared, so the mismatch branch below has
    	    // to dismiss it.
    	    progressHUD = ProgressHUD.show(this, "请稍后...", true, true, null);
    	    // Sex is sent as m unless the female button is checked, so having no selection also
    	    // yields m.
    	    String sex="m";
    	    if(mSexGroup.getCheckedRadioButtonId() == R.id.register_sex_female)
    	    {
    	    	sex="f";
    	    }
    	    // Only equality is checked; for example, two empty passwords match and are still sent.
    	    if(againpassword.equals(password)){
    	 	   mApiClient.asyncReg(this, username, password, sex);
    	    }else{
    	    	progressHUD.dismiss();
    	    	Toast.makeText(this,"两次密码输入不一致", Toast.LENGTH_SHORT).show();
    	    }
    	}
     
   @Override
	public void requestFinished(Object client, Object response)
	{
	   // Dismissed before the result is inspected, so neither branch leaves a HUD behind; the
	   // response is cast to RegisterResponse, where state 1 means success.
	   progressHUD.dismiss();
	   RegisterResponse registerResponse = (RegisterResponse)response;
	   if(registerResponse.getState() == 1)
	   {
		   regSuccess(registerResponse.getMisanixUserId(), registerResponse.getMisanixToken(),
	        		 registerResponse.getMisanixEmail());
	   }
	   else
	   {
		Toast.makeText(this, registerResponse.getReason(), Toast.LENGTH_LONG).show();
	   }
	   
	}
  
   /**
    * Records the analytics event, stores the new session in App and opens MainActivity directly,
    * then asks AppManager to finish WelcomeActivity and finishes this activity.
    */
   private  void regSuccess(String misanixUserId, String misanixToken, String misanixEmail)
   {
	   MobclickAgent.onEvent(this, "register_misanix");
	   
	   App.getInstance().setLoginedUserInfo(misanixUserId, misanixToken, misanixEmail);
	   
	   Intent intent = new Intent(this, MainActivity.class);
	   startActivity(intent);
	   
	   AppManager.getInstance().finishActivity(WelcomeActivity.class);
	   finish();
   }
   
   /**
    * Adds frag=6 to the caller's bundle and opens the web view activity, passing the bundle's
    * title and url as extras.
    */
   private void addViewWeb(Bundle bundle)
   {
   		bundle.putString("frag", "6");
		Intent intent = new Intent(this, HTML5WebViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
   }
	
}
