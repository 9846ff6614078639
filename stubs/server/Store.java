package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.BackendServer.ApiError;
import server.BackendServer.Json;
import server.BackendServer.Req;
import server.Catalog.Book;
import server.Catalog.Chapter;

/**
 * The backend replacement's in-memory state: accounts (users and device guests), tokens, codes, wallets
 * and their records, favorites, history, unlocks, comments, ratings and the logs it was sent.
 * All access happens under this object's monitor (see BackendServer).
 */
final class Store {
    static final int GUEST_WELCOME_COINS = 50;
    static final long DAY = 24L * 3600 * 1000;
    static final long BONUS_LIFETIME = 7 * DAY;

    /** How many books a library holds. */
    int libraryLimit = 100;
    /** Reported use (ms) after which the rating prompt is offered. */
    long ratingAfterMs = 10 * 60 * 1000;

    static final class Grant {
        int left;
        final long expires;

        Grant(int left, long expires) {
            this.left = left;
            this.expires = expires;
        }
    }

    static final class Record {
        String id, coinType, bookId, bookName, chapterId, chapterName, chapterOrder, orderId, payTransId, stepId, planId;
        int recordType, quantity, optType;
        long time, expires;
    }

    static final class Reading {
        String cid;
        int rate;
        long time;
    }

    static final class Comment {
        int id, parentId;
        String bid, cid, authorId, replyToId, content;
        long time;
        boolean deleted;
        final Set<String> reporters = new HashSet<>();
    }

    static final class Account {
        final String id;
        final boolean guest;
        String deviceId, email, password, nickname, photo = "0";
        byte[] avatar;
        int avatarVersion;
        /** channel -> {thirdToken, thirdName, thirdLoginId} */
        final Map<String, String[]> partners = new LinkedHashMap<>();
        int coinsIn, coinsOut, bonusIn, bonusOut;
        final List<Grant> grants = new ArrayList<>();
        final List<Record> records = new ArrayList<>();
        final Set<String> unlocked = new HashSet<>();
        final Map<String, Integer> autoUnlock = new LinkedHashMap<>();
        final LinkedHashMap<String, Long> favorites = new LinkedHashMap<>();
        final LinkedHashMap<String, Reading> history = new LinkedHashMap<>();
        int teenagerCon = 1, personalization = 1, notification = 1, signNotification = 1;
        // check-in: a 7-day cycle from cycleStart; signed day number -> "sign" or "fill"
        LocalDate cycleStart;
        final Map<Integer, String> signed = new HashMap<>();
        long lastSignTime;
        int coupons;
        // daily counters (reset by Store.today)
        LocalDate day;
        int readSeconds, unlocksToday, videosToday;
        final Set<String> claimedToday = new HashSet<>();
        final Set<Integer> claimedOnce = new HashSet<>();
        boolean followedFacebook;
        int wishes;
        final List<JsonObject> wishRecords = new ArrayList<>();
        boolean recharged;
        int firstOfferCloses, repurchaseCloses;
        Integer discountState;
        long discountEnd;
        long durationMs;
        boolean ratingAsked;
        Integer blockState;

        Account(String id, boolean guest) {
            this.id = id;
            this.guest = guest;
        }

        int coinsLeft() {
            return coinsIn - coinsOut;
        }

        int bonusLeft() {
            return bonusIn - bonusOut;
        }

        boolean hasSignIn() {
            return (email != null && password != null) || !partners.isEmpty();
        }
    }

    static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    final Catalog catalog;
    final Map<String, Account> users = new LinkedHashMap<>();
    final Map<String, Account> guests = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, String> lastLoginType = new HashMap<>();
    final Map<String, Map<String, Integer>> ratings = new HashMap<>();
    final Map<String, Integer> emojis = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, List<JsonElement>> logs = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 100001, nextRecordId = 1, nextCommentId = 1;

    Store(Catalog catalog) {
        this.catalog = catalog;
    }

    // ---------------------------------------------------------------- identity

    /** Sets req.user / req.acc from the Authorization token, else the DeviceId guest. */
    void identify(Req req) {
        String token = req.header("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        if (token != null && !token.trim().isEmpty()) {
            req.token = token.trim();
            String uid = tokens.get(req.token);
            if (uid != null) req.user = users.get(uid);
            req.staleToken = req.user == null;
        }
        req.acc = req.user != null ? req.user : guest(req.deviceId);
        today(req.acc);
    }

