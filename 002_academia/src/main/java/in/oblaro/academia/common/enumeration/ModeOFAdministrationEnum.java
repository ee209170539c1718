/*
 * Defines seven administration modes. Each pairs a code, identical to the constant name, with
 * display text. The code is the JSON form: toValue writes it and create reads it. fromCodeName is
 * a looser lookup that returns null instead of throwing. A static block copies all seven
 * constants, in declaration order, into a shared public list that getModeOFAdministrationType
 * returns.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ModeOFAdministrationEnum {

	ONLINE("ONLINE","Online"),
	
	ONLINE_STAGGERED("ONLINE_STAGGERED","Online Staggered"),
	
	ONLINE_ANY_TIME("ONLINE_ANY_TIME","Online Any Time"),

	IN_PERSON_SAME_TIME("IN_PERSON_SAME_TIME","In Person Same Time"),
	
	IN_PERSON_BATCHES("IN_PERSON_BATCHES","In Person Batches"),
	
	IN_PERSON_ANYTIME("IN_PERSON_ANYTIME","In Person Any Time"),
	
	FROM_HOME_WITHIN_A_TIME_RANGE("FROM_HOME_WITHIN_A_TIME_RANGE","From Home Within A Time Range");
	
	/*
	 * codeName identifies the mode of administration,
	 * codeValue is its display text.
	 */
	
 	private String codeName;
	private String codeValue;
	/**
	 * Mutable and non-final, and the getter hands back this same instance, so an addition or
	 * removal made by one caller is seen by all others.
	 */
	public static List<ModeOFAdministrationEnum> modeOFAdministrationType;

	ModeOFAdministrationEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	static {
		modeOFAdministrationType = new ArrayList<>();
		modeOFAdministrationType.add(ONLINE);
		modeOFAdministrationType.add(ONLINE_STAGGERED);
		modeOFAdministrationType.add(ONLINE_ANY_TIME);
		modeOFAdministrationType.add(IN_PERSON_SAME_TIME);
		modeOFAdministrationType.add(IN_PERSON_BATCHES);
		modeOFAdministrationType.add(IN_PERSON_ANYTIME);
		modeOFAdministrationType.add(FROM_HOME_WITHIN_A_TIME_RANGE);
	}
	

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Matches the literal strings below, not the stored codeName field, so setCodeName has no
	 * effect here. An unknown code returns null, and a null argument throws NullPointerException
	 * from the string switch.
	 */
	public static ModeOFAdministrationEnum fromCodeName(String codeName) {
		switch (codeName) {
			case "ONLINE":
				return ONLINE;
			case "ONLINE_STAGGERED":
				return ONLINE_STAGGERED;
			case "ONLINE_ANY_TIME":
				return ONLINE_ANY_TIME;
			case "IN_PERSON_SAME_TIME":
				return IN_PERSON_SAME_TIME;
			case "IN_PERSON_BATCHES":
				return IN_PERSON_BATCHES;
			case "IN_PERSON_ANYTIME":
				return IN_PERSON_ANYTIME;
			case "FROM_HOME_WITHIN_A_TIME_RANGE":
				return FROM_HOME_WITHIN_A_TIME_RANGE;
			default:
				return null;
		}
	}


	/**
	 * Keeps the default enum name, e.g. IN_PERSON_BATCHES, which equals codeName only until
	 * setCodeName changes it.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Jackson writes the constant as its codeName string, so ONLINE_STAGGERED is serialised as
	 * "ONLINE_STAGGERED".
	 */
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	/**
	 * Jackson uses this when reading. It compares against the current codeName fields and throws
	 * IllegalArgumentException for null or any unmatched string, including a case mismatch such as
	 * "online".
	 */
	@JsonCreator
	public static ModeOFAdministrationEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ModeOFAdministrationEnum v : values()) {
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
	 * Changes a field on the single shared constant, so create and toValue use the new code for
	 * every caller from then on.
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

	public static List<ModeOFAdministrationEnum> getModeOFAdministrationType() {
		return modeOFAdministrationType;
	}

	
}
