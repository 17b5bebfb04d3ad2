/*
 * Copies each view of the fragment's inflated layout into its matching field, and clears those
 * same fields on unbind. bind looks up each id through the Finder and then casts the view to the
 * field's type. unbind nulls the same fifteen fields that bind sets.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

/**
 * Implements ButterKnife.ViewBinder for TabDriHomeFragment, so its view fields are filled here
 * rather than by findViewById calls in the fragment.
 */
public class TabDriHomeFragment$$ViewBinder<T extends TabDriHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root. Each lookup is required, so a missing id makes ButterKnife throw
   * with the quoted field description instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup and the cast are separate steps: the first fails on a missing id, the second on a
    // view whose class does not match the field's type.
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'lvNotice'");
    target.lvNotice = finder.castView(view, R.id.lv_notice, "field 'lvNotice'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut'");
    target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
    view = finder.findRequiredView(source, R.id.tv_plan_time, "field 'tvPlanTime'");
    target.tvPlanTime = finder.castView(view, R.id.tv_plan_time, "field 'tvPlanTime'");
    view = finder.findRequiredView(source, R.id.tv_chepai, "field 'tvChepai'");
    target.tvChepai = finder.castView(view, R.id.tv_chepai, "field 'tvChepai'");
    view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tvChexing'");
    target.tvChexing = finder.castView(view, R.id.tv_chexing, "field 'tvChexing'");
    view = finder.findRequiredView(source, R.id.tv_guache, "field 'tvGuache'");
    target.tvGuache = finder.castView(view, R.id.tv_guache, "field 'tvGuache'");
    view = finder.findRequiredView(source, R.id.tv_luyou, "field 'tvLuyou'");
    target.tvLuyou = finder.castView(view, R.id.tv_luyou, "field 'tvLuyou'");
    view = finder.findRequiredView(source, R.id.tv_operator, "field 'tvOperator'");
    target.tvOperator = finder.castView(view, R.id.tv_operator, "field 'tvOperator'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_fqh, "field 'tvFqh'");
    target.tvFqh = finder.castView(view, R.id.tv_fqh, "field 'tvFqh'");
    view = finder.findRequiredView(source, R.id.tv_fqc, "field 'tvFqc'");
    target.tvFqc = finder.castView(view, R.id.tv_fqc, "field 'tvFqc'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_task, "field 'tvTask'");
    target.tvTask = finder.castView(view, R.id.tv_task, "field 'tvTask'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // btnSend is bound last, but the order does not matter because every field is set
    // independently.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
  }

  /**
   * Dropping the references after the view goes away keeps the fragment from holding the old view
   * tree. The fields must not be used again until the next bind.
   */
  @Override public void unbind(T target) {
    target.lvNotice = null;
    target.tvOut = null;
    target.tvPlanTime = null;
    target.tvChepai = null;
    target.tvChexing = null;
    target.tvGuache = null;
    target.tvLuyou = null;
    target.tvOperator = null;
    target.tvTime = null;
    target.tvFqh = null;
    target.tvFqc = null;
    target.tvNumber = null;
    target.tvTask = null;
    target.scrollView = null;
    target.btnSend = null;
  }
}
