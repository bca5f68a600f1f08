package io.swagger.client.model;

import com.google.gson.Gson;

/**
 * An amount to convert from the shop's currency to another.
 */
public class CurrencyRateDto {
    private Double amount;
    private String baseCurrency;
    private String targetCurrency;

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public void setTargetCurrency(String targetCurrency) {
        this.targetCurrency = targetCurrency;
    }

    /** Its fields as the request's JSON, as an error report records the request. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
