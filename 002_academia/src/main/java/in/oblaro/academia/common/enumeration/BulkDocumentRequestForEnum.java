/*
 * Identifies whom a bulk document request targets: applicants, students or employees. Each
 * constant stores a code name and a display label; Jackson serializes by code name through toValue
 * and deserializes through create, which throws IllegalArgumentException for null or unmatched
 * text, while fromCodeName is a switch-based lookup returning null for unknown codes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BulkDocumentRequestForEnum {

	APPLICANT("APPLICANT","Applicant"),
	STUDENT("STUDENT","Student"),
	EMPLOYEE("EMPLOYEE","Employee");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Built in declaration order by the static block and shared through getBulkDocumentEnum, which
	 * returns the same modifiable list.
	 */
	public static List<BulkDocumentRequestForEnum> bulkDocumentEnum;
	
	static {
		bulkDocumentEnum = new ArrayList<>();
		bulkDocumentEnum.add(APPLICANT);
		bulkDocumentEnum.add(STUDENT);
		bulkDocumentEnum.add(EMPLOYEE);
	}
	
	BulkDocumentRequestForEnum(String codeName , String codeValue){
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}
	/**
	 * Changing codeName alters what create accepts and what toValue emits, but fromCodeName still
	 * matches the literal constant names.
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
	
	public static BulkDocumentRequestForEnum fromCodeName(String codeName) {
		switch(codeName) {
			case "APPLICANT" : return APPLICANT;
			case "STUDENT" : return STUDENT;
			case "EMPLOYEE": return EMPLOYEE; 
		}

		return null;
	}

	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);

		return builder.toString();
	}
	
	@JsonCreator
	public static BulkDocumentRequestForEnum create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(BulkDocumentRequestForEnum v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	public static List<BulkDocumentRequestForEnum> getBulkDocumentEnum(){
		return bulkDocumentEnum;
	}
}
