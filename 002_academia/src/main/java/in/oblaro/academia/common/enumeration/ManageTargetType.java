/*
 * Enumerates eight target types, each with a code name and a display label that can differ from
 * it: ENQUIRY is shown as "Leads" and ADMISSIONS as "Registrations". toValue and create carry the
 * code name through Jackson, and create throws IllegalArgumentException on null or unknown text.
 * fromCodeName returns null on unknown text. getManageTargetTypes returns the list built in the
 * static block.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ManageTargetType {
	PRESENTATIONS("PRESENTATIONS", "Presentations"),
	ENQUIRY("ENQUIRY", "Leads"),
	APPOINTMENTS("APPOINTMENTS","Appointments"),
	APPLICATIONS("APPLICATIONS","Applications"),
	ADMISSIONS("ADMISSIONS", "Registrations"),
	/**
	 * Labelled "Qualifications" while its code name is "PROGRAMS"; JSON and lookups go by
	 * "PROGRAMS".
	 */
	PROGRAMS("PROGRAMS", "Qualifications"),
	ADMISSIONS_OFFER("ADMISSIONS_OFFER","Admissions Offer"),
	APPLICATION_FORECAST("APPLICATION_FORECAST","Application Forecast");
	
	private String codeName;
	private String codeValue;
	public static List<ManageTargetType> manageTargetTypes;

	static {
		// The list puts APPLICATIONS before APPOINTMENTS, swapping their declaration order, so
		// getManageTargetTypes and values() iterate in different orders.
		manageTargetTypes = new ArrayList<ManageTargetType>();
		manageTargetTypes.add(PRESENTATIONS);
		manageTargetTypes.add(ENQUIRY);
		manageTargetTypes.add(APPLICATIONS);
		manageTargetTypes.add(APPOINTMENTS);
		manageTargetTypes.add(ADMISSIONS);
		manageTargetTypes.add(PROGRAMS);
		manageTargetTypes.add(ADMISSIONS_OFFER);
		manageTargetTypes.add(APPLICATION_FORECAST);
	}

	ManageTargetType(final String codeName, final String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static ManageTargetType fromCodeName(final String codeName) {
		// Null makes this switch throw NullPointerException. A label such as "Leads" returns null,
		// because only code names match.
		switch(codeName) {
		case "PRESENTATIONS":
			return PRESENTATIONS;
		case "ENQUIRY":
			return ENQUIRY;
		case "APPOINTMENTS":
			return APPOINTMENTS;
		case "APPLICATIONS":
			return APPLICATIONS;
		case "ADMISSIONS":
			return ADMISSIONS;
		case "PROGRAMS":
			return PROGRAMS;
		case "ADMISSIONS_OFFER":
			return ADMISSIONS_OFFER;
		case "APPLICATION_FORECAST":
			return APPLICATION_FORECAST;
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Accepts code names only, so a label like "Leads" throws here too.
	 */
	@JsonCreator
	public static ManageTargetType create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (ManageTargetType v : values()) {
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

	public static List<ManageTargetType> getManageTargetTypes() {
		return manageTargetTypes;
	}
	
}
