package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum EventMeetingMinutesTaskStatusEnum.
 */
public enum EventMeetingMinutesTaskStatusEnum {
    
    
    /** The pending status. */
    PENDING ("PENDING", "Pending"),

     /** The COMPLETED status. */
     COMPLETED ("COMPLETED", "Completed"),

     /** The forwarded status */
     FORWARDED("FORWARDED", "Forwarded");
    
    /** The code name. */
    private String codeName;
    
    /** The code value. */
    private String codeValue;
    
    /**
     * Holds PENDING and COMPLETED only. FORWARDED is excluded.
     */
    public static List<EventMeetingMinutesTaskStatusEnum> pendingCompletedStatus;
    
    static {
    	                pendingCompletedStatus = new ArrayList<>();
    	                pendingCompletedStatus.add(PENDING);
    	                pendingCompletedStatus.add(COMPLETED);
					}
    
    /**
     * Instantiates a new event meeting minutes task status enum.
     *
     * @param codeName the code name
     * @param codeValue the code value
     */
    EventMeetingMinutesTaskStatusEnum(String codeName, String codeValue) {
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
     * @return the event meeting minutes task status enum
     */
    public static EventMeetingMinutesTaskStatusEnum fromCodeName(String codeName) {
        // Any unknown name returns null. A null argument throws NullPointerException.
        switch (codeName) {
            case "PENDING":
                return EventMeetingMinutesTaskStatusEnum.PENDING;
                
            case "COMPLETED":
                return EventMeetingMinutesTaskStatusEnum.COMPLETED;
                
            case "FORWARDED":
                return EventMeetingMinutesTaskStatusEnum.FORWARDED;
                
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
        // Jackson writes the codeName, for example "PENDING" rather than the codeValue "Pending".
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Creates the.
     *
     * @param value the value
     * @return the event meeting minutes task status enum
     */
    @JsonCreator
    public static EventMeetingMinutesTaskStatusEnum create(String value) {
        // Null or unmatched input throws IllegalArgumentException instead of returning null.
        // Matching is case-sensitive, so "Pending" fails.
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(EventMeetingMinutesTaskStatusEnum v : values()) {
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
        // Mutates the shared constant, which alters JSON output and create lookup for all callers.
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
    
    /**
     * Returns the shared mutable list itself, so changes made by a caller are visible everywhere.
     */
    public static List<EventMeetingMinutesTaskStatusEnum> findAllPendingCompletedStatus() {
		return pendingCompletedStatus;
	}

	
}
