/*
 * Models a fee plan's status as ACTIVE, PENDING or INACTIVE, each holding a code name and a
 * display label. Jackson converts a status to its code name with toValue and parses it with
 * create, which throws IllegalArgumentException for null or unmatched input. fromCodeName is the
 * null-returning alternative for code that prefers a missing result to an exception.
 * getFeePlanStatus exposes a static list of the three statuses in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeePlanStatus {

	/*--------------------------------------------------------------------------
    PUBLIC ENUMERATION VALUES
	--------------------------------------------------------------------------*/

	ACTIVE("ACTIVE", "Active"),

	PENDING("PENDING", "Pending"),

	INACTIVE("INACTIVE", "Inactive");

	/*--------------------------------------------------------------------------
	 PRIVATE INSTANCE VARIABLES
	 --------------------------------------------------------------------------*/

	private String codeName;
	private String codeValue;
	/**
	 * Created in the static block below; getFeePlanStatus returns this exact list, so changes made
	 * by one caller are visible to every other caller.
	 */
	public static List<FeePlanStatus> feePlanStatus;

	static{
		// The constants are fully built before an enum's static block runs, so adding them here is
		// safe from nulls.
		feePlanStatus = new ArrayList<FeePlanStatus>();
		feePlanStatus.add(FeePlanStatus.ACTIVE);
		feePlanStatus.add(FeePlanStatus.PENDING);
		feePlanStatus.add(FeePlanStatus.INACTIVE);
	}

	/*--------------------------------------------------------------------------
	  CONSTRUCTORS
	 --------------------------------------------------------------------------*/

	FeePlanStatus( String codeName, String codeValue ) {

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
	 * To get corresponding fee plan status by using the Code Name (Mainly user to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeePlanStatus namely
	 *         "ACTIVE, PENDING, INACTIVE"
	 */
	public static FeePlanStatus fromCodeName( String codeName ) {

		// A null argument causes NullPointerException in the String switch. Lower-case or display
		// text such as "Active" matches no case and results in null.
		switch ( codeName ) {

		case "ACTIVE":
			return FeePlanStatus.ACTIVE;

		case "PENDING":
			return FeePlanStatus.PENDING;

		case "INACTIVE":
			return FeePlanStatus.INACTIVE;
		}

		return null;
	}

	
	@Override
	public String toString() {
		// Uses Enum.toString, returning the constant name, e.g. "PENDING", which equals the code
		// name here.
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// Produces a copy of the code name as the serialised form, so INACTIVE is written as
		// "INACTIVE".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeePlanStatus create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Scans values() and compares each codeName exactly. For example, "ACTIVE" yields ACTIVE,
		// but "Active" or " ACTIVE" with a leading space reaches the throw.
		for (FeePlanStatus v : values()) {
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
	 * The constant is shared by the whole JVM, so a new code name changes toValue output and
	 * create matching everywhere, while fromCodeName keeps its fixed literals.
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
	Getter and Setter Methods ends Here
	--------------------------------------------------------------------------*/

	public static List<FeePlanStatus> getFeePlanStatus() {
		return feePlanStatus;
	}
}