    Account guest(String deviceId) {
        String key = deviceId == null ? "" : deviceId;
        Account g = guests.get(key);
        if (g == null) {
            g = new Account("g" + (guests.size() + 1), true);
            g.deviceId = key;
            g.nickname = "Guest";
            guests.put(key, g);
            credit(g, "coin", GUEST_WELCOME_COINS, 5, "Welcome gift");
        }
        return g;
    }

    Account newUser(Req req) {
        Account u = new Account(String.valueOf(nextUserId++), false);
        u.deviceId = req.deviceId;
        u.nickname = "Reader" + u.id.substring(u.id.length() - 4);
        users.put(u.id, u);
        adoptGuest(u, guest(req.deviceId));
        return u;
    }

    /** A new account made on a device takes over what its guest owned there (coins, unlocks, library). */
    private void adoptGuest(Account u, Account g) {
        u.coinsIn = g.coinsIn;
        u.coinsOut = g.coinsOut;
        u.bonusIn = g.bonusIn;
        u.bonusOut = g.bonusOut;
        u.grants.addAll(g.grants);
        u.records.addAll(g.records);
        u.unlocked.addAll(g.unlocked);
        u.autoUnlock.putAll(g.autoUnlock);
        u.favorites.putAll(g.favorites);
        u.history.putAll(g.history);
        u.recharged = g.recharged;
        g.coinsIn = g.coinsOut = g.bonusIn = g.bonusOut = 0;
        g.grants.clear();
        g.records.clear();
        g.unlocked.clear();
        g.autoUnlock.clear();
        g.favorites.clear();
        g.history.clear();
        g.recharged = false;
    }

    String issueToken(Account u, String loginType, Req req) {
        String token = hex(16);
        tokens.put(token, u.id);
        lastLoginType.put(req.deviceId, loginType);
        return token;
    }

    void dropTokens(Account u) {
        tokens.values().removeIf(id -> id.equals(u.id));
    }

