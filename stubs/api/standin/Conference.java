package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.ApiServer.Part;
import standin.ApiServer.Req;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The conference's content (from standin/seed.json) and everything the app posts, with one method
 * per endpoint. Each answer is a map in the wire format of the com.zalrizo.Model classes; null
 * values are left out of the JSON. Not thread-safe by itself: ApiServer calls it under its lock.
 */
final class Conference {

    // ---- state ----

    static final class User {
        String id, email, password;
        boolean verified;
        String fname = "", lname = "", designation = "", company = "", img = "", linkedin = "", facebook = "";
        final Set<String> joined = new LinkedHashSet<>();   // event ids
        final Set<String> follows = new LinkedHashSet<>();  // user ids
        final Map<String, String> settings = new LinkedHashMap<>();
        final Map<String, Map<String, String>> feedback = new LinkedHashMap<>(); // category -> fields
        boolean named() { return !fname.isBlank() || !lname.isBlank(); }
    }

    /** A direct message, one message of a meeting thread (thread = its id) or a comment on a post. */
    static final class Msg {
        String id, from, to, text, purpose, date, location, created, thread;
        long seq;
    }

    static final class Meeting {
        String id, from, to, status = "0", date = "", time = "", location = "";
        final List<Msg> msgs = new ArrayList<>();
        long seq; // last activity
        boolean has(String user) { return from.equals(user) || to.equals(user); }
        String other(String user) { return from.equals(user) ? to : from; }
    }

    static final class Post {
        String id, user, event, text, img, created;
        long seq;
        final List<String> likes = new ArrayList<>();
        final List<Msg> comments = new ArrayList<>(); // from = commenter, text, thread = this post's id
    }

    static final class Notice {
        String id, to, type, from, message, thread, meetingStatus;
        long seq;
    }

    static final class Note { String id, user, event, text; }

    private static final String[] SETTINGS = {"message_notification", "meeting_notification", "comment_notification", "like_notification"};
    private static final String[] SEARCH_PAGES = {"Agenda", "Speakers", "Exhibitors", "Sponsors", "Attendees", "About_Sohar", "About_Arabal"};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject seed;
    private final Map<String, String> dayTitles = new LinkedHashMap<>();             // "06 Mon, Nov" -> "Monday November 06, 2017"
    private final Map<String, List<JsonObject>> days = new LinkedHashMap<>();         // day key -> sessions
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();           // event id -> session
    private final Map<String, JsonObject> speakers = new LinkedHashMap<>();
    private final Map<String, JsonObject> exhibitors = new LinkedHashMap<>();
    private final Map<String, JsonObject> supporters = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Meeting> meetings = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, Note> notes = new LinkedHashMap<>();
    private final Map<String, Part> images = new LinkedHashMap<>();
    private long seq;

