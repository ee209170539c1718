/*
 * Contact record of an accommodation provider: name, contact person, address, and mobile and phone
 * numbers with their codes.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccommodationProviderModel {

	private String mobileNo;
	private String accommodProviderName;
	private Long id;
	private String mobileCountryCode;
	private String phoneAreaCode;
	private String phoneCountryCode;
	private String phoneNo;
	private String contactPerson;
	private String address;
	/**
	 * This is a Boolean wrapper, so Lombok names its getter getIsIntellimaliRegistered, and it can
	 * be null.
	 */
	private Boolean isIntellimaliRegistered;
}
