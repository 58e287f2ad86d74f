package com.misanix.weipaipro.service;

import android.text.TextUtils;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the data services: holds the FinalDb and the state of the last reply checked by
 * preParseServerJson (success flag, msg, code, count).
 */
public class MisaNixBaseService {
	private FinalDb mDb;
	private boolean succ;
	private String msg;
	private String code;
	private String count;

	public FinalDb getmDb() {
		return mDb;
	}

	public void setmDb(FinalDb mDb) {
		this.mDb = mDb;
	}

	/**
	 * Checks a server reply. A reply with "state" succeeds when state is 1 and its payload sits beside
	 * it (the object itself is returned); a reply with "code" succeeds on "000000" and its payload is
	 * "obj". Returns null when the reply failed or is empty.
	 */
	public JSONObject preParseServerJson(String json) throws JSONException {
		succ = false;
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject root = new JSONObject(json);
		if (root.has("state")) {
			setMsg(root.optString("reason"));
			setCode(root.optString("state"));
			succ = root.optInt("state", 0) == 1;
			return succ ? root : null;
		}
		setMsg(root.optString("msg"));
		setCode(root.optString("code"));
		succ = "000000".equals(root.optString("code"));
		if (!succ) {
			return null;
		}
		JSONObject obj = root.optJSONObject("obj");
		return obj != null ? obj : root;
	}

	public boolean isSucc() {
		return succ;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
