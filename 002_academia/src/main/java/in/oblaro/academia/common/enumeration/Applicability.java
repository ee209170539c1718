/*
 * Lists five applicability rules: only if applicable, optional, compulsory for all, applicant
 * attribute based and offer based. Each has a code name and a display label, and the enum offers a
 * shared list and a lookup from code name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum Applicability {

	ONLYIFAPPLICABLE("ONLYIFAPPLICABLE", "Only If Applicable"),
	OPTIONAL("OPTIONAL", "Optional"),
	COMPULSORYFORALL("COMPULSORYFORALL", "Compulsory For All"),
	APPLICANTBASED("APPLICANTBASED", "Applicant Attribute Based"),
	OFFERBASED("OFFERBASED","Offer Based");
	

	private String codeName;
	private String codeValue;

	public static List<Applicability> applicability;

	static {
		// The list order differs from declaration order: COMPULSORYFORALL comes second and
		// OPTIONAL third, so callers iterating it see that sequence.
		applicability = new ArrayList<Applicability>();
		applicability.add(Applicability.ONLYIFAPPLICABLE);
		applicability.add(Applicability.COMPULSORYFORALL);
		applicability.add(Applicability.OPTIONAL);
		applicability.add(Applicability.APPLICANTBASED);
		applicability.add(Applicability.OFFERBASED);
	}

	Applicability(String codeName, String codeValue) {
		// The constructor goes through the setters, which only assign the two fields.
		setCodeName(codeName);
		setCodeValue(codeValue);
	}

	public String toCodeName() {
		return getCodeName();
	}

	public static Applicability fromCodeName(String codeName) {
		// A null codeName makes this switch throw NullPointerException, while unmatched names
		// return null.
		switch (codeName) {
		case "ONLYIFAPPLICABLE":
			return ONLYIFAPPLICABLE;
		case "COMPULSORYFORALL":
			return COMPULSORYFORALL;
		case "OPTIONAL":
			return OPTIONAL;
		case "APPLICANTBASED":
			return APPLICANTBASED;
		case "OFFERBASED":
			return OFFERBASED;
		}
		return null;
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

	public static List<Applicability> getApplicability() {
		return applicability;
	}

}
