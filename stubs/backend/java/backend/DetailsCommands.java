package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The commands of club details, activity detail, rating, complaint and summary: an activity's
 * details, its ratings (activityScores) and complaints (activityComplaints), and the summary page
 * rendered from the ratings.
 */
class DetailsCommands {
    /** The status of an ended activity that the caller has rated: its summary can be read. */
    private static final String ENDED = "活动已结束";
    private static final String SUMMARY = "活动总结";

    static void register(Backend b) {
        b.register("Get_Activity_info", DetailsCommands::activityInfo);
        b.register("Save_Activity_score", DetailsCommands::saveScore);
        b.register("Save_Activity_Complaint", DetailsCommands::saveComplaint);
        b.registerPage("Activity_summary", DetailsCommands::summaryPage);
    }

    /** The caller's rating of the activity, or null. */
    private static JsonObject score(Backend b, String activityId, JsonObject user) {
        for (JsonElement element : b.table("activityScores")) {
            JsonObject row = element.getAsJsonObject();
            if (Backend.str(row, "ActivityId").equals(activityId) && Backend.str(row, "userId").equals(Backend.str(user, "userId"))) {
                return row;
            }
        }
        return null;
    }

    private static int number(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }

    /** The activity; its status reads 活动总结 for a caller who has rated it after its end. */
    private static JsonElement activityInfo(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("not logged in");
        }
        JsonObject activity = b.find("activities", "ActivityId", Backend.str(p, "ActivityId"));
        if (activity == null) {
            return Backend.fail("no such activity");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"ActivityId", "ActivityName", "ActivityIntroduction", "ActivityStartTime", "ActivityEndTime",
                "ActivityAddress", "ActivityUserPhone", "info_pic", "index_pic", "none", "none_pic"}) {
            data.addProperty(key, Backend.str(activity, key));
        }
        String type = Backend.str(activity, "ActivityType");
        if (type.equals(ENDED) && score(b, Backend.str(activity, "ActivityId"), user) != null) {
            type = SUMMARY;
        }
        data.addProperty("ActivityType", type);
        data.addProperty("ActivityUserName", Backend.str(b.find("users", "userId", Backend.str(activity, "userId")), "userName"));
        data.addProperty("ActivityUserCount", String.valueOf(activity.has("signups") ? activity.getAsJsonArray("signups").size() : 0));
        data.addProperty("ActivityMaxUser", number(activity, "ActivityMaxUser"));
        data.addProperty("ActivityBranch", number(activity, "ActivityBranch"));
        data.add("Activityimg", new JsonArray());
        return Backend.ok(data);
    }

    /** Stores the caller's one rating (1..10) and comment of an ended activity; answers the summary page. */
    private static JsonElement saveScore(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("not logged in");
        }
        JsonObject activity = b.find("activities", "ActivityId", Backend.str(p, "ActivityId"));
        if (activity == null || !Backend.str(activity, "ActivityType").equals(ENDED)) {
            return Backend.fail("the activity cannot be rated");
        }
        if (score(b, Backend.str(activity, "ActivityId"), user) != null) {
            return Backend.fail("already rated");
        }
        int score;
        try {
            score = Integer.parseInt(Backend.str(p, "ActivityBranch"));
        } catch (NumberFormatException e) {
            return Backend.fail("no score");
        }
        String text = Backend.str(p, "ActivityText");
        if (score < 1 || score > 10 || text.trim().isEmpty()) {
            return Backend.fail("score 1..10 and a comment are needed");
        }
        JsonObject row = new JsonObject();
        row.addProperty("ActivityId", Backend.str(activity, "ActivityId"));
        row.addProperty("userId", Backend.str(user, "userId"));
        row.addProperty("score", score);
        row.addProperty("text", text);
        b.table("activityScores").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("summaryUrl", b.pageUrl("Activity_summary"));
        return Backend.ok(data);
    }

    /** Stores a complaint with its title, text and the addresses of its uploaded pictures. */
    private static JsonElement saveComplaint(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("not logged in");
        }
        JsonObject activity = b.find("activities", "ActivityId", Backend.str(p, "ActivityId"));
        String title = Backend.str(p, "ActivityTitle");
        String text = Backend.str(p, "ActivityText");
        JsonArray images = new JsonArray();
        for (String image : Backend.str(p, "Activity_Img").split(",")) {
            if (!image.trim().isEmpty()) {
                images.add(image.trim());
            }
        }
        if (activity == null || title.trim().isEmpty() || text.trim().isEmpty() || images.size() == 0) {
            return Backend.fail("activity, title, text and pictures are needed");
        }
        JsonObject row = new JsonObject();
        row.addProperty("ActivityId", Backend.str(activity, "ActivityId"));
        row.addProperty("userId", Backend.str(user, "userId"));
        row.addProperty("title", title);
        row.addProperty("text", text);
        row.add("images", images);
        b.table("activityComplaints").add(row);
        return Backend.ok(new JsonObject());
    }

    /** The activity's summary: its name, the number of ratings, their average and every comment. */
    private static String summaryPage(Map<String, String> query, Backend b) {
        JsonObject activity = b.find("activities", "ActivityId", query.getOrDefault("ActivityId", ""));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>社团活动总结</title></head><body>");
        if (activity == null) {
            return html.append("<p>活动不存在</p></body></html>").toString();
        }
        int count = 0;
        int sum = 0;
        StringBuilder comments = new StringBuilder();
        for (JsonElement element : b.table("activityScores")) {
            JsonObject row = element.getAsJsonObject();
            if (Backend.str(row, "ActivityId").equals(Backend.str(activity, "ActivityId"))) {
                count++;
                sum += number(row, "score");
                comments.append("<li>").append(escape(Backend.str(b.find("users", "userId", Backend.str(row, "userId")), "userName")))
                        .append(" ").append(number(row, "score")).append("分: ").append(escape(Backend.str(row, "text"))).append("</li>");
            }
        }
        html.append("<h1>").append(escape(Backend.str(activity, "ActivityName"))).append("</h1>")
                .append("<p>评分人数: ").append(count).append("</p>")
                .append("<p>平均分: ").append(count == 0 ? "-" : String.format("%.1f", sum / (double) count)).append("</p>")
                .append("<ul>").append(comments).append("</ul></body></html>");
        return html.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
