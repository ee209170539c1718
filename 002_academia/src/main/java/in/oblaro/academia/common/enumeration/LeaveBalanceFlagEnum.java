/*
 * Defines three leave balance flags, labelled Carry Forward, Encash and Lapse, each with a code
 * name and a display label. Through Jackson, toValue writes a constant as its code name and create
 * reads it back, throwing IllegalArgumentException for null or unknown text. fromCodeName matches
 * the same names but returns null when none fits. getLeaveBalanceFlags returns the list built in
 * the static block, in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum LeaveBalanceFlagEnum {
	CARRYFORWARD("CARRYFORWARD", "Carry Forward"),
	ENCASH("ENCASH", "Encash"),
	LAPSE("LAPSE","Lapse");
	
	private String codeName;                       
	private String codeValue;
	public static List<LeaveBalanceFlagEnum> leaveBalanceFlags;

	static {
		leaveBalanceFlags = new ArrayList<LeaveBalanceFlagEnum>();
		leaveBalanceFlags.add(CARRYFORWARD);
		leaveBalanceFlags.add(ENCASH);
		leaveBalanceFlags.add(LAPSE);
	}

	LeaveBalanceFlagEnum(final String codeName, final String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	public static LeaveBalanceFlagEnum fromCodeName(final String codeName) {
		// Case-sensitive: "CARRYFORWARD" matches, but "CARRY_FORWARD" or "carryforward" returns
		// null. Null itself throws NullPointerException.
		switch(codeName) {
		case "CARRYFORWARD":
			return CARRYFORWARD;
		case "ENCASH":
			return ENCASH;
		case "LAPSE":
			return LAPSE;
		}
		return null;
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Unlike fromCodeName, an unmatched value here is an error rather than null, so bad JSON input
	 * fails deserialization.
	 */
	@JsonCreator
	public static LeaveBalanceFlagEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (LeaveBalanceFlagEnum v : values()) {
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

	public static List<LeaveBalanceFlagEnum> getLeaveBalanceFlags() {
		return leaveBalanceFlags;
	}
	
}
