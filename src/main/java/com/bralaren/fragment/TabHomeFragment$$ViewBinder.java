/*
 * Connects the five view fields of a TabHomeFragment to their ids in the given source, and nulls
 * them again on unbind. The ids and names must match the fragment's @Bind fields.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class TabHomeFragment$$ViewBinder<T extends com.bralaren.fragment.TabHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required and type-checked. A missing id or a view of the wrong class stops binding
   * with an error that names that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_send, "field 'llSend'");
    target.llSend = (LinearLayout) finder.castView(view, R.id.ll_send, "field 'llSend'");
    view = finder.findRequiredView(source, R.id.ll_arrive, "field 'llArrive'");
    target.llArrive = (LinearLayout) finder.castView(view, R.id.ll_arrive, "field 'llArrive'");
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'lvNotice'");
    target.lvNotice = (ListView) finder.castView(view, R.id.lv_notice, "field 'lvNotice'");
    view = finder.findRequiredView(source, R.id.lv_info, "field 'lvInfo'");
    target.lvInfo = (ListView) finder.castView(view, R.id.lv_info, "field 'lvInfo'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.llSend = null;
    target.llArrive = null;
    target.lvNotice = null;
    target.lvInfo = null;
    target.tvNum = null;
  }
}
