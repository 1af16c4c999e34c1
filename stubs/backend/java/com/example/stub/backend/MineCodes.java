package com.example.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's codes for the personal center: bills, orders, cards, contracts and settings (area D).
 *
 * <p>Fields this area reads:
 * <ul>
 * <li>user (A) {@code userId}, {@code phone}; {@code bankCard} (C) {cardNum, phone} is the card of an order
 *   until 10035 changes it. Every user's credit line is seed-mine defaultQuota.</li>
 * <li>order (B) {@code orderId}, {@code userId}, {@code coursewareName}, {@code coursewarePrice},
 *   {@code eduId}, {@code eduName}, {@code eduAddress}, {@code loanAmount}, {@code stagesCount},
 *   {@code status} (int) and {@code isRemit} (String) as OrderAdapter reads them (isRemit "4" status 2 =
 *   approved by the review, waiting for the user to sign), {@code channelId} (String, "2" = bills paid
 *   in the app), {@code feeRate}, {@code eachBillList} (the schedule shown at application; else it is
 *   made from loanAmount, stagesCount and feeRate by ApplyCodes.schedule).</li>
 * <li>seed-apply {@code agreements} [{id, name, html}]: the templates 10055 fills in; the order's
 *   {@code XIEYI_FACADE} pages (B, 10011) are the agreement photos 10053 asks for.</li>
 * </ul>
 * Fields this area writes:
 * <ul>
 * <li>user {@code payPassword}: the six digits of the payment password (10038, 10031).</li>
 * <li>order {@code cancelled} true (10029): the order is left out of every list.</li>
 * <li>order {@code bills} (10030): the schedule, one entry per period {stage, planId, day (due,
 *   yyyy-MM-dd, monthly from the day of 10030), capital, serviceFee, paid (boolean), paidDay, paidAmount,
 *   paidLateFee}; late fees are counted at seed-mine lateFeeRate a day on overdue periods; on 10030 the
 *   order becomes isRemit "6" status 3 (repaying), and status 5 (settled) when every period is paid;
 *   {@code confirmedDay}; {@code contract} {fileName, fileurl}, the contract PDF served by putFile.</li>
 * <li>order {@code bankCard} {cardNum, phone} (10035); table("cardChanges") by requestno {requestno,
 *   userId, orderId, cardNo, phone} (10034). SMS codes of card changes have purpose "cardChange".</li>
 * </ul>
 * Codes: 10020 10021 10022 10023 10024 10025 10026 10027 10028 10029 10030 10031 10033 10034 10035
 * 10037 10038 10053 10055 10064.
 */
final class MineCodes {

    private MineCodes() {
    }

