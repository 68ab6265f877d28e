// Part of the stand-in for the app's backend: the mall (products, orders, after-sale, errand prefill).
package standin.server;

import standin.server.Req.Fail;
import standin.server.Store.Errand;
import standin.server.Store.Order;
import standin.server.Store.Product;
import standin.server.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static standin.server.Req.blank;
import static standin.server.Req.map;

/** Order status: -1 closed, 0 unpaid, 1 paid (to ship), 2 shipped, 3 received, 4 after-sale (state -1 asked, 2 refunded). */
final class MallRoutes {
    private MallRoutes() {}

    static void register(StandInServer s) {
        Store st = s.st;
        s.on("api/recommend", r -> r.paged(products(st, p -> p.isShow == 1)));
        s.on("api/shopList", r -> {
            String cls = r.s("classId"), key = r.s("keyword");
            return r.paged(products(st, p -> p.isShow == 1 && (!blank(cls) ? cls.trim().equals(p.cateId)
                    : blank(key) || p.description.contains(key.trim()))));
        });
        s.on("api/busShopList", r -> {
            String mer = r.need("merId", "缺少商家id");
            return r.paged(products(st, p -> p.isShow == 1 && p.merId.equals(mer)));
        });
        s.on("api/busShopUser", r -> {
            User u = st.needUser(r.s("merId"));
            return map("nickname", u.nickname, "school", u.schoolName, "auto", u.auto, "avatar", u.avatar, "city", u.city);
        });
        s.on("api/shopDetail", r -> product(st, r.s("productId")));
        s.on("api/MyShopList", r -> {
            String me = r.me().id;
            return r.paged(products(st, p -> p.merId.equals(me)));
        });
        s.on("api/shopAdd", r -> {
            Product p = new Product();
            p.id = st.nextId();
            p.merId = r.me().id;
            p.created = System.currentTimeMillis();
            fill(r, p);
            st.products.put(p.id, p);
            r.msg = "发布成功";
            return r.paged(List.of(product(st, p.id)));
        });
        s.on("api/shopEdit", r -> {
            Product p = own(st, r, "id");
            fill(r, p);
            r.msg = "修改成功";
            return r.paged(List.of(product(st, p.id)));
        });
        s.on("api/delete", r -> {
            st.products.remove(own(st, r, "id").id);
            r.msg = "删除成功";
            return null;
        });
        s.on("api/grounding", r -> {
            Product p = own(st, r, "id");
            p.isShow = r.i("isShow", 1 - p.isShow) == 1 ? 1 : 0;
            r.msg = p.isShow == 1 ? "已上架" : "已下架";
            return null;
        });

        s.on("api/order/confirmOrder", r -> {
            Product p = buyable(st, r);
            Store.Contact c = null;
            for (Store.Contact x : st.contacts) if (x.owner.equals(r.me().id) && x.isDefault == 1) c = x;
            Store.Address a = null;
            for (Store.Address x : st.addresses) if (x.owner.equals(r.me().id) && x.isDefault == 1) a = x;
            return map("nickname", st.users.get(p.merId).nickname, "productId", p.id, "description", p.description,
                    "price", p.price.toPlainString(), "image", p.image, "realName", c == null ? null : c.realName,
                    "userPhone", c == null ? null : c.phone, "userAddress", a == null ? null : a.full,
                    "totalPrice", p.price.toPlainString(), "stock", p.stock);
        });
        s.on("api/order/create", r -> {
            Product p = buyable(st, r);
            int num = r.i("totalNum", 1);
            if (num < 1) throw new Fail("购买数量不能少于1");
            if (num > Integer.parseInt(p.stock)) throw new Fail("库存不足");
            Order o = new Order();
            o.realName = r.need("realName", "收货人不能为空");
            o.userAddress = r.need("userAddress", "收货地址不能为空");
            o.userPhone = r.need("userPhone", "收货电话不能为空");
            o.remark = r.s("remark");
            o.orderId = st.orderNo("M");
            o.productId = p.id;
            o.image = p.image;
            o.description = p.description;
            o.price = p.price;
            o.totalNum = num;
            o.totalPrice = p.price.multiply(BigDecimal.valueOf(num));
            o.contacts = o.realName + " " + o.userPhone;
            o.buyer = r.me().id;
            o.seller = p.merId;
            o.shopPhone = p.phone;
            o.shopAddress = p.address;
            o.created = System.currentTimeMillis();
            o.orderInfo = "订单编号：" + o.orderId + "\n下单时间：" + Store.now() + (blank(o.remark) ? "" : "\n备注：" + o.remark);
            o.to(0);
            p.stock = String.valueOf(Integer.parseInt(p.stock) - num);
            st.orders.put(o.orderId, o);
            r.msg = "下单成功";
            return o;
        });
        s.on("api/order/payment", r -> {
            Order o = order(st, r, "orderNo", true);
            if (o.status != 0) throw new Fail("订单已支付或已关闭");
            String payType = r.s("payType");
            // Pay type 1 only returns an unsigned order string built from the order number and
            // total, and no route here moves the order to paid afterwards, so an Alipay payment
            // never completes in this stub; a real Alipay app order string carries a signature.
            if ("1".equals(payType)) {
                r.msg = "请在支付宝完成支付";
                return "app_id=standin&biz_content={\"out_trade_no\":\"" + o.orderId + "\",\"total_amount\":\"" + o.totalPrice + "\"}";
            }
            if (!"2".equals(payType)) throw new Fail("错误的支付方式");
            st.debit(r.me(), o.totalPrice);
            o.to(1);
            r.msg = "支付成功";
            return o.orderId;
        });
        s.on("api/order/orderList", r -> r.paged(orders(st, r, o -> o.buyer.equals(r.me().id))));
        s.on("api/order/merOrderList", r -> r.paged(orders(st, r, o -> o.seller.equals(r.me().id))));
        s.on("api/order/orderDetail", r -> order(st, r, "orderId", null));
        s.on("api/order/cancelOrder", r -> {
            Order o = order(st, r, "orderId", true);
            if (o.status != 0 && o.status != 1) throw new Fail("订单已发货，无法取消");
            if (o.status == 1) st.credit(r.me(), o.totalPrice, "商品订单退款");
            Product p = st.products.get(o.productId);
            if (p != null) p.stock = String.valueOf(Integer.parseInt(p.stock) + o.totalNum);
            o.to(-1);
            r.msg = "订单已取消";
            return null;
        });
        s.on("api/order/send", r -> {
            Order o = order(st, r, "orderId", false);
            if (o.status != 1) throw new Fail("订单当前不能发货");
            o.to(2);
            r.msg = "已发货";
            return null;
        });
        s.on("api/order/receive", r -> {
            Order o = order(st, r, "orderId", true);
            if (o.status != 2) throw new Fail("订单当前不能确认收货");
            st.credit(st.users.get(o.seller), o.totalPrice, "商品收入 " + o.orderId);
            o.ofRefund = 1;
            o.to(3);
            r.msg = "已确认收货";
            return null;
        });
        s.on("api/order/afterSale", r -> {
            Order o = order(st, r, "orderNo", true);
            if (o.status != 3 || o.ofRefund != 1) throw new Fail("订单当前不能申请退款");
            o.refundReasonWapExplain = r.s("refundReasonWapExplain");
            o.refundReasonWapImg = r.s("refundReasonWapImg");
            o.state = -1;
            o.ofRefund = 0;
            o.to(4);
            r.msg = "退款申请已提交";
            return null;
        });
        s.on("api/order/MerAfterSale", r -> {
            Order o = order(st, r, "orderId", false);
            if (o.status != 4 || o.state != -1) throw new Fail("没有待处理的退款申请");
            st.debit(r.me(), o.totalPrice);
            st.record(r.me(), "商品退款 " + o.orderId, o.totalPrice.negate(), true);
            st.credit(st.users.get(o.buyer), o.totalPrice, "商品订单退款");
            o.state = 2;
            r.msg = "已同意退款";
            return null;
        });
        s.on("api/order/storeErrand", r -> {
            Order o = order(st, r, "orderId", false);
            if (o.status != 1 && o.status != 2) throw new Fail("订单当前不能发布跑腿");
            User seller = r.me();
            Errand e = new Errand();
            e.errandType = 2;
            e.content = "代送商品：" + o.description + " x" + o.totalNum;
            e.pickName = seller.nickname;
            e.pickPhone = o.shopPhone;
            e.pickAddress = o.shopAddress;
            e.realName = o.realName;
            e.realPhone = o.userPhone;
            e.realAddress = o.userAddress;
            e.remarks = o.remark;
            return e;
        });
    }

