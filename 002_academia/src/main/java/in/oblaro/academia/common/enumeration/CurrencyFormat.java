/*
 * Pairs each currency with a digit-grouping pattern; the pattern, not the constant name, is the
 * codeName. There are two lookups: fromCodeName takes the constant name, while create, used by
 * Jackson, takes the pattern that toValue writes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CurrencyFormat {

	/**
	 * EURO and DOLLAR share a pattern, so create("000,000,000") finds EURO first in values()
	 * order. A DOLLAR that has been written out therefore reads back as EURO.
	 */
	INR("00,00,000"), YEN("00.00.000"), EURO("000,000,000"), DOLLAR("000,000,000");

	private String codeName;
	public static List<CurrencyFormat> currencyFormats = new ArrayList<>();

	private CurrencyFormat(String codeName) {
		this.codeName = codeName;
	}

	static {
		// The list order here is YEN, EURO, INR, DOLLAR, which differs from declaration order, and
		// it is the order callers of getCurrencyFormats see.
		currencyFormats.add(YEN);
		currencyFormats.add(EURO);
		currencyFormats.add(INR);
		currencyFormats.add(DOLLAR);
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static CurrencyFormat fromCodeName(final String json) {
		switch (json) {
			case "INR": {
				return INR;
			}
			case "YEN": {
				return YEN;
			}
			case "EURO": {
				return EURO;
			}
			case "DOLLAR": {
				return DOLLAR;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static CurrencyFormat create(final String json) {
		if (json == null) {
			throw new IllegalArgumentException();
		}
		for (CurrencyFormat v : CurrencyFormat.values()) {
			if (json.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public static List<CurrencyFormat> getCurrencyFormats() {
		return currencyFormats;
	}

}
