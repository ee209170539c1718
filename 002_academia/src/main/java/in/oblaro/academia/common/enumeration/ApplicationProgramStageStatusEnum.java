/*
 * Lists fourteen stage states: progress states, entry, next-stage and exit criteria results, and
 * ready to promote or not applicable. Each has a code name and a label. Constants can be found
 * either by exact code name or by label ignoring case, and a read-only list holds all of them.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ApplicationProgramStageStatusEnum {

	NOTSTARTED("NOTSTARTED","NotStarted"), INPROGRESS("INPROGRESS","InProgress"), SELECTED("SELECTED","Selected"), 
	REJECTED("REJECTED","Rejected"), WAITING("WAITING","Waiting"), WITHDRAWN("WITHDRAWN","Withdrawn"),
	ENTRY_CRITERIA_PASSED("ENTRY_CRITERIA_PASSED","Entry Criteria Passes"), ENTRY_CRITERIA_FAILD("ENTRY_CRITERIA_FAILD","Entry Criteria Failed"), 
	NEXT_STAGE_ENTRY_CRITERIA_PASSED("NEXT_STAGE_ENTRY_CRITERIA_PASSED","Next stage entry criteria Passes"), NEXT_STAGE_ENTRY_CRITERIA_FAILD("NEXT_STAGE_ENTRY_CRITERIA_FAILD","Next stage entry criteria Failed"),
	EXIT_CRITERIA_PASSED("EXIT_CRITERIA_PASSED","Exit Criteria Passes"), EXIT_CRITERIA_FAILD("EXIT_CRITERIA_FAILD","Exit Criteria Failed"),
	READY_TO_PROMOTED("READY_TO_PROMOTED", "Ready to Promote"), NOT_APPLICABLE("NOT_APPLICABLE", "Not Applicable");
	
	private String codeName;
	private String codeValue;

	public static final List<ApplicationProgramStageStatusEnum> applicationFormStatuses;

	static {
		// Holds all fourteen constants of this enum in declaration order and cannot be modified.
		applicationFormStatuses = Collections.unmodifiableList(Arrays.asList(values()));
	}

	private ApplicationProgramStageStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Exact match on the code name; null or unknown input returns null.
	 */
	public static ApplicationProgramStageStatusEnum fromCodeName(String codeName) {
		for (ApplicationProgramStageStatusEnum applicationProgramStageStatus : values()) {
			if (applicationProgramStageStatus.codeName.equals(codeName)) {
				return applicationProgramStageStatus;
			}
		}
		return null;
	}
	
	/**
	 * Matches the label ignoring case, so "inprogress" finds INPROGRESS and "entry criteria
	 * passes" finds ENTRY_CRITERIA_PASSED. The label text must be given, not the constant name,
	 * and null returns null.
	 */
	public static ApplicationProgramStageStatusEnum fromValueName(String codeValue) {
		for (ApplicationProgramStageStatusEnum applicationProgramStageStatus : values()) {
			if (applicationProgramStageStatus.codeValue.equalsIgnoreCase(codeValue)) {
				return applicationProgramStageStatus;
			}
		}
		return null;
	}

}
