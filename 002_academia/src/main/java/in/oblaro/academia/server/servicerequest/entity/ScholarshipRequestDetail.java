/*
 * Records the scholarship part of a service request: which scholarship, for which admission and
 * course variant, the amount, and the applied, award and validity dates. ScholarshipServiceRequest
 * reaches it through mappedBy on the serviceRequest property inherited from
 * BaseServiceRequestDetail, so this row holds the link. Changes are audited into
 * scholarship_request_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Scholarship;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("java:S2160")
@Audited
@AuditTable("scholarship_request_details_history")
@Entity
@Table(name = "scholarship_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_request_details_seq")
public class ScholarshipRequestDetail extends BaseServiceRequestDetail {

	private Scholarship scholarship;
	private Date awardDate;
	private Admission admission;
	private CourseVariant courseVariant;
	private Double scholarshipAmount;

	private Date appliedOn;
	private Date validFrom;
	private Date validUpto;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}


	public Date getAwardDate() {
		return awardDate;
	}

	public void setAwardDate(Date awardDate) {
		this.awardDate = awardDate;
	}

	/**
	 * Several details may point to the same admission or course variant, hence many-to-one.
	 * nullable = true lets a detail be saved without an admission.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId", nullable = true)
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * Precision 12 and scale 0 shape the column only when the schema is generated from the
	 * mapping. The Java value is still a Double and may be null.
	 */
	@Column(name = "scholarshipAmount", nullable = true, precision = 12, scale = 0)
	public Double getScholarshipAmount() {
		return scholarshipAmount;
	}

	public void setScholarshipAmount(Double scholarshipAmount) {
		this.scholarshipAmount = scholarshipAmount;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day set on appliedOn,
	 * validFrom or validUpto is lost when written.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "appliedOn", nullable = true, length = 10)
	public Date getAppliedOn() {
		return appliedOn;
	}

	public void setAppliedOn(Date appliedOn) {
		this.appliedOn = appliedOn;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validFrom", nullable = true, length = 10)
	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validUpto", nullable = true, length = 10)
	public Date getValidUpto() {
		return validUpto;
	}

	public void setValidUpto(Date validUpto) {
		this.validUpto = validUpto;
	}
}
