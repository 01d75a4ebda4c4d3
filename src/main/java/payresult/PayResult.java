package payresult;

import java.util.Map;

/**
 * The map PayTask.payV2 returns; its resultStatus is "9000" when the payment went through.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
