/*
 * Three transfer-credit statuses, each with a code name and display text; the public enums list
 * returned by getTransferCreditsStatusEnum holds all three in declaration order, and JSON uses the
 * code name both ways through toValue and create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TransferCreditsStatusEnum {
	
	COMPLETED("COMPLETED", "Completed"),
	
	ENROLLED("ENROLLED", "Enrolled"),
	
	PENDING("PENDING", "Pending");
	
	private String codeName;

	private String codeValue;
	
	public static List<TransferCreditsStatusEnum> enums=new ArrayList<>();
	
	static { 
		enums.add(COMPLETED);
		enums.add(ENROLLED);
		enums.add(PENDING);
	}

	TransferCreditsStatusEnum(String codeName, String codeValue){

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
	
	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Null or unmatched text throws IllegalArgumentException; for example "PENDING" returns
	 * PENDING, but "Pending", the display text, fails because only code names are compared and
	 * equals is case-sensitive.
	 */
	@JsonCreator
	public static TransferCreditsStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for(TransferCreditsStatusEnum v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String toCodeName(){
		return codeName;
	}
	
	
	/**
	 * Unlike create, unknown text returns null here, while null itself throws NullPointerException
	 * when the switch reads it.
	 */
	public static TransferCreditsStatusEnum fromCodeName(String codeName) {
		
		switch(codeName){
		case "COMPLETED" : return COMPLETED;
		case "ENROLLED": return ENROLLED;
		case "PENDING": return PENDING;
		}
		return null;
		
	}
	public static List<TransferCreditsStatusEnum> getTransferCreditsStatusEnum() {

		return enums;
		
	}
}
