package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.BackendServer.ApiError;
import server.BackendServer.Json;
import server.BackendServer.Req;
import server.Catalog.Book;
import server.Catalog.Chapter;
import server.Store.Account;
import server.Store.Grant;
import server.Store.Record;

import static server.BackendServer.ANY;
import static server.BackendServer.GUEST;

/**
 * Wallet and payment routes of the backend replacement: balance and records, coin packages and offers,
 * chapter unlocks (price taken from bonus first, then coins), auto-unlock, the free-book offer, and
 * pay/saveOrder, which answers unpaid because store purchases can't be verified here.
 */
final class PayApi {
    static final int NOT_ENOUGH = 10020;
    static final int UNVERIFIED = 10030;
    static final int FREE_DAYS = 3;

    private PayApi() {
    }

    static void install(BackendServer srv, Store st) {
        Catalog cat = st.catalog;
        srv.on("wallet/surplus", GUEST, r -> st.walletJson(r.acc));
        srv.on("wallet/record", GUEST, r -> {
            st.expire(r.acc);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = r.acc.records.size() - 1; i >= 0; i--) {
                Record rec = r.acc.records.get(i);
                if (rec.optType == 1 || rec.recordType == 3) rows.add(recordJson(r.acc, rec));
            }
            return Json.page(rows, r.i("pageNum", 1), r.i("pageSize", 50));
        });
        srv.on("wallet/used_record", GUEST, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int i = r.acc.records.size() - 1; i >= 0; i--) {
                Record rec = r.acc.records.get(i);
                if (rec.recordType == 1) rows.add(recordJson(r.acc, rec));
            }
            return Json.page(rows, r.i("pageNum", 1), r.i("pageSize", 50));
        });
        srv.on("wallet/free/coin/expire/time/remind/v1", GUEST, r -> {
            st.expire(r.acc);
            long soon = Store.now() + FREE_DAYS * Store.DAY;
            long first = 0;
            long count = 0;
            for (Grant g : r.acc.grants) {
                if (g.expires > soon) continue;
                count += g.left;
                if (first == 0 || g.expires < first) first = g.expires;
            }
            return Json.obj("expireDateTime", first == 0 ? "" : Store.time(first), "count", count);
        });
        srv.on("pay/config_info", GUEST, r -> {
            boolean reader = r.i("showArea", 1) == 2;
            List<JsonObject> packs = new ArrayList<>();
            for (JsonObject p : cat.packages) {
                if (num(p, reader ? "readShow" : "personalShow") != 1 || num(p, "repurchase") == 1) continue;
                if (num(p, "first") == 1 && r.acc.recharged) continue;
                packs.add(p);
            }
            packs.sort(Comparator.comparingInt(p -> num(p, reader ? "readSort" : "personalSort")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : packs) rows.add(topUpJson(p));
            return Json.obj("total", rows.size(), "rows", rows);
        });
        srv.on("pay/has_recharge", GUEST, r -> Json.obj("hasRecharge", r.acc.recharged));
        srv.on("firstCharge/showFirstStatus", GUEST, r -> r.acc.recharged ? 1 : 0);
        srv.on("firstCharge/saveFirstCharge", GUEST, r -> {
            if (r.i("type", 2) == 3) r.acc.firstOfferCloses++;
            JsonObject pack = first(cat, "first");
            boolean offer = pack != null && !r.acc.recharged && r.acc.firstOfferCloses < 3;
            return Json.obj("gfRechargeStep", offer ? topUpJson(pack) : null, "status", offer ? 1 : 0);
        });
        srv.on("repurchase/showRepurchasePopUpInfo", GUEST, r -> repurchase(cat, r));
        srv.on("repurchase/saveRepurchase", GUEST, r -> {
            if (r.i("type", 3) == 3) r.acc.repurchaseCloses++;
            return repurchase(cat, r);
        });
        srv.on("pay/saveOrder", GUEST, r -> {
            throw new ApiError(UNVERIFIED, "The purchase could not be verified with the store; it stays unpaid");
        });
        srv.on("pay/unlock_chapter", GUEST, r -> {
            Chapter c = st.chapter(r.need("cid", "chapterId"));
            List<Chapter> one = new ArrayList<>();
            if (!st.isOpen(r.acc, c)) one.add(c);
            return unlock(st, r.acc, one, c.id);
        });
        srv.on("pay/batch/unlock", GUEST, r -> {
            Book b = st.book(r.need("bid", "id"), false);
            int from = r.i("startSortNo", 1);
            int to = r.i("endSortNo", from);
            List<Chapter> locked = new ArrayList<>();
            for (Chapter c : b.chapters) if (c.order >= from && c.order <= to && !st.isOpen(r.acc, c)) locked.add(c);
            return unlock(st, r.acc, locked, null);
        });
        srv.on("pay/get_auto_unlock_by_bid", GUEST, r -> autoJson(r, st.book(r.need("bid", "id"), true)));
        srv.on("pay/get_auto_unlock_book_list", GUEST, r -> {
            List<JsonObject> rows = new ArrayList<>();
            r.acc.autoUnlock.forEach((bid, on) -> {
                if (on == 1 && cat.books.containsKey(bid)) rows.add(autoJson(r, cat.books.get(bid)));
            });
            return Json.page(rows, r.i("page", r.i("pageNum", 1)), r.i("pageSize", 100));
        });
        srv.on("pay/add_or_audit_book_auto_unlock", GUEST, r -> {
            Book b = st.book(r.need("bid", "id"), true);
            r.acc.autoUnlock.remove(b.id);
            r.acc.autoUnlock.put(b.id, UserApi.flag(r.need("autoUnlock")));
            return autoJson(r, b);
        });
        srv.on("discount/showUserDiscountPop", GUEST, r -> {
            Book b = cat.discountBook == null ? null : cat.books.get(cat.discountBook);
            boolean show = b != null && !b.removed && r.acc.discountState == null;
            return Json.obj("discountId", b == null ? null : "d" + b.id,
                    "content", b == null ? null : "Read \"" + b.title + "\" free for " + FREE_DAYS + " days",
                    "status", show ? 0 : 1, "gfBook", show ? st.bookJson(r, b) : null);
        });
        srv.on("discount/drawDiscount", GUEST, r -> {
            if (cat.discountBook == null || !("d" + cat.discountBook).equals(r.need("discountId"))) {
                throw new ApiError(BackendServer.NOT_FOUND, "No such offer");
            }
            if (r.acc.discountState != null) throw new ApiError(BackendServer.NOT_ALLOWED, "The offer was already answered");
            r.acc.discountState = r.i("status", 1) == 0 ? 0 : 1;
            if (r.acc.discountState == 0) r.acc.discountEnd = Store.now() + FREE_DAYS * Store.DAY;
            if (r.acc.discountState == 0) r.acc.favorites.putIfAbsent(cat.discountBook, Store.now());
            return UserApi.keep(st, r);
        });
        srv.on("pay/addPayLog", ANY, r -> UserApi.keep(st, r));
        srv.on("event/logPaymentList", ANY, r -> UserApi.keep(st, r));
    }

    /** Unlocks the chapters for their summed price, or refuses when the balance is short. */
    static JsonObject unlock(Store st, Account a, List<Chapter> chapters, String chapterId) {
        int price = 0;
        for (Chapter c : chapters) price += c.price;
        int[] used = st.spend(a, price);
        if (used == null) throw new ApiError(NOT_ENOUGH, "Not enough coins");
        for (Chapter c : chapters) {
            a.unlocked.add(c.id);
            a.unlocksToday++;
        }
        if (!chapters.isEmpty()) {
            Chapter c = chapters.get(0);
            for (int k = 0; k < 2; k++) {
                if (used[k] == 0) continue;
                Record rec = st.record(a, 1, k == 0 ? "bonus" : "coin", used[k], 2);
                rec.bookId = c.book.id;
                rec.bookName = c.book.title;
                rec.chapterId = c.id;
                rec.chapterName = c.title;
                rec.chapterOrder = chapters.size() == 1 ? String.valueOf(c.order) : c.order + "-" + chapters.get(chapters.size() - 1).order;
            }
        }
        JsonObject o = Json.obj("consumeCoins", String.valueOf(used[1]), "consumeBonus", String.valueOf(used[0]), "wallet", st.walletJson(a));
        if (chapterId != null) o.addProperty("chapterId", chapterId);
        return o;
    }

    static JsonObject repurchase(Catalog cat, Req r) {
        JsonObject pack = first(cat, "repurchase");
        boolean offer = pack != null && r.acc.recharged && r.acc.repurchaseCloses < 3;
        return Json.obj("gfRechargeStep", offer ? topUpJson(pack) : null, "status", offer ? 1 : 0);
    }

    static JsonObject first(Catalog cat, String flag) {
        for (JsonObject p : cat.packages) if (num(p, flag) == 1) return p;
        return null;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    static JsonObject topUpJson(JsonObject p) {
        int coins = num(p, "coinsQuantity");
        int bonus = num(p, "bonusQuantity");
        return Json.obj("id", str(p, "id"), "planId", str(p, "planId"), "coinsQuantity", coins, "bonusQuantity", bonus,
                "personalSort", num(p, "personalSort"), "personalShow", num(p, "personalShow"), "readShow", num(p, "readShow"),
                "readSort", num(p, "readSort"), "bonusScale", coins == 0 ? 0 : bonus * 100 / coins, "amount", str(p, "amount"),
                "productId", str(p, "productId"), "angleMark", str(p, "angleMark"), "angleMarkStatus", num(p, "angleMarkStatus"),
                "firstChargeStatus", num(p, "first"), "firstChargeStatusFlag", num(p, "first"),
                "repurchaseChargeStatus", num(p, "repurchase"), "showBounsQuantity", bonus, "showCoinsQuantity", coins,
                "tag", str(p, "tag"), "tagStatus", num(p, "tagStatus"), "background", str(p, "background"),
                "backgroundStatus", num(p, "backgroundStatus"));
    }

    static JsonObject autoJson(Req r, Book b) {
        return Json.obj("bid", b.id, "bookName", b.title, "authorPseudonym", b.author, "coverImgUrl", Store.cover(r, b),
                "autoUnlock", r.acc.autoUnlock.getOrDefault(b.id, 0));
    }

    static JsonObject recordJson(Account a, Record rec) {
        return Json.obj("id", rec.id, "userId", a.guest ? null : a.id, "walletCoinId", a.id + "-" + rec.coinType,
                "recordType", rec.recordType, "coinType", rec.coinType, "optQuantity", rec.quantity, "optType", rec.optType,
                "bookId", rec.bookId, "bookName", rec.bookName, "chapterId", rec.chapterId, "chapterName", rec.chapterName,
                "chapterOrder", rec.chapterOrder, "reOrderId", rec.orderId, "payTransId", rec.payTransId,
                "payTime", rec.orderId == null ? null : Store.time(rec.time), "reStepId", rec.stepId, "rePlanId", rec.planId,
                "expireDate", rec.expires == 0 ? null : Store.time(rec.expires), "expireDateLong", rec.expires == 0 ? null : rec.expires,
                "createTime", Store.time(rec.time), "createTimeLong", rec.time, "isTrail", false);
    }
}
