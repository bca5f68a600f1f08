package io.swagger.client.model;

/**
 * The rate for a {@link CurrencyRateDto}.
 */
public class CurrencyRateResponseDto {
    private Double rate;

    public Double getRate() {
        return rate;
    }
}
