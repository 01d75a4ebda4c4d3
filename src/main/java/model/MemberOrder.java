package model;

/**
 * One membership plan offered for sale: the pay server's commodity id, its name and its price in
 * yuan as text ("30.00").
 */
public class MemberOrder {
    public String commodityId;
    public String name;
    public String price;
}
