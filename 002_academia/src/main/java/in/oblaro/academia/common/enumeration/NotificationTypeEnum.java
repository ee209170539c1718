/*
 * Lists six notification types, each with a code and display text, and exposes them as a fixed,
 * read-only list. Unlike the switch-based lookups in the other enums here, fromCodeName scans
 * values() and compares against the stored codes. There is no JSON creator or value method.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum NotificationTypeEnum {

	RESET_PASSWORD("RESET_PASSWORD" , "Reset Password"),
	FORGOT_PASSWORD("FORGOT_PASSWORD" , "Forgot Password"),
	NEWS_AND_FEEDS("NEWS_AND_FEEDS","News And Feeds"),
	DONATION("DONATION","Donation"),
	EVENTS("EVENTS","Events"),
	GALLERY("GALLERY","Gallery");
	
	private String codeName;
	private String codeValue;
	/**
	 * Built from values() during class initialisation, in declaration order. The unmodifiable
	 * wrapper makes add or remove throw UnsupportedOperationException, and final prevents
	 * reassignment.
	 */
	public static final List<NotificationTypeEnum> notificationTypeEnum =
	            Collections.unmodifiableList(Arrays.asList(values()));
	
	NotificationTypeEnum(String codeName,String codeValue) {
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
	public String toCodeName() {
		return codeName;
	}

	/**
	 * Calls equals on the stored code, so a null argument returns null instead of throwing. The
	 * lookup also follows any setCodeName change.
	 */
	public static NotificationTypeEnum fromCodeName(String codeName) {
		for (NotificationTypeEnum notificationTypeEnum : values()) {
			if (notificationTypeEnum.codeName.equals(codeName)) {
				return notificationTypeEnum;
			}
		}
		return null;
	}


	public static List<NotificationTypeEnum> getNotificationtypeenum() {
		return notificationTypeEnum;
	}
	
}
