/*
 * Holds the fields for creating one certificate record, shaped for Jackson: each snake_case getter
 * maps to a JSON key of the same name, and certificate_values nests a
 * CreateCertificateViaPrivysealCustomFields object. Because of NON_NULL, any field left null is
 * dropped from serialized output, so a caller sets only what it has.
 */
package in.oblaro.academia.server.privyseal.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude (JsonInclude.Include.NON_NULL)
public class CreateCertificateViaPrivyseal {
	private String credential_id;
	private String fullname;
	// This is a primitive, so NON_NULL never drops it, and an unset value is serialized as false.
	// PrivysealCertificate instead uses a Boolean that can be left out.
	private boolean eligible;
	private String email_address;
	private String mobile_number;
	private String id_number;
	private String passport_number;
	// When this is null, the whole certificate_values key is omitted rather than sent as an empty
	// object.
	private CreateCertificateViaPrivysealCustomFields certificate_values;
	
	public String getCredential_id() {
		return credential_id;
	}
	public void setCredential_id(String credential_id) {
		this.credential_id = credential_id;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public boolean isEligible() {
		return eligible;
	}
	public void setEligible(boolean eligible) {
		this.eligible = eligible;
	}
	public String getEmail_address() {
		return email_address;
	}
	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}
	public String getMobile_number() {
		return mobile_number;
	}
	public void setMobile_number(String mobile_number) {
		this.mobile_number = mobile_number;
	}
	public String getId_number() {
		return id_number;
	}
	public void setId_number(String id_number) {
		this.id_number = id_number;
	}
	public String getPassport_number() {
		return passport_number;
	}
	public void setPassport_number(String passport_number) {
		this.passport_number = passport_number;
	}
	public CreateCertificateViaPrivysealCustomFields getCertificate_values() {
		return certificate_values;
	}
	public void setCertificate_values(CreateCertificateViaPrivysealCustomFields certificate_values) {
		this.certificate_values = certificate_values;
	}
	@Override
	public String toString() {
		// Prints every field with nulls included, and prints the nested values through their own
		// toString.
		return "CreateCertificateViaPrivyseal [credential_id=" + credential_id + ", fullname=" + fullname
				+ ", eligible=" + eligible + ", email_address=" + email_address + ", mobile_number=" + mobile_number
				+ ", id_number=" + id_number + ", passport_number=" + passport_number + ", certificate_values="
				+ certificate_values + "]";
	}
}
