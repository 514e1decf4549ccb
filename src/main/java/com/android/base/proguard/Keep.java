package com.android.base.proguard;

/**
 * 标记：混淆时保留
 */
public interface Keep {
}
