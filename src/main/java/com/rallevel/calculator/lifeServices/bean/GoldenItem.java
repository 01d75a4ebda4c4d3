package com.rallevel.calculator.lifeServices.bean;

/**
 * One quote row: variety, latest/open/high/low price, change, yesterday's close, total volume and
 * quote time, all as the server's text.
 */
public class GoldenItem {
    private String variety;
    private String latestPrice;
    private String openPrice;
    private String maxPrice;
    private String minPrice;
    private String limit;
    private String yesterdayPrice;
    private String totalVolume;
    private String time;

    public String getVariety() { return variety; }
    public void setVariety(String variety) { this.variety = variety; }
    public String getLatestPrice() { return latestPrice; }
    public void setLatestPrice(String latestPrice) { this.latestPrice = latestPrice; }
    public String getOpenPrice() { return openPrice; }
    public void setOpenPrice(String openPrice) { this.openPrice = openPrice; }
    public String getMaxPrice() { return maxPrice; }
    public void setMaxPrice(String maxPrice) { this.maxPrice = maxPrice; }
    public String getMinPrice() { return minPrice; }
    public void setMinPrice(String minPrice) { this.minPrice = minPrice; }
    public String getLimit() { return limit; }
    public void setLimit(String limit) { this.limit = limit; }
    public String getYesterdayPrice() { return yesterdayPrice; }
    public void setYesterdayPrice(String yesterdayPrice) { this.yesterdayPrice = yesterdayPrice; }
    public String getTotalVolume() { return totalVolume; }
    public void setTotalVolume(String totalVolume) { this.totalVolume = totalVolume; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
