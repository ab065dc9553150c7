package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import backend.Store.Comment;
import backend.Store.Msg;
import backend.Store.Order;
import backend.Store.PayAccount;
import backend.Store.Payment;
import backend.Store.Price;
import backend.Store.Project;
import backend.Store.Upload;
import backend.Store.User;

/**
 * The replacement backend's endpoints: one method per tourApp/ path, each reading the query
 * parameters and answering from the Store (result 0, or result 1 with the reason in msg).
 */
final class Api {

    /** A refused request: answered with result 1 and this message. */
    private static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private static final String[] TYPES = {"全部", "休闲", "风俗", "历史", "审美"};
    private static final String SERVICE_PHONE = "0888-5123456";
    private static final String WARM_PROMPT = "请携带有效身份证件，按约定时间到达集合地点；高原地区注意防晒保暖。";
    private static final List<String> UNSUBSCRIBES = Arrays.asList(
            "出行前7天以上退订，全额退款；",
            "出行前3至7天退订，退还订金的50%；",
            "出行前3天内退订，订金不予退还。");

    private final Store s;
    private final Random random = new Random();

    Api(Store store) {
        this.s = store;
    }

    /** The answer to tourApp/name, or null when there is no such endpoint. */
    JsonObject call(String name, Map<String, String> p, List<Upload> files) {
        startTrips();
        try {
            JsonObject answer = answer(name, p, files);
            if (answer != null && !answer.has("result")) {
                answer.addProperty("result", 0);
                answer.addProperty("msg", "");
            }
            return answer;
        } catch (Refused e) {
            return obj("result", 1, "msg", e.getMessage());
        }
    }

    private JsonObject answer(String name, Map<String, String> p, List<Upload> files) {
        switch (name) {
            case "login": return login(p);
            case "getAuthcode": return authcode(p);
            case "regist": return register(p);
            case "findPassByEmail": return findPassByEmail(p);
            case "findPassByPhonenum": return findPassByPhone(p);
            case "modifyPhonenum": return modifyPhone(p);
            case "emailAuth": return emailAuth(p);
            case "identityAuth": return identityAuth(p);
            case "updateUserInfo": return updateUserInfo(p);
            case "logout": return ok("已退出登录");
            case "submitPushFlag": return pushFlag(p);
            case "discovery": return discovery();
            case "moreDiscovery": return moreDiscovery(p);
            case "guideFilter": return guideFilter(p);
            case "projectDetail": return projectDetail(p);
            case "isCollect": return obj("collect", collected(str(p, "userid"), str(p, "projectid")) ? 1 : 0);
            case "collect": return collect(p);
            case "myCollect": return myCollect(p);
            case "support": return support(p);
            case "submitTrade": return submitTrade(p);
            case "guideTradeDetail": return tradeDetail(p);
            case "myTrade": return trades(p, false);
            case "guideMyTrade": return trades(p, true);
            case "guideDealTrade": return dealTrade(p);
            case "cancelTrade": return cancelTrade(p);
            case "orderComplete": return orderComplete(p);
            case "placeOrder": return placeOrder(p);
            case "payValidate": return payValidate(p);
            case "writeComment": return writeComment(p);
            case "moreComment": return moreComment(p);
            case "commentManage": return commentManage(p);
            case "saveReply": return saveReply(p);
            case "listMessage": return listMessage(p);
            case "readMessage": return readMessage(p);
            case "completePersonInfo": return completePersonInfo(p);
            case "guideAuth": return guideAuth(p);
            case "completePay": return completePay(p);
            case "listPay": return listPay(p);
            case "modifyDefaultPay": return modifyDefaultPay(p);
            case "removePay": return removePay(p);
            case "completePic": return completePic(p);
            case "completeInfoSubmit": return completeInfoSubmit(p);
            case "guideProject": return guideProject(p);
            case "projectUp": return projectStatus(p, true);
            case "projectDown": return projectStatus(p, false);
            case "saveFeelback": return feedback(p);
            case "uploadPic": return upload(files);
            case "getVersion": return obj("versiondata", obj("update", 0, "titletext", "", "describe", "已是最新版本", "url", ""));
            default: return null;
        }
    }

    // ---- account ----

    private JsonObject login(Map<String, String> p) {
        if ("1".equals(str(p, "logintype"))) {
            String unionid = need(p, "unionid", "微信授权失败，请重试");
            for (User u : s.users.values()) {
                if (unionid.equals(u.unionid)) {
                    u.thirdToken = str(p, "thirdToken");
                    return user(u, "登录成功");
                }
            }
            return ok("请绑定手机号");
        }
        String phone = need(p, "phonenumber", "请输入账号");
        String password = need(p, "password", "请输入密码");
        User u = s.userByPhone(phone);
        if (u == null) {
            throw new Refused("该账号未注册");
        }
        if (!password.equals(u.password)) {
            throw new Refused("密码错误");
        }
        return user(u, "登录成功");
    }

