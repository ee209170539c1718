/*
 * Defines the two billing modes, ADVANCE and ARREAR, each with a code name and a display label,
 * and converts them to and from strings. Jackson writes a constant as its code name through
 * toValue and reads it back through create, while fromCodeName and the static billingTypes list
 * serve other callers.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BillingType {
	
	ADVANCE("ADVANCE", "Advance"),
	ARREAR("ARREAR", "Arrear");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Mutable list built once by the static block in declaration order; getBillingTypes returns
	 * this same instance, so anything a caller adds is seen by every other caller.
	 */
	public static List<BillingType> billingTypes;
	static {
		billingTypes = new ArrayList<>();
		billingTypes.add(ADVANCE);
		billingTypes.add(ARREAR);
	}
	
	private BillingType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	/**
	 * Matches literal strings in a switch, so a null argument throws NullPointerException and an
	 * unknown string returns null instead of throwing.
	 */
	public static BillingType fromCodeName(String codeName) {
		switch(codeName) {
		case "ADVANCE" : return ADVANCE;
		case "ARREAR" : return ARREAR;
		}
		return null;
	}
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
	public static BillingType create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(BillingType v : values()) {
			if(value.equals(v.codeName)) {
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
	
	public static List<BillingType> getBillingTypes(){
		return billingTypes;
	}
}
