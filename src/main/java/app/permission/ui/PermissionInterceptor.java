/*
 * Intercepts each stage of a runtime permission request. Before the system prompt it shows an
 * explanatory dialog. On denial it reports to the caller, then either shows a toast or, for
 * permanently denied permissions, offers a dialog that opens the app's settings page. On grant it
 * forwards the result. One dialog fragment is kept on the instance and reused, with its arguments
 * and click listener replaced on each showing. The system request itself starts only when the user
 * taps the dialog button, which relaunches the permission fragment with this interceptor.
 */
package app.permission.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.utils.ToastUtils;
import com.pingan.baselibs.R;
import com.pingan.baselibs.widget.CommonPermissionDialog;

import java.util.List;

import app.context.ContextProvider;

/**
 * 权限申请拦截器实现类
 */
public final class PermissionInterceptor implements OnPermissionInterceptor {

    /**
     * Text for the pre-request dialog. When null or empty, it is built from the denied list at the
     * first request and then kept, so later requests through the same instance reuse that text.
     */
    @Nullable
    public String permissionDescription;

    /**
     * Created lazily by showPermissionDialog and shared by the pre-request dialog and the settings
     * dialog.
     */
    public CommonPermissionDialog permissionDialog;

    public PermissionInterceptor(@Nullable String permissionDescription) {
        this.permissionDescription = permissionDescription;
    }


    @Override
    public void launchPermissionRequest(@NonNull Activity activity,
                                        @NonNull List<String> allPermissions,
                                        @Nullable OnPermissionCallback callback) {

        // Only still-denied permissions are described in the text, but the dialog receives
        // allPermissions, so the relaunched request covers the whole set.
        final List<String> deniedPermissions = XXPermissions.getDenied(activity, allPermissions);
        if (TextUtils.isEmpty(permissionDescription)) {
            permissionDescription = buildPermissionMessage(activity, deniedPermissions);
        }
        // A null confirm gives the default button label. Passing the callback and no page callback
        // means tapping the button starts the real request.
        showPermissionDialog(activity, allPermissions, permissionDescription, null, callback, null);

    }

    @Override
    public void deniedPermissionRequest(@NonNull Activity activity,
                                        @NonNull List<String> allPermissions,
                                        @NonNull List<String> deniedPermissions,
                                        boolean doNotAskAgain,
                                        @Nullable OnPermissionCallback callback) {
        // The caller's onDenied runs before any toast or dialog, so it still fires when the method
        // returns early below.
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }

