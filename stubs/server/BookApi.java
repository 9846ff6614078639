package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.BackendServer.ApiError;
import server.BackendServer.Binary;
import server.BackendServer.Json;
import server.BackendServer.Req;
import server.Catalog.Book;
import server.Catalog.Chapter;
import server.Catalog.Section;
import server.Store.Account;
import server.Store.Comment;
import server.Store.Reading;

import static server.BackendServer.ANY;
import static server.BackendServer.GUEST;

/** Catalogue, library, history, reading and comment routes of the backend replacement (book/*, banner/*, comment/*). */
final class BookApi {
    static final int FORBIDDEN = 403;

    private BookApi() {
    }

    static void install(BackendServer srv, Store st) {
        Catalog cat = st.catalog;
        srv.on("cover/*", ANY, r -> new Binary("image/png", Catalog.png(r.path, 300, 400)));
        srv.on("banner/*", ANY, r -> new Binary("image/png", Catalog.png(r.path, 690, 260)));
        srv.on("banner/showBannerList", GUEST, r -> {
            String position = r.s("position");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : cat.banners) {
                if (position != null && !position.equals(b.get("position").getAsString())) continue;
                out.add(Json.obj("id", b.get("id").getAsString(), "image", r.origin + "/api/gf/banner/" + b.get("id").getAsString() + ".png",
                        "jumpUrl", b.get("jumpUrl").getAsString(), "position", b.get("position").getAsString(), "type", b.get("type").getAsString()));
            }
            return out;
        });
        srv.on("book/tags", GUEST, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < cat.tags.size(); i++) {
                out.add(Json.obj("name", cat.tags.get(i), "id", String.valueOf(i + 1), "sort", i + 1, "gmtEnable", 1,
                        "gmtCreateTime", "", "gmtUpdateTime", ""));
            }
            return out;
        });
        srv.on("book/list", GUEST, r -> {
            List<Book> books = filter(cat.listed(), r.s("tag"), r.s("keyword"));
            books.sort(order(r.i("type", 0)));
            return Json.page(st.booksJson(r, books), r.i("pageNum", 1), r.i("pageSize", 10));
        });
        srv.on("book/city/resource/position/bookTownPage/v2", GUEST, r -> {
            int tab = r.i("tabPosition", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (Section s : cat.sections) {
                if (s.tab != tab) continue;
                boolean tagRow = s.modelType == 100010012;
                List<Book> all = tagRow ? new ArrayList<>() : sectionBooks(cat, s);
                List<Book> shown = s.limit > 0 && all.size() > s.limit ? all.subList(0, s.limit) : all;
                rows.add(Json.obj("id", s.id, "modelTitle", s.title, "modelType", s.modelType,
                        "tags", tagRow ? cat.tags : new ArrayList<String>(), "bookDTOList", st.booksJson(r, shown),
                        "bookDTOListSize", all.size()));
            }
            return Json.obj("total", rows.size(), "rows", rows);
        });
        srv.on("book/city/resource/position/findBookMoreList", GUEST, r -> {
            String id = r.need("cityResourcePositionID", "id");
            for (Section s : cat.sections) {
                if (s.id.equals(id)) {
                    int page = r.has("pageNum") ? r.i("pageNum", 1) : r.i("start", 1);
                    int size = r.has("pageSize") ? r.i("pageSize", 10) : r.i("limit", 10);
                    return Json.page(st.booksJson(r, sectionBooks(cat, s)), page, size);
                }
            }
            throw new ApiError(BackendServer.NOT_FOUND, "No such section");
        });
        srv.on("book/resource/position/bookShelfOrEndOfChapterPage", GUEST, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Book b : recommend(cat, r.acc, null, 1)) {
                JsonObject o = st.bookJson(r, b);
                o.addProperty("recommend", 1);
                rows.add(o);
            }
            return Json.obj("total", rows.size(), "rows", rows);
        });
        srv.on("book/resource/position/exitReaderRecommend", GUEST, r ->
                Json.obj("title", "You may also like", "list", st.booksJson(r, recommend(cat, r.acc, r.s("readBookId", "bid", "id"), 3))));
        srv.on("book/resource/position/endOfChapterRecommend", GUEST, r ->
                Json.obj("title", "What to read next", "list", st.booksJson(r, recommend(cat, r.acc, r.s("bid", "readBookId", "id"), 3))));
        srv.on("book/search_recommend", GUEST, r -> {
            List<Book> books = cat.listed();
            books.sort(order(0));
            return Json.obj("books", st.booksJson(r, books.subList(0, Math.min(4, books.size()))), "tags", cat.tags);
        });
        srv.on("book/search/book", GUEST, r -> {
            String keyword = r.s("keyword");
            List<Book> found = keyword == null ? new ArrayList<>() : keyword.startsWith("#")
                    ? filter(cat.listed(), keyword.substring(1), null) : filter(cat.listed(), null, keyword);
            found.sort(order(0));
            return Json.obj("routerUrl", "", "bookPage", Json.page(st.booksJson(r, found), r.i("pageNum", 1), r.i("pageSize", 20)));
        });
        srv.on("book/queryById", GUEST, r -> st.bookJson(r, st.book(r.need("id", "bid"), false)));
        srv.on("book/catalogues", GUEST, r -> {
            Book b = st.book(r.need("id", "bid"), false);
            List<JsonObject> rows = new ArrayList<>();
            for (Chapter c : b.chapters) rows.add(st.chapterJson(r, c, false));
            return Json.obj("total", rows.size(), "rows", rows);
        });
        srv.on("book/chapter/content", GUEST, r -> {
            Chapter c = st.chapter(r.need("chapterId", "cid", "id"));
            boolean open = st.isOpen(r.acc, c);
            read(r.acc, c, -1);
            return Json.obj("bid", c.book.id, "cid", c.id, "content", open ? c.content : "", "chapter", st.chapterJson(r, c, true));
        });
        srv.on("book/like", GUEST, r -> {
            Book b = st.book(r.need("id", "bid"), false);
            if (!r.acc.favorites.containsKey(b.id)) {
                if (r.acc.favorites.size() >= st.libraryLimit) throw new ApiError(BackendServer.LIBRARY_FULL, "Your library is full");
                r.acc.favorites.put(b.id, Store.now());
            }
            return null;
        });
        srv.on("book/favorite/del", GUEST, r -> {
            r.ids().forEach(r.acc.favorites::remove);
            return null;
        });
        srv.on("book/favorite/sync", GUEST, r -> {
            for (String id : r.ids()) {
                if (!cat.books.containsKey(id) || r.acc.favorites.containsKey(id)) continue;
                if (r.acc.favorites.size() >= st.libraryLimit) break;
                r.acc.favorites.put(id, Store.now());
            }
            return null;
        });
        srv.on("book/favorite/list", GUEST, r -> {
            List<Book> books = newestFirst(cat, r.acc.favorites.keySet());
            String tag = r.s("tag");
            if (tag != null) books = filter(books, tag, null);
            return Json.page(st.booksJson(r, books), r.i("pageNum", 1), r.i("pageSize", 100));
        });
        srv.on("book/history/list", GUEST, r -> {
            List<Map.Entry<String, Reading>> entries = new ArrayList<>(r.acc.history.entrySet());
            entries.sort((x, y) -> Long.compare(y.getValue().time, x.getValue().time));
            List<Book> books = new ArrayList<>();
            for (Map.Entry<String, Reading> e : entries) books.add(cat.books.get(e.getKey()));
            return Json.page(st.booksJson(r, books), r.i("pageNum", 1), r.i("pageSize", 20));
        });
        srv.on("book/history/del", GUEST, r -> {
            r.ids().forEach(r.acc.history::remove);
            return null;
        });
        srv.on("book/history/sync", GUEST, r -> {
            for (String id : r.ids()) {
                Book b = cat.books.get(id);
                if (b != null && !b.chapters.isEmpty() && !r.acc.history.containsKey(id)) read(r.acc, b.chapters.get(0), 0);
            }
            return null;
        });
        srv.on("book/history/chapter/sync", GUEST, r -> UserApi.keep(st, r));
        srv.on("book/read", GUEST, r -> {
            Chapter c = cat.chapters.get(r.s("cid", "chapterId"));
            if (c != null) read(r.acc, c, -1);
            return null;
        });
        srv.on("book/save/read/rate", GUEST, r -> {
            Chapter c = st.chapter(r.need("cid", "chapterId"));
            read(r.acc, c, Math.max(0, Math.min(100, r.i("rate", 0))));
            return null;
        });
        srv.on("book/bookScore", GUEST, r -> {
            Book b = st.book(r.need("bid", "id"), false);
            int score = r.i("scope", r.i("score", 0));
            if (score < 1 || score > 10) throw new ApiError(BackendServer.BAD_REQUEST, "Score must be 1..10");
            st.ratings.computeIfAbsent(b.id, k -> new java.util.HashMap<>()).put(r.acc.id, score);
            return null;
        });
        srv.on("book/chapterExpression", GUEST, r -> {
            JsonElement list = r.params.get("list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String key = o.get("cid").getAsString() + "|" + o.get("order").getAsString() + "|" + o.get("type").getAsString();
                    st.emojis.merge(key, o.has("num") ? o.get("num").getAsInt() : 1, Integer::sum);
                }
            }
            return UserApi.keep(st, r);
        });
        srv.on("book/getBookDiscount", GUEST, r -> {
            Book b = st.book(r.need("bid", "id"), true);
            boolean on = st.discountActive(r.acc, b);
            return Json.obj("bid", b.id, "status", on, "loseTime", on ? r.acc.discountEnd : 0L);
        });

        srv.on("comment/list", GUEST, r -> {
            int parent = r.i("parentId", r.i("targetId", 0));
            String bid = r.s("bid");
            String cid = r.s("cid", "chapterId");
            List<JsonObject> rows = new ArrayList<>();
            if (parent > 0) {
                for (Comment c : st.comments) if (c.parentId == parent && !c.deleted) rows.add(commentJson(st, r, c));
            } else {
                for (int i = st.comments.size() - 1; i >= 0; i--) {
                    Comment c = st.comments.get(i);
                    if (c.parentId != 0 || (bid != null && !bid.equals(c.bid)) || (cid != null && !cid.equals(c.cid))) continue;
                    if (c.deleted && replies(st, c).isEmpty()) continue;
                    rows.add(commentJson(st, r, c));
                }
            }
            return Json.page(rows, r.i("pageNum", r.i("page", 1)), r.i("pageSize", 20));
        });
        srv.on("comment/submit", GUEST, r -> {
            if (r.user == null && !r.acc.recharged) throw new ApiError(BackendServer.NEED_LOGIN, "Please log in to comment");
            if (r.acc.blockState != null) throw new ApiError(FORBIDDEN, "You can't comment");
            String content = r.need("content").trim();
            if (content.isEmpty() || content.length() > 1000) throw new ApiError(BackendServer.BAD_REQUEST, "Comment must be 1..1000 characters");
            Comment c = st.newComment();
            int parent = r.i("parentId", 0);
            if (parent > 0) {
                Comment p = st.comment(parent);
                c.bid = p.bid;
                c.cid = p.cid;
                c.parentId = p.parentId > 0 ? p.parentId : p.id;
                c.replyToId = p.authorId;
            } else {
                c.cid = st.chapter(r.need("cid", "chapterId")).id;
                c.bid = st.catalog.chapters.get(c.cid).book.id;
            }
            c.authorId = r.acc.id;
            c.content = content;
            return commentJson(st, r, c);
        });
        srv.on("comment/report", GUEST, r -> {
            st.comment(r.i("commentId", r.i("id", 0))).reporters.add(r.acc.id);
            return null;
        });
        srv.on("comment/delete", GUEST, r -> {
            Comment c = st.comment(r.i("commentId", r.i("id", 0)));
            if (!c.authorId.equals(r.acc.id)) throw new ApiError(FORBIDDEN, "You can only delete your own comments");
            c.deleted = true;
            return null;
        });
        srv.on("comment/count", GUEST, r -> {
            String cid = r.need("cid", "chapterId");
            String bid = r.s("bid");
            int n = 0;
            for (Comment c : st.comments) if (!c.deleted && c.cid.equals(cid)) n++;
            String fmt = n < 1000 ? String.valueOf(n) : String.format(Locale.US, "%.1fk", n / 1000.0);
            return Json.obj("bookId", bid != null ? bid : (st.catalog.chapters.containsKey(cid) ? st.catalog.chapters.get(cid).book.id : null),
                    "chapterId", cid, "commentCnt", n, "commentCntFormat", fmt);
        });
    }

    /** Marks a chapter read (history entry moves to the front); rate -1 keeps the stored position in the chapter. */
    static void read(Account a, Chapter c, int rate) {
        Reading h = a.history.remove(c.book.id);
        if (h == null) h = new Reading();
        if (rate >= 0) h.rate = rate;
        else if (!c.id.equals(h.cid)) h.rate = 0;
        h.cid = c.id;
        h.time = Store.now();
        a.history.put(c.book.id, h);
    }

    static List<Book> filter(List<Book> books, String tag, String keyword) {
        List<Book> out = new ArrayList<>();
        String k = keyword == null ? null : keyword.trim().toLowerCase(Locale.ROOT);
        for (Book b : books) {
            if (tag != null && !tag.isEmpty() && b.tags.stream().noneMatch(t -> t.equalsIgnoreCase(tag))) continue;
            if (k != null && !k.isEmpty() && !b.title.toLowerCase(Locale.ROOT).contains(k)
                    && !b.author.toLowerCase(Locale.ROOT).contains(k)
                    && b.tags.stream().noneMatch(t -> t.toLowerCase(Locale.ROOT).contains(k))) continue;
            out.add(b);
        }
        return out;
    }

    /** 0 popular (hot), 1 picks (editor's choice first), 2 new (last updated). */
    static Comparator<Book> order(int type) {
        Comparator<Book> hot = (x, y) -> Integer.compare(y.hot, x.hot);
        if (type == 1) return Comparator.<Book, Boolean>comparing(b -> b.editorRecommend == null || b.editorRecommend.isEmpty()).thenComparing(hot);
        if (type == 2) return (x, y) -> Long.compare(y.updatedMs, x.updatedMs);
        return hot;
    }

    static List<Book> sectionBooks(Catalog cat, Section s) {
        if (s.books != null) {
            List<Book> out = new ArrayList<>();
            for (String id : s.books) if (cat.books.containsKey(id) && !cat.books.get(id).removed) out.add(cat.books.get(id));
            return out;
        }
        List<Book> out = filter(cat.listed(), s.tag, null);
        if (s.status > 0) out.removeIf(b -> b.status != s.status);
        out.sort(order("new".equals(s.sort) ? 2 : "recommend".equals(s.sort) ? 1 : 0));
        return out;
    }

    /** Books sharing most tags with the given one (or the hottest), not in the library, not the book itself. */
    static List<Book> recommend(Catalog cat, Account a, String bookId, int n) {
        Book base = bookId == null ? null : cat.books.get(bookId);
        List<Book> out = new ArrayList<>();
        for (Book b : cat.listed()) if (b != base && !a.favorites.containsKey(b.id)) out.add(b);
        Comparator<Book> shared = Comparator.comparingLong(b -> base == null ? 0 : -b.tags.stream().filter(base.tags::contains).count());
        out.sort(shared.thenComparing(order(0)));
        return new ArrayList<>(out.subList(0, Math.min(n, out.size())));
    }

    static List<Book> newestFirst(Catalog cat, Iterable<String> ids) {
        List<Book> out = new ArrayList<>();
        for (String id : ids) if (cat.books.containsKey(id)) out.add(0, cat.books.get(id));
        return out;
    }

    static List<Comment> replies(Store st, Comment c) {
        List<Comment> out = new ArrayList<>();
        for (Comment x : st.comments) if (x.parentId == c.id && !x.deleted) out.add(x);
        return out;
    }

    static JsonObject userOf(Store st, Req r, String accountId) {
        if (accountId == null) return null;
        Account u = st.users.get(accountId);
        if (u == null) {
            for (Account g : st.guests.values()) if (g.id.equals(accountId)) u = g;
        }
        boolean me = accountId.equals(r.acc.id);
        if (u == null) return Json.obj("userId", "", "deviceId", "", "avatar", "", "nickname", "Reader", "isMe", me ? 1 : 0);
        JsonObject view = st.userJson(r, u);
        return Json.obj("userId", u.guest ? "" : u.id, "deviceId", u.deviceId, "email", me ? u.email : null,
                "avatar", view.has("photo") ? view.get("photo").getAsString() : "", "nickname", u.nickname, "isMe", me ? 1 : 0);
    }

    static JsonObject commentJson(Store st, Req r, Comment c) {
        JsonObject reply = c.replyToId == null ? null : userOf(st, r, c.replyToId);
        JsonObject o = Json.obj("id", String.valueOf(c.id), "bid", c.bid, "cid", c.cid,
                "replyUserId", reply == null ? null : reply.get("userId").getAsString(),
                "replyDeviceId", reply == null ? null : reply.get("deviceId").getAsString(),
                "parentId", String.valueOf(c.parentId), "content", c.deleted ? "" : c.content, "createTime", Store.time(c.time),
                "isDelete", c.deleted ? 1 : 0, "author", userOf(st, r, c.authorId), "replyUser", reply);
        if (c.parentId == 0) {
            List<Comment> rs = replies(st, c);
            o.addProperty("replyCnt", rs.size());
            if (!rs.isEmpty()) o.add("lastReply", commentJson(st, r, rs.get(rs.size() - 1)));
        }
        return o;
    }
}
