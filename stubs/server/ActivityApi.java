package server;

import com.google.gson.JsonObject;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer.ApiError;
import server.BackendServer.Json;
import server.Store.Account;

import static server.BackendServer.ANY;
import static server.BackendServer.GUEST;
import static server.BackendServer.NOT_ALLOWED;

/**
 * Rewards routes of the backend replacement (/activity/*: check-in, coupons, reading time, task rewards;
 * /prize/*: wishes), plus usage duration, version, DMA and the event/log uploads it accepts and keeps.
 */
final class ActivityApi {
    static final int[] SIGN_BONUS = {5, 5, 10, 10, 15, 15, 30};
    static final int[] READ_SECONDS = {300, 900, 1800};
    static final int[] READ_BONUS = {5, 10, 15};
    static final int[] UNLOCK_COUNT = {3, 10};
    static final int[] UNLOCK_BONUS = {5, 15};
    static final int VIDEOS_PER_DAY = 3;
    static final int VIDEO_BONUS = 5;
    /** One-time tasks: type -> bonus (4 link e-mail, 5 follow on Facebook, 6 first top-up). */
    static final int[][] ONCE = {{4, 20}, {5, 10}, {6, 50}};
    static final String[] WISH_TASKS = {"Check in today", "Top up once", "Read for 10 minutes"};
    /** Wish prizes in turn: {type (1 bonus, 3 check-in coupon), amount}. */
    static final int[][] PRIZES = {{3, 1}, {1, 10}, {1, 20}, {3, 1}, {1, 50}};

    private ActivityApi() {
    }

