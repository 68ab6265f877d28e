// Stand-in for jzxiang pickerview: which wheels the time picker shows (all: year to minute).
package com.jzxiang.pickerview.data;

public enum Type {
    ALL
}