    private JsonObject authcode(Map<String, String> p) {
        String phone = phone(str(p, "phonenumber"));
        String type = str(p, "type").isEmpty() ? "0" : str(p, "type");
        if ("1".equals(type) && s.userByPhone(phone) == null) {
            throw new Refused("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        s.sendSms(phone, type, code);
        return ok("验证码已发送，请注意查收");
    }

    private void checkCode(String phone, String type, String code) {
        String sent = s.sms.get(phone + "|" + type);
        if (sent == null) {
            throw new Refused("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw new Refused("验证码错误");
        }
        s.sms.remove(phone + "|" + type);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = phone(str(p, "phonenumber"));
        String code = need(p, "authcode", "请输入验证码");
        boolean wechat = "1".equals(str(p, "type"));
        User existing = s.userByPhone(phone);
        if (wechat) {
            String unionid = need(p, "unionid", "微信授权失败，请重试");
            if (existing != null && !empty(existing.unionid)) {
                throw new Refused("该手机号已绑定其他微信");
            }
            checkCode(phone, "0", code);
            User u = existing != null ? existing : newUser(phone, "", str(p, "nickname"));
            u.unionid = unionid;
            u.thirdToken = str(p, "thirdToken");
            if (existing == null) {
                u.loginType = 1;
                u.headimg = str(p, "headimg");
            }
            return user(u, existing == null ? "注册成功" : "绑定成功");
        }
        if (existing != null) {
            throw new Refused("该手机号已注册");
        }
        String password = need(p, "password", "请输入密码");
        if (password.length() < 6) {
            throw new Refused("密码不能少于6位");
        }
        checkCode(phone, "0", code);
        return user(newUser(phone, password, str(p, "nickname")), "注册成功");
    }

    private User newUser(String phone, String password, String nickname) {
        User u = new User();
        u.userid = s.next("20");
        u.mobile = phone;
        u.password = password;
        u.nickname = empty(nickname) ? "侠客" + phone.substring(phone.length() - 4) : nickname;
        s.users.put(u.userid, u);
        return u;
    }

    private JsonObject findPassByEmail(Map<String, String> p) {
        String email = need(p, "email", "请输入邮箱");
        for (User u : s.users.values()) {
            if (email.equalsIgnoreCase(str(u.email))) {
                String token = s.next("r") + Integer.toHexString(random.nextInt());
                s.tokens.put(token, "reset|" + u.userid);
                s.sendMail(email, "侠客行：重置密码",
                        "您好，" + u.nickname + "：\n请打开下面的链接设置新密码：\n" + s.base + "/page/reset_password?token=" + token);
                return ok("发送成功");
            }
        }
        throw new Refused("该邮箱未绑定账号");
    }

    private JsonObject findPassByPhone(Map<String, String> p) {
        String phone = phone(str(p, "phonenumber"));
        User u = s.userByPhone(phone);
        if (u == null) {
            throw new Refused("该手机号未注册");
        }
        String code = need(p, "verifcode", "请输入验证码");
        String password = need(p, "newpassword", "请输入新密码");
        if (password.length() < 6) {
            throw new Refused("密码不能少于6位");
        }
        checkCode(phone, "1", code);
        u.password = password;
        return user(u, "修改成功");
    }

    private JsonObject modifyPhone(Map<String, String> p) {
        User u = user(p);
        String phone = phone(str(p, "phonenumber"));
        User other = s.userByPhone(phone);
        if (other == u) {
            throw new Refused("新手机号与原手机号相同");
        }
        if (other != null) {
            throw new Refused("该手机号已被其他账号使用");
        }
        checkCode(phone, "0", need(p, "securitycode", "请输入验证码"));
        u.mobile = phone;
        return user(u, "修改成功");
    }

    private JsonObject emailAuth(Map<String, String> p) {
        User u = user(p);
        String email = need(p, "email", "请输入邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused("邮箱格式不正确");
        }
        for (User other : s.users.values()) {
            if (other != u && email.equalsIgnoreCase(str(other.email))) {
                throw new Refused("该邮箱已被其他账号绑定");
            }
        }
        u.pendingEmail = email;
        String token = s.next("v") + Integer.toHexString(random.nextInt());
        s.tokens.put(token, "verify|" + u.userid + "|" + email);
        s.sendMail(email, "侠客行：验证邮箱",
                "您好，" + u.nickname + "：\n请打开下面的链接完成邮箱验证：\n" + s.base + "/page/verify_email?token=" + token);
        return ok("验证邮件已发送，请登录邮箱完成验证");
    }

    private JsonObject identityAuth(Map<String, String> p) {
        User u = user(p);
        String name = first(p, "realname", "realName", "realyName", "name");
        if (name.isEmpty()) {
            throw new Refused("请输入真实姓名");
        }
        u.realname = name;
        String idcard = first(p, "idcard", "identitycard", "idnumber");
        if (!idcard.isEmpty()) {
            u.idcard = idcard;
        }
        return user(u, "认证信息已提交");
    }

    private JsonObject updateUserInfo(Map<String, String> p) {
        User u = user(p);
        if (p.containsKey("headimg")) {
            u.headimg = need(p, "headimg", "请上传头像");
        } else if (p.containsKey("sex")) {
            u.sex = sex(str(p, "sex"));
        } else if (p.containsKey("birthday")) {
            u.birthday = date(str(p, "birthday"), "生日格式不正确").toString();
        } else if (p.containsKey("nickname")) {
            String nick = need(p, "nickname", "昵称不能为空");
            if (nick.length() > 16) {
                throw new Refused("昵称不能超过16个字");
            }
            u.nickname = nick;
        } else if (p.containsKey("wechat")) {
            String wechat = need(p, "wechat", "请输入微信号");
            if (!wechat.matches("[-_0-9A-Za-z]+")) {
                throw new Refused("微信号格式不正确");
            }
            u.wechat = wechat;
        } else if (p.containsKey("fromaddress")) {
            u.fromaddress = need(p, "fromaddress", "请选择地区");
        } else if (p.containsKey("langue")) {
            u.langue = str(p, "langue");
        } else if (p.containsKey("userjob")) {
            u.job = str(p, "userjob");
        } else if (p.containsKey("resume")) {
            u.resume = str(p, "resume");
        } else {
            throw new Refused("没有要修改的信息");
        }
        return user(u, "修改成功");
    }

    private JsonObject pushFlag(Map<String, String> p) {
        s.pushes.put(str(p, "deveiceid"), str(p, "userid") + "|" + str(p, "pushid"));
        return ok("");
    }

    // ---- discovery, search, detail ----

    private List<Project> online() {
        return s.projects.values().stream().filter(x -> x.status == 3).collect(Collectors.toList());
    }

    private int hotness(Project x) {
        return 3 * commentsOf(x).size() + collectCount(x) + supportCount(x.guideid);
    }

    private List<Project> hottest() {
        List<Project> list = online();
        list.sort(Comparator.comparingInt(this::hotness).reversed()
                .thenComparing(Comparator.comparing((Project x) -> x.published).reversed()));
        return list;
    }

    private JsonObject discovery() {
        JsonArray ads = objects("imgurl", s.ads);
        List<Project> hot = hottest();
        return obj("adlist", ads, "hotguidelist", items(hot.subList(0, Math.min(6, hot.size()))),
                "destinationimgurl", s.destinationimg);
    }

    private JsonObject moreDiscovery(Map<String, String> p) {
        List<Project> hot = hottest();
        return obj("datalist", items(page(hot, p)), "datacount", hot.size());
    }

    private JsonObject guideFilter(Map<String, String> p) {
        String destination = str(p, "destination");
        int type = integer(str(p, "type"), 0);
        String sex = str(p, "sex");
        List<String> languages = split(str(p, "language"), "[;；]");
        List<Project> list = new ArrayList<>();
        for (Project x : online()) {
            User g = s.users.get(x.guideid);
            if (!destination.isEmpty() && !str(x.city).contains(destination)
                    && x.places.stream().noneMatch(pl -> pl.contains(destination))) {
                continue;
            }
            if ("1".equals(str(p, "isHasCar")) && !g.hasCar
                    || "1".equals(str(p, "isHasCertificate")) && !g.hasCertificate
                    || type >= 1 && type <= 4 && x.type != type
                    || ("男".equals(sex) || "女".equals(sex)) && !sex.equals(g.sex)
                    || !languages.isEmpty() && languages.stream().noneMatch(split(str(g.langue), "[;；]")::contains)) {
                continue;
            }
            list.add(x);
        }
        Comparator<Project> newest = Comparator.comparing((Project x) -> x.published).reversed();
        switch (integer(str(p, "sort"), 0)) {
            case 1: list.sort(Comparator.comparingDouble(Api::minPrice).reversed().thenComparing(newest)); break;
            case 2: list.sort(Comparator.comparingDouble(Api::minPrice).thenComparing(newest)); break;
            case 3: list.sort(Comparator.comparingInt((Project x) -> commentsOf(x).size()).reversed().thenComparing(newest)); break;
            case 4: list.sort(newest); break;
            default: list.sort(Comparator.comparingInt(this::hotness).reversed().thenComparing(newest));
        }
        return obj("guidelist", items(page(list, p)), "guidecount", list.size());
    }

    private JsonArray items(List<Project> list) {
        JsonArray a = new JsonArray();
        for (Project x : list) {
            User g = s.users.get(x.guideid);
            a.add(obj("guideid", g.userid, "projectid", x.projectid, "guidename", guideName(g),
                    "guideheadimg", g.headimg, "guidesex", g.sex, "guidecharacter", g.character,
                    "projecttitle", x.title, "projecttype", TYPES[x.type], "projectcharacter", x.character,
                    "projectshowimageurl", firstOf(x.images), "projectprice", money(minPrice(x)),
                    "priceunit", unit(x), "projectlocation", location(x),
                    "projectthumbs", String.valueOf(collectCount(x)),
                    "projectcomments", String.valueOf(commentsOf(x).size()), "nickname", g.nickname,
                    "guidethumbs", String.valueOf(supportCount(g.userid)),
                    "projectlocationlist", objects("place", x.places), "tags", objects("tag", g.tags)));
        }
        return a;
    }

    private JsonObject projectDetail(Map<String, String> p) {
        Project x = s.projects.get(str(p, "projectid"));
        String userid = str(p, "userid");
        if (x == null || x.status != 3 && !x.guideid.equals(userid)) {
            throw new Refused("该项目不存在或已下线");
        }
        User g = s.users.get(x.guideid);
        JsonArray images = objects("url", x.images);
        JsonArray features = objects("feature", x.features);
        JsonArray descriptions = new JsonArray();
        for (Store.Desc d : x.descriptions) {
            descriptions.add(obj("content", d.content, "image", d.image));
        }
        JsonArray pricelist = new JsonArray();
        for (Store.PriceText t : x.pricelist) {
            pricelist.add(obj("title", t.title, "content", t.content));
        }
        JsonArray prices = new JsonArray();
        for (Price pr : x.prices) {
            prices.add(obj("price", pr.price, "priceunit", pr.priceunit, "pricedesc", pr.pricedesc));
        }
        List<Comment> comments = commentsOf(x);
        JsonObject data = obj("guideid", g.userid, "title", x.title, "shareimg", firstOf(x.images),
                "sharetitle", x.title + " | 侠客行", "sharecontent", x.character,
                "collect", collected(userid, x.projectid) ? 1 : 0, "type", list(x.type),
                "photoAndTitle", obj("title", x.title, "label", TYPES[x.type], "projectprice", plain(minPrice(x)),
                        "priceunit", unit(x), "commentcount", comments.size(),
                        "projectlocationlist", objects("place", x.places), "imagelist", images),
                "personInfo", person(g, userid),
                "projectFeature", obj("feature", features),
                "projectDes", obj("projectDescript", descriptions),
                "priceDes", obj("pricelist", pricelist),
                "comment", obj("commentcount", comments.size(), "commentscore", average(comments),
                        "commentlist", commentList(comments.subList(0, Math.min(3, comments.size())))),
                "projectpricelist", prices);
        return obj("data", data);
    }

    private JsonObject person(User g, String userid) {
        List<Comment> all = new ArrayList<>();
        for (Project x : s.projects.values()) {
            if (x.guideid.equals(g.userid)) {
                all.addAll(commentsOf(x));
            }
        }
        return obj("guideId", g.userid, "icon", g.headimg, "name", empty(g.realname) ? g.nickname : g.realname,
                "nickname", g.nickname, "sex", g.sex, "support", s.praises.contains(userid + "|" + g.userid) ? 1 : 0,
                "supportcount", supportCount(g.userid), "guidescore", Math.round(average(all) * 2),
                "authentication", g.authentication == 4 ? 1 : 0, "tags", objects("tag", g.tags),
                "presentation", g.presentation, "guidephone", g.mobile, "guidewechat", g.wechat);
    }

    // ---- collections and praises ----

    private boolean collected(String userid, String projectid) {
        return s.collections.contains(userid + "|" + projectid);
    }

    private int collectCount(Project x) {
        return (int) s.collections.stream().filter(c -> c.endsWith("|" + x.projectid)).count();
    }

    private int supportCount(String guideid) {
        User g = s.users.get(guideid);
        return (g == null ? 0 : g.supportBase) + (int) s.praises.stream().filter(k -> k.endsWith("|" + guideid)).count();
    }

    private JsonObject collect(Map<String, String> p) {
        User u = user(p);
        Project x = project(p);
        String key = u.userid + "|" + x.projectid;
        s.collections.remove(key);
        if ("1".equals(str(p, "isCollection"))) {
            return ok("已取消收藏");
        }
        s.collections.add(key);
        return ok("收藏成功");
    }

    private JsonObject myCollect(Map<String, String> p) {
        User u = user(p);
        List<Project> list = new ArrayList<>();
        for (int i = s.collections.size() - 1; i >= 0; i--) {
            String[] c = s.collections.get(i).split("\\|");
            if (c[0].equals(u.userid) && s.projects.containsKey(c[1])) {
                list.add(s.projects.get(c[1]));
            }
        }
        JsonArray a = new JsonArray();
        for (Project x : page(list, p)) {
            User g = s.users.get(x.guideid);
            String count = String.valueOf(commentsOf(x).size());
            a.add(obj("commentcount", count, "projectid", x.projectid, "projecttitle", x.title,
                    "projecttype", TYPES[x.type], "projectcharacter", x.character,
                    "projectshowimageurl", firstOf(x.images), "projectprice", money(minPrice(x)),
                    "projectlocation", location(x), "guideid", g.userid, "guidename", guideName(g),
                    "guideheadimg", g.headimg, "guidesex", g.sex, "guidephone", g.mobile, "guidewechat", g.wechat,
                    "projectcomments", count, "projectlocationlist", objects("place", x.places)));
        }
        return obj("datalist", a);
    }

    private JsonObject support(Map<String, String> p) {
        User u = user(p);
        User g = s.users.get(str(p, "guideid"));
        if (g == null || g.authentication != 4) {
            throw new Refused("向导不存在");
        }
        if (g == u) {
            throw new Refused("不能给自己点赞");
        }
        String key = u.userid + "|" + g.userid;
        if ("1".equals(str(p, "isSupport"))) {
            s.praises.remove(key);
        } else {
            s.praises.add(key);
        }
        return obj("result", 0, "msg", s.praises.contains(key) ? "点赞成功" : "已取消点赞",
                "supportcount", supportCount(g.userid));
    }

    // ---- orders ----

    /** Orders whose begin date has come move from booked (1) to in progress (2). */
    private void startTrips() {
        LocalDate today = LocalDate.now();
        for (Order o : s.orders.values()) {
            if (o.status == 1 && !today.isBefore(LocalDate.parse(o.begindate))) {
                o.status = 2;
                String title = s.projects.get(o.projectid).title;
                s.message(o.userid, 0, 4, "行程开始", "您预订的《" + title + "》行程已开始，祝您旅途愉快。", o.tradenum);
                s.message(o.guideid, 1, 4, "行程开始", "《" + title + "》的行程已开始，请做好服务。", o.tradenum);
            }
        }
    }

    private JsonObject submitTrade(Map<String, String> p) {
        User u = user(p);
        Project x = project(p);
        if (x.status != 3) {
            throw new Refused("该项目已下线，暂不能预订");
        }
        if (x.guideid.equals(u.userid)) {
            throw new Refused("不能预订自己的项目");
        }
        int people = integer(str(p, "peoplecount"), 0);
        if (people < 1) {
            throw new Refused("请填写出行人数");
        }
        LocalDate begin = date(str(p, "begindate"), "请选择出行日期");
        LocalDate end = date(str(p, "enddate"), "请选择结束日期");
        if (begin.isBefore(LocalDate.now())) {
            throw new Refused("出行日期不能早于今天");
        }
        if (end.isBefore(begin)) {
            throw new Refused("结束日期不能早于出行日期");
        }
        double price = number(str(p, "price"), "请选择价格");
        Price chosen = null;
        for (Price pr : x.prices) {
            if (Math.abs(pr.price - price) < 0.001 && (chosen == null || pr.pricedesc.equals(str(p, "pricedes")))) {
                chosen = pr;
            }
        }
        if (chosen == null) {
            throw new Refused("价格已变动，请重新选择");
        }
        String name = need(p, "usernickname", "请填写出行人姓名");
        String phone = phone(str(p, "userphone"));
        Order o = new Order();
        o.tradenum = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s.next("");
        o.userid = u.userid;
        o.projectid = x.projectid;
        o.guideid = x.guideid;
        o.begindate = begin.toString();
        o.enddate = end.toString();
        o.peoplecount = people;
        o.price = chosen.price;
        o.pricedes = chosen.pricedesc;
        o.name = name;
        o.phone = phone;
        o.sex = str(p, "sex").isEmpty() ? "" : sex(str(p, "sex"));
        o.qq = str(p, "userqq");
        o.wechat = str(p, "userwechat");
        o.remarks = str(p, "remark");
        o.created = LocalDateTime.now().format(Store.TIME);
        s.orders.put(o.tradenum, o);
        s.message(o.guideid, 1, 4, "新订单", "游客" + name + "预订了您的《" + x.title + "》，请尽快确认。", o.tradenum);
        JsonObject answer = order(o);
        answer.addProperty("result", 0);
        answer.addProperty("msg", "订单提交成功");
        return answer;
    }

    /** The order, which the user must be the tourist or the guide of. */
    private Order order(Map<String, String> p, User u) {
        Order o = s.orders.get(str(p, "tradenum"));
        if (o == null) {
            throw new Refused("订单不存在");
        }
        if (!o.userid.equals(u.userid) && !o.guideid.equals(u.userid)) {
            throw new Refused("无权查看该订单");
        }
        return o;
    }

    private JsonObject tradeDetail(Map<String, String> p) {
        return order(order(p, user(p)));
    }

    private static final Map<String, Set<Integer>> TOURIST_TABS = Map.of(
            "1", Set.of(0, 1, 2, 6, 8), "2", Set.of(5), "3", Set.of(3, 4, 7, 9));
    private static final Map<String, Set<Integer>> GUIDE_TABS = Map.of(
            "1", Set.of(0, 6), "2", Set.of(1, 2, 8), "3", Set.of(5), "4", Set.of(3, 4, 7, 9));

    private JsonObject trades(Map<String, String> p, boolean guide) {
        User u = user(p);
        Set<Integer> group = (guide ? GUIDE_TABS : TOURIST_TABS).get(str(p, "status"));
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if ((guide ? o.guideid : o.userid).equals(u.userid) && (group == null || group.contains(o.status))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.created).reversed());
        JsonArray a = new JsonArray();
        for (Order o : page(list, p)) {
            a.add(order(o));
        }
        return obj("orderonlist", a, "ordercount", list.size());
    }

    private JsonObject dealTrade(Map<String, String> p) {
        User u = user(p);
        Order o = order(p, u);
        if (!o.guideid.equals(u.userid)) {
            throw new Refused("无权操作该订单");
        }
        if (o.status != 0) {
            throw new Refused("订单状态已变更，请刷新");
        }
        String title = s.projects.get(o.projectid).title;
        if ("1".equals(str(p, "type"))) {
            o.status = 6;
            s.message(o.userid, 0, 4, "向导已接单", "向导已接受您预订的《" + title + "》，请尽快支付。", o.tradenum);
            return ok("已接受订单");
        }
        o.status = 4;
        o.reason = str(p, "reason").isEmpty() ? "向导暂时无法提供服务" : str(p, "reason");
        s.message(o.userid, 0, 4, "订单已取消", "很抱歉，向导无法接受您预订的《" + title + "》，订单已取消。", o.tradenum);
        return ok("已放弃订单");
    }

    private JsonObject cancelTrade(Map<String, String> p) {
        User u = user(p);
        Order o = order(p, u);
        if (o.status != 0 && o.status != 6) {
            return obj("result", 0, "msg", "当前订单状态不能取消", "canclestate", 1);
        }
        boolean tourist = o.userid.equals(u.userid);
        o.status = 4;
        o.reason = tourist ? "游客取消了订单" : "向导取消了订单";
        String title = s.projects.get(o.projectid).title;
        if (tourist) {
            s.message(o.guideid, 1, 4, "订单已取消", "游客" + o.name + "取消了《" + title + "》的订单。", o.tradenum);
        } else {
            s.message(o.userid, 0, 4, "订单已取消", "向导取消了您预订的《" + title + "》。", o.tradenum);
        }
        return obj("result", 0, "msg", "取消成功", "canclestate", 0);
    }

    private JsonObject orderComplete(Map<String, String> p) {
        User u = user(p);
        Order o = order(p, u);
        if (o.status != 2) {
            throw new Refused("行程未在进行中，不能完成");
        }
        boolean tourist = o.userid.equals(u.userid) && !"1".equals(str(p, "userstatus"));
        if (!tourist && !tripEnded(o)) {
            throw new Refused("行程尚未结束，暂不能完成");
        }
        o.status = 5;
        String title = s.projects.get(o.projectid).title;
        s.message(o.userid, 0, 4, "行程已完成", "您的《" + title + "》行程已完成，快去评价吧。", o.tradenum);
        s.message(o.guideid, 1, 4, "行程已完成", "《" + title + "》的服务已完成，请提醒游客进行评价。", o.tradenum);
        return ok("行程已完成");
    }

    private boolean tripEnded(Order o) {
        return LocalDate.now().isAfter(LocalDate.parse(o.enddate));
    }

    private JsonObject placeOrder(Map<String, String> p) {
        User u = user(p);
        Order o = order(p, u);
        if (!o.userid.equals(u.userid)) {
            throw new Refused("无权操作该订单");
        }
        if (o.status != 6) {
            throw new Refused("当前订单状态不能支付");
        }
        String payType = str(p, "payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new Refused("不支持的支付方式");
        }
        double amount = o.price * days(o);
        if (Math.abs(number(str(p, "price"), "支付金额有误") - amount) > 0.005) {
            throw new Refused("支付金额有误");
        }
        Payment pay = new Payment();
        pay.payno = "P" + o.tradenum + s.next("");
        pay.tradenum = o.tradenum;
        pay.payType = payType;
        pay.amount = amount;
        pay.created = LocalDateTime.now().format(Store.TIME);
        s.payments.put(pay.payno, pay);
        String title = s.projects.get(o.projectid).title;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String biz = "{\"out_trade_no\":\"" + pay.payno + "\",\"total_amount\":\"" + String.format("%.2f", amount)
                + "\",\"subject\":\"" + title + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The string says sign_type=RSA2, but its sign is only the hex hash code of the payment
        // number. Alipay's app payment expects an RSA-SHA256 signature over the sorted parameters,
        // made with the merchant's private key, so Alipay would refuse this string. Here it only
        // gives the app an order string of the expected shape.
        String alipay = "app_id=2016000000000001&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + enc(s.base + "/tourApp/payValidate") + "&sign_type=RSA2&timestamp="
                + enc(pay.created + ":00") + "&version=1.0&sign=" + enc(Integer.toHexString(pay.payno.hashCode()));
        // These WeChat Pay fields are built locally. The prepayid is not taken from WeChat Pay's
        // unified order call. The sign is the upper-case hex hash code of the payment number and
        // timestamp, whereas WeChat Pay expects the sorted parameters signed with the merchant key
        // (MD5 or HMAC-SHA256).
        JsonObject wx = obj("appid", "wx0000000000000001", "partnerid", "1900000001", "prepayid", "wx" + pay.payno,
                "package", "Sign=WXPay", "noncestr", Integer.toHexString(random.nextInt()), "timestamp", timestamp,
                "sign", Integer.toHexString((pay.payno + timestamp).hashCode()).toUpperCase());
        return obj("result", 0, "msg", "", "alipayorderStr", alipay, "wxpayorderDic", wx, "payno", pay.payno);
    }

    private JsonObject payValidate(Map<String, String> p) {
        User u = user(p);
        Order o = order(p, u);
        Payment pay = null;
        for (Payment each : s.payments.values()) {
            if (each.tradenum.equals(o.tradenum) && each.payType.equals(str(p, "payType"))) {
                pay = each;
            }
        }
        if (pay == null) {
            throw new Refused("未查询到支付记录");
        }
        if (o.status != 6) {
            throw new Refused(pay.validated ? "订单已支付" : "当前订单状态不能支付");
        }
        pay.validated = true;
        o.status = 1;
        String title = s.projects.get(o.projectid).title;
        String amount = money(pay.amount);
        s.message(o.userid, 0, 1, "支付成功", "您已成功支付" + amount + "元，《" + title + "》行程预订成功。", o.tradenum);
        s.message(o.guideid, 1, 1, "游客已支付", "游客" + o.name + "已支付《" + title + "》的订单" + amount + "元。", o.tradenum);
        startTrips();
        return ok("支付成功");
    }

    private long days(Order o) {
        return ChronoUnit.DAYS.between(LocalDate.parse(o.begindate), LocalDate.parse(o.enddate)) + 1;
    }

    private JsonObject order(Order o) {
        Project x = s.projects.get(o.projectid);
        User g = s.users.get(o.guideid);
        return obj("tradenum", o.tradenum, "orderstatus", o.status, "guideid", g.userid, "guidename", guideName(g),
                "guidesex", g.sex, "guideheadimg", g.headimg, "guidecharacter", g.character, "guidephone", g.mobile,
                "guidewechat", g.wechat, "projectid", x.projectid, "projecttitle", x.title,
                "projecttype", TYPES[x.type], "projectcharacter", x.character,
                "projectshowimageurl", firstOf(x.images), "priceunit", unit(x), "projectlocation", location(x),
                "projectcomments", String.valueOf(commentsOf(x).size()),
                "projectthumbs", String.valueOf(collectCount(x)), "projectlocationlist", objects("place", x.places),
                "traveTime", o.begindate + " 至 " + o.enddate, "traveDay", days(o),
                "travePersonName", o.name, "travePersonSex", o.sex, "travePersonPhone", o.phone,
                "travePersonWeChat", o.wechat, "travePersonQQ", o.qq, "travePersonCount", o.peoplecount,
                "projectprice", o.price, "priceDes", o.pricedes, "remarks", o.remarks, "warmprompt", WARM_PROMPT,
                "unsubscribe", String.join("\n", UNSUBSCRIBES), "unsubscribes", UNSUBSCRIBES,
                "orderdeReson", o.reason, "tripEnd", tripEnded(o) ? "2" : "1", "cancompleted", o.status == 2 ? 1 : 0);
    }

    // ---- comments ----

    private List<Comment> commentsOf(Project x) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : s.comments.values()) {
            if (c.projectid.equals(x.projectid)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((Comment c) -> c.time).reversed());
        return list;
    }

    private static double average(List<Comment> list) {
        double sum = 0;
        for (Comment c : list) {
            sum += c.score;
        }
        return list.isEmpty() ? 0 : Math.round(sum / list.size() * 10) / 10.0;
    }

    private JsonArray commentList(List<Comment> list) {
        JsonArray a = new JsonArray();
        for (Comment c : list) {
            User u = s.users.get(c.userid);
            Project x = s.projects.get(c.projectid);
            JsonArray photos = objects("url", c.images);
            JsonArray replies = objects("replycontent", c.replies);
            a.add(obj("commentid", c.commentid, "username", u.nickname, "usericon", u.headimg, "score", c.score,
                    "content", c.content, "commenttime", c.time, "projectid", x.projectid, "projecttitle", x.title,
                    "tradenum", c.tradenum, "photolist", photos, "replylist", replies));
        }
        return a;
    }

    private JsonObject writeComment(Map<String, String> p) {
        User u = user(p);
        Order o = order(p, u);
        if (!o.userid.equals(u.userid) || o.status != 5) {
            throw new Refused("该订单暂不能评价");
        }
        double score = number(str(p, "score"), "请给出评分");
        if (score <= 0 || score > 5) {
            throw new Refused("请给出评分");
        }
        Comment c = new Comment();
        c.commentid = s.next("c");
        c.userid = u.userid;
        c.projectid = o.projectid;
        c.tradenum = o.tradenum;
        c.score = score;
        c.content = need(p, "commentContent", "请输入评价内容");
        for (String url : split(str(p, "images"), ";")) {
            if (url.startsWith("http")) {
                c.images.add(url);
            }
        }
        c.time = LocalDateTime.now().format(Store.TIME);
        s.comments.put(c.commentid, c);
        o.status = 3;
        String title = s.projects.get(o.projectid).title;
        s.message(o.guideid, 1, 0, "收到新评价", "游客" + u.nickname + "评价了《" + title + "》：" + c.content, o.tradenum);
        return ok("评价成功");
    }

    private JsonObject moreComment(Map<String, String> p) {
        Project x = project(p);
        List<Comment> list = commentsOf(x);
        return obj("commentlist", commentList(page(list, p)), "commentcount", list.size(),
                "commentscore", average(list));
    }

    private JsonObject commentManage(Map<String, String> p) {
        User u = user(p);
        List<Comment> all = new ArrayList<>();
        for (Comment c : s.comments.values()) {
            if (s.projects.get(c.projectid).guideid.equals(u.userid)) {
                all.add(c);
            }
        }
        all.sort(Comparator.comparing((Comment c) -> c.time).reversed());
        String type = str(p, "type");
        // type 1: not replied yet; 2: replied; anything else: all.
        List<Comment> list = all.stream().filter(c -> "1".equals(type) ? c.replies.isEmpty()
                : !"2".equals(type) || !c.replies.isEmpty()).collect(Collectors.toList());
        return obj("commentlist", commentList(page(list, p)), "commentcount", list.size(),
                "commentscore", average(all));
    }

    private JsonObject saveReply(Map<String, String> p) {
        User u = user(p);
        Comment c = s.comments.get(str(p, "commentid"));
        if (c == null) {
            throw new Refused("评论不存在");
        }
        Project x = s.projects.get(c.projectid);
        if (!x.guideid.equals(u.userid)) {
            throw new Refused("只能回复自己项目的评论");
        }
        String content = need(p, "content", "请输入回复内容");
        c.replies.add(content);
        s.message(c.userid, 0, 0, "向导回复了您的评价", "《" + x.title + "》的向导回复：" + content, c.tradenum);
        return ok("回复成功");
    }

    // ---- messages ----

    private JsonObject listMessage(Map<String, String> p) {
        User u = user(p);
        int clientType = integer(str(p, "ClientType"), 0);
        List<Msg> list = new ArrayList<>();
        for (Msg m : s.messages) {
            if (m.userid.equals(u.userid) && m.clientType == clientType) {
                list.add(0, m);
            }
        }
        list.sort(Comparator.comparing((Msg m) -> m.time).reversed());
        JsonArray a = new JsonArray();
        for (Msg m : page(list, p)) {
            Order o = m.tradenum == null ? null : s.orders.get(m.tradenum);
            Project x = o == null ? null : s.projects.get(o.projectid);
            User g = o == null ? null : s.users.get(o.guideid);
            a.add(obj("msgid", m.msgid, "msgtype", m.msgtype, "isRead", m.isRead, "msgtitle", m.title,
                    "msgcontent", m.content, "msgtime", m.time, "clientType", m.clientType,
                    "ordernumber", o == null ? "" : o.tradenum, "orderstatus", o == null ? 0 : o.status,
                    "projecttitle", x == null ? "" : x.title,
                    "traveTime", o == null ? "" : o.begindate + " 至 " + o.enddate,
                    "travePersonCount", o == null ? "" : String.valueOf(o.peoplecount),
                    "guidename", g == null ? "" : guideName(g), "guidephone", g == null ? "" : g.mobile,
                    "travePersonName", o == null ? "" : o.name, "travePersonPhone", o == null ? "" : o.phone,
                    "servicephone", SERVICE_PHONE));
        }
        return obj("datalist", a, "count", list.size());
    }

    private JsonObject readMessage(Map<String, String> p) {
        User u = user(p);
        for (Msg m : s.messages) {
            if (m.msgid.equals(str(p, "msgid")) && m.userid.equals(u.userid)) {
                m.isRead = 1;
                return ok("");
            }
        }
        throw new Refused("消息不存在");
    }

    // ---- becoming a guide, payout accounts, projects ----

    private JsonObject completePersonInfo(Map<String, String> p) {
        User u = user(p);
        u.realname = need(p, "realyName", "请填写真实姓名");
        if (!str(p, "sex").isEmpty()) {
            u.sex = sex(str(p, "sex"));
        }
        if (!str(p, "birthday").isEmpty()) {
            u.birthday = date(str(p, "birthday"), "生日格式不正确").toString();
        }
        if (!str(p, "wechat").isEmpty()) {
            u.wechat = str(p, "wechat");
        }
        if (!str(p, "language").isEmpty()) {
            u.langue = String.join(";", split(str(p, "language"), "[\\s;]+"));
        }
        if (!str(p, "job").isEmpty()) {
            u.job = str(p, "job");
        }
        if (!str(p, "resume").isEmpty()) {
            u.resume = str(p, "resume");
        }
        u.isperfectuserinfo = 1;
        return user(u, "个人信息已保存");
    }

    private JsonObject guideAuth(Map<String, String> p) {
        User u = user(p);
        u.guidecerimage.add(need(p, "autoimage", "请上传证件照片"));
        return ok("证件已提交");
    }

    private JsonObject completePay(Map<String, String> p) {
        User u = user(p);
        // A bank card (type 1) comes as bankCardNumber, accountHolder, bankAddress; else Alipay.
        int type = str(p, "alipay").isEmpty() && !str(p, "bankCardNumber").isEmpty() ? 1 : 0;
        String account = type == 1 ? str(p, "bankCardNumber") : need(p, "alipay", "请输入支付宝账号");
        String name = type == 1 ? need(p, "accountHolder", "请输入开户人姓名") : need(p, "alipayname", "请输入支付宝实名");
        PayAccount a = payAccount(u, type, account);
        if (a == null) {
            a = new PayAccount();
            a.type = type;
            if (type == 1) {
                a.bankCardNumber = account;
            } else {
                a.aliPay = account;
            }
            a.defaultflag = u.pays.isEmpty() ? 1 : 0;
            u.pays.add(a);
        }
        if (type == 1) {
            a.accountHolder = name;
            a.bankAddress = str(p, "bankAddress");
        } else {
            a.aliName = name;
        }
        u.isperfectuserpay = 1;
        syncAlipay(u);
        return user(u, "收款账户已添加");
    }

    private PayAccount payAccount(User u, int type, String number) {
        for (PayAccount a : u.pays) {
            if (a.type == type && number.equals(type == 0 ? a.aliPay : a.bankCardNumber)) {
                return a;
            }
        }
        return null;
    }

    private PayAccount payAccount(Map<String, String> p, User u) {
        int type = integer(str(p, "type"), 0);
        PayAccount a = payAccount(u, type, type == 0 ? str(p, "aliPay") : str(p, "bankCardNumber"));
        if (a == null) {
            throw new Refused("账户不存在");
        }
        return a;
    }

    /** The user's aliAccount/aliName show the default Alipay account, else the first one. */
    private static void syncAlipay(User u) {
        PayAccount shown = null;
        for (PayAccount a : u.pays) {
            if (a.type == 0 && (shown == null || a.defaultflag == 1)) {
                shown = a;
            }
        }
        u.aliAccount = shown == null ? "" : shown.aliPay;
        u.aliName = shown == null ? "" : shown.aliName;
    }

    private JsonObject listPay(Map<String, String> p) {
        User u = user(p);
        if (!str(p, "alipay").isEmpty() || !str(p, "bankCardNumber").isEmpty()) {
            completePay(p);
        }
        JsonArray a = new JsonArray();
        for (PayAccount x : u.pays) {
            a.add(obj("type", x.type, "defaultflag", x.defaultflag, "aliPay", x.aliPay, "aliName", x.aliName,
                    "bankCardNumber", x.bankCardNumber, "accountHolder", x.accountHolder, "bankAddress", x.bankAddress));
        }
        return obj("dataList", a);
    }

    private JsonObject modifyDefaultPay(Map<String, String> p) {
        User u = user(p);
        PayAccount chosen = payAccount(p, u);
        for (PayAccount a : u.pays) {
            a.defaultflag = a == chosen ? 1 : 0;
        }
        syncAlipay(u);
        return ok("已设为默认账户");
    }

    private JsonObject removePay(Map<String, String> p) {
        User u = user(p);
        PayAccount a = payAccount(p, u);
        if (a.defaultflag == 1) {
            throw new Refused("默认账户不能删除");
        }
        u.pays.remove(a);
        syncAlipay(u);
        return ok("删除成功");
    }

    private JsonObject completePic(Map<String, String> p) {
        User u = user(p);
        String avatar = need(p, "avatar", "请上传头像");
        List<String> photos = split(str(p, "publicityphotos"), ";");
        if (photos.isEmpty()) {
            throw new Refused("请上传生活照");
        }
        u.headimg = avatar;
        u.lifePhotos = new ArrayList<>(photos);
        u.isperfectuserpicture = 1;
        return user(u, "照片已保存");
    }

    private JsonObject completeInfoSubmit(Map<String, String> p) {
        User u = user(p);
        if (u.authentication == 4) {
            throw new Refused("您已是认证向导");
        }
        if (u.isperfectuserinfo != 1) {
            throw new Refused("请先完善个人信息");
        }
        if (u.isperfectuserpicture != 1) {
            throw new Refused("请先上传照片");
        }
        if (u.isperfectuserpay != 1) {
            throw new Refused("请先添加收款账户");
        }
        u.authentication = 2;
        s.message(u.userid, 0, 2, "向导申请已提交", "您的向导申请已提交，我们将在3个工作日内完成审核。", null);
        return ok("信息提交完成");
    }

    void approveGuide(String userid) {
        User u = s.users.get(userid);
        if (u != null) {
            u.authentication = 4;
            u.isauthguide = 1;
            s.message(u.userid, 0, 2, "向导审核通过", "恭喜您，向导审核已通过，现在可以切换到向导模式了。", null);
        }
    }

    private static final Map<String, Set<Integer>> PROJECT_TABS = Map.of(
            "1", Set.of(0, 1, 5), "2", Set.of(2), "3", Set.of(3), "4", Set.of(4));

    private JsonObject guideProject(Map<String, String> p) {
        User u = user(p);
        Set<Integer> group = PROJECT_TABS.get(str(p, "status"));
        List<Project> list = new ArrayList<>();
        for (Project x : s.projects.values()) {
            if (x.guideid.equals(u.userid) && (group == null || group.contains(x.status))) {
                list.add(x);
            }
        }
        JsonArray a = new JsonArray();
        for (Project x : page(list, p)) {
            a.add(obj("projectid", x.projectid, "projecttitle", x.title, "projecttype", TYPES[x.type],
                    "projectshowimageurl", firstOf(x.images), "projectthumbs", String.valueOf(collectCount(x)),
                    "projectcomments", String.valueOf(commentsOf(x).size()),
                    "projectreason", x.status == 5 ? x.reason : "", "projectcharacter", x.character,
                    "projectprice", money(minPrice(x)), "projectlocation", location(x), "projectstatus", x.status));
        }
        return obj("projectList", a);
    }

    private JsonObject projectStatus(Map<String, String> p, boolean up) {
        User u = user(p);
        Project x = project(p);
        if (!x.guideid.equals(u.userid)) {
            throw new Refused("无权操作该项目");
        }
        if (up) {
            if (x.status != 1 && x.status != 4) {
                throw new Refused("当前状态不能发布");
            }
            x.status = 3;
            x.published = LocalDateTime.now().format(Store.TIME);
            return ok("项目已发布");
        }
        if (x.status != 3) {
            throw new Refused("项目未上线");
        }
        x.status = 4;
        return ok("项目已下线");
    }

    // ---- other ----

    private JsonObject feedback(Map<String, String> p) {
        s.feedback.add(str(p, "userid") + "|" + need(p, "feelback", "请输入反馈内容"));
        return ok("感谢您的反馈");
    }

    private JsonObject upload(List<Upload> files) {
        if (files.isEmpty()) {
            throw new Refused("未收到上传的文件");
        }
        JsonArray a = new JsonArray();
        for (Upload f : files) {
            String ext = extension(f);
            if (f.type == null || !f.type.startsWith("image/")) {
                f.type = "png".equals(ext) ? "image/png" : "jpg".equals(ext) ? "image/jpeg"
                        : "gif".equals(ext) ? "image/gif" : "application/octet-stream";
            }
            String name = s.next("f") + "." + ext;
            s.uploads.put(name, f);
            a.add(obj("url", s.base + "/upload/" + name));
        }
        return obj("result", 0, "msg", "上传成功", "photolist", a);
    }

    private static String extension(Upload f) {
        byte[] d = f.data;
        if (d.length > 3 && (d[0] & 0xFF) == 0x89 && d[1] == 'P') {
            return "png";
        }
        if (d.length > 2 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) {
            return "jpg";
        }
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "gif";
        }
        String n = f.name == null ? "" : f.name.toLowerCase();
        return n.matches(".*\\.[a-z0-9]{1,5}") ? n.substring(n.lastIndexOf('.') + 1) : "bin";
    }

