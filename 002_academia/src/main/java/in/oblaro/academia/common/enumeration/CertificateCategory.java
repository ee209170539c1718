/*
 * Enumerates the seven certificate categories, from program and course certificates to leave and
 * visitor passes, each pairing a code name with a display label. toValue gives Jackson the code
 * name, and create turns that code back into a constant, throwing on null or unknown text.
 * fromCodeName does the same lookup through a switch but returns null on a miss.
 * getCertificateCategoryType exposes all seven in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CertificateCategory {
	PROGRAM("PROGRAM", "Program"),
	COURSES("COURSES","Courses"),
	COMMUNITY("COMMUNITY","Community"),
	OTHER("OTHER","Other"),
	HOSTEL_LEAVE("HOSTEL_LEAVE","Hostel Leave"),
	LEAVE("LEAVE","Leave"),
	VISITOR_PASS("VISITOR_PASS","Visitor Pass");
	
	/**
	 * The fields are declared label first, but the constructor takes the code name first, so
	 * constants pass ("PROGRAM", "Program").
	 */
	private String codeValue;
	private String codeName;
	
	/**
	 * Filled below with all seven constants, PROGRAM through VISITOR_PASS, in declaration order.
	 */
	public static List<CertificateCategory> certificateCategory=new ArrayList<>();
	

	static {
		certificateCategory.add(PROGRAM);
		certificateCategory.add(COURSES);
		certificateCategory.add(COMMUNITY);
		certificateCategory.add(OTHER);
		certificateCategory.add(HOSTEL_LEAVE);
		certificateCategory.add(LEAVE);
		certificateCategory.add(VISITOR_PASS);
	}
	
	CertificateCategory(String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	public static CertificateCategory fromCodeName(String codeName) {
		// A null argument throws NullPointerException from the switch. "Leave" returns null, since
		// only "LEAVE" matches.
		switch (codeName) {
			
			case "PROGRAM": return PROGRAM;
			case "COURSES": return COURSES;
			case "COMMUNITY": return COMMUNITY;
			case "OTHER": return OTHER;
			case "HOSTEL_LEAVE": return HOSTEL_LEAVE;
			case "LEAVE": return LEAVE;
			case "VISITOR_PASS": return VISITOR_PASS;
			default: return null;
		}
	}
	
	@Override
    public String toString() {
    	return super.toString();
    }
    
    /** Get Json object value.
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
   public static CertificateCategory create(String value) {
     if (value == null) {
       throw new IllegalArgumentException();
     }
     // Scans values() linearly, making at most seven exact comparisons against codeName.
     for (CertificateCategory v : CertificateCategory.values()) {
       if (value.equals(v.codeName)) {
         return v;
       }
     }
     throw new IllegalArgumentException();
   }
   
   public static List<CertificateCategory> getCertificateCategoryType() {
		return certificateCategory;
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

}
