/*
 * Classifies users as faculty, student, staff or others, with a code name equal to each constant
 * name and a display label. Jackson serializes a constant through toValue and parses it through
 * create, which accepts all four codes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum UserTypeEnum {
	FACULTY("FACULTY", "Faculty"), STUDENT("STUDENT", "Student"), STAFF("STAFF", "Staff"), OTHERS("OTHERS", "Others");

	private String codeName;
	private String codeValue;

	private UserTypeEnum(String codeName, String codeValue) {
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
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	@JsonCreator
	public static UserTypeEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (UserTypeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static UserTypeEnum fromCodeName(String codeName) {

		// Only three codes are mapped here: fromCodeName("STAFF") returns null, while
		// create("STAFF") returns STAFF. A null argument throws NullPointerException.
		switch (codeName) {
		case "FACULTY":
			return FACULTY;
		case "STUDENT":
			return STUDENT;
		case "OTHERS":
			return OTHERS;
		}
		return null;
	}

	/**
	 * Holds FACULTY, STUDENT and OTHERS but not STAFF, and findAllUserType returns this same
	 * mutable instance.
	 */
	public static List<UserTypeEnum> userType = new ArrayList<>();
	static {
		userType.add(FACULTY);
		userType.add(STUDENT);
		userType.add(OTHERS);
	}
	
	public static  List<UserTypeEnum> findAllUserType() {
		return userType;
	}

}
