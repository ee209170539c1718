/*
 * Records a functionary's involvement through lazy many-to-one links to a FunctionaryType, the
 * acting User, a Person and an OUDepartment, with start and end dates, an active flag and an
 * involvement share. It also holds an audit User link and an audit date, plus free-text role,
 * department, description and admission values. Envers copies every change into
 * functionary_details_history. None of these values are checked against each other here, so rules
 * such as the start date coming before the end date are left to callers.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("functionary_details_history")
@Entity
@Table(name = "functionary_details")
@SequenceGenerator(name = "generator", sequenceName = "functionary_details_seq")
public class FunctionaryDetails extends BaseEntity {

	private Boolean activeStatus;
	private Date endDate;
	/**
	 * Held as a String, so values such as "50" or "50%" are stored as given, and nothing parses or
	 * range-checks them.
	 */
	private String functionaryInvolvementInPercentage;
	private FunctionaryType functionaryType;
	/**
	 * Holds a User entity, not a number, joined on the functionaryUserId column.
	 */
	private User functionaryUserId;
	/**
	 * Also a User entity, joined on the auditId column and separate from functionaryUserId.
	 */
	private User auditId;
	private Person person;
	private Date startDate;
	/**
	 * The accessors use a lowercase o after get and set, matching this field name.
	 */
	private OUDepartment oUDepartment;
	/**
	 * Plain text with no link to any role entity, so this class does not keep it in step with the
	 * User.
	 */
	private String functionaryUserRole;
	/**
	 * Free text stored beside the oUDepartment link, and nothing here ties the two together.
	 */
	private String functionaryDepartment;
	private Date auditDate;
	private String description;
	/**
	 * A String column rather than a link to an Admission entity, so this mapping creates no
	 * foreign key for it.
	 */
	private String admissionId;

	@Column(name = "activeStatus")
	public Boolean getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	/**
	 * The DATE type keeps only the day, so any time part of the Date is dropped.
	 */
	@Column(name = "endDate")
	@Temporal(TemporalType.DATE)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Column(name = "functionaryInvolvementInPercentage")
	public String getFunctionaryInvolvementInPercentage() {
		return functionaryInvolvementInPercentage;
	}

	public void setFunctionaryInvolvementInPercentage(String functionaryInvolvementInPercentage) {
		this.functionaryInvolvementInPercentage = functionaryInvolvementInPercentage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "functionaryTypeId")
	public FunctionaryType getFunctionaryType() {
		return functionaryType;
	}

	public void setFunctionaryType(FunctionaryType functionaryType) {
		this.functionaryType = functionaryType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "functionaryUserId")
	public User getFunctionaryUserId() {
		return functionaryUserId;
	}

	public void setFunctionaryUserId(User functionaryUserId) {
		this.functionaryUserId = functionaryUserId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@Column(name = "startDate")
	@Temporal(TemporalType.DATE)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "oUDepartmentId")
	public OUDepartment getoUDepartment() {
		return oUDepartment;
	}

	public void setoUDepartment(OUDepartment oUDepartment) {
		this.oUDepartment = oUDepartment;
	}

	@Column(name = "functionaryUserRole")
	public String getFunctionaryUserRole() {
		return functionaryUserRole;
	}

	public void setFunctionaryUserRole(String functionaryUserRole) {
		this.functionaryUserRole = functionaryUserRole;
	}

	@Column(name = "functionaryDepartment")
	public String getFunctionaryDepartment() {
		return functionaryDepartment;
	}

	public void setFunctionaryDepartment(String functionaryDepartment) {
		this.functionaryDepartment = functionaryDepartment;
	}

	/**
	 * Also date-only, so the time of day of the audit is not kept.
	 */
	@Column(name = "auditDate")
	@Temporal(TemporalType.DATE)
	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "admissionId")
	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}
}
