/*
 * Registers the user, attendance and common API commands on a Backend under their names. Commands
 * added through mine first look up the caller from the request and reply with a login failure when
 * none is found; the others run without a caller. The handlers read the request object, read or
 * change rows of the backend's JSON tables in place, and wrap their results with success or
 * failure.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static backend.UserCommands.failure;
import static backend.UserCommands.success;

/**
 * The commands of the user, attendance and common APIs of the API test screen, computed from the
 * users, classes, sms codes, lessons, signs, leaves, explanations, notices, apps, coins and
 * headlines tables. Sign status: "0" normal, "1" late, "2" absent, "3" on leave. Leave and
 * explanation state: "1" pending, "2" rejected, "3" approved; a leave also "4" ended early.
 */
class ApiCommands {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Random RANDOM = new Random();

    /** A command of a logged-in user: me is the caller. */
    private interface Mine {
        JsonElement run(JsonObject p, Backend b, JsonObject me);
    }

    static void register(Backend b) {
        b.register("User_SmsCode", ApiCommands::smsCode);
        b.register("User_SmsGet", ApiCommands::smsGet);
        b.register("User_CheckCode", ApiCommands::checkCode);
        b.register("User_ServerTime", (p, backend) -> success("", new JsonPrimitive(System.currentTimeMillis())));
        b.register("User_Register", ApiCommands::register);
        b.register("User_UserCheck", ApiCommands::userCheck);
        b.register("User_ForgotPwd", ApiCommands::forgotPwd);
        b.register("User_FaceGet", ApiCommands::faceGet);
        b.register("Common_VersionCheck", ApiCommands::versionCheck);
        mine(b, "User_ClassList", ApiCommands::classList);
        mine(b, "User_Logout", ApiCommands::logout);
        mine(b, "User_UpdatePwd", ApiCommands::updatePwd);
        mine(b, "User_HeadUpdate", ApiCommands::headUpdate);
        mine(b, "User_ImageUp", ApiCommands::imageUp);
        mine(b, "User_Contacts", ApiCommands::contacts);
        mine(b, "User_SearchUser", ApiCommands::searchUser);
        mine(b, "User_UserDetail", ApiCommands::userDetail);
        mine(b, "User_BoundPhone", ApiCommands::boundPhone);
        mine(b, "User_UserUpdate", ApiCommands::userUpdate);
        mine(b, "User_AddDelUser", ApiCommands::addDelUser);
        mine(b, "User_MoodUp", ApiCommands::moodUp);
        mine(b, "User_MoodGet", ApiCommands::moodGet);
        mine(b, "User_FaceUp", ApiCommands::faceUp);
        mine(b, "User_Coin", ApiCommands::coin);
        mine(b, "Attendance_WeekSource", (p, backend, me) -> sourcesBetween(p, backend, me, true));
        mine(b, "Attendance_DaySource", (p, backend, me) -> sourcesBetween(p, backend, me, false));
        mine(b, "Attendance_Score", ApiCommands::score);
        mine(b, "Attendance_SourceDetailList", ApiCommands::sourceDetailList);
        mine(b, "Attendance_SignIn", ApiCommands::signIn);
        mine(b, "Attendance_SignOut", ApiCommands::signOut);
        mine(b, "Attendance_LeaveApply", ApiCommands::leaveApply);
        mine(b, "Attendance_LeaveRecord", ApiCommands::leaveRecord);
        mine(b, "Attendance_LeaveDeal", ApiCommands::leaveDeal);
        mine(b, "Attendance_SignRecord", ApiCommands::signRecord);
        mine(b, "Attendance_ExplainApply", ApiCommands::explainApply);
        mine(b, "Attendance_ExplainRecord", ApiCommands::explainRecord);
        mine(b, "Attendance_ExplainDeal", ApiCommands::explainDeal);
        mine(b, "Attendance_ExplainDealRecord", ApiCommands::explainDealRecord);
        mine(b, "Attendance_ExplainApplyAgain", ApiCommands::explainApplyAgain);
        mine(b, "Attendance_AllSource", ApiCommands::allSource);
        mine(b, "Attendance_PersonTotal", (p, backend, me) -> person(p, backend, true));
        mine(b, "Attendance_PersonDetail", (p, backend, me) -> person(p, backend, false));
        mine(b, "Attendance_SourceTotal", (p, backend, me) -> source(p, backend, true));
        mine(b, "Attendance_SourceDetail", (p, backend, me) -> source(p, backend, false));
        mine(b, "Attendance_ClassDetail", ApiCommands::classDetail);
        mine(b, "Common_GameCoin", ApiCommands::gameCoin);
        mine(b, "Common_AppList", ApiCommands::appList);
        mine(b, "Common_NoticeList", ApiCommands::noticeList);
        mine(b, "Common_NoticeDetail", ApiCommands::noticeDetail);
        mine(b, "Common_SendNotice", ApiCommands::sendNotice);
        mine(b, "Common_MyMedia", ApiCommands::myMedia);
        mine(b, "Common_AppAddDel", ApiCommands::appAddDel);
        mine(b, "Common_Power", ApiCommands::power);
        mine(b, "Common_SendHead", ApiCommands::sendHead);
        mine(b, "Common_GoodHead", ApiCommands::goodHead);
        mine(b, "Common_Direct", ApiCommands::direct);
    }

