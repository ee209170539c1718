/*
 * Lists who carried out a registration: the student, someone acting for a student or prospective
 * student, internal users, a franchise, or a parent or guardian. Each constant carries a code and
 * a label. Jackson 1.x writes the code through toValue and reads it through create, and
 * fromCodeName maps a code back without throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RegisteredByType {
	STUDENT("STUDENT", "Student"), 
	ON_BEHALF_OF_STUDENT("ON_BEHALF_OF_STUDENT", "On Behalf of Student"), 
	INTERNAL_USERS("INTERNAL_USERS", "Internal Users"),
	/**
	 * The label here is the code itself, "FRANCHISE", while the other constants use mixed-case
	 * labels.
	 */
	FRANCHISE("FRANCHISE","FRANCHISE"),
	PROSPECTIVE_STUDENT("PROSPECTIVE_STUDENT","Prospective Student"),
	ON_BEHALF_OF_PROSPECTIVE_STUDENT("ON_BEHALF_OF_PROSPECTIVE_STUDENT","On Behalf of Prospective Student"),
	PARENT_GUARDIAN("PARENT_GUARDIAN","Parent/Guardian");

	private String codeName;
	private String codeValue;
	/**
	 * The static block fills this with all seven constants in declaration order; the list is
	 * shared and mutable.
	 */
	public static List<RegisteredByType> registeredByTypes;

	static {
		registeredByTypes = new ArrayList<>();

		registeredByTypes.add(STUDENT);
		registeredByTypes.add(ON_BEHALF_OF_STUDENT);
		registeredByTypes.add(INTERNAL_USERS);
		registeredByTypes.add(FRANCHISE);
		registeredByTypes.add(PROSPECTIVE_STUDENT);
		registeredByTypes.add(ON_BEHALF_OF_PROSPECTIVE_STUDENT);
		registeredByTypes.add(PARENT_GUARDIAN);
	}

	private RegisteredByType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static RegisteredByType fromCodeName(String codeName) {

		// Needs a non-null argument, because a String switch on null throws NullPointerException;
		// any unlisted or differently cased code returns null.
		switch (codeName) {
		case "STUDENT":
			return RegisteredByType.STUDENT;
		case "ON_BEHALF_OF_STUDENT":
			return RegisteredByType.ON_BEHALF_OF_STUDENT;
		case "INTERNAL_USERS":
			return RegisteredByType.INTERNAL_USERS;
		case "FRANCHISE":
			return RegisteredByType.FRANCHISE;
		case "PROSPECTIVE_STUDENT":
			return RegisteredByType.PROSPECTIVE_STUDENT;
		case "ON_BEHALF_OF_PROSPECTIVE_STUDENT":
			return RegisteredByType.ON_BEHALF_OF_PROSPECTIVE_STUDENT;
		case "PARENT_GUARDIAN":
			return RegisteredByType.PARENT_GUARDIAN;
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
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(this.codeName));
		return sb.toString();

	}

	@JsonCreator
	public static RegisteredByType create(String v) {

		if (v == null) {
			throw new IllegalArgumentException();
		}
		for (RegisteredByType value : RegisteredByType.values()) {
			if (v.equals(value.codeName)) {
				return value;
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

	public static List<RegisteredByType> getRegisteredByTypes() {
		return registeredByTypes;
	}

}
