// Stand-in for UltimateRecyclerView's UltimateGridLayoutAdapter (over its easyRegularAdapter) over
// the real RecyclerView.Adapter: source = the items, getNormalLayoutResId() = item layout,
// newViewHolder(view) = item holder, bindNormal(holder, item, position) = bind (withBindHolder(...)
// a second bind hook), e(view)/f(view) = footer/header holders (newFooterHolder/newHeaderHolder,
// or a plain holder). A header (UltimateRecyclerView.setNormalHeader) comes first and the load-more
// footer last while loading more is on.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class UltimateGridLayoutAdapter<T, BINDER extends UltimateRecyclerviewViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int ITEM = 0, HEADER = 1, FOOTER = 2;

    protected List<T> source;
    View headerView;
    View footerView;
    boolean footerShown;
    int spanColumns; // 0 = not set: one grid column per item

    public UltimateGridLayoutAdapter(List<T> list) {
        source = list;
    }

    protected abstract int getNormalLayoutResId();

    protected abstract BINDER newViewHolder(View view);

    protected void bindNormal(BINDER holder, T item, int position) {
        if (holder instanceof f_2) bindNormal((f_2) holder, (Object) item, position);
    }

    protected void bindNormal(f_2 holder, Object item, int position) {
    }

    protected void withBindHolder(BINDER holder, T item, int position) {
        if (holder instanceof f_2) withBindHolder((f_2) holder, (Object) item, position);
    }

    protected void withBindHolder(f_2 holder, Object item, int position) {
    }

    public BINDER newFooterHolder(View view) { return null; }
    public BINDER newHeaderHolder(View view) { return null; }

    public RecyclerView.ViewHolder e(View view) {
        RecyclerView.ViewHolder h = newFooterHolder(view);
        return h != null ? h : new UltimateRecyclerviewViewHolder(view);
    }

    public RecyclerView.ViewHolder f(View view) {
        RecyclerView.ViewHolder h = newHeaderHolder(view);
        return h != null ? h : new UltimateRecyclerviewViewHolder(view);
    }

    /** The number of columns of the grid the items are laid out in (BasicGridLayoutManager). */
    public void setSpanColumns(int columns) {
        spanColumns = columns;
    }

    public int getSpanColumns() {
        return spanColumns;
    }

    public int getAdapterItemCount() {
        return source == null ? 0 : source.size();
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + getAdapterItemCount() + (footerShown && footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) return HEADER;
        if (position >= headerCount() + getAdapterItemCount()) return FOOTER;
        return ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) return f(detach(headerView));
        if (viewType == FOOTER) return e(detach(footerView));
        return newViewHolder(LayoutInflater.from(parent.getContext()).inflate(getNormalLayoutResId(), parent, false));
    }

    private static View detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != ITEM) return;
        int index = position - headerCount();
        bindNormal((BINDER) holder, source.get(index), index);
        withBindHolder((BINDER) holder, source.get(index), index);
    }
}
