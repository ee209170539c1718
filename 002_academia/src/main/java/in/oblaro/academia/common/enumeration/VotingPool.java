/*
 * Names the voter pools: students, staff users and external users, each with a code name equal to
 * its constant name and a display label. Jackson writes the code name via toValue and reads it via
 * create, and fromCodeName is the lookup that returns null on no match. Two static lists, filled
 * in one static block, give the full set and a set without external users.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum VotingPool {

	STUDENTS("STUDENTS", "Students"), STAFF_USERS("STAFF_USERS", "Staff"), EXTERNAL_USERS("EXTERNAL_USERS",
			"External Users");

	private String codeName;
	private String codeValue;

	private VotingPool(String codeName, String codeValue) {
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

	public static VotingPool fromCodeName(String codeName) {

		// The case order differs from declaration order but has no effect. Unmatched codes return
		// null, and null throws NullPointerException.
		switch (codeName) {
		case "STUDENTS":
			return STUDENTS;
		case "EXTERNAL_USERS":
			return EXTERNAL_USERS;
		case "STAFF_USERS":
			return STAFF_USERS;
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
	public static VotingPool create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (VotingPool v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<VotingPool> hrLeaveCreditTypeEnum = new ArrayList<>();
	public static List<VotingPool> electionLoderStaffTypeEnum = new ArrayList<>();

	static {
		// This list holds all three pools in the order STUDENTS, EXTERNAL_USERS, STAFF_USERS,
		// which differs from declaration order.
		hrLeaveCreditTypeEnum.add(STUDENTS);
		hrLeaveCreditTypeEnum.add(EXTERNAL_USERS);
		hrLeaveCreditTypeEnum.add(STAFF_USERS);
		
		// staff pool without external users
		electionLoderStaffTypeEnum.add(STUDENTS);
		electionLoderStaffTypeEnum.add(STAFF_USERS);
	}

	public static List<VotingPool> getHrLeaveCreditTypeEnum() {
		return hrLeaveCreditTypeEnum;
	}
	
	public static List<VotingPool> getElectionLoderStaffTypeEnum() {
		return electionLoderStaffTypeEnum;
	}

}
