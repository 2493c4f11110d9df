/*
 * Robolectric tests that drive the questionnaire screens end to end: the three list tabs, creating
 * simple and advanced questionnaires, editing topics, reading details, voting results and fill-in
 * answers, and the create-permission gate. Before each test the server is reset and a user logs
 * in, so every test starts from the same seeded data. Screens are reached by chaining `open`,
 * which takes the Intent the previous screen started, checks its target class and starts that
 * class. What the UI saved is then read back from the server, either through the app's API
 * (`myQuestionnaire`) or through raw HTTP (`mine`).
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.model.QuestionnaireInfo;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.QuestionnaireListParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.questionnaire.QuestionnaireListActivity;
import com.mimedex.bengbuoa.view.questionnaire.advanced.CreateAdvancedQuestionnaireActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.AddFillIssueActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.AddMultipleChoiceIssueActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.AddRemarkIssueActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.AddTypeSelectActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.CreateSimpleQuestionnaireActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.EditSimpleQuestionnaireActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.SimpleQuestionnaireDetailsActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.SimpleQuestionnaireFillDetailsListActivity;
import com.mimedex.bengbuoa.view.questionnaire.simple.SimpleQuestionnaireVotingResultsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mimedex.bengbuoa.MeetingTest.click;
import static com.mimedex.bengbuoa.MeetingTest.text;
import static com.mimedex.bengbuoa.MeetingTest.texts;
import static com.mimedex.bengbuoa.MeetingTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Questionnaires against the stand-in server, with zhangsan logged
 * in and the org tree cached. The contact picker is stood in for by handing its
 * result back. The app has no way to send a user's answers, so votes and fill-ins are seeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class QuestionnaireTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; each test only resets its data.
        TestSupport.startServer();
    }

    @Before
    public void loggedIn() throws Exception {
        // Resetting before every test keeps list counts exact, because questionnaires created in
        // one test would otherwise show up in another test's lists.
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.API_URL + "stub/reset").openConnection();
        // A failed reset fails here in setup, rather than later as a confusing list mismatch.
        assertEquals(200, c.getResponseCode());
        TestSupport.login("zhangsan");
        // A one-element array gives the lambda a flag it can set, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        CacheHelper.getInstance().getOrgStruct(list -> done[0] = true);
        // The org tree must be cached before any test opens the contact picker or maps user oids
        // to names.
        TestSupport.waitFor("org tree", () -> done[0]);
    }

    @Test
    public void listMineToAnswerAndAnswered() {
        QuestionnaireListActivity a = list();
        // The tab at index 2 is selected before the fragments are read by position, and the
        // assertions below assume they come back in tab order: mine, to answer, answered.
        MeetingTest.tab(a, 2);
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        View mine = tabs.get(0).getView().findViewById(R.id.list);
        View toAnswer = tabs.get(1).getView().findViewById(R.id.list);
        View answered = tabs.get(2).getView().findViewById(R.id.list);
        // Lists load asynchronously, so the test waits on all three row counts at once; checking
        // contents straight away would read half-filled lists.
        TestSupport.waitFor("lists", () -> texts(mine, R.id.tv_title).size() == 2
                && texts(toAnswer, R.id.tv_title).size() == 1 && texts(answered, R.id.tv_title).size() == 1);
        assertEquals(Arrays.asList("办公用品需求调查", "周末值班意向"), texts(mine, R.id.tv_title));
        assertEquals(Arrays.asList("已发布", "未发布"), texts(mine, R.id.tv_status));
        assertEquals(Arrays.asList("结果", "编辑"), texts(mine, R.id.tv_edit));
        assertEquals(Arrays.asList("食堂满意度调查"), texts(toAnswer, R.id.tv_title));
        assertEquals(Arrays.asList("截止时间: 2030-06-30 18:00:00"), texts(toAnswer, R.id.tv_end_time));
        // Rows in the to-answer tab show no status text, so the list of statuses is empty.
        assertEquals(Arrays.asList(), texts(toAnswer, R.id.tv_status));
        assertEquals(Arrays.asList("团建地点投票"), texts(answered, R.id.tv_title));
    }

    @Test
    public void createSimpleQuestionnaire() throws Exception {
        // The create menu item opens the simple-questionnaire form.
        CreateSimpleQuestionnaireActivity c = open(menu(list(), "简单问卷"), CreateSimpleQuestionnaireActivity.class);
        fillForm(c, "新年联欢会节目征集");
        View grid = c.findViewById(R.id.recyclerView);
        // Picking three users and deleting the middle one must leave the other two, in their
        // original order, in the stored answerer list.
        pickUsers(c, grid, "u0003", "u0004", "u0005");
        assertEquals(Arrays.asList("李四", "王五", "赵六"), texts(grid, R.id.tv_name));
        MeetingTest.row(grid, "王五").findViewById(R.id.iv_delete).performClick();
        TestSupport.waitFor("removed", () -> texts(grid, R.id.tv_name).size() == 2);
        click(c, R.id.tv_create);

        // A successful create moves on to the edit screen for the new questionnaire.
        EditSimpleQuestionnaireActivity e = open(c, EditSimpleQuestionnaireActivity.class);
        assertEquals("新年联欢会节目征集", text(e, R.id.tv_title));
        // The stored row is read straight from the server, so the check covers what was sent and
        // not just what the screen shows.
        JsonObject stored = mine("新年联欢会节目征集");
        assertEquals("u0003,u0005", stored.get("anserUserOids").getAsString());
        assertEquals("2031-01-10 18:00:00", stored.get("endTime").getAsString());
        // This value is expected after `fillForm` picks the visible-to-all option.
        assertEquals("2", stored.get("result").getAsString());
    }

    @Test
    public void createAdvancedQuestionnaireWithEvaluatorsAndAnswerers() throws Exception {
        CreateAdvancedQuestionnaireActivity c = open(menu(list(), "高级问卷"), CreateAdvancedQuestionnaireActivity.class);
        fillForm(c, "年度优秀员工评选");
        // Answerers and evaluators have separate grids, and each grid's picks are stored in its
        // own field.
        pickUsers(c, c.findViewById(R.id.rvAnswer), "u0003", "u0004");
        pickUsers(c, c.findViewById(R.id.rvEvaluator), "u0005");
        click(c, R.id.tv_create);

        EditSimpleQuestionnaireActivity e = open(c, EditSimpleQuestionnaireActivity.class);
        assertEquals("年度优秀员工评选", text(e, R.id.tv_title));
        JsonObject stored = mine("年度优秀员工评选");
        assertEquals("u0003,u0004", stored.get("anserUserOids").getAsString());
        assertEquals("u0005", stored.get("evaluatorUserOids").getAsString());
    }

    @Test
    public void editTopicsChoiceFillInAndRemark() {
        QuestionnaireListActivity a = list();
        View mine = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        // The test waits until the list shows one published and one unpublished item, so the later
        // return to "已发布", "已发布" can only come from the submit.
        TestSupport.waitFor("list", () -> texts(mine, R.id.tv_status).equals(Arrays.asList("已发布", "未发布")));
        // The edit screen is started with the questionnaire object as the server lists it, not
        // with one built by hand.
        EditSimpleQuestionnaireActivity.start(a, myQuestionnaire("qn04"));
        EditSimpleQuestionnaireActivity e = open(a, EditSimpleQuestionnaireActivity.class);
        // Each `add` call goes through the type picker, and each editor's save adds one row to the
        // edit screen's list.
        AddMultipleChoiceIssueActivity choice = add(e, R.id.tv_multiple_choice_question, AddMultipleChoiceIssueActivity.class);
        type(choice, R.id.et_title, "您希望哪天值班");
        options(choice).get(0).setText("周六");
        options(choice).get(1).setText("周日");
        // The right top-bar text acts as save.
        click(choice, R.id.topbar_right_text);
        AddFillIssueActivity fill = add(e, R.id.tv_fill_in_the_blanks, AddFillIssueActivity.class);
        type(fill, R.id.et_title, "联系电话");
        click(fill, R.id.topbar_right_text);
        AddRemarkIssueActivity remark = add(e, R.id.tv_remark, AddRemarkIssueActivity.class);
        type(remark, R.id.et_content, "请在周五前填写");
        click(remark, R.id.topbar_right_text);
        View list = e.findViewById(R.id.recyclerView);
        // Only choice and fill-in topics get a "Qn." prefix; the remark row shows its text as is.
        assertEquals(Arrays.asList("Q1.您希望哪天值班", "Q2.联系电话", "请在周五前填写"), texts(list, R.id.tv_title));

        // A topic comes back from its editor as the same topic: changed in place, then deleted.
        MeetingTest.row(list, "Q1.您希望哪天值班").performClick();
        // Tapping a row reopens the editor with the topic's saved options, so index 1 still holds
        // the second option.
        choice = open(e, AddMultipleChoiceIssueActivity.class);
        assertEquals("周日", options(choice).get(1).getText().toString());
        type(choice, R.id.et_title, "您希望哪些天值班");
        // Switching to multiple choice is what makes the saved type 2 checked below.
        click(choice, R.id.rb_multiple);
        click(choice, R.id.topbar_right_text);
        MeetingTest.row(list, "Q2.联系电话").performClick();
        click(open(e, AddFillIssueActivity.class), R.id.tv_delete);
        // Deleting asks for confirmation first; the positive button confirms it.
        MeetingTest.press(DialogInterface.BUTTON_POSITIVE);
        // With the fill-in topic gone, the remaining choice topic keeps the number Q1.
        assertEquals(Arrays.asList("Q1.您希望哪些天值班", "请在周五前填写"), texts(list, R.id.tv_title));

        click(e, R.id.tv_submit);
        // The edit screen finishes once the submit completes, so the server read below happens
        // after the save.
        TestSupport.waitFor("submitted", e::isFinishing);
        List<QuestionnaireTopicInfo> saved = MeetingTest.api().getSimpleQuestionnaireDetails("qn04").blockingFirst().obj;
        // Two topics remain after the delete: the choice topic and the remark.
        assertEquals(2, saved.size());
        assertEquals(2, saved.get(0).type);
        assertEquals("周六", saved.get(0).questionnaireAnswerList.get(0).itemName);
        assertEquals("请在周五前填写", saved.get(1).title);
        TestSupport.waitFor("list updated", () -> texts(mine, R.id.tv_status).equals(Arrays.asList("已发布", "已发布")));
    }

    @Test
    public void openOneAndSeeItsTopics() {
        QuestionnaireListActivity a = list();
        View toAnswer = a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        // The to-answer list must have rows before one can be tapped.
        TestSupport.waitFor("list", () -> !texts(toAnswer, R.id.tv_title).isEmpty());
        MeetingTest.row(toAnswer, "食堂满意度调查").performClick();
        SimpleQuestionnaireDetailsActivity d = open(a, SimpleQuestionnaireDetailsActivity.class);
        View topics = d.findViewById(R.id.recyclerView);
        // The test waits for the remark text because it appears among the topic rows;
        // `containsAll` is used since the title list holds more than the three numbered topics.
        TestSupport.waitFor("topics", () -> texts(topics, R.id.tv_title).contains("感谢您的参与"));
        assertTrue(texts(topics, R.id.tv_title).containsAll(Arrays.asList(
                "Q1.您对饭菜的总体评价", "Q2.希望增加哪些菜品", "Q3.其他意见和建议")));
        // Option names are listed across all topics in topic order.
        assertEquals(Arrays.asList("满意", "一般", "不满意", "面食", "川菜", "粤菜"), texts(topics, R.id.tv_name));
    }

    @Test
    public void seeTheVotingResults() {
        // A plain Activity serves only as the launcher, so the screen can be opened by oid without
        // going through the list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleQuestionnaireDetailsActivity.start(host, "qn01");
        SimpleQuestionnaireDetailsActivity d = open(host, SimpleQuestionnaireDetailsActivity.class);
        View topics = d.findViewById(R.id.recyclerView);
        TestSupport.waitFor("topics", () -> find(topics, "查看投票结果") != null);
        ((View) find(topics, "查看投票结果").getParent()).performClick();
        SimpleQuestionnaireVotingResultsActivity v = open(d, SimpleQuestionnaireVotingResultsActivity.class);
        View results = v.findViewById(R.id.recyclerView);
        // The test waits until all six option scores are shown before comparing them.
        TestSupport.waitFor("results", () -> texts(results, R.id.tv_score).size() == 6);
        assertEquals(Arrays.asList("Q1.您对饭菜的总体评价", "Q2.希望增加哪些菜品", "Q3.其他意见和建议"), texts(results, R.id.tv_title));
        assertEquals(Arrays.asList("满意", "一般", "不满意", "面食", "川菜", "粤菜"), texts(results, R.id.tv_name));
        // Scores line up one to one with the option names above.
        assertEquals(Arrays.asList("2", "0", "0", "2", "1", "0"), texts(results, R.id.tv_score));
    }

    @Test
    public void seeTheFillInAnswersOfATopic() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleQuestionnaireVotingResultsActivity.start(host, "qn01");
        SimpleQuestionnaireVotingResultsActivity v = open(host, SimpleQuestionnaireVotingResultsActivity.class);
        View results = v.findViewById(R.id.recyclerView);
        TestSupport.waitFor("results", () -> texts(results, R.id.tv_title).contains("Q3.其他意见和建议"));
        // Tapping the fill-in topic's result row opens the list of its answers.
        MeetingTest.row(results, "Q3.其他意见和建议").performClick();
        SimpleQuestionnaireFillDetailsListActivity f = open(v, SimpleQuestionnaireFillDetailsListActivity.class);
        // The answer screen's title is the topic text without its "Q3." prefix.
        assertEquals("其他意见和建议", text(f, R.id.tv_title));
        View answers = f.findViewById(R.id.recyclerView);
        TestSupport.waitFor("answers", () -> !texts(answers, R.id.tv_content).isEmpty());
        assertEquals(Arrays.asList("希望延长晚餐时间", "菜品再丰富些"), texts(answers, R.id.tv_content));
    }

    /** The create menu is offered only to a user with the questionnaire permission. */
    @Test
    public void createMenuNeedsThePermission() {
        // Logging in here replaces the user set up in `loggedIn`, so the list checks this second
        // user's permission.
        TestSupport.login("lisi");
        QuestionnaireListActivity a = list();
        // The test waits until the latest dialog is no longer showing before checking the plus
        // button.
        TestSupport.waitFor("check", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.topbar_right_img).getVisibility());
    }

    // ---- helpers ----

    /** The screen the given one started last, from its Intent sent through a Parcel as between processes. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // The test waits until some start is queued, then takes it; a start for another class
        // fails the class-name assertion.
        TestSupport.waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = TestSupport.nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The Intent is written to a Parcel and read back, so extras that cannot be parcelled fail
        // here as they would between processes.
        Parcel p = Parcel.obtain();
        next.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(p);
        // The Parcel is recycled once the copy is made.
        p.recycle();
        // Without the app's class loader, Parcelable extras in the copied Intent could not be
        // unmarshalled.
        sent.setExtrasClassLoader(cls.getClassLoader());
        return TestSupport.start(cls, sent);
    }

    /** The questionnaire entry of the application grid. */
    static QuestionnaireListActivity list() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The application grid's questionnaire entry is followed the same way a tap on the home
        // screen would.
        CommonUtil.showApplicationActivity(host, HomeFunctionInfo.TYPE_QUESTIONNAIRE);
        return open(host, QuestionnaireListActivity.class);
    }

    /** Opens the create menu (shown once the permission check passed) and picks an item. */
    static Activity menu(QuestionnaireListActivity a, String item) {
        View plus = a.findViewById(R.id.topbar_right_img);
        // The plus button stays hidden until the permission check passes, so the test waits for it
        // to become visible.
        TestSupport.waitFor("create menu", () -> plus.getVisibility() == View.VISIBLE);
        plus.performClick();
        // Menu items are found by their text in the latest popup window.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
        return a;
    }

    /** Title, description, end time 2031-01-10 18:00 and results visible to all. */
    static void fillForm(Activity c, String title) {
        type(c, R.id.et_title, title);
        type(c, R.id.et_content, "请大家积极参与");
        click(c, R.id.tv_end_time);
        // Clicking the end-time field opens a picker, and `pickTime` answers it with the test's
        // fixed date and time.
        MeetingTest.pickTime(2031, 1, 10, 18, 0);
        click(c, R.id.tv_view_range);
        // The view-range choice is a popup as well, picked by its text.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "对所有人可见").performClick();
    }

    /** Taps the "+" of a picked-user grid and hands back the contact picker's answer. */
    static void pickUsers(Activity c, View grid, String... oids) {
        ViewGroup g = (ViewGroup) grid;
        // The "+" cell is the grid's last child, after any users already picked.
        g.getChildAt(g.getChildCount() - 1).findViewById(R.id.iv_avatar).performClick();
        TestSupport.waitFor("idle", () -> true);
        ArrayList<UserInfo> users = new ArrayList<>();
        for (String oid : oids) {
            users.add(MeetingTest.user(oid));
        }
        // The picker's answer is delivered as the result for ContactSelectActivity, carrying the
        // users under the key the screen reads.
        MeetingTest.pickerResult(c, "ContactSelectActivity", new Intent().putParcelableArrayListExtra("RESULT_DATA_USER", users));
    }

    /** Opens a topic editor through the edit screen's "+" and the type picker. */
    static <T extends Activity> T add(EditSimpleQuestionnaireActivity e, int kind, Class<T> cls) {
        click(e, R.id.topbar_right_img);
        AddTypeSelectActivity select = open(e, AddTypeSelectActivity.class);
        // `kind` is the view id of the type option to tap in the picker.
        click(select, kind);
        return open(select, cls);
    }

    /**
     * Returns one option EditText per row of the option list, in row order; a fresh editor has at
     * least the two rows the tests fill.
     */
    static List<EditText> options(AddMultipleChoiceIssueActivity choice) {
        LinearLayout rows = choice.findViewById(R.id.ll_options);
        List<EditText> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(rows.getChildAt(i).findViewById(R.id.et_option));
        }
        return out;
    }

    static QuestionnaireInfo myQuestionnaire(String oid) {
        QuestionnaireListParams p = new QuestionnaireListParams();
        // Uses the same filter as `mine`: status 1 for the creating user's oid.
        p.setStatus(1);
        p.setUserOid("u0002");
        // Only the page this call returns is searched; a missing oid fails with an AssertionError
        // naming it.
        for (QuestionnaireInfo q : MeetingTest.api().getQuestionnaireList(p).blockingFirst().obj.list) {
            if (q.oid.equals(oid)) {
                return q;
            }
        }
        throw new AssertionError(oid);
    }

    /** zhangsan's questionnaire with this title as the server stores it. */
    static JsonObject mine(String title) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.API_URL + "app/questionnaire/getQuestionnairePage").openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST with the JSON body
        // below.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // A limit of 50 covers the seeded rows plus those created by one test.
        c.getOutputStream().write("{\"status\":1,\"userOid\":\"u0002\",\"limit\":50}".getBytes(StandardCharsets.UTF_8));
        JsonObject page = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Rows sit under obj.list; the first row whose title matches exactly is returned, and none
        // fails with the title.
        for (JsonElement row : page.getAsJsonObject("obj").getAsJsonArray("list")) {
            if (title.equals(row.getAsJsonObject().get("title").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError(title);
    }

    /** The TextView under root that shows this text, or null. */
    static TextView find(View root, String text) {
        // `contentEquals` compares the shown CharSequence by content, so styled text matches as
        // well as a plain String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The search is depth first in child order and returns the first match; the loop only runs
        // for ViewGroups, so a leaf view that does not match ends with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
