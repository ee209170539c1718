/*
 * Tracks a voting action or state as VOTE, VOTED or NOT_VOTED, each with a code name equal to its
 * constant name and a display label. toValue makes Jackson write the code name and create parses
 * it back. fromCodeName gives a lookup that returns null on no match, and getVotingActionEnums
 * gives the shared full list.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum VotingActionEnum {

	VOTE("VOTE", "Vote"), VOTED("VOTED", "Voted"), NOT_VOTED("NOT_VOTED", "Not Voted");

	private String codeName;
	private String codeValue;

	private VotingActionEnum(String codeName, String codeValue) {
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

	public static VotingActionEnum fromCodeName(String codeName) {

		// Returns null for an unmatched code such as "Voted", since case matters. A null argument
		// throws NullPointerException.
		switch (codeName) {
		case "VOTE":
			return VOTE;
		case "VOTED":
			return VOTED;
		case "NOT_VOTED":
			return NOT_VOTED;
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
	public static VotingActionEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (VotingActionEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * The getter returns this list itself, not a copy, so entries added or removed by one caller
	 * stay for all callers.
	 */
	public static List<VotingActionEnum> votingActionEnums = new ArrayList<>();

	static {
		votingActionEnums.add(VOTE);
		votingActionEnums.add(VOTED);
		votingActionEnums.add(NOT_VOTED);
	}

	public static List<VotingActionEnum> getVotingActionEnums() {
		return votingActionEnums;
	}

}