    /** Registers a command that needs a known userKey. */
    private static void mine(Backend b, String name, Mine command) {
        b.register(name, (p, backend) -> {
            JsonObject me = backend.caller(p);
            return me == null ? failure("请先登录") : command.run(p, backend, me);
        });
    }

    // ---- helpers ----

    private static String newPk() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int num(JsonObject p, String key) {
        return p.has(key) ? p.get(key).getAsInt() : 0;
    }

    private static boolean has(JsonArray array, String value) {
        return array != null && array.contains(new JsonPrimitive(value));
    }

    /** The rows of a table whose field equals the value. */
    private static List<JsonObject> rows(Backend b, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : b.table(table)) {
            if (value.equals(Backend.str(row.getAsJsonObject(), field))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** Page index (from first) of the rows, size rows a page; index -1 gives all. */
    private static JsonArray page(List<JsonObject> rows, int index, int first, int size) {
        if (index == -1) {
            return array(rows);
        }
        int from = Math.max(0, (index - first) * size);
        return array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** A user by userPk: the user's id or the pk the user is known by. */
    private static JsonObject user(Backend b, String pk) {
        JsonObject user = b.find("users", "userId", pk);
        return user != null ? user : b.find("users", "pk", pk);
    }

    private static String id(JsonObject user) {
        return Backend.str(user, "userId");
    }

    /** Marks the unused code sent to the phone as used; false when there is none. */
    private static boolean takeCode(Backend b, String phone, String code, String type) {
        for (JsonObject row : rows(b, "smsCodes", "phone", phone)) {
            if (!row.get("used").getAsBoolean() && Backend.str(row, "code").equals(code)
                    && (type == null || Backend.str(row, "type").equals(type))) {
                row.addProperty("used", true);
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> classesOf(Backend b, JsonObject user) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement row : b.table("classes")) {
            if (has(row.getAsJsonObject().getAsJsonArray("members"), id(user))) {
                classes.add(row.getAsJsonObject());
            }
        }
        return classes;
    }

    private static List<JsonObject> lessonsOf(Backend b, List<JsonObject> classes) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject c : classes) {
            lessons.addAll(rows(b, "lessons", "classId", Backend.str(c, "classId")));
        }
        lessons.sort(Comparator.comparing((JsonObject l) -> Backend.str(l, "date")).thenComparing(l -> Backend.str(l, "beginTime")));
        return lessons;
    }

    private static JsonObject signOf(Backend b, String sourcePk, String userId) {
        for (JsonObject sign : rows(b, "signs", "sourcePk", sourcePk)) {
            if (Backend.str(sign, "userId").equals(userId)) {
                return sign;
            }
        }
        return null;
    }

    /** The user's status in the lesson; no sign counts as absent. */
    private static String status(Backend b, JsonObject lesson, String userId) {
        JsonObject sign = signOf(b, Backend.str(lesson, "sourcePk"), userId);
        return sign == null ? "2" : Backend.str(sign, "status");
    }

    private static JsonObject counts() {
        JsonObject counts = new JsonObject();
        for (String key : new String[]{"normal", "late", "absent", "leave"}) {
            counts.addProperty(key, 0);
        }
        return counts;
    }

    private static void count(JsonObject counts, String status) {
        String key = new String[]{"normal", "late", "absent", "leave"}[Integer.parseInt(status)];
        counts.addProperty(key, counts.get(key).getAsInt() + 1);
    }

    private static LocalDateTime lessonTime(JsonObject lesson, String field) {
        return LocalDate.parse(Backend.str(lesson, "date")).atTime(LocalTime.parse(Backend.str(lesson, field)));
    }

    // ---- user ----

    private static JsonElement smsCode(JsonObject p, Backend b) {
        String phone = Backend.str(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            return failure("手机号格式不正确");
        }
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("type", Backend.str(p, "type"));
        row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        row.addProperty("used", false);
        b.table("smsCodes").add(row);
        return success("验证码已发送", null);
    }

    /** Sends the phone's latest unused code again. */
    private static JsonElement smsGet(JsonObject p, Backend b) {
        List<JsonObject> codes = rows(b, "smsCodes", "phone", Backend.str(p, "phone"));
        codes.removeIf(row -> row.get("used").getAsBoolean());
        if (codes.isEmpty()) {
            return failure("没有待发送的验证码");
        }
        JsonObject row = codes.get(codes.size() - 1);
        row.addProperty("sent", num(row, "sent") + 1);
        return success("验证码已重新发送", null);
    }

    private static JsonElement checkCode(JsonObject p, Backend b) {
        boolean ok = takeCode(b, Backend.str(p, "phone"), Backend.str(p, "code"), Backend.str(p, "type"));
        return ok ? success("验证通过", null) : failure("验证码错误");
    }

    private static JsonElement register(JsonObject p, Backend b) {
        String phone = Backend.str(p, "phone");
        int role = num(p, "role");
        if (!phone.matches("1\\d{10}")) {
            return failure("手机号格式不正确");
        }
        if (b.find("users", "phone", phone) != null) {
            return failure("该手机号已注册");
        }
        if (Backend.str(p, "name").isEmpty() || Backend.str(p, "password").isEmpty() || (role != 1 && role != 2)) {
            return failure("注册信息不完整");
        }
        if (!takeCode(b, phone, Backend.str(p, "checkCode"), null)) {
            return failure("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", newPk());
        user.addProperty("account", phone);
        user.addProperty("userKey", "key-" + phone);
        user.addProperty("password", Backend.str(p, "password"));
        user.addProperty("userName", Backend.str(p, "name"));
        user.addProperty("userimg", "");
        user.addProperty("role", role == 1 ? "teacher" : "student");
        user.addProperty("phone", phone);
        user.addProperty("sex", Backend.str(p, "sex"));
        user.addProperty("birthday", Backend.str(p, "birthday"));
        b.table("users").add(user);
        JsonObject info = new JsonObject();
        info.addProperty("userPk", id(user));
        info.addProperty("userCode", phone);
        return success("注册成功", info);
    }

    private static JsonElement userCheck(JsonObject p, Backend b) {
        JsonObject user = b.find("users", "phone", Backend.str(p, "phone"));
        if (user == null) {
            return failure("该手机号未注册");
        }
        JsonObject info = new JsonObject();
        info.addProperty("userCode", Backend.str(user, "account"));
        info.addProperty("name", Backend.str(user, "userName"));
        return success("", info);
    }

    private static JsonElement forgotPwd(JsonObject p, Backend b) {
        JsonObject user = b.find("users", "account", Backend.str(p, "userCode"));
        if (user == null) {
            return failure("账号不存在");
        }
        String phone = Backend.str(p, "phone");
        if (!phone.equals(Backend.str(user, "phone"))) {
            return failure("手机号与账号不符");
        }
        if (Backend.str(p, "password").isEmpty() || !takeCode(b, phone, Backend.str(p, "checkCode"), null)) {
            return failure("验证码错误");
        }
        user.addProperty("password", Backend.str(p, "password"));
        return success("密码已重置", null);
    }

    private static JsonElement faceGet(JsonObject p, Backend b) {
        String deviceId = Backend.str(p, "deviceId");
        JsonObject user = deviceId.isEmpty() ? null : b.find("users", "deviceId", deviceId);
        if (user == null) {
            return failure("设备未绑定");
        }
        JsonObject face = b.find("faces", "userId", id(user));
        return face == null ? failure("未上传人脸") : success("", face);
    }

    private static JsonElement classList(JsonObject p, Backend b, JsonObject me) {
        JsonArray info = new JsonArray();
        for (JsonObject c : classesOf(b, me)) {
            JsonObject row = new JsonObject();
            row.addProperty("classId", Backend.str(c, "classId"));
            row.addProperty("className", Backend.str(c, "className"));
            info.add(row);
        }
        return success("", info);
    }

    private static JsonElement logout(JsonObject p, Backend b, JsonObject me) {
        JsonObject row = p.deepCopy();
        row.remove("userKey");
        row.addProperty("userId", id(me));
        row.addProperty("time", now());
        b.table("logouts").add(row);
        return success("已退出", null);
    }

    private static JsonElement updatePwd(JsonObject p, Backend b, JsonObject me) {
        if (!Backend.str(me, "password").equals(Backend.str(p, "oldPassword"))) {
            return failure("原密码错误");
        }
        if (Backend.str(p, "newPassword").isEmpty() || !takeCode(b, Backend.str(me, "phone"), Backend.str(p, "checkCode"), null)) {
            return failure("验证码错误");
        }
        me.addProperty("password", Backend.str(p, "newPassword"));
        return success("密码已修改", null);
    }

    private static JsonElement headUpdate(JsonObject p, Backend b, JsonObject me) {
        if (Backend.str(p, "headUrl").isEmpty()) {
            return failure("头像地址为空");
        }
        me.addProperty("userimg", Backend.str(p, "headUrl"));
        return success("头像已修改", null);
    }

    /** Stores a JPEG (Base64 text) for the caller. */
    private static JsonElement imageUp(JsonObject p, Backend b, JsonObject me) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(Backend.str(p, "imageData"));
        } catch (IllegalArgumentException e) {
            return failure("图片数据无效");
        }
        if (bytes.length < 3 || (bytes[0] & 0xff) != 0xFF || (bytes[1] & 0xff) != 0xD8) {
            return failure("不是JPEG图片");
        }
        JsonObject image = new JsonObject();
        image.addProperty("imagePk", newPk());
        image.addProperty("userId", id(me));
        image.addProperty("size", bytes.length);
        image.addProperty("data", Backend.str(p, "imageData"));
        image.addProperty("time", now());
        b.table("images").add(image);
        JsonObject info = image.deepCopy();
        info.remove("data");
        return success("上传成功", info);
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("userPk", id(user));
        info.addProperty("userCode", Backend.str(user, "account"));
        info.addProperty("name", Backend.str(user, "userName"));
        info.addProperty("picture", Backend.str(user, "userimg"));
        for (String key : new String[]{"phone", "sex", "birthday", "signature", "email"}) {
            info.addProperty(key, Backend.str(user, key));
        }
        return info;
    }

    private static JsonElement contacts(JsonObject p, Backend b, JsonObject me) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject row : rows(b, "friends", "userId", id(me))) {
            friends.add(profile(user(b, Backend.str(row, "friendId"))));
        }
        return success("", page(friends, num(p, "pageIndex"), 1, num(p, "pageSize")));
    }

    private static JsonElement searchUser(JsonObject p, Backend b, JsonObject me) {
        String keyword = Backend.str(p, "keyword");
        if (keyword.isEmpty()) {
            return failure("请输入关键字");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : b.table("users")) {
            if (Backend.str(row.getAsJsonObject(), "userName").contains(keyword)) {
                found.add(profile(row.getAsJsonObject()));
            }
        }
        return success("", page(found, num(p, "pageIndex"), 1, num(p, "pageSize")));
    }

    private static JsonElement userDetail(JsonObject p, Backend b, JsonObject me) {
        JsonObject user = user(b, Backend.str(p, "userPk"));
        return user == null ? failure("用户不存在") : success("", profile(user));
    }

    /** Binds the device to the caller alone. */
    private static JsonElement boundPhone(JsonObject p, Backend b, JsonObject me) {
        String deviceId = Backend.str(p, "deviceId");
        if (deviceId.isEmpty() || !takeCode(b, Backend.str(me, "phone"), Backend.str(p, "checkCode"), null)) {
            return failure("验证码错误");
        }
        for (JsonObject other : rows(b, "users", "deviceId", deviceId)) {
            other.remove("deviceId");
        }
        me.addProperty("deviceId", deviceId);
        return success("绑定成功", null);
    }

    private static JsonElement userUpdate(JsonObject p, Backend b, JsonObject me) {
        String email = Backend.str(p, "email");
        String phone = Backend.str(p, "phone");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+")) {
            return failure("邮箱格式不正确");
        }
        JsonObject owner = phone.isEmpty() ? null : b.find("users", "phone", phone);
        if (owner != null && owner != me) {
            return failure("该手机号已被使用");
        }
        for (String key : new String[]{"birthday", "sex", "signature", "email", "phone"}) {
            me.addProperty(key, Backend.str(p, key));
        }
        return success("资料已修改", profile(me));
    }

    /** operateType 0 adds the friend (both ways), 1 removes; the reply is the caller's friend count. */
    private static JsonElement addDelUser(JsonObject p, Backend b, JsonObject me) {
        JsonObject friend = user(b, Backend.str(p, "friendPk"));
        if (friend == null || friend == me) {
            return failure("好友不存在");
        }
        JsonObject pair = null;
        for (JsonObject row : rows(b, "friends", "userId", id(me))) {
            pair = Backend.str(row, "friendId").equals(id(friend)) ? row : pair;
        }
        int type = num(p, "operateType");
        if (type == 0 && pair == null) {
            b.table("friends").add(friendRow(id(me), id(friend)));
            b.table("friends").add(friendRow(id(friend), id(me)));
        } else if (type == 1 && pair != null) {
            b.table("friends").remove(pair);
            for (JsonObject row : rows(b, "friends", "userId", id(friend))) {
                if (Backend.str(row, "friendId").equals(id(me))) {
                    b.table("friends").remove(row);
                }
            }
        } else {
            return failure(type == 0 ? "已是好友" : type == 1 ? "不是好友" : "操作类型无效");
        }
        return success("", new JsonPrimitive(rows(b, "friends", "userId", id(me)).size()));
    }

    private static JsonObject friendRow(String userId, String friendId) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("friendId", friendId);
        return row;
    }

    private static JsonElement moodUp(JsonObject p, Backend b, JsonObject me) {
        int mood = num(p, "mood");
        if (mood < 0 || mood > 100) {
            return failure("心情值无效");
        }
        JsonObject row = p.deepCopy();
        row.remove("userKey");
        row.addProperty("userId", id(me));
        row.addProperty("time", now());
        b.table("moods").add(row);
        return success("", null);
    }

    private static JsonElement moodGet(JsonObject p, Backend b, JsonObject me) {
        JsonObject user = b.find("users", "account", Backend.str(p, "userCode"));
        List<JsonObject> moods = user == null ? new ArrayList<>() : rows(b, "moods", "userId", id(user));
        if (moods.isEmpty()) {
            return failure("暂无心情");
        }
        JsonObject info = new JsonObject();
        info.addProperty("userCode", Backend.str(user, "account"));
        info.add("mood", moods.get(moods.size() - 1).get("mood"));
        info.add("time", moods.get(moods.size() - 1).get("time"));
        return success("", info);
    }

    private static JsonElement faceUp(JsonObject p, Backend b, JsonObject me) {
        if (Backend.str(p, "faceData").isEmpty()) {
            return failure("人脸数据为空");
        }
        b.table("faces").remove(b.find("faces", "userId", id(me)));
        JsonObject face = new JsonObject();
        face.addProperty("userId", id(me));
        face.addProperty("faceData", Backend.str(p, "faceData"));
        b.table("faces").add(face);
        return success("", null);
    }

    private static JsonElement coin(JsonObject p, Backend b, JsonObject me) {
        List<JsonObject> records = rows(b, "coins", "userId", id(me));
        records.removeIf(row -> num(row, "type") != num(p, "type"));
        return success("", array(records));
    }

    // ---- attendance ----

    /** The caller's lessons in the week of the date, or on the date. */
    private static JsonElement sourcesBetween(JsonObject p, Backend b, JsonObject me, boolean week) {
        LocalDate date;
        try {
            date = LocalDate.parse(Backend.str(p, "date"));
        } catch (DateTimeParseException e) {
            return failure("日期格式不正确");
        }
        LocalDate from = week ? date.with(DayOfWeek.MONDAY) : date;
        LocalDate to = week ? from.plusDays(6) : date;
        List<JsonObject> lessons = lessonsOf(b, classesOf(b, me));
        lessons.removeIf(l -> LocalDate.parse(Backend.str(l, "date")).isBefore(from) || LocalDate.parse(Backend.str(l, "date")).isAfter(to));
        return success("", array(lessons));
    }

    private static JsonElement score(JsonObject p, Backend b, JsonObject me) {
        JsonObject user = user(b, Backend.str(p, "userPk"));
        JsonObject sign = user == null ? null : signOf(b, Backend.str(p, "sourcePk"), id(user));
        if (sign == null) {
            return failure("没有签到记录");
        }
        JsonObject info = new JsonObject();
        info.addProperty("status", Backend.str(sign, "status"));
        info.addProperty("score", new int[]{100, 80, 0, 100}[Integer.parseInt(Backend.str(sign, "status"))]);
        return success("", info);
    }

    private static JsonElement sourceDetailList(JsonObject p, Backend b, JsonObject me) {
        JsonArray info = new JsonArray();
        for (JsonObject lesson : lessonsOf(b, classesOf(b, me))) {
            JsonObject row = lesson.deepCopy();
            JsonObject sign = signOf(b, Backend.str(lesson, "sourcePk"), id(me));
            row.addProperty("status", sign == null ? "" : Backend.str(sign, "status"));
            info.add(row);
        }
        return success("", info);
    }

    /** The lesson of the request when the caller's class has it, else null. */
    private static JsonObject myLesson(JsonObject p, Backend b, JsonObject me) {
        JsonObject lesson = b.find("lessons", "sourcePk", Backend.str(p, "sourcePk"));
        return lesson != null && classesOf(b, me).stream().anyMatch(c -> Backend.str(c, "classId").equals(Backend.str(lesson, "classId"))) ? lesson : null;
    }

    /** Sign-in is open from 30 minutes before the lesson to its end; after the start it is late. */
    private static JsonElement signIn(JsonObject p, Backend b, JsonObject me) {
        JsonObject lesson = myLesson(p, b, me);
        if (lesson == null) {
            return failure("没有该课程");
        }
        LocalDateTime time;
        try {
            time = LocalDateTime.parse(Backend.str(p, "signTime"), TIME);
        } catch (DateTimeParseException e) {
            return failure("签到时间无效");
        }
        LocalDateTime begin = lessonTime(lesson, "beginTime");
        if (time.isBefore(begin.minusMinutes(30)) || time.isAfter(lessonTime(lesson, "endTime"))) {
            return failure("不在签到时间内");
        }
        JsonObject sign = signOf(b, Backend.str(lesson, "sourcePk"), id(me));
        if (sign != null && !Backend.str(sign, "signinTime").isEmpty()) {
            return failure("已签到");
        }
        if (sign == null) {
            sign = new JsonObject();
            sign.addProperty("signPk", newPk());
            sign.addProperty("sourcePk", Backend.str(lesson, "sourcePk"));
            sign.addProperty("userId", id(me));
            sign.addProperty("signoutTime", "");
            b.table("signs").add(sign);
        }
        sign.addProperty("signinTime", Backend.str(p, "signTime"));
        sign.addProperty("status", time.isAfter(begin) ? "1" : "0");
        for (String key : new String[]{"signType", "signMode", "locationValid", "wifiValid"}) {
            sign.add(key, p.get(key));
        }
        return success("签到成功", sign);
    }

    /** Sign-out is open from the lesson's end to 30 minutes after, once signed in. */
    private static JsonElement signOut(JsonObject p, Backend b, JsonObject me) {
        JsonObject lesson = myLesson(p, b, me);
        JsonObject sign = lesson == null ? null : signOf(b, Backend.str(lesson, "sourcePk"), id(me));
        if (sign == null || Backend.str(sign, "signinTime").isEmpty()) {
            return failure("尚未签到");
        }
        if (!Backend.str(sign, "signoutTime").isEmpty()) {
            return failure("已签退");
        }
        LocalDateTime time;
        try {
            time = LocalDateTime.parse(Backend.str(p, "signTime"), TIME);
        } catch (DateTimeParseException e) {
            return failure("签退时间无效");
        }
        LocalDateTime end = lessonTime(lesson, "endTime");
        if (time.isBefore(end) || time.isAfter(end.plusMinutes(30))) {
            return failure("不在签退时间内");
        }
        sign.addProperty("signoutTime", Backend.str(p, "signTime"));
        return success("签退成功", sign);
    }

    /** A new pending leave of the caller that overlaps none of the caller's pending or approved ones. */
    private static JsonElement leaveApply(JsonObject p, Backend b, JsonObject me) {
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(Backend.str(p, "startTime"), TIME);
            end = LocalDateTime.parse(Backend.str(p, "endTime"), TIME);
        } catch (DateTimeParseException e) {
            return failure("时间格式不正确");
        }
        if (!end.isAfter(start) || Backend.str(p, "reason").isEmpty()) {
            return failure("请假时间或原因无效");
        }
        for (JsonObject leave : rows(b, "leaves", "userId", id(me))) {
            boolean open = "1".equals(Backend.str(leave, "state")) || "3".equals(Backend.str(leave, "state"));
            if (open && start.isBefore(LocalDateTime.parse(Backend.str(leave, "endTime"), TIME))
                    && end.isAfter(LocalDateTime.parse(Backend.str(leave, "startTime"), TIME))) {
                return failure("与已有请假时间重叠");
            }
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("leavePk", newPk());
        leave.addProperty("userId", id(me));
        leave.addProperty("startTime", Backend.str(p, "startTime"));
        leave.addProperty("endTime", Backend.str(p, "endTime"));
        leave.addProperty("leaveType", num(p, "leaveType"));
        leave.addProperty("reason", Backend.str(p, "reason"));
        leave.addProperty("state", "1");
        leave.addProperty("remark", "");
        b.table("leaves").add(leave);
        return success("已提交", leave);
    }

    /** The caller's leaves that start by the date, latest first, 10 a page from 1. */
    private static JsonElement leaveRecord(JsonObject p, Backend b, JsonObject me) {
        String date = Backend.str(p, "date");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || num(p, "pageIndex") < 1) {
            return failure("参数无效");
        }
        List<JsonObject> leaves = rows(b, "leaves", "userId", id(me));
        leaves.removeIf(l -> Backend.str(l, "startTime").substring(0, 10).compareTo(date) > 0);
        leaves.sort(Comparator.comparing((JsonObject l) -> Backend.str(l, "startTime")).reversed());
        return success("", page(leaves, num(p, "pageIndex"), 1, 10));
    }

    /** dealType 2 rejects and 3 approves a pending leave; 4 ends the caller's own approved leave early. */
    private static JsonElement leaveDeal(JsonObject p, Backend b, JsonObject me) {
        JsonObject leave = b.find("leaves", "leavePk", Backend.str(p, "leavePk"));
        if (leave == null) {
            return failure("请假记录不存在");
        }
        int type = num(p, "dealType");
        String state = Backend.str(leave, "state");
        boolean ok = type == 4 ? "3".equals(state) && Backend.str(leave, "userId").equals(id(me))
                : (type == 2 || type == 3) && "1".equals(state);
        if (!ok) {
            return failure("该请假不能这样处理");
        }
        leave.addProperty("state", String.valueOf(type));
        leave.addProperty("remark", Backend.str(p, "remark"));
        leave.addProperty("dealTime", now());
        return success("已处理", null);
    }

    private static JsonElement signRecord(JsonObject p, Backend b, JsonObject me) {
        JsonArray info = new JsonArray();
        for (JsonObject lesson : lessonsOf(b, classesOf(b, me))) {
            JsonObject sign = signOf(b, Backend.str(lesson, "sourcePk"), id(me));
            if (sign != null && Backend.str(lesson, "date").equals(Backend.str(p, "date"))) {
                JsonObject row = sign.deepCopy();
                row.addProperty("sourceName", Backend.str(lesson, "sourceName"));
                info.add(row);
            }
        }
        return success("", info);
    }

    /** An explanation of the user's late or missed sign of the lesson, when none is pending. */
    private static JsonElement explainApply(JsonObject p, Backend b, JsonObject me) {
        JsonObject sign = b.find("signs", "signPk", Backend.str(p, "signPk"));
        JsonObject user = user(b, Backend.str(p, "userPk"));
        if (sign == null || user == null || !Backend.str(sign, "userId").equals(id(user))
                || !Backend.str(sign, "sourcePk").equals(Backend.str(p, "sourcePk"))) {
            return failure("签到记录不存在");
        }
        if ("0".equals(Backend.str(sign, "status")) || Backend.str(p, "reason").isEmpty()) {
            return failure("该签到无需说明");
        }
        for (JsonObject explain : rows(b, "explains", "signPk", Backend.str(sign, "signPk"))) {
            if ("1".equals(Backend.str(explain, "state"))) {
                return failure("已有待处理的说明");
            }
        }
        JsonObject explain = new JsonObject();
        explain.addProperty("explainPk", newPk());
        explain.addProperty("signPk", Backend.str(sign, "signPk"));
        explain.addProperty("userId", id(user));
        explain.addProperty("sourcePk", Backend.str(sign, "sourcePk"));
        explain.addProperty("reason", Backend.str(p, "reason"));
        explain.addProperty("state", "1");
        explain.addProperty("time", now());
        b.table("explains").add(explain);
        return success("已提交", explain);
    }

    private static JsonElement explainRecord(JsonObject p, Backend b, JsonObject me) {
        String time = Backend.str(p, "time");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            return failure("时间格式不正确");
        }
        List<JsonObject> explains = rows(b, "explains", "userId", id(me));
        explains.removeIf(e -> Backend.str(e, "time").compareTo(time) > 0);
        return success("", array(explains));
    }

    /** dealType 2 rejects, 3 approves a pending explanation; approval makes the sign normal. */
    private static JsonElement explainDeal(JsonObject p, Backend b, JsonObject me) {
        JsonObject explain = b.find("explains", "explainPk", Backend.str(p, "explainPk"));
        int type = num(p, "dealType");
        if (explain == null || !"1".equals(Backend.str(explain, "state")) || (type != 2 && type != 3)) {
            return failure("该说明不能这样处理");
        }
        explain.addProperty("state", String.valueOf(type));
        explain.addProperty("dealTime", now());
        if (type == 3) {
            b.find("signs", "signPk", Backend.str(explain, "signPk")).addProperty("status", "0");
        }
        return success("已处理", null);
    }

    private static JsonElement explainDealRecord(JsonObject p, Backend b, JsonObject me) {
        String signPk = Backend.str(p, "signPk");
        return b.find("signs", "signPk", signPk) == null ? failure("签到记录不存在") : success("", array(rows(b, "explains", "signPk", signPk)));
    }

    private static JsonElement explainApplyAgain(JsonObject p, Backend b, JsonObject me) {
        JsonObject explain = b.find("explains", "explainPk", Backend.str(p, "explainPk"));
        if (explain == null || !Backend.str(explain, "userId").equals(id(me)) || !"2".equals(Backend.str(explain, "state"))) {
            return failure("只有自己被驳回的说明可以重新提交");
        }
        explain.addProperty("state", "1");
        explain.addProperty("time", now());
        return success("已重新提交", null);
    }

    /** The classes of a query code; empty for an unknown one. */
    private static List<JsonObject> scope(JsonObject p, Backend b) {
        String code = Backend.str(p, "queryCode");
        return code.isEmpty() ? new ArrayList<>() : rows(b, "classes", "queryCode", code);
    }

    private static JsonElement allSource(JsonObject p, Backend b, JsonObject me) {
        List<JsonObject> classes = scope(p, b);
        return classes.isEmpty() ? failure("查询范围无效") : success("", array(lessonsOf(b, classes)));
    }

    /** A user's lessons of the query range between the dates: status counts, or rows whose name holds the keyword. */
    private static JsonElement person(JsonObject p, Backend b, boolean total) {
        JsonObject user = user(b, Backend.str(p, "userPk"));
        List<JsonObject> classes = scope(p, b);
        if (user == null || classes.stream().noneMatch(c -> has(c.getAsJsonArray("members"), id(user)))) {
            return failure("用户不在查询范围内");
        }
        classes.removeIf(c -> !has(c.getAsJsonArray("members"), id(user)));
        JsonObject counts = counts();
        JsonArray rows = new JsonArray();
        for (JsonObject lesson : between(p, lessonsOf(b, classes))) {
            String status = status(b, lesson, id(user));
            count(counts, status);
            if (Backend.str(lesson, "sourceName").contains(Backend.str(p, "keyword"))) {
                JsonObject row = lesson.deepCopy();
                row.addProperty("status", status);
                rows.add(row);
            }
        }
        return success("", total ? counts : rows);
    }

    /** The lessons dated from startDate to endDate. */
    private static List<JsonObject> between(JsonObject p, List<JsonObject> lessons) {
        String start = Backend.str(p, "startDate");
        String end = Backend.str(p, "endDate");
        lessons.removeIf(l -> Backend.str(l, "date").compareTo(start) < 0 || Backend.str(l, "date").compareTo(end) > 0);
        return lessons;
    }

    /** A lesson's students: status counts, or each student's status. */
    private static JsonElement source(JsonObject p, Backend b, boolean total) {
        JsonObject lesson = b.find("lessons", "sourcePk", Backend.str(p, "sourcePk"));
        if (lesson == null) {
            return failure("课程不存在");
        }
        JsonObject counts = counts();
        JsonArray rows = new JsonArray();
        for (JsonElement member : b.find("classes", "classId", Backend.str(lesson, "classId")).getAsJsonArray("members")) {
            String status = status(b, lesson, member.getAsString());
            count(counts, status);
            JsonObject row = new JsonObject();
            row.addProperty("userPk", member.getAsString());
            row.addProperty("name", Backend.str(user(b, member.getAsString()), "userName"));
            row.addProperty("status", status);
            rows.add(row);
        }
        return success("", total ? counts : rows);
    }

    private static JsonElement classDetail(JsonObject p, Backend b, JsonObject me) {
        JsonObject c = b.find("classes", "classId", Backend.str(p, "classId"));
        if (c == null) {
            return failure("班级不存在");
        }
        List<JsonObject> classes = new ArrayList<>();
        classes.add(c);
        JsonObject counts = counts();
        for (JsonObject lesson : between(p, lessonsOf(b, classes))) {
            for (JsonElement member : c.getAsJsonArray("members")) {
                count(counts, status(b, lesson, member.getAsString()));
            }
        }
        return success("", counts);
    }

    // ---- common ----

    private static JsonElement versionCheck(JsonObject p, Backend b) {
        JsonObject latest = null;
        for (JsonElement row : b.table("versions")) {
            if (latest == null || num(row.getAsJsonObject(), "versionCode") > num(latest, "versionCode")) {
                latest = row.getAsJsonObject();
            }
        }
        return latest == null ? failure("没有版本信息") : success("", latest);
    }

    /** Spends coins of the caller's balance (the sum of the caller's coin records) on a game. */
    private static JsonElement gameCoin(JsonObject p, Backend b, JsonObject me) {
        JsonObject game = b.find("games", "gameId", Backend.str(p, "gameId"));
        int coin;
        try {
            coin = Integer.parseInt(Backend.str(p, "coin"));
        } catch (NumberFormatException e) {
            coin = 0;
        }
        int balance = 0;
        for (JsonObject row : rows(b, "coins", "userId", id(me))) {
            balance += num(row, "coin");
        }
        if (game == null || coin <= 0 || coin > balance) {
            return failure(game == null || coin <= 0 ? "参数无效" : "积分不足");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", id(me));
        row.addProperty("type", 2);
        row.addProperty("coin", -coin);
        row.addProperty("reason", Backend.str(game, "gameName"));
        row.addProperty("time", now());
        b.table("coins").add(row);
        return success("", new JsonPrimitive(balance - coin));
    }

    private static JsonElement appList(JsonObject p, Backend b, JsonObject me) {
        JsonArray info = new JsonArray();
        for (JsonElement app : b.table("apps")) {
            JsonObject row = app.getAsJsonObject().deepCopy();
            row.remove("users");
            row.addProperty("added", has(app.getAsJsonObject().getAsJsonArray("users"), id(me)));
            info.add(row);
        }
        return success("", info);
    }

    private static boolean reaches(Backend b, JsonObject notice, JsonObject user) {
        return classesOf(b, user).stream().anyMatch(c -> has(notice.getAsJsonArray("classIds"), Backend.str(c, "classId")));
    }

    /** The notices to the caller's classes, latest first, 10 a page from 0. */
    private static JsonElement noticeList(JsonObject p, Backend b, JsonObject me) {
        if (num(p, "pageIndex") < 0) {
            return failure("页码无效");
        }
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement row : b.table("classNotices")) {
            if (reaches(b, row.getAsJsonObject(), me)) {
                JsonObject notice = row.getAsJsonObject().deepCopy();
                notice.addProperty("read", has(notice.getAsJsonArray("readers"), id(me)));
                notice.remove("readers");
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparing((JsonObject n) -> Backend.str(n, "time")).reversed());
        return success("", page(notices, num(p, "pageIndex"), 0, 10));
    }

    private static JsonElement noticeDetail(JsonObject p, Backend b, JsonObject me) {
        JsonObject notice = b.find("classNotices", "noticePk", Backend.str(p, "noticePk"));
        if (notice == null || !(reaches(b, notice, me) || Backend.str(notice, "senderId").equals(id(me)))) {
            return failure("通知不存在");
        }
        if (!has(notice.getAsJsonArray("readers"), id(me))) {
            notice.getAsJsonArray("readers").add(id(me));
        }
        JsonObject info = notice.deepCopy();
        info.remove("readers");
        return success("", info);
    }

    private static JsonElement sendNotice(JsonObject p, Backend b, JsonObject me) {
        JsonArray classIds = p.has("classIds") ? p.getAsJsonArray("classIds") : new JsonArray();
        if (Backend.str(p, "title").isEmpty() || classIds.isEmpty()) {
            return failure("请填写标题并选择班级");
        }
        for (JsonElement classId : classIds) {
            if (b.find("classes", "classId", classId.getAsString()) == null) {
                return failure("班级不存在");
            }
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("noticePk", newPk());
        notice.addProperty("noticeType", num(p, "noticeType"));
        for (String key : new String[]{"title", "content", "url"}) {
            notice.addProperty(key, Backend.str(p, key));
        }
        notice.add("classIds", classIds);
        notice.addProperty("senderId", id(me));
        notice.addProperty("time", now());
        notice.add("readers", new JsonArray());
        b.table("classNotices").add(notice);
        return success("已发送", new JsonPrimitive(Backend.str(notice, "noticePk")));
    }

    private static JsonElement myMedia(JsonObject p, Backend b, JsonObject me) {
        JsonArray info = new JsonArray();
        for (JsonObject image : rows(b, "images", "userId", id(me))) {
            JsonObject row = image.deepCopy();
            row.remove("data");
            info.add(row);
        }
        return success("", info);
    }

    /** operateType 0 adds the app to the caller's apps, 1 removes it. */
    private static JsonElement appAddDel(JsonObject p, Backend b, JsonObject me) {
        JsonObject app = b.find("apps", "appPk", Backend.str(p, "appPk"));
        if (app == null) {
            return failure("应用不存在");
        }
        JsonArray users = app.getAsJsonArray("users");
        int type = num(p, "operateType");
        if (type == 0 && !has(users, id(me))) {
            users.add(id(me));
        } else if (type == 1 && has(users, id(me))) {
            users.remove(new JsonPrimitive(id(me)));
        } else {
            return failure(type == 0 ? "已添加" : type == 1 ? "未添加" : "操作类型无效");
        }
        return success("", null);
    }

    /** The powers of the caller's role, and whether this device is the one bound to the caller. */
    private static JsonElement power(JsonObject p, Backend b, JsonObject me) {
        JsonObject role = b.find("powers", "role", Backend.str(me, "role"));
        JsonObject info = new JsonObject();
        info.add("powers", role == null ? new JsonArray() : role.get("powers"));
        info.addProperty("deviceBound", !Backend.str(p, "deviceId").isEmpty() && Backend.str(p, "deviceId").equals(Backend.str(me, "deviceId")));
        return success("", info);
    }

    private static JsonElement sendHead(JsonObject p, Backend b, JsonObject me) {
        if (Backend.str(p, "content").isEmpty()) {
            return failure("内容为空");
        }
        JsonObject head = new JsonObject();
        head.addProperty("headPk", newPk());
        head.addProperty("userId", id(me));
        head.addProperty("content", Backend.str(p, "content"));
        head.addProperty("time", now());
        head.add("likes", new JsonArray());
        b.table("heads").add(head);
        return success("已发布", new JsonPrimitive(Backend.str(head, "headPk")));
    }

    private static JsonElement goodHead(JsonObject p, Backend b, JsonObject me) {
        JsonObject head = b.find("heads", "headPk", Backend.str(p, "headPk"));
        if (head == null || has(head.getAsJsonArray("likes"), id(me))) {
            return failure(head == null ? "头条不存在" : "已点赞");
        }
        head.getAsJsonArray("likes").add(id(me));
        return success("", new JsonPrimitive(head.getAsJsonArray("likes").size()));
    }

    private static JsonElement direct(JsonObject p, Backend b, JsonObject me) {
        List<JsonObject> directs = rows(b, "directs", "role", "");
        directs.addAll(rows(b, "directs", "role", Backend.str(me, "role")));
        return success("", array(directs));
    }
}
