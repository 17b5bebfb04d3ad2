package com.bralaren.commom;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base fragment with a fixed creation order: the layout of getLayoutId() is inflated, then
 * initView, initEvent and initData run in that order.
 */
public abstract class BaseFragment extends Fragment {

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(getLayoutId(), container, false);
    initView(savedInstanceState, rootView);
    initEvent();
    initData();
    return rootView;
  }

  public abstract int getLayoutId();

  public abstract void initView(Bundle savedInstanceState, View rootView);

  public abstract void initEvent();

  public abstract void initData();

  protected void showToast(String s) {
    if (getActivity() != null) {
      Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }
  }
}
