package app.model;

/**
 * One converted amount: result is the value of one unit of the source currency in the target
 * currency, exchange the rate it was computed with.
 */
public class ExchangeItem {
    private String result;
    private String exchange;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
}
