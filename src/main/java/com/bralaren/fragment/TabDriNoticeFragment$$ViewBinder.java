/*
 * Binds the notice tab's keyword box, start and end date labels, result list and search button to
 * the fragment's fields by id, and nulls them on unbind.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class TabDriNoticeFragment$$ViewBinder<T extends TabDriNoticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is a required one, so a layout lacking any of these five ids makes bind
        // throw before the later fields are set.
        view = finder.findRequiredView(source, R.id.et_keyword, "field 'etKeyword'");
        target.etKeyword = finder.castView(view, R.id.et_keyword, "field 'etKeyword'");
        view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
        target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
        view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
        target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
        target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment drop its references to the views after unbinding.
        target.etKeyword = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.listView = null;
        target.flSearch = null;
    }
}
