/*
 * Carries one identity document for a person: its number, its type, an optional expiry date and
 * the issuing country. All four values are stored as Strings, and none of the validation the
 * annotations describe runs when they are set or read.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PersonIdentifier {
	@ApiModelProperty(required = false, position = 1, value = "This is the number/identification value associated with the Identifier (e.g. ID Number, Passport Number, Permit Number). No validation is applied except when the type is \"RSA-ID\", then the standard RSA ID Number validation is applied.")
	private String identifier;
	@ApiModelProperty(required = false, position = 2, value = "The type of Identifier associated with number supplied in the 'identifier' field.")
	private String identifierType;
	/**
	 * The expiry date is kept as unparsed yyyyMMdd text, and an empty or malformed value is stored
	 * as is.
	 */
	@ApiModelProperty(required = false, position = 3, example = "yyyyMMdd", value = "This field is required for Identifiers with a validity period like Permits and Passports in YYYYMMDD format.")
	private String dateOfExpiry;
	/**
	 * Because this is a String, a numeric country code keeps any leading zeros it was sent with,
	 * which an integer field would drop.
	 */
	@ApiModelProperty(required = false, position = 4, value = "The country that issued the identifier.  This is equired for the \"PASSPORT\" and \"NATIONAL_PHOTO_ID\" type. The number references the standard ISO 3166-1 Numeric Country List.")
	private String countryOfIssue;
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getIdentifierType() {
		return identifierType;
	}
	public void setIdentifierType(String identifierType) {
		this.identifierType = identifierType;
	}
	public String getDateOfExpiry() {
		return dateOfExpiry;
	}
	public void setDateOfExpiry(String dateOfExpiry) {
		this.dateOfExpiry = dateOfExpiry;
	}
	public String getCountryOfIssue() {
		return countryOfIssue;
	}
	public void setCountryOfIssue(String countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}
	
	
}