    static void install(BackendServer srv, Store st) {
        srv.on("activity/showActivityList/v4", GUEST, r -> {
            int type = r.i("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : activities(r.acc)) if (type == 0 || o.get("type").getAsInt() == type) out.add(o);
            return out;
        });
        srv.on("activity/userSign/v1", GUEST, r -> {
            int day = cycle(r.acc);
            if (r.acc.signed.containsKey(day)) throw new ApiError(NOT_ALLOWED, "You have already checked in today");
            return sign(st, r.acc, day, "sign");
        });
        // legacy check-in paths (old models)
        srv.on("free/coin/activity/getSignEventIsExist", GUEST, r -> true);
        srv.on("free/coin/activity/getUserIsSign", GUEST, r -> r.acc.signed.containsKey(cycle(r.acc)));
        srv.on("free/coin/activity/userSign", GUEST, r -> {
            int day = cycle(r.acc);
            if (r.acc.signed.containsKey(day)) throw new ApiError(NOT_ALLOWED, "You have already checked in today");
            JsonObject res = sign(st, r.acc, day, "sign");
            return Json.obj("recordId", r.acc.id + "-" + day, "eventsId", "601", "signReward", res.get("bonus").getAsInt(),
                    "rewardType", "bonus", "signServerTime", Store.time(r.acc.lastSignTime), "signUserTime", Store.time(r.acc.lastSignTime));
        });
        srv.on("activity/userIsSign", GUEST, r -> {
            int day = cycle(r.acc);
            boolean signed = r.acc.signed.containsKey(day);
            return Json.obj("status", signed, "bonus", SIGN_BONUS[day - 1], "gmtCreateTime", signed ? Store.time(r.acc.lastSignTime) : null);
        });
        srv.on("activity/showUserFillStatus", GUEST, r -> {
            int missed = missedDay(r.acc);
            boolean can = missed > 0 && r.acc.coupons > 0;
            String msg = can ? "Use a coupon to make up day " + missed
                    : missed > 0 ? "You have no check-in coupons" : "No missed check-in to make up";
            return Json.obj("fillStatus", can, "message", msg, "fillNum", r.acc.coupons);
        });
        srv.on("activity/fillUserSign", GUEST, r -> {
            int missed = missedDay(r.acc);
            if (missed <= 0) throw new ApiError(NOT_ALLOWED, "No missed check-in to make up");
            if (r.acc.coupons <= 0) throw new ApiError(NOT_ALLOWED, "You have no check-in coupons");
            r.acc.coupons--;
            for (JsonObject w : r.acc.wishRecords) {
                if (w.get("type").getAsInt() == 3 && w.get("useNum").getAsInt() < w.get("num").getAsInt()) {
                    w.addProperty("useNum", w.get("useNum").getAsInt() + 1);
                    break;
                }
            }
            return sign(st, r.acc, missed, "fill");
        });
        srv.on("activity/saveReadTime", GUEST, r -> {
            r.acc.readSeconds = (int) Math.min(Integer.MAX_VALUE, r.acc.readSeconds + r.l("readTime", 0));
            return null;
        });
        srv.on("activity/getActivityRecordsInfo", GUEST, r -> {
            boolean all = true;
            for (int i = 0; i < READ_SECONDS.length; i++) all &= r.acc.claimedToday.contains("2:" + i);
            return Json.obj("drawStatus", all, "readTime", (long) r.acc.readSeconds);
        });
        srv.on("activity/draw", GUEST, r -> {
            int type = r.i("type", 0);
            if (type == 2) r.acc.readSeconds = Math.max(r.acc.readSeconds, r.i("readTime", 0));
            List<String> bonus = new ArrayList<>();
            int total = 0;
            if (type == 8) {
                if (r.acc.videosToday >= VIDEOS_PER_DAY) throw new ApiError(NOT_ALLOWED, "No more video rewards today");
                r.acc.videosToday++;
                bonus.add(String.valueOf(VIDEO_BONUS));
            } else {
                for (JsonObject step : steps(r.acc, type)) {
                    if (step.get("downStatus").getAsInt() != 1) continue;
                    String key = step.get("id").getAsString();
                    if (type >= 4) r.acc.claimedOnce.add(type);
                    else r.acc.claimedToday.add(key);
                    bonus.add(step.get("bonus").getAsString());
                }
            }
            if (bonus.isEmpty()) throw new ApiError(NOT_ALLOWED, "There is no reward to claim");
            for (String b : bonus) total += Integer.parseInt(b);
            st.credit(r.acc, "bonus", total, 6, title(type));
            return Json.obj("bonus", bonus, "totalBonus", total, "activityDrawTitle", title(type));
        });
        srv.on("activity/showTotalBonus", GUEST, r -> {
            int day = cycle(r.acc);
            int total = r.acc.signed.containsKey(day) ? 0 : SIGN_BONUS[day - 1];
            for (int type : new int[]{2, 3, 4, 5, 6}) {
                for (JsonObject step : steps(r.acc, type)) {
                    if (step.get("downStatus").getAsInt() == 1) total += step.get("bonus").getAsInt();
                }
            }
            return total;
        });
        srv.on("activity/saveFacebookInfo", GUEST, r -> {
            r.acc.followedFacebook = true;
            return null;
        });

        srv.on("prize/showUserPrizeNum", GUEST, r -> String.valueOf(r.acc.wishes));
        srv.on("prize/drawPrize", GUEST, r -> {
            if (r.acc.wishes <= 0) throw new ApiError(NOT_ALLOWED, "You have no wishes left");
            r.acc.wishes--;
            int[] prize = PRIZES[r.acc.wishRecords.size() % PRIZES.length];
            String title;
            if (prize[0] == 3) {
                r.acc.coupons += prize[1];
                title = "Check-in coupon";
            } else {
                st.credit(r.acc, "bonus", prize[1], 6, "Wish reward");
                title = prize[1] + " bonus";
            }
            r.acc.wishRecords.add(Json.obj("type", prize[0], "createTimeLong", Store.now(), "num", prize[1],
                    "useNum", 0, "title", title, "rate", 0, "time", 0));
            return Json.obj("title", "Your wish came true!", "title1", title, "desc", prize[0] == 3
                            ? "Use it to make up a missed check-in." : "Added to your bonus balance.",
                    "type", prize[0], "bonus", prize[0] == 1 ? prize[1] : 0, "num", prize[1]);
        });
        srv.on("prize/showUserPrizeInfoTask", GUEST, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < WISH_TASKS.length; i++) {
                out.add(Json.obj("id", String.valueOf(i + 1), "message", WISH_TASKS[i], "drawStatus", wishTaskStatus(r.acc, i + 1),
                        "num", 1, "type", i + 1));
            }
            return out;
        });
        srv.on("prize/drawPrizeTask", GUEST, r -> {
            int id = r.i("id", 0);
            if (id < 1 || id > WISH_TASKS.length) throw new ApiError(BackendServer.NOT_FOUND, "No such task");
            if (wishTaskStatus(r.acc, id) != 1) throw new ApiError(NOT_ALLOWED, "This task can't be claimed now");
            r.acc.claimedToday.add("w" + id);
            r.acc.wishes++;
            return Json.obj("bonus", 0, "otherBonus", 0, "day", 0, "status", true, "message", "You got 1 wish", "wishNum", 1);
        });
        srv.on("prize/userPrizeRecord", GUEST, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int i = r.acc.wishRecords.size() - 1; i >= 0; i--) rows.add(r.acc.wishRecords.get(i));
            int page = r.i("pageNum", 1), size = r.i("pageSize", 20);
            JsonObject p = Json.page(rows, page, size);
            return Json.obj("total", rows.size(), "pageNum", page, "pageSize", size, "records", p.get("rows"));
        });

        srv.on("userDuration/saveUserDuration", GUEST, r -> {
            long span = r.l("endTime", 0) - r.l("beginTime", 0);
            if (span > 0 && span < Store.DAY) r.acc.durationMs += span;
            return null;
        });
        srv.on("userDuration/getUserDurationPop", GUEST, r -> !r.acc.ratingAsked && r.acc.durationMs >= st.ratingAfterMs);
        srv.on("userDuration/saveGoodReputationPop", GUEST, r -> {
            r.acc.ratingAsked = true;
            return UserApi.keep(st, r);
        });
        srv.on("version/checkVersion", ANY, r -> {
            JsonObject v = st.catalog.version;
            return v != null && v.get("appVersionCode").getAsInt() > r.i("code", Integer.MAX_VALUE) ? v : null;
        });
        srv.on("dma/getUserDma", ANY, r -> {
            String tz = r.header("timeZone");
            int eea = tz != null && tz.startsWith("Europe/") ? 1 : 0;
            return Json.obj("google", eea, "mate", eea, "apple", eea);
        });
        for (String path : new String[]{"dma/saveUserAdvertisingInfo", "event/logEvent", "event/logEvents", "event/logRequestList",
                "facebook/logEvent"}) {
            srv.on(path, ANY, r -> UserApi.keep(st, r));
        }
        srv.on("event/userLogUpload", ANY, r -> {
            if (r.files.isEmpty()) throw new ApiError(BackendServer.BAD_REQUEST, "No file uploaded (part file)");
            JsonObject body = Json.obj("account", r.acc.id);
            r.files.forEach((k, v) -> body.addProperty(k, v.length));
            st.keep(r.path, body);
            return null;
        });
    }

    /** Day number (1..7) in the account's check-in cycle; a new cycle starts when seven days have passed. */
    static int cycle(Account a) {
        if (a.cycleStart == null || ChronoUnit.DAYS.between(a.cycleStart, Store.todayDate()) >= 7) {
            a.cycleStart = Store.todayDate();
            a.signed.clear();
        }
        return (int) ChronoUnit.DAYS.between(a.cycleStart, Store.todayDate()) + 1;
    }

    static int missedDay(Account a) {
        int today = cycle(a);
        for (int d = today - 1; d >= 1; d--) if (!a.signed.containsKey(d)) return d;
        return 0;
    }

    static JsonObject sign(Store st, Account a, int day, String how) {
        a.signed.put(day, how);
        a.lastSignTime = Store.now();
        int bonus = SIGN_BONUS[day - 1];
        st.credit(a, "bonus", bonus, 6, "Daily check-in");
        int wish = day == 7 ? 1 : 0;
        a.wishes += wish;
        return Json.obj("bonus", bonus, "otherBonus", 0, "day", day, "status", true,
                "message", "Checked in on day " + day + ": +" + bonus + " bonus", "wishNum", wish);
    }

    /** 0 to do, 1 may claim, 2 claimed today. */
    static int wishTaskStatus(Account a, int id) {
        if (a.claimedToday.contains("w" + id)) return 2;
        boolean done = id == 1 ? a.signed.containsKey(cycle(a))
                : id == 2 ? a.recharged : a.readSeconds >= 600;
        return done ? 1 : 0;
    }

    static String title(int type) {
        switch (type) {
            case 2: return "Reading rewards";
            case 3: return "Unlock rewards";
            case 4: return "Link your e-mail";
            case 5: return "Follow us on Facebook";
            case 6: return "First top-up bonus";
            case 8: return "Watch videos";
            case 9: return "Invite friends";
            default: return "Rewards";
        }
    }

    static JsonObject step(String id, int day, int bonus, int downStatus) {
        return Json.obj("activityId", null, "id", id, "day", day, "beginDay", day, "endDay", day, "bonus", String.valueOf(bonus),
                "giftStatus", 1, "fillStatus", 0, "downStatus", downStatus, "todayStatus", 1, "wishNum", 0);
    }

    /** Steps of one task type with downStatus 0 (not reached), 1 (may claim) or 2 (claimed). */
    static List<JsonObject> steps(Account a, int type) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 1) {
            int today = cycle(a);
            for (int d = 1; d <= 7; d++) {
                JsonObject s = step("1:" + d, d, SIGN_BONUS[d - 1], a.signed.containsKey(d) ? 2 : 0);
                s.addProperty("todayStatus", d == today ? 0 : d < today ? 1 : 2);
                s.addProperty("fillStatus", "fill".equals(a.signed.get(d)) ? 1 : 0);
                s.addProperty("giftStatus", d == 7 ? 0 : 1);
                s.addProperty("wishNum", d == 7 ? 1 : 0);
                out.add(s);
            }
        } else if (type == 2) {
            for (int i = 0; i < READ_SECONDS.length; i++) {
                int status = a.claimedToday.contains("2:" + i) ? 2 : a.readSeconds >= READ_SECONDS[i] ? 1 : 0;
                JsonObject s = step("2:" + i, i + 1, READ_BONUS[i], status);
                s.addProperty("readingTime", READ_SECONDS[i]);
                s.addProperty("stepDesc", "Read for " + READ_SECONDS[i] / 60 + " minutes");
                out.add(s);
            }
        } else if (type == 3) {
            for (int i = 0; i < UNLOCK_COUNT.length; i++) {
                int status = a.claimedToday.contains("3:" + i) ? 2 : a.unlocksToday >= UNLOCK_COUNT[i] ? 1 : 0;
                JsonObject s = step("3:" + i, i + 1, UNLOCK_BONUS[i], status);
                s.addProperty("unlockChapter", UNLOCK_COUNT[i]);
                s.addProperty("stepDesc", "Unlock " + UNLOCK_COUNT[i] + " chapters");
                out.add(s);
            }
        } else if (type == 8) {
            JsonObject s = step("8", 1, VIDEO_BONUS, a.videosToday >= VIDEOS_PER_DAY ? 2 : 0);
            s.addProperty("stepDesc", "Watch a video (" + a.videosToday + "/" + VIDEOS_PER_DAY + " today)");
            out.add(s);
        } else if (type == 9) {
            JsonObject s = step("9", 1, 10, 0);
            s.addProperty("stepDesc", "Get 10% of your friends' top-ups");
            out.add(s);
        } else {
            for (int[] once : ONCE) {
                if (once[0] != type) continue;
                boolean done = type == 4 ? a.email != null : type == 5 ? a.followedFacebook : a.recharged;
                JsonObject s = step(String.valueOf(type), 1, once[1], a.claimedOnce.contains(type) ? 2 : done ? 1 : 0);
                s.addProperty("stepDesc", title(type));
                out.add(s);
            }
        }
        return out;
    }

    static List<JsonObject> activities(Account a) {
        List<JsonObject> out = new ArrayList<>();
        int today = cycle(a);
        int[][] list = {{1, 1}, {2, 2}, {3, 2}, {8, 2}, {4, 3}, {5, 3}, {6, 3}, {9, 3}};
        for (int[] t : list) {
            int type = t[0];
            List<JsonObject> steps = steps(a, type);
            boolean claimable = steps.stream().anyMatch(s -> s.get("downStatus").getAsInt() == 1);
            boolean done = steps.get(steps.size() - 1).get("downStatus").getAsInt() == 2;
            out.add(Json.obj("id", String.valueOf(600 + type), "type", type, "activityType", String.valueOf(t[1]),
                    "activityTypeName", t[1] == 1 ? "Check-in" : t[1] == 2 ? "Daily tasks" : "One-time tasks",
                    "title", title(type).equals("Rewards") ? "Daily check-in" : title(type), "status", 1, "deleteStatus", 0,
                    "day", type == 1 ? 7 : steps.size(), "signDay", type == 1 ? a.signed.size() : null,
                    "userFillNum", type == 1 ? a.coupons : null, "drawStatus", claimable ? 1 : 0,
                    "todayDrwaStatus", type == 1 ? (a.signed.containsKey(today) ? 1 : 0) : (done ? 1 : 0),
                    "stepList", steps));
        }
        return out;
    }
}
