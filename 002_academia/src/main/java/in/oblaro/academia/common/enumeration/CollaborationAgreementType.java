/*
 * Defines three collaboration agreement kinds, joint, double and normal, each pairing a code name
 * with a display label. toValue supplies the code name to Jackson, and create maps it back,
 * throwing IllegalArgumentException on null or unknown input. fromCodeName maps the same codes but
 * returns null on a miss. The static list holds all three in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CollaborationAgreementType {
	JOINT("JOINT", "Joint"),
	DOUBLE("DOUBLE", "Double"),
	NORMAL("NORMAL", "Normal");

	private String codeName;
	private String codeValue;

	public static List<CollaborationAgreementType> collaborationAgreementTypes = new ArrayList<>();

	static {
		collaborationAgreementTypes.add(JOINT);
		collaborationAgreementTypes.add(DOUBLE);
		collaborationAgreementTypes.add(NORMAL);
	}

	CollaborationAgreementType(String codeName, String codeValue) {
		this.codeName=codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static CollaborationAgreementType fromCodeName(String codeName) {
		// Null throws NullPointerException, and mixed-case input such as "Joint" returns null.
		switch (codeName) {
			case "JOINT": return JOINT;
			case "DOUBLE": return DOUBLE;
			case "NORMAL": return NORMAL;
			default: return null;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Get Json object value.
	 *
	 * @return
	 */
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static CollaborationAgreementType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (CollaborationAgreementType v : CollaborationAgreementType.values()) {
			// Matches codeName exactly, so "DOUBLE" yields DOUBLE while "Double" falls through and
			// throws.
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
	
	public static List<CollaborationAgreementType> getCollaborationAgreementTypes() {
		return collaborationAgreementTypes;
	}

}
