package com.rallevel.calculator.utils;

import android.content.Context;

/**
 * 国家旗帜工具类
 * 根据国家代码动态获取对应的国旗资源ID
 */
public class CountryFlags {

    /**
     * 根据国家代码获取国旗资源ID
     * @param context 上下文
     * @param countryCode 国家代码（如："cn", "us", "gb"）
     * @return 国旗资源ID，如果找不到则返回0
     */
    public static int getFlagResId(Context context, String countryCode) {
        // isBlank also rejects the text "null", so that returns 0 like an unknown code.
        // getIdentifier likewise yields 0 when no drawable matches.
        if (StringUtils.isBlank(countryCode)) {
            return 0;
        }

        // 国家代码转小写，拼接资源名 "country_" + 小写代码
        String resourceName = "country_" + countryCode.toLowerCase();

        // 按资源名查找资源ID
        return context.getResources().getIdentifier(
                resourceName,
                "drawable",
                context.getPackageName()
        );
    }
}
