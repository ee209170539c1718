/*
 * Lists the notification delivery channels: email with system message, push, SMS, email only,
 * system only and push only. Each carries a code name and a label. A shared unmodifiable list
 * gives all six. JSON reads and writes them by code name, and both string lookups return null
 * instead of throwing.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum  MessageTypeNotification {

    EMAIL_SYSTEM_NOTIFICATION("EMAIL_SYSTEM_NOTIFICATION", "Email & System Msg Notification"),
    PUSH_NOTIFICATION("PUSH_NOTIFICATION", "Push Notification"),
    SMS("SMS", "SMS"),
    EMAIL_ONLY("EMAIL_ONLY", "Email Only"),
    SYSTEM_NOTIFICATION("SYSTEM_NOTIFICATION", "System Internal Notification"),
    PUSH_NOTIFICATION_ONLY("PUSH_NOTIFICATION_ONLY", "Push Notification Only")
    ;
    /**
     * Wrapped unmodifiable at class load, so callers of getMessageType cannot alter it.
     */
    public static List<MessageTypeNotification> messageType;
    
    static{
		messageType = Collections.unmodifiableList(Arrays.asList(values()));
	}

    
    private MessageTypeNotification(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

    public String toCodeName() {
        return codeName;
    }

    /**
     * Uses the current codeName field, so a null input returns null rather than throwing, and
     * codes changed through setCodeName are matched by their new value.
     */
    public static MessageTypeNotification fromCodeName(String codeName){
        for(MessageTypeNotification messageType : MessageTypeNotification.values()){
            if(messageType.codeName.equals(codeName)){
                return messageType;
            }
        }
        return null;
    }

    @Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * Serializes the code name, so EMAIL_ONLY is written as "EMAIL_ONLY", not "Email Only".
	 */
	@JsonValue
	public String toValue() {
    	StringBuilder builder = new StringBuilder();
    	builder.append(codeName);
		return builder.toString();
    }

    /**
     * A null or unmatched value returns null instead of throwing, so an unknown code reads as a
     * null field.
     */
    @JsonCreator
    public static MessageTypeNotification create(String value) {
        if(value == null) {
        	return null;
        }
        for(MessageTypeNotification v : values()) {            
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        return null;
    }
    
    private String codeName;
	private String codeValue;

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Affects this constant everywhere and changes what fromCodeName and create match and what
	 * toValue writes.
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

    public static List<MessageTypeNotification> getMessageType() {
        return messageType;
    }
}
