/*
 * Lists the portals of the system, each with a space-separated upper-case code and a title-case
 * label. Jackson serialises a constant as its code through toValue and deserialises it through
 * create, which throws IllegalArgumentException for null or unmatched input. fromCodeName resolves
 * the same codes but returns null when nothing matches. The codes use spaces where the constant
 * names use underscores, so "FACULTY PORTAL" resolves to FACULTY_PORTAL while "FACULTY_PORTAL"
 * does not.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum PortalEnum {
	RESPONSIVE_FACULTY_PORTAL("RESPONSIVE FACULTY PORTAL","Responsive Faculty Portal"),
	FACULTY_PORTAL("FACULTY PORTAL","Faculty Portal"),
	APPLICANT_PORTAL("APPLICANT PORTAL","Applicant Portal"),
	STUDENT_PORTAL("STUDENT PORTAL", "Student Portal"),
	PARENT_PORTAL("PARENT PORTAL", "Parent Portal"),
	CORE_ERP_PORTAL("CORE ERP PORTAL", "Core Erp Portal");
	
	private String codeName;
	private String codeValue;
	public static List<PortalEnum> portalEnum = new ArrayList<>();
	
	static {
		// The list puts CORE_ERP_PORTAL before STUDENT_PORTAL and PARENT_PORTAL, so its order
		// differs from declaration order and from values().
		portalEnum.add(RESPONSIVE_FACULTY_PORTAL);
		portalEnum.add(FACULTY_PORTAL);
		portalEnum.add(APPLICANT_PORTAL);
		portalEnum.add(CORE_ERP_PORTAL);
		portalEnum.add(STUDENT_PORTAL);
		portalEnum.add(PARENT_PORTAL);
	}
	
	PortalEnum(String codeName, String codeValue){
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static PortalEnum fromCodeName(String codeName) {
		// Matching is exact and case-sensitive: the label "Faculty Portal" returns null, and a
		// null argument throws NullPointerException from the switch.
		switch(codeName) {
		case "RESPONSIVE FACULTY PORTAL":
			return RESPONSIVE_FACULTY_PORTAL;
		case "FACULTY PORTAL":
			return FACULTY_PORTAL;
		case "APPLICANT PORTAL":
			return APPLICANT_PORTAL;
		case "CORE ERP PORTAL":
			return CORE_ERP_PORTAL;
		case "STUDENT PORTAL":
			return STUDENT_PORTAL;
		case "PARENT PORTAL":
			return PARENT_PORTAL;
		default:
			return null;
		}
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue()
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append(this.codeName);
		
		return builder.toString();
	}
	
	 @JsonCreator
	    public static PortalEnum create(String value) {
	        if(value == null) {
	            throw new IllegalArgumentException();
	        }
	        // Compares against the current codeName field, so a code changed through setCodeName
	        // is honoured here but not by the literal cases in fromCodeName.
	        for(PortalEnum v : values()) {
	            if(value.equals(v.codeName)) {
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
	 * Returns the shared portal list itself, in the static block's order.
	 */
	public static List<PortalEnum> getPlacementApplicationStatusEnums() {
		return portalEnum;
	}

}
