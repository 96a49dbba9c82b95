package com.ralrino.projectl9.android;

import android.content.Context;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ralrino.projectl9.RalriNoMain;

public class AndroidLauncher extends AndroidApplication {
	public static Context mContext;   // read by android/YouMeng
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initialize(new RalriNoMain(), new AndroidApplicationConfiguration());
	}
}
