package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微拍单个视频片段分段上传参数管理bean
 */
public class PiecePostBean extends BaseResponse implements Serializable{

	/**
	 * 序列图号命名值（客户端本地生成）
	 */
	private long seq;

	/**
	 * 偏移量
	 */
	private long offset;

	/**
	 * seq and offset are long in both the bean and the parse.
	 */
	public long getSeq() {
		return seq;
	}
	public void setSeq(long seq) {
		this.seq = seq;
	}
	public long getOffset() {
		return offset;
	}
	public void setOffset(long offset) {
		this.offset = offset;
	}


	/**
	 * The upload client fills the bean through parse: besides state and reason, the reply names
	 * the piece and the offset the server has reached (for state 104 the one to go on from).
	 */
	@Override
	public boolean parse(JSONObject json) {
		boolean parsed = super.parse(json);
		setSeq(json.optLong("seq"));
		setOffset(json.optLong("offset"));
		return parsed;
	}

	/**
	 * Only seq and offset are filled, each defaulting to 0 when absent. Fields inherited from
	 * BaseResponse are not touched here.
	 */
	public static PiecePostBean createFromJSON(JSONObject json) throws JSONException{
		PiecePostBean piecePostBean = null;
		if(json != null){
			piecePostBean = new PiecePostBean();

			piecePostBean.setSeq(json.optLong("seq"));
			piecePostBean.setOffset(json.optLong("offset"));
		}
		return piecePostBean;
	}
}
