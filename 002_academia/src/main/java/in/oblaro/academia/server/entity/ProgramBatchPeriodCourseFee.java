/*
 * Maps a fee definition with a name, a parent fee head, a fee type stored by its constant name, a
 * required active flag and a set of sub-heads that it owns outright. Envers keeps each change in
 * prog_batch_period_course_fee_history. The linked ProgramCoursePeriod shares this row's primary
 * key, and programCoursePeriodId is an in-memory value that is never stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CourseFeeType;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Table for Program batch period course fee.
 *
 */
@Audited
@AuditTable(value = "prog_batch_period_course_fee_history")
@Entity
@Table(name = "prog_batch_period_course_fee")
@SequenceGenerator(name = "generator", sequenceName = "prog_batch_period_course_fee_seq")
public class ProgramBatchPeriodCourseFee extends BaseEntity {
	private String courseDefinationName;
	private FeeHead parentFeeHead;
	/**
	 * Stored with EnumType.STRING, so the column holds the constant's name. Reordering
	 * CourseFeeType leaves rows intact, but renaming a constant stops old rows from loading.
	 */
	private CourseFeeType courseFeeType;
	/**
	 * The column is declared nullable = false, so this flag must be set before the entity is
	 * saved.
	 */
	private Boolean isActive;
	/**
	 * Unlike the sets in other entities, this one starts as null. Cascade ALL saves and deletes
	 * sub-heads with this fee, and orphanRemoval deletes any sub-head taken out of the set.
	 */
	private Set<CourseFeeSubHead> courseFeeSubHeads;
	private Long programCoursePeriodId;
	private ProgramCoursePeriod programCoursePeriod;

	/**
	 * @return the feeHead
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentFeeHeadId")
	public FeeHead getParentFeeHead() {
		return parentFeeHead;
	}

	/**
	 * @param feeHead the feeHead to set
	 */
	public void setParentFeeHead(FeeHead feeHead) {
		this.parentFeeHead = feeHead;
	}

	/**
	 * @return the courseFeeType
	 */
	@Enumerated(EnumType.STRING)
	public CourseFeeType getCourseFeeType() {
		return courseFeeType;
	}

	/**
	 * @param courseFeeType the courseFeeType to set
	 */
	public void setCourseFeeType(CourseFeeType courseFeeType) {
		this.courseFeeType = courseFeeType;
	}

	/**
	 * @return the isActive
	 */
	@Column(name = "isActive", nullable = false)
	public Boolean getIsActive() {
		return isActive;
	}

	/**
	 * @param isActive the isActive to set
	 */
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return the courseFeeSubHeads
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodCourseFee",cascade = CascadeType.ALL,orphanRemoval = true)
	public Set<CourseFeeSubHead> getCourseFeeSubHeads() {
		return courseFeeSubHeads;
	}

	public void setCourseFeeSubHeads(Set<CourseFeeSubHead> courseFeeSubHeads) {
		this.courseFeeSubHeads = courseFeeSubHeads;
	}

	/**
	 * @return the courseDefinationName
	 */
	@Column(name = "courseDefinationName", length = 255)
	public String getCourseDefinationName() {
		return courseDefinationName;
	}

	/**
	 * @param courseDefinationName the courseDefinationName to set
	 */
	public void setCourseDefinationName(String courseDefinationName) {
		this.courseDefinationName = courseDefinationName;
	}
	
	@Transient
	public Long getProgramCoursePeriodId() {
		return programCoursePeriodId;
	}

	public void setProgramCoursePeriodId(Long programCoursePeriodId) {
		this.programCoursePeriodId = programCoursePeriodId;
	}
	@OneToOne
	@PrimaryKeyJoinColumn
	public ProgramCoursePeriod getProgramCoursePeriod() {
		return programCoursePeriod;
	}

	public void setProgramCoursePeriod(ProgramCoursePeriod programCoursePeriod) {
		this.programCoursePeriod = programCoursePeriod;
	}
}
