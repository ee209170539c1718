package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum HostelDroolStatus {

	PENDING("PENDING","Pending"),
	AVAILABLE("AVAILABLE","Available"),
	NOT_AVAILABLE("NOT_AVAILABLE","Not Available"),
	REJECTED("REJECTED","Rejected"),
	ALLOTED("ALLOTED","Alloted");
	
	/**
	 * A public, mutable list of all five statuses in declaration order.
	 * getPlacementApplicationStatusEnums returns it.
	 */
	public static List<HostelDroolStatus> portalEnum;

    /*
     * <p>
     * This block initializes each reference of the defined keys and values to the static list.
     * </p>
     */
    static {
    	portalEnum = new ArrayList<HostelDroolStatus>();
    	portalEnum.add(PENDING);
    	portalEnum.add(AVAILABLE);
    	portalEnum.add(NOT_AVAILABLE);
    	portalEnum.add(REJECTED);
    	portalEnum.add(ALLOTED);
    }

    private String codeName;
    private String codeValue;

    HostelDroolStatus(String codeName, String codeValue){
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /*
     * <p>
     * Get codeName. Key is codeName
     * </p>
     * 
     * @return String which represents the codeName of each defined key.
     */
    public String toCodeName() {
        return codeName;
    }

    /*
     * <p>
     * Converts codeName to its corresponding declared key
     * </p>
     * 
     * @param codeName for a specific key
     * 
     * @return key
     * 
     */
    
    public static HostelDroolStatus fromCodeName(final String codeName) {
    	// This local shadows the static list of the same name, which stays untouched. A null
    	// codeName throws NullPointerException, and an unknown one returns null.
    	HostelDroolStatus portalEnum = null;
		switch (codeName) {
		case "PENDING":
			portalEnum = PENDING;
			break;
		case "AVAILABLE":
			portalEnum = AVAILABLE;
			break;
		case "NOT_AVAILABLE":
			portalEnum = NOT_AVAILABLE;
			break;
		case "REJECTED":
			portalEnum = REJECTED;
			break;
		case "ALLOTED":
			portalEnum = ALLOTED;
			break;
		}
		return portalEnum;
        }
    
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * JSON output is the code name, e.g. NOT_AVAILABLE becomes "NOT_AVAILABLE".
     */
    @JsonValue
    public String toValue() { 
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }
    
    /**
     * Null or a string not equal to a current code name throws IllegalArgumentException.
     */
    @JsonCreator
    public static HostelDroolStatus create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (HostelDroolStatus v : values()) { 
            if (value.equals(v.codeName)) { 
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    
    public String getCodeName() {
        return codeName;
    }
    
    /**
     * Enum constants are shared, so this changes the code name JVM-wide and what create accepts.
     */
    public void setCodeName(String codeName) {
    	this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }
    
    public void setCodeValue(String codeValue) {
    	this.codeValue = codeValue;
    }
    
    
    /*
     * <p>
     * This accessor allows any application to iterate over the key enumeration.
     * </p>
     * 
     * @return List of Hostel Drool Status keys
     */
    public static List<HostelDroolStatus> getPlacementApplicationStatusEnums(){
    	// Returns the shared list itself, so a change made by one caller is seen by all.
    	return  portalEnum;
    }

}
