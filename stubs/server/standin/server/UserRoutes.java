// Part of the stand-in for the app's backend: accounts, captchas, config, contacts, addresses and wallet.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Req.Fail;
import standin.server.Store.Address;
import standin.server.Store.Contact;
import standin.server.Store.Entry;
import standin.server.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.server.Req.blank;
import static standin.server.Req.map;

final class UserRoutes {
    private UserRoutes() {}

    static void register(StandInServer s) {
        Store st = s.st;

        // ---- account ----
        s.open("api/register/verify", r -> {
            String phone = phone(r, "phone");
            String type = r.need("type", "验证码类型错误");
            boolean known = st.byPhone(phone) != null;
            if (type.equals("register")) {
                if (known) throw new Fail("该手机号已注册");
            } else if (type.equals("forget") || type.equals("modify")) {
                if (!known) throw new Fail("该手机号未注册");
            } else {
                throw new Fail("验证码类型错误");
            }
            s.sms(phone, type);
            r.msg = "验证码已发送";
            return null;
        });
        s.open("api/register", r -> {
            String phone = phone(r, "account");
            if (st.byPhone(phone) != null) throw new Fail("该手机号已注册");
            String password = r.need("password", "请输入密码");
            String school = blank(r.s("school")) ? null : school(s, r.s("school"));
            if (school == null && !blank(r.s("school"))) throw new Fail("学校不存在");
            st.useCaptcha(phone, r.s("captcha"), "register");
            User u = st.newUser(phone, password);
            JsonObject address = r.obj("address");
            JsonElement city = address == null ? null : address.get("city");
            u.city = city == null || city.isJsonNull() || city.getAsString().isBlank() ? school : city.getAsString();
            u.schoolName = school;
            r.msg = "注册成功";
            return null;
        });
        s.open("api/loginPass", r -> {
            User u = st.byPhone(phone(r, "phone"));
            if (u == null) throw new Fail("该手机号未注册");
            if (!u.password.equals(r.s("password"))) throw new Fail("密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, u.id);
            r.msg = "登录成功";
            return map("token", token, "userId", u.id, "userSig", u.userSig,
                    "expires_time", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400));
        });
        s.open("api/forgetPass", r -> {
            String phone = phone(r, "account");
            User u = st.byPhone(phone);
            if (u == null) throw new Fail("该手机号未注册");
            String password = r.need("password", "请输入新密码");
            st.useCaptcha(phone, r.s("captcha"), "forget", "modify");
            u.password = password;
            r.msg = "密码修改成功";
            return null;
        });
        s.on("api/userinfo", r -> r.me().account());
        s.on("api/edit", r -> {
            User u = r.me();
            if (!r.body.has("nickname") && !r.body.has("auto") && !r.body.has("avatar") && !r.body.has("myHome") && !r.body.has("newsUrl"))
                throw new Fail("没有要修改的内容");
            if (r.body.has("nickname")) u.nickname = r.need("nickname", "昵称不能为空");
            if (r.body.has("auto")) u.auto = r.s("auto");
            if (r.body.has("avatar")) u.avatar = r.s("avatar");
            if (r.body.has("myHome")) u.myHome = r.s("myHome");
            if (r.body.has("newsUrl")) u.newsUrl = r.s("newsUrl");
            r.msg = "修改成功";
            return null;
        });
        s.on("api/cancel", r -> {
            User u = r.me();
            u.cancelled = true;
            st.tokens.values().removeIf(u.id::equals);
            r.msg = "账号已注销";
            return null;
        });
        s.on("api/article/topUrl", r -> {
            String id = r.any("uid", "useID", "userID");
            User u = id == null ? r.me() : st.user(id);
            return u == null ? map("myHome", null, "friendUrl", null, "newsUrl", null)
                    : map("myHome", u.myHome, "friendUrl", u.myHome, "newsUrl", u.newsUrl);
        });
        s.on("api/search", r -> {
            String key = r.any("keyword", "phone", "account", "userId");
            if (key == null) throw new Fail("请输入手机号或用户ID");
            User u = st.byPhone(key);
            if (u == null) u = st.user(key);
            if (u == null) throw new Fail("未找到该用户");
            return u.brief();
        });

        // ---- config ----
        s.open("api/schoolList", r -> s.seed.get("schools"));
        s.open("api/load", r -> s.seed.getAsJsonObject("config").get("splash"));
        s.on("api/homeUrl", r -> map("IndexErrandImgUrl", config(s, "IndexErrandImgUrl"), "IndexMallImgUrl", config(s, "IndexMallImgUrl")));
        s.on("api/getConfig", r -> map("refundPhone", config(s, "refundPhone")));
        s.on("api/banner", r -> s.seed.get("banners"));
        s.on("api/alassifyList", r -> s.seed.get("cates"));
        s.on("api/city", r -> {
            String area = r.need("city", "请选择地区"), school = school(s, area);
            r.me().city = area = school != null ? school : area;
            r.msg = "切换成功";
            return area;
        });
        s.on("api/consulting/consultingList", r -> {
            List<JsonElement> all = new ArrayList<>();
            s.seed.getAsJsonArray("news").forEach(all::add);
            return r.paged(all);
        });
        s.on("api/consulting/getDetail", r -> {
            for (JsonElement e : s.seed.getAsJsonArray("news"))
                if (e.getAsJsonObject().get("id").getAsString().equals(r.s("id"))) return e;
            throw new Fail("资讯不存在");
        });

        // ---- contacts and addresses ----
        s.on("api/defaults", r -> {
            User u = r.me();
            Contact c = def(st.contacts, u);
            Address a = def(st.addresses, u);
            Map<String, Object> m = map("phone", c == null ? u.phone : c.phone, "realName", c == null ? u.nickname : c.realName);
            if (a != null) m.put("address", a.full);
            return m;
        });
        s.on("api/contactsList", r -> mine(st.contacts, r.me()));
        s.on("api/addContacts", r -> {
            Contact c = new Contact();
            c.id = st.nextId();
            c.owner = r.me().id;
            fill(r, c);
            add(st.contacts, c, r.i("isDefault", 0));
            r.msg = "添加成功";
            return c;
        });
        s.on("api/editContacts", r -> {
            Contact c = find(st.contacts, r);
            fill(r, c);
            if (r.i("isDefault", c.isDefault) == 1) setDefault(st.contacts, c);
            else c.isDefault = 0;
            r.msg = "修改成功";
            return null;
        });
        s.on("api/defaultContacts", r -> makeDefault(st.contacts, find(st.contacts, r), r));
        s.on("api/deleteContacts", r -> delete(st.contacts, find(st.contacts, r), r));
        s.on("api/addressList", r -> mine(st.addresses, r.me()));
        s.on("api/addAddress", r -> {
            Address a = new Address();
            a.id = st.nextId();
            a.owner = r.me().id;
            fill(r, a);
            add(st.addresses, a, r.i("isDefault", 0));
            r.msg = "添加成功";
            return a;
        });
        s.on("api/editAddress", r -> {
            Address a = find(st.addresses, r);
            fill(r, a);
            if (r.i("isDefault", a.isDefault) == 1) setDefault(st.addresses, a);
            else a.isDefault = 0;
            r.msg = "修改成功";
            return null;
        });
        s.on("api/defaultAddress", r -> makeDefault(st.addresses, find(st.addresses, r), r));
        s.on("api/deleteAddress", r -> delete(st.addresses, find(st.addresses, r), r));

        // ---- wallet ----
        s.on("api/extract/balance", r -> {
            User u = r.me();
            return map("total", u.balance.toPlainString(), "extract", u.balance.toPlainString(),
                    "alipayCode", u.alipayCode == null ? null : map("alipayCode", u.alipayCode, "name", u.alipayName));
        });
        s.on("api/extract/income", r -> r.page(records(st, r.me(), true)));
        s.on("api/extract/record", r -> r.page(records(st, r.me(), false)));
        s.on("api/extract/account", r -> {
            User u = r.me();
            u.alipayCode = r.need("account", "账号不能为空");
            u.alipayName = r.need("userName", "姓名不能为空");
            r.msg = "绑定成功";
            return null;
        });
        s.on("api/extract/cash", r -> {
            User u = r.me();
            BigDecimal money = r.money("money", "错误的提现金额");
            if (u.alipayCode == null) throw new Fail("请先绑定支付宝账户");
            st.debit(u, money);
            st.record(u, "提现到支付宝 " + u.alipayCode, money, false);
            r.msg = "提现申请已提交";
            return null;
        });
    }

