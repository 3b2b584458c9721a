/*
 * Maps Android permission name strings to Chinese display labels and joins them into one phrase.
 * getPermissionString runs toLabelSet and then joinLabels: the first collapses each permission
 * into its group label inside a set, so several permissions of one group yield a single label, and
 * the second joins the labels with "、" and appends "权限说明". Unrecognised names add nothing, and a
 * null or wholly unrecognised list falls back to "相关权限说明".
 */
package app.picker.permission;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PermissionLabels {
    /**
     * Example: [CAMERA, RECORD_AUDIO, CAMERA] gives the set {相机, 麦克风} and then "相机、麦克风权限说明", or
     * the same with the two labels swapped, because HashSet iteration order is not defined.
     */
    public static String getPermissionString(List<String> permissions) {
        return joinLabels(toLabelSet(permissions));
    }

    public static String joinLabels(Set<String> labels) {
        // Null and empty sets share the fallback text, which gets no separator or suffix added.
        if (labels == null || labels.isEmpty()) {
            return "相关权限说明";
        }
        StringBuilder builder = new StringBuilder();
        for (String label : labels) {
            // An empty builder marks the first label, so the separator goes only between labels
            // and never before the first one.
            if (builder.length() == 0) {
                builder.append(label);
            } else {
                builder.append("、").append(label);
            }
        }
        // The suffix is appended once after the loop, so a single label gives for example
        // "相机权限说明".
        return builder.append("权限说明").toString();
    }

    public static Set<String> toLabelSet(List<String> permissions) {
        // A HashSet drops duplicate labels; its iteration order, which joinLabels follows, is
        // unspecified.
        Set<String> labels = new HashSet<>();
        // A null list returns the empty set instead of throwing, and joinLabels turns that into
        // the fallback text.
        if (permissions == null) {
            return labels;
        }
        for (String permission : permissions) {
            // A String switch compares with equals; a null element makes this switch throw
            // NullPointerException, so list entries must be non-null.
            switch (permission) {
                // Cases that fall through to one shared add group related permissions under one
                // label; for example, READ_CALENDAR and WRITE_CALENDAR both yield 日历.
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR":
                    labels.add("日历");
                    break;
                case "android.permission.CAMERA":
                    labels.add("相机");
                    break;
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                    labels.add("通讯录");
                    break;
                case "android.permission.RECORD_AUDIO":
                    labels.add("麦克风");
                    break;
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS":
                    labels.add("电话");
                    break;
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                    labels.add("通话记录");
                    break;
                // The background and foreground body-sensor permissions map to the same label.
                case "android.permission.BODY_SENSORS_BACKGROUND":
                case "android.permission.BODY_SENSORS":
                    labels.add("身体传感器");
                    break;
                case "android.permission.ACTIVITY_RECOGNITION":
                    labels.add("身体活动");
                    break;
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.READ_SMS":
                    labels.add("短信");
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    labels.add("安装应用");
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    labels.add("悬浮窗");
                    break;
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_FINE_LOCATION":
                    labels.add("位置");
                    break;
                case "android.permission.WRITE_SETTINGS":
                    labels.add("修改系统设置");
                    break;
                case "android.permission.NOTIFICATION_SERVICE":
                    labels.add("通知");
                    break;
                case "android.permission.ACCESS_NOTIFICATION_POLICY":
                    labels.add("勿扰");
                    break;
                case "android.permission.PACKAGE_USAGE_STATS":
                    labels.add("查看应用使用情况");
                    break;
                case "android.permission.BIND_VPN_SERVICE":
                    labels.add("VPN");
                    break;
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE":
                    labels.add("通知栏监听");
                    break;
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    labels.add("所有文件访问管理");
                    break;
                case "com.android.permission.GET_INSTALLED_APPS":
                    labels.add("读取应用列表");
                    break;
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS":
                    labels.add("忽略电池优化");
                    break;
                case "android.permission.SCHEDULE_EXACT_ALARM":
                    labels.add("查看闹钟提醒");
                    break;
                case "android.permission.PICTURE_IN_PICTURE":
                    labels.add("画中画");
                    break;
                // Names are matched literally, so a permission string missing from these cases
                // yields no label even if it belongs to a listed group.
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    labels.add("存储");
                    break;
                case "android.permission.BLUETOOTH_ADVERTISE":
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_SCAN":
                    labels.add("蓝牙");
                    break;
                case "android.permission.POST_NOTIFICATIONS":
                    labels.add("发送通知");
                    break;
                case "android.permission.NEARBY_WIFI_DEVICES":
                    labels.add("附近的设备");
                    break;
                case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                    labels.add("照片和视频");
                    break;
                case "android.permission.READ_MEDIA_AUDIO":
                    labels.add("音乐和音频");
                    break;
                case "android.permission.ACCESS_MEDIA_LOCATION":
                    labels.add("读取媒体文件位置");
                    break;
                // Any permission not listed is skipped silently and contributes no label.
                default:
                    break;
            }
        }
        return labels;
    }
}
