/*
 * Stores a fee quotation with its code, name, date, approval status and description. It eagerly
 * references the user who created it, the academy location and the sponsor. A class-level
 * constraint declares that quotationCode must be unique in both the create and the update
 * validation groups. Envers records each change in fee_quotation_details_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@AuditTable(value = "fee_quotation_details_history")
@Entity
@Table(name = "fee_quotation_details")
@SequenceGenerator(name = "generator", sequenceName = "fee_quotation_details_seq")
@UniqueFieldConstraint.List({
		// This constraint is declared on quotationCode for CreateGroup and UpdateGroup with the
		// Severity.Error payload, so it is part of validation in both groups.
		@UniqueFieldConstraint(properties = "quotationCode", message = "Quotation code should be unique, it already in use For other Sponser", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class FeeQuotationDetails extends BaseEntity {

	private String quotationCode;
	private String quotationName;
	// Stored as SQL DATE through the getter, so only the calendar day is kept.
	private Date quotationDate;
	// Here createdBy is a User association, while FeeStageHeadConfigDayWise keeps its createdBy as
	// a raw Long.
	private User createdBy;
	private AcademyLocation academyLocation;
	private ApprovalStatus approvalStatus;
	private String description;
	private Sponsor sponsor;

	@Column(name = "quotationCode")
	public String getQuotationCode() {
		return this.quotationCode;
	}

	public void setQuotationCode(String quotationCode) {
		this.quotationCode = quotationCode;
	}

	@Column(name = "quotationName")
	public String getQuotationName() {
		return this.quotationName;
	}

	public void setQuotationName(String quotationName) {
		this.quotationName = quotationName;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "quotationDate")
	public Date getQuotationDate() {
		return this.quotationDate;
	}

	public void setQuotationDate(Date quotationDate) {
		this.quotationDate = quotationDate;
	}

	// Eager fetch loads the creating user together with every quotation read. The location and
	// sponsor below are eager as well, so one load brings in all three rows.
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "createdBy")
	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "approvalStatus")
	public ApprovalStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(ApprovalStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	// nullable = true matches the JPA default, so a quotation may be saved without a description.
	@Column(name = "description", nullable = true)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "sponsorId")
	public Sponsor getSponsor() {
		return sponsor;
	}

	public void setSponsor(Sponsor sponsor) {
		this.sponsor = sponsor;
	}

}
