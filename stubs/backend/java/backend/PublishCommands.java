package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands of publishing club activities, activity search and my activities. Published
 * activities are rows of the "activities" table, keyed by ActivityId (the pk_anlaxy_rally of the
 * list rows), with the fields Get_Activity_info and Get_association_info read (ActivityName,
 * ActivityType, ActivityStartTime, ActivityEndTime, ActivityIntroduction, ActivityMaxUser,
 * ActivityAddress, ActivityUserPhone, ActivityBranch, index_pic, info_pic, none, none_pic,
 * Activityimg) and the form's own (pk_rally_type, begin_in_date, end_in_date, latitude, longitude,
 * credit, is_sign, scope, is_join_audit, send_group) besides; rally_status is "0" awaiting audit
 * and "1" approved (a row without it is approved); signups and collectUsers list the userIds that
 * signed up for it and collected it.
 */
class PublishCommands {
    /** The rows of one page of Activity_Rally_List. */
    private static final int PAGE_SIZE = 15;
    /** The send groups OrganizationActivityChooseType offers. */
    private static final List<String> SEND_GROUPS = List.of("-1", "1", "2", "3");

    static void register(Backend b) {
        b.register("Activity_Rally_Type_List", PublishCommands::typeList);
        b.register("Activity_Rally_Add", PublishCommands::add);
        b.register("Activity_Rally_Change", PublishCommands::change);
        b.register("Activity_Rally_List", PublishCommands::list);
        b.register("Activity_Rally_Query_Hot", PublishCommands::queryHot);
    }

