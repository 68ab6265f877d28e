// Part of the stand-in for the app's backend: errand orders (publish, pay, take, deliver, confirm, refund) and rider auth.
package standin.server;

import standin.server.Req.Fail;
import standin.server.Store.Errand;
import standin.server.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static standin.server.Req.blank;
import static standin.server.Req.map;

/**
 * Status: -1 cancelled, 0 unpaid, 1 paid (in the hall), 2 taken, 3 picked up, 4 delivered (states 0
 * unconfirmed / 1 confirmed), 5 refunded. Rider auth status (api/ifTaion): 0 none, 2 approved.
 */
final class ErrandRoutes {
    private ErrandRoutes() {}

    static void register(StandInServer s) {
        Store st = s.st;
        s.on("api/addErrand", r -> {
            User u = r.me();
            Errand e = new Errand();
            e.errandType = r.i("errandType", 2) == 1 ? 1 : 2;
            e.content = r.need("content", "订单内容不能为空");
            String who = e.errandType == 1 ? "请补全发布人信息" : "请补全取货人信息";
            e.pickName = r.need("pickName", who);
            e.pickPhone = r.need("pickPhone", who);
            if (e.errandType == 2) {
                e.pickAddress = r.need("pickAddress", who);
                e.realName = r.need("realName", "请补全收货人信息");
                e.realPhone = r.need("realPhone", "请补全收货人信息");
                e.realAddress = r.need("realAddress", "请补全收货人信息");
                e.toTime = r.need("toTime", "请填写送达时间");
                e.weight = r.s("weight");
            } else {
                e.toTime = r.s("toTime");
            }
            e.totalPrice = r.money("totalPrice", "错误的金额");
            e.pic = r.s("pic");
            e.remarks = r.s("remarks");
            e.orderNo = st.orderNo("E");
            e.title = e.errandType == 1 ? "任务" : "跑腿";
            e.owner = u.id;
            e.name = u.nickname;
            e.avatar = u.avatar;
            e.phone = u.phone;
            e.created = System.currentTimeMillis();
            e.orderInfo = "订单编号：" + e.orderNo + "\n下单时间：" + Store.now();
            e.to(0);
            st.errands.put(e.orderNo, e);
            r.msg = "下单成功";
            return e;
        });
        s.on("api/payment", r -> {
            Errand e = own(st, r);
            if (e.status != 0) throw new Fail("订单已支付或已取消");
            String payType = r.s("payType");
            if ("1".equals(payType)) {
                r.msg = "请在支付宝完成支付";
                // This reply is an unsigned order string with a fixed app_id and no sign field.
                // Alipay's app payment takes only a signed order string, so this reply cannot
                // complete a real Alipay payment.
                return "app_id=standin&biz_content={\"out_trade_no\":\"" + e.orderNo + "\",\"total_amount\":\"" + e.totalPrice + "\"}";
            }
            if (!"2".equals(payType)) throw new Fail("错误的支付方式");
            st.debit(r.me(), e.totalPrice);
            e.to(1);
            r.msg = "支付成功";
            return e.orderNo;
        });
        s.on("api/errandList", r -> r.page(list(st, e -> e.status == 1)));
        s.on("api/MyErrandList", r -> {
            String me = r.me().id, status = r.s("status");
            return r.page(list(st, e -> e.owner.equals(me) && (blank(status) || String.valueOf(e.status).equals(status.trim()))));
        });
        s.on("api/receList", r -> {
            String me = r.me().id, status = r.s("status");
            return r.page(list(st, e -> me.equals(e.rider) && (blank(status) || String.valueOf(e.status).equals(status.trim()))));
        });
        s.on("api/detail", r -> find(st, r));
        s.on("api/receivingOrder", r -> {
            User u = r.me();
            Errand e = find(st, r);
            if (u.authStatus != 2) throw new Fail("510", "您还不是认证配送员，请先完成认证");
            if (e.owner.equals(u.id)) throw new Fail("不能接自己发布的订单");
            if (e.status != 1) throw new Fail(e.status > 1 ? "订单已被接走" : "订单不可接");
            e.rider = u.id;
            e.riderPhone = u.phone;
            e.to(2);
            r.msg = "接单成功";
            return null;
        });
        s.on("api/cancelOrder", r -> {
            Errand e = own(st, r);
            if (e.status != 0 && e.status != 1) throw new Fail("订单已被接单，无法取消");
            if (e.status == 1) st.credit(r.me(), e.totalPrice, "跑腿订单退款");
            e.to(-1);
            r.msg = "订单已取消";
            return null;
        });
        s.on("api/pickOrder", r -> {
            Errand e = rider(st, r, 2);
            e.to(3);
            r.msg = "已确认取货";
            return e;
        });
        s.on("api/pickRece", r -> {
            Errand e = rider(st, r, 3);
            e.leaveMessage = r.s("proveContent");
            e.leaveImg = r.s("proveImg");
            e.states = 0;
            e.ofRefund = 1;
            e.to(4);
            r.msg = "已确认送达";
            return e;
        });
        s.on("api/pickPubRece", r -> {
            Errand e = own(st, r);
            if (e.status != 4 || e.states != 0) throw new Fail("订单当前不能确认收货");
            e.states = 1;
            e.ofRefund = 0;
            User rider = st.users.get(e.rider);
            st.credit(rider, e.totalPrice, "跑腿收入 " + e.orderNo);
            r.msg = "已确认收货";
            return e;
        });
        s.on("api/afterSale", r -> {
            Errand e = own(st, r);
            if (e.status < 2 || e.status > 4 || e.states != 0) throw new Fail("订单当前不能申请退款");
            e.refundContent = r.s("refundContent");
            e.refundImg = r.s("refundImg");
            e.refundName = "已退款";
            e.refundStatus = 2;
            e.ofRefund = 0;
            st.credit(r.me(), e.totalPrice, "跑腿订单退款");
            e.to(5);
            r.msg = "退款成功";
            return null;
        });
        s.on("api/attestaion", r -> {
            User u = r.me();
            u.auth = map("name", r.need("name", "姓名不能为空"), "phone", r.need("phone", "电话不能为空"),
                    "school", r.s("school"), "province", r.need("province", "省市区不能为空"), "city", r.need("city", "省市区不能为空"),
                    "district", r.need("district", "省市区不能为空"), "detail", r.need("detail", "详细地址不能为空"),
                    "idCardUrl", r.need("idCardUrl", "身份证照片不能为空"), "content", null, "studentCardUrl", r.s("studentCardUrl"));
            u.authStatus = 2;
            r.msg = "认证已通过";
            return map("status", u.authStatus, "tationVo", u.auth);
        });
        s.on("api/ifTaion", r -> map("status", r.me().authStatus, "tationVo", r.me().auth));
        s.on("api/ment", r -> {
            String me = r.me().id;
            int done = 0, running = 0;
            BigDecimal money = BigDecimal.ZERO.setScale(2);
            for (Errand e : st.errands.values()) {
                if (!me.equals(e.rider)) continue;
                if (e.status == 4 && e.states == 1) {
                    done++;
                    money = money.add(e.totalPrice);
                } else if (e.status >= 2 && e.status <= 4) {
                    running++;
                }
            }
            int[] buy = new int[5], sale = new int[5];
            for (Store.Order o : st.orders.values()) {
                if (o.status < 0 || o.status == 4 && o.state != -1) continue;
                if (o.buyer.equals(me)) buy[o.status]++;
                if (o.seller.equals(me)) sale[o.status]++;
            }
            return map("total", done, "today", running, "money", money.toPlainString(),
                    "goPending", buy[0], "goShipped", buy[1], "goBeReceived", buy[2], "goReceived", buy[3], "goAfterSale", buy[4],
                    "salePending", sale[1], "saleBeReceived", sale[2], "saleReceived", sale[3], "saleAfter", sale[4]);
        });
    }

    /** Newest first. */
    private static List<Errand> list(Store st, Predicate<Errand> p) {
        List<Errand> out = new ArrayList<>();
        for (Errand e : st.errands.values()) if (p.test(e)) out.add(0, e);
        return out;
    }

    private static Errand find(Store st, Req r) {
        Errand e = st.errands.get(r.need("orderNo", "订单号不能为空"));
        if (e == null) throw new Fail("订单不存在");
        return e;
    }

    private static Errand own(Store st, Req r) {
        Errand e = find(st, r);
        if (!e.owner.equals(r.me().id)) throw new Fail("无权操作该订单");
        return e;
    }

    private static Errand rider(Store st, Req r, int status) {
        Errand e = find(st, r);
        if (!r.me().id.equals(e.rider)) throw new Fail("您不是该订单的接单人");
        if (e.status != status) throw new Fail("订单状态已变化，请刷新");
        return e;
    }
}
