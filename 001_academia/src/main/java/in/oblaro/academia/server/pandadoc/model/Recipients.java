/*
 * A plain bean for one signer that holds contact details, a role and a place in the signing
 * sequence. Each field is null until its setter stores the argument unchanged.
 */
package in.oblaro.academia.server.pandadoc.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A recipient of a PandaDoc document-from-template request; Jackson writes the PandaDoc API's snake_case keys.
 */
public class Recipients {

	private String email;
	@JsonProperty("first_name")
	private String firstName;
	@JsonProperty("last_name")
	private String lastName;
	private String role;
	/**
	 * Because this is an Integer, it may stay null, and Jackson's default settings then write
	 * signing_order as null rather than omitting it.
	 */
	@JsonProperty("signing_order")
	private Integer signingOrder;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Integer getSigningOrder() {
		return signingOrder;
	}

	public void setSigningOrder(Integer signingOrder) {
		this.signingOrder = signingOrder;
	}
}
