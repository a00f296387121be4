package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The commands of members, positions, recruiting and ranking: the students of clubs[].members with
 * their position ("1" president, "2" vice-president, "3" director, "0" member), the recruitments
 * with their applicants ("0" pending, "1" agreed, "2" refused), and the ranking page.
 */
class MembersCommands {
    /** The badge of each position, as CommunityMembersUsersAdapter reads it. */
    private static final String[] TITLES = {"普通成员", "社长", "副社长", "干事"};

    static void register(Backend b) {
        b.register("Get_Association_Users", MembersCommands::users);
        b.register("Dele_Association_Users", MembersCommands::deleteUsers);
        b.register("Update_Ansaction_User_Admin", MembersCommands::makePresident);
        b.register("Update_Association_users", MembersCommands::changePosition);
        b.register("Get_Add_Association_user", MembersCommands::recruitments);
        b.register("Add_Association_user", MembersCommands::addRecruitment);
        b.register("Get_Add_Association_user_info", MembersCommands::recruitment);
        b.register("Update_Add_Association_user_info", MembersCommands::decide);
        b.register("Add_Association_user_Add", MembersCommands::signUp);
        b.register("Get_Ranking_List_rul", MembersCommands::rankingUrl);
        b.registerPage("Ranking_List", MembersCommands::rankingPage);
    }

    private static JsonObject club(Backend b, JsonObject p, String key) {
        return b.find("clubs", "AssociationId", Backend.str(p, key));
    }

