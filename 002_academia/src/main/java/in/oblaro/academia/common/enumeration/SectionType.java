/*
 * Names the kinds of section, each with a code and label. Two lists give different subsets, one of
 * them named for timetables. Both the lookup and the Jackson creator return null on unknown input
 * rather than throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SectionType {

	PROGRAM_BATCH_SECTION("PROGRAM_BATCH_SECTION", "ProgramBatchSection"),

	COURSE_SECTION("COURSE_SECTION", "CourseSection"),

	ACADEMIC_TERM("ACADEMIC_TERM", "AcademicTerm");

	private String codeName;
	private String codeValue;

	public static List<SectionType> sectionTypes = new ArrayList<>();
	/**
	 * Unlike sectionTypes, which holds only PROGRAM_BATCH_SECTION and COURSE_SECTION, this list
	 * also includes ACADEMIC_TERM.
	 */
	public static List<SectionType> sectionTypesForTimeTable = new ArrayList<>();

	static {
		sectionTypes.add(PROGRAM_BATCH_SECTION);
		sectionTypes.add(COURSE_SECTION);

		sectionTypesForTimeTable.add(PROGRAM_BATCH_SECTION);
		sectionTypesForTimeTable.add(COURSE_SECTION);
		sectionTypesForTimeTable.add(ACADEMIC_TERM);
	}

	SectionType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}
	
	public static SectionType fromCodeName(final String codeName) {
		// Compares each constant's code to the argument, so a null argument simply returns null
		// instead of throwing.
		for (SectionType sectionType : values()) {
			if (sectionType.codeName.equals(codeName)) {
				return sectionType;
			}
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

		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static SectionType create(String value) {
		if (value == null) {
			return null;
		}
		for (SectionType v : SectionType.values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		return null;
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

	public static List<SectionType> getSectionTypes() {
		return sectionTypes;
	}

	/**
	 * Returns the three-member timetable list, while getSectionTypes returns the two-member one.
	 */
	public static List<SectionType> getSectionTypesForTimetable() {
		return sectionTypesForTimeTable;
	}

}
