/*
 * Separates fee-related items into installments and fee concessions, giving each a code name and a
 * display label. The code name is what Jackson reads and writes: toValue emits it and create
 * parses it, throwing IllegalArgumentException on null or unknown text. fromCodeName covers the
 * same two names but returns null when neither matches. A static list of both categories, in
 * declaration order, is shared through getFeeRelatedCategory.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeeRelatedCategory {

	/*--------------------------------------------------------------------------
	    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	INSTALLMENT("INSTALLMENT", "Installment"),

	FEE_CONCESSION("FEE_CONCESSION", "Fee Concession");

	/*--------------------------------------------------------------------------
	    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/
	
	private String codeName;
	private String codeValue;
	/**
	 * Filled once by the static block and returned as the same instance by the getter, so one
	 * caller's additions or removals reach all callers.
	 */
	public static List<FeeRelatedCategory> feeRelatedCategories;
	
	static{
		// Static initialisation of an enum happens after its constants are created, so both
		// categories are non-null here.
		feeRelatedCategories = new ArrayList<FeeRelatedCategory>();
		feeRelatedCategories.add(FeeRelatedCategory.INSTALLMENT);
		feeRelatedCategories.add(FeeRelatedCategory.FEE_CONCESSION);
	}
	
	/*--------------------------------------------------------------------------
	    CONSTRUCTORS
	--------------------------------------------------------------------------*/
	
	FeeRelatedCategory( String codeName, String codeValue ) {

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
	 * To get corresponding Fee Category type by using the Code Name (Mainly user to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeeRelatedCategory namely
	 *         "INSTALLMENT, FEE_CONCESSION"
	 */
	public static FeeRelatedCategory fromCodeName( String codeName ) {

		// A null code name throws NullPointerException at the switch. Any non-null text other than
		// the two exact code names returns null, e.g. "Installment".
		switch ( codeName ) {
		case "INSTALLMENT":
			return FeeRelatedCategory.INSTALLMENT;

		case "FEE_CONCESSION":
			return FeeRelatedCategory.FEE_CONCESSION;
		}

		return null;
	}
	
	@Override
	public String toString() {
		// Returns the constant name from Enum.toString, e.g. "FEE_CONCESSION", not the label "Fee
		// Concession".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// Outputs the code name as the JSON value, so INSTALLMENT serialises to "INSTALLMENT".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeeRelatedCategory create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Case-sensitive match on codeName only. "FEE_CONCESSION" returns FEE_CONCESSION; "Fee
		// Concession" finds no match and ends in the throw.
		for (FeeRelatedCategory v : values()) {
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
	 * Modifies a single shared enum instance. The new code name then governs toValue and create
	 * everywhere, though fromCodeName still switches on its original literals.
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
	
	public static List<FeeRelatedCategory> getFeeRelatedCategory(){
		return feeRelatedCategories;
	}
}
