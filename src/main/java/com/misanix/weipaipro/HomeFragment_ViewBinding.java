/*
 * Wires HomeFragment's views. It looks up the popup into the fragment's field and puts debounced
 * click listeners on five tab views: the camera tab calls actionCamera, and the other four call
 * onTabClick with the clicked view cast to RadioButton. The tab views are kept so that unbind can
 * detach their listeners and drop them.
 */
package com.misanix.weipaipro;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.View.MainSelectorPopupView;

public class HomeFragment_ViewBinding
  implements Unbinder
{
  private HomeFragment target;
  private View tabCameraView;
  private View tabSquareView;
  private View tabAttentionView;
  private View tabMineView;
  private View tabMessageView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source)
  {
    this.target = target;
    // Throws when the id is absent from source; the description string is used in that error
    // message.
    target.popupView = Utils.findRequiredViewAsType(source, R.id.main_selector_popup_view, "field 'popupView'", MainSelectorPopupView.class);
    View cameraTab = Utils.findRequiredView(source, R.id.tab_camera, "method 'actionCamera'");
    this.tabCameraView = cameraTab;
    // Debouncing filters out rapid repeat clicks, so one tap can't start the permission request
    // twice.
    cameraTab.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.actionCamera();
      }
    });
    View squareTab = Utils.findRequiredView(source, R.id.tab_square, "method 'onTabClick'");
    this.tabSquareView = squareTab;
    squareTab.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // castParam throws if the clicked view is not a RadioButton.
        target.onTabClick(Utils.castParam(clicked, "doClick", 0, "onTabClick", 0, RadioButton.class));
      }
    });
    View attentionTab = Utils.findRequiredView(source, R.id.tab_attention, "method 'onTabClick'");
    this.tabAttentionView = attentionTab;
    attentionTab.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onTabClick(Utils.castParam(clicked, "doClick", 0, "onTabClick", 0, RadioButton.class));
      }
    });
    View mineTab = Utils.findRequiredView(source, R.id.tab_mine, "method 'onTabClick'");
    this.tabMineView = mineTab;
    mineTab.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onTabClick(Utils.castParam(clicked, "doClick", 0, "onTabClick", 0, RadioButton.class));
      }
    });
    View messageTab = Utils.findRequiredView(source, R.id.tab_message, "method 'onTabClick'");
    this.tabMessageView = messageTab;
    messageTab.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onTabClick(Utils.castParam(clicked, "doClick", 0, "onTabClick", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind()
  {
    // A second call throws, because the first one clears target.
    HomeFragment boundTarget = this.target;
    if (boundTarget == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    boundTarget.popupView = null;

    // Removing the listeners drops their references to the fragment held by the anonymous classes.
    this.tabCameraView.setOnClickListener(null);
    this.tabCameraView = null;
    this.tabSquareView.setOnClickListener(null);
    this.tabSquareView = null;
    this.tabAttentionView.setOnClickListener(null);
    this.tabAttentionView = null;
    this.tabMineView.setOnClickListener(null);
    this.tabMineView = null;
    this.tabMessageView.setOnClickListener(null);
    this.tabMessageView = null;
  }
}
