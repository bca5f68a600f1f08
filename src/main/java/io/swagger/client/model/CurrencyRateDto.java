package io.swagger.client.model;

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
}
