/*
 * Maps one competitive-examination record to competitive_exam_detail, with revisions audited into
 * competitive_exam_detail_history and soft-delete and versioning inherited from
 * SoftDeletableVersionableEntity. A record names an exam and a year by reference, keeps score,
 * percentile, ranks, specialization and remarks as strings, and links to a Person or an
 * ApplicantPerson through separate nullable joins. Through the ICustomDataEntity methods,
 * custom-field code reads and replaces an eagerly loaded set of CompetitiveExamDetailCustomData
 * rows and learns which CustomFieldEntityEnum and data class apply. Hibernate's dynamic insert and
 * update put only non-null columns in inserts and only changed columns in updates.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.CompetitiveExamDetailCustomData;

import java.time.Month;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("competitive_exam_detail_history")
@Entity
@Table(name = "competitive_exam_detail")
@SequenceGenerator(name = "generator", sequenceName = "competitive_exam_detail_seq")
@DynamicInsert
@DynamicUpdate
public class CompetitiveExamDetail extends SoftDeletableVersionableEntity implements ICustomDataEntity<CompetitiveExamDetailCustomData> {

	public enum UserType {
		APPLICANT, OTHER;
	}

	private ExaminationName examinationName;

	private ExaminationYear examinationYear;

	private String enrollmentNumber;

	private String score;

	private String percentile;

	private String rankOne;

	private String rankTwo;

	private String specialization;

	private String remarks;

	/**
	 * person and applicantPerson are independent joins on personId and applicantPersonId; nothing
	 * in this class requires exactly one of them to be set, so whoever saves a record chooses its
	 * owner.
	 */
	private Person person;

	private ApplicantPerson applicantPerson;

	/**
	 * Exam timing is held three ways side by side: a DATE column yearOfExam, a Month value and a
	 * free-text year string, and this class derives none of them from another.
	 */
	private Date yearOfExam;

	private Month monthOfExamination;

	private String yearOfExamination;
	
	private String filePath;
	private String examName;
	
	
	
	@Column(name = "monthOfExamination", length = 100)
	public Month getMonthOfExamination() {
		return monthOfExamination;
	}

	public void setMonthOfExamination(Month monthOfExamination) {
		this.monthOfExamination = monthOfExamination;
	}

	public String getYearOfExamination() {
		return yearOfExamination;
	}

	@Column(name = "yearOfExamination", length = 100)
	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}

	/**
	 * @return the person
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	/**
	 * @param person the person to set
	 */
	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examNameId")
	public ExaminationName getExaminationName() {
		return examinationName;
	}

	public void setExaminationName(ExaminationName examinationName) {
		this.examinationName = examinationName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examYearId")
	public ExaminationYear getExaminationYear() {
		return examinationYear;
	}

	public void setExaminationYear(ExaminationYear examinationYear) {
		this.examinationYear = examinationYear;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	@Column(name = "enrollmentNumber", length = 100)
	public String getEnrollmentNumber() {
		return enrollmentNumber;
	}

	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	@Column(name = "score", length = 100)
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	@Column(name = "percentile", length = 100)
	public String getPercentile() {
		return percentile;
	}

	public void setPercentile(String percentile) {
		this.percentile = percentile;
	}

	@Column(name = "rankOne", length = 100)
	public String getRankOne() {
		return rankOne;
	}

	public void setRankOne(String rankOne) {
		this.rankOne = rankOne;
	}

	@Column(name = "rankTwo", length = 100)
	public String getRankTwo() {
		return rankTwo;
	}

	public void setRankTwo(String rankTwo) {
		this.rankTwo = rankTwo;
	}

	@Column(name = "specialization", length = 200)
	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	/**
	 * A length of 65535 lets remarks hold long text, far beyond the 100-character limit on the
	 * score and rank columns.
	 */
	@Column(name = "remarks", length = 65535)
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @return the yearOfExam
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "yearOfExam")
	public Date getYearOfExam() {
		return yearOfExam;
	}

	/**
	 * @param yearOfExam the yearOfExam to set
	 */
	public void setYearOfExam(Date yearOfExam) {
		this.yearOfExam = yearOfExam;
	}
	
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.COMPETITIVE_EXAM_DETAIL;
	}

	/**
	 * Starts empty with capacity 0, so loadCustomData on a new instance returns an empty set
	 * rather than null unless a caller passes null to the setter.
	 */
	private Set<CompetitiveExamDetailCustomData> competitiveExamDetailCustomData = new HashSet<CompetitiveExamDetailCustomData>(
			0);

	/**
	 * @return the competitiveExamDetailCustomData
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = { CascadeType.ALL }, mappedBy = "competitiveExamDetail")
	public Set<CompetitiveExamDetailCustomData> getCompetitiveExamDetailCustomData() {
		// Eager with cascade ALL: loading the record also loads all its custom rows, and persist,
		// merge or remove of the record reaches them too; because mappedBy names
		// competitiveExamDetail, each child must reference this record for its foreign key to be
		// written.
		return this.competitiveExamDetailCustomData;
	}

	/**
	 * @param competitiveExamDetailCustomData the competitiveExamDetailCustomData
	 *                                        to set
	 */
	public void setCompetitiveExamDetailCustomData(Set<CompetitiveExamDetailCustomData> competitiveExamDetailCustomData) {
		this.competitiveExamDetailCustomData = competitiveExamDetailCustomData;
	}

	@Override
	public Set<CompetitiveExamDetailCustomData> loadCustomData() {
		return this.getCompetitiveExamDetailCustomData();
	}

	@Override
	public void insertCustomData(Set<CompetitiveExamDetailCustomData> t) {
		// Replaces the whole set reference instead of merging into it, so rows not in t drop out
		// of this record's collection.
		this.setCompetitiveExamDetailCustomData(t);
	}

	@Override
	public Class<CompetitiveExamDetailCustomData> retrieveCustomDataClass() {
		return CompetitiveExamDetailCustomData.class;
	}
	
	@Column(name="file_path")
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	private DropDown officerFormativeQualified;
	
	/**
	 * Eager, unlike the other references here, so the DropDown is fetched every time the record is
	 * loaded.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="officerFormativeQualified")
	public DropDown getOfficerFormativeQualified() {
		return officerFormativeQualified;
	}

	public void setOfficerFormativeQualified(DropDown officerFormativeQualified) {
		this.officerFormativeQualified = officerFormativeQualified;
	}
	
	private Date completionDate;

	@Column(name="completionDate")
	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}
	
}
