/*
 * Turns a list of denied permissions into the explanatory text shown before a permission request.
 * The text is a heading with the app name, then one numbered line per permission giving its usage
 * description, then a closing request to grant. Each description is chosen by matching the
 * permission against label strings from resources.
 */
package app.permission.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pingan.baselibs.R;

import java.util.List;

public final class PermissionDescriptionBuilder {

    /**
     * 组装权限提示信息
     */
    public static String buildPermissionMessage(Context context,
                                                List<String> deniedPermissions) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.app_name));
        builder.append("使用权限说明：");
        builder.append("\n");
        // Numbering starts at 1, so two entries give lines beginning "1、" and "2、". Each entry is
        // printed as is and then matched against the label resources in getPermissionDescription.
        List<String> deniedPermissionsExt =
                PermissionUtils.getNotGrantedPermissions(context, deniedPermissions);
        for (int i = 0; i < deniedPermissionsExt.size(); i++) {
            builder.append(i + 1);
            builder.append("、");
            builder.append(deniedPermissionsExt.get(i));
            builder.append(context.getString(R.string.common_permission_colon));
            builder.append(getPermissionDescription(context, deniedPermissionsExt.get(i)));
            builder.append("\n");
        }
        builder.append("请您确认授权，否则无法使用该功能。");
        return builder.toString().trim();
    }

    @NonNull
    public static String getPermissionDescription(Context context, String permission) {
        // A null or empty permission yields an empty string instead of throwing.
        if (TextUtils.isEmpty(permission)) {
            return "";
        }
        // The checks are independent ifs, not else-if, so the last matching block wins. A
        // permission that matches no label returns the empty string, which leaves its numbered
        // line with only the name and colon.
        String desc = "";
        // 相机权限
        if (permission.equals(context.getString(R.string.common_permission_camera))) {
            desc =
                    "便于您使用该功能用于拍摄照片上传头像、拍摄照片发送图片消息、拍摄照片发送动态、拍摄视频上传形象视频、拍摄视频发送动态、美颜采集音视频数据。";
        }
        // 麦克风权限
        if (permission.equals(context.getString(R.string.common_permission_microphone))) {
            desc =
                    "便于您使用该功能用于语音通话、视频通话、录制常用语打招呼语音功能、发送语音消息、美颜采集音视频数据。";
        }
        // 存储权限、媒体权限类
        if (permission.equals(context.getString(R.string.common_permission_storage)) ||
                permission.equals(context.getString(R.string.common_permission_image_and_video)) ||
                permission.equals(context.getString(R.string.common_permission_music_and_audio))) {
            desc = "访问设备上的照片、媒体、音乐和音频文件等内容，"
                    + "便于您使用该功能用于更换形象照片、更换形象视频、人脸认证、发送常用语打招呼语音功能、录制常用语打招呼语音功能、发送视频消息、发送图片消息、发送语音消息、发送动态、美颜采集音视频数据、保存日志。";
        }
        // Both notification labels share one description.
        if (permission.equals(context.getString(R.string.common_permission_allow_notifications))
                || permission.equals(context.getString(R.string.common_permission_post_notifications))) {
            desc = "用于实时接收信息，方便应用在后台，能及时收到呼叫消息及聊天消息";
        }
        return desc;
    }
}
