/*
 * Lists seven qualification levels, from grade 11 and lower up to a university degree, each
 * pairing a code name with a display label. Jackson serializes a constant to its code name via
 * toValue and deserializes it through create, which throws on unknown or null input. fromCodeName
 * does the same lookup by fixed literals and returns null for unknown names. The static
 * academicQualificationParent list repeats all seven constants in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AcademicQualificationParentEnum {
	 GRADE_11_AND_LOWER("GRADE_11_AND_LOWER","Grade 11 (Std 9) and Lower"),GRADE_12("GRADE_12","Grade 12 (Matric)"),CERTIFICATE("CERTIFICATE","Certificate"),DIPLOMA("DIPLOMA","Diploma"),B_TECH("B_TECH","Btech"),DEGREE("DEGREE","Degree"),DEGREE_UNIVERSITY("DEGREE_UNIVERSITY","Degree (University)");
		
		private String codeName;
		private String codeValue;
		
		/**
		 * Filled in the static block, which runs after every constant exists; public and
		 * non-final, so callers share it and can replace it, and the getter hands back this same
		 * instance.
		 */
		public static List<AcademicQualificationParentEnum> academicQualificationParent;
		
		static{
			academicQualificationParent = new ArrayList<AcademicQualificationParentEnum>();
			academicQualificationParent.add(GRADE_11_AND_LOWER);
			academicQualificationParent.add(GRADE_12);
			academicQualificationParent.add(CERTIFICATE);
			academicQualificationParent.add(DIPLOMA);
			academicQualificationParent.add(B_TECH);
			academicQualificationParent.add(DEGREE);
			academicQualificationParent.add(DEGREE_UNIVERSITY);
		}
		
		
		private AcademicQualificationParentEnum(String codeName,String codeValue) {
			this.codeName = codeName;
			this.codeValue = codeValue;
		}

		public String toCodeName(){
			return codeName;
		}

		/**
		 * Cases are string literals, so they keep matching the declared code names even after
		 * setCodeName changes a constant; a null argument throws NullPointerException.
		 */
		public static AcademicQualificationParentEnum fromCodeName(String codeName) {
			switch(codeName){
			case "GRADE_11_AND_LOWER":
				return GRADE_11_AND_LOWER;
			case "GRADE_12":
				return GRADE_12;
			case "CERTIFICATE":
				return CERTIFICATE;
			case "DIPLOMA":
				return DIPLOMA;
			case "B_TECH":
				return B_TECH;
			case "DEGREE":
				return DEGREE;
			case "DEGREE_UNIVERSITY":
				return DEGREE_UNIVERSITY;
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
			StringBuilder result = new StringBuilder();
			result.append(codeName);
			return result.toString();
		}

		/**
		 * Loops over values() comparing with equals, so "DIPLOMA" yields DIPLOMA, while "Diploma"
		 * or "diploma" throws IllegalArgumentException.
		 */
		@JsonCreator
		public static AcademicQualificationParentEnum create(String val) {
			if (val == null)
				throw new IllegalArgumentException();

			for (AcademicQualificationParentEnum distributionEnum : AcademicQualificationParentEnum.values())
				if (val.equals(distributionEnum.codeName))
					return distributionEnum;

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
		public static List<AcademicQualificationParentEnum> getAcademicQualificationParent() {
			return academicQualificationParent;
		}
}
