/*
 * Two training states, each with a code name and display text; Jackson writes a constant as its
 * code name through toValue and reads it back through create, while fromCodeName is a lenient
 * lookup that returns null for unknown text.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TrainingStatus {

	ON_GOING("ON_GOING", "On going"),

	COMPLETED("COMPLETED", "Completed");

	private String codeName;

	private String codeValue;

	/**
	 * Inside this enum the bare name TrainingStatus in an expression means this list, not the
	 * type, so the static block and getTrainingStatus both refer to this field.
	 */
	public static List<TrainingStatus> TrainingStatus = new ArrayList<>();

	// static block to initiate codes
	static {
		TrainingStatus.add(ON_GOING);
		TrainingStatus.add(COMPLETED);
	}

	TrainingStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public String toCodeValue() {
		return codeValue;
	}

	public static TrainingStatus fromCodeName(String codeName) {
		switch (codeName) {
		case "ON_GOING":
			return ON_GOING;
		case "COMPLETED":
			return COMPLETED;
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
	public static TrainingStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (TrainingStatus v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public static List<TrainingStatus> getTrainingStatus() {
		return TrainingStatus;
	}

}
