/*
 * Two static entry points whose bodies are empty, so calling either has no effect.
 */
package com.melranex.bgy_mob;

import android.content.Context;

public class MobManager {
	
	public static void initMob(Context mContext) {
	}

	public static void onEventMobClickAgent() {
	}
}
