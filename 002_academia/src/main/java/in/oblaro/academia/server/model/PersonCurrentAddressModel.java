/*
 * Holds one address of a person, with Lombok getters and setters: the text in two forms, city,
 * state, region and country names and ids, and two flags.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PersonCurrentAddressModel {

	private Long personId;
	private String address;
	private String addressOtherLang;
	private String cityName;
	/**
	 * communicationAddress and legalAddress are independent flags. Nothing here stops both, or
	 * neither, from being true.
	 */
	private Boolean communicationAddress;
	private String countryName;
	private String countryRegion;
	private Boolean legalAddress;
	private String stateName;
	private Long countryId;
	private Long countryRegionId;
	private Long cityId;
}
