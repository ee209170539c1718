/*
 * Holds an identifier, its type and an expiry date, all as plain text with accessors that only
 * store and return values.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSIdentifire extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String identifier;

	private String identifierType;

	/**
	 * This is kept as a String, unlike the Date expiry in WSSendAdmissionGrantedEvent, so no date
	 * parsing happens here and any text is accepted.
	 */
	private String dateOfExpiry;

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
}
