package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * The Enum MessageType.
 */
public enum MessageType {
	
	/** The email. */
	EMAIL("EMAIL", "Email"),
	
	/** The sms. */
	SMS("SMS", "sms");
	
	/** The code name. */
	private final String codeName;
	
	/** The code value. */
	private final String codeValue;

	/**
	 * Instantiates a new message type.
	 *
	 * @param codeName the code name
	 * @param codeValue the code value
	 */
	private MessageType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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
	 * Gets the code value.
	 *
	 * @return the code value
	 */
	public String getCodeValue() {
		return codeValue;
	}
	
	/**
	 * To code name.
	 *
	 * @return the code name
	 */
	public String toCodeName(){
		return codeName;
	}
	
	/**
	 * From code name.
	 *
	 * @param codeName the code name
	 * @return the message type
	 */
	 public static MessageType fromCodeName(String codeName){
		 
		 // The constant's code name is the receiver of equals, so a null argument returns null
		 // instead of throwing. The match is case-sensitive.
		 for(MessageType messageType : MessageType.values()){
			 if(messageType.codeName.equals(codeName)){
				 return messageType;
			 }
		 }
		 
		 return null;
	 }

	/**
	 * Gets the message type enums.
	 *
	 * @return the message type enums
	 */
	 public static List<MessageType> getMessageTypeEnums(){
		 
		 // Each call returns a new fixed-size list in declaration order. The list is not a shared
		 // static field.
		 return Arrays.asList(EMAIL, SMS);
	 }
	
	


}
