/*
 * Holds two public static, reassignable strings named as secrets.
 */
package com.rendatro.config;

public class SecretKeys {
	public static String primarySecret = "PRIMARY_SECRET_PLACEHOLDER";
	public static String secondarySecret = "SECONDARY_SECRET_PLACEHOLDER";
}