    Conference() {
        InputStream in = Conference.class.getClassLoader().getResourceAsStream("standin/seed.json");
        if (in == null) in = Thread.currentThread().getContextClassLoader().getResourceAsStream("standin/seed.json");
        if (in == null) throw new IllegalStateException("standin/seed.json is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement d : seed.getAsJsonArray("days")) {
            String key = str(d.getAsJsonObject(), "key");
            dayTitles.put(key, str(d.getAsJsonObject(), "title"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonObject("sessions").getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
                sessions.put(str(e.getAsJsonObject(), "event_id"), e.getAsJsonObject());
            }
            days.put(key, list);
        }
        index("speakers", "speaker_id", speakers);
        index("exhibitors", "exhibitor_id", exhibitors);
        index("supporters", "supporter_id", supporters);
        for (JsonElement e : seed.getAsJsonArray("attendees")) {
            JsonObject a = e.getAsJsonObject();
            User u = new User();
            u.id = str(a, "user_id");
            u.email = str(a, "email");
            u.password = str(a, "password");
            u.verified = a.get("verified").getAsBoolean();
            u.fname = nz(str(a, "fname"));
            u.lname = nz(str(a, "lname"));
            u.designation = nz(str(a, "designation"));
            u.company = nz(str(a, "company"));
            u.img = nz(str(a, "img"));
            u.linkedin = nz(str(a, "linkedin"));
            u.facebook = nz(str(a, "facebook"));
            users.put(u.id, u);
        }
    }

    private void index(String array, String idKey, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(array)) into.put(str(e.getAsJsonObject(), idKey), e.getAsJsonObject());
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nz(String v) { return v == null ? "" : v; }

    private static boolean blank(String v) { return v == null || v.isBlank(); }

    private static String or(String v, String fallback) { return blank(v) ? fallback : v; }

    /** An ordered JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ack(String ack) { return obj("ack", ack); }

    private static Map<String, Object> fail() { return ack("Failure"); }

    private static Map<String, Object> ok() { return ack("Success"); }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }

    private static String noTags(String html) { return html == null ? "" : html.replaceAll("<[^>]*>", " "); }

    private long tick() { return ++seq; }

    private String newId() { return String.valueOf(tick()); }

    private static String now() { return LocalDateTime.now().format(STAMP); }

    private User user(String id) { return id == null ? null : users.get(id.trim()); }

    /** A user id that was sent but names nobody: the request is wrong. */
    private boolean unknownUser(String id) { return !blank(id) && user(id) == null; }

    private JsonObject session(String id) { return id == null ? null : sessions.get(id.trim()); }

    private static String title(JsonObject session) {
        return or(str(session, "event_title"), or(str(session, "title"), nz(str(session, "session_title"))));
    }

    private Map<String, Object> sessionJson(JsonObject s, User u) {
        String id = str(s, "event_id");
        return obj("session_title", str(s, "session_title"), "event_title", str(s, "event_title"), "title", str(s, "title"),
                "event_id", id, "event_date", nz(str(s, "event_date")), "event_time", nz(str(s, "event_time")),
                "event_desc", nz(str(s, "event_desc")),
                "participate_status", u != null && u.joined.contains(id) ? "1" : "0",
                "time_status", or(str(s, "time_status"), "0"), "status", or(str(s, "status"), "0"));
    }

    private List<Map<String, Object>> sessionsWhere(Predicate<JsonObject> p, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : sessions.values()) if (p.test(s)) out.add(sessionJson(s, u));
        return out;
    }

    private static boolean lists(JsonObject session, String role, String speakerId) {
        for (JsonElement e : session.getAsJsonArray(role)) if (e.getAsString().equals(speakerId)) return true;
        return false;
    }

    private static Map<String, Object> speakerJson(JsonObject s, boolean withDetails) {
        return obj("speaker_id", str(s, "speaker_id"), "speaker_name", nz(str(s, "speaker_name")),
                "speaker_designation", nz(str(s, "speaker_designation")), "speaker_company", nz(str(s, "speaker_company")),
                "speaker_details", withDetails ? nz(str(s, "speaker_details")) : null, "speaker_img", nz(str(s, "speaker_img")));
    }