    private static JsonElement typeList(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return UserCommands.failure("请先登录");
        }
        return UserCommands.success("", b.table("rally_types").deepCopy());
    }

    /** Whether the user created the club or holds a post in it (the club list's 管理). */
    private static boolean manages(JsonObject club, JsonObject user) {
        String userId = Backend.str(user, "userId");
        if (Backend.str(club, "creatorId").equals(userId)) {
            return true;
        }
        for (JsonElement element : club.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (Backend.str(member, "userId").equals(userId)) {
                return !Backend.str(member, "position").equals("0");
            }
        }
        return false;
    }

    /** Stores a new activity of the club pk_ansaction, awaiting audit; info is its id. */
    private static JsonElement add(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return UserCommands.failure("请先登录");
        }
        JsonObject club = b.find("clubs", "AssociationId", Backend.str(p, "pk_ansaction"));
        if (club == null) {
            return UserCommands.failure("社团不存在");
        }
        if (!manages(club, user)) {
            return UserCommands.failure("没有发布活动的权限");
        }
        String error = check(p, b);
        if (error != null) {
            return UserCommands.failure(error);
        }
        int last = 0;
        for (JsonElement element : b.table("activities")) {
            String id = Backend.str(element.getAsJsonObject(), "ActivityId");
            if (id.matches("H\\d+")) {
                last = Math.max(last, Integer.parseInt(id.substring(1)));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("ActivityId", String.format("H%03d", last + 1));
        row.addProperty("AssociationId", Backend.str(club, "AssociationId"));
        row.addProperty("userId", Backend.str(user, "userId"));
        row.addProperty("ActivityType", "活动未开始");
        row.addProperty("rally_status", "0");
        fill(row, p);
        b.table("activities").add(row);
        return UserCommands.success("发布成功", row.get("ActivityId"));
    }

    /** Updates the activity pk_anlaxy_rally that the caller published; info is its id. */
    private static JsonElement change(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return UserCommands.failure("请先登录");
        }
        JsonObject row = b.find("activities", "ActivityId", Backend.str(p, "pk_anlaxy_rally"));
        if (row == null) {
            return UserCommands.failure("活动不存在");
        }
        if (!Backend.str(row, "userId").equals(Backend.str(user, "userId"))) {
            return UserCommands.failure("只能修改自己发布的活动");
        }
        String error = check(p, b);
        if (error != null) {
            return UserCommands.failure(error);
        }
        fill(row, p);
        return UserCommands.success("修改成功", row.get("ActivityId"));
    }

    /** What is wrong with the form's fields, or null. */
    private static String check(JsonObject p, Backend b) {
        if (Backend.str(p, "rally_name").isEmpty()) {
            return "请输入活动名称";
        }
        if (b.find("rally_types", "activity_id", Backend.str(p, "pk_rally_type")) == null) {
            return "请选择活动类型";
        }
        if (!SEND_GROUPS.contains(Backend.str(p, "send_group"))) {
            return "请选择接收范围";
        }
        for (String date : new String[]{"begin_in_date", "end_in_date", "begin_date", "end_date"}) {
            if (!Backend.str(p, date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
                return "时间格式不对";
            }
        }
        return null;
    }

    /** Copies the form's fields into the row; the request sends is_sign true as 0. */
    private static void fill(JsonObject row, JsonObject p) {
        row.addProperty("ActivityName", Backend.str(p, "rally_name"));
        row.addProperty("pk_rally_type", Backend.str(p, "pk_rally_type"));
        row.addProperty("ActivityStartTime", Backend.str(p, "begin_date"));
        row.addProperty("ActivityEndTime", Backend.str(p, "end_date"));
        row.addProperty("begin_in_date", Backend.str(p, "begin_in_date"));
        row.addProperty("end_in_date", Backend.str(p, "end_in_date"));
        row.addProperty("ActivityIntroduction", Backend.str(p, "rally_info"));
        row.addProperty("ActivityMaxUser", p.get("rally_num").getAsInt());
        row.addProperty("ActivityAddress", Backend.str(p, "addr"));
        row.addProperty("latitude", p.get("latitude").getAsDouble());
        row.addProperty("longitude", p.get("longitude").getAsDouble());
        row.addProperty("ActivityUserPhone", Backend.str(p, "rally_phone"));
        row.addProperty("credit", p.get("credit").getAsDouble());
        row.addProperty("ActivityBranch", (int) p.get("credit").getAsDouble());
        row.addProperty("is_sign", p.get("is_sign").getAsInt() == 0);
        row.addProperty("scope", p.get("scope").getAsInt());
        row.addProperty("is_join_audit", p.get("is_join_audit").getAsInt());
        row.addProperty("send_group", Backend.str(p, "send_group"));
        // No picture of the details of its own is sent: the details show the cover.
        row.addProperty("index_pic", Backend.str(p, "index_pic"));
        row.addProperty("info_pic", Backend.str(p, "index_pic"));
        row.addProperty("none", Backend.str(p, "none"));
        row.addProperty("none_pic", Backend.str(p, "none_pic"));
        String pics = Backend.str(p, "pic_list");
        row.add("Activityimg", pics.isEmpty() ? new JsonArray() : JsonParser.parseString(pics).getAsJsonArray());
    }

    private static boolean lists(JsonObject row, String field, JsonObject user) {
        return row.has(field) && row.getAsJsonArray(field).contains(user.get("userId"));
    }

    /**
     * One page of activities, newest first, by type, audit state, a part of the name, club and
     * my_type ("1" signed up for, "2" published, "3" collected by the caller); "" means any. A
     * searched name counts towards the hot keywords.
     */
    private static JsonElement list(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return UserCommands.failure("请先登录");
        }
        String type = Backend.str(p, "pk_rally_type");
        String status = Backend.str(p, "rally_status");
        String name = Backend.str(p, "query_name").trim();
        String club = Backend.str(p, "pk_ansaction");
        String my = Backend.str(p, "my_type");
        int page = p.has("page_num") ? p.get("page_num").getAsInt() : 1;
        List<JsonObject> found = new ArrayList<>();
        JsonArray rows = b.table("activities");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            String rowStatus = Backend.str(row, "rally_status").isEmpty() ? "1" : Backend.str(row, "rally_status");
            if ((type.isEmpty() || type.equals(Backend.str(row, "pk_rally_type")))
                    && (status.isEmpty() || status.equals(rowStatus))
                    && Backend.str(row, "ActivityName").contains(name)
                    && (club.isEmpty() || club.equals(Backend.str(row, "AssociationId")))
                    && (my.isEmpty() || my.equals("1") && lists(row, "signups", user)
                    || my.equals("2") && Backend.str(row, "userId").equals(Backend.str(user, "userId"))
                    || my.equals("3") && lists(row, "collectUsers", user))) {
                found.add(row);
            }
        }
        if (!name.isEmpty() && page == 1) {
            countSearch(b, name);
        }
        JsonArray info = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            info.add(bean(found.get(i), b));
        }
        return UserCommands.success("", info);
    }

    private static void countSearch(Backend b, String name) {
        JsonObject hot = b.find("hot_searches", "hot_name", name);
        if (hot == null) {
            hot = new JsonObject();
            hot.addProperty("hot_name", name);
            hot.addProperty("count", 0);
            b.table("hot_searches").add(hot);
        }
        hot.addProperty("count", hot.get("count").getAsInt() + 1);
    }

    /** A row as the app's ActivityBean; times to the second, as the form's pickers give them. */
    private static JsonObject bean(JsonObject row, Backend b) {
        JsonObject bean = new JsonObject();
        bean.addProperty("pk_anlaxy_rally", Backend.str(row, "ActivityId"));
        bean.addProperty("pk_rally_type", Backend.str(row, "pk_rally_type"));
        JsonObject type = b.find("rally_types", "activity_id", Backend.str(row, "pk_rally_type"));
        bean.addProperty("anlaxy_rally_name", type == null ? "" : Backend.str(type, "type_status"));
        bean.addProperty("rally_name", Backend.str(row, "ActivityName"));
        JsonObject user = b.find("users", "userId", Backend.str(row, "userId"));
        bean.addProperty("create_user", user == null ? "" : Backend.str(user, "userName"));
        bean.addProperty("rally_phone", Backend.str(row, "ActivityUserPhone"));
        bean.addProperty("index_pic", Backend.str(row, "index_pic"));
        String begin = Backend.str(row, "ActivityStartTime");
        bean.addProperty("begin_in_date", seconds(row.has("begin_in_date") ? Backend.str(row, "begin_in_date") : begin));
        bean.addProperty("end_in_date", seconds(row.has("end_in_date") ? Backend.str(row, "end_in_date") : begin));
        bean.addProperty("begin_date", seconds(begin));
        bean.addProperty("end_date", seconds(Backend.str(row, "ActivityEndTime")));
        bean.addProperty("addr", Backend.str(row, "ActivityAddress"));
        for (String key : new String[]{"latitude", "longitude", "credit", "is_sign", "scope", "is_join_audit"}) {
            if (row.has(key)) {
                bean.add(key, row.get(key));
            }
        }
        bean.addProperty("rally_num", row.has("ActivityMaxUser") ? row.get("ActivityMaxUser").getAsInt() : 0);
        bean.addProperty("rally_info", Backend.str(row, "ActivityIntroduction"));
        bean.addProperty("none", Backend.str(row, "none"));
        bean.addProperty("none_pic", Backend.str(row, "none_pic"));
        bean.add("pic_list", row.has("Activityimg") ? row.get("Activityimg").deepCopy() : new JsonArray());
        bean.addProperty("send_group", Backend.str(row, "send_group"));
        return bean;
    }

    private static String seconds(String minutes) {
        return minutes.length() == 16 ? minutes + ":00" : minutes;
    }

    /**
     * The page_num-th hot_num most searched keywords; page_num of the reply is the page that
     * 换一批 asks for next (back to 1 after the last).
     */
    private static JsonElement queryHot(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return UserCommands.failure("请先登录");
        }
        int size = p.has("hot_num") ? Math.max(1, p.get("hot_num").getAsInt()) : 5;
        int page = p.has("page_num") ? Math.max(1, p.get("page_num").getAsInt()) : 1;
        List<JsonObject> hots = new ArrayList<>();
        for (JsonElement element : b.table("hot_searches")) {
            hots.add(element.getAsJsonObject());
        }
        hots.sort((x, y) -> y.get("count").getAsInt() - x.get("count").getAsInt());
        if ((page - 1) * size >= hots.size()) {
            page = 1;
        }
        JsonArray hotlist = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hots.size(), page * size); i++) {
            JsonObject hot = new JsonObject();
            hot.addProperty("hot_name", Backend.str(hots.get(i), "hot_name"));
            hotlist.add(hot);
        }
        JsonObject info = new JsonObject();
        info.addProperty("page_num", page * size < hots.size() ? page + 1 : 1);
        info.add("hotlist", hotlist);
        return UserCommands.success("", info);
    }
}
