package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The commands of creating a club and editing its details.
 */
class CreateCommands {
    static void register(Backend b) {
        b.register("Save_Association", CreateCommands::save);
        b.register("GetAsscication_usersOrTeacher", CreateCommands::people);
    }

    /** The texts a save may set: the request's key and the club's field. */
    private static final String[][] TEXTS = {{"Associationimg", "Association_img"}, {"Association_name", "Association_name"},
            {"Association_introduction", "Association_introduction"}, {"Association_vision", "Association_vision"},
            {"Association_constitution", "ansaction_zc"}, {"Association_college", "Association_college"}};

    /** Creates a club awaiting approval when AssociationId is "", else updates the caller's club. */
    private static JsonElement save(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("请先登录");
        }
        String userId = Backend.str(user, "userId");
        JsonObject club;
        if (Backend.str(p, "AssociationId").isEmpty()) {
            if (b.find("clubs", "creatorId", userId) != null) {
                return Backend.fail("您已经创建社团,不能重复创建");
            }
            if (Backend.str(p, "Association_name").isEmpty()) {
                return Backend.fail("请填写社团名称");
            }
            int number = b.table("clubs").size() + 1;
            while (b.find("clubs", "AssociationId", String.format("A%03d", number)) != null) {
                number++;
            }
            club = new JsonObject();
            club.addProperty("AssociationId", String.format("A%03d", number));
            club.addProperty("Association_time", LocalDate.now().toString());
            for (String key : new String[]{"Association_activity_level", "Association_effect", "Association_satisfaction"}) {
                club.addProperty(key, "0");
            }
            club.addProperty("creatorId", userId);
            JsonArray members = new JsonArray();
            members.add(member(userId, "1"));
            club.add("members", members);
            club.addProperty("state", "1");
            // The approval stage: "0" none yet, "9" the teacher, "10" the college committee too.
            club.addProperty("approval", "0");
            club.addProperty("cancelState", "00");
            b.table("clubs").add(club);
        } else {
            club = b.find("clubs", "AssociationId", Backend.str(p, "AssociationId"));
            if (club == null || !Backend.str(club, "creatorId").equals(userId)) {
                return Backend.fail("无权修改该社团");
            }
        }
        // A text left empty keeps the stored one.
        for (String[] text : TEXTS) {
            if (!Backend.str(p, text[0]).isEmpty() || !club.has(text[1])) {
                club.addProperty(text[1], Backend.str(p, text[0]));
            }
        }
        for (String key : new String[]{"Association_users", "Association_teachers"}) {
            for (String id : Backend.str(p, key).split(",")) {
                JsonObject person = b.find("users", "userId", id);
                if (person != null && !hasMember(club, id)) {
                    club.getAsJsonArray("members").add(member(id, "0"));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("AssociationId", Backend.str(club, "AssociationId"));
        return Backend.ok(data);
    }

    private static JsonObject member(String userId, String position) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("position", position);
        return member;
    }

    private static boolean hasMember(JsonObject club, String userId) {
        for (JsonElement member : club.getAsJsonArray("members")) {
            if (Backend.str(member.getAsJsonObject(), "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The students ("0") or teachers ("1") whose name holds userName, the caller left out. */
    private static JsonElement people(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("请先登录");
        }
        String role = Backend.str(p, "userType").equals("1") ? "teacher" : "student";
        JsonArray list = new JsonArray();
        for (JsonElement element : b.table("users")) {
            JsonObject person = element.getAsJsonObject();
            if (!Backend.str(person, "role").equals(role) || person == user
                    || !Backend.str(person, "userName").contains(Backend.str(p, "userName"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("UserId", Backend.str(person, "userId"));
            row.addProperty("UserName", Backend.str(person, "userName"));
            row.addProperty("Img", Backend.str(person, "userimg"));
            // Students show their class, teachers their college.
            String inClass = b.className(Backend.str(person, "userId"));
            row.addProperty("className", !inClass.isEmpty() ? inClass : Backend.str(person, "college"));
            list.add(row);
        }
        return Backend.ok(list);
    }
}
