/*
 * Eight bill types, each with a code name equal to the constant's name and a display label, listed
 * in declaration order in a public static list. ALL is an ordinary member: it parses, serializes
 * and appears in getRaiseBillType like the other seven, so any code that lists or stores types
 * sees it too. Text maps to a constant through fromCodeName, which returns null for an unknown
 * code, or through the Jackson 1 creator create, which throws IllegalArgumentException; toValue
 * emits the code name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RaiseBillType {

	P_AND_C_FEE("P_AND_C_FEE", "P And C Fee"),

	SERVICE_PROVIDED("SERVICE_PROVIDED", "Service Provided"),

	SCHOLARSHIP("SCHOLARSHIP", "Scholarship"),

	SERVICE_RECEIVED("SERVICE_RECEIVED", "Service Received"),

	DEPENDENT_BILLS("DEPENDENT_BILLS", "Dependent Bills"),

	LATE_FEE("LATE_FEE", "Late Fee"),

	INTEREST("INTEREST", "Interest"),
	
	ALL("ALL", "All");

	private String codeName;
	private String codeValue;
	public static List<RaiseBillType> raiseBillTypes = new ArrayList<>();
	static {
		raiseBillTypes.add(P_AND_C_FEE);
		raiseBillTypes.add(SERVICE_PROVIDED);
		raiseBillTypes.add(SCHOLARSHIP);
		raiseBillTypes.add(SERVICE_RECEIVED);
		raiseBillTypes.add(DEPENDENT_BILLS);
		raiseBillTypes.add(LATE_FEE);
		raiseBillTypes.add(INTEREST);
		raiseBillTypes.add(ALL);
	}
	
	RaiseBillType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static RaiseBillType fromCodeName(String codeName) {
		switch (codeName) {
		case "P_AND_C_FEE":
			return P_AND_C_FEE;
		case "SERVICE_PROVIDED":
			return SERVICE_PROVIDED;
		case "SCHOLARSHIP":
			return SCHOLARSHIP;
		case "SERVICE_RECEIVED":
			return SERVICE_RECEIVED;
		case "DEPENDENT_BILLS":
			return DEPENDENT_BILLS;
		case "LATE_FEE":
			return LATE_FEE;
		case "INTEREST":
			return INTEREST;
		case "ALL":
			return ALL;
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
	public static RaiseBillType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (RaiseBillType v:values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}
	/**
	 * Each constant is a single shared instance, so a new code name applies everywhere at once.
	 * toValue and create follow the new value immediately, while fromCodeName still matches only
	 * its fixed literals.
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
	public static List<RaiseBillType> getRaiseBillType(){
		return raiseBillTypes;
	}
	
	
}
