/*
 * Six purposes, each with a code name equal to the constant's name and a display label.
 * fromCodeName turns a code back into a constant and returns null for an unknown code; there is no
 * Jackson creator or value method here.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum Purpose {

	HEAD_OFFICE("HEAD_OFFICE", "Head Office"),
	SALES_OFFICE("SALES_OFFICE", "Sales Office"),
	FRANCHISE("FRANCHISE","Franchise"),
	COURSE_EXECUTION("COURSE_EXECUTION","Course execution"),
	REGIONAL_OFFICE("REGIONAL_OFFICE", "Regional Office"),
	PLACEMENT("PLACEMENT", "Placement");

	private String codeName;
	private String codeValue;
	public static List<Purpose> purposes;
	static {
		purposes = new ArrayList<>();
		purposes.add(HEAD_OFFICE);
		purposes.add(SALES_OFFICE);
		purposes.add(COURSE_EXECUTION);
		purposes.add(REGIONAL_OFFICE);
		purposes.add(FRANCHISE);
		purposes.add(PLACEMENT);
	}

	Purpose(String codeName, String codeValue) {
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

	public static Purpose fromCodeName(String codeName) {
		switch (codeName) {
		case "HEAD_OFFICE":
			return HEAD_OFFICE;
		case "SALES_OFFICE":
			return SALES_OFFICE;
		case "COURSE_EXECUTION":
			return COURSE_EXECUTION;
		case "REGIONAL_OFFICE":
			return REGIONAL_OFFICE;
		case "FRANCHISE":
			return FRANCHISE;
		case "PLACEMENT":
			return PLACEMENT;
		default:
			return null;
		}
	}
	
	public static List<Purpose> getPurposes() {
		return purposes;
	}
}
