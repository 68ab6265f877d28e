/*
 * Shows normal, error, success, info and warning toasts through XToast, using the context held by
 * XUI. A static block sets the shared XToast options once when the class loads, so they are in
 * place before the first toast. Every method then builds a toast and shows it at once. Each style
 * has overloads for text or for a string resource id, each with or without a duration that is
 * passed straight to XToast.
 */
package com.alverix.beling.net;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * The class is final and has a throwing private constructor, so it is used only through its static
 * methods.
 */
public final class XToastUtils {

	static {
		//初始化Toast
		XToast.Config.get()
				.setAlpha(200)//设置背景色透明度
				.setToastTypeface(XUI.getDefaultTypeface())//设置字体
				.allowQueue(false);//设置是否allowQueue
	}

	private XToastUtils() {
		// Throwing here also stops instantiation through reflection, which a private constructor
		// alone would still allow.
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/* =========================== normal =========================== */

	public static void toast(final CharSequence text) {
		// Text overloads take a CharSequence; the int overloads treat their argument as a string
		// resource id, not as text.
		XToast.normal(XUI.getContext(), text).show();
	}

	public static void toast(final int stringResId) {
		XToast.normal(XUI.getContext(), stringResId).show();
	}

	/**
	 * duration is not checked here and goes to XToast exactly as given.
	 */
	public static void toast(final CharSequence text, int duration) {
		XToast.normal(XUI.getContext(), text, duration).show();
	}

	public static void toast(final int stringResId, int duration) {
		XToast.normal(XUI.getContext(), stringResId, duration).show();
	}

	/* =========================== error =========================== */

	public static void error(final CharSequence text) {
		XToast.error(XUI.getContext(), text).show();
	}

	public static void error(final Exception exception) {
		// Shows the exception's message; a null exception throws NullPointerException on this
		// line.
		XToast.error(XUI.getContext(), exception.getMessage()).show();
	}

	public static void error(final int stringResId) {
		XToast.error(XUI.getContext(), stringResId).show();
	}

	public static void error(final CharSequence text, int duration) {
		XToast.error(XUI.getContext(), text, duration).show();
	}

	public static void error(final int stringResId, int duration) {
		XToast.error(XUI.getContext(), stringResId, duration).show();
	}

	/* =========================== success =========================== */

	public static void success(final CharSequence text) {
		XToast.success(XUI.getContext(), text).show();
	}

	public static void success(final int stringResId) {
		XToast.success(XUI.getContext(), stringResId).show();
	}

	public static void success(final CharSequence text, int duration) {
		XToast.success(XUI.getContext(), text, duration).show();
	}

	public static void success(final int stringResId, int duration) {
		XToast.success(XUI.getContext(), stringResId, duration).show();
	}

	/* =========================== info =========================== */

	public static void info(final CharSequence text) {
		XToast.info(XUI.getContext(), text).show();
	}

	public static void info(final int stringResId) {
		XToast.info(XUI.getContext(), stringResId).show();
	}

	public static void info(final CharSequence text, int duration) {
		XToast.info(XUI.getContext(), text, duration).show();
	}

	public static void info(final int stringResId, int duration) {
		XToast.info(XUI.getContext(), stringResId, duration).show();
	}

	/* =========================== warning =========================== */

	public static void warning(final CharSequence text) {
		XToast.warning(XUI.getContext(), text).show();
	}

	public static void warning(final int stringResId) {
		XToast.warning(XUI.getContext(), stringResId).show();
	}

	public static void warning(final CharSequence text, int duration) {
		XToast.warning(XUI.getContext(), text, duration).show();
	}

	public static void warning(final int stringResId, int duration) {
		XToast.warning(XUI.getContext(), stringResId, duration).show();
	}
}
