/*
 * Models the approval states of a student discount with code names and display values. The two
 * static lists differ: studentDiscountStatus, returned by getStudentDiscountStatus, holds APPLIED,
 * APPROVED and REJECTED. statusForDiscount, returned by findStatusForDiscount, holds all four
 * constants, with APPROVED first and INACTIVE last. toValue writes the code name for JSON, create
 * reads it back strictly, and fromCodeName is the lookup that returns null.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StudentDiscountStatus {

	APPLIED("APPLIED", "Applied"),
	APPROVED("APPROVED", "Approved"),
	REJECTED("REJECTED", "Rejected"),
	INACTIVE("INACTIVE", "Inactive");

    private String codeName;
    private String codeValue;
	
	/**
	 * Assigned in the static block below with three of the four constants; INACTIVE is not
	 * included.
	 */
	public static List<StudentDiscountStatus> studentDiscountStatus;

    static {
    	studentDiscountStatus = new ArrayList<StudentDiscountStatus>(0);
    	studentDiscountStatus.add(APPLIED);
    	studentDiscountStatus.add(APPROVED);
    	studentDiscountStatus.add(REJECTED);
    }
	
	
	/**
	 * Holds every constant in the order APPROVED, REJECTED, APPLIED, INACTIVE.
	 */
	public static List<StudentDiscountStatus> statusForDiscount = new ArrayList<StudentDiscountStatus>();
	
	static {
	    
	    	statusForDiscount.add(APPROVED);
	    	statusForDiscount.add(REJECTED);
	    	statusForDiscount.add(APPLIED);
	    	statusForDiscount.add(INACTIVE);

	    }
	
    StudentDiscountStatus(String codeName, String codeValue){
        this.codeName=codeName;
        this.codeValue=codeValue;
    }

	public String getCodeName() {
		return codeName;
	}



	public String getCodeValue() {
		return codeValue;
	}



	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}



	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}



	public static List<StudentDiscountStatus> getStudentDiscountStatus() {
		return studentDiscountStatus;
	}


	@Override
	public String toString(){
         return super.toString();
    }

    @JsonValue
	public String toValue()
    {
        StringBuilder builder=new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Unknown names return null. Null throws NullPointerException.
     */
    public static StudentDiscountStatus fromCodeName(String codeName) {

        switch (codeName) {
            case "APPLIED":
                return StudentDiscountStatus.APPLIED;

            case "APPROVED":
                return StudentDiscountStatus.APPROVED;

            case "REJECTED":
                return StudentDiscountStatus.REJECTED;

            case "INACTIVE":
                return StudentDiscountStatus.INACTIVE;

            default:
                return null;
        }
    }

    /**
     * Used by Jackson. Null is rejected up front because value.equals would otherwise throw
     * NullPointerException, and a display value such as "Approved" throws
     * IllegalArgumentException.
     */
    @JsonCreator
	public static StudentDiscountStatus create(String value) {
        if (value == null) {
			throw new IllegalArgumentException();
        }
        for (StudentDiscountStatus v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
		throw new IllegalArgumentException();
    }
    
    public static List<StudentDiscountStatus> findStatusForDiscount() {
        return statusForDiscount;
}
}
