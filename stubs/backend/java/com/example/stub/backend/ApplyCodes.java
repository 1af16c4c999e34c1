package com.example.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend stand-in's codes for school and course search and the loan application (area B).
 *
 * <p>Records this area keeps (other areas read them):
 * <ul>
 * <li>Store.orders by orderId, made by 10004 (create) or loaded from seed-apply.json "preOrders" (orders a
 * school created for a QR code; userId "" until 10052 fills one in for its user):
 *   {@code orderId}, {@code userId}, {@code eduId}, {@code eduName}, {@code eduAddress}, {@code coursewareId},
 *   {@code coursewareName}, {@code coursewarePrice} (number, 0 = price on request), {@code identityInfo}
 *   ("本人报名"/"学生家长"), {@code turnoverAmount} and {@code loanAmount} (numbers, yuan), {@code stagesCount}
 *   (int; absent on a pre-created order until it is chosen), {@code feeRate} (String, service fee per
 *   installment as a share of the loan), {@code eachPaymentAmount} (String, a regular installment),
 *   {@code eachBillList} ([{index, eachPrincipal, rateAmount}], Strings; the principals add up to
 *   loanAmount), {@code status} (int: 0 applying, 1 submitted for review by 10054), {@code isRemit} "4",
 *   {@code channelId} "2", {@code preCreated} (boolean).
 *   Read here: {@code voiceChecked} (area A, 10044) and the step flags below.</li>
 * <li>Steps, read by 10005 and 10054 from the user and from the order (either counts): {@code face}
 *   (String, non-empty when real name is done), {@code identity} (bank card), {@code more},
 *   {@code contact} (booleans; written by area C) and {@code mobile} (boolean, phone operator
 *   certified; written on the user by 10018 here).</li>
 * <li>user {@code idCard} {name, idcardNumber, validDateEnd} and {@code bankCard} {cardNum, phone, name,
 *   idNum} (area C's records): 10013 merges the identity form into them, 10012 reads them back.</li>
 * <li>table("photos") by userId: {HANDHELD_ID, IDCARD_FACADE, IDACRD_REVERSE: served URLs} (10011); 10010 also
 *   falls back to area C's order {@code idFront}/{@code idBack}.</li>
 * <li>order {@code XIEYI_FACADE} {slot number: served URL}: the agreement photos of the order 10011 names;
 *   10010 lists those of all the user's orders.</li>
 * <li>table("operatorSessions") by token: {token, userId, returnUrl} (10018).</li>
 * <li>table("photoUploads"), record "last": {imagetype} of the last photo 10011 stored (10045 reads it).</li>
 * </ul>
 * Codes: 10000 10001 10002 10003 10004 (create order) 10005 10006 10007 10008 10010 10011 10012 10013
 * 10018 10045 10046 10051 10052 (fill in a pre-created order) 10054 10056.
 */
final class ApplyCodes {

    /**
     * Types of photo 10011 takes (IDACRD_REVERSE is spelt so by the app)
     */
    private static final String[] PHOTO_TYPES = {"HANDHELD_ID", "IDCARD_FACADE", "IDACRD_REVERSE", "XIEYI_FACADE"};

    private ApplyCodes() {
    }

    static void register(BackendServer server) {
        for (Object item : server.store.seed("apply").getJSONArray("preOrders")) {
            JSONObject pre = (JSONObject) item;
            JSONObject course = course(server.store, pre.getString("coursewareId"));
            JSONObject order = new JSONObject();
            order.put("orderId", pre.getString("orderId"));
            order.put("userId", "");
            order.put("preCreated", true);
            fill(server.store, order, course, pre.getString("identityInfo"), money(pre.getString("turnoverAmount")),
                    money(pre.getString("loanAmount")), pre.getInteger("stagesCount"));
            server.store.orders.put(order.getString("orderId"), order);
        }

        // 合作学校列表: every school; the app filters by name itself
        server.on("10000", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONArray eduList = new JSONArray();
                for (Object item : store.seed("apply").getJSONArray("schools")) {
                    JSONObject school = (JSONObject) item;
                    JSONObject edu = new JSONObject();
                    edu.put("eduId", school.getString("eduId"));
                    edu.put("eduName", school.getString("eduName"));
                    edu.put("eduAddress", school.getString("eduAddress"));
                    edu.put("tagList", school.getJSONArray("tagList"));
                    eduList.add(edu);
                }
                JSONObject data = new JSONObject();
                data.put("eduList", eduList);
                return Store.ok(data);
            }
        });

        // 学校课程: {eduId}
        server.on("10001", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject school = school(store, request.getString("eduId"));
                if (school == null) {
                    return Store.fail("请先选择学校");
                }
                JSONArray courses = new JSONArray();
                for (Object item : school.getJSONArray("courses")) {
                    JSONObject course = (JSONObject) item;
                    JSONObject courseware = new JSONObject();
                    courseware.put("coursewareId", course.getString("coursewareId"));
                    courseware.put("coursewareName", course.getString("coursewareName"));
                    courseware.put("coursewarePrice", course.getString("coursewarePrice"));
                    courseware.put("stagesCount", course.getString("stagesCount"));
                    courses.add(courseware);
                }
                JSONObject data = new JSONObject();
                data.put("eduName", school.getString("eduName"));
                data.put("eduAddress", school.getString("eduAddress"));
                data.put("coursewareList", courses);
                return Store.ok(data);
            }
        });

        // 课程贷款设置: {coursewareId} -> who may apply; an empty list means the course takes no applications
        server.on("10056", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject course = course(store, request.getString("coursewareId"));
                if (course == null) {
                    return Store.fail("课程不存在");
                }
                JSONObject data = new JSONObject();
                data.put("applyBy", course.getJSONArray("applyBy"));
                return Store.ok(data);
            }
        });

        // 协议列表: {eduId, userId, courseOrderId}
        server.on("10002", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONArray list = new JSONArray();
                for (Object item : store.seed("apply").getJSONArray("agreements")) {
                    JSONObject agreement = new JSONObject();
                    agreement.put("id", ((JSONObject) item).getString("id"));
                    agreement.put("name", ((JSONObject) item).getString("name"));
                    list.add(agreement);
                }
                return Store.ok(list);
            }
        });

        // 协议内容: {eduId, userId, protocolId, courseOrderId} -> top-level "text", the agreement filled in
        server.on("10006", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                for (Object item : store.seed("apply").getJSONArray("agreements")) {
                    JSONObject agreement = (JSONObject) item;
                    if (agreement.getString("id").equals(request.getString("protocolId"))) {
                        // an empty eduId: the school of the order named
                        JSONObject order = store.orders.get(request.getString("courseOrderId"));
                        String eduId = request.getString("eduId");
                        JSONObject school = school(store, (eduId == null || eduId.isEmpty()) && order != null ? order.getString("eduId") : eduId);
                        JSONObject user = store.user(request);
                        JSONObject answer = Store.ok(null);
                        answer.put("text", agreement.getString("html")
                                .replace("{eduName}", school == null ? "合作学校" : school.getString("eduName"))
                                .replace("{phone}", user == null ? "" : user.getString("phone")));
                        return answer;
                    }
                }
                return Store.fail("协议不存在");
            }
        });

        // 判断金额: {coursewareId, turnoverAmount, loanAmount}
        server.on("10007", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject course = course(store, request.getString("coursewareId"));
                if (course == null) {
                    return Store.fail("课程不存在");
                }
                String refusal = amountRefusal(course, request.getString("turnoverAmount"), request.getString("loanAmount"));
                return refusal == null ? Store.ok(null) : Store.fail(refusal);
            }
        });

        // 分期选项: {coursewareId, loanAmount} -> one option per number of installments the course allows
        server.on("10008", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject course = course(store, request.getString("coursewareId"));
                BigDecimal loan = money(request.getString("loanAmount"));
                if (course == null || loan == null || loan.signum() <= 0) {
                    return Store.fail("请输入正确的申请金额");
                }
                JSONArray stagesList = new JSONArray();
                for (Object count : stageOptions(store, course)) {
                    JSONObject schedule = schedule(loan, (Integer) count, feeRate(store));
                    JSONObject option = new JSONObject();
                    option.put("eachPaymentAmount", schedule.getString("eachPaymentAmount"));
                    option.put("stagesCount", String.valueOf(count));
                    option.put("rateAmount", schedule.getString("rateAmount"));
                    stagesList.add(option);
                }
                JSONObject data = new JSONObject();
                data.put("stagesList", stagesList);
                return Store.ok(data);
            }
        });

        // 分期详情: {coursewareId, loanAmount, stagesCount} -> the repayment schedule
        server.on("10003", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject course = course(store, request.getString("coursewareId"));
                BigDecimal loan = money(request.getString("loanAmount"));
                Integer count = count(request.getString("stagesCount"));
                if (course == null || loan == null || loan.signum() <= 0 || !stageOptions(store, course).contains(count)) {
                    return Store.fail("请选择正确的分期期数");
                }
                JSONObject schedule = schedule(loan, count, feeRate(store));
                JSONObject data = new JSONObject();
                data.put("totalRateAmount", schedule.getString("rateAmount"));
                data.put("eachBillList", schedule.getJSONArray("eachBillList"));
                return Store.ok(data);
            }
        });

        // 创建订单: {userId, identityInfo, coursewareId, turnoverAmount, loanAmount, stagesCount} -> {courseOrderId}
        server.on("10004", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("请先登录");
                }
                JSONObject course = course(store, request.getString("coursewareId"));
                String refusal = applicationRefusal(store, course, request.getString("identityInfo"),
                        request.getString("turnoverAmount"), request.getString("loanAmount"), request.getString("stagesCount"));
                if (refusal != null) {
                    return Store.fail(refusal);
                }
                JSONObject order = new JSONObject();
                order.put("orderId", store.newId("D"));
                order.put("userId", user.getString("userId"));
                order.put("preCreated", false);
                fill(store, order, course, request.getString("identityInfo"), money(request.getString("turnoverAmount")),
                        money(request.getString("loanAmount")), count(request.getString("stagesCount")));
                store.orders.put(order.getString("orderId"), order);
                JSONObject data = new JSONObject();
                data.put("courseOrderId", order.getString("orderId"));
                return Store.ok(data);
            }
        });

        // 订单详情: {orderId}; the app itself refuses an order of another user
        server.on("10051", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                JSONObject data = new JSONObject();
                data.put("orderId", order.getString("orderId"));
                data.put("userId", order.getString("userId"));
                data.put("eduId", order.getString("eduId"));
                data.put("coursewareId", order.getString("coursewareId"));
                data.put("turnoveramount", plain(order.getBigDecimal("turnoverAmount")));
                data.put("loanamount", plain(order.getBigDecimal("loanAmount")));
                data.put("stagesCount", order.getString("stagesCount"));
                data.put("eachPaymentAmount", order.getString("eachPaymentAmount"));
                data.put("identityInfo", order.getString("identityInfo"));
                return Store.ok(data);
            }
        });

        // 补全扫码订单: {orderId, userId, coursewareId, identityInfo, turnoveramount, loanamount, stagesCount};
        // the answer has no success flag: ec "0000" and the orderId at the top level
        server.on("10052", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                JSONObject order = store.order(request);
                if (user == null) {
                    return Store.fail("请先登录");
                }
                if (order == null || !order.getBooleanValue("preCreated")) {
                    return Store.fail("订单不存在");
                }
                String owner = order.getString("userId");
                if (!owner.isEmpty() && !owner.equals(user.getString("userId"))) {
                    return Store.fail("您无权访问该订单");
                }
                if (order.getIntValue("status") != 0) {
                    return Store.fail("订单已提交");
                }
                if (!order.getString("coursewareId").equals(request.getString("coursewareId"))) {
                    return Store.fail("课程与订单不符");
                }
                JSONObject course = course(store, order.getString("coursewareId"));
                String refusal = applicationRefusal(store, course, request.getString("identityInfo"),
                        request.getString("turnoveramount"), request.getString("loanamount"), request.getString("stagesCount"));
                if (refusal != null) {
                    return Store.fail(refusal);
                }
                order.put("userId", user.getString("userId"));
                fill(store, order, course, request.getString("identityInfo"), money(request.getString("turnoveramount")),
                        money(request.getString("loanamount")), count(request.getString("stagesCount")));
                JSONObject answer = Store.ok(null);
                answer.put("orderId", order.getString("orderId"));
                return answer;
            }
        });

        // 用户当前进度: {userId, orderId} -> the steps done, from the user and from the user's order
        server.on("10005", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONObject order = ownOrder(store, user, request.getString("orderId"));
                JSONObject data = new JSONObject();
                data.put("face", face(user, order));
                data.put("identity", step(user, order, "identity"));
                data.put("more", step(user, order, "more"));
                data.put("contact", step(user, order, "contact"));
                data.put("mobile", step(user, order, "mobile"));
                // schools marked so in the seed data need no phone operator certification
                data.put("isNotNeedMoblieAuth", order != null && order.getString("eduId") != null
                        && school(store, order.getString("eduId")).getBooleanValue("notNeedMobileAuth") ? 1 : 0);
                return Store.ok(data);
            }
        });

        // 运营商认证: {userId, returnUrl} -> a page served here; the page posts {userId, token,
        // servicePassword} to this code, which records the step and answers the returnUrl to go to
        server.on("10018", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                Map<String, JSONObject> sessions = store.table("operatorSessions");
                JSONObject data = new JSONObject();
                if (request.containsKey("token")) {
                    JSONObject session = sessions.get(request.getString("token"));
                    if (session == null || !session.getString("userId").equals(user.getString("userId"))) {
                        return Store.fail("认证已失效，请重新认证");
                    }
                    String password = request.getString("servicePassword");
                    if (password == null || !password.matches("\\d{6}")) {
                        return Store.fail("服务密码为6位数字");
                    }
                    user.put("mobile", true);
                    data.put("redirectUrl", session.getString("returnUrl"));
                    return Store.ok(data);
                }
                String returnUrl = request.getString("returnUrl");
                if (returnUrl == null || !returnUrl.matches("https?://.+")) {
                    return Store.fail("缺少返回地址");
                }
                JSONObject session = new JSONObject();
                session.put("token", store.newId("op"));
                session.put("userId", user.getString("userId"));
                session.put("returnUrl", returnUrl);
                sessions.put(session.getString("token"), session);
                String page = operatorPage(user.getString("userId"), session.getString("token"), user.getString("phone"));
                data.put("redirectUrl", store.putFile("operator-" + session.getString("token") + ".html",
                        "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)));
                return Store.ok(data);
            }
        });

        // 最终提交: {courseOrderId, userId, sessionId, source}; "提交成功" in the message means submitted,
        // another message sends the app to the voice check (loans from seed "voiceCheckFrom" need one)
        server.on("10054", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                JSONObject order = store.orders.get(request.getString("courseOrderId"));
                if (user == null || order == null || !order.getString("userId").equals(user.getString("userId"))) {
                    return Store.fail("订单不存在");
                }
                if (order.getIntValue("status") != 0) {
                    return Store.fail("订单已提交，请勿重复提交");
                }
                if (face(user, order) == null || !step(user, order, "identity") || !step(user, order, "more")
                        || !step(user, order, "contact")) {
                    return Store.fail("请完善所有资料");
                }
                JSONObject data = new JSONObject();
                data.put("ai2Url", "");
                JSONObject answer = Store.ok(data);
                if (order.getBigDecimal("loanAmount").compareTo(money(store.seed("apply").getString("voiceCheckFrom"))) >= 0
                        && !order.getBooleanValue("voiceChecked")) {
                    answer.put("message", "请完成智能电核");
                    return answer;
                }
                order.put("status", 1);
                answer.put("message", "订单提交成功");
                return answer;
            }
        });

        // 查询身份信息: {userId}
        server.on("10012", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONObject idCard = record(user, "idCard");
                JSONObject bankCard = record(user, "bankCard");
                JSONObject data = new JSONObject();
                data.put("name", idCard.getString("name"));
                data.put("idNum", idCard.getString("idcardNumber"));
                data.put("idNumValidDate", idCard.getString("validDateEnd"));
                data.put("cardNum", bankCard.getString("cardNum"));
                data.put("phone", bankCard.containsKey("phone") ? bankCard.getString("phone") : user.getString("phone"));
                return Store.ok(data);
            }
        });

        // 提交身份信息: {productType, merchantId, userId, orderId, name, idNum, idNumValidDateEnd, cardNum, phone, source}
        server.on("10013", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                String name = request.getString("name");
                String idNum = request.getString("idNum");
                String validDate = request.getString("idNumValidDateEnd");
                String cardNum = request.getString("cardNum");
                String phone = request.getString("phone");
                JSONObject idCard = record(user, "idCard");
                if (name == null || name.trim().isEmpty()) {
                    return Store.fail("请输入真实姓名");
                }
                if (idNum == null || !idNum.matches("\\d{17}[\\dXx]")) {
                    return Store.fail("身份证号格式不正确");
                }
                if (idCard.containsKey("idcardNumber") && !idCard.getString("idcardNumber").equalsIgnoreCase(idNum)) {
                    return Store.fail("身份证号与实名认证信息不一致");
                }
                if (!notExpired(validDate)) {
                    return Store.fail("身份证已过有效期");
                }
                if (cardNum == null || !cardNum.matches("\\d{12,19}")) {
                    return Store.fail("银行卡号格式不正确");
                }
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return Store.fail("预留手机号格式不正确");
                }
                idCard.put("name", name);
                idCard.put("idcardNumber", idNum.toUpperCase());
                idCard.put("validDateEnd", validDate);
                user.put("idCard", idCard);
                JSONObject bankCard = record(user, "bankCard");
                bankCard.put("cardNum", cardNum);
                bankCard.put("phone", phone);
                bankCard.put("name", name);
                bankCard.put("idNum", idNum.toUpperCase());
                user.put("bankCard", bankCard);
                return Store.ok(null);
            }
        });

        // 上传图片: {file (base64), userId, orderId, filename, imagetype, num}
        server.on("10011", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                String type = request.getString("imagetype");
                if (!Arrays.asList(PHOTO_TYPES).contains(type)) {
                    return Store.fail("图片类型不正确");
                }
                JSONObject order = store.order(request);
                if ("XIEYI_FACADE".equals(type) && order == null) {
                    return Store.fail("订单不存在");
                }
                byte[] image = image(request.getString("file"));
                if (image == null) {
                    return Store.fail("图片格式不正确，请重新拍摄");
                }
                String url = store.putFile(store.newId("photo") + "-" + type + ".jpg", "image/jpeg", image);
                JSONObject photos = store.table("photos").get(user.getString("userId"));
                if (photos == null) {
                    photos = new JSONObject();
                    store.table("photos").put(user.getString("userId"), photos);
                }
                JSONObject last = new JSONObject();
                last.put("imagetype", type);
                store.table("photoUploads").put("last", last);
                if ("XIEYI_FACADE".equals(type)) {
                    JSONObject pages = record(order, type);
                    pages.put(request.getString("num") == null ? "1" : request.getString("num"), url);
                    order.put(type, pages);
                } else {
                    photos.put(type, url);
                }
                JSONObject data = new JSONObject();
                data.put("url", url);
                return Store.ok(data);
            }
        });

        // 图片集合: {userId} -> data.filePath
        server.on("10010", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONObject photos = store.table("photos").get(user.getString("userId"));
                JSONObject filePath = new JSONObject();
                JSONArray agreementPages = new JSONArray();
                for (JSONObject order : store.orders.values()) {
                    if (!user.getString("userId").equals(order.getString("userId"))) {
                        continue;
                    }
                    if (order.containsKey("idBack")) {
                        filePath.put("IDCARD_FACADE", order.getString("idFront"));
                        filePath.put("IDACRD_REVERSE", order.getString("idBack"));
                    }
                    for (Map.Entry<String, Object> slot : new TreeMap<>(record(order, "XIEYI_FACADE")).entrySet()) {
                        JSONObject page = new JSONObject();
                        page.put("url", slot.getValue());
                        agreementPages.add(page);
                    }
                }
                if (photos != null) {
                    for (String type : new String[]{"HANDHELD_ID", "IDCARD_FACADE", "IDACRD_REVERSE"}) {
                        if (photos.containsKey(type)) {
                            filePath.put(type, photos.getString(type));
                        }
                    }
                }
                filePath.put("XIEYI_FACADE", agreementPages);
                JSONObject data = new JSONObject();
                data.put("filePath", filePath);
                return Store.ok(data);
            }
        });

        // OCR can't be had: this is a plain stand-in for the ID card recognition service. It reads no
        // text; any image gives the sample card of seed-apply.json. The side follows the capture order: a
        // stored photo keeps the side it was stored as, a new one is the back right after a front was
        // stored, else the front. Form {api_key, api_secret, image_base64}, and the answer has the
        // service's own shape (no envelope).
        server.on("10045", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                byte[] image = image(request.getString("image_base64"));
                JSONObject answer = new JSONObject();
                JSONArray cards = new JSONArray();
                if (image != null) {
                    JSONObject card = (JSONObject) store.seed("apply").getJSONObject("ocrSample").clone();
                    card.remove("bank_card_number");
                    card.put("side", isBack(store, image) ? "back" : "front");
                    cards.add(card);
                }
                answer.put("cards", cards);
                return answer;
            }
        });

        // OCR can't be had: a plain stand-in for the bank card recognition service; any image gives the
        // sample card number of seed-apply.json. Form {api_key, api_secret, image_base64}, no envelope.
        server.on("10046", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject answer = new JSONObject();
                JSONArray cards = new JSONArray();
                if (image(request.getString("image_base64")) != null) {
                    JSONObject card = new JSONObject();
                    card.put("number", store.seed("apply").getJSONObject("ocrSample").getString("bank_card_number"));
                    cards.add(card);
                }
                answer.put("bank_cards", cards);
                return answer;
            }
        });
    }

    /**
     * The seed school of an id, or null
     */
    static JSONObject school(Store store, String eduId) {
        for (Object item : store.seed("apply").getJSONArray("schools")) {
            if (((JSONObject) item).getString("eduId").equals(eduId)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * The seed course of an id, or null; its school is in "school" of the copy answered
     */
    static JSONObject course(Store store, String coursewareId) {
        for (Object school : store.seed("apply").getJSONArray("schools")) {
            for (Object item : ((JSONObject) school).getJSONArray("courses")) {
                if (((JSONObject) item).getString("coursewareId").equals(coursewareId)) {
                    JSONObject course = (JSONObject) ((JSONObject) item).clone();
                    course.put("school", school);
                    return course;
                }
            }
        }
        return null;
    }

    /**
     * An amount in yuan with at most two decimals, or null when the text is none
     */
    static BigDecimal money(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.scale() > 2 ? null : amount.setScale(2, RoundingMode.UNNECESSARY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String plain(BigDecimal amount) {
        return amount == null ? null : amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Integer count(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BigDecimal feeRate(Store store) {
        return new BigDecimal(store.seed("apply").getString("feeRate"));
    }

    /**
     * Why a loan of these amounts is refused for the course, or null when it is allowed: the loan may
     * be neither above the deal amount nor above the course price (when the course has one)
     */
    static String amountRefusal(JSONObject course, String turnoverText, String loanText) {
        BigDecimal turnover = money(turnoverText);
        BigDecimal loan = money(loanText);
        if (turnover == null || loan == null) {
            return "请输入正确的金额";
        }
        if (loan.signum() <= 0) {
            return "申请金额必须大于0";
        }
        if (loan.compareTo(turnover) > 0) {
            return "申请金额不能大于成交金额";
        }
        BigDecimal price = money(course.getString("coursewarePrice"));
        if (price.signum() > 0 && loan.compareTo(price) > 0) {
            return "申请金额不能大于课程价格" + plain(price) + "元";
        }
        return null;
    }

    /**
     * Why an application is refused, or null: the course, applicant type, amounts and number of
     * installments must all be allowed
     */
    private static String applicationRefusal(Store store, JSONObject course, String identityInfo, String turnover,
                                             String loan, String stagesCount) {
        if (course == null) {
            return "课程不存在";
        }
        if (!course.getJSONArray("applyBy").contains(identityInfo)) {
            return "该课程不支持此报名身份";
        }
        String refusal = amountRefusal(course, turnover, loan);
        if (refusal != null) {
            return refusal;
        }
        return stageOptions(store, course).contains(count(stagesCount)) ? null : "请选择正确的分期期数";
    }

    /**
     * The numbers of installments the course allows: the seed options up to the course's most
     */
    static JSONArray stageOptions(Store store, JSONObject course) {
        JSONArray options = new JSONArray();
        for (Object count : store.seed("apply").getJSONArray("stageOptions")) {
            if ((Integer) count <= Integer.parseInt(course.getString("stagesCount"))) {
                options.add(count);
            }
        }
        return options;
    }

    /**
     * The repayment schedule of a loan: the fee is loan x rate per installment; principal and fee are
     * split evenly (rounded down to the fen) and the last installment takes what is left, so the
     * principals add up to the loan and the fees to the total fee
     */
    static JSONObject schedule(BigDecimal loan, int count, BigDecimal rate) {
        BigDecimal n = BigDecimal.valueOf(count);
        BigDecimal fee = loan.multiply(rate).multiply(n).setScale(2, RoundingMode.HALF_UP);
        BigDecimal principal = loan.divide(n, 2, RoundingMode.DOWN);
        BigDecimal eachFee = fee.divide(n, 2, RoundingMode.DOWN);
        JSONArray bills = new JSONArray();
        for (int i = 1; i <= count; i++) {
            BigDecimal p = i < count ? principal : loan.subtract(principal.multiply(BigDecimal.valueOf(count - 1)));
            BigDecimal f = i < count ? eachFee : fee.subtract(eachFee.multiply(BigDecimal.valueOf(count - 1)));
            JSONObject bill = new JSONObject();
            bill.put("index", String.valueOf(i));
            bill.put("eachPrincipal", p.toPlainString());
            bill.put("rateAmount", f.toPlainString());
            bills.add(bill);
        }
        JSONObject schedule = new JSONObject();
        schedule.put("rateAmount", fee.toPlainString());
        schedule.put("eachPaymentAmount", principal.add(eachFee).toPlainString());
        schedule.put("eachBillList", bills);
        return schedule;
    }

    /**
     * Writes the course, applicant and loan into an order, with its schedule when the number of
     * installments is known; the order is (again) an application in progress
     */
    private static void fill(Store store, JSONObject order, JSONObject course, String identityInfo, BigDecimal turnover,
                             BigDecimal loan, Integer count) {
        JSONObject school = course.getJSONObject("school");
        order.put("eduId", school.getString("eduId"));
        order.put("eduName", school.getString("eduName"));
        order.put("eduAddress", school.getString("eduAddress"));
        order.put("coursewareId", course.getString("coursewareId"));
        order.put("coursewareName", course.getString("coursewareName"));
        order.put("coursewarePrice", money(course.getString("coursewarePrice")));
        order.put("identityInfo", identityInfo);
        order.put("turnoverAmount", turnover);
        order.put("loanAmount", loan);
        order.put("feeRate", feeRate(store).toPlainString());
        order.put("status", 0);
        order.put("isRemit", "4");
        order.put("channelId", "2");
        if (count != null) {
            JSONObject schedule = schedule(loan, count, feeRate(store));
            order.put("stagesCount", count);
            order.put("eachPaymentAmount", schedule.getString("eachPaymentAmount"));
            order.put("eachBillList", schedule.getJSONArray("eachBillList"));
        }
    }

    /**
     * The order of that id when it is the user's, else null
     */
    private static JSONObject ownOrder(Store store, JSONObject user, String orderId) {
        JSONObject order = orderId == null ? null : store.orders.get(orderId);
        return order != null && user.getString("userId").equals(order.getString("userId")) ? order : null;
    }

    /**
     * A boolean step, done when the user or the order has it
     */
    private static boolean step(JSONObject user, JSONObject order, String name) {
        return user.getBooleanValue(name) || (order != null && order.getBooleanValue(name));
    }

    /**
     * The real-name step (a non-empty face) of the user or the order, or null
     */
    private static String face(JSONObject user, JSONObject order) {
        for (JSONObject record : new JSONObject[]{user, order}) {
            if (record != null && record.getString("face") != null && !record.getString("face").isEmpty()) {
                return record.getString("face");
            }
        }
        return null;
    }

    /**
     * The JSON object under a key of a record, or a new empty one (not yet put)
     */
    private static JSONObject record(JSONObject owner, String key) {
        JSONObject record = owner.getJSONObject(key);
        return record == null ? new JSONObject() : record;
    }

    /**
     * True for a yyyy-MM-dd date that is not before today
     */
    private static boolean notExpired(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return date != null && date.length() == 10 && format.format(new Date()).compareTo(format.format(format.parse(date))) <= 0;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The bytes of a base64 JPEG or PNG (line breaks allowed), or null
     */
    static byte[] image(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            boolean jpeg = bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
            boolean png = bytes.length > 4 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            return jpeg || png ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Whether an ID card image counts as the back: a stored photo keeps its kind; a new one is the
     * back when the last photo stored was a front
     */
    private static boolean isBack(Store store, byte[] image) {
        for (JSONObject photos : store.table("photos").values()) {
            for (String type : new String[]{"IDCARD_FACADE", "IDACRD_REVERSE"}) {
                String url = photos.getString(type);
                Store.StoredFile file = url == null ? null : store.file(url.substring(url.lastIndexOf('/') + 1));
                if (file != null && Arrays.equals(file.bytes, image)) {
                    return "IDACRD_REVERSE".equals(type);
                }
            }
        }
        JSONObject last = store.table("photoUploads").get("last");
        return last != null && "IDCARD_FACADE".equals(last.getString("imagetype"));
    }

    /**
     * The operator certification page: the user gives the phone's service password, the page posts it
     * to 10018 and then goes to the address the answer names (the app's return URL)
     */
    private static String operatorPage(String userId, String token, String phone) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>运营商认证</title></head><body style=\"font-size:15px;padding:16px\">"
                + "<p>手机号：" + (phone == null ? "" : phone) + "</p>"
                + "<p>请输入该手机号的运营商服务密码（6位数字）：</p>"
                + "<input id=\"pwd\" type=\"password\" maxlength=\"6\"> <button onclick=\"certify()\">认证</button>"
                + "<p id=\"msg\" style=\"color:#E84C3D\"></p><script>"
                + "function certify(){var x=new XMLHttpRequest();x.open('POST','/api/10018');"
                + "x.setRequestHeader('Content-Type','application/json; charset=utf-8');"
                + "x.onload=function(){var a=JSON.parse(x.responseText);"
                + "if(a.success){location.href=a.data.redirectUrl;}else{document.getElementById('msg').textContent=a.message;}};"
                + "x.send(JSON.stringify({userId:'" + userId + "',token:'" + token + "',"
                + "servicePassword:document.getElementById('pwd').value}));}"
                + "</script></body></html>";
    }
}
