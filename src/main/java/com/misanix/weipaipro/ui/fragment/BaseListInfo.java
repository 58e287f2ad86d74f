/*
 * Value object carrying one page of list data, from the local cache or a remote response, back to
 * BaseListAdapter as a handler message payload. It also carries the flags that decide how the page
 * is merged.
 */
package com.misanix.weipaipro.ui.fragment;

import java.util.List;

public class BaseListInfo {
	private String cacheId;
	/**
	 * Stored as the adapter's current local page when the page has data.
	 */
	private int page;
	private List<?> list;
	/**
	 * False makes the adapter clear its list before adding this page.
	 */
	private boolean isAppend;
	/**
	 * Passed on to the handler bundle under the key is_full.
	 */
	private boolean isFull;
	private boolean isRemote;
	/**
	 * For remote pages only 1 counts as success; any other value makes the page count as empty and
	 * shows remoteReason if present.
	 */
	private int remoteState;
	private String remoteReason;
	/**
	 * Cursor for the next remote page; null or empty ends remote paging.
	 */
	private String remoteCursor;
	
	public BaseListInfo(String cacheId, int page, List<?> list, 
			boolean isAppend, boolean isFull, boolean isRemote, 
			int remoteState, String remoteReason, String remoteCursor) {
		this.cacheId = cacheId;
		this.page = page;
		this.list = list;
		this.isAppend = isAppend;
		this.isFull = isFull;
		this.isRemote = isRemote;
		this.remoteState = remoteState;
		this.remoteReason = remoteReason;
		this.remoteCursor = remoteCursor;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}

	public boolean isAppend() {
		return isAppend;
	}

	public void setAppend(boolean isAppend) {
		this.isAppend = isAppend;
	}

	public boolean isFull() {
		return isFull;
	}

	public void setFull(boolean isFull) {
		this.isFull = isFull;
	}

	public boolean isRemote() {
		return isRemote;
	}

	public void setRemote(boolean isRemote) {
		this.isRemote = isRemote;
	}

	public int getRemoteState() {
		return remoteState;
	}

	public void setRemoteState(int remoteState) {
		this.remoteState = remoteState;
	}

	public String getRemoteReason() {
		return remoteReason;
	}

	public void setRemoteReason(String remoteReason) {
		this.remoteReason = remoteReason;
	}

	public String getRemoteCursor() {
		return remoteCursor;
	}

	public void setRemoteCursor(String remoteCursor) {
		this.remoteCursor = remoteCursor;
	}
}
