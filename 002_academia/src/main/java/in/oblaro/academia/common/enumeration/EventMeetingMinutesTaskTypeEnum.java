package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The Enum EventMeetingMinutesTaskTypeEnum.
 */
public enum EventMeetingMinutesTaskTypeEnum {
    
    
    /** The 'agenda' type */
    AGENDA ("AGENDA", "Agenda"),

     /** The 'IDEA' type */
     IDEA ("IDEA", "Idea"),
    
     /** The 'DECISION' type */
     DECISION ("DECISION", "Decision"),

     /** The 'INFO' type */
     INFO ("INFO", "Info"),
    
     /** The 'TASK' type */
     TASK("TASK", "Task");

    
    /** The code name. */
    private String codeName;
    
    /** The code value. */
    private String codeValue;
    
    /**
     * Lists all five types in declaration order. The static block fills it after the constants
     * exist, so no entry is null.
     */
    public static List<EventMeetingMinutesTaskTypeEnum> eventMeetingMinutesTaskTypeEnumList;
    
    
    static {
    	eventMeetingMinutesTaskTypeEnumList = new ArrayList<>();
		eventMeetingMinutesTaskTypeEnumList.add(AGENDA);
		eventMeetingMinutesTaskTypeEnumList.add(IDEA);
		eventMeetingMinutesTaskTypeEnumList.add(DECISION);
		eventMeetingMinutesTaskTypeEnumList.add(INFO);
		eventMeetingMinutesTaskTypeEnumList.add(TASK);
	}
    
    /**
     * Instantiates a new event meeting minutes task type enum.
     *
     * @param codeName the code name
     * @param codeValue the code value
     */
    EventMeetingMinutesTaskTypeEnum(String codeName, String codeValue) {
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
     * @return the event meeting minutes task type enum
     */
    public static EventMeetingMinutesTaskTypeEnum fromCodeName(String codeName) {
        // Every constant has a case, keyed by its codeName. Unknown names return null, and a null
        // argument throws NullPointerException.
        switch (codeName) {
            case "AGENDA":
                return EventMeetingMinutesTaskTypeEnum.AGENDA;
                
            case "IDEA":
                return EventMeetingMinutesTaskTypeEnum.IDEA;
                
            case "DECISION":
                return EventMeetingMinutesTaskTypeEnum.DECISION;
                
            case "INFO":
                return EventMeetingMinutesTaskTypeEnum.INFO;
                
            case "TASK":
                return EventMeetingMinutesTaskTypeEnum.TASK;
                
    		default:
                return null;
        }
    }

    @Override
    public String toString(){
        // Enum.toString gives the constant name, which equals codeName only while setCodeName has
        // not been called.
        return super.toString();
    }

    /**
     * To value.
     *
     * @return the string
     */
    @JsonValue
    public String toValue() {
        // Jackson serializes each constant as its codeName, for example "AGENDA" rather than
        // "Agenda".
        StringBuilder builder = new StringBuilder();
        builder.append(this.codeName);
        return builder.toString();
    }

    /**
     * Creates the.
     *
     * @param value the value
     * @return the event meeting minutes task type enum
     */
    @JsonCreator
    public static EventMeetingMinutesTaskTypeEnum create(String value) {
        // Null, or any value not exactly equal to a codeName, throws IllegalArgumentException, so
        // "Agenda" is rejected.
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(EventMeetingMinutesTaskTypeEnum v : values()) {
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
        // Constants are JVM-wide singletons, so this changes JSON output and create matching for
        // every user.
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

	public static List<EventMeetingMinutesTaskTypeEnum> getEventMeetingMinutesTaskTypeEnumList() {
		// Returns the shared mutable list, not a copy.
		return eventMeetingMinutesTaskTypeEnumList;
	}

    
    
}
