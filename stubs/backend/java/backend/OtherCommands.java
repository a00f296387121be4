package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The commands of health check-in, school notices, points, proxy sign-in and teaching evaluation.
 */
class OtherCommands {
    static void register(Backend b) {
        b.register("User_Class_And_Sign_Info", OtherCommands::classAndSignInfo);
        b.register("Healthy_Punch_The_Clock", OtherCommands::punchTheClock);
        b.register("P_TongZhi_List", OtherCommands::noticeList);
        b.register("P_TongZhi_View", OtherCommands::noticeView);
        b.register("E_Question_Info_End", OtherCommands::questionInfoEnd);
        b.register("E_Last_List_End", OtherCommands::lastListEnd);
        // The notices' attachments are served as files; each row keeps the address.
        for (JsonElement element : b.table("school_notices")) {
            JsonObject notice = element.getAsJsonObject();
            String name = Backend.str(notice, "file_name");
            if (!name.isEmpty()) {
                String stored = "notice_" + Backend.str(notice, "pk_anlaxy_notice") + name.substring(Math.max(0, name.lastIndexOf('.')));
                notice.addProperty("file_url", b.putFile(stored, Backend.str(notice, "file_text").getBytes(StandardCharsets.UTF_8)));
            }
        }
    }

    private static final String[] HEALTH_FIELDS = {"body_condition", "situation", "city", "return_to_school",
            "return_date", "vehicle", "train_number_and_flight", "ticket_photo"};
    /** What a new day's check-in keeps from the last one: the hometown and the journey back. */
    private static final String[] HEALTH_KEPT = {"city", "return_to_school", "return_date", "vehicle",
            "train_number_and_flight", "ticket_photo"};

    /** The user's latest check-in record, or null. */
    private static JsonObject lastSign(Backend b, JsonObject user) {
        JsonObject last = null;
        for (JsonElement element : b.table("health_signs")) {
            JsonObject row = element.getAsJsonObject();
            if (Backend.str(row, "userId").equals(Backend.str(user, "userId"))
                    && (last == null || Backend.str(row, "date").compareTo(Backend.str(last, "date")) >= 0)) {
                last = row;
            }
        }
        return last;
    }

