/*
 * Keeps the signed-in session and the locally stored user records. The token and user id live in
 * shared preferences: getUserToken writes them from a login reply, and clearToken wipes them.
 * isLogined only checks that the token is non-empty. User beans go to a local database through the
 * base class's db handle, which the constructor sets up; there isLogin marks the current user, and
 * misanix_userid picks the row to update. The single instance keeps the Context passed on the
 * first getInstance call, and any later context is ignored.
 */
package com.misanix.weipaipro.service;

import android.content.Context;
import android.text.TextUtils;

import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.ToastUtil;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService extends MisaNixBaseService {
	
	private static LoginService instance = null;
	private Context mContext;
	
	private SharePreUtil mPreUtil = null;
	
	private LoginService(Context cxt)
	{
		mContext = cxt;
		
		setmDb( FinalDb.create(mContext, 1));
		
		mPreUtil = new SharePreUtil( mContext );
	}
	
	public static LoginService getInstance(Context cxt){
		if( instance == null )
			instance = new LoginService(cxt);
		
		return instance;
	}
	
	
	public boolean isLogined()
	{
		String validateCode = getLoginedUserValidateCode();
		return !TextUtils.isEmpty(validateCode);
		
	}
	
	public String getLoginedUserValidateCode()
	{
		return mPreUtil.getValue("misanix_token", "");
	}
	
	public void clearToken(){
		mPreUtil.setValue("misanix_token", "");
		mPreUtil.setValue("misanix_userid", "");
	}
	
	public MisaNixUserBean getMisaNixUserBean()
	{
		List<MisaNixUserBean> datas = getmDb().findAllByWhere(MisaNixUserBean.class, " isLogin = 1");
	
		// When several rows are flagged as logged in, the last one returned is taken.
		if(datas != null && datas.size() > 0)
			return datas.get(datas.size() -1);
		
		return null;
	}
	
	public void updateUserLogoutStatus()
{		
		getmDb().execSql("update w1_weipaiuserbean set isLogin = 0 where isLogin = 1");

	}
	
	public void updateUserName(String nickname,String userid)
	{
		// Both values are quote-escaped before they are put into the SQL string literals.
		getmDb().execSql("update w1_weipaiuserbean set userName = '"+escapeSql(nickname)+"' where userId = '"+escapeSql(userid)+"'");
		
	}
	
	//转义SQL字符串字面量中的单引号
	private static String escapeSql(String value)
	{
		// Doubles each single quote, so O'Neil becomes O''Neil inside a quoted literal.
		return value == null ? null : value.replace("'", "''");
	}
	
	public MisaNixUserBean getMisaNixUserBeanFromSever(String jsonStr)
	{
		MisaNixUserBean bean = null;
		
		try {
			JSONObject jsonObject = preParseServerJson(jsonStr);
			if(jsonObject != null)
				bean = MisaNixUserBean.createFromJSON(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return bean;
	}
	
	public boolean  getUserToken(String jsonStr)
	{
		boolean  result = false;
		try {
			
			if( TextUtils.isEmpty(jsonStr) )
				return false;
			
			JSONObject jsonObjectCheck = new JSONObject(jsonStr);
			String state = jsonObjectCheck.optString("state");
			String reason =jsonObjectCheck.optString("reason");
			// optString returns an empty string for a missing data key, so message is used only
			// when data holds the text null.
			setMsg(jsonObjectCheck.optString("data").equals("null") ? jsonObjectCheck.optString("message") : jsonObjectCheck.optString("data"));//用于获取当前后台返回的状态信息
		
			// Only state 1 with a non-empty token stores the credentials and returns true; any
			// other state shows reason as a toast.
			if( !TextUtils.isEmpty(state) && state.equals("1"))
			{
				String token = jsonObjectCheck.optString("misanix_token");
				String userid = jsonObjectCheck.optString("misanix_userid");
				if( !TextUtils.isEmpty( token ) ){
					mPreUtil.setValue("misanix_token", token);
					mPreUtil.setValue("misanix_userid", userid==null?"":userid);
					
					result = true;
				}
				
			
			}else{
	
				ToastUtil.showToast(mContext, reason);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getUpdateUserName(String jsonStr)
	{
		String userName = null;
		try {
			JSONObject jsonObject = preParseServerJson(jsonStr);
			if( jsonObject != null )
				userName = jsonObject.optString("nickname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return userName;
	
	}
	
	
	public void insertOrUpdateUserToLocalDB(MisaNixUserBean userBean) {

		// userBean must not be null, and a bean with an empty user id is not saved at all.
		if (!TextUtils.isEmpty(userBean.getMisanix_userid())) {

			List<MisaNixUserBean> result = getmDb().findAllByWhere(
					MisaNixUserBean.class,
					" misanix_userid = '" + escapeSql(userBean.getMisanix_userid()) + "'");
			if (result != null && result.size() > 0) {
				// Copying the stored row's id makes update overwrite that row instead of adding a
				// second one.
				userBean.setId(result.get(0).getId());
				getmDb().update(userBean);
			} else {
				getmDb().save(userBean);
			}

		}

	}
}
