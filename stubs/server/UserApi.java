package server;

import com.google.gson.JsonObject;

import server.BackendServer.ApiError;
import server.BackendServer.Binary;
import server.BackendServer.Json;
import server.BackendServer.Req;
import server.Store.Account;

import static server.BackendServer.ANY;
import static server.BackendServer.GUEST;
import static server.BackendServer.USER;

/** Account routes of the backend replacement: user/* (register, login, partners, profile, settings). */
final class UserApi {
    static final int NO_ACCOUNT = 10002;
    static final int EMAIL_TAKEN = 10003;
    static final int PARTNER_TAKEN = 10006;
    static final int LAST_SIGN_IN = 10007;

    private UserApi() {
    }

    static void install(BackendServer srv, Store st) {
        srv.on("user/register_send_email", ANY, r -> {
            String email = email(r);
            if (st.byEmail(email) != null) throw new ApiError(EMAIL_TAKEN, "This e-mail is already registered");
            st.sendCode("register", email);
            return null;
        });
        srv.on("user/register", ANY, r -> {
            String email = email(r);
            String password = r.need("password");
            st.checkCode("register", email, r.s("verificationCode", "code"), true);
            if (st.byEmail(email) != null) throw new ApiError(EMAIL_TAKEN, "This e-mail is already registered");
            Account u = st.newUser(r);
            u.email = email;
            u.password = password;
            return st.loginJson(r, u, st.issueToken(u, "email", r));
        });
        srv.on("user/login", ANY, r -> {
            Account u = st.byEmail(email(r));
            if (u == null) throw new ApiError(NO_ACCOUNT, "No account uses this e-mail");
            if (u.password == null || !u.password.equalsIgnoreCase(r.need("password"))) {
                throw new ApiError(BackendServer.WRONG_PASSWORD, "Wrong password");
            }
            return st.loginJson(r, u, st.issueToken(u, "email", r));
        });
        srv.on("user/getLastLoginType", ANY, r -> st.lastLoginType.getOrDefault(r.deviceId, ""));
        srv.on("user/forgot_password", ANY, r -> {
            String email = email(r);
            if (st.byEmail(email) == null) throw new ApiError(NO_ACCOUNT, "No account uses this e-mail");
            st.sendCode("reset", email);
            return null;
        });
        srv.on("user/verifity_code", ANY, r -> {
            st.checkCode("reset", email(r), r.s("verificationCode", "code"), false);
            return null;
        });
        srv.on("user/reset_password", ANY, r -> {
            String email = email(r);
            Account u = st.byEmail(email);
            if (u == null) throw new ApiError(NO_ACCOUNT, "No account uses this e-mail");
            String password = r.need("password", "newPassword");
            st.checkCode("reset", email, r.s("verificationCode", "code"), true);
            u.password = password;
            st.dropTokens(u);
            return null;
        });
        srv.on("user/send_verification_code", USER, r -> {
            String email = email(r);
            Account other = st.byEmail(email);
            if (other != null && other != r.user) throw new ApiError(EMAIL_TAKEN, "This e-mail is already registered");
            st.sendCode("email", email);
            return null;
        });
        srv.on("user/update_email", USER, r -> {
            String email = email(r);
            st.checkCode("email", email, r.s("verificationCode", "code"), true);
            Account other = st.byEmail(email);
            if (other != null && other != r.user) throw new ApiError(EMAIL_TAKEN, "This e-mail is already registered");
            r.user.email = email;
            return st.userJson(r, r.user);
        });
        srv.on("user/change_password", USER, r -> {
            String next = r.need("newPassword", "password");
            if (r.user.password != null && !r.user.password.equalsIgnoreCase(r.s("oldPassword") == null ? "" : r.s("oldPassword"))) {
                throw new ApiError(BackendServer.WRONG_PASSWORD, "Wrong password");
            }
            if (r.user.email == null) throw new ApiError(BackendServer.BAD_REQUEST, "Link an e-mail first");
            if (r.user.password != null) st.dropTokens(r.user);
            r.user.password = next;
            return null;
        });
        srv.on("user/info", USER, r -> st.userJson(r, r.user));
        srv.on("user/updateInfo", USER, r -> {
            String nickname = r.s("nickname");
            if (nickname != null) {
                nickname = nickname.trim();
                if (nickname.isEmpty() || nickname.length() > 30) throw new ApiError(BackendServer.BAD_REQUEST, "Invalid nickname");
                r.user.nickname = nickname;
            }
            String photo = r.s("photo");
            if (photo != null && !photo.startsWith("http")) {
                r.user.photo = photo;
                r.user.avatar = null;
            }
            return st.userJson(r, r.user);
        });
        srv.on("user/avatar", USER, r -> {
            byte[] img = r.files.containsKey("avatarfile") ? r.files.get("avatarfile")
                    : r.files.values().stream().findFirst().orElse(null);
            if (img == null || img.length == 0) throw new ApiError(BackendServer.BAD_REQUEST, "No image uploaded (part avatarfile)");
            r.user.avatar = img;
            r.user.avatarVersion++;
            return st.userJson(r, r.user);
        });
        srv.on("avatar/*", ANY, r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            Account u = st.users.get(name.split("-")[0]);
            if (u == null || u.avatar == null) throw new ApiError(BackendServer.NOT_FOUND, "No such avatar");
            return new Binary("image/jpeg", u.avatar);
        });
        srv.on("user/third_login", ANY, r -> {
            String channel = r.s("channel");
            if (channel == null) {
                // no body: the linked accounts of the logged-in user
                if (r.user == null) throw new ApiError(BackendServer.NEED_LOGIN, "Please log in");
                return Json.page(st.partnersJson(r.user), 1, 100);
            }
            String thirdToken = r.need("thirdToken");
            String[] partner = {thirdToken, r.s("thirdUserName"), r.s("thirdLoginId")};
            Account owner = st.byPartner(channel, thirdToken);
            if ("1".equals(r.s("actType"))) {
                if (r.user == null) throw new ApiError(BackendServer.NEED_LOGIN, "Please log in");
                if (owner != null && owner != r.user) throw new ApiError(PARTNER_TAKEN, "This account is linked to another user");
                r.user.partners.put(channel, partner);
                return st.loginJson(r, r.user, r.token);
            }
            if (owner == null) {
                owner = st.newUser(r);
                String email = r.s("email");
                if (email != null && st.byEmail(email) == null) owner.email = email;
                if (r.s("thirdUserName") != null) owner.nickname = r.s("thirdUserName");
                if (r.s("headImage") != null) owner.photo = r.s("headImage");
                owner.partners.put(channel, partner);
            }
            return st.loginJson(r, owner, st.issueToken(owner, channel, r));
        });
        srv.on("user/third_unbinding", USER, r -> {
            String channel = r.need("channel");
            String[] p = r.user.partners.get(channel);
            if (p == null) throw new ApiError(BackendServer.NOT_FOUND, "No " + channel + " account is linked");
            String thirdToken = r.s("thirdToken");
            if (thirdToken != null && !thirdToken.equals(p[0])) throw new ApiError(BackendServer.NOT_FOUND, "No such linked account");
            if (r.user.partners.size() == 1 && (r.user.email == null || r.user.password == null)) {
                throw new ApiError(LAST_SIGN_IN, "This is your only way to sign in; link an e-mail first");
            }
            r.user.partners.remove(channel);
            return null;
        });
        srv.on("user/force_logout", ANY, r -> {
            if (r.token != null) st.tokens.remove(r.token);
            return null;
        });
        srv.on("user/judgeUserDeleteStatus", USER, r -> {
            for (Catalog.Book b : st.catalog.books.values()) if (r.user.id.equals(b.authorId)) return false;
            return true;
        });
        srv.on("user/delete_account", USER, r -> {
            st.dropTokens(r.user);
            st.users.remove(r.user.id);
            return null;
        });
        srv.on("user/register_fireBase", GUEST, r -> keep(st, r));
        srv.on("user/user_channel", GUEST, r -> keep(st, r));
        srv.on("user/blacklist", GUEST, r -> Json.obj("state", r.acc.blockState));
        srv.on("user/user_preference", GUEST, r -> {
            if (r.has("teenagerCon")) r.acc.teenagerCon = flag(r.s("teenagerCon"));
            return Json.obj("teenagerCon", r.acc.teenagerCon);
        });
        srv.on("user/user_personalization", GUEST, r -> {
            if (r.has("personalization")) r.acc.personalization = flag(r.s("personalization"));
            return Json.obj("personalization", r.acc.personalization);
        });
        srv.on("user/user_notification", GUEST, r -> {
            if (r.has("notification")) r.acc.notification = flag(r.s("notification"));
            if (r.has("signNotification")) r.acc.signNotification = flag(r.s("signNotification"));
            return Json.obj("notification", r.acc.notification, "signNotification", r.acc.signNotification);
        });
    }

    static String email(Req r) {
        String email = r.need("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(BackendServer.BAD_REQUEST, "Invalid e-mail address");
        return email;
    }

    static int flag(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v) ? 1 : 0;
    }

    /** Accepts and keeps a body the app only reports (logs, tokens, channels). */
    static Object keep(Store st, Req r) {
        JsonObject body = r.params.deepCopy();
        if (r.array != null) body.add("list", r.array);
        body.addProperty("account", r.acc.id);
        st.keep(r.path, body);
        return null;
    }
}
