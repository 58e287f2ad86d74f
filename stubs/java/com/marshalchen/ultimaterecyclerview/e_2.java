// Stand-in for UltimateRecyclerView's list adapter (easy regular adapter, shrunken e_2) over the
// real RecyclerView.Adapter: k = the items, n() = item layout, g(view) = item holder, a(holder,
// item, position) = bind (b(...) a second bind hook), e(view)/f(view) = footer/header holders,
// d() = notifyDataSetChanged(). A header (UltimateRecyclerView.setNormalHeader) comes first and the
// load-more footer last while loading more is on.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class e_2<T, BINDER extends UltimateRecyclerviewViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int ITEM = 0, HEADER = 1, FOOTER = 2;

    protected List<T> k;
    View headerView;
    View footerView;
    boolean footerShown;
    int spanColumns; // 0 = not set: one grid column per item

    public e_2(List<T> list) {
        k = list;
    }

    protected abstract int n();

    protected abstract BINDER g(View view);

    protected void a(BINDER holder, T item, int position) {
        if (holder instanceof f_2) a((f_2) holder, (Object) item, position);
    }

    protected void a(f_2 holder, Object item, int position) {
    }

    protected void b(BINDER holder, T item, int position) {
        if (holder instanceof f_2) b((f_2) holder, (Object) item, position);
    }

    protected void b(f_2 holder, Object item, int position) {
    }

    public BINDER h(View view) { return null; }
    public BINDER i(View view) { return null; }

    public RecyclerView.ViewHolder e(View view) {
        RecyclerView.ViewHolder h = h(view);
        return h != null ? h : new UltimateRecyclerviewViewHolder(view);
    }

    public RecyclerView.ViewHolder f(View view) {
        RecyclerView.ViewHolder h = i(view);
        return h != null ? h : new UltimateRecyclerviewViewHolder(view);
    }

    /** The number of columns of the grid the items are laid out in (BasicGridLayoutManager). */
    public void setSpanColumns(int columns) {
        spanColumns = columns;
    }

    public int getSpanColumns() {
        return spanColumns;
    }

    public void d() {
        notifyDataSetChanged();
    }

    /** setSpanColumns: the grid's column count (the grid layout manager spans header and footer). */
    public void d(int spanColumns) {
        this.spanColumns = spanColumns;
    }

    public int getAdapterItemCount() {
        return k == null ? 0 : k.size();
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
        return g(LayoutInflater.from(parent.getContext()).inflate(n(), parent, false));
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
        a((BINDER) holder, k.get(index), index);
        b((BINDER) holder, k.get(index), index);
    }
}
