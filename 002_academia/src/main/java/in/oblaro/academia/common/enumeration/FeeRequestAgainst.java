/*
 * Says whether a fee request applies to pending bills or to future billing, each option carrying a
 * code name and a display label. Jackson serialises an option to its code name through toValue and
 * rebuilds it through create, which throws IllegalArgumentException for null or unknown values.
 * fromCodeName returns null rather than throwing when nothing matches. getFeeRequestAgainsts hands
 * out a static list of both options in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeeRequestAgainst {

	/*--------------------------------------------------------------------------
    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	PENDING_BILLS("PENDING_BILLS", "Pending Bills"),

	FUTURE_BILLING("FUTURE_BILLING", "Future Billing");

	/*--------------------------------------------------------------------------
	    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/
	
	private String codeName;
	private String codeValue;
	/**
	 * Assigned and filled in the static block. The getter returns this object itself, so the list
	 * is shared and mutable across all callers.
	 */
	public static List<FeeRequestAgainst> feeRequestAgainsts;
	
	static{
		// Both constants have been constructed before this static block runs, so neither entry can
		// be null.
		feeRequestAgainsts = new ArrayList<>();
		feeRequestAgainsts.add(FeeRequestAgainst.PENDING_BILLS);
		feeRequestAgainsts.add(FeeRequestAgainst.FUTURE_BILLING);
	}

	/*--------------------------------------------------------------------------
    CONSTRUCTORS
	--------------------------------------------------------------------------*/
	
	FeeRequestAgainst( String codeName, String codeValue ) {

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
	 * To get corresponding FeeRequestAgainst by using the Code Name (Mainly used to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeeRequestAgainst namely
	 *         "PENDING_BILLS, FUTURE_BILLING"
	 */
	public static FeeRequestAgainst fromCodeName( String codeName ) {

		// Passing null makes the switch throw NullPointerException. A non-null value such as
		// "Future Billing" matches no case and produces null.
		switch ( codeName ) {

		case "PENDING_BILLS":
			return FeeRequestAgainst.PENDING_BILLS;

		case "FUTURE_BILLING":
			return FeeRequestAgainst.FUTURE_BILLING;
		}

		return null;
	}
	
	@Override
	public String toString() {
		// Enum.toString gives the constant name, so PENDING_BILLS prints as "PENDING_BILLS".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// The serialised form is the code name, so FUTURE_BILLING is written as "FUTURE_BILLING"
		// and never as "Future Billing".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeeRequestAgainst create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Exact, case-sensitive comparison against each codeName in declaration order.
		// "PENDING_BILLS" returns PENDING_BILLS; "pending_bills" falls through to the exception.
		for (FeeRequestAgainst v : values()) {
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
	 * Because the constant is one instance for the whole JVM, this change applies everywhere:
	 * toValue writes the new name and create accepts it, while fromCodeName does not.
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
	
	public static List<FeeRequestAgainst> getFeeRequestAgainsts(){
		return feeRequestAgainsts;
	}
}
