package com.alverix.beling.module.errand.view.activity;

import java.util.Map;

// Forwards the captured upload callback values to the owning callback's handler method.
public final class PublishErrandOrderCommitRunnable implements Runnable {
	/**
	 * The runnable holds only the values it was built with, so every run() repeats the same call
	 * with the same arguments.
	 */
	public final PublishErrandOrderActivity$4 owner;
	public final Map map;
	public final int payType;
	public final String pickName;
	public final String pickPhone;
	public final String content;
	public final String remark;
	public final String couponId;
	public final String toTime;
	public final float price;
	public final String text1;
	public final String text2;
	public final String text3;
	public final String text4;

	/**
	 * run() passes the fields in the same order as these parameters, without owner. Many
	 * neighbours are Strings, so a swap would still compile but send wrong values.
	 */
	public PublishErrandOrderCommitRunnable(PublishErrandOrderActivity$4 owner, Map map, int payType, String pickName, String pickPhone, String content, String remark, String couponId, String toTime, float price, String text1, String text2, String text3, String text4) {
		this.owner = owner;
		this.map = map;
		this.payType = payType;
		this.pickName = pickName;
		this.pickPhone = pickPhone;
		this.content = content;
		this.remark = remark;
		this.couponId = couponId;
		this.toTime = toTime;
		this.price = price;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.text4 = text4;
	}

	@Override
	public final void run() {
		owner._lambda$ok$0$PublishErrandOrderActivity$4(map, payType, pickName, pickPhone, content, remark, couponId, toTime, price, text1, text2, text3, text4);
	}
}
