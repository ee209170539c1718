/*
 * Defines the two repetition and completion choices, each with a code name and a label. Jackson
 * serialises a constant as its code name via toValue and reads it back with create.
 * getRepetitionCompletion returns the static list, which is filled in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum RepetitionCompletionEnum {
	REPETITION		("REPETITION"			,"Repetition"),
	COMPLETION		("COMPLETION"			,"Completion"),
	;

	private String codeName;
	private String codeValue;
	public static List<RepetitionCompletionEnum> repetitioncompletionenum = new ArrayList<RepetitionCompletionEnum>();
	static {
		repetitioncompletionenum.add(REPETITION);
		repetitioncompletionenum.add(COMPLETION);
	}
	RepetitionCompletionEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * A null argument throws NullPointerException from the String switch, and unmatched text
	 * returns null, unlike create, which throws IllegalArgumentException.
	 */
	public static RepetitionCompletionEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "REPETITION":
			return REPETITION;
		case "COMPLETION":
			return COMPLETION;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@org.codehaus.jackson.annotate.JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@org.codehaus.jackson.annotate.JsonCreator
	public static RepetitionCompletionEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (RepetitionCompletionEnum v : values()) {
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
	 * This changes the shared constant for all users and alters what toValue writes and create
	 * accepts, though not what fromCodeName matches.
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
	public static List<RepetitionCompletionEnum> getRepetitionCompletion()
	{
		return repetitioncompletionenum;
	}
}
