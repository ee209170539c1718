/*
 * Defines three election states with code names and labels. JSON writes the code name through
 * toValue and create reads it back strictly. fromCodeName is the lenient lookup and returns null
 * on a miss. The shared list is ordered STARTED, NOT_STARTED, FINISHED, unlike values(), which
 * follows declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ElectionStatusEnum {

	STARTED("STARTED","Started"),
	FINISHED("FINISHED","Finished"),
	NOT_STARTED("NOT_STARTED","Not Started")
	;

	private String codeName;
	private String codeValue;

	/**
	 * The static block fills this list once, and getElectionStatusEnums hands every caller the
	 * same instance.
	 */
	public static List<ElectionStatusEnum> electionStatusEnums=new ArrayList<ElectionStatusEnum>();

	static {
		electionStatusEnums.add(STARTED);
		electionStatusEnums.add(NOT_STARTED);
		electionStatusEnums.add(FINISHED);
	}

	private ElectionStatusEnum(String codeName, String codeValue) {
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

	/**
	 * Returns null for unknown names and throws NullPointerException for a null argument.
	 */
	public static ElectionStatusEnum fromCodeName(final String codeName) {
		switch(codeName) {
			case "STARTED":
				return STARTED;
			case "NOT_STARTED":
				return NOT_STARTED;
			case "FINISHED":
				return FINISHED;
			default:return null;
		}
	}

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
	public static ElectionStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ElectionStatusEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public static List<ElectionStatusEnum> getElectionStatusEnums() {
		return electionStatusEnums;
	}

}
