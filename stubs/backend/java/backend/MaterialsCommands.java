package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The commands of promotional materials, notices, registration, deregistration and club notifications.
 * Materials (table "propaganda"), the term registration log ("registrations", oldest first) and the
 * users' club messages ("messages", oldest first) are seeded from seed-materials.json; notices go to
 * the "notices" table and deregistration to the club's cancelState ("00" none, "01" applied).
 */
class MaterialsCommands {
    /** Messages in one page of get_msg_List. */
    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        b.register("get_Propaganda_List", MaterialsCommands::propagandaList);
        b.register("Get_Add_Propaganda_info", MaterialsCommands::propagandaInfo);
        b.register("Add_Propaganda", MaterialsCommands::addPropaganda);
        b.register("Save_Notice", MaterialsCommands::saveNotice);
        b.register("Get_Ansaction_Register", MaterialsCommands::registerInfo);
        b.register("Update_Ansaction_Register", MaterialsCommands::updateRegister);
        b.register("Cancellation_Association", MaterialsCommands::cancel);
        b.register("Withdraw_Revoke_Association", MaterialsCommands::withdraw);
        b.register("get_msg_List", MaterialsCommands::messages);
        b.register("update_msg_user_ansaction", MaterialsCommands::answerInvitation);
    }

    /** Backend.str that also takes a missing row (null) as empty. */
    private static String str(JsonObject row, String key) {
        return row == null ? "" : Backend.str(row, key);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The caller's position in the club ("1" president, "2" vice, "3" director, "0" member), or "". */
    private static String position(JsonObject club, JsonObject user) {
        for (JsonElement member : club.getAsJsonArray("members")) {
            if (str(member.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                return str(member.getAsJsonObject(), "position");
            }
        }
        return "";
    }

    /** The club named by the key, if the caller may manage it (holds a post in it), else null. */
    private static JsonObject managedClub(JsonObject p, Backend b, String key) {
        JsonObject user = b.caller(p);
        JsonObject club = b.find("clubs", "AssociationId", str(p, key));
        if (user == null || club == null) {
            return null;
        }
        String position = position(club, user);
        return position.isEmpty() || position.equals("0") ? null : club;
    }

    private static JsonObject propagandaRow(JsonObject row, Backend b) {
        JsonObject club = b.find("clubs", "AssociationId", str(row, "AssociationId"));
        JsonObject out = new JsonObject();
        out.addProperty("PropagandaId", str(row, "PropagandaId"));
        out.addProperty("Type", row.get("Type").getAsInt());
        out.addProperty("PropagandaTitle", str(row, "Title"));
        out.addProperty("Ansactionlogo", str(club, "Association_img"));
        out.addProperty("Time", str(row, "Time"));
        out.addProperty("PropagandaText", str(row, "Text"));
        JsonArray imgs = new JsonArray();
        for (JsonElement img : row.getAsJsonArray("Imgs")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("img", img.getAsString());
            imgs.add(entry);
        }
        out.add("PropagandaImg", imgs);
        return out;
    }

    /** The club's materials, newest first, with their review state (Type 0 pending, 1 passed, 2 refused). */
    private static JsonElement propagandaList(JsonObject p, Backend b) {
        JsonObject club = b.find("clubs", "AssociationId", str(p, "AssociationId"));
        if (b.caller(p) == null || club == null) {
            return Backend.fail("no such club");
        }
        JsonArray list = new JsonArray();
        JsonArray rows = b.table("propaganda");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (str(row, "AssociationId").equals(str(club, "AssociationId"))) {
                list.add(propagandaRow(row, b));
            }
        }
        return Backend.ok(list);
    }

    private static JsonElement propagandaInfo(JsonObject p, Backend b) {
        JsonObject row = b.find("propaganda", "PropagandaId", str(p, "PropagandaId"));
        if (b.caller(p) == null || row == null) {
            return Backend.fail("no such material");
        }
        return Backend.ok(propagandaRow(row, b));
    }

    /** Stores a material awaiting review; Imgs holds the uploaded addresses joined with ",". */
    private static JsonElement addPropaganda(JsonObject p, Backend b) {
        JsonObject club = managedClub(p, b, "associationId");
        String title = str(p, "Title");
        String text = str(p, "Text");
        JsonArray imgs = new JsonArray();
        for (String img : str(p, "Imgs").split(",")) {
            if (!img.trim().isEmpty()) {
                imgs.add(img.trim());
            }
        }
        if (club == null || title.isEmpty() || text.isEmpty() || imgs.size() == 0) {
            return Backend.fail("cannot add material");
        }
        JsonObject row = new JsonObject();
        row.addProperty("PropagandaId", "P" + (b.table("propaganda").size() + 1));
        row.addProperty("AssociationId", str(club, "AssociationId"));
        row.addProperty("userId", str(b.caller(p), "userId"));
        row.addProperty("Title", title);
        row.addProperty("Text", text);
        row.add("Imgs", imgs);
        row.addProperty("Type", 0);
        row.addProperty("Time", now("yyyy-MM-dd HH:mm"));
        b.table("propaganda").add(row);
        return Backend.ok(row.get("PropagandaId"));
    }

    /** Adds a notice of the club; its text travels under "Test". */
    private static JsonElement saveNotice(JsonObject p, Backend b) {
        JsonObject club = managedClub(p, b, "AssociationId");
        if (club == null || str(p, "Test").isEmpty()) {
            return Backend.fail("cannot publish notice");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("AssociationId", str(club, "AssociationId"));
        notice.addProperty("userId", str(b.caller(p), "userId"));
        notice.addProperty("text", str(p, "Test"));
        b.table("notices").add(notice);
        return Backend.ok(new JsonObject());
    }

    /** The club's term rows, oldest first. */
    private static JsonArray registrations(Backend b, String associationId) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : b.table("registrations")) {
            if (str(row.getAsJsonObject(), "AssociationId").equals(associationId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The club's logo, name, registration time and term log, newest first. A term's type: "1"
     * registered this term, "2" registered (a past term; the new one is open), "3" awaiting review,
     * "4" awaiting registration.
     */
    private static JsonElement registerInfo(JsonObject p, Backend b) {
        JsonObject club = b.find("clubs", "AssociationId", str(p, "AnsactionId"));
        if (b.caller(p) == null || club == null) {
            return Backend.fail("no such club");
        }
        JsonArray rows = registrations(b, str(club, "AssociationId"));
        JsonArray log = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("type", str(row, "type"));
            entry.addProperty("term", str(row, "term"));
            entry.addProperty("time", str(row, "time"));
            log.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("img", str(club, "Association_img"));
        data.addProperty("name", str(club, "Association_name"));
        data.addProperty("time", str(club, "Association_time"));
        data.add("log", log);
        return Backend.ok(data);
    }

    /** Registers the club for the open term, which then awaits review ("3"). */
    private static JsonElement updateRegister(JsonObject p, Backend b) {
        JsonObject club = managedClub(p, b, "AnsactionId");
        if (club == null) {
            return Backend.fail("cannot register");
        }
        JsonArray rows = registrations(b, str(club, "AssociationId"));
        JsonObject newest = rows.size() == 0 ? null : rows.get(rows.size() - 1).getAsJsonObject();
        String type = str(newest, "type");
        if (newest != null && type.equals("4")) {
            newest.addProperty("type", "3");
            newest.addProperty("time", now("yyyy-MM-dd"));
        } else if (newest == null || type.equals("2")) {
            JsonObject row = new JsonObject();
            row.addProperty("AssociationId", str(club, "AssociationId"));
            row.addProperty("term", "第" + (rows.size() + 1) + "学期");
            row.addProperty("type", "3");
            row.addProperty("time", now("yyyy-MM-dd"));
            b.table("registrations").add(row);
        } else {
            return Backend.fail("already registered");
        }
        return Backend.ok(new JsonObject());
    }

    /** The club's president applies to deregister it (reason under "Test"): cancelState "01". */
    private static JsonElement cancel(JsonObject p, Backend b) {
        JsonObject club = managedClub(p, b, "AssociationId");
        String state = str(club, "cancelState");
        if (club == null || !position(club, b.caller(p)).equals("1") || str(p, "Test").isEmpty()
                || !(state.equals("00") || state.equals("02"))) {
            return Backend.fail("cannot deregister");
        }
        club.addProperty("cancelState", "01");
        club.addProperty("cancelReason", str(p, "Test"));
        return Backend.ok(new JsonObject());
    }

    /** The president withdraws a pending deregistration: cancelState back to "00". */
    private static JsonElement withdraw(JsonObject p, Backend b) {
        JsonObject club = managedClub(p, b, "AssociationId");
        if (club == null || !position(club, b.caller(p)).equals("1") || !str(club, "cancelState").equals("01")) {
            return Backend.fail("nothing to withdraw");
        }
        club.addProperty("cancelState", "00");
        club.remove("cancelReason");
        return Backend.ok(new JsonObject());
    }

    /** One page (1-based) of the caller's messages, newest first. */
    private static JsonElement messages(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        int page = p.has("page") ? p.get("page").getAsInt() : 1;
        if (user == null || page < 1) {
            return Backend.fail("no messages");
        }
        JsonArray mine = new JsonArray();
        JsonArray rows = b.table("messages");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (str(row, "userId").equals(str(user, "userId"))) {
                mine.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            JsonObject row = mine.get(i).getAsJsonObject();
            JsonObject operator = b.find("users", "userId", str(row, "operatorId"));
            JsonObject out = new JsonObject();
            out.addProperty("pk_notice", str(row, "pk_notice"));
            out.addProperty("Msg_type", row.get("Msg_type").getAsInt());
            out.addProperty("User_type", row.get("User_type").getAsInt());
            out.addProperty("User_name", str(operator, "userName"));
            out.addProperty("Msg_text", str(row, "Msg_text"));
            out.addProperty("msg_new", str(row, "msg_new"));
            out.addProperty("Time", str(row, "Time"));
            list.add(out);
        }
        return Backend.ok(list);
    }

    /** Answers the caller's pending invitation: msgType 1 agrees (joins the club as a member), 2 refuses. */
    private static JsonElement answerInvitation(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        JsonObject msg = b.find("messages", "pk_notice", str(p, "msgId"));
        int answer = p.has("msgType") ? p.get("msgType").getAsInt() : 0;
        if (user == null || msg == null || !str(msg, "userId").equals(str(user, "userId"))
                || msg.get("Msg_type").getAsInt() != 0 || msg.get("User_type").getAsInt() != 0
                || (answer != 1 && answer != 2)) {
            return Backend.fail("cannot answer");
        }
        JsonObject club = b.find("clubs", "AssociationId", str(msg, "AssociationId"));
        if (answer == 1) {
            if (club == null) {
                return Backend.fail("no such club");
            }
            if (position(club, user).isEmpty()) {
                JsonObject member = new JsonObject();
                member.addProperty("userId", str(user, "userId"));
                member.addProperty("position", "0");
                club.getAsJsonArray("members").add(member);
            }
        }
        msg.addProperty("User_type", answer);
        return Backend.ok(new JsonObject());
    }
}
