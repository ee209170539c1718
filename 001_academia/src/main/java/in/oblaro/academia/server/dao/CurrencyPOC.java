/*
 * Formats one amount as Indian rupees using German number conventions.
 */
package in.oblaro.academia.server.dao;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Set;

public class CurrencyPOC {
    public static void main(String[] args) {
        Locale aLocale = new Locale.Builder().setLanguage("de").setRegion("DE").build();
        Set<Currency> currencies = Currency.getAvailableCurrencies();
        Currency currency = Currency.getInstance("INR");
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(aLocale);
        numberFormat.setCurrency(currency);
        // setCurrency gives two fraction digits for INR, so 1.00000098876E06, which is
        // 1000000.98876, rounds to 1.000.000,99 under de-DE grouping.
        String currencyNumberFormatted = numberFormat.format(1.00000098876E06);
    }
}
