/*
 * Persists one application form: who collected it and how to reach them, when it was sold, who it
 * was handed over to, the location it was issued from, and its token. Envers audits it into
 * application_form_history. The form is the inverse side of its applications, each of which holds
 * the applicationForm reference that writes the link. A class-level UniqueFieldConstraint names
 * token for both the create and update validation groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "application_form_history")
@Entity
@Table(name = "application_form")
@SequenceGenerator(name = "generator", sequenceName = "application_form_seq")
@UniqueFieldConstraint.List({
		// Only token is listed, with the message key ApplicationForm_notunique and an Error
		// severity payload. It is attached to the CreateGroup and UpdateGroup groups.
		@UniqueFieldConstraint(properties = {"token"}, message = "ApplicationForm_notunique", groups = {CreateGroup.class, UpdateGroup.class},
				payload = {Severity.Error.class})
})
public class ApplicationForm extends BaseEntity {
	
	private String collectedBy;
	private Date saleDate;
	private String collectedByFirstName;
	private String collectedByMiddleName;
	private String collectedByLastName;
	private String collectedByCountryCode;
	private String collectedByPhoneNo;
	private String collectedByLandlineNo;
	private String collectedByEmail;
	private String collectedByAddress;
	private String handedOverToApplicant;
	private String handedOverToEnquirer;
	private String token;
	private AcademyLocation issuedFromAcademyLocation;
	private List<Application> applications;
	// A primitive boolean, so a new form starts unconfirmed (false) and a NULL in the isConfirmed
	// column cannot be loaded into it.
	private boolean isConfirmed;
	private String collectedByLLCountryCode;
	private String collectedByLLAreaCode;
	
	// The length values in this class set column widths when the schema is generated from the
	// mapping. For example, a 36-character first name would not fit its 35-character column.
	@Column(name = "collectedBy", length = 100)
	public String getCollectedBy() {
		return collectedBy;
	}

	public void setCollectedBy(String collectedBy) {
		this.collectedBy = collectedBy;
	}

	// TIMESTAMP keeps the time of sale as well as the day.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "saleDate", length = 19)
	public Date getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}

	@Column(name = "collectedByFirstName", length = 35)
	public String getCollectedByFirstName() {
		return collectedByFirstName;
	}

	public void setCollectedByFirstName(String collectedByFirstName) {
		this.collectedByFirstName = collectedByFirstName;
	}

	@Column(name = "collectedByMiddleName", length = 35)
	public String getCollectedByMiddleName() {
		return collectedByMiddleName;
	}

	public void setCollectedByMiddleName(String collectedByMiddleName) {
		this.collectedByMiddleName = collectedByMiddleName;
	}

	@Column(name = "collectedByLastName", length = 35)
	public String getCollectedByLastName() {
		return collectedByLastName;
	}

	public void setCollectedByLastName(String collectedByLastName) {
		this.collectedByLastName = collectedByLastName;
	}

	@Column(name = "collectedByCountryCode", length = 10)
	public String getCollectedByCountryCode() {
		return collectedByCountryCode;
	}

	public void setCollectedByCountryCode(String collectedByCountryCode) {
		this.collectedByCountryCode = collectedByCountryCode;
	}

	// Phone and landline numbers get ten characters each. The country codes and the landline area
	// code are kept in their own columns, so callers split a full number before storing it.
	@Column(name = "collectedByPhoneNo", length = 10)
	public String getCollectedByPhoneNo() {
		return collectedByPhoneNo;
	}

	public void setCollectedByPhoneNo(String collectedByPhoneNo) {
		this.collectedByPhoneNo = collectedByPhoneNo;
	}

	@Column(name = "collectedByLandlineNo", length = 10)
	public String getCollectedByLandlineNo() {
		return collectedByLandlineNo;
	}

	public void setCollectedByLandlineNo(String collectedByLandlineNo) {
		this.collectedByLandlineNo = collectedByLandlineNo;
	}

	@Column(name = "collectedByEmail", length = 50)
	public String getCollectedByEmail() {
		return collectedByEmail;
	}

	public void setCollectedByEmail(String collectedByEmail) {
		this.collectedByEmail = collectedByEmail;
	}

	@Column(name = "collectedByAddress")
	public String getCollectedByAddress() {
		return collectedByAddress;
	}

	public void setCollectedByAddress(String collectedByAddress) {
		this.collectedByAddress = collectedByAddress;
	}

	@Column(name = "handedOverToApplicant", length = 35)
	public String getHandedOverToApplicant() {
		return handedOverToApplicant;
	}

	public void setHandedOverToApplicant(String handedOverToApplicant) {
		this.handedOverToApplicant = handedOverToApplicant;
	}

	@Column(name = "handedOverToEnquirer", length = 35)
	public String getHandedOverToEnquirer() {
		return handedOverToEnquirer;
	}

	public void setHandedOverToEnquirer(String handedOverToEnquirer) {
		this.handedOverToEnquirer = handedOverToEnquirer;
	}

	@Column(name = "collectedByLLCountryCode")
	public String getCollectedByLLCountryCode() {
		return collectedByLLCountryCode;
	}

	public void setCollectedByLLCountryCode(String collectedByLLCountryCode) {
		this.collectedByLLCountryCode = collectedByLLCountryCode;
	}

	@Column(name = "collectedByLLAreaCode")
	public String getCollectedByLLAreaCode() {
		return collectedByLLAreaCode;
	}

	public void setCollectedByLLAreaCode(String collectedByLLAreaCode) {
		this.collectedByLLAreaCode = collectedByLLAreaCode;
	}

	// The column holds at most 20 characters, so a longer token would not fit the column.
	@Column(name = "token", length = 20)
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "issuedFromAcademyLocation")
	public AcademyLocation getIssuedFromAcademyLocation() {
		return issuedFromAcademyLocation;
	}

	public void setIssuedFromAcademyLocation(AcademyLocation academyLocation) {
		this.issuedFromAcademyLocation = academyLocation;
	}
	
	// Removing a form through the entity manager also removes each Application in this list. The
	// list has no initializer, so it is null on a new form until set. Adding to it alone does not
	// link an Application, because the Application's own applicationForm field owns the foreign
	// key.
	@OneToMany(targetEntity = Application.class, mappedBy = "applicationForm", cascade = CascadeType.REMOVE)
	public List<Application> getApplications(){
		return applications;
	}

	public void setApplications(List<Application> applications) {
		this.applications = applications;
	}
	
	@Column(name = "isConfirmed")
	public boolean getIsConfirmed() {
		return isConfirmed;
	}

	public void setIsConfirmed(boolean isConfirmed) {
		this.isConfirmed = isConfirmed;
	}

}
