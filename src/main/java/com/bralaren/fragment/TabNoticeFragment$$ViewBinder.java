/*
 * Looks up the five views that TabNoticeFragment's @Bind fields need in the inflated layout, casts
 * each to its field's widget type and assigns it. unbind clears the same five fields. Binding must
 * happen before the fragment touches any of these fields.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class TabNoticeFragment$$ViewBinder<T extends TabNoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent, and castView fails on a wrong widget type. The
    // quoted text names the field in that error, so a layout change shows up at bind time rather
    // than as a later null.
    View view;
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'etKeyword'");
    target.etKeyword = (EditText) finder.castView(view, R.id.et_keyword, "field 'etKeyword'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = (TextView) finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = (TextView) finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
    target.flSearch = (FrameLayout) finder.castView(view, R.id.fl_search, "field 'flSearch'");
  }

  @Override
  public void unbind(T target) {
    target.etKeyword = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.listView = null;
    target.flSearch = null;
  }
}
