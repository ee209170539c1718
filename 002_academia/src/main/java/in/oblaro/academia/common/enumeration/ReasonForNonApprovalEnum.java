/*
 * Four reasons an approval is held back, each with a code name equal to the constant's name and a
 * display label, gathered in a static list that findAllEvalAppStatus returns in declaration order.
 * Jackson 1 serializes a constant through toValue as its code name and rebuilds it through create.
 * fromCodeName gives the same mapping but returns null for an unknown code, where create throws
 * IllegalArgumentException.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ReasonForNonApprovalEnum {
	 APPLICATION_PENDING("APPLICATION_PENDING","Application Pending"),
	 FEES_PENDING("FEES_PENDING","Fees Pending"),
	 DOCUMENT_PENDING("DOCUMENT_PENDING","Document Pending"),
	 CENTER_ALLOCATION_PENDING("CENTER_ALLOCATION_PENDING","Center Allocation Pending");

	private String codeName;
	private String codeValue;
	/**
	 * Assigned in the static block, which runs after the four constants are constructed, so none
	 * of the entries it adds is null. Being public and mutable, the list can still be changed by
	 * any caller.
	 */
	public static List<ReasonForNonApprovalEnum> reasonForNonApproval ;
	static {
		reasonForNonApproval =new ArrayList<ReasonForNonApprovalEnum>();
		reasonForNonApproval.add(APPLICATION_PENDING);
		reasonForNonApproval.add(FEES_PENDING);
		reasonForNonApproval.add(DOCUMENT_PENDING);
		reasonForNonApproval.add(CENTER_ALLOCATION_PENDING);
	}

	ReasonForNonApprovalEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ReasonForNonApprovalEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "APPLICATION_PENDING":
			return APPLICATION_PENDING;
		case "FEES_PENDING":
			return FEES_PENDING;
		case "DOCUMENT_PENDING":
			return DOCUMENT_PENDING;
		case "CENTER_ALLOCATION_PENDING":
			return CENTER_ALLOCATION_PENDING;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static ReasonForNonApprovalEnum create(String value) {
		// Null is rejected up front because the loop would otherwise call equals on a null
		// reference.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ReasonForNonApprovalEnum v:values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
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
	public static List<ReasonForNonApprovalEnum> findAllEvalAppStatus(){
		return reasonForNonApproval;
	}
}
