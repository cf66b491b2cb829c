/*
 * Lazily loads key/value settings from the gameconfig.ini asset into one shared Properties object
 * and reports whether the IS_TEST setting is on.
 */
package com.obderia.lua;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GameConfig {
	private static GameConfig instance = null;
	private Properties properties;
	private static final String CONFIG_FILE = "gameconfig.ini";

	public static GameConfig getInstance(Context context) {
		if (instance == null)
			instance = new GameConfig(context);

		return instance;
	}

	/**
	 * If the asset is missing or unreadable, the error is only printed and properties stays empty,
	 * so every lookup falls back to its default.
	 */
	private GameConfig(Context context) {
		properties = new Properties();
		InputStream inputStream;
		try {
			inputStream = context.getResources().getAssets().open(CONFIG_FILE);
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isTestEnv()
	{
		String env = this.properties.getProperty("IS_TEST", "");
		// Only the exact lowercase string "true" counts. A missing key yields "" and therefore
		// false.
		return "true".equals(env);
	}
}
