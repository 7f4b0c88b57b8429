package com.evnovex.demo.changpiandian.alipay;

import java.util.Map;

/**
 * The result map of an Alipay payment call, split into its three values. resultStatus "9000"
 * means paid; result is the JSON to confirm with the server; memo is a text for the user.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three values null, which reads as not paid.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
