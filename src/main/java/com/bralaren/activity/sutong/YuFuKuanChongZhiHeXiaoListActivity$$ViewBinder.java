/*
 * Wires the list screen's four annotated view fields to the layout: bind looks up each view by
 * resource id in the given source and casts it to the field's declared type, so a missing or
 * mistyped view fails at bind time.
 */
package com.bralaren.activity.sutong;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class YuFuKuanChongZhiHeXiaoListActivity$$ViewBinder<T extends com.bralaren.activity.sutong.YuFuKuanChongZhiHeXiaoListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etQrySite, "field 'etQrySite'");
    target.etQrySite = finder.castView(view, R.id.etQrySite, "field 'etQrySite'");
    view = finder.findRequiredView(source, R.id.ivSiteSelect, "field 'ivSiteSelect'");
    target.ivSiteSelect = finder.castView(view, R.id.ivSiteSelect, "field 'ivSiteSelect'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity no longer refers to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etQrySite = null;
    target.ivSiteSelect = null;
    target.tvStatus = null;
    target.btnSearch = null;
  }
}
