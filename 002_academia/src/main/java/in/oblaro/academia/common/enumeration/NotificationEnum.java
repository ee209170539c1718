/*
 * Defines three notification channels, MAIL, SMS and BOTH, whose code and display text are the
 * same string. JSON uses the code through toValue and create, and fromCodeName maps a code to its
 * constant or to null. A static block lists the three constants, in order, in the public
 * notifications list returned by getNotifications.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum NotificationEnum {

	MAIL("MAIL", "MAIL"),
	SMS("SMS", "SMS"),
	/**
	 * BOTH is a constant of its own, so a value of BOTH is not equal to MAIL or SMS.
	 */
	BOTH("BOTH", "BOTH");


	private String codeName;
	private String codeValue;
	public static List<NotificationEnum> notifications;

	NotificationEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}


	static {
		notifications = new ArrayList<NotificationEnum>();
		notifications.add(MAIL);
		notifications.add(SMS);
		notifications.add(BOTH);
	}

	public String toCodeName() {
		return codeName;
	}

	/**
	 * A null argument throws NullPointerException. An unmatched string such as "mail" returns
	 * null, because matching is case-sensitive.
	 */
	public static NotificationEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "MAIL":
			return MAIL;
		case "SMS":
			return SMS;
		case "BOTH":
			return BOTH;
		default:
			return null;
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
	 * Null or unknown input throws IllegalArgumentException instead of producing null.
	 */
	@JsonCreator
	public static NotificationEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (NotificationEnum v : values()) {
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

	
	public static List<NotificationEnum> getNotifications() {
		return notifications;
	}

	
}
