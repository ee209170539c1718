/*
 * Defines two late fee periodicities, one time and per day, each with a code name and a display
 * label. toValue and create convert to and from the code name through Jackson; create throws
 * IllegalArgumentException on null or unknown text. fromCodeName returns null for unknown text.
 * getLateFeePeriodicityEnums returns the list built in the static block.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum LateFeePeriodicityEnum {
	ONE_TIME("ONE_TIME", "One Time"),
	PER_DAY_BASIS("PER_DAY_BASIS", "Per Day Basis");
	
	private String codeName;
	private String codeValue;
	public static List<LateFeePeriodicityEnum> lateFeePeriodicityEnums;

	static {
		// This list puts PER_DAY_BASIS before ONE_TIME, the reverse of declaration order. Anything
		// drawn from getLateFeePeriodicityEnums therefore lists the per-day option first, unlike
		// values().
		lateFeePeriodicityEnums = new ArrayList<LateFeePeriodicityEnum>();
		lateFeePeriodicityEnums.add(PER_DAY_BASIS);
		lateFeePeriodicityEnums.add(ONE_TIME);
	}

	LateFeePeriodicityEnum(final String codeName, final String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static LateFeePeriodicityEnum fromCodeName(final String codeName) {
		// Null throws NullPointerException here rather than returning null.
		switch(codeName) {
		case "PER_DAY_BASIS":
			return PER_DAY_BASIS;
		case "ONE_TIME":
			return ONE_TIME;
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
	public static LateFeePeriodicityEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (LateFeePeriodicityEnum v : values()) {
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

	public static List<LateFeePeriodicityEnum> getLateFeePeriodicityEnums() {
		return lateFeePeriodicityEnums;
	}
	
}
