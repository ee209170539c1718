/*
 * Lists the kinds of service request, each with a code name equal to its constant name and a
 * display text, plus a read-only list of all of them. Unlike the status enums next to it, it has
 * no lookup method or JSON hooks, so the built-in valueOf is the only way to get a constant from a
 * name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ServiceRequestType {
	
	COMPLAINT("COMPLAINT","Complaint"),
	GRIEVANCE("GRIEVANCE","Grievance"),
	CERTIFICATE("CERTIFICATE","Issue of certificate"),
	PROGRAM_TRANSFER("PROGRAM_TRANSFER","Program transfer"),
	COURSE_TRANSFER("COURSE_TRANSFER", "Course transfer"),
	SECTION_TRANSFER("SECTION_TRANSFER", "Section transfer"),
	SCHOLARSHIP("SCHOLARSHIP","Scholarship"),
	PERSONAL_DATA_CHANGE("PERSONAL_DATA_CHANGE","Personal data change"),
	FREE_FORM("FREE_FORM","Free form"),
	CENTRE_CHANGE("CENTRE_CHANGE","Change of centre"),
	COURSE_WITHDRAWAL("COURSE_WITHDRAWAL","Withdrawal from course"),
	PROGRAM_WITHDRAWAL("PROGRAM_WITHDRAWAL","Withdrawal from program"),
	SERVICE_SUBSCRIBE_WITHDRAW("SERVICE_SUBSCRIBE_WITHDRAW","Subscribe/withdraw service"),
	LEAVE("LEAVE","Leave"),
	TERMINATION("TERMINATION","Termination"),
	TRANSFER("TRANSFER","Transfer from academy"),
	DEBARMENT("DEBARMENT","Debarment"),
	FEE_CONCESSION("FEE_CONCESSION", "Fee concession"),
	INSTALLMENT("INSTALLMENT", "Insallment"),
	FINE("FINE","Fine"),
	EXAM_RELATED("EXAM_RELATED","exam related"),
	FEE_RELATED("FEE_RELATED","Fee related"),
	PLACEMENT("PLACEMENT","Placement");
	
	
private String codeName;
private String codeValue;
/**
 * This list is built once at class load from values(), so it holds all 23 constants in declaration
 * order. The unmodifiable wrapper makes add or remove throw UnsupportedOperationException, but the
 * setters can still change each constant's fields.
 */
public static final List<ServiceRequestType> allServiceRequestTypes = Collections.unmodifiableList(Arrays.asList(ServiceRequestType.values()));

	ServiceRequestType(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	
	public String getCodeName() {
		return codeName;
	}
	/**
	 * The setters change the shared constant, so every holder sees the new code name or text,
	 * including the entries of allServiceRequestTypes.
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
	
}
