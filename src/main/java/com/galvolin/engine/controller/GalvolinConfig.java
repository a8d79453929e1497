package com.galvolin.engine.controller;

import android.Manifest;

/**
 * Static switches read by GalvolinController. Set them before init, and keep statServiceEnabled
 * unchanged until release.
 */
public class GalvolinConfig {
	public static String serverHost="service.example";
	
	public static String serverIp="203.0.113.10";
	
	 public static boolean serviceEnabled = true;
	 
	 public static boolean statServiceEnabled =false;

	public static boolean defaultEnabled = true;
	
	public static String[] requiredPermissions={Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
}
