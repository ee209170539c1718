/*
 * Names the identifier a validation can be checked against: admission code, student code or
 * external reference. Each constant stores a code name equal to its name and a display label.
 * Jackson emits the code name via toValue and resolves it via create, while fromCodeName and the
 * static getValidationOn list give a lookup and the full set of choices.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ValidationOn {

		ADMISSION_CODE("ADMISSION_CODE", "Admission Code"), STUDENT_CODE("STUDENT_CODE", "Student Code"), EXTERNAL_REFERENCE(
				"EXTERNAL_REFERENCE", "External Reference");

		private String codeName;
		private String codeValue;

		private ValidationOn(String codeName, String codeValue) {
			this.codeName = codeName;
			this.codeValue = codeValue;
		}

		public String toCodeName() {
			return this.codeName;
		}

		public static ValidationOn fromCodeName(String codeName) {

			// Compares against fixed literals, so any later setCodeName change does not affect it.
			// An unmatched code returns null, and null throws NullPointerException.
			switch (codeName) {
			case "ADMISSION_CODE":
				return ADMISSION_CODE;
			case "STUDENT_CODE":
				return STUDENT_CODE;
			case "EXTERNAL_REFERENCE":
				return EXTERNAL_REFERENCE;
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

		@JsonCreator
		public static ValidationOn create(String value) {

			// The strict counterpart of fromCodeName: null, or an unknown code such as "Student
			// Code", throws IllegalArgumentException instead of returning null.
			if (value == null) {
				throw new IllegalArgumentException();
			}
			for (ValidationOn v : values()) {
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

		public static List<ValidationOn> validationOn = new ArrayList<>();
		static {
			validationOn.add(ADMISSION_CODE);
			validationOn.add(STUDENT_CODE);
			validationOn.add(EXTERNAL_REFERENCE);
		}
		
		public static  List<ValidationOn> getValidationOn() {
			return validationOn;
		}
	}
