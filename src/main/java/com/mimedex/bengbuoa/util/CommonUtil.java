/*
 * App-wide helpers that reach the Application singleton through App.getInstance() for toasts,
 * screen density and connectivity. It also dispatches a home-screen function type to the screen it
 * opens. No helper keeps state, so each call reads the current system values.
 */
package com.mimedex.bengbuoa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.view.announcement.ManageAnnouncementListActivity;
import com.mimedex.bengbuoa.view.apply.ApplyTypeActivity;
import com.mimedex.bengbuoa.view.apply.DocumentInquiryTypeActivity;
import com.mimedex.bengbuoa.view.apply.MyApplyListActivity;
import com.mimedex.bengbuoa.view.apply.MyApprovalListActivity;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.view.meeting.MeetingRecordActivity;
import com.mimedex.bengbuoa.view.news.ManageNewsListActivity;
import com.mimedex.bengbuoa.view.questionnaire.QuestionnaireListActivity;
import com.mimedex.bengbuoa.view.restaurant.manage.ManageRestaurantListActivity;
import com.mimedex.bengbuoa.view.restaurant.ordering.RestaurantListActivity;
import com.mimedex.bengbuoa.view.schedule.ScheduleActivity;

public class CommonUtil {

    /**
     * Null or empty messages show nothing. The application context is used, so callers need not
     * pass a screen.
     */
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. At
        // density 2.75, 3.2dp gives 8.8 + 0.5 = 9.3, which becomes 9 instead of 8.
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service is missing or there is no active network. A
        // network that exists but is not yet connected also counts as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 首页和应用页的功能入口
     */
    public static void showApplicationActivity(Context context, int type) {
        // Each HomeFunctionInfo type opens one screen. The upcoming and completed cases share
        // MyApprovalListActivity and differ only by the status string, "1" or "2". Unknown types
        // reach default and do nothing.
        switch (type) {
            case HomeFunctionInfo.TYPE_UPCOMING_ARRANGEMENTS:
                MyApprovalListActivity.start(context, "1");
                break;
            case HomeFunctionInfo.TYPE_SUBMIT_APPLICATION:
                ApplyTypeActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_MY_APPLICATION:
                MyApplyListActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_COMPLETED_ARRANGEMENTS:
                MyApprovalListActivity.start(context, "2");
                break;
            case HomeFunctionInfo.TYPE_DOCUMENT_INQUIRY:
                DocumentInquiryTypeActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_SCHEDULE:
                ScheduleActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_MEETING:
                MeetingRecordActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_NEWS_MANAGEMENT:
                ManageNewsListActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_ANNOUNCEMENT_MANAGEMENT:
                ManageAnnouncementListActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_CANTEEN_ORDERING:
                RestaurantListActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_RESTAURANT_MANAGEMENT:
                ManageRestaurantListActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_QUESTIONNAIRE:
                QuestionnaireListActivity.start(context);
                break;
            case HomeFunctionInfo.TYPE_MORE:
                // The "more" entry switches to the application tab only when the caller's context
                // is MainActivity itself. From any other context it does nothing.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).showTab(MainActivity.TAB_APPLICATION);
                }
                break;
            default:
                break;
        }
    }
}
