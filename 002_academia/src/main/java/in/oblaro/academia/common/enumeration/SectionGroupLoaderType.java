/*
 * Names the three kinds of loader used for section groups, each with a code and label. The list
 * supplies them for selection, toValue and create carry the code through Jackson, and fromCodeName
 * is a lookup that yields null where create throws.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SectionGroupLoaderType {

	SECTION_GROUP("SECTION_GROUP", "Section Group"),

	MAP_PROGRAM_PERIOD("MAP_PROGRAM_PERIOD", "Map Program Period"),

	MAP_COURSE_VARIANTS("MAP_COURSE_VARIANTS", "Map Course Variants");

	private String codeName;
	private String codeValue;

	/**
	 * Holds the same three constants in declaration order; the field is public and mutable.
	 */
	public static List<SectionGroupLoaderType> sectionGroupLoaderType = new ArrayList<>();

	static {
		sectionGroupLoaderType.add(SECTION_GROUP);
		sectionGroupLoaderType.add(MAP_PROGRAM_PERIOD);
		sectionGroupLoaderType.add(MAP_COURSE_VARIANTS);
	}

	SectionGroupLoaderType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static SectionGroupLoaderType fromCodeName(String codeName) {
		// "MAP_PROGRAM_PERIOD" yields MAP_PROGRAM_PERIOD; an unknown code yields null, and null
		// throws NullPointerException.
		switch (codeName) {
		case "SECTION_GROUP":
			return SECTION_GROUP;
		case "MAP_PROGRAM_PERIOD":
			return MAP_PROGRAM_PERIOD;
		case "MAP_COURSE_VARIANTS":
			return MAP_COURSE_VARIANTS;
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
	public static SectionGroupLoaderType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SectionGroupLoaderType v : SectionGroupLoaderType.values()) {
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

	public static List<SectionGroupLoaderType> getSectionGroupLoaderType() {
		return sectionGroupLoaderType;
	}

}
