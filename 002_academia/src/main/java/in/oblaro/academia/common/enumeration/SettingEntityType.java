/*
 * Three kinds of entity that settings can attach to, each with a code name and a display text. The
 * code name is used for JSON in both directions through toValue and create. fromCodeName maps
 * fixed strings to constants and returns null otherwise. A shared list gives all three in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SettingEntityType {

	ORGANIZATION("ORGANIZATION","Organization"),
	/**
	 * The display text has no spaces ("AcademyLocation"), unlike the sibling enums.
	 */
	ACADEMY_LOCATION("ACADEMY_LOCATION","AcademyLocation"),
	ACADEMY_LOCATION_PURPOSE("ACADEMY_LOCATION_PURPOSE","AcademyLocationPurpose");
		
		private String codeName;
		private String codeValue;

		SettingEntityType(String codeName,String codeValue) {
			this.codeName = codeName;
			this.codeValue = codeValue;
		}

		public String toCodeName() {
			return codeName;
		}

		public static SettingEntityType fromCodeName(String codeName) {
			// A null argument throws NullPointerException. Lower-case or display-text input such
			// as "Organization" returns null.
			switch (codeName) {
			case "ORGANIZATION":
				return ORGANIZATION;
			case "ACADEMY_LOCATION":
				return ACADEMY_LOCATION;
			case "ACADEMY_LOCATION_PURPOSE":
				return ACADEMY_LOCATION_PURPOSE;
			}
			return null;
		}

		@Override
		public String toString() {
			return super.toString();
		}

		/**
		 * Returns the code name; for example, ACADEMY_LOCATION_PURPOSE becomes
		 * "ACADEMY_LOCATION_PURPOSE".
		 */
		@JsonValue
		public String toValue() {
			StringBuilder builder = new StringBuilder();
			builder.append(codeName);
			return builder.toString();
		}

		@JsonCreator
		public static SettingEntityType create(String value) {
			if (value == null) {
				throw new IllegalArgumentException();
			}
			for (SettingEntityType v : values()) {
				if (value.equals(v.codeName)) {
					return v;
				}
			}
			throw new IllegalArgumentException();
		}
		
		public String getCodeName() {
			return codeName;
		}
		/**
		 * Renaming changes the shared constant: toValue and create use the new name, but
		 * fromCodeName still only knows the literals.
		 */
		public void setCodeName(String codeName) {
			this.codeName = codeName;
		}
		public String getCodeValue() {
			return codeValue;
		}
		public void setCodeValue(String codeValue) {
			this.codeValue = codeValue;
		}
		/**
		 * This list is mutable and shared by every caller of getSettingEntityTypes.
		 */
		public static List<SettingEntityType> settingentityTypes = new ArrayList<SettingEntityType>();
		static {
			settingentityTypes.add(ORGANIZATION);
			settingentityTypes.add(ACADEMY_LOCATION);
			settingentityTypes.add(ACADEMY_LOCATION_PURPOSE);
		}
		public static List<SettingEntityType> getSettingEntityTypes(){
			return settingentityTypes;
		}
}