    Account byEmail(String email) {
        if (email == null) return null;
        for (Account u : users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    Account byPartner(String channel, String thirdToken) {
        for (Account u : users.values()) {
            String[] p = u.partners.get(channel);
            if (p != null && p[0].equals(thirdToken)) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- codes

    /** "E-mails" a fresh 6-digit code: written to stdout and kept for lastCode(email). */
    void sendCode(String purpose, String email) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        String key = email.toLowerCase(Locale.ROOT);
        codes.put(purpose + ":" + key, new Code(code, now() + 10 * 60 * 1000));
        lastCodes.put(key, code);
        System.out.println("[mail] to=" + email + " code=" + code + " purpose=" + purpose);
    }

    void checkCode(String purpose, String email, String code, boolean consume) {
        String key = purpose + ":" + email.toLowerCase(Locale.ROOT);
        Code c = codes.get(key);
        if (c == null || c.expires < now() || !c.code.equals(code == null ? "" : code.trim())) {
            throw new ApiError(10004, "The verification code is wrong or has expired");
        }
        if (consume) codes.remove(key);
    }

    String lastCode(String email) {
        return email == null ? null : lastCodes.get(email.toLowerCase(Locale.ROOT));
    }

    // ---------------------------------------------------------------- wallet

    /** Adds coins or bonus (bonus expires after BONUS_LIFETIME) with a balance record. */
    Record credit(Account a, String coinType, int quantity, int recordType, String title) {
        long now = now();
        Record r = record(a, recordType, coinType, quantity, 1);
        r.bookName = title;
        if ("bonus".equals(coinType)) {
            a.bonusIn += quantity;
            r.expires = now + BONUS_LIFETIME;
            a.grants.add(new Grant(quantity, r.expires));
        } else {
            a.coinsIn += quantity;
        }
        return r;
    }

    Record record(Account a, int recordType, String coinType, int quantity, int optType) {
        Record r = new Record();
        r.id = String.valueOf(nextRecordId++);
        r.recordType = recordType;
        r.coinType = coinType;
        r.quantity = quantity;
        r.optType = optType;
        r.time = now();
        a.records.add(r);
        return r;
    }

    /** Bonus past its expiry date is taken out, with an expiration record. */
    void expire(Account a) {
        long now = now();
        for (Grant g : a.grants) {
            if (g.expires <= now && g.left > 0) {
                a.bonusOut += g.left;
                record(a, 3, "bonus", g.left, 2);
                g.left = 0;
            }
        }
        a.grants.removeIf(g -> g.left == 0);
    }

    /** Takes a price from bonus first, then coins; returns {bonus, coins} used, or null when short. */
    int[] spend(Account a, int price) {
        expire(a);
        if (a.bonusLeft() + a.coinsLeft() < price) return null;
        int fromBonus = Math.min(price, a.bonusLeft());
        int rest = fromBonus;
        a.grants.sort((x, y) -> Long.compare(x.expires, y.expires));
        for (Grant g : a.grants) {
            int take = Math.min(rest, g.left);
            g.left -= take;
            rest -= take;
        }
        a.grants.removeIf(g -> g.left == 0);
        a.bonusOut += fromBonus;
        a.coinsOut += price - fromBonus;
        return new int[]{fromBonus, price - fromBonus};
    }

    JsonObject walletJson(Account a) {
        expire(a);
        return Json.obj("coins", String.valueOf(a.coinsIn), "bonus", String.valueOf(a.bonusIn),
                "coinsRemain", String.valueOf(a.coinsOut), "bonusRemain", String.valueOf(a.bonusOut));
    }

    // ---------------------------------------------------------------- days

    /** Test clock: days added to the real time (BackendServer.setDaysAhead). */
    static volatile long daysAhead;

    static long now() {
        return System.currentTimeMillis() + daysAhead * DAY;
    }

    static LocalDate todayDate() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Resets the account's daily counters when the day changed. */
    void today(Account a) {
        LocalDate d = todayDate();
        if (d.equals(a.day)) return;
        a.day = d;
        a.readSeconds = 0;
        a.unlocksToday = 0;
        a.videosToday = 0;
        a.claimedToday.clear();
    }

    // ---------------------------------------------------------------- catalogue views

    Book book(String id, boolean allowRemoved) {
        Book b = id == null ? null : catalog.books.get(id);
        if (b == null) throw new ApiError(BackendServer.NOT_FOUND, "Book not found");
        if (b.removed && !allowRemoved) throw new ApiError(BackendServer.BOOK_REMOVED, "This book has been removed");
        return b;
    }

    Chapter chapter(String id) {
        Chapter c = id == null ? null : catalog.chapters.get(id);
        if (c == null) throw new ApiError(BackendServer.NOT_FOUND, "Chapter not found");
        if (c.book.removed) throw new ApiError(BackendServer.BOOK_REMOVED, "This book has been removed");
        return c;
    }

    boolean discountActive(Account a, Book b) {
        return b.id.equals(catalog.discountBook) && Integer.valueOf(0).equals(a.discountState) && a.discountEnd > now();
    }

    boolean isOpen(Account a, Chapter c) {
        return !c.premium || a.unlocked.contains(c.id) || discountActive(a, c.book);
    }

    static String cover(Req req, Book b) {
        return req.origin + "/api/gf/cover/" + b.id + ".png";
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    JsonObject chapterJson(Req req, Chapter c, boolean withContent) {
        boolean open = isOpen(req.acc, c);
        return Json.obj("id", c.id, "bid", c.book.id, "bookId", c.book.id, "chapterId", c.id, "chapterName", c.title,
                "chapterOrder", c.order, "wordCounts", c.words, "premiumStatus", c.premium ? "1" : "0", "gmtSort", c.order,
                "gmtEnable", 1, "gmtCreateTime", c.book.updated, "gmtUpdateTime", c.book.updated,
                "content", withContent && open ? c.content : null, "discountPrice", 0, "chapterUnlock", open ? 1 : 0,
                "wordPrice", String.valueOf(c.price), "discountStatus", false);
    }

    String userRating(Book b) {
        Map<String, Integer> r = ratings.get(b.id);
        if (r == null || r.isEmpty()) return "";
        double sum = 0;
        for (int v : r.values()) sum += v;
        return String.format(Locale.US, "%.1f", sum / r.size());
    }

    JsonObject bookJson(Req req, Book b) {
        Account a = req.acc;
        Reading h = a.history.get(b.id);
        Chapter last = h == null ? null : catalog.chapters.get(h.cid);
        Chapter premium = b.firstPremium();
        String readRate = null;
        if (last != null) {
            readRate = String.format(Locale.US, "%.4f", Math.min(1.0, (last.order - 1 + h.rate / 100.0) / b.chapters.size()));
        }
        List<JsonObject> hot = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0 && hot.size() < 3; i--) {
            Comment c = comments.get(i);
            if (c.deleted || c.parentId != 0 || !c.bid.equals(b.id)) continue;
            Account au = author(c);
            hot.add(Json.obj("id", String.valueOf(c.id), "bid", c.bid, "cid", c.cid, "avatar", au == null ? "" : au.photo,
                    "nickname", au == null ? "Reader" : au.nickname, "parentId", "0", "content", c.content,
                    "createTime", time(c.time), "isDelete", 0));
        }
        boolean discount = discountActive(a, b);
        return Json.obj("id", b.id, "title", b.title, "userId", b.authorId, "authorUlogo", "", "authorPseudonym", b.author,
                "serializationStatus", b.status, "synopsis", b.synopsis, "tags", String.join(",", b.tags), "tagList", b.tags,
                "chapterCounts", b.chapters.size(), "progress", last == null ? 0 : last.order,
                "gmtUpdateTime", b.updated, "gmtUpdateTimeLong", b.updatedMs,
                "chapterOne", b.chapters.isEmpty() ? null : chapterJson(req, b.chapters.get(0), true),
                "latelyChapterId", last == null ? null : last.id,
                "latelyChapterOrder", last == null ? null : String.valueOf(last.order - 1),
                "firstPremiumChapter", premium == null ? null : String.valueOf(premium.order),
                "contentRating", b.contentRating, "editorRecommend", b.editorRecommend,
                "isUpdateFlag", a.favorites.containsKey(b.id) && h != null && h.time < b.updatedMs,
                "readRate", readRate, "userRating", userRating(b), "hotRating", String.valueOf(b.hot),
                "commentList", hot, "loseTime", discount ? a.discountEnd : 0L, "recommend", 0,
                "like", a.favorites.containsKey(b.id), "discountStatus", discount,
                "coverImgUrl", cover(req, b), "coverThumbnailImgUrl", cover(req, b), "shareLink", "");
    }

    List<JsonObject> booksJson(Req req, List<Book> books) {
        List<JsonObject> out = new ArrayList<>();
        for (Book b : books) out.add(bookJson(req, b));
        return out;
    }

    JsonObject userJson(Req req, Account u) {
        String photo = u.avatar != null ? req.origin + "/api/gf/avatar/" + u.id + "-" + u.avatarVersion + ".jpg" : u.photo;
        return Json.obj("photo", photo, "userId", u.id, "email", u.email, "nickname", u.nickname);
    }

    List<JsonObject> partnersJson(Account u) {
        List<JsonObject> out = new ArrayList<>();
        u.partners.forEach((ch, p) -> out.add(Json.obj("userId", u.id, "thirdToken", p[0], "thirdName", p[1], "thirdChannel", ch)));
        return out;
    }

    JsonObject loginJson(Req req, Account u, String token) {
        return Json.obj("token", token, "userInfo", userJson(req, u), "thirdAuthList", partnersJson(u));
    }

    Account author(Comment c) {
        Account u = users.get(c.authorId);
        if (u != null) return u;
        for (Account g : guests.values()) if (g.id.equals(c.authorId)) return g;
        return null;
    }

    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        throw new ApiError(BackendServer.NOT_FOUND, "Comment not found");
    }

    Comment newComment() {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.time = now();
        comments.add(c);
        return c;
    }

    void keep(String path, JsonElement body) {
        List<JsonElement> list = logs.computeIfAbsent(path, k -> new ArrayList<>());
        list.add(body);
        if (list.size() > 1000) list.remove(0);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    int random(int bound) {
        return random.nextInt(bound);
    }
}
