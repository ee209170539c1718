package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SageX3EmployerAddress {

	private String name;
	private String contactNumber;
	private String emailAddress;
	private String referenceNumber;
	private String address;
	private String companyRegistrationNumber;
	private String vATRegistrationNumber;

	/**
	 * Callers spell this setter with a lower-case v, which Lombok does not generate.
	 */
	public void setvATRegistrationNumber(String vATRegistrationNumber) {
		this.vATRegistrationNumber = vATRegistrationNumber;
	}
}