    static void register(BackendServer server) {
        // 账户额度: phone, what is due now, credit line and what is left of it.
        server.on("10037", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.users.get(request.getString("userid"));
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                double quota = store.seed("mine").getDoubleValue("defaultQuota");
                double due = 0;
                double owed = 0;
                for (JSONObject order : orders(store, user.getString("userId"))) {
                    JSONArray bills = order.getJSONArray("bills");
                    if (bills == null) {
                        continue;
                    }
                    JSONObject first = firstUnpaid(bills);
                    for (int i = 0; i < bills.size(); i++) {
                        JSONObject bill = bills.getJSONObject(i);
                        if (!bill.getBooleanValue("paid")) {
                            owed += bill.getDoubleValue("capital");
                            if (bill == first || overdueDays(bill) > 0) {
                                due += amount(store, bill);
                            }
                        }
                    }
                }
                JSONObject data = new JSONObject();
                data.put("phone", user.getString("phone"));
                data.put("repayMoney", cents(due));
                data.put("quota", cents(quota));
                data.put("availableQuota", cents(Math.max(0, quota - owed)));
                return Store.ok(data);
            }
        });
        // 订单列表
        server.on("10028", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                if (store.user(request) == null) {
                    return Store.fail("用户不存在");
                }
                JSONArray list = new JSONArray();
                for (JSONObject order : orders(store, request.getString("userId"))) {
                    JSONObject item = new JSONObject();
                    item.put("courseOrderId", order.getString("orderId"));
                    for (String key : new String[]{"coursewareName", "coursewarePrice", "eduId", "eduName", "eduAddress",
                            "status", "isRemit", "loanAmount", "stagesCount", "channelId"}) {
                        item.put(key, order.get(key));
                    }
                    list.add(item);
                }
                JSONObject data = new JSONObject();
                data.put("courseOrderList", list);
                return Store.ok(data);
            }
        });
        // 取消订单: only before the loan is confirmed.
        server.on("10029", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = ownOrder(store, request.getString("userId"), request.getString("orderId"));
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                if (order.containsKey("bills")) {
                    return Store.fail("订单已确认借款，不能取消");
                }
                order.put("cancelled", true);
                return Store.ok(null);
            }
        });
        // 是否需要上传协议照片
        server.on("10053", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.orders.get(request.getString("courseOrderId"));
                if (order == null || order.getBooleanValue("cancelled")) {
                    return Store.fail("订单不存在");
                }
                JSONObject answer = Store.ok(null);
                boolean uploaded = order.getJSONObject("XIEYI_FACADE") != null
                        && !order.getJSONObject("XIEYI_FACADE").isEmpty();
                answer.put("needxieyi", uploaded ? 0 : 1);
                answer.put("channelId", order.getIntValue("channelId"));
                return answer;
            }
        });
        // 支付学费协议: the chosen agreements (seed-apply) filled in with the order's figures.
        server.on("10055", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = ownOrder(store, request.getString("userId"), request.getString("courseOrderId"));
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                JSONArray ids = request.getJSONArray("protocolId");
                if (ids == null || ids.isEmpty()) {
                    return Store.fail("请选择协议");
                }
                JSONArray templates = store.seed("apply").getJSONArray("agreements");
                JSONArray list = new JSONArray();
                for (int i = 0; i < ids.size(); i++) {
                    JSONObject template = null;
                    for (int t = 0; t < templates.size(); t++) {
                        if (templates.getJSONObject(t).getString("id").equals(ids.getString(i))) {
                            template = templates.getJSONObject(t);
                        }
                    }
                    if (template == null) {
                        return Store.fail("协议不存在");
                    }
                    JSONObject item = new JSONObject();
                    item.put("text", fill(template.getString("html"), store, order));
                    list.add(item);
                }
                return Store.ok(list);
            }
        });
        // 确认借款: the order's schedule of periods and its contract are made here.
        server.on("10030", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = ownOrder(store, request.getString("userId"), request.getString("courseOrderId"));
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                if (order.containsKey("bills")) {
                    return Store.fail("该订单已确认借款");
                }
                if (!"4".equals(order.getString("isRemit")) || order.getIntValue("status") != 2) {
                    return Store.fail("订单尚未审核通过");
                }
                BigDecimal amount = order.getBigDecimal("loanAmount");
                int stages = order.getIntValue("stagesCount");
                if (amount == null || amount.signum() <= 0 || stages <= 0) {
                    return Store.fail("借款金额或期数有误");
                }
                BigDecimal rate = order.getBigDecimal("feeRate");
                JSONArray schedule = order.getJSONArray("eachBillList");
                if (schedule == null || schedule.size() != stages) {
                    schedule = ApplyCodes.schedule(amount, stages, rate).getJSONArray("eachBillList");
                }
                LocalDate today = LocalDate.now();
                JSONArray bills = new JSONArray();
                for (int i = 1; i <= stages; i++) {
                    JSONObject bill = new JSONObject();
                    bill.put("stage", i);
                    bill.put("planId", order.getString("orderId") + "-" + i);
                    bill.put("day", today.plusMonths(i).toString());
                    bill.put("capital", schedule.getJSONObject(i - 1).getDoubleValue("eachPrincipal"));
                    bill.put("serviceFee", schedule.getJSONObject(i - 1).getDoubleValue("rateAmount"));
                    bill.put("paid", false);
                    bills.add(bill);
                }
                order.put("bills", bills);
                order.put("confirmedDay", today.toString());
                order.put("isRemit", "6");
                order.put("status", 3);
                String name = "借款合同-" + order.getString("orderId") + ".pdf";
                JSONObject contract = new JSONObject();
                contract.put("fileName", name);
                contract.put("fileurl", store.putFile(order.getString("orderId") + "-contract.pdf", "application/pdf",
                        contractPdf(order, rate.doubleValue())));
                order.put("contract", contract);
                return Store.ok(null);
            }
        });
        // 账单: billType "1" orders with periods still to pay, "2" orders paid off.
        server.on("10020", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                if (store.user(request) == null) {
                    return Store.fail("用户不存在");
                }
                boolean history = "2".equals(request.getString("billType"));
                JSONArray list = new JSONArray();
                for (JSONObject order : orders(store, request.getString("userId"))) {
                    JSONArray bills = order.getJSONArray("bills");
                    if (bills == null || (firstUnpaid(bills) == null) != history) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    item.put("courseOrderId", order.getString("orderId"));
                    item.put("coursewareName", order.getString("coursewareName"));
                    item.put("eduName", order.getString("eduName"));
                    item.put("stagesCount", order.getString("stagesCount"));
                    if (!history) {
                        item.put("channelId", order.getString("channelId"));
                        item.put("isRemit", order.getString("isRemit"));
                        item.put("stagesBillList", periods(store, bills, false));
                    }
                    list.add(item);
                }
                JSONObject data = new JSONObject();
                data.put("billList", list);
                return Store.ok(data);
            }
        });
        // 某订单的账单: type "1" periods still to pay, "2" periods paid.
        server.on("10022", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = ownOrder(store, request.getString("userId"), request.getString("courseOrderId"));
                if (order == null || !order.containsKey("bills")) {
                    return Store.fail("订单不存在");
                }
                JSONObject data = new JSONObject();
                data.put("courseOrderId", order.getString("orderId"));
                data.put("stagesCount", order.getIntValue("stagesCount"));
                data.put("elecSignUrl", order.getJSONObject("contract").getString("fileurl"));
                data.put("stagesBillList", periods(store, order.getJSONArray("bills"), "2".equals(request.getString("type"))));
                return Store.ok(data);
            }
        });
        // 一次性结清金额, by the planId of any period of the order.
        server.on("10021", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = orderOfPlan(store, request.getString("planId"));
                if (order == null) {
                    return Store.fail("账单不存在");
                }
                JSONArray bills = order.getJSONArray("bills");
                if (firstUnpaid(bills) == null) {
                    return Store.fail("账单已结清");
                }
                return Store.ok(settlement(store, bills));
            }
        });
        // 还款: 10025 a period on or after its due day, 10026 a period before it (same rule: the
        // period psperdno must be the earliest unpaid one).
        BackendServer.Handler repay = new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null || !order.containsKey("bills") || order.getBooleanValue("cancelled")) {
                    return Store.fail("订单不存在");
                }
                JSONArray bills = order.getJSONArray("bills");
                JSONObject first = firstUnpaid(bills);
                if (first == null) {
                    return Store.fail("账单已结清");
                }
                if (!first.getString("stage").equals(request.getString("psperdno"))) {
                    return Store.fail("请先还第" + first.getIntValue("stage") + "期");
                }
                double late = lateFee(store, first);
                markPaid(first, amount(store, first), late);
                if (firstUnpaid(bills) == null) {
                    order.put("status", 5);
                }
                return Store.ok(null);
            }
        };
        server.on("10025", repay);
        server.on("10026", repay);
        // 一次性结清: every unpaid period, with the settlement fee on the first.
        server.on("10027", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null || !order.containsKey("bills") || order.getBooleanValue("cancelled")) {
                    return Store.fail("订单不存在");
                }
                JSONArray bills = order.getJSONArray("bills");
                if (firstUnpaid(bills) == null) {
                    return Store.fail("账单已结清");
                }
                JSONObject settlement = settlement(store, bills);
                boolean first = true;
                for (int i = 0; i < bills.size(); i++) {
                    JSONObject bill = bills.getJSONObject(i);
                    if (bill.getBooleanValue("paid")) {
                        continue;
                    }
                    double late = lateFee(store, bill);
                    // The first unpaid period carries its service fee and the settlement fee; later
                    // periods only their principal.
                    double paid = bill.getDoubleValue("capital") + late
                            + (first ? bill.getDoubleValue("serviceFee") + settlement.getDoubleValue("repaymentFee") : 0);
                    markPaid(bill, paid, late);
                    first = false;
                }
                order.put("status", 5);
                store.log("order " + order.getString("orderId") + " settled: " + settlement.getDoubleValue("totalMoney"));
                return Store.ok(null);
            }
        });
        // 是否设置了支付密码
        server.on("10023", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONObject data = new JSONObject();
                data.put("isPwdNull", !user.containsKey("payPassword"));
                return Store.ok(data);
            }
        });
        // 验证支付密码: the app sends the MD5 of the six digits.
        server.on("10024", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                if (!user.containsKey("payPassword")) {
                    return Store.fail("请先设置支付密码");
                }
                if (!md5(user.getString("payPassword")).equals(request.getString("password"))) {
                    return Store.fail("支付密码错误");
                }
                return Store.ok(null);
            }
        });
        // 设置支付密码
        server.on("10038", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                String password = request.getString("password");
                if (!sixDigits(password) || !password.equals(request.getString("repassword"))) {
                    return Store.fail("请输入两次相同的6位数字密码");
                }
                user.put("payPassword", password);
                return Store.ok(null);
            }
        });
        // 重置支付密码: with the SMS code sent to the user's phone (10032, purpose "login").
        server.on("10031", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                String phone = request.getString("phone");
                if (user == null || phone == null || !phone.equals(user.getString("phone"))) {
                    return Store.fail("手机号与账户不符");
                }
                String password = request.getString("password");
                if (!sixDigits(password)) {
                    return Store.fail("请输入6位数字密码");
                }
                if (!store.checkSms("login", phone, request.getString("code"))) {
                    return Store.fail("验证码错误");
                }
                user.put("payPassword", password);
                return Store.ok(null);
            }
        });
        // 银行卡列表: the card of every order whose loan is confirmed.
        server.on("10033", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONArray list = new JSONArray();
                for (JSONObject order : orders(store, user.getString("userId"))) {
                    JSONObject card = order.containsKey("bankCard") ? order.getJSONObject("bankCard") : user.getJSONObject("bankCard");
                    if (!order.containsKey("bills") || card == null) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    item.put("orderId", order.getString("orderId"));
                    item.put("cardNo", card.getString("cardNum"));
                    item.put("cardName", bankName(store, card.getString("cardNum")));
                    item.put("eduName", order.getString("eduName"));
                    item.put("coursewareName", order.getString("coursewareName"));
                    item.put("stagesCount", order.getIntValue("stagesCount"));
                    list.add(item);
                }
                return Store.ok(list);
            }
        });
        // 换卡短信验证码
        server.on("10034", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = ownOrder(store, request.getString("userId"), request.getString("orderId"));
                if (order == null || !order.containsKey("bills")) {
                    return Store.fail("订单不存在");
                }
                String cardNo = request.getString("cardNo");
                String phone = request.getString("linkPhone");
                if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
                    return Store.fail("银行卡号有误");
                }
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return Store.fail("手机号有误");
                }
                JSONObject change = new JSONObject();
                change.put("requestno", store.newId("CARD"));
                change.put("userId", order.getString("userId"));
                change.put("orderId", order.getString("orderId"));
                change.put("cardNo", cardNo);
                change.put("phone", phone);
                store.table("cardChanges").put(change.getString("requestno"), change);
                store.sendSms("cardChange", phone);
                JSONObject data = new JSONObject();
                data.put("requestno", change.getString("requestno"));
                return Store.ok(data);
            }
        });
        // 换卡: the card and phone of the code request, with its code.
        server.on("10035", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject change = request.getString("requestno") == null ? null
                        : store.table("cardChanges").get(request.getString("requestno"));
                if (change == null || !change.getString("orderId").equals(request.getString("orderId"))
                        || !change.getString("cardNo").equals(request.getString("cardNo"))
                        || !change.getString("phone").equals(request.getString("phone"))) {
                    return Store.fail("请先获取验证码");
                }
                if (!store.checkSms("cardChange", change.getString("phone"), request.getString("code"))) {
                    return Store.fail("验证码错误");
                }
                JSONObject card = new JSONObject();
                card.put("cardNum", change.getString("cardNo"));
                card.put("phone", change.getString("phone"));
                store.orders.get(change.getString("orderId")).put("bankCard", card);
                store.table("cardChanges").remove(change.getString("requestno"));
                return Store.ok(null);
            }
        });
        // 借款合同
        server.on("10064", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                if (store.user(request) == null) {
                    return Store.fail("用户不存在");
                }
                JSONArray list = new JSONArray();
                for (JSONObject order : orders(store, request.getString("userId"))) {
                    JSONObject contract = order.getJSONObject("contract");
                    if (contract != null) {
                        JSONObject item = new JSONObject();
                        item.put("id", order.getString("orderId"));
                        item.put("fileName", contract.getString("fileName"));
                        item.put("fileurl", contract.getString("fileurl"));
                        list.add(item);
                    }
                }
                return Store.ok(list);
            }
        });
    }

    /**
     * The user's orders that are not cancelled
     */
    private static List<JSONObject> orders(Store store, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : store.orders.values()) {
            if (order.getString("userId").equals(userId) && !order.getBooleanValue("cancelled")) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * The order if it exists, is not cancelled and belongs to the user, else null
     */
    private static JSONObject ownOrder(Store store, String userId, String orderId) {
        JSONObject order = orderId == null ? null : store.orders.get(orderId);
        if (order == null || order.getBooleanValue("cancelled") || !order.getString("userId").equals(userId)) {
            return null;
        }
        return order;
    }

    private static JSONObject orderOfPlan(Store store, String planId) {
        for (JSONObject order : store.orders.values()) {
            JSONArray bills = order.getJSONArray("bills");
            for (int i = 0; bills != null && i < bills.size(); i++) {
                if (bills.getJSONObject(i).getString("planId").equals(planId)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static JSONObject firstUnpaid(JSONArray bills) {
        for (int i = 0; i < bills.size(); i++) {
            if (!bills.getJSONObject(i).getBooleanValue("paid")) {
                return bills.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Days an unpaid period is past its due day (0 when not due yet or paid)
     */
    private static long overdueDays(JSONObject bill) {
        if (bill.getBooleanValue("paid")) {
            return 0;
        }
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(bill.getString("day")), LocalDate.now()));
    }

    /**
     * Late fee of a period: a daily rate (seed-mine lateFeeRate) on its principal and service fee
     */
    private static double lateFee(Store store, JSONObject bill) {
        return cents(overdueDays(bill) * store.seed("mine").getDoubleValue("lateFeeRate")
                * (bill.getDoubleValue("capital") + bill.getDoubleValue("serviceFee")));
    }

    /**
     * What a period costs today: principal, service fee and late fee
     */
    private static double amount(Store store, JSONObject bill) {
        return cents(bill.getDoubleValue("capital") + bill.getDoubleValue("serviceFee") + lateFee(store, bill));
    }

    private static void markPaid(JSONObject bill, double paid, double late) {
        bill.put("paid", true);
        bill.put("paidDay", LocalDate.now().toString());
        bill.put("paidAmount", cents(paid));
        bill.put("paidLateFee", late);
    }

    /**
     * Periods as the app's StagesBillListBean: the unpaid ones, or the paid ones as they were paid
     */
    private static JSONArray periods(Store store, JSONArray bills, boolean paid) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < bills.size(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (bill.getBooleanValue("paid") != paid) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("planId", bill.getString("planId"));
            item.put("repaymentStages", bill.getIntValue("stage"));
            item.put("capitalMoney", String.valueOf(bill.getDoubleValue("capital")));
            item.put("serviceFee", bill.getDoubleValue("serviceFee"));
            if (paid) {
                item.put("repaymentDay", bill.getString("paidDay"));
                item.put("repaymentAmount", bill.getDoubleValue("paidAmount"));
                item.put("lateFee", bill.getDoubleValue("paidLateFee"));
                item.put("isOverdue", 0);
            } else {
                item.put("repaymentDay", bill.getString("day"));
                item.put("repaymentAmount", amount(store, bill));
                item.put("lateFee", lateFee(store, bill));
                item.put("isOverdue", overdueDays(bill) > 0 ? 1 : 0);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Settling now: the unpaid principal, the current period's service fee, late fees, and the
     * settlement fee (seed-mine settleFeeRate on the unpaid principal) instead of later service fees.
     */
    private static JSONObject settlement(Store store, JSONArray bills) {
        double capital = 0;
        double late = 0;
        for (int i = 0; i < bills.size(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (!bill.getBooleanValue("paid")) {
                capital += bill.getDoubleValue("capital");
                late += lateFee(store, bill);
            }
        }
        double service = firstUnpaid(bills).getDoubleValue("serviceFee");
        double fee = cents(capital * store.seed("mine").getDoubleValue("settleFeeRate"));
        JSONObject data = new JSONObject();
        data.put("nativeMoney", cents(capital));
        data.put("paidMoney", service);
        data.put("overMoney", cents(late));
        data.put("repaymentFee", fee);
        data.put("totalMoney", cents(capital + service + late + fee));
        return data;
    }

    /**
     * An agreement template with every {field} of the order, and {phone} of its user, filled in
     */
    private static String fill(String template, Store store, JSONObject order) {
        JSONObject user = store.users.get(order.getString("userId"));
        String text = template.replace("{phone}", user == null ? "" : user.getString("phone"));
        for (Map.Entry<String, Object> field : order.entrySet()) {
            if (field.getValue() instanceof String || field.getValue() instanceof Number) {
                text = text.replace("{" + field.getKey() + "}", String.valueOf(field.getValue()));
            }
        }
        return text;
    }

    /**
     * Bank of a card number by its first digits (seed-mine cardBins), or a plain name
     */
    private static String bankName(Store store, String cardNo) {
        for (Map.Entry<String, Object> bin : store.seed("mine").getJSONObject("cardBins").entrySet()) {
            if (cardNo != null && cardNo.startsWith(bin.getKey())) {
                return (String) bin.getValue();
            }
        }
        return "银行卡";
    }

    /**
     * A one-page PDF with the order's loan terms
     */
    private static byte[] contractPdf(JSONObject order, double rate) {
        String text = "BT /F1 14 Tf 50 780 Td (Loan contract) Tj 0 -28 Td /F1 11 Tf"
                + " (Order: " + order.getString("orderId") + ") Tj 0 -18 Td"
                + " (Amount: " + String.format("%.2f", order.getDoubleValue("loanAmount")) + ") Tj 0 -18 Td"
                + " (Periods: " + order.getIntValue("stagesCount") + ") Tj 0 -18 Td"
                + " (Monthly service fee rate: " + rate + ") Tj 0 -18 Td"
                + " (Signed: " + order.getString("confirmedDay") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static boolean sixDigits(String password) {
        return password != null && password.matches("\\d{6}");
    }

    /**
     * Lower-case hex MD5, as the app sends the payment password
     */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
