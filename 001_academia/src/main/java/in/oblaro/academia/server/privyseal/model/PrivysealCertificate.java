package in.oblaro.academia.server.privyseal.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Certificate record with snake_case properties. NON_NULL leaves null fields out when it is
 * serialized. There is no toString override, so string output is the default Object form.
 */
@JsonInclude (JsonInclude.Include.NON_NULL)
public class PrivysealCertificate {
	private String	id;
	private String	unique_identifier	;
	private String	holder_unique_identifier	;
	private String	credential_id	;
	private String	fullname	;
	// eligible is a boxed Boolean here, unlike the primitive in CreateCertificateViaPrivyseal. It
	// can be null, and NON_NULL then omits it.
	private Boolean	eligible	;
	// valid_until is kept as plain text, and nothing in this class parses it as a date.
	private String	valid_until	;
	private String	email_address	;
	private String	mobile_number	;
	private String	id_number	;
	private String	passport_number	;
	// Nested values use PrivysealCertificateValues rather than the custom-fields class used when
	// creating a certificate.
	private PrivysealCertificateValues certificate_values;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the unique_identifier
	 */
	public String getUnique_identifier() {
		return unique_identifier;
	}
	/**
	 * @param unique_identifier the unique_identifier to set
	 */
	public void setUnique_identifier(String unique_identifier) {
		this.unique_identifier = unique_identifier;
	}
	/**
	 * @return the holder_unique_identifier
	 */
	public String getHolder_unique_identifier() {
		return holder_unique_identifier;
	}
	/**
	 * @param holder_unique_identifier the holder_unique_identifier to set
	 */
	public void setHolder_unique_identifier(String holder_unique_identifier) {
		this.holder_unique_identifier = holder_unique_identifier;
	}
	/**
	 * @return the credential_id
	 */
	public String getCredential_id() {
		return credential_id;
	}
	/**
	 * @param credential_id the credential_id to set
	 */
	public void setCredential_id(String credential_id) {
		this.credential_id = credential_id;
	}
	/**
	 * @return the fullname
	 */
	public String getFullname() {
		return fullname;
	}
	/**
	 * @param fullname the fullname to set
	 */
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	/**
	 * @return the eligible
	 */
	public Boolean getEligible() {
		return eligible;
	}
	/**
	 * @param eligible the eligible to set
	 */
	public void setEligible(Boolean eligible) {
		this.eligible = eligible;
	}
	/**
	 * @return the valid_until
	 */
	public String getValid_until() {
		return valid_until;
	}
	/**
	 * @param valid_until the valid_until to set
	 */
	public void setValid_until(String valid_until) {
		this.valid_until = valid_until;
	}
	/**
	 * @return the email_address
	 */
	public String getEmail_address() {
		return email_address;
	}
	/**
	 * @param email_address the email_address to set
	 */
	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}
	/**
	 * @return the mobile_number
	 */
	public String getMobile_number() {
		return mobile_number;
	}
	/**
	 * @param mobile_number the mobile_number to set
	 */
	public void setMobile_number(String mobile_number) {
		this.mobile_number = mobile_number;
	}
	/**
	 * @return the id_number
	 */
	public String getId_number() {
		return id_number;
	}
	/**
	 * @param id_number the id_number to set
	 */
	public void setId_number(String id_number) {
		this.id_number = id_number;
	}
	/**
	 * @return the passport_number
	 */
	public String getPassport_number() {
		return passport_number;
	}
	/**
	 * @param passport_number the passport_number to set
	 */
	public void setPassport_number(String passport_number) {
		this.passport_number = passport_number;
	}
	/**
	 * @return the certificate_values
	 */
	public PrivysealCertificateValues getCertificate_values() {
		return certificate_values;
	}
	/**
	 * @param certificate_values the certificate_values to set
	 */
	public void setCertificate_values(PrivysealCertificateValues certificate_values) {
		this.certificate_values = certificate_values;
	}
}
