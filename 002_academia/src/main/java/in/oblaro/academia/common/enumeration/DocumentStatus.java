/*
 * Defines ten document states, with code names equal to the constant names and display labels.
 * toValue serializes the code name and create parses it strictly. fromCodeName differs from create
 * because it never fails: anything unmatched becomes PENDING. Two static lists exist, one with
 * every status and one with only SUBMITTED and PENDING.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DocumentStatus {

	//Note : Do not change the enums values 
	
	//Document Status Complete Enum List
    SUBMITTED("SUBMITTED","Submitted"),
	PENDING("PENDING","Pending"),
	RETURNED("RETURNED","Returned"),
	INSPECTED("INSPECTED","Inspected"),
	INSPECTED_PENDING("INSPECTED_PENDING","Inspected Pending"),
	PENDING_OPTIONAL("PENDING_OPTIONAL","Pending Optional"),
	VERIFIED("VERIFIED","Verified"),
	INCORRECT("INCORRECT","Incorrect"),
	RE_SUBMIT("RE_SUBMIT","Re Submit"),
	CERTIFIED_DOCUMENT_REQUIRED("CERTIFIED_DOCUMENT_REQUIRED","Certified Document Required");
	;

	private String codeName;
	private String codeValue;

	/**
	 * The static block replaces this list with Arrays.asList over values(). The result is a
	 * fixed-size list of all ten statuses in declaration order, and add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static List<DocumentStatus> statuses= new ArrayList<>();
	static {
		statuses= Arrays.asList(values());
	}

	private DocumentStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Compares each code name with the argument, so null never matches and falls through to the
	 * default. For example, both "DONE" and null return PENDING.
	 */
	public static DocumentStatus fromCodeName(final String codeName) {

		for(DocumentStatus documentStatus:DocumentStatus.values()) {
			if(documentStatus.codeName.equals(codeName)) {
				return documentStatus;
			}
		}
		return PENDING;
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
	
	public static List<DocumentStatus> getStatuses() {
		return statuses;
	}
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static DocumentStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Unlike fromCodeName, there is no fallback: an unknown code name throws
		// IllegalArgumentException.
		for (DocumentStatus documentStatus : values()) {
			if (value.equals(documentStatus.codeName)) {
				return documentStatus;
			}
		}
		throw new IllegalArgumentException();
	}
	/**
	 * A growable list, unlike statuses. Its static block runs after the one above and adds
	 * SUBMITTED, then PENDING.
	 */
	public static List<DocumentStatus> documentStatus= new ArrayList<DocumentStatus>();

	static {
		documentStatus.add(SUBMITTED);
		documentStatus.add(PENDING);
	}
	
	public static List<DocumentStatus> getPendingSubmittedStatus(){
		return documentStatus;
	}
}
