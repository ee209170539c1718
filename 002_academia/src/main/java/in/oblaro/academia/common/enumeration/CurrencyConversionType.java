/*
 * Declares three plain constants with no fields, labels or lookup helpers.
 */
package in.oblaro.academia.common.enumeration;

public enum CurrencyConversionType {
	ORG,
	AL,
	EX
}
