/*
 * Stand-in for the app's backend, which can't be had here: the state and the answers of every
 * endpoint and action at Global's URLs, seeded from data.json and kept in memory.
 * BackendServer serves it over HTTP.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Api {
    static final int PAGE_SIZE = 10;

    final Map<String, byte[]> uploads = new HashMap<>();
    private final JsonObject db;
    private final String host;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> sent = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    Api(JsonObject db, String host) {
        this.db = db;
        this.host = host;
    }

    /** Answers one request to Api/<api>.php; file is the uploaded file's bytes, if any. */
    synchronized JsonObject handle(String api, Map<String, String> p, byte[] file) {
        String a = param(p, "action");
        JsonObject me = find("users", "userid", p.get("userid"));
        switch (api) {
            case "home": return a.equals("index") ? home() : fail();
            case "news": return news(a, p);
            case "newbook": return newBook(a, p);
            case "readlist": return readList(a, p);
            case "hotcomment": return a.equals("index") ? comments(p.get("resid"), p, me, false) : fail();
            case "comment": return comment(a, p, me);
            case "guide": return guide(a, p, me);
            case "active": return a.equals("index") ? actives(p) : fail();
            case "activedetails": return a.equals("article") ? activeDetails(p, me) : fail();
            case "freerob": return freeRob(a, p, me);
            case "video": return video(a, p);
            case "videocomment": return videoComment(a, p, me);
            case "sound": return sound(a, p);
            case "login": return login(a, p);
            case "sms": return sms(param(p, "mobile"), false);
            case "smsfind": return sms(param(p, "mobile"), true);
            case "third": return third(p);
            case "update": return update(param(p, "version"));
            case "myself": return mySelf(a, p, me, file);
            case "search": return search(p);
            default: return fail();
        }
    }

    /** ReaderBookActivity's page of a book: its name, its content, and a control that closes the screen through its "demo" bridge. */
    synchronized String readerPage(String id) {
        JsonObject b = find("books", "ID", id);
        if (b == null) return null;
        return "<html><body><h1>" + s(b, "name") + "</h1>" + s(b, "bookContent")
                + "<button onclick=\"demo.clickOnAndroid()\">关闭</button></body></html>";
    }

    // ---- screens that read

    private JsonObject home() {
        List<JsonObject> acts = all("activities");
        JsonObject events = obj("title", s(acts.get(0), "name"), "titleID", s(acts.get(0), "ID"),
                "newtitle", s(acts.get(1), "name"), "newtitleid", s(acts.get(1), "ID"),
                "firstlook", rows(acts.subList(0, 3), "ID", "name", "coverPic"),
                "news", rows(all("news").subList(0, 5), "ID", "title", "N_Content", "createDate", "bannerPic"));
        return obj("flag", true, "result", obj("banner", banners("homeBanner"), "newevents", events,
                "video", rows(all("videos").subList(0, 3), "id", "title", "introduction", "pic")));
    }

    private JsonObject news(String a, Map<String, String> p) {
        if (a.equals("zixun")) {
            return obj("flag", true, "result", page(rows(all("news"), "ID", "title", "N_Introduction", "createDate"), p));
        }
        JsonObject n = find("news", "ID", p.get("resid"));
        if (!a.equals("zixunarticle") || n == null) return fail();
        return obj("flag", true, "result", pick(n, "title", "N_Content", "N_Source", "createDate"));
    }

    private JsonObject newBook(String a, Map<String, String> p) {
        if (a.equals("index")) {
            return obj("flag", true, "result", obj("banner", banners("bookBanner"),
                    "booklist", rows(all("books"), "ID", "name", "author", "filePath")));
        }
        JsonObject b = find("books", "ID", p.get("bookid"));
        if (!a.equals("bookarticle") || b == null) return fail();
        visit(db, "bookHistory", s(b, "ID"));
        JsonObject result = pick(b, "name", "author", "pages", "price", "publisher", "publishDate", "isbn", "filePath",
                "authorContent", "bookContent", "libraryCatalog");
        result.add("discuss", discuss(s(b, "ID"), ""));
        return obj("flag", true, "shidu", s(b, "shidu"), "filepath", s(b, "filepath"), "result", result);
    }

    private JsonObject readList(String a, Map<String, String> p) {
        JsonObject c = db.getAsJsonObject("categories").getAsJsonObject(a);
        int tab = number(p.get("type"));
        if (c == null || tab < 0 || tab > c.getAsJsonArray("pic").size()) return fail();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : all("books")) {
            if (s(b, "cat").equals(a) && (tab == 0 || s(b, "tab").equals("" + tab))) {
                JsonObject row = plain(pick(b, "ID", "name", "author", "bookContent", "readerScore", "filePath"), "bookContent");
                row.addProperty("cmtCount", "" + commentsOn(s(b, "ID")).size());
                rows.add(row);
            }
        }
        return obj("flag", true, "name", s(c, "name"), "pictrue", s(c, "pictrue"), "pic", c.get("pic"),
                "result", page(rows, p));
    }

    private JsonObject search(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : all("books")) {
            if (s(b, "name").contains(param(p, "keyword"))) found.add(pick(b, "ID", "name", "author"));
        }
        return obj("flag", true, "result", page(found, p));
    }

    private JsonObject guide(String a, Map<String, String> p, JsonObject me) {
        switch (a) {
            case "guide":
                return obj("flag", true, "result", obj("readguide", page(guides(all("guides")), p)));
            case "authorguide":
                if (find("authors", "ID", p.get("ID")) == null) return fail();
                return obj("flag", true, "result", page(guides(where("guides", "authorid", p.get("ID"))), p));
            case "author": {
                JsonObject au = find("authors", "ID", p.get("authorid"));
                if (au == null) return fail();
                JsonObject result = pick(au, "logoPath", "rolePath", "userName", "intrduct", "roleName", "userTitle", "manifesto");
                result.addProperty("follow", has(me, "follows", s(au, "ID")) ? "1" : "0");
                List<JsonObject> guides = rows(where("guides", "authorid", s(au, "ID")), "ID=guideid", "title", "introduction",
                        "createDate=creatDate", "converPic");
                for (JsonObject g : guides) plain(g, "introduction");
                return obj("flag", true, "result", add(result, "readguide", guides));
            }
            case "article": {
                JsonObject g = find("guides", "guideid", p.get("guideid"));
                if (g == null) return obj("flag", false, "follow", "0", "collect", "0");
                visit(me, "guideHistory", s(g, "guideid"));
                JsonObject b = find("books", "ID", s(g, "bookid"));
                JsonObject book = plain(pick(b == null ? new JsonObject() : b,
                        "bookid=ID", "name", "author", "publisher", "bookContent", "filePath"), "bookContent");
                return obj("flag", true, "follow", has(me, "likes", s(g, "guideid")) ? "1" : "0",
                        "collect", has(me, "guideFavs", s(g, "guideid")) ? "1" : "0",
                        "result", pick(g, "title", "R_Content", "createDate=creatDate", "readGuideAuthor", "introduction"),
                        "book", book);
            }
            default:
                return fail();
        }
    }

    private JsonObject actives(Map<String, String> p) {
        List<JsonObject> acts = where("activities", "kind", p.get("type"));
        if (acts.isEmpty()) return fail();
        return obj("flag", true, "banner", pick(acts.get(0), "ID", "name", "introduction", "bannerPic"),
                "result", page(activeRows(acts), p));
    }

    private JsonObject activeDetails(Map<String, String> p, JsonObject me) {
        JsonObject a = find("activities", "ID", p.get("resid"));
        if (a == null) return obj("flag", false, "follow", "0", "collect", "0");
        String id = s(a, "ID");
        visit(me, "activityHistory", id);
        JsonObject result = pick(a, "name", "type", "mobileContent", "introduction", "AStartDate", "AEndDate", "bookType",
                "userName", "area", "coverPic", "activityStatus");
        result.add("discuss", discuss(id, param(p, "userid")));
        return obj("flag", true, "follow", has(me, "likes", id) ? "1" : "0", "collect", has(me, "favs", id) ? "1" : "0",
                "result", result);
    }

    private JsonObject video(String a, Map<String, String> p) {
        List<JsonObject> videos = all("videos");
        if (a.equals("index")) {
            return obj("flag", true, "result", obj("banner", db.get("videoBanner"), "readguide", guides(all("guides").subList(0, 3)),
                    "video", rows(videos.subList(0, 3), "id", "title", "introduction", "pic")));
        }
        if (a.equals("list")) return obj("flag", true, "list", page(rows(videos, "id", "title", "pic"), p));
        JsonObject v = find("videos", "id", p.get("id"));
        if (!a.equals("play") || v == null) return fail();
        JsonArray comment = new JsonArray();
        for (JsonObject c : top(commentsOn(s(v, "id")))) {
            JsonObject row = commentRow(c, param(p, "userid"), true);
            row.add("ID", c.get("ID"));
            row.add("commentid", c.get("userId"));
            comment.add(row);
        }
        return obj("flag", true, "result", pick(v, "title", "author", "intro=introduction", "name", "video_url"),
                "comment", comment.size() == 0 ? JsonNull.INSTANCE : comment);
    }

    private JsonObject sound(String a, Map<String, String> p) {
        List<JsonObject> sounds = all("sounds");
        if (a.equals("index")) {
            return obj("flag", true, "result", db.get("soundBanner"), "list", rows(sounds, "ID", "name", "author", "cover"),
                    "recommend", rows(sounds, "ID", "name", "author", "desc", "cover"));
        }
        if (a.equals("list")) {
            return obj("flag", true, "list", page(rows(sounds, "ID", "name", "author", "desc", "score", "timeLenth", "cover"), p));
        }
        JsonObject s = find("sounds", "ID", p.get("ID"));
        int n = number(p.get("num"));
        if (!a.equals("article") || s == null || n < 1 || n > s.getAsJsonArray("episodes").size()) return fail();
        int count = s.getAsJsonArray("episodes").size();
        return obj("flag", true, "num", "" + count, "lastid", n > 1 ? "" + (n - 1) : "", "nextid", n < count ? "" + (n + 1) : "",
                "conent", s.getAsJsonArray("episodes").get(n - 1),
                "result", pick(s, "name", "author", "publisher", "ISBN", "price", "publishdate", "desc", "cover"));
    }

    private JsonObject update(String version) {
        String[] current = version.split("\\."), latest = s(db, "latestVersion").split("\\.");
        for (int i = 0; i < latest.length; i++) {
            int have = i < current.length ? number(current[i].replaceAll("\\D", "")) : 0, want = number(latest[i]);
            if (have != want) return have < want ? obj("status", "1", "url", host + "media/app.apk") : obj("status", "0", "url", "");
        }
        return obj("status", "0", "url", "");
    }

    // ---- comments, likes, favourites, follows, sign-ups

    private JsonObject comments(String resid, Map<String, String> p, JsonObject me, boolean video) {
        if (param(p, video ? "id" : "resid").isEmpty()) return fail();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : commentsOn(resid)) {
            JsonObject row = commentRow(c, param(p, "userid"), video);
            JsonArray replies = new JsonArray();
            for (JsonElement r : list(c, "replies")) {
                JsonObject reply = r.getAsJsonObject();
                replies.add(obj("userName", s(person(s(reply, "userId")), "userName"), video ? "countent" : "content", s(reply, "content")));
            }
            if (video) {
                row.add("id", c.get("ID"));
                row.add("uid", c.get("userId"));
                row.add("answer", replies);
            } else {
                row.add("com", replies);
            }
            rows.add(row);
        }
        return obj("flag", true, "result", page(rows, p));
    }

    /** A comment as Discuss (book and activity comments) or in the video spelling. */
    private JsonObject commentRow(JsonObject c, String viewer, boolean video) {
        JsonObject who = person(s(c, "userId"));
        JsonArray supporters = list(c, "supporters");
        String answers = "" + list(c, "replies").size(), support = "" + supporters.size();
        JsonObject row = obj("userName", s(who, "userName"), "userRole", s(who, "userRole"), "logoPath", s(who, "logoPath"),
                "addSupport", supporters.contains(new JsonPrimitive(viewer)));
        if (video) return add(row, "creatDate", s(c, "createDate"), "countent", s(c, "content"), "renum", answers, "supportcount", support);
        return add(row, "ID", s(c, "ID"), "userId", s(c, "userId"), "content", s(c, "content"), "createDate", s(c, "createDate"),
                "answerCount", answers, "supportCount", support);
    }

    private JsonElement discuss(String resid, String viewer) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : top(commentsOn(resid))) rows.add(commentRow(c, viewer, false));
        return rows.size() == 0 ? JsonNull.INSTANCE : rows;
    }

    private JsonObject comment(String a, Map<String, String> p, JsonObject me) {
        String uid = s(me, "userid");
        switch (a) {
            case "commentself": return addComment(param(p, "resid"), me, param(p, "content"));
            case "commentother": return reply(p.get("ID"), me, param(p, "content"));
            case "praisecomment": {
                JsonObject c = find("comments", "ID", p.get("commentid"));
                return c == null || me == null ? fail() : done(once(list(c, "supporters"), uid));
            }
            case "praise":
                if (me == null || find("activities", "ID", p.get("resid")) == null && find("guides", "guideid", p.get("resid")) == null) return fail();
                return done(once(list(me, "likes"), p.get("resid")));
            case "guidecollect":
                if (me == null || find("guides", "guideid", p.get("guideid")) == null) return fail();
                return done(set(list(me, "guideFavs"), p.get("guideid"), !"1".equals(p.get("type"))));
            case "collection":
                me = find("users", "userid", p.get("id"));
                if (me == null || find("activities", "ID", p.get("resid")) == null) return fail();
                return done(set(list(me, "favs"), p.get("resid"), !"1".equals(p.get("type"))));
            case "follow":
                if (me == null || find("authors", "ID", p.get("authorid")) == null) return fail();
                return done(set(list(me, "follows"), p.get("authorid"), "0".equals(p.get("type"))));
            default:
                return fail();
        }
    }

    private JsonObject videoComment(String a, Map<String, String> p, JsonObject me) {
        if (a.equals("comment")) return find("videos", "id", p.get("id")) == null ? fail() : comments(p.get("id"), p, me, true);
        if (!a.equals("commentself")) return fail();
        if (!param(p, "vid").isEmpty()) return reply(p.get("vid"), me, param(p, "countent"));
        return find("videos", "id", p.get("id")) == null ? fail() : addComment(p.get("id"), me, param(p, "countent"));
    }

    private JsonObject addComment(String resid, JsonObject me, String content) {
        if (me == null || resid.isEmpty() || content.trim().isEmpty()) return fail();
        db.getAsJsonArray("comments").add(obj("ID", "c" + ++seq, "resid", resid, "userId", s(me, "userid"), "content", content,
                "createDate", now("yyyy-MM-dd HH:mm")));
        return done("1");
    }

    private JsonObject reply(String commentId, JsonObject me, String content) {
        JsonObject c = find("comments", "ID", commentId);
        if (me == null || c == null || content.trim().isEmpty()) return fail();
        list(c, "replies").add(obj("userId", s(me, "userid"), "content", content));
        return done("1");
    }

    private JsonObject freeRob(String a, Map<String, String> p, JsonObject me) {
        JsonObject act = find("activities", "ID", p.get("resid"));
        if (act == null || me == null) return obj("status", "0");
        String id = s(act, "ID"), uid = s(me, "userid");
        JsonObject mine = signUp(id, uid);
        if (a.equals("index")) {
            return obj("status", mine != null ? s(mine, "status") : act.get("activityStatus").getAsInt() == 2 ? "1" : "0");
        }
        if (!a.equals("address") || param(p, "phone").isEmpty() || param(p, "realname").isEmpty() || param(p, "address").isEmpty()) {
            return obj("status", "0");
        }
        if (mine == null) {
            db.getAsJsonArray("signups").add(obj("resid", id, "userid", uid, "phone", p.get("phone"),
                    "realname", p.get("realname"), "address", p.get("address"), "status", "2"));
        }
        return obj("status", "1");
    }

    // ---- accounts

    private JsonObject login(String a, Map<String, String> p) {
        String phone = param(p, "phone"), password = param(p, "password"), code = param(p, "code");
        JsonObject u = find("users", "phone", phone);
        switch (a) {
            case "logininfo":
                if (u != null && !password.isEmpty() && s(u, "password").equals(password)) return loginBean(u);
                return obj("status", "0", "userid", "", "logopath", "", "username", "", "usercode", "");
            case "register":
                if (phone.isEmpty() || password.isEmpty()) return obj("status", 0, "userid", "");
                if (u != null) return obj("status", 2, "userid", "");
                if (!code.equals(codes.get(phone))) return obj("status", 3, "userid", "");
                codes.remove(phone);
                return obj("status", 1, "userid", s(newUser(phone, password, "读者" + phone.substring(Math.max(0, phone.length() - 4)), ""), "userid"));
            case "findpas":
                if (u == null || password.isEmpty() || !code.equals(codes.get(phone))) return obj("status", 0, "userid", "");
                codes.remove(phone);
                u.addProperty("password", password);
                return obj("status", 1, "userid", s(u, "userid"));
            default:
                return obj("status", "0");
        }
    }

    private JsonObject sms(String mobile, boolean findPassword) {
        String key = mobile + now("yyyy-MM-dd");
        int count = sent.containsKey(key) ? sent.get(key) : 0;
        if (mobile.isEmpty() || count >= 5) return obj("status", 0, "code", "", "mobile", mobile);
        if ((find("users", "phone", mobile) != null) != findPassword) return obj("status", 2, "code", "", "mobile", mobile);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        sent.put(key, count + 1);
        return obj("status", 1, "code", code, "mobile", mobile);
    }

    private JsonObject third(Map<String, String> p) {
        String thirdId = param(p, "thirdid");
        if (thirdId.isEmpty()) return obj("status", "0", "userid", "", "logopath", "", "username", "", "usercode", "");
        JsonObject u = find("users", "thirdid", thirdId);
        return loginBean(u != null ? u : newUser("", "", param(p, "name"), thirdId));
    }

    private JsonObject newUser(String phone, String password, String name, String thirdId) {
        JsonObject u = obj("userid", UUID.randomUUID().toString(), "phone", phone, "password", password, "userName", name,
                "usercode", "" + (100001 + db.getAsJsonArray("users").size()), "email", "", "sex", "0", "birthday", "",
                "logoPath", "", "userRole", "0", "thirdid", thirdId);
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private static JsonObject loginBean(JsonObject u) {
        return obj("status", "1", "userid", s(u, "userid"), "logopath", s(u, "logoPath"), "username", s(u, "userName"),
                "usercode", s(u, "usercode"));
    }

    // ---- person centre

    private JsonObject mySelf(String a, Map<String, String> p, JsonObject me, byte[] file) {
        if (me == null) {
            return a.equals("memberinfo") ? obj("flag", false, "result", new JsonObject())
                    : obj("flag", false, "status", "0", "msg", "0", "sum", "0", "result", new JsonArray());
        }
        String uid = s(me, "userid");
        List<JsonObject> rows = new ArrayList<>();
        switch (a) {
            case "memberinfo":
                return obj("flag", true, "result", pick(me, "userName", "mobil=phone", "email", "sex", "birthday", "logoPath"));
            case "sex": case "birthday": case "email": case "nickname":
                if (p.get(a) == null) return obj("status", "0");
                me.addProperty(a.equals("nickname") ? "userName" : a, p.get(a));
                return obj("status", "1");
            case "face":
                if (file == null || file.length == 0) return obj("status", "0");
                String path = "faces/" + uid + "-" + ++seq + ".png";
                uploads.put(path, file);
                me.addProperty("logoPath", path);
                return obj("status", "1");
            case "index":
                if (param(p, "message").trim().isEmpty()) return obj("msg", "0");
                db.getAsJsonArray("feedback").add(obj("userid", uid, "message", p.get("message"), "createDate", now("yyyy-MM-dd HH:mm")));
                return obj("msg", "1");
            case "collect":
                for (JsonObject act : listed(me, "favs", "activities", "ID")) rows.add(pick(act, "ID", "name", "introduction", "coverPic"));
                break;
            case "delcollect":
                return done(list(me, "favs").remove(new JsonPrimitive(param(p, "activityid"))) ? "1" : "0");
            case "follow":
                for (JsonObject au : listed(me, "follows", "authors", "ID")) {
                    rows.add(pick(au, "ID", "userName", "userTitle", "intrduct", "logoPath", "grade"));
                }
                break;
            case "delfollow":
                return done(list(me, "follows").remove(new JsonPrimitive(param(p, "authorid"))) ? "1" : "0");
            case "firstread":
                for (JsonObject act : joined(uid)) {
                    if (s(act, "type").equals("抢先读")) rows.add(pick(act, "ID", "name", "introduction", "userName", "coverPic"));
                }
                break;
            case "level": {
                int sum = 0;
                for (JsonObject pt : where("points", "userid", uid)) {
                    sum += number(s(pt, "score"));
                    rows.add(pick(pt, "name", "scoreName", "createDate", "score"));
                }
                return obj("flag", true, "sum", "" + sum, "result", page(rows, p));
            }
            case "log":
                if (param(p, "num").equals("0")) {
                    for (JsonObject b : listed(db, "bookHistory", "books", "ID")) rows.add(pick(b, "ID", "name", "author", "bookContent", "filePath"));
                } else if (param(p, "num").equals("1")) {
                    for (JsonObject g : listed(me, "guideHistory", "guides", "guideid")) {
                        rows.add(pick(g, "ID=guideid", "name=title", "author=readGuideAuthor", "bookContent=introduction", "filePath=converPic"));
                    }
                } else if (param(p, "num").equals("2")) {
                    rows = activeRows(listed(me, "activityHistory", "activities", "ID"));
                }
                break;
            case "message":
                rows = rows(all("messages"), "ID", "title", "content", "messageType");
                break;
            case "comment":
                for (JsonObject row : activeRows(joined(uid))) {
                    String type = param(p, "type"), status = row.get("activityStatus").getAsString(), id = s(row, "ID");
                    if (!type.equals("0") && !type.equals(status)) continue;
                    int zan = 0, collected = 0;
                    for (JsonObject u : all("users")) {
                        zan += has(u, "likes", id) ? 1 : 0;
                        collected += has(u, "favs", id) ? 1 : 0;
                    }
                    JsonObject act = find("activities", "ID", id);
                    rows.add(add(row, "introduction", s(act, "introduction"), "zanCount", "" + zan, "collectionCount", "" + collected,
                            "activityStatus", status));
                }
                break;
            default:
                return fail();
        }
        return obj("flag", true, "result", page(rows, p));
    }

    /** Activities the user signed up for or commented on. */
    private List<JsonObject> joined(String uid) {
        List<JsonObject> acts = new ArrayList<>();
        for (JsonObject act : all("activities")) {
            boolean commented = false;
            for (JsonObject c : commentsOn(s(act, "ID"))) commented |= s(c, "userId").equals(uid);
            if (commented || signUp(s(act, "ID"), uid) != null) acts.add(act);
        }
        return acts;
    }

    // ---- helpers

    private List<JsonObject> guides(List<JsonObject> guides) {
        return rows(guides, "guideid", "authorid", "title", "readGuideAuthor", "introduction", "creatDate", "converPic");
    }

    private List<JsonObject> activeRows(List<JsonObject> acts) {
        List<JsonObject> rows = rows(acts, "ID", "name", "coverPic", "area", "AStartDate", "AEndDate", "activityStatus");
        for (JsonObject row : rows) row.addProperty("joinInPreson", "" + where("signups", "resid", s(row, "ID")).size());
        return rows;
    }

    private JsonArray banners(String key) {
        JsonArray banners = new JsonArray();
        for (JsonObject b : all(key)) banners.add(obj("picPath", s(b, "picPath"), "picUrl", host + "files/" + s(b, "picPath")));
        return banners;
    }

    /** The user's sign-up for the activity, with its state as FreeRobUrl·index answers it ("2" applied, "3" to comment), or null. */
    private JsonObject signUp(String resid, String uid) {
        for (JsonObject signup : where("signups", "resid", resid)) if (s(signup, "userid").equals(uid)) return signup;
        return null;
    }

    private JsonObject person(String id) {
        JsonObject u = find("users", "userid", id);
        return u != null ? u : find("authors", "ID", id);
    }

    /** Comments on one item, newest first. */
    private List<JsonObject> commentsOn(String resid) {
        List<JsonObject> found = where("comments", "resid", resid);
        java.util.Collections.reverse(found);
        return found;
    }

    private static List<JsonObject> top(List<JsonObject> rows) {
        return rows.subList(0, Math.min(3, rows.size()));
    }

    /** The items whose ids a list of the owner names, most recently added first. */
    private List<JsonObject> listed(JsonObject owner, String key, String table, String idKey) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : list(owner, key)) {
            JsonObject o = find(table, idKey, id.getAsString());
            if (o != null) found.add(0, o);
        }
        return found;
    }

    private void visit(JsonObject owner, String key, String id) {
        if (owner == null) return;
        list(owner, key).remove(new JsonPrimitive(id));
        list(owner, key).add(id);
    }

    private static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    private static boolean has(JsonObject owner, String key, String id) {
        return owner != null && list(owner, key).contains(new JsonPrimitive(id));
    }

    /** Adds the id once: "1" when added, "2" when it was there already. */
    private static String once(JsonArray ids, String id) {
        if (ids.contains(new JsonPrimitive(id))) return "2";
        ids.add(id);
        return "1";
    }

    private static String set(JsonArray ids, String id, boolean on) {
        ids.remove(new JsonPrimitive(id));
        if (on) ids.add(id);
        return "1";
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : all(key)) if (s(o, field).equals(value)) rows.add(o);
        return rows;
    }

    private JsonObject find(String key, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        List<JsonObject> rows = where(key, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, number(p.get("page"))) * PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) page.add(rows.get(i));
        return page;
    }

    private static List<JsonObject> rows(List<JsonObject> src, String... keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : src) rows.add(pick(o, keys));
        return rows;
    }

    /** Copies the keys; "to=from" renames; a missing value becomes "". */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] names = k.split("=");
            JsonElement e = src.get(names[names.length - 1]);
            o.add(names[0], e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return o;
    }

    /** Drops the field's HTML tags, for the answers whose screens show it as plain text. */
    private static JsonObject plain(JsonObject row, String key) {
        row.addProperty(key, s(row, key).replaceAll("<[^>]*>", ""));
        return row;
    }

    static JsonObject obj(Object... kv) {
        return add(new JsonObject(), kv);
    }

    @SuppressWarnings("unchecked")
    private static JsonObject add(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof List) {
                JsonArray a = new JsonArray();
                for (JsonObject e : (List<JsonObject>) v) a.add(e);
                v = a;
            }
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonObject fail() {
        return obj("flag", false, "status", "0");
    }

    private static JsonObject done(String status) {
        return obj("flag", true, "status", status);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String param(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }
}