    /** Newest first, with the seller's current name and avatar. */
    private static List<Product> products(Store st, Predicate<Product> p) {
        List<Product> out = new ArrayList<>();
        for (Product x : st.products.values()) if (p.test(x)) out.add(0, product(st, x.id));
        return out;
    }

    private static Product product(Store st, String id) {
        Product p = id == null ? null : st.products.get(id.trim());
        if (p == null) throw new Fail("商品不存在");
        User seller = st.users.get(p.merId);
        p.nickname = seller.nickname;
        p.avatar = seller.avatar;
        return p;
    }

    private static Product own(Store st, Req r, String key) {
        Product p = product(st, r.need(key, "商品id不能为空"));
        if (!p.merId.equals(r.me().id)) throw new Fail("无权操作该商品");
        return p;
    }

    private static Product buyable(Store st, Req r) {
        Product p = product(st, r.need("productId", "错误的商品id"));
        if (p.isShow != 1) throw new Fail("商品已下架");
        if (p.merId.equals(r.me().id)) throw new Fail("不能购买自己的商品");
        if (Integer.parseInt(p.stock) < 1) throw new Fail("商品已售罄");
        return p;
    }

    private static void fill(Req r, Product p) {
        p.description = r.need("description", "商品描述不能为空");
        p.price = r.money("price", "金额异常");
        int stock = r.i("stock", 0);
        if (stock < 1) throw new Fail("库存不能小于1");
        p.stock = String.valueOf(stock);
        p.phone = r.need("phone", "联系号码不能为空");
        p.address = r.need("address", "地址不能为空");
        p.cateId = r.s("cateId");
        p.image = r.s("image");
        p.sliderImage = p.image;
    }

    /** buyer true: only the buyer; false: only the seller; null: either. */
    private static Order order(Store st, Req r, String key, Boolean buyer) {
        Order o = st.orders.get(r.need(key, "订单号不能为空"));
        if (o == null) throw new Fail("订单不存在");
        String me = r.me().id;
        boolean ok = buyer == null ? me.equals(o.buyer) || me.equals(o.seller) : me.equals(buyer ? o.buyer : o.seller);
        if (!ok) throw new Fail("无权操作该订单");
        return o;
    }

    private static List<Order> orders(Store st, Req r, Predicate<Order> p) {
        String status = r.s("status");
        List<Order> out = new ArrayList<>();
        for (Order o : st.orders.values())
            if (p.test(o) && (blank(status) || String.valueOf(o.status).equals(status.trim()))) out.add(0, o);
        return out;
    }
}
