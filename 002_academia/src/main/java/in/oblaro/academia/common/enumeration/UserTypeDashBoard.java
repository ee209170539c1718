/*
 * Defines the three user kinds a dashboard can be shown for, each holding a code name equal to its
 * constant name and a display label. toValue and create let Jackson round-trip a constant as its
 * code name. fromCodeName offers a lookup that returns null on no match, and getUserTypeDashBoard
 * returns the shared list of all three.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum UserTypeDashBoard {

	STUDENT("STUDENT","Student"),APPLICANT("APPLICANT","Applicant"),
	SPONSOR("SPONSOR","Sponsor")
	;
		
	private String codeName;
	private String codeValue;
	
	private UserTypeDashBoard(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static UserTypeDashBoard fromCodeName(String codeName) {

		// A null argument throws NullPointerException here, as any switch on a null String does;
		// other unmatched codes return null.
		switch (codeName) {
		case "STUDENT":
			return STUDENT;
		case "APPLICANT":
			return APPLICANT;
		case "SPONSOR":
			return SPONSOR;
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
	public static UserTypeDashBoard create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (UserTypeDashBoard v : values()) {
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

	/**
	 * Filled once in the static block, after the constants exist. The getter returns this same
	 * mutable list, so a change made by one caller is seen by every later caller.
	 */
	public static List<UserTypeDashBoard> userTypeDashBoards = new ArrayList<>();
	static {
		userTypeDashBoards.add(STUDENT);
		userTypeDashBoards.add(APPLICANT);
		userTypeDashBoards.add(SPONSOR);
	}
	
	public static  List<UserTypeDashBoard> getUserTypeDashBoard() {
		return userTypeDashBoards;
	}
}
