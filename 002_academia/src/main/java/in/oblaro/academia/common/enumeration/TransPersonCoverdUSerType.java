/*
 * Five user types keyed by a numeric code, each with display text; JSON carries the number as
 * text, so toValue writes STUDENTS as "3" and create("3") turns it back into STUDENTS, while
 * fromCodeName instead matches constant names such as "STUDENTS".
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum TransPersonCoverdUSerType{

	ADMIN(1L,"Admin"),
	STUDENTS(3L,"Students"),
	FACULTY(2L,"Faculty"),
	OTHER_EMPLOYEE(5L,"Other Employee"),
	PARENT(6L,"Parent");
	
	private Long codeName;
	private String codeValue;
	
	/**
	 * Holds only STUDENTS and FACULTY, in that order, and gettransPersonCoverdUserType hands out
	 * this same list, so a caller that changes it changes it for everyone.
	 */
	protected static List<TransPersonCoverdUSerType> transportPersonCoverdUserType = new ArrayList<>();
	
// static block to initiate codes
	static{
		transportPersonCoverdUserType.add(STUDENTS);
		transportPersonCoverdUserType.add(FACULTY);
	}
	
	
	TransPersonCoverdUSerType(Long codeName, String codeValue){
		
		this.codeName = codeName;
		this.codeValue = codeValue;
		
	}


	public Long getCodeName() {
		return codeName;
	}


	/**
	 * Enum constants are shared, so this changes the number for every user; create then matches
	 * the new number, while fromCodeName is unaffected because it matches names.
	 */
	public void setCodeName(Long codeName) {
		this.codeName = codeName;
	}


	public String getCodeValue() {
		return codeValue;
	}


	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	/**
	 * A null argument throws NullPointerException from the switch; an unmatched name, or a number
	 * such as "3", returns null.
	 */
	public static TransPersonCoverdUSerType fromCodeName(String codeName){
		switch(codeName){
		case "STUDENTS": return STUDENTS;
		case "ADMIN": return ADMIN;
		case "FACULTY": return FACULTY;
		case "OTHER_EMPLOYEE":return OTHER_EMPLOYEE;
		case "PARENT": return PARENT;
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
    
    @JsonCreator
    public static TransPersonCoverdUSerType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for(TransPersonCoverdUSerType v : values()) {
            // codeName is numeric; compare against its text form as written by toValue()
            if(value.equals(String.valueOf(v.codeName))) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    public static List<TransPersonCoverdUSerType> gettransPersonCoverdUserType(){
    	return transportPersonCoverdUserType;
    }
}
