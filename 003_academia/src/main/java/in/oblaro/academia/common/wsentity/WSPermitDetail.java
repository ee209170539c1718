/*
 * Holds one permit record for a person: the permit type, the issuing canton and country, family
 * and primary flags, and the dates from start through cancellation, submission, issue and
 * collection. It also carries the submission method, a permit number and two lists of document
 * entries. Every Date setter names DateDeserializer, so Jackson routes those JSON values through
 * it. Each date also has a String twin prefixed "student", and the class keeps no link between the
 * two, so setting one leaves the other as it was. The accessors store and return references as
 * given, with no copying or validation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSPermitDetail extends WSBaseEntity {
	private WSNameValue person;
	private WSNameValue permitType;
	private WSNameValue cantonOfIssue;
	private WSNameValue countryOfIssue;
	/**
	 * Boxed Booleans can be null as well as true or false; a value missing from the JSON leaves
	 * them null, so unboxing without a check throws a NullPointerException.
	 */
	private Boolean isPermitWithFamily;
	private Date permitStartDate;
	private Date permitExpirationDate;
	private Date permitCancellationDate;
	private Date dateOfDepartureAnnouncement;
	private String reasonForPermitCancellation;
	private Date dateSubmittedToAuthorities;
	private WSNameValue methodOfSubmission;
	private Date dateIssued;
	private Date dateCollected;
	private Boolean isPrimary;
	/**
	 * Both lists start as empty ArrayLists with initial capacity 0, so a new object returns an
	 * empty list rather than null from either getter, and the list grows on the first add.
	 */
	private List<WSEncryptedDocument> permitDetailDocuments = new ArrayList<WSEncryptedDocument>(0);
	private List<WSEncryptedDocument> permitDetailUrlDocuments = new ArrayList<WSEncryptedDocument>(0);
	private Date permitModiDate;
	/**
	 * The student-prefixed fields are Strings, not Dates, and get no deserializer, so whatever
	 * text arrives is kept verbatim; nothing here parses them or checks them against the Date
	 * fields above.
	 */
	private String studentPermitStartDate;
	private String studentPermitExpirationDate;
	private String studentPermitCancellationDate;
	private String studentDateOfDepartureAnnouncement;
	private String studentPermitModiDate;
	private String studentDateSubmittedToAuthorities;
	private String studentDateIssued;
	private String studentDateCollected;
	private String permitNumber;
	
	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSNameValue getPermitType() {
		return permitType;
	}

	public void setPermitType(WSNameValue permitType) {
		this.permitType = permitType;
	}

	public WSNameValue getCantonOfIssue() {
		return cantonOfIssue;
	}

	public void setCantonOfIssue(WSNameValue cantonOfIssue) {
		this.cantonOfIssue = cantonOfIssue;
	}

	public WSNameValue getCountryOfIssue() {
		return countryOfIssue;
	}

	public void setCountryOfIssue(WSNameValue countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}

	public Boolean getIsPermitWithFamily() {
		return isPermitWithFamily;
	}

	public void setIsPermitWithFamily(Boolean isPermitWithFamily) {
		this.isPermitWithFamily = isPermitWithFamily;
	}

	public Date getPermitStartDate() {
		return permitStartDate;
	}

	/**
	 * Jackson uses DateDeserializer when binding this property from JSON, and the same holds for
	 * every other Date setter in this class; code that calls the setter directly passes a Date and
	 * skips it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPermitStartDate(Date permitStartDate) {
		this.permitStartDate = permitStartDate;
	}

	public Date getPermitExpirationDate() {
		return permitExpirationDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPermitExpirationDate(Date permitExpirationDate) {
		this.permitExpirationDate = permitExpirationDate;
	}

	public Date getPermitCancellationDate() {
		return permitCancellationDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPermitCancellationDate(Date permitCancellationDate) {
		this.permitCancellationDate = permitCancellationDate;
	}

	public Date getDateOfDepartureAnnouncement() {
		return dateOfDepartureAnnouncement;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfDepartureAnnouncement(Date dateOfDepartureAnnouncement) {
		this.dateOfDepartureAnnouncement = dateOfDepartureAnnouncement;
	}

	public String getReasonForPermitCancellation() {
		return reasonForPermitCancellation;
	}

	public void setReasonForPermitCancellation(
			String reasonForPermitCancellation) {
		this.reasonForPermitCancellation = reasonForPermitCancellation;
	}

	public Date getDateSubmittedToAuthorities() {
		return dateSubmittedToAuthorities;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateSubmittedToAuthorities(Date dateSubmittedToAuthorities) {
		this.dateSubmittedToAuthorities = dateSubmittedToAuthorities;
	}

	public WSNameValue getMethodOfSubmission() {
		return methodOfSubmission;
	}

	public void setMethodOfSubmission(WSNameValue methodOfSubmission) {
		this.methodOfSubmission = methodOfSubmission;
	}

	public Date getDateIssued() {
		return dateIssued;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateIssued(Date dateIssued) {
		this.dateIssued = dateIssued;
	}

	public Date getDateCollected() {
		return dateCollected;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateCollected(Date dateCollected) {
		this.dateCollected = dateCollected;
	}

	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public List<WSEncryptedDocument> getPermitDetailDocuments() {
		return permitDetailDocuments;
	}

	public void setPermitDetailDocuments(
			List<WSEncryptedDocument> permitDetailDocuments) {
		// The setter keeps the caller's list itself, so later changes to that list show through
		// this object, and passing null replaces the empty default with null.
		this.permitDetailDocuments = permitDetailDocuments;
	}

	/**
	 * @return the permitDetailUrlDocuments
	 */
	public List<WSEncryptedDocument> getPermitDetailUrlDocuments() {
		return permitDetailUrlDocuments;
	}

	/**
	 * @param permitDetailUrlDocuments the permitDetailUrlDocuments to set
	 */
	public void setPermitDetailUrlDocuments(List<WSEncryptedDocument> permitDetailUrlDocuments) {
		// As with the other list, the reference is stored as given, so null here makes the getter
		// return null instead of the initial empty list.
		this.permitDetailUrlDocuments = permitDetailUrlDocuments;
	}

	public Date getPermitModiDate() {
		return permitModiDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPermitModiDate(Date permitModiDate) {
		this.permitModiDate = permitModiDate;
	}

	public String getStudentPermitStartDate() {
		return studentPermitStartDate;
	}

	/**
	 * Stored exactly as given; no format is enforced, so the text form of this date is whatever
	 * the sender chose.
	 */
	public void setStudentPermitStartDate(String studentPermitStartDate) {
		this.studentPermitStartDate = studentPermitStartDate;
	}

	public String getStudentPermitExpirationDate() {
		return studentPermitExpirationDate;
	}

	public void setStudentPermitExpirationDate(String studentPermitExpirationDate) {
		this.studentPermitExpirationDate = studentPermitExpirationDate;
	}

	public String getStudentPermitCancellationDate() {
		return studentPermitCancellationDate;
	}

	public void setStudentPermitCancellationDate(
			String studentPermitCancellationDate) {
		this.studentPermitCancellationDate = studentPermitCancellationDate;
	}

	public String getStudentDateOfDepartureAnnouncement() {
		return studentDateOfDepartureAnnouncement;
	}

	public void setStudentDateOfDepartureAnnouncement(
			String studentDateOfDepartureAnnouncement) {
		this.studentDateOfDepartureAnnouncement = studentDateOfDepartureAnnouncement;
	}

	public String getStudentPermitModiDate() {
		return studentPermitModiDate;
	}

	public void setStudentPermitModiDate(String studentPermitModiDate) {
		this.studentPermitModiDate = studentPermitModiDate;
	}

	public String getStudentDateSubmittedToAuthorities() {
		return studentDateSubmittedToAuthorities;
	}

	public void setStudentDateSubmittedToAuthorities(
			String studentDateSubmittedToAuthorities) {
		this.studentDateSubmittedToAuthorities = studentDateSubmittedToAuthorities;
	}

	public String getStudentDateIssued() {
		return studentDateIssued;
	}

	public void setStudentDateIssued(String studentDateIssued) {
		this.studentDateIssued = studentDateIssued;
	}

	public String getStudentDateCollected() {
		return studentDateCollected;
	}

	public void setStudentDateCollected(String studentDateCollected) {
		this.studentDateCollected = studentDateCollected;
	}

	public String getPermitNumber() {
		return permitNumber;
	}

	/**
	 * The permit number is held as a String, so leading zeros or letters survive; no uniqueness or
	 * format check happens here.
	 */
	public void setPermitNumber(String permitNumber) {
		this.permitNumber = permitNumber;
	}
	
}
