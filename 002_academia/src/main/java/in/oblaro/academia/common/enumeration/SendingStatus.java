/*
 * Names the three sending states, pending, returned and sent, each with a code and label. Jackson
 * reads and writes the code through create and toValue, and fromCodeName is a lookup that returns
 * null instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum SendingStatus {

	PENDING("PENDING", "Pending"),

	RETURNED("RETURNED", "Returned"),

	SENT("SENT", "Sent");

	private String codeName;
	private String codeValue;

	/**
	 * Public mutable list in declaration order: PENDING, RETURNED, SENT.
	 */
	public static List<SendingStatus> senderStatus = new ArrayList<>();

	static {

		senderStatus.add(PENDING);
		senderStatus.add(RETURNED);
		senderStatus.add(SENT);
	}

	SendingStatus(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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

	@JsonCreator
	public static SendingStatus create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (SendingStatus v : SendingStatus.values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String toCodeName() {
		return codeName;
	}

	public static SendingStatus fromCodeName(final String codeName) {
		// Unknown codes return null; passing null throws NullPointerException from the string
		// switch.
		switch (codeName) {
		case "PENDING":
			return PENDING;
		case "RETURNED":
			return RETURNED;
		case "SENT":
			return SENT;
		default:
			return null;
		}
	}

	public static List<SendingStatus> getSenderStatus() {
		return senderStatus;
	}

}
