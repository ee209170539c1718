/*
 * Gives each route run state a code name and a display text, and converts between them in both
 * directions. fromCodeName matches fixed literals and returns null on a miss. create, the Jackson
 * creator, matches the stored code names and throws. toValue emits the code name when JSON is
 * written.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ServiceRouteCompletionStatusEnum {
	
	RAN("RAN","Ran"),
	NOT_RAN("NOT_RAN","Not Ran"),
	PENDING("PENDING","Pending");
	
	private String codeName;
	private String codeValue;

	ServiceRouteCompletionStatusEnum(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ServiceRouteCompletionStatusEnum fromCodeName(String codeName) {
		// A null argument throws NullPointerException from the switch. "Ran" or "ran" return null,
		// because only the exact upper-case codes match.
		switch (codeName) {
		case "RAN":
			return RAN;
		case "NOT_RAN":
			return NOT_RAN;
		case "PENDING":
			return PENDING;
	
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// Returns the code name; for example, NOT_RAN becomes "NOT_RAN", which is the string that
		// create reads back.
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static ServiceRouteCompletionStatusEnum create(String value) {
		// Null and unknown text both end in IllegalArgumentException, so the display text "Not
		// Ran" is not accepted.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ServiceRouteCompletionStatusEnum v : values()) {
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
	 * A rename here changes the shared constant: create and toValue follow the new name, while
	 * fromCodeName keeps the old literal.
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
	
	/**
	 * Every caller of findAllServiceRouteCompletionStatus gets this same mutable list, in
	 * declaration order.
	 */
	public static List<ServiceRouteCompletionStatusEnum> serviceRouteCompletionStatus = new ArrayList<ServiceRouteCompletionStatusEnum>();
	static {
		serviceRouteCompletionStatus.add(RAN);
		serviceRouteCompletionStatus.add(NOT_RAN);
		serviceRouteCompletionStatus.add(PENDING);
	}
	public static List<ServiceRouteCompletionStatusEnum> findAllServiceRouteCompletionStatus(){
		return serviceRouteCompletionStatus;
	}
}
