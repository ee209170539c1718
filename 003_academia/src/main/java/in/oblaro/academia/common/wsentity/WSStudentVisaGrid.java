/*
 * Grid row form of a student visa. It has the same references, refusal reason, primary flag,
 * attachment lists and String dates as WSStudentVisa, but holds each date as a Long instead of a
 * Date. Because the dates are numbers, no setter uses DateDeserializer. The Long and String
 * versions of a date are stored separately, and nothing here converts one into the other. It
 * extends WSBaseEntity and is published as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentVisaGrid extends WSBaseEntity
{
	private WSNameValue				person;
	private WSNameValue				auditId;
	private WSNameValue				visaType;
	private WSNameValue				countryOfIssue;
	private Long					dateOfentryAllowance; //Epoch Time of a day
	private Long					visaExpiryDate; //Epoch Time of a day
	private WSNameValue				visaStatus;
	/**
	 * These four dates have the same Long type as the two above; as boxed Longs, each is null when
	 * the date is absent, which is distinct from 0.
	 */
	private Long					visaAppliedDate;
	private Long					visaIssuedDate;
	private Long					visaCollectedDate;
	private Long					visaCancellationDate;
	private String					reasonVisaRefused;
	/**
	 * Boxed Boolean, so null, true and false are three distinct states.
	 */
	private Boolean					isPrimary;

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSNameValue getAuditId()
	{
		return auditId;
	}

	public void setAuditId(WSNameValue auditId)
	{
		this.auditId = auditId;
	}

	public WSNameValue getVisaType()
	{
		return visaType;
	}

	public void setVisaType(WSNameValue visaType)
	{
		this.visaType = visaType;
	}

	public WSNameValue getCountryOfIssue()
	{
		return countryOfIssue;
	}

	public void setCountryOfIssue(WSNameValue countryOfIssue)
	{
		this.countryOfIssue = countryOfIssue;
	}

	public Long getDateOfentryAllowance()
	{
		return dateOfentryAllowance;
	}


	public void setDateOfentryAllowance(Long dateOfentryAllowance)
	{
		this.dateOfentryAllowance = dateOfentryAllowance;
	}

	public Long getVisaExpiryDate()
	{
		return visaExpiryDate;
	}

	public void setVisaExpiryDate(Long visaExpiryDate)
	{
		this.visaExpiryDate = visaExpiryDate;
	}

	public WSNameValue getVisaStatus()
	{
		return visaStatus;
	}

	public void setVisaStatus(WSNameValue visaStatus)
	{
		this.visaStatus = visaStatus;
	}

	public Long getVisaAppliedDate()
	{
		return visaAppliedDate;
	}

	public void setVisaAppliedDate(Long visaAppliedDate)
	{
		this.visaAppliedDate = visaAppliedDate;
	}

	public Long getVisaIssuedDate()
	{
		return visaIssuedDate;
	}

	public void setVisaIssuedDate(Long visaIssuedDate)
	{
		this.visaIssuedDate = visaIssuedDate;
	}

	public Long getVisaCollectedDate()
	{
		return visaCollectedDate;
	}

	public void setVisaCollectedDate(Long visaCollectedDate)
	{
		this.visaCollectedDate = visaCollectedDate;
	}

	public Long getVisaCancellationDate()
	{
		return visaCancellationDate;
	}

	public void setVisaCancellationDate(Long visaCancellationDate)
	{
		this.visaCancellationDate = visaCancellationDate;
	}

	public String getReasonVisaRefused()
	{
		return reasonVisaRefused;
	}

	public void setReasonVisaRefused(String reasonVisaRefused)
	{
		this.reasonVisaRefused = reasonVisaRefused;
	}

	public Boolean getIsPrimary()
	{
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary)
	{
		this.isPrimary = isPrimary;
	}

	/**
	 * These accessors use list fields declared further down, which Java allows because field
	 * declaration order does not matter inside method bodies.
	 */
	public List<WSEncryptedDocument> getStudentVisaDocument() {
		return studentVisaDocument;
	}

	public void setStudentVisaDocument(List<WSEncryptedDocument> studentVisaDocument) {
		this.studentVisaDocument = studentVisaDocument;
	}

	public List<WSEncryptedDocument> getStudentVisaDocumentUrl() {
		return studentVisaDocumentUrl;
	}

	public void setStudentVisaDocumentUrl(List<WSEncryptedDocument> studentVisaDocumentUrl) {
		this.studentVisaDocumentUrl = studentVisaDocumentUrl;
	}

	/**
	 * Starts as an empty list of capacity 0, so getters on a new row return an empty list rather
	 * than null unless a setter stores null; setters keep the caller's list reference.
	 */
	private List<WSEncryptedDocument>						studentVisaDocument			= new ArrayList<>(0);

	private List<WSEncryptedDocument>						studentVisaDocumentUrl			= new ArrayList<>(0);


	/**
	 * Text versions of the six dates, set and read independently of the Long fields, so a new date
	 * needs both forms if clients read both.
	 */
	private String studentDateOfentryAllowance;
	private String studentVisaExpiryDate;
	private String studentVisaAppliedDate;
	private String studentVisaIssuedDate;
	private String studentVisaCollectedDate;
	private String studentVisaCancellationDate;

	public String getStudentDateOfentryAllowance() {
		return studentDateOfentryAllowance;
	}

	public void setStudentDateOfentryAllowance(String studentDateOfentryAllowance) {
		this.studentDateOfentryAllowance = studentDateOfentryAllowance;
	}

	public String getStudentVisaExpiryDate() {
		return studentVisaExpiryDate;
	}

	public void setStudentVisaExpiryDate(String studentVisaExpiryDate) {
		this.studentVisaExpiryDate = studentVisaExpiryDate;
	}

	public String getStudentVisaAppliedDate() {
		return studentVisaAppliedDate;
	}

	public void setStudentVisaAppliedDate(String studentVisaAppliedDate) {
		this.studentVisaAppliedDate = studentVisaAppliedDate;
	}

	public String getStudentVisaIssuedDate() {
		return studentVisaIssuedDate;
	}

	public void setStudentVisaIssuedDate(String studentVisaIssuedDate) {
		this.studentVisaIssuedDate = studentVisaIssuedDate;
	}

	public String getStudentVisaCollectedDate() {
		return studentVisaCollectedDate;
	}

	public void setStudentVisaCollectedDate(String studentVisaCollectedDate) {
		this.studentVisaCollectedDate = studentVisaCollectedDate;
	}

	public String getStudentVisaCancellationDate() {
		return studentVisaCancellationDate;
	}

	public void setStudentVisaCancellationDate(String studentVisaCancellationDate) {
		this.studentVisaCancellationDate = studentVisaCancellationDate;
	}

}
