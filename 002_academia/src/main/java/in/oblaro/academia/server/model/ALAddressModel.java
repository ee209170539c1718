/*
 * One address with city, country, region, pin code and a numeric mobile number, with Lombok
 * accessors.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ALAddressModel {

	private String alAddressText;
	private String alCityName;
	private String alCountryName;
	private String alCountryRegionName;
	private Long alMobileNumber;
	private String alPinCode;
}
