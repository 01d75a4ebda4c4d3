/*
 * Holds intent extra key names and public fields for sharing a title, text, an image URL and a web
 * page URL; it defines no behavior of its own.
 */
package com.rallevel.calculator.activity;

import com.rallevel.calculator.skin.BaseActivity;

public class CommonShareActivity extends BaseActivity {

    public static String shareFlagKey  = "theWebShareFlag";
    public static String titleExtraKey = "web_extra_title"; //分享文字标题
    public static String contentExtraKey = "web_extra_content"; //分享文字内容
    public static String logoUrlExtraKey = "web_extra_logo_url"; //分享的图片URL
    public static String webUrlExtraKey = "web_extra_web_url"; //分享的网页URL


    /**
     * Title text that goes with titleExtraKey.
     */
    public String shareTitle;
    
    public String shareContent;    //分享的内容
    public String shareLogoUrl; //分享的图标
    
    
    public boolean webShareFlag;  //通过网页分享

}
