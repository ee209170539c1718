/*
 * Mutable holder with a plain getter and setter for each of its eleven String fields. Nothing is
 * parsed or checked, so every value stays text in whatever form it was set, and any field never
 * set stays null.
 */
package in.oblaro.academia.server.util.identity.manager;

/**
 * What the identity lookup service answers for an identity number (IdentityLookup): the person's
 * details on success, else only the result code and message. All values as the service sends them.
 */
public class IdentityInfo {

	private String traceID;
	private String firstNames;
	private String surname;
	private String gender;
	/**
	 * Stored as a String, not a date type, so no format is imposed and any parsing and its errors
	 * fall to whoever reads this object.
	 */
	private String dateOfBirth;
	/**
	 * Also text, and kept apart from the date of birth; nothing here makes the two agree.
	 */
	private String age;
	private String deathDate;
	private String citizenship;
	private String dateOfIssue;
	/**
	 * The class comment says a failure carries only this code and the message, so a caller should
	 * check it before reading the person fields.
	 */
	private String resultCode;
	private String message;

	public String getTraceID() {
		return traceID;
	}

	public void setTraceID(String traceID) {
		this.traceID = traceID;
	}

	public String getFirstNames() {
		return firstNames;
	}

	public void setFirstNames(String firstNames) {
		this.firstNames = firstNames;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(String deathDate) {
		this.deathDate = deathDate;
	}

	public String getCitizenship() {
		return citizenship;
	}

	public void setCitizenship(String citizenship) {
		this.citizenship = citizenship;
	}

	public String getDateOfIssue() {
		return dateOfIssue;
	}

	public void setDateOfIssue(String dateOfIssue) {
		this.dateOfIssue = dateOfIssue;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
