package com.bralaren.commom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.bralaren.entity.ResponseBaseVO;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.ToastUtil;
import com.bralaren.widget.RxLoadDialog;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the home tab fragments. mContext is set when the fragment is attached, so it is ready
 * before onCreateView. Requests are tagged with this fragment and cancelled when it is destroyed.
 */
public class BaseHomeFragment extends Fragment {
  protected Context mContext;
  protected RxLoadDialog mLoadDialog;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    OkHttpUtils.getInstance().cancelTag(this);
  }

  protected void showLoading() {
    if (getActivity() != null && !getActivity().isFinishing()) {
      dismissLoading();
      mLoadDialog = new RxLoadDialog(getActivity());
      mLoadDialog.show();
    }
  }

  protected void dismissLoading() {
    try {
      if (mLoadDialog != null && mLoadDialog.isShowing()) {
        mLoadDialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * GET with query params, showing the loading dialog only when isShow is set. Status 4 passes the
   * data field to listener.onSuccess; any other status passes the server message to
   * listener.onFailed. Transport errors toast "请求失败".
   */
  protected void onNetRequestHeader(final String url, final Map<String, String> param, final boolean isShow,
      final BaseActivity.OnSuccessListener listener) {
    GetRequest getRequest = OkHttpUtils.get(url);
    getRequest.tag(this).params(param).execute(new StringCallback() {
      @Override public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (isShow) {
          showLoading();
        }
      }

      @Override public void onSuccess(String s, Call call, Response response) {
        Log.i("TAG", url);
        Log.i("TAG", s);
        dismissLoading();
        ResponseBaseVO baseVO = JsonUtils.fromJson(s, ResponseBaseVO.class);
        if (baseVO.getStauts() == 4) {
          if (listener != null) {
            listener.onSuccess(baseVO.getData());
          }
        } else if (listener != null) {
          listener.onFailed(baseVO.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }
}
