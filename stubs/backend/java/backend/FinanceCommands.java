package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The commands of club finance, computed from the "finances" table (one row an entry: Type "0"
 * income, "1" spend), the income sources of "propagandaTypes" and the clubs' activities.
 */
class FinanceCommands {
    static void register(Backend b) {
        b.register("Get_Finance", FinanceCommands::finance);
        b.register("Get_Finance_info", FinanceCommands::financeInfo);
        b.register("Save_Finance", FinanceCommands::saveFinance);
        b.register("Get_Propaganda_Type_list", FinanceCommands::incomeSources);
        b.register("Get_activity", FinanceCommands::activities);
    }

    /** The club's entries in the range, newest first, and its totals overall and in the range. */
    private static JsonElement finance(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return Backend.fail("not logged in");
        }
        String clubId = Backend.str(p, "AssociationId");
        if (b.find("clubs", "AssociationId", clubId) == null) {
            return Backend.fail("no such club");
        }
        String start = Backend.str(p, "startTime");
        String end = Backend.str(p, "endTime");
        // An empty endTime is "本月": the month of startTime.
        if (end.isEmpty() && start.length() >= 7) {
            start = start.substring(0, 7) + "-01";
            end = start.substring(0, 7) + "-31";
        }
        BigDecimal[] totals = {BigDecimal.ZERO, BigDecimal.ZERO};
        BigDecimal[] inRange = {BigDecimal.ZERO, BigDecimal.ZERO};
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : b.table("finances")) {
            JsonObject entry = element.getAsJsonObject();
            if (!Backend.str(entry, "AssociationId").equals(clubId)) {
                continue;
            }
            int kind = Backend.str(entry, "Type").equals("0") ? 0 : 1;
            BigDecimal sum = new BigDecimal(Backend.str(entry, "Sunm"));
            totals[kind] = totals[kind].add(sum);
            String time = Backend.str(entry, "Time");
            if (time.compareTo(start) >= 0 && (end.isEmpty() || time.compareTo(end) <= 0)) {
                inRange[kind] = inRange[kind].add(sum);
                entries.add(entry);
            }
        }
        entries.sort((x, y) -> Backend.str(y, "Time").compareTo(Backend.str(x, "Time")));
        JsonArray incomes = new JsonArray();
        JsonArray spends = new JsonArray();
        for (JsonObject entry : entries) {
            JsonObject row = new JsonObject();
            row.addProperty("FinanceId", Backend.str(entry, "FinanceId"));
            row.addProperty("Time", Backend.str(entry, "Time"));
            row.addProperty("FinanceBeiZhu", Backend.str(entry, "Text"));
            row.addProperty("Sum", Backend.str(entry, "Sunm"));
            row.add("FinanceImg", images(entry));
            (Backend.str(entry, "Type").equals("0") ? incomes : spends).add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Income", text(totals[0]));
        data.addProperty("Expenditure", text(totals[1]));
        data.addProperty("Timeincome", text(inRange[0]));
        data.addProperty("Timeexpenditure", text(inRange[1]));
        data.add("Income_List", incomes);
        data.add("Expenditure_List", spends);
        return Backend.ok(data);
    }

    private static String text(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static JsonArray images(JsonObject entry) {
        JsonArray images = new JsonArray();
        for (JsonElement url : entry.getAsJsonArray("Imgs")) {
            JsonObject image = new JsonObject();
            image.addProperty("Img", url.getAsString());
            images.add(image);
        }
        return images;
    }

    private static JsonElement financeInfo(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return Backend.fail("not logged in");
        }
        JsonObject entry = b.find("finances", "FinanceId", Backend.str(p, "FinanceId"));
        if (entry == null) {
            return Backend.fail("no such entry");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Title", Backend.str(entry, "Title"));
        data.addProperty("LaiYuan", Backend.str(entry, "LaiYuan"));
        // The screens show this as "来源,活动名称": the source of an income, the activity of a spend.
        data.addProperty("ActivityName", Backend.str(entry, Backend.str(entry, "Type").equals("0") ? "LaiYuan" : "activityName"));
        data.addProperty("Time", Backend.str(entry, "Time"));
        data.addProperty("Sunm", Backend.str(entry, "Sunm"));
        data.addProperty("Beizhu", Backend.str(entry, "Text"));
        data.add("Imgs", images(entry));
        return Backend.ok(data);
    }

    /** Stores one entry; an income names its source, a spend its activity of the club. */
    private static JsonElement saveFinance(JsonObject p, Backend b) {
        JsonObject user = b.caller(p);
        if (user == null) {
            return Backend.fail("not logged in");
        }
        String clubId = Backend.str(p, "AssociationId");
        if (b.find("clubs", "AssociationId", clubId) == null) {
            return Backend.fail("no such club");
        }
        String type = Backend.str(p, "Type");
        JsonObject activity = b.find("activities", "ActivityId", Backend.str(p, "activityId"));
        if (type.equals("0") ? Backend.str(p, "LaiYuan").isEmpty()
                : !type.equals("1") || activity == null || !Backend.str(activity, "AssociationId").equals(clubId)) {
            return Backend.fail("no source or activity");
        }
        BigDecimal sum;
        try {
            sum = new BigDecimal(Backend.str(p, "Sunm"));
        } catch (NumberFormatException e) {
            return Backend.fail("bad amount");
        }
        if (sum.signum() <= 0 || Backend.str(p, "Title").isEmpty() || !Backend.str(p, "Time").matches("\\d{4}-\\d{2}-\\d{2}")
                || Backend.str(p, "Imgs").isEmpty()) {
            return Backend.fail("missing fields");
        }
        int last = 0;
        for (JsonElement element : b.table("finances")) {
            last = Math.max(last, Integer.parseInt(Backend.str(element.getAsJsonObject(), "FinanceId").substring(1)));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("FinanceId", String.format("F%03d", last + 1));
        entry.addProperty("AssociationId", clubId);
        entry.addProperty("userId", Backend.str(user, "userId"));
        entry.addProperty("Type", type);
        entry.addProperty("Title", Backend.str(p, "Title"));
        entry.addProperty("LaiYuan", type.equals("0") ? Backend.str(p, "LaiYuan") : "");
        entry.addProperty("activityId", type.equals("1") ? Backend.str(activity, "ActivityId") : "");
        entry.addProperty("activityName", type.equals("1") ? Backend.str(p, "activityName") : "");
        entry.addProperty("Sunm", Backend.str(p, "Sunm"));
        entry.addProperty("Text", Backend.str(p, "Text"));
        entry.addProperty("Time", Backend.str(p, "Time"));
        JsonArray images = new JsonArray();
        for (String url : Backend.str(p, "Imgs").split(",")) {
            images.add(url);
        }
        entry.add("Imgs", images);
        b.table("finances").add(entry);
        return Backend.ok(new JsonObject());
    }

    /** The names an income may give as its source. */
    private static JsonElement incomeSources(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return Backend.fail("not logged in");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : b.table("propagandaTypes")) {
            JsonObject row = new JsonObject();
            row.addProperty("RulName", Backend.str(element.getAsJsonObject(), "RulName"));
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** The club's activities a spend may be booked to, none ticked. */
    private static JsonElement activities(JsonObject p, Backend b) {
        if (b.caller(p) == null) {
            return Backend.fail("not logged in");
        }
        String clubId = Backend.str(p, "AssociationId");
        if (b.find("clubs", "AssociationId", clubId) == null) {
            return Backend.fail("no such club");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : b.table("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (!Backend.str(activity, "AssociationId").equals(clubId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ActivityId", Backend.str(activity, "ActivityId"));
            row.addProperty("ActivityTitle", Backend.str(activity, "ActivityName"));
            row.addProperty("ActivityUserName", Backend.str(b.find("users", "userId", Backend.str(activity, "userId")), "userName"));
            row.addProperty("ActivityStartTime", Backend.str(activity, "ActivityStartTime"));
            row.addProperty("ActivityEndTime", Backend.str(activity, "ActivityEndTime"));
            row.addProperty("IsCheck", "0");
            list.add(row);
        }
        return Backend.ok(list);
    }
}
