/*
 * Answers the start-area request codes against the shared Store, each handler reading the request
 * JSON and returning Store.ok or Store.fail. register must run first, since it copies the seed's
 * version into the appVersion table that 10047 reads. The voice check runs in call order: 10041
 * lists the seed questions with generated audio, 10042 stores one answer row per seqid in the
 * order's voiceAnswers, 10043 lists those rows in seed order, and 10044 succeeds only once every
 * seed question has a row. Login by 10036 finds the user by phone or creates one, so a repeated
 * login reuses the same userId.
 */
package com.example.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The backend stand-in's codes for start, login, version check and voice check (area A).
 *
 * Records other areas may read:
 * - users (Store.users): "userId", "phone" — made by 10036 on a phone's first login.
 * - orders (Store.orders), fields written by the voice check:
 *   "voiceAnswers"     JSONObject by question seqid (as a String) -> the answer row
 *                      {questionid, seqid, summary, answerurl, createtime, userid}, set by 10042;
 *   "voiceChecked"     boolean, true once 10044 accepted the voice check;
 *   and 10044 also sets "status" 1 (submitted for review), as ApplyCodes' 10054 does.
 * - table "appVersion", record "android": {current, minimum, remark[]} — the version 10047 compares
 *   with, from seed-start.json "version" (tests may change it).
 */
final class StartCodes {

    /**
     * SMS purpose of the login code
     */
    private static final String LOGIN = "login";

    private StartCodes() {
    }

    static void register(BackendServer server) {
        server.store.table("appVersion").put("android", (JSONObject) server.store.seed("start").getJSONObject("version").clone());

        // 登录验证码: {firmId, phone}
        server.on("10032", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                String phone = request.getString("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return Store.fail("手机号码格式不正确");
                }
                store.sendSms(LOGIN, phone);
                return Store.ok(null);
            }
        });

        // 验证码登录，新手机号即注册: {code, firmId, phone} -> {userId, newUser}
        server.on("10036", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                String phone = request.getString("phone");
                if (phone == null || !store.checkSms(LOGIN, phone, request.getString("code"))) {
                    return Store.fail("验证码错误，请重新输入");
                }
                JSONObject user = null;
                for (JSONObject candidate : store.users.values()) {
                    if (phone.equals(candidate.getString("phone"))) {
                        user = candidate;
                    }
                }
                boolean newUser = user == null;
                if (newUser) {
                    user = new JSONObject();
                    user.put("userId", store.newId("U"));
                    user.put("phone", phone);
                    store.users.put(user.getString("userId"), user);
                }
                JSONObject data = new JSONObject();
                data.put("userId", user.getString("userId"));
                data.put("newUser", newUser);
                return Store.ok(data);
            }
        });

        // 版本检测: {version} -> {flag 1 current / 2 optional / 3 forced, remark[], downloadUrl}
        server.on("10047", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject version = store.table("appVersion").get("android");
                String current = version.getString("current");
                String installed = request.getString("version");
                String flag;
                if (compare(installed, current) >= 0) {
                    flag = "1";
                } else if (compare(installed, version.getString("minimum")) < 0) {
                    flag = "3";
                } else {
                    flag = "2";
                }
                JSONObject data = new JSONObject();
                data.put("flag", flag);
                if (!"1".equals(flag)) {
                    data.put("remark", version.getJSONArray("remark"));
                    data.put("downloadUrl", store.putFile("huifintech-" + current + ".apk",
                            "application/vnd.android.package-archive", apk(current)));
                }
                return Store.ok(data);
            }
        });

        // 智能电核问题: {orderId} -> [{seqid, question, answertemplet, questionurl}]
        server.on("10041", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                if (store.order(request) == null) {
                    return Store.fail("订单不存在");
                }
                JSONArray questions = new JSONArray();
                for (Object item : store.seed("start").getJSONArray("questions")) {
                    JSONObject question = (JSONObject) ((JSONObject) item).clone();
                    question.put("questionurl", store.putFile("question-" + question.getIntValue("seqid") + ".wav",
                            "audio/wav", wav()));
                    questions.add(question);
                }
                return Store.ok(questions);
            }
        });

        // 上传一题的回答录音: {questionId, orderId, file (Base64 AMR)}
        server.on("10042", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                JSONObject question = question(store, request.getString("questionId"));
                if (question == null) {
                    return Store.fail("问题不存在");
                }
                String file = request.getString("file");
                if (file == null || file.trim().isEmpty()) {
                    return Store.fail("录音为空，请重新录音");
                }
                int seqid = question.getIntValue("seqid");
                String name = "answer-" + order.getString("orderId") + "-" + seqid + ".amr";
                JSONObject answer = new JSONObject();
                answer.put("questionid", seqid);
                answer.put("seqid", seqid);
                answer.put("summary", question.getString("question"));
                answer.put("answerurl", store.putFile(name, "audio/amr", Base64.getMimeDecoder().decode(file)));
                answer.put("createtime", now());
                answer.put("userid", order.getString("userId"));
                JSONObject answers = order.getJSONObject("voiceAnswers");
                if (answers == null) {
                    answers = new JSONObject();
                    order.put("voiceAnswers", answers);
                }
                answers.put(String.valueOf(seqid), answer);
                return Store.ok(name);
            }
        });

        // 订单的回答录音，按问题顺序: {orderId} -> [answer rows]
        server.on("10043", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                return Store.ok(answers(store, order));
            }
        });

        // 提交智能电核: {orderId, source}
        server.on("10044", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                if (answers(store, order).size() < store.seed("start").getJSONArray("questions").size()) {
                    return Store.fail("还有问题没有录音");
                }
                order.put("voiceChecked", true);
                // the order goes to review, as ApplyCodes' 10054 does for orders without a voice check
                order.put("status", 1);
                return Store.ok(null);
            }
        });
    }

    /**
     * The seed question whose seqid is the given id, or null
     */
    private static JSONObject question(Store store, String questionId) {
        for (Object item : store.seed("start").getJSONArray("questions")) {
            if (((JSONObject) item).getString("seqid").equals(questionId)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * The order's answer rows in question order; questions not answered yet are left out
     */
    private static JSONArray answers(Store store, JSONObject order) {
        JSONObject answers = order.getJSONObject("voiceAnswers");
        JSONArray rows = new JSONArray();
        for (Object item : store.seed("start").getJSONArray("questions")) {
            String seqid = ((JSONObject) item).getString("seqid");
            if (answers != null && answers.containsKey(seqid)) {
                rows.add(answers.get(seqid));
            }
        }
        return rows;
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" > "1.9"); a missing or
     * non-numeric part counts as 0.
     */
    private static int compare(String a, String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int difference = Integer.compare(part(left, i), part(right, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A half-second 440 Hz tone as a PCM WAV file (8 kHz, 16 bit, mono): the question's audio.
     */
    private static byte[] wav() {
        int rate = 8000;
        int samples = rate / 2;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
        buffer.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buffer.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return buffer.array();
    }

    /**
     * The new version's package as served for download: a zip naming the version (the real
     * package can't be had).
     */
    private static byte[] apk(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
