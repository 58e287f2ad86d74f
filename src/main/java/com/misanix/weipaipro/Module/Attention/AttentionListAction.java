/*
 * Rx success callback that casts each emitted item to a list of Channel entities and hands it to
 * the adapter's setData. AttentionFragment subscribes it to model.channels.
 */
package com.misanix.weipaipro.Module.Attention;

import com.misanix.weipaipro.Module.Attention.Adapter.AttentionVideoAdapter;

import rx.functions.Action1;

import java.util.List;

final class AttentionListAction implements Action1 {
  private final AttentionVideoAdapter adapter;

  private AttentionListAction(AttentionVideoAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(AttentionVideoAdapter adapter) {
    return new AttentionListAction(adapter);
  }

  @Override
  public void call(Object event) {
    // The cast is unchecked, so the stream must emit lists of Channel.
    adapter.setData((List<com.misanix.weipaipro.Model.Entities.Channel>) event);
  }
}
