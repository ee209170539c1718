/*
 * Request body for updating a student's login-related details: student and admission identifiers,
 * an external reference, primary and alternate email addresses and a username. It has no base
 * class and no logic, and each getter and setter reads or writes one String field.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModelProperty;

public class WSStudentUpdateCredential {
	
	/**
	 * The ApiModelProperty annotations only describe the fields in generated Swagger docs.
	 * Position sets their order there, and required marks them as mandatory in those docs. This
	 * class checks nothing itself, so every setter accepts null or empty strings.
	 */
	@ApiModelProperty(required=true, position=1, example="STD-00003", value="This field is used to accept student id")
	private String studentID;
	@ApiModelProperty(required=true, position=2, example="ADM-445454", value="This field is used for accept admission id")
	private String admissionID;
	@ApiModelProperty(required=true, position=3, example="student@gamil.com", value="This field is used for accept externalReference1")
	private String externalReference1;
	@ApiModelProperty(required=true, position=4, example="student2@gamil.com", value="This field is used for accept primary email")
	private String emailAddressPrimary;
	@ApiModelProperty(required=true, position=5, example="+91", value="This field is used for accept alternate email")
	private String emailAddressAlternate;
	/**
	 * The username is stored as given, with no format or uniqueness check in this class.
	 */
	@ApiModelProperty(required=true, position=6, example="9999999999", value="This field is used for accept sso user name")
	private String studentUsername;
	
	public String getStudentID() {
		return studentID;
	}
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	
	public String getAdmissionID() {
		return admissionID;
	}
	public void setAdmissionID(String admissionID) {
		this.admissionID = admissionID;
	}
	
	public String getExternalReference1() {
		return externalReference1;
	}
	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
	}
	
	public String getEmailAddressPrimary() {
		return emailAddressPrimary;
	}
	public void setEmailAddressPrimary(String emailAddressPrimary) {
		this.emailAddressPrimary = emailAddressPrimary;
	}
	
	public String getEmailAddressAlternate() {
		return emailAddressAlternate;
	}
	public void setEmailAddressAlternate(String emailAddressAlternate) {
		this.emailAddressAlternate = emailAddressAlternate;
	}
	public String getStudentUsername() {
		return studentUsername;
	}
	public void setStudentUsername(String studentUsername) {
		this.studentUsername = studentUsername;
	}
}
