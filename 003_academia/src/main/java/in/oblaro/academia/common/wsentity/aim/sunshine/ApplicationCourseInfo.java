/*
 * Describes one programme choice inside an application: the chosen programme, batch and intake,
 * plus the admission and offer-letter states reported for it. Every field is an optional String
 * with a plain getter and setter. The position values in the Swagger annotations set the order of
 * properties in the generated API documentation.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApplicationCourseInfo {

	@ApiModelProperty(required = false, position = 1, value = "The programme code selected by the applicant")
	private String programmeCode;
	@ApiModelProperty(required = false, position = 2, value = "The admission status of the programme the applicant selected")
	private String programmeAdmissionStatus;
	/**
	 * The date is kept as raw text. Nothing here parses it or checks its format, so any string
	 * passes through unchanged.
	 */
	@ApiModelProperty(required = false, position = 3, value = "The date of the applicant's programme submission")
	private String programmeAdmissionDate;
	@ApiModelProperty(required = false, position = 4, value = "Status of the offer letter")
	private String offerLetterStatus;
	/**
	 * The value is stored as given. No check here limits it to two-letter codes, so case and
	 * length are whatever the sender supplied.
	 */
	@ApiModelProperty(required = false, position = 5, value = "The shortname of the language the applicant wishes to receive the lectures in (ISO 639-1)")
	private String contactLanguage;
	@ApiModelProperty(required = false, position = 6, value = "The batch name selected by the applicant")
	private String batchName;
	/**
	 * The intake is a String rather than a number, so a year-like value is stored and compared as
	 * text and a non-numeric intake is not rejected.
	 */
	@ApiModelProperty(required = false, position = 7, value = "The intake year selected by the applicant")
	private String intake;
	@ApiModelProperty(required = false, position = 8, value = "The admission id of applicant.")
	private String admissionID;

	public String getProgrammeCode() {
		return programmeCode;
	}

	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
	}

	public String getProgrammeAdmissionStatus() {
		return programmeAdmissionStatus;
	}

	public void setProgrammeAdmissionStatus(String programmeAdmissionStatus) {
		this.programmeAdmissionStatus = programmeAdmissionStatus;
	}

	public String getProgrammeAdmissionDate() {
		return programmeAdmissionDate;
	}

	public void setProgrammeAdmissionDate(String programmeAdmissionDate) {
		this.programmeAdmissionDate = programmeAdmissionDate;
	}

	public String getOfferLetterStatus() {
		return offerLetterStatus;
	}

	public void setOfferLetterStatus(String offerLetterStatus) {
		this.offerLetterStatus = offerLetterStatus;
	}

	public String getContactLanguage() {
		return contactLanguage;
	}

	public void setContactLanguage(String contactLanguage) {
		this.contactLanguage = contactLanguage;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getIntake() {
		return intake;
	}

	public void setIntake(String intake) {
		this.intake = intake;
	}

	public String getAdmissionID() {
		return admissionID;
	}

	/**
	 * JAXB takes the property name from the accessors, so the bound element is admissionID with a
	 * capital ID. Renaming this getter and setter changes the name clients must send.
	 */
	public void setAdmissionID(String admissionID) {
		this.admissionID = admissionID;
	}

}
