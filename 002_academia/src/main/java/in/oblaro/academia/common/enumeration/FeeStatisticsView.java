/*
 * Selects how fee statistics are grouped, either by fee head or by student, each option carrying a
 * code name and a display label. Jackson writes the code name through toValue and parses it
 * through create, which throws IllegalArgumentException for null or unmatched input. fromCodeName
 * is the lookup that returns null instead of throwing. getFeeStatisticsViews returns a static list
 * of both views in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeeStatisticsView {


	/*--------------------------------------------------------------------------
	    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	FEEHEADWISE("FEEHEADWISE", "Fee Head Wise"),

	STUDENTWISE("STUDENTWISE", "Student Wise");

	/*--------------------------------------------------------------------------
    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/

	private String codeName;
	private String codeValue;
	/**
	 * Populated in the static block below; the getter returns the same object, so a change by one
	 * caller is seen by all others.
	 */
	public static List<FeeStatisticsView> feeStatisticsViews;

	static{
		// Both constants are created before this static block runs, so neither is null when added.
		feeStatisticsViews = new ArrayList<>();
		feeStatisticsViews.add(FeeStatisticsView.FEEHEADWISE);
		feeStatisticsViews.add(FeeStatisticsView.STUDENTWISE);
	}

	/*--------------------------------------------------------------------------
    CONSTRUCTORS
	--------------------------------------------------------------------------*/

	FeeStatisticsView( String codeName, String codeValue ) {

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
	 * To get corresponding FeeStatisticsView type by using the Code Name (Mainly user to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeeStatisticsView namely
	 *         "FEEHEADWISE, STUDENTWISE"
	 */
	public static FeeStatisticsView fromCodeName( String codeName ) {

		// The switch throws NullPointerException on null. Any other unmatched text, e.g. "Student
		// Wise", returns null.
		switch ( codeName ) {

		case "FEEHEADWISE":
			return FeeStatisticsView.FEEHEADWISE;

		case "STUDENTWISE":
			return FeeStatisticsView.STUDENTWISE;

		}

		return null;
	}

	
	@Override
	public String toString() {
		// Returns the constant name from Enum.toString, so FEEHEADWISE prints as "FEEHEADWISE",
		// not "Fee Head Wise".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// Emits the code name as the JSON value, so STUDENTWISE is written as "STUDENTWISE".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeeStatisticsView create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Exact match on codeName only. "FEEHEADWISE" returns FEEHEADWISE, while "FeeHeadWise" or
		// the label fails every comparison and reaches the throw.
		for (FeeStatisticsView v : values()) {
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
	 * The constant is one instance for the whole JVM, so this change affects toValue and create
	 * everywhere, though not the fixed cases in fromCodeName.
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
	
	public static List<FeeStatisticsView> getFeeStatisticsViews(){
		return feeStatisticsViews;
	}
}
