/*
 * Two reasons for a provisional admission, each with a code name equal to the constant's name and
 * a display label, exposed as a static list in declaration order. fromCodeName and create both map
 * a code name back to a constant but differ on bad input: the switch returns null for an unknown
 * code and throws NullPointerException on null, while the Jackson 1 creator throws
 * IllegalArgumentException for either. toValue serializes the code name, so a constant written to
 * JSON reads back through create unchanged.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ProvisionalAdmissionReasonEnum {
	 PROVISIONAL_OUTSTANDING_DOCUMENTS("PROVISIONAL_OUTSTANDING_DOCUMENTS","Provisional (Outstanding Documents)"),
	 PROVISIONAL_OUTSTANDING_REQUIREMENTS("PROVISIONAL_OUTSTANDING_REQUIREMENTS"," Provisional (Outstanding Requirements)");
	 

	private String codeName;
	private String codeValue;
	public static List<ProvisionalAdmissionReasonEnum> provisionalAdmissionReason ;
	static {
		provisionalAdmissionReason =new ArrayList<ProvisionalAdmissionReasonEnum>();
		provisionalAdmissionReason.add(PROVISIONAL_OUTSTANDING_DOCUMENTS);
		provisionalAdmissionReason.add(PROVISIONAL_OUTSTANDING_REQUIREMENTS);
	}

	ProvisionalAdmissionReasonEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static ProvisionalAdmissionReasonEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "PROVISIONAL_OUTSTANDING_DOCUMENTS":
			return PROVISIONAL_OUTSTANDING_DOCUMENTS;
		case "PROVISIONAL_OUTSTANDING_REQUIREMENTS":
			return PROVISIONAL_OUTSTANDING_REQUIREMENTS;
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
	 * Matching uses String.equals against codeName, so it is exact and case-sensitive; the label
	 * text or a lower-case code is rejected.
	 */
	@JsonCreator
	public static ProvisionalAdmissionReasonEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ProvisionalAdmissionReasonEnum v:values()) {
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
	public static List<ProvisionalAdmissionReasonEnum> getprovisionalAdmissionReason(){
		return provisionalAdmissionReason;
	}




}
