/*
 * Lists seven leave request states and converts them to and from strings. Jackson output uses the
 * display text here: toValue writes codeValue, and create accepts either form, so serialized
 * values read back. fromCodeName accepts only code names and returns null for anything else.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HRLeaveRequestStatusEnum {
	PENDING("PENDING","Pending"),
	APPROVED("APPROVED","Approved"),
	REJECTED("REJECTED","Rejected"),
	ESCALATED("ESCALATED","Escalated"),
	WITHDRAWN("WITHDRAWN","Withdrawn"),
	CANCELLED("CANCELLED","Cancelled"),
	/**
	 * The only constant whose code name differs from its constant name: name() and toString() give
	 * PARTIALLYCANCELLED, while getCodeName() gives "PARTIALLY CANCELLED" with a space, so
	 * Enum.valueOf on the code name throws.
	 */
	PARTIALLYCANCELLED("PARTIALLY CANCELLED","Partially Cancelled");

	private String codeName;
    private String codeValue;

    /**
     * Filled in declaration order by the block below; the getter returns this shared, mutable list
     * itself.
     */
    public static List<HRLeaveRequestStatusEnum> hrLeaveRequestStatusEnum;
    static {
        hrLeaveRequestStatusEnum = new ArrayList<HRLeaveRequestStatusEnum>();
        hrLeaveRequestStatusEnum.add(PENDING);
        hrLeaveRequestStatusEnum.add(APPROVED);
        hrLeaveRequestStatusEnum.add(REJECTED);
        hrLeaveRequestStatusEnum.add(ESCALATED);
        hrLeaveRequestStatusEnum.add(WITHDRAWN);
        hrLeaveRequestStatusEnum.add(CANCELLED);  
        hrLeaveRequestStatusEnum.add(PARTIALLYCANCELLED);
    }
    
    HRLeaveRequestStatusEnum(String codeName, String codeValue){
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
    
    /**
     * Null throws NullPointerException from the switch; the display text "Partially Cancelled"
     * returns null here although create accepts it.
     */
    public static HRLeaveRequestStatusEnum fromCodeName(final String codeName) {
		switch (codeName) {
			case "PENDING":
				return HRLeaveRequestStatusEnum.PENDING;
			case "APPROVED":
				return HRLeaveRequestStatusEnum.APPROVED;
			case "REJECTED":
				return HRLeaveRequestStatusEnum.REJECTED;
			case "ESCALATED":
				return HRLeaveRequestStatusEnum.ESCALATED;
			case "WITHDRAWN":
				return HRLeaveRequestStatusEnum.WITHDRAWN;
			case "CANCELLED":
				return HRLeaveRequestStatusEnum.CANCELLED;
			case "PARTIALLY CANCELLED":
				return HRLeaveRequestStatusEnum.PARTIALLYCANCELLED;
		}
		return null;
	}

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * For example, APPROVED is written as "Approved", and create maps it back by matching
     * codeValue.
     */
    @JsonValue
    public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeValue);
        return builder.toString();
    }

    /**
     * Accepts code names, e.g. "PARTIALLY CANCELLED", and display values, e.g. "Partially Cancelled".
     * Null or any other string throws IllegalArgumentException.
     */
    @JsonCreator
    public static HRLeaveRequestStatusEnum create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (HRLeaveRequestStatusEnum v : values()) { 
            // No display text equals another constant's code name, so the first match in
            // declaration order is the only one.
            if (value.equals(v.codeName) || value.equals(v.codeValue)) { 
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public static List<HRLeaveRequestStatusEnum> getHrLeaveRequestStatusEnum(){
		return hrLeaveRequestStatusEnum;
	}
}