    /** The club's entry for the user, or null. */
    private static JsonObject member(JsonObject club, String userId) {
        for (JsonElement element : club.getAsJsonArray("members")) {
            if (Backend.str(element.getAsJsonObject(), "userId").equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The level of a position: 1 president, 2 vice-president, 3 director, 4 member or outsider. */
    private static int level(JsonObject entry) {
        String position = entry == null ? "" : Backend.str(entry, "position");
        return position.equals("1") || position.equals("2") || position.equals("3") ? Integer.parseInt(position) : 4;
    }

    private static int level(JsonObject club, JsonObject user) {
        return level(member(club, Backend.str(user, "userId")));
    }

    /** The club's students (its teachers are listed apart), in the order they joined. */
    private static List<JsonObject> students(Backend b, JsonObject club) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : club.getAsJsonArray("members")) {
            JsonObject user = b.find("users", "userId", Backend.str(element.getAsJsonObject(), "userId"));
            if (user != null && !"teacher".equals(Backend.str(user, "role"))) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    /** Type "0": the members with their badges; Type "9": the members grouped by position with the caller's level. */
    private static JsonElement users(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject club = club(b, p, "AssociationId");
        if (user == null || club == null) {
            return Backend.fail("no such club");
        }
        String type = Backend.str(p, "Type");
        JsonArray[] groups = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
        JsonArray users = new JsonArray();
        for (JsonObject entry : students(b, club)) {
            JsonObject person = b.find("users", "userId", Backend.str(entry, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("userId", Backend.str(person, "userId"));
            row.addProperty("userName", Backend.str(person, "userName"));
            row.addProperty("className", b.className(Backend.str(person, "userId")));
            row.addProperty("userImg", Backend.str(person, "userimg"));
            if (type.equals("0")) {
                row.addProperty("userType", TITLES[level(entry) % 4]);
                users.add(row);
            } else {
                row.addProperty("lvlup", level(entry));
                groups[level(entry) - 1].add(row);
            }
        }
        JsonObject data = new JsonObject();
        if (type.equals("0")) {
            data.add("users", users);
            return Backend.ok(data);
        }
        if (!type.equals("9")) {
            return Backend.fail("unknown Type " + type);
        }
        JsonArray dataList = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject group = new JsonObject();
            group.addProperty("name", TITLES[(i + 1) % 4]);
            group.addProperty("lvlup", i + 1);
            group.add("list", groups[i]);
            dataList.add(group);
        }
        data.addProperty("qx_lvlup", level(club, user));
        data.add("dataList", dataList);
        return Backend.ok(data);
    }

    private static List<String> ids(JsonObject p, String key) {
        List<String> ids = new ArrayList<>();
        for (String id : Backend.str(p, key).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Removes the listed ordinary members; the caller must hold a post. */
    private static JsonElement deleteUsers(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject club = club(b, p, "associationId");
        List<String> ids = ids(p, "userIds");
        if (user == null || club == null || ids.isEmpty()) {
            return Backend.fail("no such club or no members named");
        }
        if (level(club, user) == 4) {
            return Backend.fail("only a post holder may remove members");
        }
        for (String id : ids) {
            JsonObject entry = member(club, id);
            if (entry == null || level(entry) != 4) {
                return Backend.fail("not an ordinary member: " + id);
            }
        }
        for (String id : ids) {
            club.getAsJsonArray("members").remove(member(club, id));
        }
        return Backend.ok(new JsonObject());
    }

    /** The president hands the post to a member (UserId of AnsactionId) and becomes a member. */
    private static JsonElement makePresident(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject club = club(b, p, "AnsactionId");
        if (user == null || club == null) {
            return Backend.fail("社团不存在");
        }
        JsonObject target = member(club, Backend.str(p, "UserId"));
        if (level(club, user) != 1) {
            return Backend.fail("只有社长可以任命社长");
        }
        if (target == null || level(target) == 1) {
            return Backend.fail("该成员不能被任命为社长");
        }
        member(club, Backend.str(user, "userId")).addProperty("position", "0");
        target.addProperty("position", "1");
        return Backend.ok(new JsonObject());
    }

    /** Type "2" vice-president, "3" director, "0" back to member; only over members of a lower level. */
    private static JsonElement changePosition(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject club = club(b, p, "associationId");
        String type = Backend.str(p, "Type");
        if (user == null || club == null || !Arrays.asList("0", "2", "3").contains(type)) {
            return Backend.fail("no such club or position");
        }
        int rank = level(club, user);
        int wanted = type.equals("0") ? 4 : Integer.parseInt(type);
        List<String> ids = ids(p, "userIds");
        for (String id : ids) {
            JsonObject target = member(club, id);
            if (target == null || rank > 2 || level(target) <= rank || wanted <= rank) {
                return Backend.fail("not allowed");
            }
        }
        for (String id : ids) {
            member(club, id).addProperty("position", type);
        }
        return ids.isEmpty() ? Backend.fail("no member named") : Backend.ok(new JsonObject());
    }

    private static boolean open(JsonObject recruitment) {
        return !LocalDate.parse(Backend.str(recruitment, "EndTime")).isBefore(LocalDate.now());
    }

    /** The recruitments of a club, or the open ones of every club when AssociationId is empty or left out. */
    private static JsonElement recruitments(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return Backend.fail("not logged in");
        }
        String clubId = Backend.str(p, "AssociationId");
        if (!clubId.isEmpty() && club(b, p, "AssociationId") == null) {
            return Backend.fail("no such club");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : b.table("recruitments")) {
            JsonObject recruitment = element.getAsJsonObject();
            if (clubId.isEmpty() ? !open(recruitment) : !Backend.str(recruitment, "AssociationId").equals(clubId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"AddAssociationId", "StateTime", "EndTime", "Renshu", "Title"}) {
                row.addProperty(key, Backend.str(recruitment, key));
            }
            row.addProperty("Yibaomingrenshu", String.valueOf(recruitment.getAsJsonArray("applicants").size()));
            row.addProperty("Introduction", Backend.str(recruitment, "AddTiaojian"));
            JsonArray imgs = new JsonArray();
            for (JsonElement img : recruitment.getAsJsonArray("Imgs")) {
                JsonObject item = new JsonObject();
                item.add("img", img);
                imgs.add(item);
            }
            row.add("Img", imgs);
            list.add(row);
        }
        return Backend.ok(list);
    }

    private static JsonObject answer(String state, String key, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        reply.addProperty(key, text);
        return reply;
    }

    /**
     * Publishes a recruitment of AssociationId, or without it of the caller's club where the caller
     * holds a post. "2" (with msg): the caller holds no post there; "-1" (with info): the number or
     * the dates do not hold.
     */
    private static JsonElement addRecruitment(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("not logged in");
        }
        JsonObject club = club(b, p, "AssociationId");
        if (!p.has("AssociationId")) {
            for (JsonElement element : b.table("clubs")) {
                if (club == null && level(element.getAsJsonObject(), user) < 4) {
                    club = element.getAsJsonObject();
                }
            }
        }
        if (club == null || level(club, user) == 4) {
            return answer("2", "msg", "只有社团干部可以发布招新");
        }
        int number;
        LocalDate start;
        LocalDate end;
        try {
            number = Integer.parseInt(Backend.str(p, "Renshu").trim());
            start = LocalDate.parse(Backend.str(p, "StateTime"));
            end = LocalDate.parse(Backend.str(p, "EndTime"));
        } catch (NumberFormatException | DateTimeParseException e) {
            return answer("-1", "info", "招新人数或日期有误");
        }
        if (number <= 0) {
            return answer("-1", "info", "招新人数须大于0");
        }
        if (end.isBefore(start)) {
            return answer("-1", "info", "结束时间不能早于开始时间");
        }
        JsonArray imgs = new JsonArray();
        for (String img : ids(p, "Imgs")) {
            imgs.add(img);
        }
        JsonObject row = new JsonObject();
        row.addProperty("AddAssociationId", String.format("R%03d", b.table("recruitments").size() + 1));
        row.addProperty("AssociationId", Backend.str(club, "AssociationId"));
        row.addProperty("Title", Backend.str(p, "Title"));
        row.addProperty("Renshu", String.valueOf(number));
        row.addProperty("StateTime", start.toString());
        row.addProperty("EndTime", end.toString());
        row.addProperty("AddTiaojian", Backend.str(p, "AddTiaojian"));
        row.add("Imgs", imgs);
        row.add("applicants", new JsonArray());
        b.table("recruitments").add(row);
        return answer("1", "msg", "提交成功");
    }

    /** One recruitment with its club, pictures and applicants. */
    private static JsonElement recruitment(JsonObject p, Backend b) {
        JsonObject recruitment = b.find("recruitments", "AddAssociationId", Backend.str(p, "AddAssociationId"));
        if (b.caller(p) == null || recruitment == null) {
            return Backend.fail("no such recruitment");
        }
        JsonObject club = b.find("clubs", "AssociationId", Backend.str(recruitment, "AssociationId"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"AddAssociationId", "Title", "StateTime", "EndTime", "Renshu"}) {
            data.addProperty(key, Backend.str(recruitment, key));
        }
        data.addProperty("AssociationName", Backend.str(club, "Association_name"));
        data.addProperty("Introduction", Backend.str(recruitment, "AddTiaojian"));
        JsonArray logo = new JsonArray();
        logo.add(url(new JsonPrimitive(Backend.str(club, "Association_img"))));
        data.add("Img", logo);
        JsonArray pictures = new JsonArray();
        for (JsonElement img : recruitment.getAsJsonArray("Imgs")) {
            pictures.add(url(img));
        }
        data.add("RecruitImg", pictures);
        JsonArray users = new JsonArray();
        for (JsonElement element : recruitment.getAsJsonArray("applicants")) {
            JsonObject applicant = element.getAsJsonObject();
            JsonObject person = b.find("users", "userId", Backend.str(applicant, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("userId", Backend.str(person, "userId"));
            row.addProperty("userName", Backend.str(person, "userName"));
            row.addProperty("userPhone", Backend.str(applicant, "phone"));
            row.addProperty("userBanji", b.className(Backend.str(person, "userId")));
            row.addProperty("img", Backend.str(person, "userimg"));
            row.addProperty("type", Backend.str(applicant, "type"));
            users.add(row);
        }
        data.add("Users", users);
        return Backend.ok(data);
    }

    private static JsonObject url(JsonElement value) {
        JsonObject item = new JsonObject();
        item.add("url", value);
        return item;
    }

    private static JsonObject applicant(JsonObject recruitment, String userId) {
        for (JsonElement element : recruitment.getAsJsonArray("applicants")) {
            if (Backend.str(element.getAsJsonObject(), "userId").equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A post holder of the club agrees to ("1", the applicant joins the club) or refuses ("2") a pending applicant. */
    private static JsonElement decide(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject recruitment = b.find("recruitments", "AddAssociationId", Backend.str(p, "AddAssociationId"));
        String type = Backend.str(p, "Type");
        if (user == null || recruitment == null || !(type.equals("1") || type.equals("2"))) {
            return Backend.fail("no such recruitment or decision");
        }
        JsonObject club = b.find("clubs", "AssociationId", Backend.str(recruitment, "AssociationId"));
        JsonObject applicant = applicant(recruitment, Backend.str(p, "userId"));
        if (level(club, user) == 4 || applicant == null || !Backend.str(applicant, "type").equals("0")) {
            return Backend.fail("not allowed");
        }
        applicant.addProperty("type", type);
        if (type.equals("1") && member(club, Backend.str(applicant, "userId")) == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", Backend.str(applicant, "userId"));
            entry.addProperty("position", "0");
            club.getAsJsonArray("members").add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg", type.equals("1") ? "已同意" : "已拒绝");
        return Backend.ok(data);
    }

    /** The caller applies to an open recruitment of a club they are not in, once. */
    private static JsonElement signUp(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject recruitment = b.find("recruitments", "AddAssociationId", Backend.str(p, "AddAssociationId"));
        if (user == null || recruitment == null || !open(recruitment) || !Backend.str(p, "Phone").matches("1\\d{10}")) {
            return Backend.fail("no such open recruitment or no phone");
        }
        JsonObject club = b.find("clubs", "AssociationId", Backend.str(recruitment, "AssociationId"));
        if (member(club, Backend.str(user, "userId")) != null || applicant(recruitment, Backend.str(user, "userId")) != null) {
            return Backend.fail("already a member or an applicant");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", Backend.str(user, "userId"));
        row.addProperty("phone", Backend.str(p, "Phone"));
        row.addProperty("type", "0");
        recruitment.getAsJsonArray("applicants").add(row);
        return Backend.ok(new JsonObject());
    }

    private static JsonElement rankingUrl(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return Backend.fail("not logged in");
        }
        JsonObject data = new JsonObject();
        data.addProperty("rankUrl", b.pageUrl("Ranking_List"));
        return Backend.ok(data);
    }

    /** A club's score: the mean of its activity level, effect and satisfaction. */
    private static double score(JsonObject club) {
        double sum = 0;
        for (String key : new String[]{"Association_activity_level", "Association_effect", "Association_satisfaction"}) {
            String value = Backend.str(club, key);
            sum += value.isEmpty() ? 0 : Double.parseDouble(value);
        }
        return sum / 3;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The approved clubs by score, best first, with their student count; the caller's clubs marked. */
    private static String rankingPage(Map<String, String> query, Backend b) {
        JsonObject user = b.find("users", "userKey", query.getOrDefault("userKey", ""));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>社团排名</title></head><body>");
        if (user == null) {
            return html.append("<p>请先登录</p></body></html>").toString();
        }
        List<JsonObject> clubs = new ArrayList<>();
        for (JsonElement element : b.table("clubs")) {
            if (Backend.str(element.getAsJsonObject(), "state").equals("2")) {
                clubs.add(element.getAsJsonObject());
            }
        }
        clubs.sort((x, y) -> Double.compare(score(y), score(x)));
        html.append("<table><tr><th>名次</th><th>社团</th><th>综合评分</th><th>人数</th></tr>");
        for (int i = 0; i < clubs.size(); i++) {
            JsonObject club = clubs.get(i);
            boolean mine = member(club, Backend.str(user, "userId")) != null;
            html.append(String.format("<tr%s><td>%d</td><td>%s</td><td>%.1f</td><td>%d</td></tr>", mine ? " class=\"mine\"" : "",
                    i + 1, escape(Backend.str(club, "Association_name")), score(club), students(b, club).size()));
        }
        return html.append("</table></body></html>").toString();
    }
}
