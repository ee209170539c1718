/*
 * Defines the kinds of link between courses and the kinds of prerequisite, each with a code name
 * and a display label. Two shared lists sort the constants into groups: CourseRelations holds four
 * course-to-course relations and coursePreRequisiteRelations holds four prerequisite kinds.
 * PRE_REQUISITE and CO_REQUISITE are in neither list. Jackson writes a constant as its code name
 * through toValue and reads it back through create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CourseRelation {

	MUTUALLY_EXCLUSIVE_X("MUTUALLY_EXCLUSIVE_X","Mutually Exclusive - X"), COMPULSORY_C("COMPULSORY_C", "Compulsory - C"),
	DEPENDENT_A("DEPENDENT_A","Dependent - A"), RELATED_COURSE_R("RELATED_COURSE_R","Related Course - R"),
	PRE_REQUISITE("PRE_REQUISITE","Pre Requisite"),COURSE("COURSE","Course"),CREDIT("CREDIT","Credit"),CGPA("CGPA","Cgpa"),EDUCATION("EDUCATION","Education"),
	CO_REQUISITE("CO_REQUISITE","Co Requisite");

	private String codeName;
	private String codeValue;
	
	/**
	 * Both lists are filled in the static block because an enum constructor may not read
	 * non-constant static fields. The getters return these same list objects, so a change a caller
	 * makes is seen by every other caller.
	 */
	public static List<CourseRelation> CourseRelations = new ArrayList<>();
	public static List<CourseRelation> coursePreRequisiteRelations = new ArrayList<>();
	static {
		CourseRelations.add(MUTUALLY_EXCLUSIVE_X);
		CourseRelations.add(COMPULSORY_C);
		CourseRelations.add(DEPENDENT_A);
		CourseRelations.add(RELATED_COURSE_R);
		
		coursePreRequisiteRelations.add(COURSE);
		coursePreRequisiteRelations.add(CREDIT);
		coursePreRequisiteRelations.add(CGPA);
		coursePreRequisiteRelations.add(EDUCATION);
		
	}

	private CourseRelation(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;

	}

	public String toCodeName() {
		return this.codeName;
	}

	public String getCodeName() {
		return this.codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return this.codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	/**
	 * Only the four relations in CourseRelations are matched. Any other string, such as "COURSE",
	 * returns null, and a null string throws NullPointerException from the switch.
	 */
	public static CourseRelation fromCodeName(final String json) {
		switch (json) {
			case "MUTUALLY_EXCLUSIVE_X": {
				return MUTUALLY_EXCLUSIVE_X;
			}
			case "COMPULSORY_C": {
				return COMPULSORY_C;
			}
			case "DEPENDENT_A": {
				return DEPENDENT_A;
			}
			case "RELATED_COURSE_R": {
				return RELATED_COURSE_R;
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
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Unlike fromCodeName, this compares against codeName for every constant and throws
	 * IllegalArgumentException for a null or unmatched string.
	 */
	@JsonCreator
	public static CourseRelation create(final String json) {
		if (json == null) {
			throw new IllegalArgumentException();
		}
		for (CourseRelation v : CourseRelation.values()) {
			if (json.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<CourseRelation> getCourseRelations() {
		return CourseRelations;
	}

	public static List<CourseRelation> getCoursePreRequisiteRelations() {
		return coursePreRequisiteRelations;
	}

}
