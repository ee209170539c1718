/*
 * Carries a sponsor's contact and address data as a web-service entity, pairing country, region
 * and city names with their numeric ids.
 */
package in.oblaro.academia.common.wsentity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Generated equals and hashCode compare only the fields declared here and ignore any state
 * inherited from WSBaseEntity.
 */
@Getter @Setter @ToString @EqualsAndHashCode(callSuper = false)
public class WSSponsorContactModel extends WSBaseEntity {
	private Long sponsorId;
	private String sponsorName;
	private String addressTextArea;
	private String contactName;
	private String countryName;
	private String parentCountryRegionName;
	private String cityName;
	private String pincode;
	private String phoneNo;
	private Long mobileNumber;
	private String emailWork;
	private String phoneCountryCode;
	private String phoneAreaCode;
	private String countryCode;
	private Long countryId;
	private Long cityId;
	private Long parentCountryRegionId;

}
