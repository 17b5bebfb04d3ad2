/*
 * Connects each view field of a TabDriRecordFragment to the view with the matching id inside a
 * given source, and clears those fields again. bind looks up eighteen ids in turn, checks each
 * view's class and stores it on the target. unbind sets the same eighteen fields to null. The ids
 * and field names here have to stay in step with the @Bind fields declared in
 * TabDriRecordFragment.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

/**
 * The type parameter accepts TabDriRecordFragment or any subclass. The fields it writes are
 * package-private in the fragment and are reachable here because both classes share a package.
 */
public class TabDriRecordFragment$$ViewBinder<T extends com.bralaren.fragment.TabDriRecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from source, findRequiredView fails with an error
   * that names the field text passed in. castView does the same when the view is not of the
   * expected widget class. A failure partway leaves the earlier fields set and the later ones
   * untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for each lookup before the cast result is stored.
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.img_down, "field 'imgDown'");
    target.imgDown = (ImageView) finder.castView(view, R.id.img_down, "field 'imgDown'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = (LinearLayout) finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = (TextView) finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = (TextView) finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    // Each of the three AutoCompleteTextView fields, for type, status and luyou, is followed by
    // its FrameLayout and then its LinearLayout, in the same order.
    view = finder.findRequiredView(source, R.id.et_type, "field 'etType'");
    target.etType = (AutoCompleteTextView) finder.castView(view, R.id.et_type, "field 'etType'");
    view = finder.findRequiredView(source, R.id.fl_type, "field 'flType'");
    target.flType = (FrameLayout) finder.castView(view, R.id.fl_type, "field 'flType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
    target.llType = (LinearLayout) finder.castView(view, R.id.ll_type, "field 'llType'");
    view = finder.findRequiredView(source, R.id.et_status, "field 'etStatus'");
    target.etStatus = (AutoCompleteTextView) finder.castView(view, R.id.et_status, "field 'etStatus'");
    view = finder.findRequiredView(source, R.id.fl_status, "field 'flStatus'");
    target.flStatus = (FrameLayout) finder.castView(view, R.id.fl_status, "field 'flStatus'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
    target.llStatus = (LinearLayout) finder.castView(view, R.id.ll_status, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.et_luyou, "field 'etLuyou'");
    target.etLuyou = (AutoCompleteTextView) finder.castView(view, R.id.et_luyou, "field 'etLuyou'");
    view = finder.findRequiredView(source, R.id.fl_luyou, "field 'flLuyou'");
    target.flLuyou = (FrameLayout) finder.castView(view, R.id.fl_luyou, "field 'flLuyou'");
    view = finder.findRequiredView(source, R.id.ll_luyou, "field 'llLuyou'");
    target.llLuyou = (LinearLayout) finder.castView(view, R.id.ll_luyou, "field 'llLuyou'");
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    target.llFilter = (LinearLayout) finder.castView(view, R.id.ll_filter, "field 'llFilter'");
  }

  /**
   * Drops each reference in the same set that bind filled, so the target no longer holds these
   * views once unbound. The views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.etSearch = null;
    target.llSearch = null;
    target.imgDown = null;
    target.llMore = null;
    target.rgType = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.etType = null;
    target.flType = null;
    target.llType = null;
    target.etStatus = null;
    target.flStatus = null;
    target.llStatus = null;
    target.etLuyou = null;
    target.flLuyou = null;
    target.llLuyou = null;
    target.llFilter = null;
  }
}
