/*
 * Grade stores one grade definition: its name and type, a numeric range, percentage bounds, grade
 * points, descriptions, a result status and flags for credits and the student portal. Hibernate
 * maps it to the grade table, draws ids from grade_seq, and Envers records each change in
 * grade_history. It sits on the inverse side of three relations, to GradeDistributionDetail,
 * GradesGroup and DeficitCredit. The foreign key for each lives on the child row, so linking a
 * child means setting the child's grade. Only GradesGroup rows are saved and deleted along with
 * the grade.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("grade_history")
@Entity
@Table(name = "grade")
@SequenceGenerator(name = "generator", sequenceName = "grade_seq")
public class Grade extends BaseEntity {

	/**
	 * A plain string of at most 20 characters, not a reference to the GradeType entity, so nothing
	 * in this mapping checks it against grade_type rows.
	 */
	private String gradeType;
	private String gradeName;
	/**
	 * Together with gradeRangeTo this is the only input of the gradeRangeFromTo formula, so a
	 * change to either shows in that string only after the entity is loaded again.
	 */
	private Float gradeRangeFrom;
	private Float gradeRangeTo;
	private Boolean hasGroup;
	private Integer maxPercent;
	private Integer minPercent;
	private String gradeStatus;
	private Double gradePoint;
	private Double secondaryGradePoint;
	private String gradeDescription;
	private String gradeDescriptionOtherLang;
	private String resultStatus;

	private String gradeRangeFromTo;
	private Boolean isContributeInTheSgpaCgpa;
	private Boolean isContributeInTheTotalCredits;
	/**
	 * Starts as false for a new instance; a loaded row replaces it with the column value, which
	 * may be null.
	 */
	private Boolean editableTransferMarkstoGrade = false;
	private Boolean publishMarkOnTheStudentPortal;
	private Boolean publishGradeOnTheStudentPortal;
	/**
	 * Starts as true for a new instance, so a grade saved without setting it persists true rather
	 * than null.
	 */
	private Boolean marksRemovalSpecialGrade = true;

	/**
	 * The collections start as empty sets so a new Grade never returns null from these getters; on
	 * load Hibernate puts in its own lazy collections.
	 */
	private Set<GradeDistributionDetail> gradeDistributionDetails = new HashSet<>(0);
	private Set<GradesGroup> gradesGroups = new HashSet<>(0);
	private Set<DeficitCredit> deficitCredits = new HashSet<>(0);

	public Grade() {
	}

	@Column(name = "editableTransferMarkstoGrade")
	public Boolean getEditableTransferMarkstoGrade() {
		return this.editableTransferMarkstoGrade;
	}

	public void setEditableTransferMarkstoGrade(Boolean editableTransferMarkstoGrade) {
		this.editableTransferMarkstoGrade = editableTransferMarkstoGrade;
	}

	@Column(name = "gradeType", length = 20)
	public String getGradeType() {
		return this.gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	@Column(name = "gradeName", length = 100)
	public String getGradeName() {
		return this.gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	@Column(name = "gradeRangeFrom", precision = 12, scale = 0)
	public Float getGradeRangeFrom() {
		return this.gradeRangeFrom;
	}

	public void setGradeRangeFrom(Float gradeRangeFrom) {
		this.gradeRangeFrom = gradeRangeFrom;
	}

	@Column(name = "gradeRangeTo", precision = 12, scale = 0)
	public Float getGradeRangeTo() {
		return this.gradeRangeTo;
	}

	public void setGradeRangeTo(Float gradeRangeTo) {
		this.gradeRangeTo = gradeRangeTo;
	}

	@Column(name = "hasGroup")
	public Boolean getHasGroup() {
		return this.hasGroup;
	}

	public void setHasGroup(Boolean hasGroup) {
		this.hasGroup = hasGroup;
	}

	@Column(name = "maxPercent")
	public Integer getMaxPercent() {
		return this.maxPercent;
	}

	public void setMaxPercent(Integer maxPercent) {
		this.maxPercent = maxPercent;
	}

	@Column(name = "minPercent")
	public Integer getMinPercent() {
		return this.minPercent;
	}

	public void setMinPercent(Integer minPercent) {
		this.minPercent = minPercent;
	}

	@Column(name = "gradeStatus", length = 11)
	public String getGradeStatus() {
		return this.gradeStatus;
	}

	public void setGradeStatus(String gradeStatus) {
		this.gradeStatus = gradeStatus;
	}

	/**
	 * Inverse side without cascade: adding a detail here writes nothing, and each detail must set
	 * its own grade and be saved on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "grade")
	public Set<GradeDistributionDetail> getGradeDistributionDetails() {
		return this.gradeDistributionDetails;
	}

	public void setGradeDistributionDetails(Set<GradeDistributionDetail> gradeDistributionDetails) {
		this.gradeDistributionDetails = gradeDistributionDetails;
	}

	/**
	 * CascadeType.ALL sends persist, merge and remove to each GradesGroup, so deleting a grade
	 * also deletes its group links.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "grade", cascade = CascadeType.ALL)
	public Set<GradesGroup> getGradesGroups() {
		return this.gradesGroups;
	}

	public void setGradesGroups(Set<GradesGroup> gradesGroups) {
		this.gradesGroups = gradesGroups;
	}

	/**
	 * Inverse side without cascade, like the distribution details; the gradeId key is held and
	 * written by DeficitCredit.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "grade")
	public Set<DeficitCredit> getDeficitCredits() {
		return this.deficitCredits;
	}

	public void setDeficitCredits(Set<DeficitCredit> deficitCredits) {
		this.deficitCredits = deficitCredits;
	}

	@Column(name = "gradePoint", precision = 12, scale = 0)
	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	@Formula("concat(gradeRangeFrom,'-',gradeRangeTo)")
	@NotAudited
	public String getGradeRangeFromTo() {
		return gradeRangeFromTo;
	}

	public void setGradeRangeFromTo(String gradeRangeFromTo) {
		this.gradeRangeFromTo = gradeRangeFromTo;
	}

	@Column(name = "gradeDescription", length = 255)
	public String getGradeDescription() {
		return gradeDescription;
	}

	public void setGradeDescription(String gradeDescription) {
		this.gradeDescription = gradeDescription;
	}

	@Column(name = "gradeDescriptionOtherLang", length = 255)
	public String getGradeDescriptionOtherLang() {
		return gradeDescriptionOtherLang;
	}

	public void setGradeDescriptionOtherLang(String gradeDescriptionOtherLang) {
		this.gradeDescriptionOtherLang = gradeDescriptionOtherLang;
	}

	@Column(name = "resultStatus", length = 255)
	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	@Column(name = "isContributeInTheSgpaCgpa")
	public Boolean getIsContributeInTheSgpaCgpa() {
		return isContributeInTheSgpaCgpa;
	}

	public void setIsContributeInTheSgpaCgpa(Boolean isContributeInTheSgpaCgpa) {
		this.isContributeInTheSgpaCgpa = isContributeInTheSgpaCgpa;
	}

	@Column(name = "isContributeInTheTotalCredits")

	public Boolean getIsContributeInTheTotalCredits() {
		return isContributeInTheTotalCredits;
	}

	public void setIsContributeInTheTotalCredits(Boolean isContributeInTheTotalCredits) {
		this.isContributeInTheTotalCredits = isContributeInTheTotalCredits;
	}

	public Boolean getPublishMarkOnTheStudentPortal() {
		return publishMarkOnTheStudentPortal;
	}

	public void setPublishMarkOnTheStudentPortal(Boolean publishMarkOnTheStudentPortal) {
		this.publishMarkOnTheStudentPortal = publishMarkOnTheStudentPortal;
	}

	public Boolean getPublishGradeOnTheStudentPortal() {
		return publishGradeOnTheStudentPortal;
	}

	public void setPublishGradeOnTheStudentPortal(Boolean publishGradeOnTheStudentPortal) {
		this.publishGradeOnTheStudentPortal = publishGradeOnTheStudentPortal;
	}

	@Column(name = "marksRemovalSpecialGrade")
	public Boolean getMarksRemovalSpecialGrade() {
		return marksRemovalSpecialGrade;
	}

	public void setMarksRemovalSpecialGrade(Boolean marksRemovalSpecialGrade) {
		this.marksRemovalSpecialGrade = marksRemovalSpecialGrade;
	}

	public Double getSecondaryGradePoint() {
		return secondaryGradePoint;
	}

	public void setSecondaryGradePoint(Double secondaryGradePoint) {
		this.secondaryGradePoint = secondaryGradePoint;
	}

}
