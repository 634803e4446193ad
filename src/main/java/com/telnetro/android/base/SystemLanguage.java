/*
 * Holds a Locale taken from the system in a plain mutable field with no checks.
 */
package com.telnetro.android.base;

import java.util.Locale;

/**
 * 将系统的语言类保存到这个类中
 */
public class SystemLanguage {

	private Locale systemLanguage;

	public Locale getSystemLanguage() {
		return systemLanguage;
	}

	public void setSystemLanguage(Locale systemLanguage) {
		this.systemLanguage = systemLanguage;
	}
}
