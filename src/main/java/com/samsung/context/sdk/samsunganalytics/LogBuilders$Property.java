/*
 * Maps property names to short string keys, such as gd for gender and cc for country code.
 */
package com.samsung.context.sdk.samsunganalytics;

public @interface LogBuilders$Property {
    String SAMSUNG_ACCOUNT_ID = "guid";
    String GENDER = "gd";
    String AGE = "ag";
    String COUNTRY_CODE = "cc";
    String APP_LANGUAGE = "al";
    String APP_DEVICE_ID = "app_device_id";
}
