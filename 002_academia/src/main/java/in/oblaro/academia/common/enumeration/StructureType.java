/*
 * Enumerates the organizational unit types SU, SAU and MAU, each paired with a display value. The
 * code names are the short constant names themselves: toValue emits them for JSON, and create
 * parses them back, throwing IllegalArgumentException on null or unknown input. fromCodeName is
 * the lookup that returns null instead, and a static list keeps all three constants in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StructureType {
	SU("SU", "Supervisory Unit"), SAU("SAU", "Supervisory Accounting Unit"), MAU("MAU", "Management Accounting Unit");

	private String codeName;
	private String codeValue;

	public static List<StructureType> structureTypes = new ArrayList<>();

	static {

		structureTypes.add(SU);
		structureTypes.add(SAU);
		structureTypes.add(MAU);

	}

	StructureType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Matches exact short names only: "Supervisory Unit" returns null, and null input throws
	 * NullPointerException.
	 */
	public static StructureType fromCodeName(String codeName) {
		switch (codeName) {
		case "SU":
			return StructureType.SU;
		case "SAU":
			return StructureType.SAU;

		case "MAU":
			return StructureType.MAU;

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

	/**
	 * A null value skips the loop and reaches the throw, the same as an unmatched one.
	 */
	@JsonCreator
	public static StructureType create(String value) {
		if (value != null) {
			for (StructureType v : values()) {
				if (value.equals(v.codeName)) {
					return v;
				}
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

	public static List<StructureType> getStructureTypes() {
		return structureTypes;
	}

}
