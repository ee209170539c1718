/*
 * Holds one Blackboard user as plain fields that Jackson reads through the getters when it writes
 * a request body. Nothing is checked or derived, so each value goes out exactly as set, and a
 * field left null is not written at all. The nested Name, Availability and Contact types follow
 * the same rule, so leaving one of them unset drops its whole JSON key.
 */
package in.oblaro.academia.server.blackboard.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * A user of the Blackboard Learn REST API (/learn/api/public/v1/users), as the request body of the create and update calls; Jackson writes the API's field names and leaves out null values.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BlackBoardUser {

	private String externalId;
	private String dataSourceId;
	private String userName;
	private String studentId;
	private String password;
	private String gender;
	/**
	 * Kept as a String, so Jackson writes it verbatim with no date formatting; the caller must
	 * supply the text in the form the API expects.
	 */
	private String birthDate;
	/**
	 * The setter stores the caller's list object itself, so later changes to that list still show
	 * up in the written body. An empty list is not null, so it is written as [] rather than left
	 * out.
	 */
	private List<String> institutionRoleIds;
	private Name name;
	private Availability availability;
	private Contact contact;

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public List<String> getInstitutionRoleIds() {
		return institutionRoleIds;
	}

	public void setInstitutionRoleIds(List<String> institutionRoleIds) {
		this.institutionRoleIds = institutionRoleIds;
	}

	public Name getName() {
		return name;
	}

	public void setName(Name name) {
		this.name = name;
	}

	public Availability getAvailability() {
		return availability;
	}

	public void setAvailability(Availability availability) {
		this.availability = availability;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	/**
	 * Name of the user; preferredDisplayName is one of GivenName, FamilyName, Both.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Name {

		private String given;
		private String family;
		/**
		 * Like every field here, a null middle name removes the key from the JSON instead of
		 * sending an empty value.
		 */
		private String middle;
		private String preferredDisplayName;

		public String getGiven() {
			return given;
		}

		public void setGiven(String given) {
			this.given = given;
		}

		public String getFamily() {
			return family;
		}

		public void setFamily(String family) {
			this.family = family;
		}

		public String getMiddle() {
			return middle;
		}

		public void setMiddle(String middle) {
			this.middle = middle;
		}

		public String getPreferredDisplayName() {
			return preferredDisplayName;
		}

		public void setPreferredDisplayName(String preferredDisplayName) {
			this.preferredDisplayName = preferredDisplayName;
		}
	}

	/**
	 * Availability of the record: "Yes" or "No".
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Availability {

		/**
		 * A plain String, not an enum, so nothing limits it to the two values named above; any
		 * text set here is sent unchanged.
		 */
		private String available;

		public String getAvailable() {
			return available;
		}

		public void setAvailable(String available) {
			this.available = available;
		}
	}

	/**
	 * Contact data of the user.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Contact {

		/**
		 * The only contact field modelled; a Contact that is set but has a null email is written
		 * as an empty object {}.
		 */
		private String email;

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}
	}
}