    /** The class of the user and the check-in on record: today's answers, or what a new day keeps. */
    private static JsonElement classAndSignInfo(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("用户不存在");
        }
        String team = b.className(Backend.str(user, "userId"));
        JsonObject last = lastSign(b, user);
        boolean today = last != null && Backend.str(last, "date").equals(LocalDate.now().toString());
        JsonObject data = new JsonObject();
        data.addProperty("whether", today ? "1" : "0");
        data.addProperty("team_name", team);
        for (String field : HEALTH_FIELDS) {
            data.addProperty(field, "");
        }
        if (last != null) {
            for (String field : today ? HEALTH_FIELDS : HEALTH_KEPT) {
                data.addProperty(field, Backend.str(last, field));
            }
        }
        return Backend.ok(data);
    }

    /** Stores today's check-in: once a day, with the answers the form requires. */
    private static JsonElement punchTheClock(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("用户不存在");
        }
        JsonObject last = lastSign(b, user);
        String date = LocalDate.now().toString();
        if (last != null && Backend.str(last, "date").equals(date)) {
            return Backend.fail("今日已提交");
        }
        String condition = Backend.str(p, "body_condition");
        if (!condition.matches("[123]")) {
            return Backend.fail("身体状况有误");
        }
        if (!condition.equals("1") && Backend.str(p, "situation").isEmpty()) {
            return Backend.fail("请输入异常状描述");
        }
        if (Backend.str(p, "city").isEmpty()) {
            return Backend.fail("所在家乡不能为空");
        }
        String back = Backend.str(p, "return_to_school");
        if (!back.matches("[01]")) {
            return Backend.fail("是否返校有误");
        }
        if (back.equals("1")) {
            for (String field : new String[]{"return_date", "vehicle", "train_number_and_flight", "ticket_photo"}) {
                if (Backend.str(p, field).isEmpty()) {
                    return Backend.fail("返校信息不完整");
                }
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", Backend.str(user, "userId"));
        row.addProperty("date", date);
        for (String field : HEALTH_FIELDS) {
            row.addProperty(field, Backend.str(p, field));
        }
        b.table("health_signs").add(row);
        JsonObject reply = Backend.ok(new JsonObject());
        reply.addProperty("msg", "提交成功");
        return reply;
    }

    /** A notice as PNoticeBean reads it, with its author's name and picture. */
    private static JsonObject notice(Backend b, JsonObject row) {
        JsonObject author = b.find("users", "userId", Backend.str(row, "userId"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"pk_anlaxy_notice", "title", "note", "ts", "file_url", "file_name"}) {
            bean.addProperty(key, Backend.str(row, key));
        }
        bean.addProperty("user_name", author == null ? "" : Backend.str(author, "userName"));
        bean.addProperty("user_pic", author == null ? "" : Backend.str(author, "userimg"));
        int size = Backend.str(row, "file_text").getBytes(StandardCharsets.UTF_8).length;
        bean.addProperty("file_size", Backend.str(row, "file_name").isEmpty() ? ""
                : size < 1024 ? size + "B" : String.format(Locale.US, "%.1fKB", size / 1024.0));
        return bean;
    }

    /** The school notices, newest first. */
    private static JsonElement noticeList(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return UserCommands.failure("用户不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : b.table("school_notices")) {
            rows.add(element.getAsJsonObject());
        }
        rows.sort((x, y) -> Backend.str(y, "ts").compareTo(Backend.str(x, "ts")));
        JsonArray info = new JsonArray();
        for (JsonObject row : rows) {
            info.add(notice(b, row));
        }
        return UserCommands.success("查询成功", info);
    }

    private static JsonElement noticeView(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return UserCommands.failure("用户不存在");
        }
        JsonObject row = b.find("school_notices", "pk_anlaxy_notice", Backend.str(p, "pk_anlaxy_notice"));
        return row == null ? UserCommands.failure("公告不存在") : UserCommands.success("查询成功", notice(b, row));
    }

    /** The evaluation the parameters name when the caller has completed it, else null. */
    private static JsonObject evaluation(Backend b, JsonObject p, JsonObject user) {
        for (JsonElement element : b.table("evaluations")) {
            JsonObject row = element.getAsJsonObject();
            if (!Backend.str(row, "pk_relationship").equals(Backend.str(p, "pk_relationship"))
                    || !Backend.str(row, "pk_evalustion_questionnaire").equals(Backend.str(p, "pk_evalustion_questionnaire"))) {
                continue;
            }
            for (JsonElement answer : row.getAsJsonArray("answers")) {
                if (Backend.str(answer.getAsJsonObject(), "userId").equals(Backend.str(user, "userId"))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The average score of one item over every answer that scored it (0 when none did). */
    private static double itemScore(JsonObject evaluation, String item) {
        double sum = 0;
        int count = 0;
        for (JsonElement answer : evaluation.getAsJsonArray("answers")) {
            JsonObject scores = answer.getAsJsonObject().getAsJsonObject("scores");
            if (scores.has(item)) {
                sum += scores.get(item).getAsDouble();
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    /** The average of an index's item scores. */
    private static double indexScore(JsonObject evaluation, JsonObject index) {
        double sum = 0;
        JsonArray items = index.getAsJsonArray("items");
        for (JsonElement item : items) {
            sum += itemScore(evaluation, Backend.str(item.getAsJsonObject(), "pk"));
        }
        return items.size() == 0 ? 0 : sum / items.size();
    }

    private static String score(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** A completed evaluation: course, teacher, dates, the average and each index's score. */
    private static JsonElement questionInfoEnd(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("用户不存在");
        }
        JsonObject evaluation = evaluation(b, p, user);
        if (evaluation == null) {
            return Backend.fail("未找到已完成的教评");
        }
        JsonObject teacher = b.find("users", "userId", Backend.str(evaluation, "teacherId"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"pk_group", "group_name", "startdate", "enddate", "course_name", "pk_course",
                "pk_relationship", "pk_evalustion_questionnaire"}) {
            info.addProperty(key, Backend.str(evaluation, key));
        }
        info.addProperty("user_name", teacher == null ? "" : Backend.str(teacher, "userName"));
        info.addProperty("user_pic", teacher == null ? "" : Backend.str(teacher, "userimg"));
        JsonArray list = new JsonArray();
        double all = 0;
        int items = 0;
        for (JsonElement element : evaluation.getAsJsonArray("indexes")) {
            JsonObject index = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("score", score(indexScore(evaluation, index)));
            row.addProperty("code", Backend.str(index, "code"));
            row.addProperty("name", Backend.str(index, "name"));
            row.addProperty("pk_evaluation_comment_index", Backend.str(index, "pk_evaluation_comment_index"));
            list.add(row);
            for (JsonElement item : index.getAsJsonArray("items")) {
                all += itemScore(evaluation, Backend.str(item.getAsJsonObject(), "pk"));
                items++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("state", "1");
        reply.addProperty("msg", "查询成功");
        reply.addProperty("avgScore", score(items == 0 ? 0 : all / items));
        reply.add("quesiton_info", info);
        reply.add("second_result_list", list);
        return reply;
    }

    /** The items under one index of a completed evaluation, each with its average score. */
    private static JsonElement lastListEnd(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("用户不存在");
        }
        JsonObject evaluation = evaluation(b, p, user);
        if (evaluation == null) {
            return Backend.fail("未找到已完成的教评");
        }
        for (JsonElement element : evaluation.getAsJsonArray("indexes")) {
            JsonObject index = element.getAsJsonObject();
            if (Backend.str(index, "pk_evaluation_comment_index").equals(Backend.str(p, "pk_evaluation_comment_index"))) {
                JsonArray list = new JsonArray();
                for (JsonElement item : index.getAsJsonArray("items")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", Backend.str(item.getAsJsonObject(), "name"));
                    row.addProperty("score", score(itemScore(evaluation, Backend.str(item.getAsJsonObject(), "pk"))));
                    list.add(row);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("state", "1");
                reply.addProperty("msg", "查询成功");
                reply.add("last_result_list", list);
                return reply;
            }
        }
        return Backend.fail("指标不存在");
    }
}
