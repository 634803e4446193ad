package com.telnetro.android.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources are those of the given language.
 */
public class MyContextWrapper extends ContextWrapper {

	public MyContextWrapper(Context base) {
		super(base);
	}

	public static ContextWrapper wrap(Context context, Locale locale) {
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		return new MyContextWrapper(context.createConfigurationContext(config));
	}
}
