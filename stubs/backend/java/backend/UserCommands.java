package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The user commands of the RequestBase requests (com.yjlc.net), computed from the users table.
 * Their replies are {"code":1,"message":..,"info":<payload>} on success and
 * {"code":<not 1>,"message":..} on failure.
 */
class UserCommands {
    static void register(Backend b) {
        b.register("User_Login", UserCommands::login);
    }

    /** A RequestBase success reply carrying the payload under "info". */
    static JsonObject success(String message, JsonElement info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("message", message);
        reply.add("info", info);
        return reply;
    }

    /** A RequestBase failure reply. */
    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", message);
        return reply;
    }

    /** Checks the account (userCode) and the encrypted password against the users table. */
    private static JsonElement login(JsonObject p, Backend b) {
        String account = Backend.str(p, "userCode");
        JsonObject user = account.isEmpty() ? null : b.find("users", "account", account);
        if (user == null) {
            return failure("账号不存在");
        }
        String stored = Backend.str(user, "password");
        if (stored.isEmpty() || !stored.equals(Backend.str(p, "password"))) {
            return failure("密码错误");
        }
        JsonObject info = new JsonObject();
        info.addProperty("userKey", Backend.str(user, "userKey"));
        info.addProperty("userCode", Backend.str(user, "account"));
        info.addProperty("userPk", Backend.str(user, "userId"));
        info.addProperty("name", Backend.str(user, "userName"));
        info.addProperty("picture", Backend.str(user, "userimg"));
        info.addProperty("org_lev", user.has("org_lev") ? user.get("org_lev").getAsInt() : 0);
        info.addProperty("queryCode", Backend.str(user, "queryCode"));
        return success("登录成功", info);
    }
}
