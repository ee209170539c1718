/*
 * Defines the ACTIVE and INACTIVE link states, each with a code and a label, and converts them to
 * and from the code. toValue and create handle Jackson 1.x, and fromCodeName handles plain
 * lookups.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ReferenceLinkStatusEnum {

	ACTIVE("ACTIVE","Active"), 
	INACTIVE("INACTIVE","Inactive");
	
	private String codeName;
	private String codeValue;

	/**
	 * Built once in the static block in declaration order; it is public and mutable, so edits made
	 * through the field or the getter are seen by all callers.
	 */
	public static List<ReferenceLinkStatusEnum> referenceLinkStatusEnums;

	static {
		referenceLinkStatusEnums = new ArrayList<>();
		referenceLinkStatusEnums.add(ACTIVE);
		referenceLinkStatusEnums.add(INACTIVE);
		
	}

	private ReferenceLinkStatusEnum(String codeName, String codeValue) {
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
		StringBuilder sb = new StringBuilder();
		// String.valueOf turns a codeName set to null into the text "null", so this never returns
		// a Java null.
		sb.append(String.valueOf(this.codeName));
		return sb.toString();
	}

	@JsonCreator
	public static ReferenceLinkStatusEnum create(String v) {
		if (v == null) {
			throw new IllegalArgumentException();
		}
		for (ReferenceLinkStatusEnum value : ReferenceLinkStatusEnum.values()) {
			if (v.equals(value.codeName)) {
				return value;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String toCodeName() {
		return this.codeName;
	}

	public static ReferenceLinkStatusEnum fromCodeName(String codeName) {
		// Returns null for unknown codes where create throws, so callers should use the one whose
		// failure behaviour they expect; a null code throws NullPointerException.
		switch (codeName) {

		case "ACTIVE":
			return ReferenceLinkStatusEnum.ACTIVE;
		case "INACTIVE":
			return ReferenceLinkStatusEnum.INACTIVE;
		default:
			return null;
		}
	}

	public static List<ReferenceLinkStatusEnum> getReferenceLinkStatusEnums() {
		return referenceLinkStatusEnums;
	}

	

}
