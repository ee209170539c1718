/*
 * Active or inactive admission status, each with a code name and display label. Jackson serializes
 * a constant to its code name via toValue and parses it back through create, which throws on null
 * or unknown text. fromCodeName returns null for unknown text instead. The static admissionStatus
 * list starts with both constants and can be replaced outright through setAdmissionStatus.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum AdmissionStatusEnum {

    ACTIVE("ACTIVE","Active"),INACTIVE("INACTIVE","Inactive");
	
	private String codeName;
	private String codeValue;
	
	public static List<AdmissionStatusEnum> admissionStatus;
	
	static{
		admissionStatus = new ArrayList<AdmissionStatusEnum>();
		admissionStatus.add(ACTIVE);
		admissionStatus.add(INACTIVE);
	}
	
	
	private AdmissionStatusEnum(String codeName,String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName(){
		return codeName;
	}
	
	public static AdmissionStatusEnum fromCodeName(String codeName) {
		switch(codeName){
		case "ACTIVE":
			return ACTIVE;
		case "INACTIVE":
			return INACTIVE;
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
		StringBuilder result = new StringBuilder();
		result.append(codeName);
		return result.toString();
	}

	/**
	 * For example, "ACTIVE" returns ACTIVE, while "Active", the display label, throws
	 * IllegalArgumentException because only codeName is compared.
	 */
	@JsonCreator
	public static AdmissionStatusEnum create(String val) {
		if (val == null)
			throw new IllegalArgumentException();

		for (AdmissionStatusEnum distributionEnum : AdmissionStatusEnum.values())
			if (val.equals(distributionEnum.codeName))
				return distributionEnum;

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

	public static List<AdmissionStatusEnum> getAdmissionStatus() {
		return admissionStatus;
	}

	/**
	 * Replaces the shared list for every later caller of getAdmissionStatus; passing null makes
	 * those calls return null.
	 */
	public static void setAdmissionStatus(List<AdmissionStatusEnum> admissionStatus) {
		AdmissionStatusEnum.admissionStatus = admissionStatus;
	}
}
