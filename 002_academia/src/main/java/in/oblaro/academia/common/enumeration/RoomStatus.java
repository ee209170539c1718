package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Status of a hostel room.
 * JSON carries codeName (the constant name); the database stores the constant name.
 */
public enum RoomStatus {

	ACTIVE("ACTIVE", "Active"),
	INACTIVE("INACTIVE", "Inactive"),
	TEMPORARY_INACTIVE("TEMPORARY_INACTIVE", "Temporary Inactive");

	private String codeName;
	private String codeValue;

	private RoomStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	@JsonValue
	public String toValue() {
		return codeName;
	}

	/**
	 * Null or an unknown code name fails the JSON read with IllegalArgumentException.
	 */
	@JsonCreator
	public static RoomStatus create(String value) {
		RoomStatus result = fromCodeName(value);
		if (result == null) {
			throw new IllegalArgumentException("Unknown RoomStatus: " + value);
		}
		return result;
	}

	/**
	 * Null or an unknown code name returns null.
	 */
	public static RoomStatus fromCodeName(String codeName) {
		for (RoomStatus value : values()) {
			if (value.codeName.equals(codeName)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Every constant in declaration order, in a new list the caller may change.
	 */
	public static List<RoomStatus> getRoomStatuses() {
		return new ArrayList<>(Arrays.asList(values()));
	}
}
