package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the exchange-rate request. Error code "0" means success; the first result holds the
 * rate.
 */
public class ApiResponse {
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("result")
    private List<ExchangeItem> results;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ExchangeItem> getResults() {
        return results;
    }

    public void setResults(List<ExchangeItem> results) {
        this.results = results;
    }
}
