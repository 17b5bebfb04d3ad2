/*
 * Base Activity that wraps OkHttpUtils requests (GET, POST with form fields, a JSON body or files,
 * PUT and DELETE) together with a loading dialog. Each request method tags its request with the
 * activity and may show the dialog in onBefore. When a response arrives, the method dismisses the
 * dialog, parses the body as ResponseBaseVO and passes the data string to an OnSuccessListener if
 * the status is 4. Otherwise the server's message appears in a centered toast, and transport
 * errors show a fixed failure toast. onDestroy cancels the requests tagged with this activity.
 */
package com.bralaren.commom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.DeleteRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okhttputils.request.PutRequest;
import com.bralaren.entity.ResponseBaseVO;
import com.bralaren.util.JsonUtils;
import com.bralaren.util.ToastUtil;
import com.bralaren.widget.RxLoadDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BaseActivity extends Activity {
  /**
   * Set to this in onCreate. It is both the context for dialogs and toasts and the tag used for
   * cancelling in onDestroy.
   */
  protected Context mContext;
  /**
   * Only one loading dialog is tracked at a time. showLoading replaces it and dismissLoading
   * closes it.
   */
  protected RxLoadDialog mLoadDialog;
  /**
   * Cleared in onDestroy. Nothing in this class assigns it.
   */
  protected View mContentView;
  protected static final String TAG = "BaseActivity";

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every request, dialog and toast method reads mContext, so it has to be set here before any
    // of them runs.
    mContext = this;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels requests still pending under this activity's tag. The tag is the same object that
    // each request method passes to tag(this).
    OkHttpUtils.getInstance().cancelTag(mContext);
    mContentView = null;
  }

  /**
   * 提示
   */
  protected void showToast(final String s) {
    new Thread(new Runnable() {
      @Override public void run() {
      }
    }).start();
  }

  /**
   * Any dialog still showing is dismissed before a new one is created, so repeated calls leave a
   * single dialog visible. Once the activity is finishing, the method does nothing.
   */
  protected void showLoading() {
    if (!isFinishing()) {
      dismissLoading();
      mLoadDialog = new RxLoadDialog(mContext);
      mLoadDialog.show();
    }
  }

  /**
   * Does nothing when no dialog exists or the dialog is already hidden. An exception from dismiss
   * is caught and printed, so it does not reach the response callback that called this method.
   */
  protected void dismissLoading() {
    try {
      if (!isFinishing()) {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
          mLoadDialog.dismiss();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends param as GET query parameters. A null listener drops a status-4 result, while other
   * statuses still show the server message.
   */
  protected void onNetRequest(final String url, final HashMap<String, String> param, final boolean isShow,
      final OnSuccessListener listener) {
    GetRequest getRequest = OkHttpUtils.get(url);
    getRequest = getRequest.tag(this);
    getRequest = getRequest.params(param);
    getRequest.execute(new StringCallback() {
      // onBefore runs before the call is sent, so the dialog covers exactly the time the request
      // is in flight.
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
        // Status 4 is the only success value. For example, a body with status 4 delivers getData()
        // to the listener, while status 0 or 200 shows getMsg() in a toast.
        ResponseBaseVO baseVO = JsonUtils.fromJson(s, ResponseBaseVO.class);
        if (baseVO.getStauts() == 4) {
          if (listener != null) {
            listener.onSuccess(baseVO.getData());
          }
        } else {
          ToastUtil.showCenterToast(mContext, baseVO.getMsg());
        }
      }

      // Transport or HTTP failures arrive here instead of in onSuccess. The dialog still closes,
      // and a fixed failure text replaces the server message.
      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }

  /**
   * Same GET flow as onNetRequest, written as one chained builder call. It sets no headers of its
   * own.
   */
  protected void onNetRequestHeader(final String url, final HashMap<String, String> param, final boolean isShow,
      final OnSuccessListener listener) {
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
        } else {
          ToastUtil.showCenterToast(mContext, baseVO.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }

  /**
   * Posts param as form fields. Unlike every other request method here, a non-4 status goes to
   * listener.onFailed instead of a toast. With a null listener that message is dropped.
   */
  protected void onNetPostRequestHeader(final String url, final HashMap<String, String> param, final boolean isShow,
      final OnSuccessListener listener) {
    PostRequest postRequest = OkHttpUtils.post(url);
    postRequest.tag(this).params(param).execute(new StringCallback() {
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

  /**
   * Overload that sends key as a raw JSON body through upJson instead of form fields. A non-4
   * status shows a toast and never reaches onFailed.
   */
  protected void onNetPostRequestHeader(final String url, final String key, final boolean isShow,
      final OnSuccessListener listener) {
    PostRequest postRequest = OkHttpUtils.post(url);
    postRequest.tag(this).upJson(key).execute(new StringCallback() {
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
        } else {
          ToastUtil.showCenterToast(mContext, baseVO.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }

  /**
   * Uploads every file in files under the single multipart field name "file", along with param as
   * form fields.
   */
  protected void onNetPostFile(final String url, final HashMap<String, String> param, List<File> files,
      final boolean isShow, final OnSuccessListener listener) {
    PostRequest postRequest = OkHttpUtils.post(url);

    postRequest.addFileParams("file", files).tag(this).params(param).headers("Content-Type", "multipart/form-data").execute(new StringCallback() {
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
        // On status 4 the listener receives getPicUrl() rather than getData(), because this
        // response carries the uploaded file's address.
        if (baseVO.getStauts() == 4) {
          if (listener != null) {
            listener.onSuccess(baseVO.getPicUrl());
          }
        } else {
          ToastUtil.showCenterToast(mContext, baseVO.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }

  /**
   * DELETE with param attached through params(). Apart from the HTTP method, the flow matches the
   * GET methods.
   */
  protected void onNetDeleteRequestHeader(final String url, final HashMap<String, String> param, final boolean isShow,
      final OnSuccessListener listener) {
    DeleteRequest deleteRequest = OkHttpUtils.delete(url);
    deleteRequest.tag(this).params(param).execute(new StringCallback() {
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
        } else {
          ToastUtil.showCenterToast(mContext, baseVO.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }

  /**
   * PUT with key sent as a JSON body. The success and failure handling is identical to the DELETE
   * and JSON POST variants.
   */
  protected void onNetPutRequestHeader(final String url, final String key, final boolean isShow,
      final OnSuccessListener listener) {
    PutRequest putRequest = OkHttpUtils.put(url);
    putRequest.tag(this).upJson(key).execute(new StringCallback() {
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
        } else {
          ToastUtil.showCenterToast(mContext, baseVO.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }

  /**
   * DELETE overload that sends key as a JSON body instead of parameters. It shares its name with
   * the map version and is chosen by the second argument's type.
   */
  protected void onNetDeleteRequestHeader(final String url, final String key, final boolean isShow,
      final OnSuccessListener listener) {
    DeleteRequest deleteRequest = OkHttpUtils.delete(url);
    deleteRequest.tag(this).upJson(key).execute(new StringCallback() {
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
        } else {
          ToastUtil.showCenterToast(mContext, baseVO.getMsg());
        }
      }

      @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        dismissLoading();
        ToastUtil.showCenterToast(mContext, "请求失败");
      }
    });
  }

  /**
   * onSuccess receives the data string (or picture address) of a status-4 response. Only the
   * form-field onNetPostRequestHeader calls onFailed, since every other method shows a toast
   * instead.
   */
  public interface OnSuccessListener {
    void onSuccess(String data);

    void onFailed(String msg);
  }
}
