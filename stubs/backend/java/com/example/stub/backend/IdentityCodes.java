package com.example.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend stand-in's codes for identity checks, photos, liveness, bank-card authorisation and forms (area C).
 *
 * <p>Fields this area keeps (other areas read them):
 * <ul>
 * <li>Steps, on the user and, when the request names an order, on that order too (the names of the
 * 10005 answer, PerfectInformationRes.DataBean):
 *   {@code face} String, URL of the liveness best image once the liveness check passed (10063), absent before;
 *   {@code identity} boolean, the bank-card authorisation was saved (10059) (the "card" step);
 *   {@code more} boolean, the basic information was saved (10015);
 *   {@code contact} boolean, the contacts were saved (10017).</li>
 * <li>user {@code idCard}: the identity held for the user, {name, idcardNumber, gender, nationality, birth,
 *   address, issuedBy, validDateStart, validDateEnd (yyyy-MM-dd)}; written by 10048 and 10059, or taken
 *   from the ID register of seed-identity.json ("idCards" by the user's phone) the first time it is needed.</li>
 * <li>user {@code bankCard}: the authorised card, {cardNum, phone, agrmno, name, idNum} (10059).</li>
 * <li>user {@code basicInfo}: the basic information of 10015 (the ChangeInformationRes.DataBean fields);
 *   its {@code identityInfo} comes from the order's {@code identityInfo} when B keeps one.</li>
 * <li>user {@code contacts}: [{rank, relationType, relationTypeStr, name, phone}] (10017).</li>
 * <li>order {@code idFront}, {@code idBack}: served URLs of the ID photos of 10060.</li>
 * <li>table("livenessTokens") by token: {token, orderId, idcardName, idcardNumber, used}.</li>
 * <li>table("cardSigning") by srcreqsn: {srcreqsn, userId, accountNo, accountName, idNo, tel, agrmno}.</li>
 * </ul>
 * Codes: 10014 10015 10016 (contacts load) 10017 (contacts save) 10048 10049 10057 10058 10059 10060
 * 10061 10062 10063.
 */
final class IdentityCodes {

    private IdentityCodes() {
    }

    static void register(BackendServer server) {
        // 身份证照片上传: the request carries no side, so the photos of an order are taken in the
        // order the app sends them: a front, then a back; a photo after a complete pair starts a new pair.
        server.on("10060", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                byte[] image = ApplyCodes.image(request.getString("image"));
                if (image == null) {
                    return Store.fail("照片质量分太低，需重新识别。");
                }
                boolean front = order.getString("idFront") == null || order.getString("idBack") != null;
                String side = front ? "front" : "back";
                String url = store.putFile(store.newId("idcard-") + "-" + side + ".jpg", "image/jpeg", image);
                if (front) {
                    order.put("idFront", url);
                    order.remove("idBack");
                } else {
                    order.put("idBack", url);
                }
                JSONObject data = new JSONObject();
                data.put("side", side);
                data.put("url", url);
                return Store.ok(data);
            }
        });
        // 身份证识别信息. OCR can't be had: this stand-in answers the identity held for the user
        // (user idCard, or the ID register of seed-identity.json by phone) with the order's two photos.
        server.on("10061", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                if (order.getString("idFront") == null || order.getString("idBack") == null) {
                    return Store.fail("请先拍摄身份证人像面和国徽面");
                }
                JSONObject idCard = idCard(store, store.users.get(order.getString("userId")));
                if (idCard == null) {
                    return Store.fail("照片识别信息获取失败，需要重新获取");
                }
                JSONObject data = (JSONObject) idCard.clone();
                data.put("frontImage", order.getString("idFront"));
                data.put("backImage", order.getString("idBack"));
                return Store.ok(data);
            }
        });
        // 活体检测token: bound to the order and to the name and ID number to compare with.
        server.on("10062", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                if (order == null) {
                    return Store.fail("订单不存在");
                }
                String name = request.getString("idcardName");
                String number = request.getString("idcardNumber");
                if (isEmpty(name) || isEmpty(number)) {
                    return Store.fail("请先核对身份证姓名和号码");
                }
                JSONObject idCard = idCard(store, store.users.get(order.getString("userId")));
                if (idCard != null && (!name.equals(idCard.getString("name")) || !number.equals(idCard.getString("idcardNumber")))) {
                    return Store.fail("姓名与身份证号不符");
                }
                JSONObject token = new JSONObject();
                token.put("token", UUID.randomUUID().toString().replace("-", ""));
                token.put("orderId", order.getString("orderId"));
                token.put("idcardName", name);
                token.put("idcardNumber", number);
                token.put("used", false);
                store.table("livenessTokens").put(token.getString("token"), token);
                return Store.ok(token.getString("token"));
            }
        });
        // 动作活体检测结果. The liveness comparison service can't be had: this stand-in checks that
        // the detection package belongs to a token it issued for this order, unused, keeps the
        // package's best image and reports the confidence of seed-identity.json.
        server.on("10063", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject order = store.order(request);
                JSONObject token = store.table("livenessTokens").get(request.getString("bizToken"));
                if (order == null || token == null || !order.getString("orderId").equals(token.getString("orderId"))) {
                    return Store.fail("活体检测token无效，请重新检测");
                }
                if (token.getBooleanValue("used")) {
                    return Store.fail("活体检测token已使用，请重新检测");
                }
                JSONObject detection = null;
                byte[] packed = decode(request.getString("megliveData"));
                if (packed != null) {
                    try {
                        detection = JSON.parseObject(new String(packed, StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        detection = null;
                    }
                }
                if (detection == null || !token.getString("token").equals(detection.getString("bizToken"))) {
                    return Store.fail("活体检测数据与token不符，请重新检测");
                }
                byte[] imageBest = decode(detection.getString("imageBest"));
                if (imageBest == null || imageBest.length == 0) {
                    return Store.fail("活体检测未通过，请重新检测");
                }
                token.put("used", true);
                String url = store.putFile(store.newId("face-") + ".jpg", "image/jpeg", imageBest);
                recordStep(store.users.get(order.getString("userId")), order, "face", url);
                JSONObject data = new JSONObject();
                data.put("imageBest", url);
                data.put("confidence", store.seed("identity").getString("livenessConfidence"));
                return Store.ok(data);
            }
        });
        // 提交身份证信息
        server.on("10048", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                if (isEmpty(request.getString("username")) || isEmpty(request.getString("idno"))
                        || isEmpty(request.getString("address")) || isEmpty(request.getString("validateEnd"))) {
                    return Store.fail("请填写完整信息");
                }
                JSONObject idCard = idCard(store, user);
                if (idCard == null) {
                    idCard = new JSONObject();
                    user.put("idCard", idCard);
                }
                idCard.put("name", request.getString("username"));
                idCard.put("idcardNumber", request.getString("idno"));
                idCard.put("address", request.getString("address"));
                idCard.put("validDateEnd", request.getString("validateEnd"));
                return Store.ok(null);
            }
        });
        // 查询用户认证信息以及所绑卡信息
        server.on("10049", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONObject data = new JSONObject();
                JSONObject idCard = idCard(store, user);
                if (idCard != null) {
                    data.put("name", idCard.getString("name"));
                    data.put("idNum", idCard.getString("idcardNumber"));
                    data.put("idNumValidDateEnd", idCard.getString("validDateEnd"));
                    data.put("address", idCard.getString("address"));
                }
                JSONObject bankCard = user.getJSONObject("bankCard");
                data.put("bankCard", bankCard == null ? null : bankCard.getString("cardNum"));
                data.put("phone", bankCard == null ? user.getString("phone") : bankCard.getString("phone"));
                return Store.ok(data);
            }
        });
        // 四要素验证: an already signed card answers its agreement number, any other card gets an
        // SMS code to the reserved phone and a serial number to confirm it with (10058).
        server.on("10057", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                String accountNo = request.getString("accountNo");
                String accountName = request.getString("accountName");
                String idNo = request.getString("idNo");
                String tel = request.getString("tel");
                if (isEmpty(accountNo) || isEmpty(accountName) || isEmpty(idNo) || isEmpty(tel)) {
                    return Store.fail("请填写完整信息");
                }
                if (!accountNo.matches("\\d{16,19}") || !luhn(accountNo)) {
                    return Store.fail("银行卡号有误");
                }
                if (!idNo.matches("\\d{17}[\\dX]")) {
                    return Store.fail("身份证号有误");
                }
                if (!tel.matches("1\\d{10}")) {
                    return Store.fail("手机号有误");
                }
                JSONObject idCard = idCard(store, user);
                if (idCard != null && (!accountName.equals(idCard.getString("name")) || !idNo.equals(idCard.getString("idcardNumber")))) {
                    return Store.fail("姓名与身份证号不符");
                }
                JSONObject data = new JSONObject();
                JSONObject bankCard = user.getJSONObject("bankCard");
                if (bankCard != null && accountNo.equals(bankCard.getString("cardNum")) && tel.equals(bankCard.getString("phone"))) {
                    data.put("agrmno", bankCard.getString("agrmno"));
                    return Store.ok(data);
                }
                JSONObject signing = new JSONObject();
                signing.put("srcreqsn", store.newId("SRC"));
                signing.put("userId", user.getString("userId"));
                signing.put("accountNo", accountNo);
                signing.put("accountName", accountName);
                signing.put("idNo", idNo);
                signing.put("tel", tel);
                store.table("cardSigning").put(signing.getString("srcreqsn"), signing);
                store.sendSms("card", tel);
                data.put("srcreqsn", signing.getString("srcreqsn"));
                return Store.ok(data);
            }
        });
        // 校验四要素验证码 → 协议号
        server.on("10058", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject signing = store.table("cardSigning").get(request.getString("srcreqsn"));
                if (signing == null || !signing.getString("userId").equals(request.getString("userId"))) {
                    return Store.fail("验证流水不存在，请重新获取验证码");
                }
                if (!store.checkSms("card", signing.getString("tel"), request.getString("vercode"))) {
                    return Store.fail("验证码错误");
                }
                signing.put("agrmno", store.newId("AGR"));
                JSONObject data = new JSONObject();
                data.put("agrmno", signing.getString("agrmno"));
                return Store.ok(data);
            }
        });
        // 提交认证信息: saves the card signed with 10057/10058 and records the card step.
        server.on("10059", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                String cardNum = request.getString("cardNum");
                String phone = request.getString("phone");
                String agrmno = null;
                JSONObject bankCard = user.getJSONObject("bankCard");
                if (bankCard != null && bankCard.getString("cardNum").equals(cardNum) && bankCard.getString("phone").equals(phone)) {
                    agrmno = bankCard.getString("agrmno");
                }
                for (JSONObject signing : store.table("cardSigning").values()) {
                    if (signing.getString("agrmno") != null && signing.getString("userId").equals(user.getString("userId"))
                            && signing.getString("accountNo").equals(cardNum) && signing.getString("tel").equals(phone)) {
                        agrmno = signing.getString("agrmno");
                    }
                }
                if (agrmno == null) {
                    return Store.fail("请先完成银行卡验证");
                }
                bankCard = new JSONObject();
                bankCard.put("cardNum", cardNum);
                bankCard.put("phone", phone);
                bankCard.put("agrmno", agrmno);
                bankCard.put("name", request.getString("name"));
                bankCard.put("idNum", request.getString("idNum"));
                user.put("bankCard", bankCard);
                if (idCard(store, user) == null) {
                    JSONObject idCard = new JSONObject();
                    idCard.put("name", request.getString("name"));
                    idCard.put("idcardNumber", request.getString("idNum"));
                    idCard.put("validDateEnd", request.getString("idNumValidDateEnd"));
                    user.put("idCard", idCard);
                }
                recordStep(user, store.order(request), "identity", true);
                return Store.ok(null);
            }
        });
        // 基本信息查询: what 10015 saved, with the applicant's identity of the order.
        server.on("10014", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONObject basicInfo = user.getJSONObject("basicInfo");
                JSONObject data = basicInfo == null ? new JSONObject() : (JSONObject) basicInfo.clone();
                JSONObject order = store.order(request);
                if (order != null && order.getString("identityInfo") != null) {
                    data.put("identityInfo", order.getString("identityInfo"));
                }
                return Store.ok(data);
            }
        });
        // 提交基本信息 → step "more"
        server.on("10015", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                for (String key : new String[]{"monthEarning", "indivedu", "indivmarital", "pptyinfo", "positionopt",
                        "liveProvince", "liveCity", "liveDistrict", "liveDistrictid", "liveAddress"}) {
                    if (isEmpty(request.getString(key))) {
                        return Store.fail("请填写完整信息");
                    }
                }
                JSONObject basicInfo = new JSONObject();
                for (String key : new String[]{"monthEarning", "indivedu", "indivmarital", "pptyinfo", "positionopt",
                        "liveProvince", "liveCity", "liveDistrict", "liveDistrictid", "liveAddress", "workCompany",
                        "workProvince", "workCity", "workDistrict", "workDistrictid", "workAddress", "childIdname",
                        "schoolStartDate"}) {
                    basicInfo.put(key, request.getString(key));
                }
                JSONObject order = store.order(request);
                if (order != null && order.getString("identityInfo") != null) {
                    basicInfo.put("identityInfo", order.getString("identityInfo"));
                }
                user.put("basicInfo", basicInfo);
                recordStep(user, order, "more", true);
                return Store.ok(null);
            }
        });
        // 联系人查询
        server.on("10016", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONArray contacts = user.getJSONArray("contacts");
                return Store.ok(contacts == null ? new JSONArray() : contacts);
            }
        });
        // 提交联系人 → step "contact": a family and a friend contact, a course counselor when both
        // of its fields are given; every phone different and none the user's own.
        server.on("10017", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                JSONObject user = store.user(request);
                if (user == null) {
                    return Store.fail("用户不存在");
                }
                JSONObject relationTypes = store.seed("identity").getJSONObject("relationTypes");
                JSONArray contacts = new JSONArray();
                Set<String> ranks = new HashSet<>();
                Set<String> phones = new HashSet<>();
                JSONArray given = request.getJSONArray("contactInfo");
                for (int i = 0; given != null && i < given.size(); i++) {
                    JSONObject contact = given.getJSONObject(i);
                    String rank = contact.getString("rank");
                    String phone = contact.getString("phone");
                    if ("3".equals(rank) && isEmpty(contact.getString("name")) && isEmpty(phone)) {
                        continue;
                    }
                    if (isEmpty(contact.getString("name")) || isEmpty(phone) || !relationTypes.containsKey(contact.getString("relationType"))) {
                        return Store.fail("请填写完整信息");
                    }
                    if (!phone.matches("1\\d{10}")) {
                        return Store.fail("手机号有误");
                    }
                    if (phone.equals(user.getString("phone"))) {
                        return Store.fail("所填号码不能和登录号码一致");
                    }
                    if (!phones.add(phone)) {
                        return Store.fail("所填号码不能一致");
                    }
                    ranks.add(rank);
                    JSONObject saved = new JSONObject();
                    saved.put("rank", rank);
                    saved.put("relationType", contact.getString("relationType"));
                    saved.put("relationTypeStr", relationTypes.getString(contact.getString("relationType")));
                    saved.put("name", contact.getString("name"));
                    saved.put("phone", phone);
                    contacts.add(saved);
                }
                if (!ranks.contains("1") || !ranks.contains("2")) {
                    return Store.fail("请填写完整信息");
                }
                user.put("contacts", contacts);
                recordStep(user, store.order(request), "contact", true);
                return Store.ok(null);
            }
        });
    }

    /**
     * The identity held for the user: the user's idCard, else the ID register entry of the
     * user's phone (then kept as the user's idCard); null when there is none.
     */
    static JSONObject idCard(Store store, JSONObject user) {
        if (user == null) {
            return null;
        }
        JSONObject idCard = user.getJSONObject("idCard");
        if (idCard == null) {
            JSONObject registered = store.seed("identity").getJSONObject("idCards").getJSONObject(user.getString("phone"));
            if (registered != null) {
                idCard = (JSONObject) registered.clone();
                user.put("idCard", idCard);
            }
        }
        return idCard;
    }

    /**
     * Records a step on the user and on the order, each when present.
     */
    static void recordStep(JSONObject user, JSONObject order, String step, Object value) {
        for (Map<String, Object> record : new JSONObject[]{user, order}) {
            if (record != null) {
                record.put(step, value);
            }
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Base64 decoded (line breaks allowed), null when absent or not base64
     */
    static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The Luhn check digit test of bank card numbers
     */
    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
