/*
 * Records how an offer letter for an application program was sent and accepted: sender, acceptance
 * date, accepting internal or external user, file path, and the names of the accepting person and
 * of the person it was accepted for. It is a JAXB root element and a Swagger API model, and some
 * fields carry description text for the generated API docs. Only the sent and acceptance date
 * setters name a custom JSON date deserializer. No method derives, validates or syncs anything:
 * related fields such as a reference and its name string are set on their own.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The description text labels this model in the Swagger-generated API documentation.
 */
@XmlRootElement
@ApiModel(description = "Application Program Detail")
public class WSApplicationProgramDetailModel extends WSBaseEntity {

	/**
	 * Some fields carry ApiModelProperty text for the API docs; the others have none.
	 */
	@ApiModelProperty(value = "Application Program")
	private WSNameValue applicationProgram;
	@ApiModelProperty(value = "Offer Letter Sent Date")
	private Date offerLetterSentDate;
	@ApiModelProperty(value = "Offer Letter Sent By")
	private WSNameValue sentBy;
	/**
	 * Held separately from sentBy; setting sentBy does not fill this name, so the two can differ
	 * or one can be null.
	 */
	private String offerLetterSentByName;

	@ApiModelProperty(value = "Offer Letter Acceptance Date")
	private Date offerLetterAcceptanceDate;
	@ApiModelProperty(value = "Offer Letter Accepted By User")
	private WSNameValue offerLetterAcceptedByUser;
	private String offerLetterAcceptedByUserName;
	/**
	 * Three separate fields describe the external accepting user (this id, the reference below and
	 * its name string), and none is derived from another.
	 */
	private Long offerLetterAcceptedByExternalUserId;
	@ApiModelProperty(value = "Offer Letter Accepted By External User")
	private WSNameValue offerLetterAcceptedByExternalUser;
	private String offerLetterAcceptedByExternalUserName;

	/**
	 * Stored exactly as given; the class neither checks nor resolves it.
	 */
	@ApiModelProperty(value = "Path")
	private String path;

	private String fileName;
	private String offerLetterType;

	/**
	 * Has no JsonDeserialize on its setter, so unlike the sent and acceptance dates it is read
	 * with Jackson's default Date handling.
	 */
	private Date expiryDate;

	private String parentGuardianName;

	/**
	 * The accepting person's names and the accepted-for names below are separate raw strings; no
	 * full name is built here.
	 */
	private String offerAcceptedByPersonFirstName;

	private String offerAcceptedByPersonLastName;

	private String acceptedFor;

	private String acceptedForFirstName;

	private String acceptedForLastName;

	/**
	 * Held apart from applicationProgram; nothing keeps this id and that reference pointing to the
	 * same program.
	 */
	private Long applicationProgramId;

	public String getOfferLetterType() {
		return offerLetterType;
	}

	public void setOfferLetterType(String offerLetterType) {
		this.offerLetterType = offerLetterType;
	}

	public Long getOfferLetterAcceptedByExternalUserId() {
		return offerLetterAcceptedByExternalUserId;
	}

	public void setOfferLetterAcceptedByExternalUserId(Long offerLetterAcceptedByExternalUserId) {
		this.offerLetterAcceptedByExternalUserId = offerLetterAcceptedByExternalUserId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getOfferLetterSentByName() {
		return offerLetterSentByName;
	}

	public void setOfferLetterSentByName(String offerLetterSentByName) {
		this.offerLetterSentByName = offerLetterSentByName;
	}

	public String getOfferLetterAcceptedByUserName() {
		return offerLetterAcceptedByUserName;
	}

	public void setOfferLetterAcceptedByUserName(String offerLetterAcceptedByUserName) {
		this.offerLetterAcceptedByUserName = offerLetterAcceptedByUserName;
	}

	public String getOfferLetterAcceptedByExternalUserName() {
		return offerLetterAcceptedByExternalUserName;
	}

	public void setOfferLetterAcceptedByExternalUserName(String offerLetterAcceptedByExternalUserName) {
		this.offerLetterAcceptedByExternalUserName = offerLetterAcceptedByExternalUserName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public WSNameValue getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(WSNameValue applicationProgram) {
		this.applicationProgram = applicationProgram;
	}

	public Date getOfferLetterSentDate() {
		return offerLetterSentDate;
	}

	/**
	 * Makes Jackson 1.x parse this property's incoming JSON value with DateDeserializer instead of
	 * the default Date handling. It affects JSON input only, not output or XML binding.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setOfferLetterSentDate(Date offerLetterSentDate) {
		this.offerLetterSentDate = offerLetterSentDate;
	}

	public WSNameValue getSentBy() {
		return sentBy;
	}

	public void setSentBy(WSNameValue sentBy) {
		this.sentBy = sentBy;
	}

	public Date getOfferLetterAcceptanceDate() {
		return offerLetterAcceptanceDate;
	}

	/**
	 * The acceptance date gets the same custom JSON parsing as the sent date; expiryDate does not.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setOfferLetterAcceptanceDate(Date offerLetterAcceptanceDate) {
		this.offerLetterAcceptanceDate = offerLetterAcceptanceDate;
	}

	public WSNameValue getOfferLetterAcceptedByUser() {
		return offerLetterAcceptedByUser;
	}

	/**
	 * Takes the internal-user reference alone; offerLetterAcceptedByUserName is not updated with
	 * it.
	 */
	public void setOfferLetterAcceptedByUser(WSNameValue offerLetterAcceptedByUser) {
		this.offerLetterAcceptedByUser = offerLetterAcceptedByUser;
	}

	public WSNameValue getOfferLetterAcceptedByExternalUser() {
		return offerLetterAcceptedByExternalUser;
	}

	public void setOfferLetterAcceptedByExternalUser(WSNameValue offerLetterAcceptedByExternalUser) {
		this.offerLetterAcceptedByExternalUser = offerLetterAcceptedByExternalUser;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getParentGuardianName() {
		return parentGuardianName;
	}

	public void setParentGuardianName(String parentGuardianName) {
		this.parentGuardianName = parentGuardianName;
	}

	public String getOfferAcceptedByPersonFirstName() {
		return offerAcceptedByPersonFirstName;
	}

	public void setOfferAcceptedByPersonFirstName(String offerAcceptedByPersonFirstName) {
		this.offerAcceptedByPersonFirstName = offerAcceptedByPersonFirstName;
	}

	public String getOfferAcceptedByPersonLastName() {
		return offerAcceptedByPersonLastName;
	}

	public void setOfferAcceptedByPersonLastName(String offerAcceptedByPersonLastName) {
		this.offerAcceptedByPersonLastName = offerAcceptedByPersonLastName;
	}

	public String getAcceptedFor() {
		return acceptedFor;
	}

	public void setAcceptedFor(String acceptedFor) {
		this.acceptedFor = acceptedFor;
	}

	public String getAcceptedForFirstName() {
		return acceptedForFirstName;
	}

	public void setAcceptedForFirstName(String acceptedForFirstName) {
		this.acceptedForFirstName = acceptedForFirstName;
	}

	public String getAcceptedForLastName() {
		return acceptedForLastName;
	}

	public void setAcceptedForLastName(String acceptedForLastName) {
		this.acceptedForLastName = acceptedForLastName;
	}

	/**
	 * Returns only the id set by its own setter, whether or not applicationProgram is populated.
	 */
	public Long getApplicationProgramId() {
		return applicationProgramId;
	}

	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}

}
