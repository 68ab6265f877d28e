package com.alverix.common.base.model;

import android.annotation.SuppressLint;

/**
 * Declares two type parameters but no fields or methods, and suppresses the CheckResult lint
 * warning.
 */
@SuppressLint("CheckResult")
public class MvvmBaseModel<D, T> {
}
