/*
 * Links the four annotated view fields of the recharge review list screen to views found by id,
 * and clears them again. bind looks up each required view in the source through the finder, casts
 * it to the field's type and assigns it to the target. unbind sets the same four fields back to
 * null.
 */
package com.bralaren.activity.sutong;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class YuFuKuanChongZhiShengHeListActivity$$ViewBinder<T extends com.bralaren.activity.sutong.YuFuKuanChongZhiShengHeListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes binding fail with a
   * message naming the field. Call it only after the content view is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.etQrySite, "field 'etQrySite'");
    target.etQrySite = (AutoCompleteTextView) finder.castView(view, R.id.etQrySite, "field 'etQrySite'");
    view = (View) finder.findRequiredView(source, R.id.ivSiteSelect, "field 'ivSiteSelect'");
    target.ivSiteSelect = (ImageView) finder.castView(view, R.id.ivSiteSelect, "field 'ivSiteSelect'");
    view = (View) finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = (View) finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch'");
    target.btnSearch = (Button) finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
  }

  /**
   * Clears exactly the fields that bind assigns, so the activity stops holding views from a
   * discarded layout.
   */
  @Override public void unbind(T target) {
    target.etQrySite = null;
    target.ivSiteSelect = null;
    target.tvStatus = null;
    target.btnSearch = null;
  }
}
