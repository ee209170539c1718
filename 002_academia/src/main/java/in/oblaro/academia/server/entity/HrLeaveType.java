/*
 * Maps one leave type definition: its code, name and eligibility criterion, its notice-period and
 * pay-deduction flags, a validity window, its status and its backdating rules. The documents it
 * requires are child HrLeaveTypeDocument rows reached through an inverse set; each child's
 * hrLeaveType field holds the key. Eligibility rules, employee balances and sanctioning
 * combinations all point at this row through leaveTypeId columns.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_leave_type_history")
@Entity
@Table(name = "hr_leave_type")
@SequenceGenerator(name = "generator", sequenceName = "hr_leave_type_seq")
public class HrLeaveType extends BaseEntity{

	private String leaveCode;
	private String leaveType;
	private String description;
	/**
	 * Stored by constant name. HrEligibilityLeaveType keeps its own value of the same enum, and
	 * nothing here keeps the two in step.
	 */
	private EligibilityCtiteriaEnum eligibilityCriteria;
	private Boolean isAllowedInNoticePeriod;
	private Boolean isExtendsNoticePeriod;
	private Boolean isPayrateDeduction;
	/**
	 * There is no range check, so any value, including null or a negative, is accepted. Nothing
	 * here ties it to isPayrateDeduction.
	 */
	private Double percentOfPayDeduction;
	private Date validFrom;
	/**
	 * The property is spelled vaildTill, and default naming uses that spelling for the column, so
	 * correcting it changes the mapping.
	 */
	private Date vaildTill;
	private Status leaveStatus;
	private Boolean isDocumentRequired;
	/**
	 * Starts empty so documents can be added straight away; the setter can still replace it with
	 * null.
	 */
	private Set<HrLeaveTypeDocument> hrLeaveTypeDocuments = new HashSet<>(0);
	private Integer validWithinDays;
	private Boolean allowBackdateleave;

	public HrLeaveType() {
	}


	public String getLeaveCode() {
		return this.leaveCode;
	}

	public void setLeaveCode(String leaveCode) {
		this.leaveCode = leaveCode;
	}

	public String getLeaveType() {
		return this.leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Enumerated(EnumType.STRING)
	public EligibilityCtiteriaEnum getEligibilityCriteria() {
		return this.eligibilityCriteria;
	}

	public void setEligibilityCriteria(EligibilityCtiteriaEnum eligibilityCriteria) {
		this.eligibilityCriteria = eligibilityCriteria;
	}

	public Boolean getIsAllowedInNoticePeriod() {
		return this.isAllowedInNoticePeriod;
	}

	public void setIsAllowedInNoticePeriod(Boolean isAllowedInNoticePeriod) {
		this.isAllowedInNoticePeriod = isAllowedInNoticePeriod;
	}

	public Boolean getIsExtendsNoticePeriod() {
		return this.isExtendsNoticePeriod;
	}

	public void setIsExtendsNoticePeriod(Boolean isExtendsNoticePeriod) {
		this.isExtendsNoticePeriod = isExtendsNoticePeriod;
	}

	public Boolean getIsPayrateDeduction() {
		return this.isPayrateDeduction;
	}

	public void setIsPayrateDeduction(Boolean isPayrateDeduction) {
		this.isPayrateDeduction = isPayrateDeduction;
	}

	public Double getPercentOfPayDeduction() {
		return this.percentOfPayDeduction;
	}

	public void setPercentOfPayDeduction(Double percentOfPayDeduction) {
		this.percentOfPayDeduction = percentOfPayDeduction;
	}

	/**
	 * Both validity dates keep a time part, and nothing here checks that validFrom comes before
	 * vaildTill.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getValidFrom() {
		return this.validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getVaildTill() {
		return this.vaildTill;
	}

	public void setVaildTill(Date vaildTill) {
		this.vaildTill = vaildTill;
	}

	@Enumerated(EnumType.STRING)
	public Status getLeaveStatus() {
		return this.leaveStatus;
	}

	public void setLeaveStatus(Status leaveStatus) {
		this.leaveStatus = leaveStatus;
	}

	public Boolean getIsDocumentRequired() {
		return isDocumentRequired;
	}

	public void setIsDocumentRequired(Boolean isDocumentRequired) {
		this.isDocumentRequired = isDocumentRequired;
	}

	/**
	 * This side is inverse, so a document added here is saved under this leave type only if its
	 * hrLeaveType is set too. Cascade ALL carries saves and deletes down to the children, but
	 * removing one from the set leaves its row in place.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hrLeaveType", cascade=CascadeType.ALL)
	public Set<HrLeaveTypeDocument> getHrLeaveTypeDocuments() {
		return hrLeaveTypeDocuments;
	}

	public void setHrLeaveTypeDocuments(Set<HrLeaveTypeDocument> hrLeaveTypeDocuments) {
		this.hrLeaveTypeDocuments = hrLeaveTypeDocuments;
	}

	public Integer getValidWithinDays() {
		return validWithinDays;
	}

	public void setValidWithinDays(Integer validWithinDays) {
		this.validWithinDays = validWithinDays;
	}

	public Boolean getAllowBackdateleave() {
		return allowBackdateleave;
	}

	public void setAllowBackdateleave(Boolean allowBackdateleave) {
		this.allowBackdateleave = allowBackdateleave;
	}
}
