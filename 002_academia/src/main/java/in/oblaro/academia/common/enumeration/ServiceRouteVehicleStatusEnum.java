/*
 * Two vehicle scheduling states, each with a code name and a display text. JSON output uses the
 * code name through toValue, and JSON input goes through create. fromCodeName is a lenient lookup
 * that returns null instead of throwing, and a shared list returns both states.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ServiceRouteVehicleStatusEnum {
	
	SCHEDULED("SCHEDULED","Scheduled"),
	NOT_SCHEDULED("NOT_SCHEDULED","Not Scheduled");
	
	private String codeName;
	private String codeValue;

	ServiceRouteVehicleStatusEnum(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ServiceRouteVehicleStatusEnum fromCodeName(String codeName) {
		// A null codeName throws NullPointerException here. Any text other than "SCHEDULED" or
		// "NOT_SCHEDULED", including "Scheduled", yields null.
		switch (codeName) {
		case "SCHEDULED":
			return SCHEDULED;
		case "NOT_SCHEDULED":
			return NOT_SCHEDULED;
	
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		// For example, NOT_SCHEDULED is written as "NOT_SCHEDULED", not as its display text "Not
		// Scheduled".
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static ServiceRouteVehicleStatusEnum create(String value) {
		// Throws IllegalArgumentException for null or for no match, and compares against the
		// current codeName field, so a value set earlier through setCodeName is honoured.
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ServiceRouteVehicleStatusEnum v : values()) {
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
	
	/**
	 * The list is public, static and mutable, and the finder returns the list itself rather than a
	 * copy.
	 */
	public static List<ServiceRouteVehicleStatusEnum> serviceRouteVehicleStatus = new ArrayList<ServiceRouteVehicleStatusEnum>();
	static {
		serviceRouteVehicleStatus.add(SCHEDULED);
		serviceRouteVehicleStatus.add(NOT_SCHEDULED);
	}
	public static List<ServiceRouteVehicleStatusEnum> findAllServiceRouteVehicleStatus(){
		return serviceRouteVehicleStatus;
	}

}
