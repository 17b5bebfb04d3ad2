/*
 * Wires the four views of the driver "mine" layout into the fragment's fields by resource id, and
 * clears them again on unbind.
 */
package com.bralaren.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralaren.activity.sutong.R;

public class TabDriMineFragment$$ViewBinder<T extends TabDriMineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks up the view by id in source and then casts it to the field's type; the
        // string names the field in the error ButterKnife raises when the required view is
        // missing.
        view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
        target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
        view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
        target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        view = finder.findRequiredView(source, R.id.ll_duche, "field 'llDuche'");
        target.llDuche = finder.castView(view, R.id.ll_duche, "field 'llDuche'");
        view = finder.findRequiredView(source, R.id.ll_chesun, "field 'llChesun'");
        target.llChesun = finder.castView(view, R.id.ll_chesun, "field 'llChesun'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views once the binding is
        // released.
        target.llInfo = null;
        target.btnLogout = null;
        target.llDuche = null;
        target.llChesun = null;
    }
}
