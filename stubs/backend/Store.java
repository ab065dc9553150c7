/*
 * Holds the whole state of a replacement server in memory. The constructor reads
 * /backend/seed.json with Gson, rewrites server paths as absolute URLs under base, and turns each
 * day offset into a date counted from the current clock. After that, callers read and change the
 * maps and lists in place. Nothing is written back, so every new Store starts again from the seed.
 */
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The replacement backend's state, all in memory: users, projects, orders, payments, comments,
 * messages, collections, praises, codes, mails, uploads. It starts from the seed file, whose dates
 * are day offsets from today.
 */
public final class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A user; guides are users with a guide profile (the fields after lifePhotos). */
    static final class User {
        String userid, mobile, password, unionid, thirdToken, nickname, headimg, sex, birthday, fromaddress;
        String realname, idcard, email, pendingEmail, wechat, langue, aliAccount, aliName, resume, job;
        int loginType, authentication, isauthguide, isperfectuserinfo, isperfectuserpay, isperfectuserpicture;
        List<String> identityimage = new ArrayList<>();
        List<String> guidecerimage = new ArrayList<>();
        List<String> lifePhotos = new ArrayList<>();
        boolean hasCar, hasCertificate;
        String character, presentation;
        List<String> tags = new ArrayList<>();
        int supportBase;
        List<PayAccount> pays = new ArrayList<>();
    }

    /** A payout account: type 0 Alipay, 1 bank card. */
    static final class PayAccount {
        int type, defaultflag;
        String aliPay, aliName, bankCardNumber, accountHolder, bankAddress;
    }

    static final class Project {
        String projectid, guideid, title, character, city, reason, published;
        int type, status, publishedDaysAgo;
        List<Price> prices = new ArrayList<>();
        List<String> places = new ArrayList<>();
        List<String> features = new ArrayList<>();
        List<String> images = new ArrayList<>();
        List<Desc> descriptions = new ArrayList<>();
        List<PriceText> pricelist = new ArrayList<>();
    }

    static final class Price {
        double price;
        String priceunit = "元/天";
        String pricedesc = "";
    }

    static final class Desc {
        String content, image;
    }

    static final class PriceText {
        String title, content;
    }

    static final class Order {
        String tradenum, userid, projectid, guideid, begindate, enddate, pricedes, name, sex, phone, qq, wechat;
        String remarks, reason, created;
        int status, peoplecount, beginIn, days, createdDaysAgo;
        double price;
    }

    /** A payment order made by placeOrder, confirmed by payValidate. */
    static final class Payment {
        String payno, tradenum, payType, created;
        double amount;
        boolean validated;
    }

    static final class Comment {
        String commentid, userid, projectid, tradenum, content, time;
        double score;
        int daysAgo;
        List<String> images = new ArrayList<>();
        List<String> replies = new ArrayList<>();
    }

    static final class Msg {
        String msgid, userid, title, content, time, tradenum;
        int clientType, msgtype, isRead, daysAgo;
    }

    /** An e-mail the server would send. */
    public static final class Mail {
        public final String to, subject, body;

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    static final class Upload {
        String name, type;
        byte[] data;
    }

    private static final class Seed {
        List<User> users;
        List<Project> projects;
        List<Order> orders;
        List<Comment> comments;
        List<Msg> messages;
        List<String[]> collections;
        List<String[]> praises;
        List<String> ads;
        String destinationimg;
    }

    final String base;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Project> projects = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Msg> messages = new ArrayList<>();
    /** Collections as "userid|projectid", newest last. */
    final List<String> collections = new ArrayList<>();
    /** Praises as "userid|guideid". */
    final Set<String> praises = new HashSet<>();
    /** SMS codes by "phone|type", and the last code sent to each phone. */
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final List<Mail> mails = new ArrayList<>();
    /** Tokens of the links in e-mails: "verify|userid|email" or "reset|userid". */
    final Map<String, String> tokens = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    /** Push registrations: device id to "userid|pushid". */
    final Map<String, String> pushes = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<String> ads = new ArrayList<>();
    String destinationimg;
    private int seq = 100;

    Store(String base) {
        this.base = base;
        Seed seed;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        for (User u : seed.users) {
            u.headimg = abs(u.headimg);
            absAll(u.lifePhotos);
            absAll(u.guidecerimage);
            absAll(u.identityimage);
            users.put(u.userid, u);
        }
        for (Project p : seed.projects) {
            absAll(p.images);
            for (Desc d : p.descriptions) {
                d.image = abs(d.image);
            }
            p.published = now.minusDays(p.publishedDaysAgo).format(TIME);
            projects.put(p.projectid, p);
        }
        for (Order o : seed.orders) {
            LocalDate begin = today.plusDays(o.beginIn);
            o.begindate = begin.toString();
            o.enddate = begin.plusDays(Math.max(1, o.days) - 1).toString();
            o.created = now.minusDays(o.createdDaysAgo).format(TIME);
            o.guideid = projects.get(o.projectid).guideid;
            orders.put(o.tradenum, o);
        }
        for (Comment c : seed.comments) {
            absAll(c.images);
            c.time = now.minusDays(c.daysAgo).format(TIME);
            comments.put(c.commentid, c);
        }
        for (Msg m : seed.messages) {
            m.time = now.minusDays(m.daysAgo).format(TIME);
            messages.add(m);
        }
        for (String[] c : seed.collections) {
            collections.add(c[0] + "|" + c[1]);
        }
        for (String[] p : seed.praises) {
            praises.add(p[0] + "|" + p[1]);
        }
        for (String ad : seed.ads) {
            ads.add(abs(ad));
        }
        destinationimg = abs(seed.destinationimg);
    }

    /** A new id, unique in this store. */
    String next(String prefix) {
        return prefix + (++seq);
    }

    /** A path of this server ("/img/1.png") as an absolute URL; other values unchanged. */
    String abs(String url) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    private void absAll(List<String> urls) {
        urls.replaceAll(this::abs);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Keeps the code under "phone|type" and as the phone's last code, then only prints the text to
     * standard output, so no SMS actually reaches the phone.
     */
    void sendSms(String phone, String type, String code) {
        sms.put(phone + "|" + type, code);
        lastSms.put(phone, code);
        System.out.println("[SMS to " + phone + "] 【侠客行】您的验证码是" + code + "，10分钟内有效，请勿告诉他人。");
    }

    /**
     * Only records the mail in mails and prints it, so nothing is delivered to the address.
     */
    void sendMail(String to, String subject, String body) {
        mails.add(new Mail(to, subject, body));
        System.out.println("[Mail to " + to + "] " + subject + "\n" + body);
    }

    void message(String userid, int clientType, int msgtype, String title, String content, String tradenum) {
        Msg m = new Msg();
        m.msgid = next("m");
        m.userid = userid;
        m.clientType = clientType;
        m.msgtype = msgtype;
        m.title = title;
        m.content = content;
        m.tradenum = tradenum;
        m.time = LocalDateTime.now().format(TIME);
        messages.add(m);
    }
}
