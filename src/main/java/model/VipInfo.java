package model;

/**
 * One page of the VIP benefits carousel. style picks the page layout (1 text and button, 2 picture,
 * other text); action 0/1 with payType starts a payment, action 1 with url opens a web page (title,
 * subtitle, iconUrl and shareUrl are what the page shares).
 */
public class VipInfo {
    public int style;
    public String text;
    public String buttonText;
    public String imageUrl;
    public int action;
    public String payType;
    public String url;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String shareUrl;
}
