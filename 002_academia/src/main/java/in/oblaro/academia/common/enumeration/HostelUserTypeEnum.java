/*
 * Defines the two kinds of hostel occupant, each carrying a code name and a display label. Jackson
 * writes a constant through toValue as its code name and reads it back through create, which
 * accepts only an exact code-name match. fromCodeName is a separate lookup that yields null for
 * unknown codes. The static block runs after the constants exist and fills two public lists, which
 * are handed out by two accessor methods.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HostelUserTypeEnum {


	STUDENT("STUDENT","Student"),
    APPLICANT("APPLICANT","Applicant");

    private String codeName;
    private String codeValue;
    
    /**
     * Returned by getHostelUserTypeEnum. It and the list below are separate objects, so adding to
     * one leaves the other unchanged.
     */
    public static List<HostelUserTypeEnum> hostelUserTypeEnumList = new ArrayList<>(0);
    public static List<HostelUserTypeEnum> hostelUserTypeEnum = new ArrayList<>();

    
    static {
    	hostelUserTypeEnumList.add(STUDENT);
    	hostelUserTypeEnumList.add(APPLICANT);
    	
    	
        hostelUserTypeEnum.add(STUDENT);
        hostelUserTypeEnum.add(APPLICANT);
    }

    private HostelUserTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return this.codeName;
    }

    public String getCodeValue() {
        return this.codeValue;
    }

    public void setCodeName(String codeName){
        this.codeName = codeName;
    }

    public void setCodeValue(String codeValue){
        this.codeValue = codeValue;
    }

    public static List<HostelUserTypeEnum> getHostelUserTypeEnum() {
        return hostelUserTypeEnumList;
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

    public static HostelUserTypeEnum fromCodeName(String codeName) {
        
        HostelUserTypeEnum data = null;
            // Matches fixed literals rather than the codeName field, so it keeps mapping "STUDENT"
            // even after setCodeName. A null argument makes the String switch throw
            // NullPointerException.
            switch (codeName) {
            case "STUDENT":
                data = STUDENT;
                break;
            case "APPLICANT":
                data = APPLICANT;
                break;
           
            default:
                data = null;
        }
        return data;
    }

    @JsonCreator
    public static HostelUserTypeEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        } else {
            for (HostelUserTypeEnum v : values()) {
                if (value.equals(v.codeName)) {
                    return v;
                }
            }

            throw new IllegalArgumentException();
        }
    }
    public static List<HostelUserTypeEnum> findUserTypeForHostelSetup() {
        return hostelUserTypeEnum;
    }
}
