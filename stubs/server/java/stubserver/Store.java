package stubserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * What the server keeps - the state (users, sites with their tables, push tokens), the open sessions and the
 * uploaded files - and the helpers the endpoints share to read and change it.
 */
final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    /** Open sessions by their SESSIONID cookie: usId, site and "t" (last use). */
    static final Map<String, Row> sessions = new HashMap<>();
    /** Uploaded files by key ("kind/name"). */
    static final Map<String, byte[]> uploadedFiles = new HashMap<>();
    private static final String[] DATE_FORMATS =
            {"yyyy.MM.dd HH:mm:ss SSS", "yyyy.MM.dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd", "yyyy-MM-dd"};
    /** The state as state.json holds it: syncVersion, seq, stamp, users, sites, push, createLog. */
    static Row state;
    /** The seed's folder, whose files/ holds the sample files. */
    static Path seedDir;
    /** The folder the state and uploaded files are saved to; null keeps them in memory only. */
    static Path dataDir;
    /** The last change stamp handed out (see nextStamp). */
    static long changeStamp;

    private Store() {
    }

    // ------------------------------------------------------------------ state file and stored files

    /** Loads the saved state if the data folder has one, else the seed. */
    static void load(Path seed, Path dataFolder) throws IOException {
        seedDir = seed.getParent();
        dataDir = dataFolder;
        Path saved = dataDir == null ? null : dataDir.resolve("state.json");
        state = (Row) Json.parse(Files.readString(saved != null && Files.exists(saved) ? saved : seed, StandardCharsets.UTF_8));
        changeStamp = Math.max(state.number("stamp"), System.currentTimeMillis());
        sessions.clear();
        uploadedFiles.clear();
    }

    /** Writes state.json to the data folder (through a temporary file, so it is never half written). */
    static void save() throws IOException {
        state.put("stamp", changeStamp);
        Files.createDirectories(dataDir);
        Path temporary = Files.writeString(dataDir.resolve("state.json.tmp"), Json.write(state, true), StandardCharsets.UTF_8);
        Files.move(temporary, dataDir.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** Uploaded bytes, else the data folder's files/, else the seed's files/; null if none. */
    static byte[] readStoredFile(String key) throws IOException {
        key = key.startsWith("download/") ? key.substring(9) : key;
        if (key.isEmpty() || key.contains("..")) return null;
        byte[] bytes = uploadedFiles.get(key);
        for (Path folder : new Path[]{dataDir, seedDir}) {
            Path file = folder == null ? null : folder.resolve("files").resolve(key);
            if (bytes == null && file != null && Files.isRegularFile(file)) bytes = Files.readAllBytes(file);
        }
        return bytes;
    }

    static void storeFile(String key, byte[] bytes) throws IOException {
        uploadedFiles.put(key, bytes);
        if (dataDir == null) return;
        Path file = dataDir.resolve("files").resolve(key);
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
    }

    // ------------------------------------------------------------------ answers and values

    @SuppressWarnings("unchecked")
    static <T> T cast(Object value) {
        return (T) value;
    }

    /** A new row of key-value pairs (key, value, key, value, ...). */
    static Row rowOf(Object... keysAndValues) {
        return new Row().with(keysAndValues);
    }

    static Row ok(Object... keysAndValues) {
        return rowOf("msg", "OK").with(keysAndValues);
    }

    static Row no() {
        return rowOf("msg", "NO");
    }

    /** updDt as the app keeps and compares it: fixed-width date text of the change stamp. */
    static Row updateDatetime() {
        return rowOf("updDt", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss SSS").format(new Date(changeStamp)));
    }

    /** A value as text: "" for null, whole doubles without a fraction. */
    static String text(Object value) {
        if (value instanceof Double number && number == Math.rint(number)) return String.valueOf(number.longValue());
        return value == null ? "" : String.valueOf(value);
    }

    static boolean blank(String text) {
        return text == null || text.isEmpty() || text.equals("null");
    }

    /** A number, or the epoch ms of a date text the app sends, or 0. */
    static long number(Object value) {
        if (value instanceof Number number) return number.longValue();
        String text = text(value).trim();
        if (text.matches("-?\\d+(\\.\\d*)?")) return (long) Double.parseDouble(text);
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format).parse(text).getTime();
            } catch (Exception notThisFormat) {
                // the next format
            }
        }
        return 0;
    }

    /** Digits as a number, anything else as it is. */
    static Object numberOrText(String text) {
        return text != null && text.matches("\\d+") ? (Object) Long.parseLong(text) : text;
    }

    /** Fields the app passes through its encodeParam (URL-encoding) are decoded leniently. */
    static String decodeLenient(String value) {
        if (value == null || !value.matches("(?s).*(%[0-9A-Fa-f]{2}|\\+).*")) return value;
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return value;
        }
    }

    static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    static String safeFileName(String name) {
        return name.replaceAll("[\\s/\\\\?&#%]", "_");
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** Change stamp: every stored change gets a larger "_m"; updDt values are stamps (as date text, see updateDatetime). */
    static long nextStamp() {
        changeStamp = Math.max(changeStamp + 1, now());
        return changeStamp;
    }

    static long nextId() {
        state.put("seq", state.number("seq") + 1);
        return state.number("seq");
    }

    static String token() {
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ------------------------------------------------------------------ rows and tables

    static Row user(String userId) {
        return userId == null ? null : (Row) state.object("users").get(userId);
    }

    /** Adds a row to a table as a change. */
    static Row insert(List<Row> table, Row row) {
        table.add(row);
        return touch(row);
    }

    /** Marks a row changed (a new "_m" stamp). */
    static Row touch(Row row) {
        row.put("_m", nextStamp());
        return row;
    }

    static Row copy(Row row, Object... keysAndValues) {
        Row copy = new Row();
        copy.putAll(row);
        return copy.with(keysAndValues);
    }

    static Row find(List<Row> table, String key, Object value) {
        for (Row row : table) {
            if (row.is(key, value)) return row;
        }
        return null;
    }

    static List<Row> where(List<Row> table, Predicate<Row> condition) {
        List<Row> rows = new ArrayList<>();
        for (Row row : table) {
            if (condition.test(row)) rows.add(row);
        }
        return rows;
    }

    static Row first(List<Row> table, Predicate<Row> condition) {
        return where(table, condition).stream().findFirst().orElse(null);
    }

    /** The user's sites as the login and site list answers give them. */
    static List<Row> siteList(Row user) {
        List<Row> sites = new ArrayList<>();
        for (Object siteId : user.list("sites")) {
            if (state.object("sites").get(text(siteId)) instanceof Row site) {
                sites.add(rowOf("siteId", siteId, "siteNm", site.get("siteNm"), "auth", user.text("juAl")));
            }
        }
        return sites;
    }

    /** "Mails" a text: kept in the user's outbox and printed as a MAIL line. */
    static void mail(Row user, String to, String text) {
        user.list("outbox").add(rowOf("to", to, "text", text, "at", now()));
        System.out.println("MAIL " + to + ": " + text);
    }

    /** The push settings of a device, made with everything on if missing. */
    static Row pushToken(String uuid) {
        return (Row) state.object("push").computeIfAbsent(uuid,
                missing -> rowOf("pushNone", "", "pushBd", "*", "pushNt", "*", "pushMu", "*", "pushUl", "*"));
    }
}