    static String phone(Req r, String key) {
        String phone = r.need(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        return phone;
    }

    private static String school(StandInServer s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("schools"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject().get("schoolName").getAsString();
        return null;
    }

    private static String config(StandInServer s, String key) {
        return s.seed.getAsJsonObject("config").get(key).getAsString();
    }

    private static List<Store.Record> records(Store st, User u, boolean income) {
        List<Store.Record> out = new ArrayList<>();
        for (Store.Record x : st.records) if (x.uid == Integer.parseInt(u.id) && x.income == income) out.add(x);
        return out;
    }

    private static void fill(Req r, Contact c) {
        c.realName = r.need("realName", "请输入联系人姓名");
        c.phone = r.need("phone", "请输入联系电话");
    }

    private static void fill(Req r, Address a) {
        a.province = r.need("province", "请选择省市区");
        a.city = r.need("city", "请选择省市区");
        a.district = r.need("district", "请选择省市区");
        a.detail = r.need("detail", "请输入详细地址");
        a.cityCode = r.s("cityCode");
        a.full = a.province + a.city + a.district + a.detail;
    }

    private static <T extends Entry> List<T> mine(List<T> all, User u) {
        List<T> out = new ArrayList<>();
        for (T e : all) if (e.owner.equals(u.id)) out.add(e);
        out.sort(Comparator.comparingInt(e -> -e.isDefault));
        return out;
    }

    private static <T extends Entry> T def(List<T> all, User u) {
        for (T e : all) if (e.owner.equals(u.id) && e.isDefault == 1) return e;
        return null;
    }

    private static <T extends Entry> T find(List<T> all, Req r) {
        String id = r.need("id", "缺少id");
        for (T e : all) {
            if (!e.id.equals(id)) continue;
            if (!e.owner.equals(r.me().id)) throw new Fail("无权操作");
            return e;
        }
        throw new Fail("记录不存在");
    }

    /** The owner's first entry, or one asked to be the default, becomes the only default. */
    private static <T extends Entry> void add(List<T> all, T e, int isDefault) {
        all.add(e);
        if (isDefault == 1 || all.stream().filter(x -> x.owner.equals(e.owner)).count() == 1) setDefault(all, e);
    }

    private static <T extends Entry> void setDefault(List<T> all, T e) {
        for (T x : all) if (x.owner.equals(e.owner)) x.isDefault = x == e ? 1 : 0;
    }

    private static <T extends Entry> Object makeDefault(List<T> all, T e, Req r) {
        setDefault(all, e);
        r.msg = "设置成功";
        return null;
    }

    private static <T extends Entry> Object delete(List<T> all, T e, Req r) {
        all.remove(e);
        r.msg = "删除成功";
        return null;
    }
}
