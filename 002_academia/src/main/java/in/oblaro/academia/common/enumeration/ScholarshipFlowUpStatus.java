/*
 * Enumerates the workflow states and roles of a scholarship application, each with a code and a
 * label. fromCodeName resolves a code by scanning values(). applicationStatuses exposes every
 * constant in declaration order as a read-only list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ScholarshipFlowUpStatus {

	ASSIGNED("ASSIGNED", "Assigned"),
	REASSIGNED("REASSIGNED", "Re-Assigned"),
	APPROVED("APPROVED", "Approved"),
	REJECTED("REJECTED", "Rejected"),
	CLOSED("CLOSED", "Closed"),
	APPLIED("APPLIED", "Applied"),
	REAPPLY("REAPPLY","Repplly"),
	REAPPLIED("REAPPLIED","Re-Applied"),
	NOT_APPLIED("NOT_APPLIED", "Not Applied"),
	SUBMITTED("SUBMITTED", "Submitted"),
	RESUBMITTED("RESUBMITTED", "Re-Submitted"),
	WITHDRAWN("WITHDRAWN", "Withdrawn"),
	LINE_MANAGER("LINE_MANAGER", "Line Manager"),
	BURSARY_OFFICER("BURSARY_OFFICER", "Scholarship officer");

	private String codeName;

	private String codeValue;

	ScholarshipFlowUpStatus(String codeName, String codeValue) {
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
	 * Compares each constant's stored codeName with the argument, so null matches nothing and
	 * returns null rather than throwing. Because it reads the field, it matches whatever code
	 * setCodeName last stored.
	 */
	public static ScholarshipFlowUpStatus fromCodeName(String codeName) {

		for (ScholarshipFlowUpStatus scholarshipFlowUpStatus : ScholarshipFlowUpStatus.values()) {
			if (scholarshipFlowUpStatus.codeName.equals(codeName)) {
				return scholarshipFlowUpStatus;
			}
		}
		return null;
	}

	/**
	 * Wraps values() in an unmodifiable view, so add or remove on it throws
	 * UnsupportedOperationException. It is built after all 14 constants exist.
	 */
	public static final List<ScholarshipFlowUpStatus> applicationStatuses = Collections
            .unmodifiableList(Arrays.asList(ScholarshipFlowUpStatus.values()));

	public static List<ScholarshipFlowUpStatus> getApplicationStatusTypes() {
        return applicationStatuses ;
    }


}