    /** The web pages the app opens, or null. */
    String page(String name, Map<String, String> p) {
        String body;
        switch (name) {
            case "about":
                body = "<h1>关于侠客行</h1><p>侠客行连接游客与本地向导，在丽江、大理等地定制深度行程。</p>";
                break;
            case "contact_guide":
                body = "<h1>联系我们（向导）</h1><p>向导服务热线：" + SERVICE_PHONE + "</p><p>邮箱：guide@xiakexing.example</p>";
                break;
            case "contact_tourist":
                body = "<h1>联系我们（游客）</h1><p>客服热线：" + SERVICE_PHONE + "</p><p>邮箱：service@xiakexing.example</p>";
                break;
            case "project_edit":
                body = "<h1>项目编辑</h1><p>请在电脑上登录向导后台编辑项目，编辑后提交审核。</p>";
                break;
            case "verify_email": {
                String[] t = str(s.tokens.remove(str(p, "token"))).split("\\|");
                User u = t.length == 3 && "verify".equals(t[0]) ? s.users.get(t[1]) : null;
                if (u != null) {
                    u.email = t[2];
                    u.pendingEmail = null;
                }
                body = u != null ? "<h1>邮箱验证成功</h1><p>" + t[2] + "</p>" : "<h1>链接已失效</h1>";
                break;
            }
            case "reset_password": {
                String[] t = str(s.tokens.get(str(p, "token"))).split("\\|");
                User u = t.length == 2 && "reset".equals(t[0]) ? s.users.get(t[1]) : null;
                if (u == null) {
                    body = "<h1>链接已失效</h1>";
                } else if (str(p, "password").length() >= 6) {
                    u.password = p.get("password");
                    s.tokens.remove(p.get("token"));
                    body = "<h1>密码已修改</h1><p>请使用新密码登录。</p>";
                } else {
                    body = "<h1>设置新密码</h1><form><input type=\"hidden\" name=\"token\" value=\"" + p.get("token")
                            + "\"><input type=\"password\" name=\"password\" placeholder=\"新密码（至少6位）\">"
                            + "<button type=\"submit\">确定</button></form>";
                }
                break;
            }
            default:
                return null;
        }
        String title = body.substring(body.indexOf("<h1>") + 4, body.indexOf("</h1>"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body>" + body
                + "<p><a href=\"/page/about\">关于我们</a> | <a href=\"/page/contact_tourist\">联系客服</a> | "
                + "<a href=\"/page/contact_guide\">向导联系</a> | <a href=\"/page/project_edit\">项目编辑</a></p>"
                + "</body></html>";
    }

    // ---- views and helpers ----

    private JsonObject user(User u, String msg) {
        return obj("result", 0, "msg", msg, "userinfo", obj("userid", u.userid, "mobile", u.mobile,
                "nickname", u.nickname, "headimg", u.headimg, "sex", u.sex, "birthday", u.birthday,
                "fromaddress", u.fromaddress, "realname", u.realname, "email", u.email, "wechat", u.wechat,
                "langue", u.langue, "aliAccount", u.aliAccount, "aliName", u.aliName, "resume", u.resume,
                "job", u.job, "loginType", u.loginType, "authentication", u.authentication,
                "isauthguide", u.isauthguide, "isperfectuserinfo", u.isperfectuserinfo,
                "isperfectuserpay", u.isperfectuserpay, "isperfectuserpicture", u.isperfectuserpicture,
                "identityimage", objects("url", u.identityimage), "guidecerimage", objects("url", u.guidecerimage),
                "lifePhotos", objects("url", u.lifePhotos)));
    }

    /** Each value as an object of one key, e.g. photo urls as [{"url": …}, …]. */
    private static JsonArray objects(String key, List<String> values) {
        JsonArray a = new JsonArray();
        for (String value : values) {
            a.add(obj(key, value));
        }
        return a;
    }

    private User user(Map<String, String> p) {
        String id = str(p, "userid");
        if (id.isEmpty()) {
            throw new Refused("请先登录");
        }
        User u = s.users.get(id);
        if (u == null) {
            throw new Refused("用户不存在，请重新登录");
        }
        return u;
    }

    private Project project(Map<String, String> p) {
        Project x = s.projects.get(str(p, "projectid"));
        if (x == null) {
            throw new Refused("该项目不存在");
        }
        return x;
    }

    private static String guideName(User g) {
        return empty(g.nickname) ? str(g.realname) : g.nickname;
    }

    private static double minPrice(Project x) {
        return x.prices.stream().mapToDouble(pr -> pr.price).min().orElse(0);
    }

    private static String unit(Project x) {
        return x.prices.isEmpty() ? "元/天" : x.prices.get(0).priceunit;
    }

    private static String location(Project x) {
        if (x.places.isEmpty() || x.places.get(0).startsWith(str(x.city))) {
            return x.places.isEmpty() ? str(x.city) : x.places.get(0);
        }
        return str(x.city) + "·" + x.places.get(0);
    }

    private static String firstOf(List<String> list) {
        return list.isEmpty() ? "" : list.get(0);
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    /** A whole amount as an integer number, so that it prints without ".0". */
    private static Number plain(double v) {
        return v == Math.rint(v) ? (Number) (long) v : (Number) v;
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = Math.max(1, integer(str(p, "pagesize"), 10));
        int index = Math.max(1, integer(str(p, "pageindex"), 1));
        int from = Math.min(list.size(), (index - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }

    private static String str(Map<String, String> p, String key) {
        return str(p.get(key)).trim();
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (!str(p, k).isEmpty()) {
                return str(p, k);
            }
        }
        return "";
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = str(p, key);
        if (v.isEmpty()) {
            throw new Refused(msg);
        }
        return v;
    }

    private static String phone(String v) {
        if (!v.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        return v;
    }

    private static String sex(String v) {
        if (!"男".equals(v) && !"女".equals(v)) {
            throw new Refused("性别只能是男或女");
        }
        return v;
    }

    private static LocalDate date(String v, String msg) {
        String[] parts = v.split("-");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new Refused(msg);
        }
    }

    private static int integer(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double number(String v, String msg) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Refused(msg);
        }
    }

    private static List<String> split(String v, String regex) {
        List<String> list = new ArrayList<>();
        for (String part : v.split(regex)) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    private static List<Object> list(Object... values) {
        return Arrays.asList(values);
    }

    private static JsonObject ok(String msg) {
        return obj("result", 0, "msg", msg);
    }

    /** A JSON object of key/value pairs; null becomes "", collections become arrays. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) {
            return new JsonPrimitive("");
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object e : (Collection<?>) v) {
                a.add(json(e));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }
}
