/*
 * Holds shared string and number constants, grouped into static nested classes by use: parent
 * codes, preference keys, intent extra keys, event keys, a web page path template, file suffixes,
 * MIME types and a video size limit. Nothing here has behaviour. Changing a value changes the key
 * under which data is stored or looked up, so data saved under the old value is no longer found.
 */
package com.mimedex.bengbuoa.util;

import android.annotation.SuppressLint;

/**
 * Both annotations only silence compiler and Android lint warnings; they change nothing at
 * runtime.
 */
@SuppressWarnings("ALL")
@SuppressLint("SdCardPath")
public final class C {


    /**
     * Each value equals its own field name. As static final String literals these are compile-time
     * constants, inlined into the classes that use them, so a changed value takes effect there
     * only after those classes are recompiled.
     */
    public final static class ParentCode {
        public final static String USER_SEX = "USER_SEX";
        public final static String MEAL_TIME = "MEAL_TIME";
        public final static String SEAL_TYPE = "SEAL_TYPE";
        //OA
        public final static String WORK_TIME = "WORK_TIME";
        public final static String DINNER_TYPE = "DINNER_TYPE";//餐次
        public final static String REJECTION_TYPE = "REJECTION_TYPE";//不取餐原因
        public final static String PROBLEM_STATUS = "PROBLEM_STATUS";//问题类型
        public final static String LEAVE_TYPE = "LEAVE_TYPE";//请假类型
        public final static String AUDIT_RECORD_TYPE = "AUDIT_RECORD_TYPE";//申请类型
    }

    /**
     * Keys for stored preferences. Several fields in this group are not final: they can be
     * reassigned at runtime, are not compile-time constants, and so cannot serve as switch case
     * labels.
     */
    public static final class PrefName {

        public static final String PREF_LOGIN_USER_INFO = "pref_login_user_info";
        public static final String PREF_IS_LOGIN = "is_login";
        /**
         * Holds the same text, user_name, as IntentKey.USER_NAME; the two fields are
         * interchangeable wherever that exact string is expected.
         */
        public static final String PREF_LOGIN_NAME = "user_name";
        //        GesturePassword用于保存用户的手势密码，EnableGesturePassword用于保存用户是否开始手势密码
        public static String GesturePassword = "GesturePassword";
        public static String EnableGesturePassword = "EnableGesturePassword";

        public static String PREF_SET_OTHER_COUNT = "pref_set_other_count";
        public static String PREF_IS_FIRSTIN_APP = "pref_is_firstin_app";

        /**
         * The value is mixed case while most keys here are lower case; string keys match
         * case-sensitively, so the exact text must be used.
         */
        public static String SCHEDULEREMINDER = "ScheduleReminder";
        public final static String STARTTIME = "startTime";
        public final static String WEEKSTART = "weekStart";
        public final static String GUESTRE_PWD = "GUESTRE_PWD";
        public final static String SYN_YOURPHONE_SCHEDULE = "SYN_YOURPHONE_SCHEDULE";//同步手机日程
    }

    /**
     * Keys for extras passed between screens. Every value in this group is distinct, so a new key
     * needs text not already used here, or two extras put in one Intent would overwrite each
     * other.
     */
    public static final class IntentKey {
        public static final String INFO = "info";

        public static final String TITLE = "title";
        public static final String DATE_STRING = "date_string";
        public static final String TYPE = "type";//消息()类型 ，通知公告
        public static final String GESTURE_ACTION = "gesture_action";
        public static final String COMMON_OID = "common_oid";
        public static final String USER_OID = "user_oid";
        public static final String ORG_STRUCT_INFO = "org_struct_info";
        public static final String ORG_STRUCT_LIST = "org_struct_list";

        public static final String ANNOUNCEMENT_INFO = "announcement_info";
        public static final String FOOD_INFO = "food_info";

        public static final String CONTENT = "content";
        public static final String IS_ENABLE = "is_enable";

        public static final String RESTAURANT_ORDER_OID = "restaurant_order_oid";
        public static final String QUESTIONNAIRE_TOPIC_INFO = "questionnaire_topic_info";
        public static final String QUESTIONNAIRE_INFO = "questionnaire_info";
        public static final String IS_CREATE = "is_create";
        public static final String IS_CONFIRM = "is_confirm";

        public static final String USER_NAME = "user_name";
        public static final String SELECT_CITY = "select_city";

        public static final String RESTAURANT_OID = "restaurant_oid";
        public static final String RESTAURANT_INFO = "restaurant_info";
        public static final String RESTAURANT_ORDER_INFO = "restaurant_order_info";
        public static final String STATUS = "status";
        public static final String SELECT_TYPE = "select_type";
        public static final String PERMISSION_INFO = "permission_info";
        public static final String IS_MEETING_REGION = "is_meeting_region";
        public static final String MEETING_ROOM_INFO = "meeting_room_info";
        public static final String MEETING_REGION_INFO = "meeting_region_info";
        public static final String HELP_INFO = "help_info";

        public static final String STAMP_TYPE_INFO = "stamp_type_info";
        public static final String STAMP_NAME_INFO = "stamp_name_info";
        public static final String IS_STAMP_TYPE = "is_stamp_type";

