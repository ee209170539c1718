/*
 * Written through the UpperCamelCase strategy, so the four string fields go out as PhoneType,
 * PhoneNumber, PhoneAreaCode and PhoneCountryCode, each null until set.
 */
package in.oblaro.academia.server.xero.model;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One phone of a Xero contact.
 */
@Getter
@Setter
@ToString
@JsonNaming(PropertyNamingStrategies.UpperCamelCaseStrategy.class)
public class Phone {

	private String phoneType;
	private String phoneNumber;
	private String phoneAreaCode;
	private String phoneCountryCode;

}
