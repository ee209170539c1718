/*
 * Defines two hostel setup types with code names and display texts, and exposes them through two
 * separate static lists of equal content. Jackson writes code names via toValue and reads them via
 * create, while fromCodeName looks up by display text.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HostelSetupTypeEnum {
	WAITING_LIST_SETUP("WAITING_LIST_SETUP","Waiting List Setup"),
	HOSTEL_GENERAL_SETUP("HOSTEL_GENERAL_SETUP","Hostel General Setup");
	
	private String codeName;
    private String codeValue;
    public static List<HostelSetupTypeEnum> hostelSetupTypeEnumList;
    /**
     * A second list with the same two constants; findHostelSetupTypeForHostel returns this one and
     * getHostelSetupTypeEnum returns the other, so a change to one list is not seen through the
     * other getter.
     */
    public static List<HostelSetupTypeEnum> hostelSetupTypeEnum;
    
    static {
    	// Starts with capacity zero and grows on the first add; both lists hold the constants in
    	// declaration order.
    	hostelSetupTypeEnumList = new ArrayList<HostelSetupTypeEnum>(0);
    	hostelSetupTypeEnumList.add(WAITING_LIST_SETUP);
    	hostelSetupTypeEnumList.add(HOSTEL_GENERAL_SETUP);
    	
    	hostelSetupTypeEnum = new ArrayList<HostelSetupTypeEnum>();
    	hostelSetupTypeEnum.add(WAITING_LIST_SETUP);
    	hostelSetupTypeEnum.add(HOSTEL_GENERAL_SETUP);
    }

    HostelSetupTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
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
	
    public static List<HostelSetupTypeEnum> getHostelSetupTypeEnum(){
		return hostelSetupTypeEnumList;
	}

    @Override
    public String toString() {
        return super.toString();
    }

    @JsonValue
    public String toValue() { 
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }
    
    /**
     * Matches display texts from fixed literals: "Waiting List Setup" returns WAITING_LIST_SETUP,
     * but "WAITING_LIST_SETUP" returns null here while create accepts it; null throws
     * NullPointerException.
     */
    public static HostelSetupTypeEnum fromCodeName(final String codeName) {
		switch(codeName) {
		case "Waiting List Setup":
			return HostelSetupTypeEnum.WAITING_LIST_SETUP;
		case "Hostel General Setup":
			return HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP;
		}
		return null;
    }
    
    @JsonCreator
    public static HostelSetupTypeEnum create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (HostelSetupTypeEnum v : values()) { 
            if (value.equals(v.codeName)) { 
                return v;
            }
        } 
        throw new IllegalArgumentException();
    }
    
    public static List<HostelSetupTypeEnum> findHostelSetupTypeForHostel(){
		return hostelSetupTypeEnum;
	}
	
}
