/*
 * Connects TabRecordFragment's nine @Bind fields to their views. bind finds each id in the
 * inflated layout, casts the view to the field's widget type and stores it, and unbind sets all
 * nine back to null. The fragment's listeners and queries depend on every one of these being bound
 * first.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class TabRecordFragment$$ViewBinder<T extends TabRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: a missing id or a view of the wrong class makes findRequiredView or
    // castView fail, and the quoted text names the field in that error. The local variable view is
    // simply reused from one lookup to the next.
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
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    target.llFilter = (LinearLayout) finder.castView(view, R.id.ll_filter, "field 'llFilter'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references stops the fragment from holding on to the old view tree after it
    // is torn down.
    target.listView = null;
    target.etSearch = null;
    target.llSearch = null;
    target.imgDown = null;
    target.llMore = null;
    target.rgType = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.llFilter = null;
  }
}
