/*
 * Selects which status history entries to consider: current, past or all. fromCodeName is lenient
 * and falls back to ALL for any unknown name. The JSON creator create is strict and throws
 * IllegalArgumentException for null or unknown input. A static list holds the three constants in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StatusHistoryTypeEnum {
	CURRENT("CURRENT", "Current"), PAST("PAST", "Past"), ALL("ALL", "All");

	private String codeName;
	private String codeValue;

	public static List<StatusHistoryTypeEnum> statusHistoryTypeEnums = new ArrayList<>();
	static {
		statusHistoryTypeEnums.add(CURRENT);
		statusHistoryTypeEnums.add(PAST);
		statusHistoryTypeEnums.add(ALL);
	}

	StatusHistoryTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * Unknown names map to ALL, so "current" in lower case returns ALL rather than CURRENT. Null
	 * still throws NullPointerException because of the string switch.
	 */
	public static StatusHistoryTypeEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "CURRENT":
			return StatusHistoryTypeEnum.CURRENT;

		case "PAST":
			return StatusHistoryTypeEnum.PAST;

		case "ALL":
			return StatusHistoryTypeEnum.ALL;

		default:
			return StatusHistoryTypeEnum.ALL;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);

		return builder.toString();
	}

	/**
	 * Matches exact code names only, so the lower-case "current" that fromCodeName turns into ALL
	 * throws here.
	 */
	@JsonCreator
	public static StatusHistoryTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (StatusHistoryTypeEnum v : values()) {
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

	public static List<StatusHistoryTypeEnum> getstatusHistoryTypeEnums() {
		return statusHistoryTypeEnums;
	}

}
