/*
 * Names the three fee plan reports that can be requested, each with a code name and a
 * human-readable title. JSON conversion runs through toValue, which writes the code name, and
 * create, which reads it back strictly and throws for null or unknown input. fromCodeName performs
 * the same mapping but returns null on a miss. All three reports sit in a static list, in
 * declaration order, that findAllFeePlanReportEnum returns.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeePlanReportEnum {


	FEE_PLAN_SUMMARY_REPORT("FEE_PLAN_SUMMARY_REPORT", "Fee Plan Summary Report"),

	PROGRAM_FEE_PLAN_MAPPING_REPORT("PROGRAM_FEE_PLAN_MAPPING_REPORT", "Program Fee plan Mapping Report"),

	UNMAPPED_PROGRAMS_REPORT("UNMAPPED_PROGRAMS_REPORT", "Unmapped Programs Report"),
	/**
	 * The trailing comma before this semicolon is legal Java; the semicolon is needed before the
	 * fields below can be declared.
	 */
	;

	/*--------------------------------------------------------------------------
    PRIVATE INSTANCE VARIABLES
	--------------------------------------------------------------------------*/

	private String codeName;
	private String codeValue;

	/**
	 * Populated in the static block that follows and returned by reference, not as a copy, so
	 * every caller shares one mutable list.
	 */
	public static List<FeePlanReportEnum> feePlanReport;
	static{
		// Enum static blocks run after construction of all constants, so each report added here
		// already exists.
		feePlanReport = new ArrayList<FeePlanReportEnum>();
		feePlanReport.add(FeePlanReportEnum.FEE_PLAN_SUMMARY_REPORT);
		feePlanReport.add(FeePlanReportEnum.PROGRAM_FEE_PLAN_MAPPING_REPORT);
		feePlanReport.add(FeePlanReportEnum.UNMAPPED_PROGRAMS_REPORT);
	}
	/*--------------------------------------------------------------------------
	   CONSTRUCTORS
	 --------------------------------------------------------------------------*/

	FeePlanReportEnum( String codeName, String codeValue ) {

		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/*--------------------------------------------------------------------------
	   Getter and Setter Methods for instance Variables Here. 
	 --------------------------------------------------------------------------*/

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Changing a constant's code name affects every user of that constant in the JVM, including
	 * what toValue writes and what create will accept.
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
	    PUBLIC METHODS
	--------------------------------------------------------------------------*/
	
	@Override
	public String toString() {
		// Enum.toString yields the constant name, e.g. "UNMAPPED_PROGRAMS_REPORT", rather than the
		// title "Unmapped Programs Report".
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static FeePlanReportEnum create( String value ) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Exact, case-sensitive comparison with codeName. "FEE_PLAN_SUMMARY_REPORT" returns that
		// constant, while the title "Fee Plan Summary Report" is not accepted and triggers the
		// exception.
		for (FeePlanReportEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}


	public String toCodeName() {

		// Returns the same field as getCodeName.
		return this.codeName;
	}

	/**
	 * To get corresponding fee plan report by using the Code Name (Mainly user to
	 * set the values from Enum class)
	 * 
	 * 
	 * @param codeName
	 *            which is given from the Enum class as the key.
	 * @return FeePlanReportEnum namely
	 *         "FEE_PLAN_SUMMARY_REPORT, PROGRAM_FEE_PLAN_MAPPING_REPORT, UNMAPPED_PROGRAMS_REPORT"
	 */
	public static FeePlanReportEnum fromCodeName( String codeName ) {

		// Throws NullPointerException for a null code name, because a String switch dereferences
		// it. Text matching none of the three cases returns null instead of throwing.
		switch ( codeName ) {

		case "FEE_PLAN_SUMMARY_REPORT":
			return FeePlanReportEnum.FEE_PLAN_SUMMARY_REPORT;

		case "PROGRAM_FEE_PLAN_MAPPING_REPORT":
			return FeePlanReportEnum.PROGRAM_FEE_PLAN_MAPPING_REPORT;

		case "UNMAPPED_PROGRAMS_REPORT":
			return FeePlanReportEnum.UNMAPPED_PROGRAMS_REPORT;



		}

		return null;
	}

	public static List<FeePlanReportEnum> findAllFeePlanReportEnum(){
		return feePlanReport;
	}
}
