/*
 * Defines the two fee payer payment modes, each carrying a code name used as its external form and
 * a display value for people. Jackson writes a mode as its code name through toValue and reads it
 * back through create, which throws on anything it cannot match. fromCodeName offers a softer
 * lookup that returns null for unknown text. A static list holds both modes in declaration order
 * and is handed out by getFeePayerPaymentMode.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeePayerPaymentMode {

	/*--------------------------------------------------------------------------
	    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	EFT("EFT", "EFT"),

	DEBIT_ORDER("DEBIT_ORDER", "Debit Order");

	/*--------------------------------------------------------------------------
	    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/
	
	private String codeName;
	private String codeValue;
	/**
	 * Filled once in the static block below. The getter returns this same list object, so a change
	 * any caller makes to it is seen by every other caller.
	 */
	public static List<FeePayerPaymentMode> feePayerPaymentModes;
	
	static{
		// An enum's static initialiser runs only after every constant has been constructed, so EFT
		// and DEBIT_ORDER are already non-null when added here.
		feePayerPaymentModes = new ArrayList<>();
		feePayerPaymentModes.add(FeePayerPaymentMode.EFT);
		feePayerPaymentModes.add(FeePayerPaymentMode.DEBIT_ORDER);
	}
	
	/*--------------------------------------------------------------------------
	    CONSTRUCTORS
	--------------------------------------------------------------------------*/
	
	FeePayerPaymentMode( String codeName, String codeValue ) {

		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/*--------------------------------------------------------------------------
	    PUBLIC METHODS
	--------------------------------------------------------------------------*/

	public String toCodeName() {

		return this.codeName;
	}

	/**
	 * To get corresponding FeePayerPaymentMode by using the Code Name (Mainly used to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeePayerPaymentMode namely
	 *         "EFT, DEBIT_ORDER"
	 */
	public static FeePayerPaymentMode fromCodeName( String codeName ) {

		// Switching on a null String throws NullPointerException, so a null code name never
		// reaches the return below; only non-null text that matches no case yields null.
		switch ( codeName ) {

		case "EFT":
			return FeePayerPaymentMode.EFT;

		case "DEBIT_ORDER":
			return FeePayerPaymentMode.DEBIT_ORDER;
		}

		return null;
	}
	
	@Override
	public String toString() {
		// Enum.toString returns the constant name, e.g. DEBIT_ORDER, which here equals the code
		// name but not the display value "Debit Order".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// The code name becomes the JSON value, so DEBIT_ORDER is written as "DEBIT_ORDER" and
		// never as "Debit Order".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeePayerPaymentMode create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Compares against codeName only and is case-sensitive: create("DEBIT_ORDER") returns
		// DEBIT_ORDER, while create("Debit Order") or create("eft") falls through to the throw.
		for (FeePayerPaymentMode v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/*--------------------------------------------------------------------------
	Getter and Setter Methods Starts Here...
	--------------------------------------------------------------------------*/
	
	public String getCodeName() {
		return codeName;
	}

	/**
	 * Each constant is a single shared instance, so a setter changes it for the whole JVM. A new
	 * code name changes what toValue writes and what create accepts, but not the fixed cases in
	 * fromCodeName.
	 */
	public void setCodeName( String codeName ) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue( String codeValue ) {
		this.codeValue = codeValue;
	}
    
	/*--------------------------------------------------------------------------
	  Getter and Setter Methods ends Here..
	--------------------------------------------------------------------------*/
	
	public static List<FeePayerPaymentMode> getFeePayerPaymentMode(){
		return feePayerPaymentModes;
	}
}
