/*
 * Wraps RxPermissions so callers request runtime permissions and receive one of three callbacks:
 * all granted, denied, or denied with never-ask-again. requestPermission drops permissions that
 * are already granted, requests the rest, and reports the first denial it finds. The named helpers
 * pass fixed permission sets to it. getRxErrorHandle builds the handler that the request
 * subscription is given for stream errors.
 */
package com.bralaren.util;

import android.Manifest;
import android.content.Context;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public class PermissionUtil {

    public static final String TAG      = "Permission";

    /**
     * Throws even when reached through reflection, so the class stays static-only.
     */
    private PermissionUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * For each requestPermission call that reaches a result, exactly one of these methods is
     * called; both failure methods receive a one-element list holding the first denied permission.
     */
    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    /**
     * Builds an RxErrorHandler bound to context whose listener receives errors from subscriptions
     * built with it; the three branches do nothing.
     */
    public static RxErrorHandler getRxErrorHandle(Context context) {
        return RxErrorHandler
                .builder()
                .with(context)
                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {
                        if (t instanceof UnknownHostException) {

                        } else if (t instanceof SocketTimeoutException) {

                        } else {

                        }

                    }
                })
                .build();
    }

    /**
     * Null or empty input returns without calling any callback. If every permission is already
     * granted, success is called at once and no dialog is shown. Otherwise only the missing
     * permissions are requested, and buffer gathers the per-permission results into a list before
     * onNext checks them.
     */
    public static void requestPermission(final RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler, String... permissions) {
        if (null == permissions || permissions.length == 0) {
            return;
        }

        List<String> permissionsRequest = new ArrayList<>();

        // For example, asking for storage and camera with storage already granted requests only
        // camera.
        for (String permission : permissions) {
            boolean grand = rxPermissions.isGranted(permission);
            if (!grand) {
                permissionsRequest.add(permission);
            }
        }

        if (permissionsRequest.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
            return;
        }

        rxPermissions
                .requestEach(permissionsRequest.toArray(new String[permissionsRequest.size()]))
                .buffer(permissions.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(rxErrorHandler) {
                    @Override
                    public void onNext(@NonNull List<Permission> needRequest) {
                        // Stops at the first denied permission, so the remaining results are not
                        // checked and success is not called.
                        for (Permission permission : needRequest) {
                            if (!permission.granted) {
                                if (permission.shouldShowRequestPermissionRationale) {
                                    // 只是拒绝了权限申请, 还没有选择不在提示 (Do not perform any requests)
                                    requestPermission.onRequestPermissionFailure(Arrays.asList(permission.name));
                                } else {
                                    // 拒绝了权限申请, 并且选择了不在提示 (e.g. go to the permission settings)
                                    requestPermission.onRequestPermissionFailureWithAskNeverAgain(Arrays.asList(permission.name));
                                }
                                return;
                            }
                        }

                        // 权限请求成功
                        requestPermission.onRequestPermissionSuccess();
                    }
                });
    }

    /**
     * Requests storage write together with camera, so success needs both to be granted.
     */
    public static void launchCamera(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    public static void externalStorage(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void sendSms(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.SEND_SMS);

    }

    public static void callPhone(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.CALL_PHONE);

    }

    public static void readPhonestate(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.READ_PHONE_STATE);

    }

    public static void locationCity(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler rxErrorHandler) {
        requestPermission(requestPermission, rxPermissions, rxErrorHandler, Manifest.permission.ACCESS_FINE_LOCATION);

    }
}
