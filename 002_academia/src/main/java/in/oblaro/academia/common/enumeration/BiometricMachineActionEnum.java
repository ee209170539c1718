/*
 * Names the actions a biometric machine entry can carry: IN, OUT, or both as IN_OUT, with display
 * labels such as In/Out. Jackson serializes a constant as its code name via toValue and parses it
 * with create, which throws IllegalArgumentException on null or unknown input, whereas
 * fromCodeName returns null for an unknown code.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BiometricMachineActionEnum {
	
	IN("IN","In"),
	OUT("OUT","Out"),
	IN_OUT("IN_OUT","In/Out");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * Shared mutable list in declaration order, filled by the static block after the constants
	 * exist; getBiometricMachineActionEnum returns it directly, not a copy.
	 */
	public static List<BiometricMachineActionEnum> biometricMachineAction;

	static {
		biometricMachineAction = new ArrayList<>();
		biometricMachineAction.add(IN);
		biometricMachineAction.add(OUT);
		biometricMachineAction.add(IN_OUT);
	}

	BiometricMachineActionEnum(String codeName , String codeValue){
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
	
	public static BiometricMachineActionEnum fromCodeName(String codeName) {
		switch(codeName) {
			case "IN" : return IN;
			case "OUT" : return OUT;
			case "IN_OUT": return IN_OUT;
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
	public static BiometricMachineActionEnum create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(BiometricMachineActionEnum v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	public static List<BiometricMachineActionEnum> getBiometricMachineActionEnum(){
		return biometricMachineAction;
	}
}
