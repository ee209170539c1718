package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum EventStatusEnum.
 */
public enum EventStatusEnum {
    
    
    /** The 'PENDING' status */
    PENDING ("PENDING", "Pending"),
    /**
     * Declared second, but placed last in both status lists below.
     */
    RESULT_DECLARED ("RESULT_DECLARED", "Result Declared"),

     /** The 'OPEN_FOR_MARKENTRY' status */
     OPEN_FOR_MARKENTRY ("OPEN_FOR_MARKENTRY", "Open For Mark Entry"),
    
     /** The 'CLOSE_MARKENTRY' status */
     CLOSE_MARKENTRY ("CLOSE_MARKENTRY", "Close Mark Entry");
     
     /** The code name. */
    private  String codeName;
    private String codeValue;
    
    /**
     * The public static List EventStatusList.
     */
    public static List<EventStatusEnum> eventStatusList;
    /**
     * Holds the same four constants in the same order as eventStatusList, but as a separate list
     * object.
     */
    public static List<EventStatusEnum> hierarchyStatus;
    static {
    	// The order is PENDING, OPEN_FOR_MARKENTRY, CLOSE_MARKENTRY, RESULT_DECLARED, which
    	// differs from declaration order and from values().
    	eventStatusList= new ArrayList<>();
    	eventStatusList.add(PENDING);
    	eventStatusList.add(OPEN_FOR_MARKENTRY);
    	eventStatusList.add(CLOSE_MARKENTRY);
    	eventStatusList.add(RESULT_DECLARED);
    	
		}
    static {
        // This second static block runs after the first in source order.
        hierarchyStatus = new ArrayList<>();
        hierarchyStatus.add(PENDING);
        hierarchyStatus.add(OPEN_FOR_MARKENTRY);
        hierarchyStatus.add(CLOSE_MARKENTRY);
        hierarchyStatus.add(RESULT_DECLARED);
    }
    /**
     * Instantiates a new event status enum.
     *
     * @param codeName the code name
     * @param codeValue the code value
     */
    EventStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * To code name.
     *
     * @return the string
     */
    public String toCodeName() {
        return this.codeName;
    }

    /**
     * From code name.
     *
     * @param codeName the code name
     * @return the event status enum
     */
    public static EventStatusEnum fromCodeName(String codeName) {
        // Covers all four codeNames. Other names return null, and null throws
        // NullPointerException.
        switch (codeName) {
            case "PENDING":
                return EventStatusEnum.PENDING;
                
            case "OPEN_FOR_MARKENTRY":
                return EventStatusEnum.OPEN_FOR_MARKENTRY;
                
            case "CLOSE_MARKENTRY":
                return EventStatusEnum.CLOSE_MARKENTRY;
            case "RESULT_DECLARED":
                return EventStatusEnum.RESULT_DECLARED;

    		default:
                return null;
        }
    }

    @Override
    public String toString(){
        return super.toString();
    }

    /**
     * To value.
     *
     * @return the string
     */
    @JsonValue
    public String toValue() {
        // Jackson writes codeName, for example "OPEN_FOR_MARKENTRY" rather than "Open For Mark
        // Entry".
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Creates the.
     *
     * @param value the value
     * @return the event status enum
     */
    @JsonCreator
    public static EventStatusEnum create(String value) {
        // Null or unmatched input throws IllegalArgumentException. Matching is exact and
        // case-sensitive.
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(EventStatusEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Gets the code name.
     *
     * @return the code name
     */
    public String getCodeName() {
        return codeName;
    }

  
    /**
     * Sets the code name.
     *
     * @param codeName the new code name
     */
    public void setCodeName(String codeName) {
        // Mutates the shared constant, which changes JSON output and create lookup for all
        // callers.
        this.codeName = codeName;
    }

    /**
     * Gets the code value.
     *
     * @return the code value
     */
    public String getCodeValue() {
        return codeValue;
    }

    /**
     * Sets the code value.
     *
     * @param codeValue the new code value
     */
    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }
    
    public static List<EventStatusEnum> eventStatusList() {
		// Returns the shared mutable list, so changes made by a caller persist across the JVM.
		return eventStatusList;
	}
    public static List<EventStatusEnum> findAllHierarchyStatus() {
        return hierarchyStatus;
    }
  
    
}
