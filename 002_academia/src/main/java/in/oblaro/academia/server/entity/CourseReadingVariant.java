/*
 * Per-variant allocation of a course reading: each row pairs a course variant with a reading and
 * records an issued number, the date needed, the requesting staff member and the academic term. It
 * is the owning side of CourseReading's cascaded courseReadingVariants set and is in turn
 * referenced by inventory distribution item lists and student distribution details through their
 * courseReadingVariant property. Revisions go to course_reading_variant_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
@AuditTable(value = "course_reading_variant_history")
@Entity
@Table(name = "course_reading_variant")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_variant_seq")
public class CourseReadingVariant extends BaseEntity {

	private CourseVariant courseVariant;
	private CourseReading courseReading;
	private Long issuedNumber;
	private Date dateRequired;
	private Staff userRequestedBy;
	private AcademicTerm academicTerm;
	/**
	 * Both inventory sets start empty and are inverse, uncascaded views: their rows are written
	 * through their own courseReadingVariant reference, and changes made only to these sets are
	 * not stored.
	 */
	private Set<InvtDistributionItemList> invtDistributionItemList = new HashSet<InvtDistributionItemList>(0);
	private Set<InvtStudentDistributionDetail> invtStudentDistributionDetails = new HashSet<InvtStudentDistributionDetail>(0);
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingId")
	public CourseReading getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(CourseReading courseReading) {
		this.courseReading = courseReading;
	}
	
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "courseReadingVariant")
	public Set<InvtDistributionItemList> getInvtDistributionItemList() {
		return invtDistributionItemList;
	}

	public void setInvtDistributionItemList(Set<InvtDistributionItemList> invtDistributionItemList) {
		this.invtDistributionItemList = invtDistributionItemList;
	}
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "courseReadingVariant")
	public Set<InvtStudentDistributionDetail> getInvtStudentDistributionDetails() {
		return invtStudentDistributionDetails;
	}

	public void setInvtStudentDistributionDetails(Set<InvtStudentDistributionDetail> invtStudentDistributionDetails) {
		this.invtStudentDistributionDetails = invtStudentDistributionDetails;
	}

	/**
	 * Stored in a column named issuedNumber by default; as a Long it may be null when no figure is
	 * recorded.
	 */
	public Long getIssuedNumber() {
		return issuedNumber;
	}

	public void setIssuedNumber(Long issuedNumber) {
		this.issuedNumber = issuedNumber;
	}

	/**
	 * Date-only column; the time of day is dropped on write.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}

	/**
	 * The join column keeps the plain name userRequestedBy rather than an Id-suffixed one, so
	 * queries on the table must use that column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userRequestedBy")
	public Staff getUserRequestedBy() {
		return userRequestedBy;
	}

	public void setUserRequestedBy(Staff userRequestedBy) {
		this.userRequestedBy = userRequestedBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
		
	

}