    private List<Map<String, Object>> speakersOf(JsonObject session, String role) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : session.getAsJsonArray(role)) {
            JsonObject sp = speakers.get(e.getAsString());
            if (sp != null) out.add(speakerJson(sp, role.equals("speakers")));
        }
        return out;
    }

    private void notify(User to, String type, User from, String message, String thread, String meetingStatus) {
        Notice n = new Notice();
        n.seq = tick();
        n.id = String.valueOf(n.seq);
        n.to = to.id;
        n.type = type;
        n.from = from.id;
        n.message = message;
        n.thread = thread;
        n.meetingStatus = meetingStatus;
        notices.add(n);
    }

    private String storeImage(Part file, String name) {
        String base = or(name, or(file.filename(), "image")).replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = tick() + "_" + base;
        String type = file.contentType();
        if (blank(type) || type.equals("application/octet-stream")) {
            String lower = base.toLowerCase();
            type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
        }
        images.put(stored, new Part(stored, type, file.data()));
        return stored;
    }

    Part image(String name) { return images.get(name); }

    // ---- accounts and profiles ----

    Object signup(Req r) {
        String email = r.p("email"), password = r.p("password");
        if (blank(email) || blank(password)) return fail();
        User u = users.values().stream().filter(x -> x.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
            u.email = email.trim();
            u.password = password;
            u.verified = true;
            users.put(u.id, u);
            return obj("ack", "Success", "id", u.id);
        }
        if (!u.password.equals(password)) return fail();
        if (!u.verified) return ack("Email Not Verified");
        return obj("ack", "Login", "id", u.id);
    }

    Object forgotPassword(Req r) {
        String email = nz(r.p("email")).trim();
        return users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email)) && !email.isEmpty() ? ok() : fail();
    }

    Object updateProfile(Req r) {
        User u = user(r.p("userid"));
        if (u == null) return fail();
        u.fname = nz(r.p("fname"));
        u.lname = nz(r.p("lname"));
        u.designation = nz(r.p("designation"));
        u.company = nz(r.p("company"));
        u.img = nz(r.p("img"));
        u.linkedin = nz(r.p("linkedin"));
        u.facebook = nz(r.p("facebook"));
        return ok();
    }

    Object profile(Req r) {
        User u = user(r.p("userid"));
        if (u == null) return fail();
        return obj("ack", "Success", "userdata", obj("userid", u.id, "fname", u.fname, "lname", u.lname,
                "designation", u.designation, "company", u.company, "img", u.img, "linkedin", u.linkedin, "facebook", u.facebook));
    }

    /** POST /uploads/Image/index.php, multipart: user_id, name, file. */
    Object uploadImage(Req r) {
        Part file = r.files().get("file");
        if (file == null || file.data().length == 0 || unknownUser(r.p("user_id"))) return fail();
        return obj("ack", "Success", "url", r.base() + "uploads/Image/" + storeImage(file, r.p("name")));
    }

    Object setSettings(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        for (String key : SETTINGS) if (r.p(key) != null) u.settings.put(key, r.p(key));
        return ok();
    }

    Object viewSettings(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        Map<String, Object> flags = new LinkedHashMap<>();
        for (String key : SETTINGS) flags.put(key, u.settings.getOrDefault(key, "1"));
        return obj("ack", "Success", "notifications", List.of(flags));
    }

    // ---- attendees and follows ----

    private static Map<String, Object> attendeeJson(User u) {
        return obj("user_id", u.id, "fname", u.fname, "lname", u.lname, "designation", u.designation, "company", u.company, "img", u.img);
    }

    Object attendees(Req r) {
        String key = nz(r.p("search")).trim().toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.verified || !u.named()) continue;
            if (key.isEmpty() || contains(u.fname + " " + u.lname, key) || contains(u.company, key)) out.add(attendeeJson(u));
        }
        return obj("ack", "Success", "attendees", out);
    }

    Object followers(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        String other = r.p("follower_id");
        if (!blank(other)) {
            User o = user(other);
            if (o == null || o == u) return fail();
            if (!u.follows.remove(o.id)) u.follows.add(o.id);
        }
        return obj("ack", "Success", "followers", new ArrayList<>(u.follows));
    }

    // ---- agenda ----

    Object agenda(Req r) {
        if (unknownUser(r.p("user_id"))) return fail();
        User u = user(r.p("user_id"));
        Map<String, Object> all = new LinkedHashMap<>(), mine = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>(), joined = new ArrayList<>();
            for (JsonObject s : day.getValue()) {
                Map<String, Object> json = sessionJson(s, u);
                list.add(json);
                if ("1".equals(json.get("participate_status"))) joined.add(json);
            }
            all.put(day.getKey(), list);
            mine.put(dayTitles.get(day.getKey()), joined);
        }
        return obj("ack", "Success", "sessions", all, "my_sessions", mine);
    }

    Object participate(Req r) {
        User u = user(r.p("user_id"));
        JsonObject s = session(r.p("event_id"));
        String status = r.p("participation_status");
        if (u == null || s == null || !("0".equals(status) || "1".equals(status))) return fail();
        if (status.equals("1")) u.joined.add(str(s, "event_id"));
        else u.joined.remove(str(s, "event_id"));
        return ok();
    }

    Object sessionDetail(Req r) {
        JsonObject s = session(r.p("event_id"));
        if (s == null || unknownUser(r.p("user_id"))) return fail();
        Map<String, Object> json = sessionJson(s, user(r.p("user_id")));
        return obj("ack", "Success", "section", List.of(json), "participate_status", json.get("participate_status"),
                "speakers", speakersOf(s, "speakers"), "moderators", speakersOf(s, "moderators"));
    }

    Object eventNotify(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        return obj("ack", "Success", "event_notify", sessionsWhere(s -> upcoming(s, u), u));
    }

    /** A joined session whose time has come ("time_status" "1"), for the feed and the notification list. */
    private static boolean upcoming(JsonObject session, User u) {
        return u.joined.contains(str(session, "event_id")) && "1".equals(str(session, "time_status"));
    }

    Object speakers(Req r) {
        String id = r.p("speaker_id");
        if (!blank(id)) {
            JsonObject sp = speakers.get(id.trim());
            if (sp == null || unknownUser(r.p("user_id"))) return fail();
            User u = user(r.p("user_id"));
            return obj("ack", "Success", "speakers", List.of(speakerJson(sp, true)),
                    "speaker_sessions", sessionsWhere(s -> lists(s, "speakers", id.trim()), u),
                    "moderator_sessions", sessionsWhere(s -> lists(s, "moderators", id.trim()), u));
        }
        String key = nz(r.p("search")).trim().toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject sp : speakers.values()) {
            if (key.isEmpty() || contains(str(sp, "speaker_name"), key) || contains(str(sp, "speaker_company"), key)
                    || contains(str(sp, "speaker_designation"), key)) out.add(speakerJson(sp, true));
        }
        return obj("ack", "Success", "speakers", out);
    }

    // ---- exhibitors, supporters and pages ----

    private Object listOrOne(Map<String, JsonObject> all, String listKey, String id, String search, String... searched) {
        List<JsonObject> out = new ArrayList<>();
        if (!blank(id)) {
            JsonObject one = all.get(id.trim());
            if (one == null) return fail();
            out.add(one);
        } else {
            String key = nz(search).trim().toLowerCase();
            for (JsonObject o : all.values()) {
                boolean hit = key.isEmpty();
                for (String field : searched) hit |= contains(str(o, field), key);
                if (hit) out.add(o);
            }
        }
        return obj("ack", "Success", listKey, out);
    }

    Object exhibitors(Req r) {
        return listOrOne(exhibitors, "exhibitors", r.p("exhibitor_id"), r.p("search"), "exhibitor_name", "category");
    }

    Object supporters(Req r) {
        return listOrOne(supporters, "supporters", r.p("supporter_id"), r.p("search"), "supporter_name");
    }

    Object supporterLinks() { return obj("ack", "Success", "supporters", seed.getAsJsonArray("supporter_links")); }

    Object newsletters() { return obj("ack", "Success", "newsletter", seed.getAsJsonArray("newsletters")); }

    Object page(String name) {
        return obj("ack", "Success", "about", str(seed.getAsJsonObject("pages").getAsJsonObject(name), "html"));
    }

    // ---- notes ----

    Object notes(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Note n : notes.values()) {
            if (!n.user.equals(u.id)) continue;
            JsonObject s = session(n.event);
            out.add(obj("notes_id", n.id, "event_id", n.event, "event_title", s == null ? "" : title(s), "notes", n.text));
        }
        return obj("ack", "Success", "notes", out);
    }

    Object addNote(Req r) {
        User u = user(r.p("user_id"));
        String text = r.p("notes"), id = r.p("notes_id");
        if (u == null || blank(text)) return fail();
        if (blank(id)) {
            JsonObject s = session(r.p("event_id"));
            if (s == null) return fail();
            Note n = new Note();
            n.id = newId();
            n.user = u.id;
            n.event = str(s, "event_id");
            n.text = text;
            notes.put(n.id, n);
            return obj("ack", "Success", "id", n.id);
        }
        Note n = notes.get(id.trim());
        if (n == null || !n.user.equals(u.id)) return fail();
        n.text = text;
        return obj("ack", "Success", "id", n.id);
    }

    // ---- messages ----

    private Msg newMsg(User from, String to, String text, String purpose, String date, String location) {
        Msg m = new Msg();
        m.seq = tick();
        m.id = String.valueOf(m.seq);
        m.from = from.id;
        m.to = to;
        m.text = nz(text);
        m.purpose = purpose;
        m.date = date;
        m.location = location;
        m.created = now();
        return m;
    }

    /** One message as its reader sees it: send_type "1" for the reader's own, sender_* = author. */
    private Map<String, Object> msgJson(Msg m, String reader, String type, Meeting t) {
        User author = users.get(m.from);
        return obj("sender_firstname", author.fname, "sender_lastname", author.lname,
                "send_id", m.from.equals(reader) ? m.to : m.from, "sender_id", m.from, "sender_img", author.img,
                "send_type", m.from.equals(reader) ? "1" : "0", "message", m.text, "created_date", m.created,
                "purpose", m.purpose, "location", m.location, "date", m.date, "time", t == null ? null : t.time,
                "status", t == null ? null : t.status, "thread_id", t == null ? null : t.id,
                "message_type", type, "message_id", m.id);
    }

    Object sendMessage(Req r) {
        User u = user(r.p("user_id")), to = user(r.p("send_id"));
        if (u == null || to == null || u == to || blank(r.p("message"))) return fail();
        Msg m = newMsg(u, to.id, r.p("message"), or(r.p("purpose"), "message"), r.p("date"), r.p("location"));
        messages.add(m);
        notify(to, "message", u, m.text, "", null);
        return obj("ack", "Success", "id", m.id);
    }

    Object messages(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        String otherId = r.p("send_id");
        List<Map<String, Object>> out = new ArrayList<>();
        if (blank(otherId)) {
            Map<String, Msg> latest = new LinkedHashMap<>();
            for (Msg m : messages) {
                if (m.from.equals(u.id)) latest.put(m.to, m);
                else if (m.to.equals(u.id)) latest.put(m.from, m);
            }
            latest.entrySet().stream().sorted(Comparator.comparingLong(e -> -e.getValue().seq)).forEach(e -> {
                User o = users.get(e.getKey());
                Msg m = e.getValue();
                out.add(obj("sender_firstname", o.fname, "sender_lastname", o.lname, "send_id", o.id, "sender_id", o.id,
                        "sender_img", o.img, "send_type", m.from.equals(u.id) ? "1" : "0", "message", m.text,
                        "created_date", m.created, "purpose", m.purpose, "message_type", "message", "message_id", m.id));
            });
        } else {
            User o = user(otherId);
            if (o == null) return fail();
            for (Msg m : messages) {
                if ((m.from.equals(u.id) && m.to.equals(o.id)) || (m.from.equals(o.id) && m.to.equals(u.id)))
                    out.add(msgJson(m, u.id, "message", null));
            }
        }
        return obj("ack", "Success", "messages", out);
    }

    // ---- meetings ----

    private Msg addToThread(Meeting t, User from, String text, String purpose, String date, String location) {
        if ("meeting".equals(purpose)) { // the thread view prints "Location:" and "Date:" for these
            date = or(date, t.date);
            location = or(location, t.location);
        }
        Msg m = newMsg(from, t.other(from.id), text, purpose, date, location);
        m.thread = t.id;
        t.msgs.add(m);
        t.seq = m.seq;
        return m;
    }

    Object meeting(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        String threadId = r.p("thread_id"), text = r.p("message"), status = r.p("status");
        if (blank(threadId)) {
            User to = user(r.p("send_id"));
            if (to == null || to == u) return fail();
            Meeting t = new Meeting();
            t.id = newId();
            t.from = u.id;
            t.to = to.id;
            t.date = nz(r.p("date"));
            t.location = nz(r.p("location"));
            meetings.put(t.id, t);
            addToThread(t, u, text, "meeting", t.date, t.location);
            notify(to, "meeting", u, nz(text), t.id, t.status);
            return obj("ack", "Success", "id", t.id);
        }
        Meeting t = meetings.get(threadId.trim());
        if (t == null || !t.has(u.id) || wrongPeer(t, u, r.p("send_id"))) return fail();
        boolean change = "2".equals(status) || "4".equals(status);
        if (blank(text) && !change) return fail();
        if (change) {
            t.status = status;
            if (status.equals("4")) {
                if (!blank(r.p("date"))) t.date = r.p("date");
                if (!blank(r.p("location"))) t.location = r.p("location");
            }
        }
        addToThread(t, u, text, or(r.p("purpose"), "reply"), r.p("date"), r.p("location"));
        if (change) notify(users.get(t.other(u.id)), "meeting", u, text, t.id, status);
        return obj("ack", "Success", "id", t.id);
    }

    private static boolean wrongPeer(Meeting t, User u, String sendId) {
        return !blank(sendId) && !t.other(u.id).equals(sendId.trim());
    }

    Object confirmMeeting(Req r) {
        User u = user(r.p("user_id"));
        Meeting t = r.p("thread_id") == null ? null : meetings.get(r.p("thread_id").trim());
        if (u == null || t == null || !t.has(u.id) || wrongPeer(t, u, r.p("send_id"))) return fail();
        t.status = "1";
        if (!blank(r.p("date"))) t.date = r.p("date");
        if (!blank(r.p("time"))) t.time = r.p("time");
        if (!blank(r.p("location"))) t.location = r.p("location");
        t.seq = tick();
        notify(users.get(t.other(u.id)), "meeting", u, "Meeting request confirmed", t.id, "1");
        return ok();
    }

    /** One thread in the meeting lists, seen by user: send_id and sender_* are the other person. */
    private Map<String, Object> meetingJson(Meeting t, User u) {
        User o = users.get(t.other(u.id));
        Msg first = t.msgs.get(0), last = t.msgs.get(t.msgs.size() - 1);
        return obj("sender_firstname", o.fname, "sender_lastname", o.lname, "send_id", o.id, "sender_id", t.from,
                "sender_img", o.img, "send_type", t.from.equals(u.id) ? "1" : "0", "message", first.text,
                "created_date", last.created, "purpose", "meeting", "location", t.location, "date", t.date, "time", t.time,
                "status", t.status, "thread_id", t.id, "message_type", "meeting", "message_id", first.id);
    }

    Object meetings(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        String threadId = r.p("thread_id");
        List<Map<String, Object>> open = new ArrayList<>(), confirmed = new ArrayList<>();
        if (blank(threadId)) {
            meetings.values().stream().filter(t -> t.has(u.id)).sorted(Comparator.comparingLong(t -> -t.seq))
                    .forEach(t -> ("1".equals(t.status) ? confirmed : open).add(meetingJson(t, u)));
        } else {
            Meeting t = meetings.get(threadId.trim());
            if (t == null || !t.has(u.id)) return fail();
            for (Msg m : t.msgs) open.add(msgJson(m, u.id, "meeting", t));
        }
        return obj("ack", "Success", "meetings", open, "confirmed", confirmed);
    }

    // ---- activity feed ----

    private Map<String, Object> likerJson(User u) {
        return obj("user_id", u.id, "user_fname", u.fname, "user_lname", u.lname, "user_img", u.img);
    }

    /** like and comment are left out when empty: the feed hides its like/comment area on null. */
    private Map<String, Object> postJson(Post p) {
        User author = users.get(p.user);
        JsonObject s = session(p.event);
        List<Map<String, Object>> likes = new ArrayList<>(), comments = new ArrayList<>();
        for (String id : p.likes) likes.add(likerJson(users.get(id)));
        for (Msg c : p.comments) {
            User commenter = users.get(c.from);
            comments.add(obj("user_id", commenter.id, "user_fname", commenter.fname, "user_lname", commenter.lname, "comments", c.text));
        }
        return obj("activity_id", p.id, "user_id", author.id, "user_fname", author.fname, "user_lname", author.lname, "user_img", author.img,
                "img", p.img, "comments", p.text,
                "event", s == null ? null : List.of(obj("event_id", str(s, "event_id"), "event_title", title(s))),
                "like", likes.isEmpty() ? null : likes, "comment", comments.isEmpty() ? null : comments);
    }

    /** activity-add.php, multipart: user_id, event_id (optional), comments, file (optional). */
    Object addActivity(Req r) {
        User u = user(r.p("user_id"));
        String event = r.p("event_id");
        Part file = r.files().get("file");
        boolean hasFile = file != null && file.data().length > 0;
        if (u == null || (!blank(event) && session(event) == null) || (blank(r.p("comments")) && !hasFile)) return fail();
        Post p = new Post();
        p.seq = tick();
        p.id = String.valueOf(p.seq);
        p.user = u.id;
        p.event = blank(event) ? null : event.trim();
        p.text = nz(r.p("comments"));
        p.img = hasFile ? r.base() + "uploads/Image/" + storeImage(file, null) : null;
        p.created = now();
        posts.put(p.id, p);
        return obj("ack", "Success", "id", p.id);
    }

    Object activities(Req r) {
        String id = r.p("activity_id");
        List<Map<String, Object>> out = new ArrayList<>();
        if (!blank(id)) {
            Post p = posts.get(id.trim());
            if (p == null) return fail();
            out.add(postJson(p));
        } else {
            posts.values().stream().sorted(Comparator.comparingLong(p -> -p.seq)).forEach(p -> out.add(postJson(p)));
        }
        return obj("ack", "Success", "activities", out);
    }

    Object likeActivity(Req r) {
        User u = user(r.p("user_id"));
        Post p = r.p("activity_id") == null ? null : posts.get(r.p("activity_id").trim());
        if (u == null || p == null) return fail();
        if (!p.likes.remove(u.id)) p.likes.add(u.id);
        return ok();
    }

    Object commentActivity(Req r) {
        User u = user(r.p("user_id"));
        Post p = r.p("activity_id") == null ? null : posts.get(r.p("activity_id").trim());
        if (u == null || p == null || blank(r.p("comments"))) return fail();
        Msg c = newMsg(u, p.user, r.p("comments"), "comment", null, null);
        c.thread = p.id; // for a comment: the post it is on
        p.comments.add(c);
        return ok();
    }

    // ---- notifications ----

    Object notifications(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        List<Map<String, Object>> out = new ArrayList<>();
        notices.stream().filter(n -> n.to.equals(u.id)).sorted(Comparator.comparingLong(n -> -n.seq)).forEach(n -> {
            User from = users.get(n.from);
            out.add(obj("notification_id", n.id, "message", n.message, "notification_type", n.type, "user_id", u.id,
                    "sender_id", from.id, "sender_fname", from.fname, "sender_lname", from.lname, "sender_img", from.img,
                    "view_status", "0", "thread_id", nz(n.thread), "meeting_status", n.meetingStatus));
        });
        for (JsonObject s : sessions.values()) {
            String id = str(s, "event_id");
            if (upcoming(s, u))
                out.add(obj("notification_id", "event-" + id, "message", title(s), "notification_type", "event", "user_id", u.id,
                        "sender_id", id, "sender_fname", "", "sender_lname", "", "sender_img", "",
                        "view_status", nz(str(s, "event_time")), "thread_id", ""));
        }
        JsonObject admin = seed.getAsJsonObject("admin_notice");
        out.add(obj("notification_id", str(admin, "notification_id"), "message", str(admin, "message"), "notification_type", "admin",
                "user_id", u.id, "sender_id", "0", "sender_fname", "", "sender_lname", "", "sender_img", "",
                "view_status", "1", "thread_id", nz(str(admin, "thread_id"))));
        return obj("ack", "Success", "notifications", out);
    }

    /** message-view.php: messages and meeting messages received, comments and likes on own posts. */
    Object inbox(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        List<Msg> received = new ArrayList<>();
        for (Msg m : messages) if (m.to.equals(u.id)) received.add(m);
        for (Meeting t : meetings.values()) for (Msg m : t.msgs) if (m.to.equals(u.id)) received.add(m);
        received.sort(Comparator.comparingLong(m -> -m.seq));
        List<Map<String, Object>> msgs = new ArrayList<>(), comments = new ArrayList<>(), likes = new ArrayList<>();
        for (Msg m : received) {
            Meeting t = m.thread == null ? null : meetings.get(m.thread);
            msgs.add(msgJson(m, u.id, t == null ? "message" : "meeting", t));
        }
        List<Post> own = posts.values().stream().filter(p -> p.user.equals(u.id)).sorted(Comparator.comparingLong(p -> -p.seq)).toList();
        List<Msg> allComments = new ArrayList<>();
        for (Post p : own) {
            for (Msg c : p.comments) if (!c.from.equals(u.id)) allComments.add(c);
            List<Map<String, Object>> liked = new ArrayList<>();
            for (String id : p.likes) if (!id.equals(u.id)) liked.add(likerJson(users.get(id)));
            if (!liked.isEmpty()) likes.add(obj("page", "post", "activity_id", p.id, "liked", liked));
        }
        allComments.sort(Comparator.comparingLong(c -> -c.seq));
        for (Msg c : allComments) {
            User commenter = users.get(c.from);
            comments.add(obj("page", "post", "activity_id", c.thread, "commenter_id", commenter.id,
                    "user_fname", commenter.fname, "user_lname", commenter.lname, "user_img", commenter.img));
        }
        return obj("ack", "Success", "messages", msgs, "comments", comments, "like", likes);
    }

    // ---- feedback ----

    Object sendFeedback(Req r) {
        User u = user(r.p("user_id"));
        String category = r.p("category");
        if (u == null || blank(category)) return fail();
        Map<String, String> fields = new LinkedHashMap<>(r.fields());
        fields.remove("user_id");
        u.feedback.put(category.trim(), fields);
        return ok();
    }

    Object feedbackSent(Req r) {
        User u = user(r.p("user_id"));
        if (u == null) return fail();
        return obj("ack", "Success", "feedback", new ArrayList<>(u.feedback.keySet()));
    }

    // ---- search ----

    Object search(Req r) {
        String raw = r.p("search_key");
        if (blank(raw)) return fail();
        String key = raw.trim().toLowerCase();
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (String page : SEARCH_PAGES) groups.put(page, new ArrayList<>());
        for (JsonObject s : sessions.values()) {
            if (contains(str(s, "event_title"), key) || contains(str(s, "title"), key) || contains(str(s, "session_title"), key))
                groups.get("Agenda").add(obj("page", "Agenda", "title", title(s), "id", str(s, "event_id")));
        }
        for (JsonObject sp : speakers.values()) {
            if (contains(str(sp, "speaker_name"), key) || contains(str(sp, "speaker_company"), key))
                groups.get("Speakers").add(obj("page", "Speakers", "title", str(sp, "speaker_name"), "id", str(sp, "speaker_id")));
        }
        // Sponsors are the exhibitors of a sponsor category; the app opens both kinds of hit as
        // exhibitors.
        for (JsonObject e : exhibitors.values()) {
            String page = contains(str(e, "category"), "sponsor") ? "Sponsors" : "Exhibitors";
            if (contains(str(e, "exhibitor_name"), key))
                groups.get(page).add(obj("page", page, "title", str(e, "exhibitor_name"), "id", str(e, "exhibitor_id")));
        }
        for (User u : users.values()) {
            if (u.verified && u.named() && (contains(u.fname + " " + u.lname, key) || contains(u.company, key)))
                groups.get("Attendees").add(obj("page", "Attendees", "title", (u.fname + " " + u.lname).trim(), "id", u.id));
        }
        JsonObject pages = seed.getAsJsonObject("pages");
        for (String[] p : new String[][] {{"About_Sohar", "about_sohar"}, {"About_Arabal", "about_arabal"}}) {
            JsonObject page = pages.getAsJsonObject(p[1]);
            if (contains(str(page, "title"), key) || contains(noTags(str(page, "html")), key))
                groups.get(p[0]).add(obj("page", p[0], "title", str(page, "title"), "id", "1"));
        }
        List<List<Map<String, Object>>> result = new ArrayList<>();
        for (List<Map<String, Object>> g : groups.values()) if (!g.isEmpty()) result.add(g);
        return obj("ack", result.isEmpty() ? "not found" : "Success", "search_for", raw, "search_result", result);
    }
}