        if (doNotAskAgain) {
            // 如果是被权限永久拒绝了，就跳转到应用权限系统设置页面
            if (deniedPermissions.size() == 1 && "android.permission.ACCESS_MEDIA_LOCATION".equals(deniedPermissions.get(0))) {
                ToastUtils.showToast(ContextProvider.getContext(), "获取媒体位置权限失败, \n请清除应用数据后重试");

                return;
            }
            showGoToSettingsDialog(activity, allPermissions, deniedPermissions, callback);

        } else {
            // If background location or background body sensors is the only denial, the toast
            // names the system's label for the always-allow option. Any other single denial falls
            // through to the generic message.
            if (deniedPermissions.size() == 1) {
                String permission = deniedPermissions.get(0);
                String backgroundOptionLabel = getBackgroundOptionLabel(activity);
                if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                    ToastUtils.showToast(ContextProvider.getContext(),
                            String.format("获取后台定位权限失败，\n请选择%s选项",
                                    backgroundOptionLabel));
                    return;
                } else if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                    ToastUtils.showToast(ContextProvider.getContext(),
                            String.format("获取后台传感器权限失败，\n请选择%s选项",
                                    backgroundOptionLabel));
                    return;
                }
            }

            List<String> deniedPermissionsExt =
                    PermissionUtils.getNotGrantedPermissions(activity, deniedPermissions);
            // When the helper returns no entries, the format resource is read with no format
            // arguments; otherwise the formatted permission names are inserted.
            String message;
            if (!deniedPermissionsExt.isEmpty()) {
                message = activity.getString(R.string.format_no_permission,
                        PermissionUtils.formatPermissionNames(activity, deniedPermissionsExt));
            } else {
                message = activity.getString(R.string.format_no_permission);
            }
            ToastUtils.showToast(ContextProvider.getContext(), message);
        }


    }

    @Override
    public void grantedPermissionRequest(@NonNull Activity activity,
                                         @NonNull List<String> allPermissions,
                                         @NonNull List<String> grantedPermissions,
                                         boolean allGranted,
                                         @Nullable OnPermissionCallback callback) {
        // Without a callback, a grant is dropped without any notice.
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, allGranted);
    }

    /**
     * Delegates to PermissionDescriptionBuilder and is used only when no description was supplied.
     */
    public String buildPermissionMessage(Context context,
                                         @NonNull List<String> deniedPermissions) {
        return PermissionDescriptionBuilder.buildPermissionMessage(context, deniedPermissions);
    }

    @Override
    public void finishPermissionRequest(Activity activity, List allPermissions, boolean skipRequest, OnPermissionCallback callback) {
        // Keeps the interface's default behaviour for the end of a request.
        OnPermissionInterceptor.super.finishPermissionRequest(activity, allPermissions, skipRequest, callback);
    }

    public final void showGoToSettingsDialog(Activity activity, List<String> allPermissions, List<String> deniedPermissions, OnPermissionCallback callback) {
        // Nothing is shown for a missing, finishing or destroyed activity, so no dialog fragment
        // is attached to a dead host.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        List<String> deniedPermissionsExt =
                PermissionUtils.getNotGrantedPermissions(activity, deniedPermissions);

        String permissionMsg = null;

        if (!deniedPermissionsExt.isEmpty()) {
            // The background-specific wording applies only when exactly one permission was denied
            // and the helper returned at least one entry. Every other case uses the generic
            // formatted message.
            if (deniedPermissions.size() == 1) {
                String permission = deniedPermissions.get(0);
                if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                    permissionMsg =
                            String.format("获取后台定位权限失败，请在定位权限中选择%s",
                                    getBackgroundOptionLabel(activity));
                } else if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                    permissionMsg =
                            String.format("获取后台传感器权限失败，请在传感器权限中选择%s",
                                    getBackgroundOptionLabel(activity));
                }
            }
            if (TextUtils.isEmpty(permissionMsg)) {
                permissionMsg = activity.getString(R.string.format_no_permission,
                        PermissionUtils.formatPermissionNames(activity, deniedPermissionsExt));
            }
        } else {
            permissionMsg = activity.getString(R.string.format_no_permission);
        }
        // The settings hint, which names the app via the app_name resource, is appended in every
        // branch.
        permissionMsg +=
                "\n\n请在设置-应用-" + activity.getString(R.string.app_name) + "-权限中开启相关权限";

        // The confirm text replaces the default button label. Passing only a page callback makes
        // the tap open the settings page instead of requesting again.
        showPermissionDialog(activity, deniedPermissions, permissionMsg,
                "去设置", null, new OnPermissionPageCallback() {
                    @Override
                    public void onGranted() {
                        if (callback == null) {
                            return;
                        }
                        // Returning from settings with everything granted reports the full list
                        // with allGranted true.
                        callback.onGranted(allPermissions, true);
                    }

                    @Override
                    public void onDenied() {
                        // 从设置页返回后仍有未授予的权限，再次提示
                        showGoToSettingsDialog(activity, allPermissions,
                                XXPermissions.getDenied(activity, allPermissions), callback);
                    }
                });
    }

    @NonNull
    public final String getBackgroundOptionLabel(Context context) {
        String backgroundOption = "";
        // getBackgroundPermissionOptionLabel exists from API 30 (R). On older versions, or when
        // the label is empty, a fixed fallback text is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            backgroundOption =
                    String.valueOf(context.getPackageManager().getBackgroundPermissionOptionLabel());
        }
        if (TextUtils.isEmpty(backgroundOption)) {
            backgroundOption = "始终允许";
        }
        return backgroundOption;
    }

    /**
     * 显示动态权限弹窗
     */
    public final void showPermissionDialog(Activity activity,
                                           List<String> allPermissions,
                                           String tips,
                                           String confirm,
                                           OnPermissionCallback callback,
                                           OnPermissionPageCallback pageCallback) {
        // Created lazily; the same fragment is reused, which is why an earlier showing must be
        // removed below.
        if (null == permissionDialog) {
            permissionDialog = new CommonPermissionDialog();
        }

        Bundle bundle = new Bundle();
        bundle.putString("content", tips);
        // Arguments are replaced on each call, and an empty confirm text falls back to the default
        // button label.
        bundle.putString("button_text", TextUtils.isEmpty(confirm) ? "确定" : confirm);
        permissionDialog.setArguments(bundle);
        permissionDialog.setOnDialogClickListener(new CommonPermissionDialog.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                // In the calls shown here only one of the two callbacks is non-null: the
                // pre-request path passes callback and the settings path passes pageCallback.
                if (null != callback) {
                    PermissionFragment.launch(activity, allPermissions, PermissionInterceptor.this, callback);
                }

                if (null != pageCallback) {
                    XXPermissions.startPermissionActivity(activity, allPermissions, pageCallback);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the pre-request dialog reports onGranted with the full list and
                // allGranted false. Cancelling the settings dialog does nothing, since it has no
                // callback.
                if (null != callback) {
                    callback.onGranted(allPermissions, false);
                }
            }
        });

        // A host that is not a FragmentActivity gets no dialog at all. Before showing, a
        // still-added instance is removed so the same fragment can be shown again.
        if (activity instanceof FragmentActivity) {
            // 先 Remove 之前的 Show 的 Dialog
            if (permissionDialog.isAdded()) {
                ((FragmentActivity) activity)
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .remove(permissionDialog)
                        .commit();
            }

            // The show is skipped if the activity was destroyed or began finishing.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                permissionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(),
                        permissionDialog.getClass().getSimpleName());
            }
        }
    }
}
