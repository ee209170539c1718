/*
 * Carries one student visa record between the web layer and clients, published as an XML root
 * element and read from JSON through its bean setters. Each date is held twice: as a
 * java.util.Date whose setter is parsed by DateDeserializer, and as a separate String field such
 * as studentVisaAppliedDate. No method here derives one form from the other or keeps the two in
 * step. Two lists of WSEncryptedDocument hold the attachments, and the common entity fields come
 * from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentVisa extends WSBaseEntity
{
	/**
	 * Every WSNameValue reference stays null until its setter is called, and nothing in this class
	 * checks for that.
	 */
	private WSNameValue				person;
	private WSNameValue				auditId;
	private WSNameValue				visaType;
	private WSNameValue				countryOfIssue;
	/**
	 * The six Date fields are read from JSON through setters marked with DateDeserializer, so the
	 * accepted input format is whatever that class parses.
	 */
	private Date					dateOfentryAllowance;
	private Date					visaExpiryDate;
	private WSNameValue				visaStatus;
	private Date					visaAppliedDate;
	private Date					visaIssuedDate;
	private Date					visaCollectedDate;
	private Date					visaCancellationDate;
	private String					reasonVisaRefused;
	/**
	 * Boxed Boolean, so null (not stated) is distinct from false; the getter getIsPrimary exposes
	 * it as the bean property isPrimary.
	 */
	private Boolean					isPrimary;

	/**
	 * Text forms of the six dates, stored independently of the Date fields: setting
	 * visaAppliedDate leaves studentVisaAppliedDate unchanged, and the other way round, so callers
	 * must fill both if both are read.
	 */
	private String studentVisaAppliedDate;
	private String studentVisaIssuedDate;
	private String studentVisaCollectedDate;
	private String studentVisaCancellationDate;
	private String studentDateOfentryAllowance;
	private String studentVisaExpiryDate;

	public WSNameValue getAuditId()
	{
		return auditId;
	}

	public void setAuditId(WSNameValue auditId)
	{
		this.auditId = auditId;
	}

	/**
	 * Both lists start as empty ArrayLists of capacity 0, so a new object returns an empty list
	 * rather than null until a setter replaces it.
	 */
	private List<WSEncryptedDocument>						studentVisaDocument			= new ArrayList<>(0);

	private List<WSEncryptedDocument>						studentVisaDocumentUrl			= new ArrayList<>(0);
	public List<WSEncryptedDocument> getStudentVisaDocument() {
		return studentVisaDocument;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through this
	 * object, and passing null makes the getter return null.
	 */
	public void setStudentVisaDocument(List<WSEncryptedDocument> studentVisaDocument) {
		this.studentVisaDocument = studentVisaDocument;
	}
	public List<WSEncryptedDocument> getStudentVisaDocumentUrl() {
		return studentVisaDocumentUrl;
	}

	public void setStudentVisaDocumentUrl(List<WSEncryptedDocument> studentVisaDocumentUrl) {
		this.studentVisaDocumentUrl = studentVisaDocumentUrl;
	}

	public WSNameValue getPerson()
	{
		return person;
	}

	public void setPerson(WSNameValue person)
	{
		this.person = person;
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

	public Date getDateOfentryAllowance()
	{
		return dateOfentryAllowance;
	}

	/**
	 * This setter routes its JSON value through DateDeserializer. The same annotation is on each
	 * Date setter in this class, and a new Date setter needs it too for dates to be read the same
	 * way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfentryAllowance(Date dateOfentryAllowance)
	{
		this.dateOfentryAllowance = dateOfentryAllowance;
	}

	public WSNameValue getVisaStatus()
	{
		return visaStatus;
	}

	public Date getVisaExpiryDate()
	{
		return visaExpiryDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setVisaExpiryDate(Date visaExpiryDate)
	{
		this.visaExpiryDate = visaExpiryDate;
	}

	public void setVisaStatus(WSNameValue visaStatus)
	{
		this.visaStatus = visaStatus;
	}

	public Date getVisaAppliedDate()
	{
		return visaAppliedDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setVisaAppliedDate(Date visaAppliedDate)
	{
		this.visaAppliedDate = visaAppliedDate;
	}

	public Date getVisaIssuedDate()
	{
		return visaIssuedDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setVisaIssuedDate(Date visaIssuedDate)
	{
		this.visaIssuedDate = visaIssuedDate;
	}

	public Date getVisaCollectedDate()
	{
		return visaCollectedDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setVisaCollectedDate(Date visaCollectedDate)
	{
		this.visaCollectedDate = visaCollectedDate;
	}

	public Date getVisaCancellationDate()
	{
		return visaCancellationDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setVisaCancellationDate(Date visaCancellationDate)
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
	 * Plain String accessors with no parsing or validation, so an empty or malformed date string
	 * is stored exactly as given.
	 */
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
}
