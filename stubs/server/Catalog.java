package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend replacement's catalogue: books, chapters, tags, Discover sections, banners, coin packages
 * and the current app version, read once from catalog.json (system property "server.catalog", else
 * stubs/server/catalog.json under the working directory, else /server/catalog.json on the class path).
 */
public final class Catalog {
    static final class Book {
        String id, title, author, authorId, synopsis, contentRating, editorRecommend, updated;
        List<String> tags = new ArrayList<>();
        int status, hot;
        long updatedMs;
        boolean removed;
        final List<Chapter> chapters = new ArrayList<>();

        Chapter firstPremium() {
            for (Chapter c : chapters) if (c.premium) return c;
            return null;
        }
    }

    static final class Chapter {
        String id, title, content;
        Book book;
        int order, price, words;
        boolean premium;
    }

    static final class Section {
        String id, title, sort, tag;
        int tab, modelType, limit, status;
        List<String> books;
    }

    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Chapter> chapters = new LinkedHashMap<>();
    final List<String> tags = new ArrayList<>();
    final List<Section> sections = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> packages = new ArrayList<>();
    JsonObject version;
    String discountBook;

    public static Catalog load() {
        String prop = System.getProperty("server.catalog");
        Path file = Paths.get(prop != null ? prop : "stubs/server/catalog.json");
        try {
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    return parse(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
            InputStream in = Catalog.class.getResourceAsStream("/server/catalog.json");
            if (in == null) throw new IllegalStateException("catalog.json not found at " + file.toAbsolutePath() + " nor on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return parse(JsonParser.parseReader(r).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read catalog.json", e);
        }
    }

    static Catalog parse(JsonObject root) {
        Catalog c = new Catalog();
        for (JsonElement t : root.getAsJsonArray("tags")) c.tags.add(t.getAsString());
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : root.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = str(o, "id");
            b.title = str(o, "title");
            b.author = str(o, "author");
            b.authorId = str(o, "authorId");
            b.synopsis = str(o, "synopsis");
            b.contentRating = str(o, "contentRating");
            b.editorRecommend = str(o, "editorRecommend");
            b.updated = str(o, "updated");
            b.status = o.get("status").getAsInt();
            b.hot = o.get("hot").getAsInt();
            b.removed = o.has("removed") && o.get("removed").getAsBoolean();
            for (JsonElement t : o.getAsJsonArray("tags")) b.tags.add(t.getAsString());
            try {
                b.updatedMs = fmt.parse(b.updated).getTime();
            } catch (ParseException ex) {
                b.updatedMs = 0;
            }
            int order = 0;
            for (JsonElement ce : o.getAsJsonArray("chapters")) {
                JsonObject co = ce.getAsJsonObject();
                Chapter ch = new Chapter();
                ch.book = b;
                ch.order = ++order;
                ch.id = b.id + String.format("%02d", order);
                ch.title = "Chapter " + order + ": " + str(co, "title");
                ch.price = co.get("price").getAsInt();
                ch.premium = ch.price > 0;
                StringBuilder text = new StringBuilder();
                for (JsonElement p : co.getAsJsonArray("text")) {
                    if (text.length() > 0) text.append("\n");
                    text.append(p.getAsString());
                }
                ch.content = text.toString();
                ch.words = ch.content.split("\\s+").length;
                b.chapters.add(ch);
                c.chapters.put(ch.id, ch);
            }
            c.books.put(b.id, b);
        }
        for (JsonElement e : root.getAsJsonArray("sections")) {
            JsonObject o = e.getAsJsonObject();
            Section s = new Section();
            s.id = str(o, "id");
            s.title = str(o, "title");
            s.sort = str(o, "sort");
            s.tag = str(o, "tag");
            s.tab = o.get("tab").getAsInt();
            s.modelType = o.get("modelType").getAsInt();
            s.limit = o.has("limit") ? o.get("limit").getAsInt() : 0;
            s.status = o.has("status") ? o.get("status").getAsInt() : 0;
            if (o.has("books")) {
                s.books = new ArrayList<>();
                for (JsonElement id : o.getAsJsonArray("books")) s.books.add(id.getAsString());
            }
            c.sections.add(s);
        }
        for (JsonElement e : root.getAsJsonArray("banners")) c.banners.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("packages")) c.packages.add(e.getAsJsonObject());
        c.version = root.getAsJsonObject("version");
        c.discountBook = str(root, "discountBook");
        return c;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Books that are on sale (not removed), in file order. */
    List<Book> listed() {
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) if (!b.removed) out.add(b);
        return out;
    }

    JsonArray tagsJson() {
        JsonArray a = new JsonArray();
        tags.forEach(a::add);
        return a;
    }

    /** A plain solid image (cover, banner): a colour taken from the key, with a darker band at the bottom. */
    static byte[] png(String key, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (key.hashCode() & 0xffff) / 65535f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.45f));
        g.fillRect(0, h * 3 / 4, w, h - h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
