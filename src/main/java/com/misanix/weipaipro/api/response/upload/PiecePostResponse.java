package com.misanix.weipaipro.api.response.upload;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * Adds the "seq" and "offset" values to the BaseResponse fields.
 */
public class PiecePostResponse extends BaseResponse {

	private long seq;
	private long offset;

	public PiecePostResponse() {
		super();
	}

	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object)) {
			return false;
		}

		// optLong gives 0 for a missing or non-numeric key, so 0 cannot be told apart from absent.
		// Read whatever the state: a 104 reply carries the offset the upload goes on from.
		seq = object.optLong("seq");
		offset = object.optLong("offset");
		return getState() == 1;
	}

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
}
