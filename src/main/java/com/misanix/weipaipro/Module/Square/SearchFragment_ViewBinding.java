/*
 * Each findRequired call throws if its id is absent from source, so the layout must contain all of
 * the ids. close_edit is looked up once and serves both as the closeEdit field, cast to ImageView,
 * and as a click target, while cancel_search only gets a listener. unbind nulls target before
 * anything else, so a second call throws IllegalStateException.
 */
package com.misanix.weipaipro.Module.Square;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.misanix.weipaipro.R;

/**
 * Binds the search screen's six views and its two click targets (close_edit, cancel_search) to
 * SearchFragment.onClick. After unbind the fields are null, which the fragment's null checks rely on.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so that unbind can detach this view's listener.
   */
  private View closeEditView;

  private View cancelSearchView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    // The description names both uses, so a missing view reports the field and the method in its
    // error.
    view = Utils.findRequiredView(source, R.id.close_edit, "field 'closeEdit' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.closeEdit = Utils.castView(view, R.id.close_edit, "field 'closeEdit'", ImageView.class);
    closeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etKeywords = Utils.findRequiredViewAsType(source, R.id.et_keywords, "field 'etKeywords'", EditText.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container_layout, "field 'tagContainer'", TagContainerLayout.class);
    target.hotPeopleContainer = Utils.findRequiredViewAsType(source, R.id.ll_hot_people_container, "field 'hotPeopleContainer'", LinearLayout.class);
    target.recommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'recommendContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'onClick'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step fails, the binding already counts as unbound.
    this.target = null;

    target.recyclerView = null;
    target.closeEdit = null;
    target.etKeywords = null;
    target.tagContainer = null;
    target.hotPeopleContainer = null;
    target.recommendContainer = null;

    // Removes both listeners before dropping the view references, so the views stop calling into
    // the fragment.
    closeEditView.setOnClickListener(null);
    closeEditView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
  }
}
