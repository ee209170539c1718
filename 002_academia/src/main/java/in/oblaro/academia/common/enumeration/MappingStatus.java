/*
 * Marks an item as mapped or unmapped, with a code name and a display label per constant. toValue
 * gives Jackson the code name and create turns it back, throwing IllegalArgumentException on null
 * or any other string. fromCodeName returns null for unknown strings and throws
 * NullPointerException on null. getMappingStatus returns the list built in the static block,
 * MAPPED then UNMAPPED.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum MappingStatus {
	MAPPED("MAPPED", "Mapped"),
	UNMAPPED("UNMAPPED", "Unmapped");
	
	private String codeName;
	private String codeValue;
	public static List<MappingStatus> mappingStatus;

	static {
		mappingStatus = new ArrayList<MappingStatus>();
		mappingStatus.add(MAPPED);
		mappingStatus.add(UNMAPPED);
	}

	MappingStatus(final String codeName, final String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static MappingStatus fromCodeName(final String codeName) {
		switch(codeName) {
		case "MAPPED":
			return MAPPED;
		case "UNMAPPED":
			return UNMAPPED;
		}
		return null;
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
	 * Compares with equals against each code name, so "UNMAPPED" resolves while "Unmapped" or
	 * "mapped" throws.
	 */
	@JsonCreator
	public static MappingStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (MappingStatus v : values()) {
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

	public static List<MappingStatus> getMappingStatus() {
		return mappingStatus;
	}

}
