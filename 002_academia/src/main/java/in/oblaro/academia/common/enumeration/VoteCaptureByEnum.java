/*
 * Records how a vote is captured (online, ballot or self), each as a code name equal to the
 * constant name plus a display label. Jackson round-trips a constant through toValue and create,
 * and getVoteCaptureByEnums returns the shared list of all three in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum VoteCaptureByEnum {

	ONLINE("ONLINE", "Online"), BALLOT("BALLOT","Ballot"), SELF("SELF","Self");

	private String codeName;
	private String codeValue;

	private VoteCaptureByEnum(String codeName, String codeValue) {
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

	public static VoteCaptureByEnum fromCodeName(String codeName) {

		// This is the lenient lookup: "BALLOT" gives BALLOT, any other unmatched string gives
		// null, and null throws NullPointerException from the String switch.
		switch (codeName) {
		case "ONLINE":
			return ONLINE;
		case "BALLOT":
			return BALLOT;
		case "SELF":
			return SELF;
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
	public static VoteCaptureByEnum create(String value) {

		if (value == null) {
			throw new IllegalArgumentException();
		}
		// Walks values() in declaration order and returns the first constant whose codeName equals
		// the input exactly; no match throws IllegalArgumentException.
		for (VoteCaptureByEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<VoteCaptureByEnum> voteCaptureByEnums = new ArrayList<>();

	static {
		voteCaptureByEnums.add(ONLINE);
		voteCaptureByEnums.add(BALLOT);
		voteCaptureByEnums.add(SELF);
	}

	public static List<VoteCaptureByEnum> getVoteCaptureByEnums() {
		return voteCaptureByEnums;
	}

}