        public static final String APPLY_INFO = "apply_info";
        public static final String LINK_TEL = "link_tel";

        public static final String ORDER_STATISTICS_PARAMS = "order_statistics_params";

        public static final String MENU_CLASSIFICATION_INFO = "menu_classification_info";
        public static final String SELECT_INFO = "select_info";
        public static final String IS_MANAGE = "is_manage";

        public static final String APPROVAL_STATUS = "approval_status";

        public static final String MY_NEWS_RELEASE_STATUS = "my_news_release_status";

        public static final String APPLY_OID = "apply_oid";

        public static final String NEWS_INFO = "news_info";

        public static final String ANNOUNCEMENT_TYPE_OID = "announcement_type_oid";

        public static final String FEEDBACK_INFO = "feedback_info";

        public static final String RESTAURANT_FEEDBACK_OID = "restaurant_feedback_oid";
        public static final String SYS_FEEDBACK_OID = "sys_feedback_oid";
        public static final String IS_MY_FEEDBACK = "is_my_feedback";

        public static final String SHOW_ALL = "show_all";

        public static final String MULTI = "multi";//表示多选
        public static final String IS_SELECT = "is_select";//选择
        public static final String IS_SEARCH = "is_search";//搜索
    }

    /**
     * Event names as distinct strings, plus two int codes kept apart from them.
     */
    public static final class EventKey {
        public static final String UPDATE_USER_INFO = "update_user_info";

        public static final String UPDATE_NEWS_ZAN = "update_news_zan";

        public static final String UPDATE_FEEDBACK_LIST = "update_feedback_list";

        public static final String UPDATE_ORG_STRUCT = "update_org_struct";

        public static final String ADD_SIMPLE_QUESTIONNAIRE = "add_simple_questionnaire";

        public static final String MODIFY_SIMPLE_QUESTIONNAIRE = "modify_simple_questionnaire";

        public static final String DELETE_SIMPLE_QUESTIONNAIRE = "delete_simple_questionnaire";

        public static final String UPDATE_ORDER_INFO = "update_order_info";

        public static final String UPDATE_QUESTIONNAIRE_LIST = "update_questionnaire_list";

        public static final String UPDATE_ANNOUNCEMENT_ZAN = "update_announcement_zan";

        public static final String ADD_EDIT_SCHEDULE = "add_edit_schedule";

        public static final String ADD_EDIT_LEADER_SCHEDULE = "add_edit_leader_schedule";

        public static final String UPDATE_APPLY_DETAILS = "update_apply_details";


        /**
         * 更新日历日期标记：
         * 1 更新全部
         * 2 更新已选周
         */
        public static final int UPDATE_CALENDER_EVENT = 1;
        public static final int UPDATE_CALENDER_WEEKSTR = 2;
    }

    /**
     * Format template with three %s slots that String.format fills in order; oid a1, type 2 and
     * userOid u9 give app/detail?oid=a1&type=2&userOid=u9. It is a relative path with no host, and
     * the values are inserted as given, so any escaping must happen before formatting.
     */
    public static final class WebviewUrl {
        public static final String NEWS_DETAILS = "app/detail?oid=%s&type=%s&userOid=%s";
    }

    /**
     * Each suffix includes the leading dot, so it is appended straight to a base name: "clip" +
     * MP4 gives clip.mp4.
     */
    public static final class FileSuffix {
        public static final String APK = ".apk";
        public static final String JPG = ".jpg";
        public static final String PNG = ".png";
        public static final String BMP = ".bmp";
        public static final String MP4 = ".mp4";

        public static final String M4A = ".m4a";
        public static final String AAC = ".aac";
        /**
         * The field names differ from their text here: AMR_NB holds .amr and THREE_3GPP holds
         * .3gp.
         */
        public static final String AMR_NB = ".amr";
        public static final String THREE_3GPP = ".3gp";
    }

    public static final class MimeType {
        public static final String MIME_GIF = "image/gif";
        public static final String MIME_BMP = "image/x-MS-bmp";
        public static final String MIME_PNG = "image/png";
        public static final String MIME_JPEG = "image/jpeg";

        public static final String MIME_VIDEO_ALL = "video/*";
        public static final String MIME_VIDEO_3GPP = "video/3gpp";
        public static final String MIME_LOCATION_GOOGLE = "location/google";
        public static final String MIME_MUSIC_LOVE = "music/love";
        public static final String MIME_MUSIC_XIA = "music/xia";
        public static final String MIME_TXT = "txt/txt";

        public static final String MIME_WAPPUSH_TEXT = "txt/wappush";
        public static final String MIME_WAPPUSH_SMS = "message/sms";
        public static final String MIME_AUDIO_MP4 = "audio/mp4";
        public static final String MIME_AUDIO_M4A = "audio/m4a";
        public static final String MIME_AUDIO_AAC = "audio/aac";
        public static final String MIME_AUDIO_AMR_NB = "audio/amr";
        public static final String MIME_AUDIO_3GPP = "audio/3gpp";
    }

    //最大视频未压缩文件大小限制
    public static final long MAX_LOCAL_VIDEO_FILE_SIZE = 20 * 1024 * 1024;
}
