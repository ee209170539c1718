/*
 * Chooses which fee statistic is wanted: collections, bills, outstanding amounts or refunds. Each
 * option has a code name and a display label. Jackson emits the code name via toValue and parses
 * it via create, which throws IllegalArgumentException on null or unknown text. fromCodeName gives
 * the same mapping but returns null when nothing matches. The four options sit in a static list,
 * in declaration order, that getFeeStatisticsFor returns.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeeStatisticsFor {

	/*--------------------------------------------------------------------------
	    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	COLLECTIONS("COLLECTIONS", "Collections"),

	/**
	 * The display value here is lower-case "bills", while the other constants' labels start with a
	 * capital letter.
	 */
	BILLS("BILLS", "bills"),

	OUTSTANDING("OUTSTANDING", "Outstanding"),

	REFUND("REFUND", "Refund");

	/*--------------------------------------------------------------------------
	    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/
	
	private String codeName;
	private String codeValue;
	/**
	 * Initialised in the static block and returned by reference, so it is a single mutable list
	 * shared by all callers.
	 */
	public static List<FeeStatisticsFor> feeStatisticsFors;

	static{
		// Runs after all four constants are constructed, as enum static initialisers always do, so
		// each add receives a real instance.
		feeStatisticsFors = new ArrayList<>();
		feeStatisticsFors.add(FeeStatisticsFor.COLLECTIONS);
		feeStatisticsFors.add(FeeStatisticsFor.BILLS);
		feeStatisticsFors.add(FeeStatisticsFor.OUTSTANDING);
		feeStatisticsFors.add(FeeStatisticsFor.REFUND);
	}

	/*--------------------------------------------------------------------------
     CONSTRUCTORS
	--------------------------------------------------------------------------*/

	FeeStatisticsFor( String codeName, String codeValue ) {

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
	 * To get corresponding FeeStatisticsFor type by using the Code Name (Mainly user to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeeStatisticsFor namely
	 *         "COLLECTIONS, BILLS, OUTSTANDING, REFUND"
	 */
	public static FeeStatisticsFor fromCodeName( String codeName ) {

		// Null input throws NullPointerException at the switch. A non-null value outside the four
		// code names, such as "Refund", returns null.
		switch ( codeName ) {

		case "COLLECTIONS":
			return FeeStatisticsFor.COLLECTIONS;

		case "BILLS":
			return FeeStatisticsFor.BILLS;

		case "OUTSTANDING":
			return FeeStatisticsFor.OUTSTANDING;

		case "REFUND":
			return FeeStatisticsFor.REFUND;

		}

		return null;
	}
		
	@Override
	public String toString() {
		// Enum.toString returns the constant name, e.g. "OUTSTANDING".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// Serialises the code name, so COLLECTIONS is written as "COLLECTIONS" and BILLS as
		// "BILLS", not as "bills".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeeStatisticsFor create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Case-sensitive equality on codeName. "REFUND" returns REFUND; "bills", the BILLS label,
		// matches no code name and ends in the throw.
		for (FeeStatisticsFor v : values()) {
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
	 * Alters the shared constant for every user. A new code name is what toValue then writes and
	 * create then accepts, while fromCodeName is unaffected.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
    
	/*--------------------------------------------------------------------------
	  Getter and Setter Methods ends Here..
	--------------------------------------------------------------------------*/

	public static List<FeeStatisticsFor> getFeeStatisticsFor(){
		return feeStatisticsFors;
	}

	
}
