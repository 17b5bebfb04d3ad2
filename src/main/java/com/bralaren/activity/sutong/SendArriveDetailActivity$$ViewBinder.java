/*
 * ButterKnife binder for the send and arrive detail screen: bind resolves eighteen views by id in
 * the given source and stores each in the matching field of the target, and unbind sets the same
 * eighteen fields back to null. The activity calls ButterKnife.bind after setContentView, which
 * runs this bind against the inflated layout.
 */
package com.bralaren.activity.sutong;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.widget.ScrollGridView;
import com.bralaren.widget.ScrollListView;

public class SendArriveDetailActivity$$ViewBinder<T extends SendArriveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout without one of these ids fails the bind with
    // an error that quotes the field description string, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    // castView casts the found view to the field's declared type, a FrameLayout here, so an id
    // that points at a different widget type fails at bind time.
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut'");
    target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
    view = finder.findRequiredView(source, R.id.tv_chepai, "field 'tvChepai'");
    target.tvChepai = finder.castView(view, R.id.tv_chepai, "field 'tvChepai'");
    view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tvChexing'");
    target.tvChexing = finder.castView(view, R.id.tv_chexing, "field 'tvChexing'");
    view = finder.findRequiredView(source, R.id.tv_guchehao, "field 'tvGuchehao'");
    target.tvGuchehao = finder.castView(view, R.id.tv_guchehao, "field 'tvGuchehao'");
    view = finder.findRequiredView(source, R.id.tv_luyou, "field 'tvLuyou'");
    target.tvLuyou = finder.castView(view, R.id.tv_luyou, "field 'tvLuyou'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The grid and list fields have the custom ScrollGridView and ScrollListView types, so the
    // views under these ids must be those widgets for the cast to succeed.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.ll_fache, "field 'llFache'");
    target.llFache = finder.castView(view, R.id.ll_fache, "field 'llFache'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.tv_operator, "field 'tvOperator'");
    target.tvOperator = finder.castView(view, R.id.tv_operator, "field 'tvOperator'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.ll_daoche, "field 'llDaoche'");
    target.llDaoche = finder.castView(view, R.id.ll_daoche, "field 'llDaoche'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The progress overlay is bound like the other views; the activity hides it once the detail
    // request succeeds.
    view = finder.findRequiredView(source, R.id.fl_progressBar, "field 'flProgressBar'");
    target.flProgressBar = finder.castView(view, R.id.fl_progressBar, "field 'flProgressBar'");
  }

  /**
   * Clearing the fields drops the target's references to the views; after this, any use of them in
   * the activity sees null.
   */
  @Override public void unbind(T target) {
    target.flBack = null;
    target.tvNumber = null;
    target.tvStatus = null;
    target.tvOut = null;
    target.tvChepai = null;
    target.tvChexing = null;
    target.tvGuchehao = null;
    target.tvLuyou = null;
    target.tvPerson = null;
    target.tvTime = null;
    target.gridView = null;
    target.llFache = null;
    target.tvCenter = null;
    target.tvOperator = null;
    target.tvArriveTime = null;
    target.llDaoche = null;
    target.listView = null;
    target.flProgressBar = null;
  }
}
