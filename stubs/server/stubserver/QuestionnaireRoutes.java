// Stand-in for the app's servers (stubserver.StubServer): questionnaires.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Questionnaires: the three lists, create (simple and advanced), save the topics, the topics with
 * their vote counts, and the fill-in answers of one topic (the create permission check is
 * SysManageRoutes', on the seeded DiaoChaWenJuan flag).
 * Tables (seed-questionnaire.json):
 * - questionnaire: the QuestionnaireInfo fields, plus "anserUserOids" and "evaluatorUserOids"
 *   (comma lists); status "0" created, "1" published (its topics are saved);
 * - questionnaireTopic: {questionnaireInfoOid, type 1 single / 2 multiple / 3 fill-in / 4 remark,
 *   isRequired, sortNum, title, description};
 * - questionnaireOption: {questionnaireTopicOid, itemName, sortNum};
 * - questionnaireVote: {questionnaireInfoOid, questionnaireTopicOid, questionnaireOptionOid, userOid};
 * - questionnaireFill: {questionnaireInfoOid, questionnaireTopicOid, userOid, content, createTime}.
 * The app has no endpoint that sends a user's answers, so votes and fill-ins come from the seed.
 */
final class QuestionnaireRoutes {
    private static final String NOT_FOUND = "问卷不存在";

    private QuestionnaireRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-questionnaire.json");
        oa.add("app/questionnaire/getQuestionnairePage", QuestionnaireRoutes::page);
        oa.add("app/questionnaire/saveQuestionnaireInfo", QuestionnaireRoutes::create);
        oa.add("app/questionnaire/saveQuestionnaireQuestion", QuestionnaireRoutes::saveTopics);
        oa.add("app/questionnaire/getQuestionnaireQuestionList", QuestionnaireRoutes::topics);
    }

    /** status 1: created by me; 2: mine to answer, published and not yet answered; 3: answered by me. */
    private static Object page(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.require("userOid")), "oid");
        int status = r.integer("status", 1);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject q : OaCoreRoutes.newestFirst(Store.get().table("questionnaire"), "createTime")) {
            boolean answerer = split(Store.str(q, "anserUserOids")).contains(me);
            boolean answered = answered(Store.str(q, "oid"), me);
            if (status == 1 ? me.equals(Store.str(q, "createBy"))
                    : answerer && (status == 3 ? answered : !answered && "1".equals(Store.str(q, "status")))) {
                rows.add(q);
            }
        }
        return Routes.page(rows, r);
    }

    private static boolean answered(String questionnaireOid, String userOid) {
        for (String table : new String[]{"questionnaireVote", "questionnaireFill"}) {
            for (JsonObject a : Store.get().findAll(table, "questionnaireInfoOid", questionnaireOid)) {
                if (userOid.equals(Store.str(a, "userOid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A new questionnaire of the user, not yet published; advanced when it names evaluators. */
    private static Object create(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.require("userOid")), "oid");
        String answerers = r.str("anserUserOids", "");
        String evaluators = r.str("evaluatorUserOids", "");
        for (String oid : split(answerers + "," + evaluators)) {
            OaCoreRoutes.user(oid);
        }
        String now = Store.now();
        return Store.get().insert("questionnaire", Store.obj("title", r.require("title"),
                "description", r.require("description"), "startTime", now, "endTime", r.require("endTime"),
                "type", evaluators.isEmpty() ? "1" : "2", "result", r.require("result"), "createBy", me,
                "createTime", now, "status", "0", "anserUserOids", answerers, "evaluatorUserOids", evaluators));
    }

    /** Replaces the questionnaire's topics and options by those of jsonString and publishes it. */
    private static Object saveTopics(Request r) throws ApiError {
        JsonObject q = questionnaire(r.require("questionnaireInfoOid"));
        if (!Store.str(q, "createBy").equals(r.str("userOid"))) {
            throw new ApiError("只有发起人可以编辑问卷");
        }
        JsonArray list = new JsonParser().parse(r.require("jsonString")).getAsJsonArray();
        if (list.size() == 0) {
            throw new ApiError("请添加题目");
        }
        Store s = Store.get();
        String qOid = Store.str(q, "oid");
        synchronized (s) {
            for (JsonObject t : s.findAll("questionnaireTopic", "questionnaireInfoOid", qOid)) {
                for (JsonObject o : s.findAll("questionnaireOption", "questionnaireTopicOid", Store.str(t, "oid"))) {
                    s.delete("questionnaireOption", Store.str(o, "oid"));
                }
                s.delete("questionnaireTopic", Store.str(t, "oid"));
            }
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject();
                JsonObject topic = s.insert("questionnaireTopic", Store.obj("questionnaireInfoOid", qOid,
                        "type", t.get("type").getAsInt(), "isRequired", t.has("isRequired") ? t.get("isRequired").getAsInt() : 2,
                        "sortNum", t.get("sortNum").getAsInt(), "title", Store.str(t, "title"),
                        "description", Store.str(t, "description")));
                JsonElement options = t.get("questionnaireAnswerList");
                for (JsonElement o : options == null || !options.isJsonArray() ? new JsonArray() : options.getAsJsonArray()) {
                    s.insert("questionnaireOption", Store.obj("questionnaireTopicOid", Store.str(topic, "oid"),
                            "itemName", Store.str(o.getAsJsonObject(), "itemName"),
                            "sortNum", o.getAsJsonObject().get("sortNum").getAsInt()));
                }
            }
            s.update("questionnaire", qOid, Store.obj("status", "1"));
        }
        return "";
    }

    /**
     * A questionnaire's oid: its topics by sortNum, each option with its vote count as score. A
     * fill-in topic's oid: its answers, each a type-3 row whose description is the answer.
     */
    private static Object topics(Request r) throws ApiError {
        String oid = r.require("questionnaireInfoOid");
        Store s = Store.get();
        JsonObject topic = s.get("questionnaireTopic", oid);
        JsonArray out = new JsonArray();
        if (topic != null) {
            int n = 0;
            for (JsonObject f : s.findAll("questionnaireFill", "questionnaireTopicOid", oid)) {
                out.add(Store.obj("oid", Store.str(f, "oid"), "questionnaireInfoOid", Store.str(topic, "questionnaireInfoOid"),
                        "type", 3, "sortNum", ++n, "title", Store.str(topic, "title"), "description", Store.str(f, "content")));
            }
            return out;
        }
        questionnaire(oid);
        for (JsonObject t : bySortNum(s.findAll("questionnaireTopic", "questionnaireInfoOid", oid))) {
            JsonObject v = t.deepCopy();
            JsonArray options = new JsonArray();
            for (JsonObject o : bySortNum(s.findAll("questionnaireOption", "questionnaireTopicOid", Store.str(t, "oid")))) {
                JsonObject option = o.deepCopy();
                option.addProperty("score", String.valueOf(s.findAll("questionnaireVote", "questionnaireOptionOid",
                        Store.str(o, "oid")).size()));
                options.add(option);
            }
            v.add("questionnaireAnswerList", options);
            out.add(v);
        }
        return out;
    }

    private static JsonObject questionnaire(String oid) throws ApiError {
        JsonObject q = Store.get().get("questionnaire", oid);
        if (q == null) {
            throw new ApiError(NOT_FOUND);
        }
        return q;
    }

    private static List<JsonObject> bySortNum(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("sortNum").getAsInt(), b.get("sortNum").getAsInt());
            }
        });
        return out;
    }

    private static List<String> split(String oids) {
        List<String> out = new ArrayList<String>();
        for (String oid : String.valueOf(oids).split(",")) {
            if (!oid.trim().isEmpty() && !"null".equals(oid.trim())) {
                out.add(oid.trim());
            }
        }
        return out;
    }
}
