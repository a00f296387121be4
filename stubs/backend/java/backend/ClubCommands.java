package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The club (社团) module's commands, computed from the clubs, users, notices and activities of the
 * state.
 */
class ClubCommands {
    static void register(Backend b) {
        b.register("Get_association_info", ClubCommands::associationInfo);
        b.register("Get_association", ClubCommands::associations);
        b.register("Check_User_CareAnsaction", ClubCommands::checkCare);
        b.register("Check_User_Cancellaction", ClubCommands::checkCancellation);
    }

    /** The caller's relation to a club: "0" created it, "1" joined it, "2" neither. */
    private static String relation(JsonObject club, JsonObject user) {
        if (Backend.str(club, "creatorId").equals(Backend.str(user, "userId"))) {
            return "0";
        }
        return member(club, user) == null ? "2" : "1";
    }

    private static JsonObject member(JsonObject club, JsonObject user) {
        for (JsonElement element : club.getAsJsonArray("members")) {
            if (Backend.str(element.getAsJsonObject(), "userId").equals(Backend.str(user, "userId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The club the user created, or null. */
    private static JsonObject ownClub(Backend b, JsonObject user) {
        return b.find("clubs", "creatorId", Backend.str(user, "userId"));
    }

    private static JsonElement associations(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("not logged in");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : b.table("clubs")) {
            JsonObject club = element.getAsJsonObject();
            String relation = relation(club, user);
            if (relation.equals("2")) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"AssociationId", "Association_name", "Association_time", "Association_activity_level",
                    "Association_effect", "Association_satisfaction", "Association_img", "Association_introduction"}) {
                row.addProperty(key, Backend.str(club, key));
            }
            row.addProperty("Association_type", relation);
            // "2": the member holds a post (president, vice-president or director) and may manage.
            String position = Backend.str(member(club, user), "position");
            row.addProperty("Association_authority", position.isEmpty() || position.equals("0") ? "1" : "2");
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** "0": no club of one's own; "1": created, awaiting approval; "2": approved. */
    private static JsonElement checkCare(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("not logged in");
        }
        JsonObject club = ownClub(b, user);
        JsonObject data = new JsonObject();
        data.addProperty("type", club == null ? "0" : Backend.str(club, "state"));
        data.addProperty("AssociationId", club == null ? "" : Backend.str(club, "AssociationId"));
        return Backend.ok(data);
    }

    /** The club's deregistration state: "00" none, "01" applied, "02" refused, "03" revoked. */
    private static JsonElement checkCancellation(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject club = b.find("clubs", "AssociationId", Backend.str(p, "AssociationId"));
        if (user == null || club == null) {
            return Backend.fail("no such club");
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", Backend.str(club, "cancelState"));
        return Backend.ok(data);
    }

    private static JsonElement associationInfo(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return Backend.fail("not logged in");
        }
        JsonObject club = b.find("clubs", "AssociationId", Backend.str(p, "associationId"));
        if (club == null) {
            return Backend.fail("no such club");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"AssociationId", "Association_name", "Association_time", "Association_activity_level",
                "Association_effect", "Association_satisfaction", "Association_img", "Association_introduction",
                "Association_vision", "ansaction_zc", "Association_college"}) {
            data.addProperty(key, Backend.str(club, key));
        }
        // The approval stage: 0 none yet, 9 the teacher, 10 the college committee too; 11 approved.
        String approval = Backend.str(club, "approval");
        data.addProperty("Association_type", "2".equals(Backend.str(club, "state")) ? 11
                : Integer.parseInt(approval.isEmpty() ? "0" : approval));
        JsonArray users = new JsonArray();
        JsonArray teachers = new JsonArray();
        for (JsonElement member : club.getAsJsonArray("members")) {
            JsonObject user = b.find("users", "userId", member.getAsJsonObject().get("userId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("userId", Backend.str(user, "userId"));
            row.addProperty("userName", Backend.str(user, "userName"));
            row.addProperty("userimg", Backend.str(user, "userimg"));
            ("teacher".equals(Backend.str(user, "role")) ? teachers : users).add(row);
        }
        data.addProperty("Association_users_Sum", users.size());
        data.addProperty("Association_teachers_Sum", teachers.size());
        data.add("Association_users", users);
        data.add("Association_teachers", teachers);
        JsonArray notices = new JsonArray();
        for (JsonElement element : b.table("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (Backend.str(notice, "AssociationId").equals(Backend.str(club, "AssociationId"))) {
                JsonObject author = b.find("users", "userId", Backend.str(notice, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("NoticeUserName", Backend.str(author, "userName"));
                row.addProperty("NoticeUserImg", Backend.str(author, "userimg"));
                row.addProperty("NoticeText", Backend.str(notice, "text"));
                notices.add(row);
            }
        }
        // The newest notice first: the 公告 tab shows the first.
        JsonArray newestFirst = new JsonArray();
        for (int i = notices.size() - 1; i >= 0; i--) {
            newestFirst.add(notices.get(i));
        }
        data.add("Association_Notice", newestFirst);
        JsonArray activities = new JsonArray();
        for (JsonElement element : b.table("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (Backend.str(activity, "AssociationId").equals(Backend.str(club, "AssociationId"))) {
                JsonObject author = b.find("users", "userId", Backend.str(activity, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("activityId", Backend.str(activity, "ActivityId"));
                row.addProperty("activityTitle", Backend.str(activity, "ActivityName"));
                row.addProperty("activityType", Backend.str(activity, "ActivityType"));
                row.addProperty("activityUserName", Backend.str(author, "userName"));
                row.addProperty("activity_time", Backend.str(activity, "ActivityStartTime"));
                row.addProperty("activityimg", Backend.str(activity, "info_pic"));
                activities.add(row);
            }
        }
        data.add("Association_activity", activities);
        return Backend.ok(data);
    }
}
