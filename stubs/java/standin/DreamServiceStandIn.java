/*
 * Stand-in for the app's service, which cannot be had, and for the part of WeChat's sign-in
 * service that the app reaches over HTTP. A small HTTP server on this machine that does the work
 * in memory: users, tokens, verification codes (printed on the console: the SMS stand-in), dreams,
 * uploaded files, likes, comments and talks. Tags, interpretations and ads come from data.txt.
 * Every app call is a POST to "/" whose field "task" picks the operation; answers are JSON with
 * "code" (0 ok) and "desc".
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DreamServiceStandIn {

    static final int PAGE_SIZE = 10;
    static final int TAG_PAGE_SIZE = 8;
    static final int TALK_PAGE_SIZE = 20;

    static class User {
        String id, type, token, nickName = "", headImgUrl = "", sex = "secret", birthDay = "", mobile, deviceId, wxUnionId;
    }

    static class Dream {
        String id, userId, createTime, dreamText = "", dreamVoiceUrl = "", dreamStatus;
        int dreamType;
        Set<String> likes = new LinkedHashSet<>();
        List<Map<String, Object>> comments = new ArrayList<>();
        List<Map<String, Object>> talks = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Dream> dreams = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String[]> tags = new ArrayList<>(), results = new ArrayList<>(), ads = new ArrayList<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private int nextId = 1000, nextTalkId = 1;
    private HttpServer server;

    /**
     * Starts the stand-in on 127.0.0.1 at the port (0: any free one).
     */
    public static DreamServiceStandIn start(int port) throws IOException {
        DreamServiceStandIn standIn = new DreamServiceStandIn();
        standIn.loadData();
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.setExecutor(Executors.newCachedThreadPool());
        standIn.server.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        DreamServiceStandIn standIn = start(port);
        System.out.println("Service stand-in at " + standIn.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last code sent to a number for a kind (register, mobileLogin, bind): what the SMS shows.
     */
    public synchronized String sentCode(String mobile, String type) {
        return codes.get(mobile + "|" + type);
    }

    private void loadData() throws IOException {
        try (InputStream in = DreamServiceStandIn.class.getResourceAsStream("data.txt")) {
            for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\n")) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.trim().split("\\|");
                if (f[0].equals("tag")) {
                    tags.add(f);
                } else if (f[0].equals("result")) {
                    results.add(f);
                } else if (f[0].equals("ad")) {
                    ads.add(f);
                }
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/")) {
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> uploads = new HashMap<>();
                parseBody(exchange, fields, uploads);
                Map<String, Object> answer;
                synchronized (this) {
                    answer = task(fields, uploads);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ads/ad.png") || path.startsWith("/sns/headimg/")) {
                try (InputStream in = DreamServiceStandIn.class.getResourceAsStream(path.startsWith("/ads") ? "ad.png" : "head.png")) {
                    send(exchange, 200, "image/png", readAll(in));
                }
            } else if (path.startsWith("/sns/")) {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                Map<String, Object> answer;
                synchronized (this) {
                    answer = wechat(path, query);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring("/files/".length()));
                }
                if (data == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(path), data);
                }
            } else if (path.startsWith("/pages/ad")) {
                int index = Integer.parseInt(path.substring("/pages/ad".length()));
                String[] ad = ads.get(index);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + ad[1] + "</title></head><body><h1>"
                        + ad[1] + "</h1><p>" + ad[4] + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (path.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.putIfAbsent(name, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * Reads a form or multipart body: text parts go to fields, file parts to uploads (by part
     * name), with the file's name in fields under "<name>.filename".
     */
    private static void parseBody(HttpExchange exchange, Map<String, String> fields, Map<String, byte[]> uploads) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || !type.startsWith("multipart/")) {
            fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            return;
        }
        byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    uploads.put(name.group(1), content);
                    fields.put(name.group(1) + ".filename", filename.group(1));
                } else {
                    fields.putIfAbsent(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ tasks

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("desc", "成功");
        return answer;
    }

    private static Map<String, Object> fail(int code, String desc) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("desc", desc);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private User newUser(String type) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.type = type;
        user.token = UUID.randomUUID().toString();
        user.nickName = "梦友" + user.id;
        users.put(user.id, user);
        return user;
    }

    private Map<String, Object> signedIn(User user, boolean isNew) {
        user.token = UUID.randomUUID().toString();
        Map<String, Object> answer = ok();
        answer.put("userId", user.id);
        answer.put("token", user.token);
        answer.put("isNew", isNew ? "y" : "n");
        return answer;
    }

    private User userBy(String field, String value) {
        for (User user : users.values()) {
            String own = field.equals("mobile") ? user.mobile : field.equals("deviceId") ? user.deviceId : user.wxUnionId;
            if (value != null && value.equals(own)) {
                return user;
            }
        }
        return null;
    }

    private boolean codeMatches(Map<String, String> f, String type) {
        String sent = codes.get(f.get("mobile") + "|" + type);
        return sent != null && sent.equals(f.get("verification"));
    }

    private String saveFile(String field, Map<String, String> f, Map<String, byte[]> uploads) {
        byte[] data = uploads.get(field);
        if (data == null) {
            return null;
        }
        String original = f.getOrDefault(field + ".filename", "file");
        int dot = original.lastIndexOf('.');
        String name = UUID.randomUUID() + (dot >= 0 ? original.substring(dot) : "");
        files.put(name, data);
        return "files/" + name;
    }

    Map<String, Object> task(Map<String, String> f, Map<String, byte[]> uploads) {
        String task = f.getOrDefault("task", "");
        switch (task) {
            case "deviceRegister": {
                String deviceId = f.get("deviceId");
                if (deviceId == null || deviceId.isEmpty()) {
                    return fail(1, "缺少设备号");
                }
                User user = userBy("deviceId", deviceId);
                if (user == null) {
                    user = newUser("device");
                    user.deviceId = deviceId;
                }
                return signedIn(user, false);
            }
            case "sendVerification": {
                String mobile = f.get("mobile");
                String type = f.get("type");
                if (mobile == null || mobile.isEmpty() || type == null) {
                    return fail(1, "请输入手机号码");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile + "|" + type, code);
                System.out.println("[SMS stand-in] " + mobile + " (" + type + "): " + code);
                return ok();
            }
            case "mobileRegister": {
                if (!codeMatches(f, "register")) {
                    return fail(2, "验证码错误");
                }
                if (userBy("mobile", f.get("mobile")) != null) {
                    return fail(3, "该手机号已注册");
                }
                User user = newUser("mobile");
                user.mobile = f.get("mobile");
                codes.remove(f.get("mobile") + "|register");
                return signedIn(user, true);
            }
            case "mobileLogin": {
                if (!codeMatches(f, "mobileLogin")) {
                    return fail(2, "验证码错误");
                }
                User user = userBy("mobile", f.get("mobile"));
                if (user == null) {
                    return fail(3, "该手机号未注册");
                }
                codes.remove(f.get("mobile") + "|mobileLogin");
                return signedIn(user, false);
            }
            case "wxLogin": {
                String unionId = f.get("wxUnionId");
                if (unionId == null || unionId.isEmpty()) {
                    return fail(1, "微信授权失败");
                }
                User user = userBy("wxUnionId", unionId);
                boolean isNew = user == null;
                if (isNew) {
                    user = newUser("wechat");
                    user.wxUnionId = unionId;
                    user.nickName = f.getOrDefault("wxUserName", user.nickName);
                    user.sex = f.getOrDefault("sex", "secret");
                }
                return signedIn(user, isNew);
            }
            default:
                break;
        }
        User caller = users.get(f.get("userId"));
        if (caller == null || !caller.token.equals(f.get("token"))) {
            return fail(10, "登录已失效，请重新登录");
        }
        return callerTask(task, caller, f, uploads);
    }

    private Map<String, Object> callerTask(String task, User caller, Map<String, String> f, Map<String, byte[]> uploads) {
        switch (task) {
            case "testToken":
                return ok();
            case "queryUserInfo": {
                Map<String, Object> answer = ok();
                answer.put("userType", caller.type);
                answer.put("nickName", caller.nickName);
                answer.put("headImgUrl", caller.headImgUrl);
                answer.put("sex", caller.sex);
                answer.put("birthDay", caller.birthDay);
                return answer;
            }
            case "modifyUserInfo": {
                caller.nickName = f.getOrDefault("nickName", caller.nickName);
                caller.sex = f.getOrDefault("sex", caller.sex);
                caller.birthDay = f.getOrDefault("birthday", caller.birthDay);
                String head = saveFile("file", f, uploads);
                if (head != null) {
                    caller.headImgUrl = head;
                }
                return ok();
            }
            case "bindMobileTest": {
                User owner = userBy("mobile", f.get("mobile"));
                return owner == null ? ok() : fail(1, "该手机号码已绑定");
            }
            case "bindMobile": {
                if (!codeMatches(f, "bind")) {
                    return fail(2, "验证码错误");
                }
                User owner = userBy("mobile", f.get("mobile"));
                if (owner != null) {
                    owner.mobile = null;
                }
                caller.mobile = f.get("mobile");
                if ("device".equals(caller.type)) {
                    caller.type = "mobile";
                }
                codes.remove(f.get("mobile") + "|bind");
                return ok();
            }
            case "bindWx": {
                User owner = userBy("wxUnionId", f.get("wxUnionId"));
                if (owner != null && owner != caller) {
                    return fail(1, "该微信已绑定其他账号");
                }
                caller.wxUnionId = f.get("wxUnionId");
                if ("device".equals(caller.type)) {
                    caller.type = "wechat";
                }
                return ok();
            }
            case "saveDreamRecord": {
                Dream dream = new Dream();
                dream.id = String.valueOf(nextId++);
                dream.userId = caller.id;
                dream.createTime = now();
                dream.dreamType = parseInt(f.get("dreamType"), 0);
                dream.dreamStatus = "public".equals(f.get("dreamStatus")) ? "public" : "normal";
                dream.dreamText = f.getOrDefault("dreamText", "");
                String voice = saveFile("file", f, uploads);
                dream.dreamVoiceUrl = voice == null ? "" : voice;
                if (dream.dreamText.isEmpty() && voice == null) {
                    return fail(1, "梦境内容不能为空");
                }
                dreams.put(dream.id, dream);
                Map<String, Object> answer = ok();
                answer.put("dreamId", dream.id);
                return answer;
            }
            case "queryMyDreamList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Dream dream : page(newestFirst(caller.id, false), f.get("pageNum"), PAGE_SIZE)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", dream.id);
                    item.put("createTime", dream.createTime);
                    item.put("updateTime", dream.createTime);
                    item.put("dreamType", dream.dreamType);
                    item.put("dreamText", dream.dreamText);
                    item.put("userId", dream.userId);
                    item.put("dreamVoiceUrl", dream.dreamVoiceUrl);
                    list.add(item);
                }
                Map<String, Object> answer = ok();
                answer.put("dreamArray", list);
                return answer;
            }
            case "queryDreamRecordCircle": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Dream dream : page(newestFirst(null, true), f.get("pageNum"), PAGE_SIZE)) {
                    Map<String, Object> item = dreamEntry(dream, caller);
                    item.put("nickName", users.get(dream.userId).nickName);
                    list.add(item);
                }
                Map<String, Object> answer = ok();
                answer.put("dreamRecord", list);
                return answer;
            }
            case "queryDreamRecordByUser": {
                User owner = users.get(f.get("toUserId"));
                if (owner == null) {
                    return fail(5, "用户不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Dream dream : page(newestFirst(owner.id, owner != caller), f.get("pageNum"), PAGE_SIZE)) {
                    list.add(dreamEntry(dream, caller));
                }
                Map<String, Object> answer = ok();
                answer.put("dreamRecord", list);
                answer.put("nickName", owner.nickName);
                answer.put("headImgUrl", owner.headImgUrl);
                return answer;
            }
            case "queryDreamRecordByDay": {
                List<Map<String, Object>> list = new ArrayList<>();
                String day = f.getOrDefault("day", "");
                for (Dream dream : newestFirst(caller.id, false)) {
                    if (dream.createTime.startsWith(day + " ")) {
                        list.add(dreamEntry(dream, caller));
                    }
                }
                Map<String, Object> answer = ok();
                answer.put("dreamArray", list);
                return answer;
            }
            case "queryDreamRecordByMonth": {
                String prefix = String.format("%04d-%02d-", parseInt(f.get("year"), 0), parseInt(f.get("month"), 0));
                List<Map<String, Object>> list = new ArrayList<>();
                int[] counts = new int[3];
                for (Dream dream : dreams.values()) {
                    if (dream.userId.equals(caller.id) && dream.createTime.startsWith(prefix)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("day", Integer.parseInt(dream.createTime.substring(8, 10)));
                        item.put("dreamType", dream.dreamType);
                        list.add(item);
                        counts[Math.max(0, Math.min(2, dream.dreamType))]++;
                    }
                }
                Map<String, Object> answer = ok();
                answer.put("dreamRecord", list);
                answer.put("commonTypeCount", counts[0]);
                answer.put("goodTypeCount", counts[1]);
                answer.put("badTypeCount", counts[2]);
                return answer;
            }
            case "queryDreamRecordById": {
                Dream dream = dreams.get(f.get("dreamId"));
                if (dream == null) {
                    return fail(5, "梦境不存在");
                }
                if (!dream.userId.equals(caller.id) && !"public".equals(dream.dreamStatus)) {
                    return fail(3, "该梦境未公开");
                }
                Map<String, Object> answer = ok();
                answer.putAll(dreamEntry(dream, caller));
                answer.put("dreamType", String.valueOf(dream.dreamType));
                answer.put("nickName", users.get(dream.userId).nickName);
                answer.put("commentArray", dream.comments);
                return answer;
            }
            case "postDreamRecordComment": {
                Dream dream = visibleDream(f.get("dreamId"), caller);
                String content = f.getOrDefault("commentContent", "");
                if (dream == null) {
                    return fail(5, "梦境不存在");
                }
                if (content.isEmpty()) {
                    return fail(1, "评论内容不能为空");
                }
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("nickName", caller.nickName);
                comment.put("headImgUrl", caller.headImgUrl);
                comment.put("commentContent", content);
                dream.comments.add(comment);
                return ok();
            }
            case "likeDreamRecord": {
                Dream dream = visibleDream(f.get("dreamId"), caller);
                if (dream == null) {
                    return fail(5, "梦境不存在");
                }
                if (!dream.likes.add(caller.id)) {
                    return fail(2, "已经赞过了");
                }
                return ok();
            }
            case "deleteDreamRecord": {
                Dream dream = dreams.get(f.get("dreamId"));
                if (dream == null) {
                    return fail(5, "梦境不存在");
                }
                if (!dream.userId.equals(caller.id)) {
                    return fail(4, "只能删除自己的梦境");
                }
                dreams.remove(dream.id);
                return ok();
            }
            case "postDreamRecordTalk": {
                Dream dream = visibleDream(f.get("dreamId"), caller);
                String content = f.getOrDefault("content", "");
                if (dream == null) {
                    return fail(5, "梦境不存在");
                }
                if (content.isEmpty()) {
                    return fail(1, "回复内容不能为空");
                }
                Map<String, Object> talk = new LinkedHashMap<>();
                talk.put("timeLineId", String.valueOf(nextTalkId++));
                talk.put("userId", caller.id);
                talk.put("nickName", caller.nickName);
                talk.put("headImgUrl", caller.headImgUrl);
                talk.put("content", content);
                talk.put("createTime", now());
                dream.talks.add(talk);
                return ok();
            }
            case "queryDreamRecordTalk":
                return talks(visibleDream(f.get("dreamId"), caller), parseInt(f.get("firstId"), 0), parseInt(f.get("lastId"), 0));
            case "queryRandomTags": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] tag : page(tags, f.get("pageNum"), TAG_PAGE_SIZE)) {
                    list.add(tag(tag));
                }
                Map<String, Object> answer = ok();
                answer.put("tagArray", list);
                return answer;
            }
            case "queryTagsByKeyWords": {
                String words = f.getOrDefault("keyWords", "").trim();
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] tag : tags) {
                    if (!words.isEmpty() && (tag[2].contains(words) || words.contains(tag[2]))) {
                        list.add(tag(tag));
                    }
                }
                Map<String, Object> answer = ok();
                answer.put("tagArray", list);
                return answer;
            }
            case "queryDreamResultByTag": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < results.size(); i++) {
                    String[] r = results.get(i);
                    if (r[1].equals(f.get("tagId"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", i + 1);
                        item.put("title", r[2]);
                        item.put("dreamResultDesc", r[3]);
                        item.put("descFrom", r[4]);
                        item.put("descType", r[5]);
                        list.add(item);
                    }
                }
                Map<String, Object> answer = ok();
                answer.put("dreamResult", list);
                return answer;
            }
            case "queryAd": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", ads.get(i)[1]);
                    item.put("content", ads.get(i)[2]);
                    item.put("imageUrl", ads.get(i)[3]);
                    item.put("redirectUrl", baseUrl() + "pages/ad" + i);
                    list.add(item);
                }
                Map<String, Object> answer = ok();
                answer.put("adArray", list);
                return answer;
            }
            default:
                return fail(99, "未知的操作: " + task);
        }
    }

    /**
     * Talk entries, oldest first: with firstId, the newest page of those before it; with lastId,
     * those after it; with neither, the newest page.
     */
    private Map<String, Object> talks(Dream dream, int firstId, int lastId) {
        if (dream == null) {
            return fail(5, "梦境不存在");
        }
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> talk : dream.talks) {
            int id = Integer.parseInt((String) talk.get("timeLineId"));
            if ((firstId == 0 || id < firstId) && id > lastId) {
                picked.add(talk);
            }
        }
        if (lastId == 0 && picked.size() > TALK_PAGE_SIZE) {
            picked = picked.subList(picked.size() - TALK_PAGE_SIZE, picked.size());
        } else if (lastId != 0 && picked.size() > TALK_PAGE_SIZE) {
            picked = picked.subList(0, TALK_PAGE_SIZE);
        }
        Map<String, Object> answer = ok();
        answer.put("dreamTalk", new ArrayList<>(picked));
        return answer;
    }

    private Map<String, Object> tag(String[] tag) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Long.parseLong(tag[1]));
        item.put("tagName", tag[2]);
        return item;
    }

    private Dream visibleDream(String dreamId, User caller) {
        Dream dream = dreams.get(dreamId);
        if (dream == null || (!dream.userId.equals(caller.id) && !"public".equals(dream.dreamStatus))) {
            return null;
        }
        return dream;
    }

    private Map<String, Object> dreamEntry(Dream dream, User caller) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("dreamId", dream.id);
        item.put("dreamUserId", dream.userId);
        item.put("createTime", dream.createTime);
        item.put("dreamText", dream.dreamText);
        item.put("dreamVoiceUrl", dream.dreamVoiceUrl);
        item.put("dreamType", dream.dreamType);
        item.put("dreamStatus", dream.dreamStatus);
        item.put("likeCount", dream.likes.size());
        item.put("hasLike", dream.likes.contains(caller.id) ? "y" : "n");
        item.put("commentCount", dream.comments.size());
        item.put("headImgUrl", users.get(dream.userId).headImgUrl);
        return item;
    }

    /**
     * Dreams newest first, of one user (null: everyone's), public ones only when asked.
     */
    private List<Dream> newestFirst(String userId, boolean publicOnly) {
        List<Dream> list = new ArrayList<>();
        for (Dream dream : dreams.values()) {
            if ((userId == null || dream.userId.equals(userId)) && (!publicOnly || "public".equals(dream.dreamStatus))) {
                list.add(0, dream);
            }
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, String pageNum, int size) {
        int page = Math.max(1, parseInt(pageNum, 1));
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    // ------------------------------------------------------------------ WeChat

    /**
     * WeChat's sign-in service: a code becomes an access token and ids derived from it; the
     * token gives the user's profile and head image.
     */
    private Map<String, Object> wechat(String path, Map<String, String> query) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (path.equals("/sns/oauth2/access_token")) {
            String code = query.getOrDefault("code", "");
            // WeChat also requires the app secret and grant_type, answers a bad appid with its own
            // error code (40013), and accepts each code only once. Here any non-empty code with
            // any non-empty appid passes, however often it comes.
            if (code.isEmpty() || query.getOrDefault("appid", "").isEmpty()) {
                answer.put("errcode", 40029);
                answer.put("errmsg", "invalid code");
                return answer;
            }
            // WeChat's unionid stays the same for one user whatever the code. Here every id
            // follows from the code's hash, so two different codes give two unrelated sets of ids.
            String id = Integer.toHexString(code.hashCode());
            answer.put("access_token", "token-" + id);
            answer.put("expires_in", 7200);
            answer.put("openid", "open-" + id);
            // WeChat's answer also carries refresh_token and scope, which this answer lacks.
            answer.put("unionid", "union-" + id);
            return answer;
        }
        if (path.equals("/sns/userinfo")) {
            String token = query.getOrDefault("access_token", "");
            // WeChat checks that the token is live and also wants openid. Here any token starting
            // with "token-" passes, it never expires, and openid is not read.
            if (!token.startsWith("token-")) {
                answer.put("errcode", 40014);
                answer.put("errmsg", "invalid access_token");
                return answer;
            }
            String id = token.substring("token-".length());
            answer.put("openid", "open-" + id);
            answer.put("nickname", "微信用户" + id.substring(0, Math.min(4, id.length())));
            // Only 1 or 2 comes back, from the id's hash, whereas WeChat may also give 0 for
            // unknown. WeChat's profile also has province, city, country and privilege, which are
            // absent here.
            answer.put("sex", (id.hashCode() & 1) + 1);
            answer.put("headimgurl", baseUrl() + "sns/headimg/" + id + ".png");
            answer.put("unionid", "union-" + id);
            return answer;
        }
        answer.put("errcode", 404);
        answer.put("errmsg", "unknown");
        return answer;
    }
}
