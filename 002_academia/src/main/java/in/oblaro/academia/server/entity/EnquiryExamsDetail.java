/*
 * Holds the details of one examination linked to an Enquiry as an Envers-audited JPA entity:
 * program, conducting body, year, marks or grade, and result. It takes part in the custom-field
 * framework through ICustomDataEntity. loadCustomData, insertCustomData and
 * retrieveCustomDataClass all work on the eagerly loaded enquiryExamsDetailCustomData set, and
 * getCustomFieldEntityEnum tags the entity as ENQUIRY_EXAMS_DETAIL. Per-subject marks hang off it
 * in a separate lazy, cascaded set with orphan removal. Some facts appear in several forms, such
 * as the year as an Integer, a String, a Date and an ExaminationYear reference.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.EnquiryExamsDetailCustomData;

import java.time.Month;
import java.util.Date;
import java.util.HashSet;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited

@AuditTable(value = "enq_exams_details_history")
@Entity
@Table(name = "enq_exams_details")
@SequenceGenerator(name = "generator", sequenceName = "enq_exams_details_seq")
public class EnquiryExamsDetail extends BaseEntity implements ICustomDataEntity<EnquiryExamsDetailCustomData> {

    private EnqProgramMaster enqProgramMaster;
    private Enquiry enquiry;
    private String programExamType;
    private String programConductedBy;
    private Integer programYear;
    private String examResult;
    private String examStatus;
    private Boolean whetherDeleted;
    /**
     * Initialised empty so the custom-field methods below never return null on a new instance.
     */
    private Set<EnquiryExamsDetailCustomData> enquiryExamsDetailCustomData = new HashSet<EnquiryExamsDetailCustomData>(0);
    private ExamPassed examPassed;
    private String yearPassed;
    private String examConductedBy;
    private String enrollmentNumber;
    private Boolean isExistingStudent;

    /**
     * Initialised empty. With orphan removal on, add and remove entries in this same set rather
     * than swapping in a new one on a managed entity, because Hibernate tracks the original
     * collection to find deleted children.
     */
    private Set<ApplicantSubjectMarkInfo> subjectMarkInfo = new HashSet<ApplicantSubjectMarkInfo>(0);
    private ResultStatus resultStatus;
    private ExaminationYear examinationYear;

    private StudyMode studyMode;
    private String instituteName;
    private String specialization;
    private GradeMarkEnum gradeMark;
    private String marksOrGradeObtained;
    private String maximumMarks;
    private String percentage;
    private String remarks;
    private Date yearOfExam;

    private Month monthOfExamination;
    private String yearOfExamination;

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
     * Stored in the qualifyingProgramId column rather than one named after the property, so native
     * SQL must use that column name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "qualifyingProgramId")
    public EnqProgramMaster getEnqProgramMaster() {
	return enqProgramMaster;
    }

    public void setEnqProgramMaster(EnqProgramMaster enqProgramMaster) {
	this.enqProgramMaster = enqProgramMaster;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryId")
    public Enquiry getEnquiry() {
	return enquiry;
    }

    public void setEnquiry(Enquiry enquiry) {
	this.enquiry = enquiry;
    }

    @Column(name = "programExamType", length = 35)
    public String getProgramExamType() {
	return programExamType;
    }

    public void setProgramExamType(String programExamType) {
	this.programExamType = programExamType;
    }

    @Column(name = "programConductedBy", length = 100)
    public String getProgramConductedBy() {
	return programConductedBy;
    }

    public void setProgramConductedBy(String programConductedBy) {
	this.programConductedBy = programConductedBy;
    }

    @Column(name = "programYear")
    public Integer getProgramYear() {
	return programYear;
    }

    public void setProgramYear(Integer programYear) {
	this.programYear = programYear;
    }

    @Column(name = "examResult", length = 10)
    public String getExamResult() {
	return examResult;
    }

    public void setExamResult(String examResult) {
	this.examResult = examResult;
    }

    /**
     * The column holds at most 5 characters, so a longer status value may be rejected or cut off,
     * depending on the database.
     */
    @Column(name = "examStatus", length = 5)
    public String getExamStatus() {
	return examStatus;
    }

    public void setExamStatus(String examStatus) {
	this.examStatus = examStatus;
    }

    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
	return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
	this.whetherDeleted = whetherDeleted;
    }

    /**
     * Eagerly fetched, so every load of an exams detail also loads its custom data rows. Cascade
     * ALL saves and deletes them with this entity, and the custom data side owns the
     * enquiryExamsDetail foreign key.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "enquiryExamsDetail", cascade = CascadeType.ALL)
    public Set<EnquiryExamsDetailCustomData> getEnquiryExamsDetailCustomData() {
	return enquiryExamsDetailCustomData;
    }

    public void setEnquiryExamsDetailCustomData(Set<EnquiryExamsDetailCustomData> enquiryExamsCustomData) {
	this.enquiryExamsDetailCustomData = enquiryExamsCustomData;
    }

    /**
     * Returns the live set, not a copy, so changes the custom-field code makes to it are what gets
     * persisted.
     */
    @Override
    public Set<EnquiryExamsDetailCustomData> loadCustomData() {
	return getEnquiryExamsDetailCustomData();
    }

    /**
     * Replaces the whole set. The new elements still need their enquiryExamsDetail reference
     * pointed at this entity, since that side writes the foreign key.
     */
    @Override
    public void insertCustomData(Set<EnquiryExamsDetailCustomData> t) {
	setEnquiryExamsDetailCustomData(t);
    }

    /**
     * Lets generic custom-field code learn the element type at run time, which type erasure would
     * otherwise hide.
     */
    @Override
    public Class<EnquiryExamsDetailCustomData> retrieveCustomDataClass() {
	return EnquiryExamsDetailCustomData.class;
    }

    /**
     * Both optional and nullable, so an exams detail can be saved with no exam passed linked.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = true)
    @JoinColumn(name = "examPassedId", nullable = true)
    public ExamPassed getExamPassed() {
	return examPassed;
    }

    public void setExamPassed(ExamPassed examPassed) {
	this.examPassed = examPassed;
    }

    public String getYearPassed() {
	return yearPassed;
    }

    public void setYearPassed(String yearPassed) {
	this.yearPassed = yearPassed;
    }

    public String getExamConductedBy() {
	return examConductedBy;
    }

    public void setExamConductedBy(String examConductedBy) {
	this.examConductedBy = examConductedBy;
    }

    public String getEnrollmentNumber() {
	return enrollmentNumber;
    }

    public void setEnrollmentNumber(String enrollmentNumber) {
	this.enrollmentNumber = enrollmentNumber;
    }

    /**
     * The property isExistingStudent maps to the whetherExistingStudent column; the names differ,
     * so search for both when tracing it.
     */
    @Column(name = "whetherExistingStudent")
    public Boolean getIsExistingStudent() {
	return isExistingStudent;
    }

    /**
     * @param isExistingStudent the isExistingStudent to set
     */
    public void setIsExistingStudent(Boolean isExistingStudent) {
	this.isExistingStudent = isExistingStudent;
    }

    /**
     * This method returns the subject-wise mark info of this exam.
     * 
     * @return Set
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryExamsDetail", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ApplicantSubjectMarkInfo> getSubjectMarkInfo() {
	return subjectMarkInfo;
    }

    public void setSubjectMarkInfo(Set<ApplicantSubjectMarkInfo> subjectMarkInfo) {
	this.subjectMarkInfo = subjectMarkInfo;
    }

    /**
     * @return the resultStatus
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resultStatusId")
    public ResultStatus getResultStatus() {
	return resultStatus;
    }

    /**
     * @param resultStatus the resultStatus to set
     */
    public void setResultStatus(ResultStatus resultStatus) {
	this.resultStatus = resultStatus;
    }

    /**
     * @return the examinationYear
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examYearId")
    public ExaminationYear getExaminationYear() {
	return examinationYear;
    }

    /**
     * @param examinationYear the examinationYear to set
     */
    public void setExaminationYear(ExaminationYear examinationYear) {
	this.examinationYear = examinationYear;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studyModeId")
    public StudyMode getStudyMode() {
	return studyMode;
    }

    public void setStudyMode(StudyMode studyMode) {
	this.studyMode = studyMode;
    }

    /**
     * @return the instituteName
     */
    @Column(name = "instituteName")
    public String getInstituteName() {
	return instituteName;
    }

    /**
     * @param instituteName the instituteName to set
     */
    public void setInstituteName(String instituteName) {
	this.instituteName = instituteName;
    }

    /**
     * @return the specialization
     */
    @Column(name = "specialization", length = 100)
    public String getSpecialization() {
	return specialization;
    }

    /**
     * @param specialization the specialization to set
     */
    public void setSpecialization(String specialization) {
	this.specialization = specialization;
    }

    /**
     * Stored by constant name in the column evalutionType, so renaming a GradeMarkEnum constant
     * leaves existing rows unreadable. The 20-character limit caps how long a stored constant name
     * can be.
     */
    @Column(name = "evalutionType", length = 20)
    @Enumerated(EnumType.STRING)
    public GradeMarkEnum getGradeMark() {
	return gradeMark;
    }

    public void setGradeMark(GradeMarkEnum gradeMark) {
	this.gradeMark = gradeMark;
    }

    /**
     * Marks, maximum marks and percentage are all kept as strings, so no arithmetic or range check
     * happens here. A grade and a number such as 78 can share this column.
     */
    @Column(name = "marksOrGradeObtained", length = 20)
    public String getMarksOrGradeObtained() {
	return marksOrGradeObtained;
    }

    public void setMarksOrGradeObtained(String marksOrGradeObtained) {
	this.marksOrGradeObtained = marksOrGradeObtained;
    }

    @Column(name = "maximumMarks", length = 50)
    public String getMaximumMarks() {
	return maximumMarks;
    }

    public void setMaximumMarks(String maximumMarks) {
	this.maximumMarks = maximumMarks;
    }

    @Column(name = "percentage", length = 45)
    public String getPercentage() {
	return percentage;
    }

    public void setPercentage(String percentage) {
	this.percentage = percentage;
    }

    @Column(name = "remarks", length = 65535)
    public String getRemarks() {
	return remarks;
    }

    public void setRemarks(String remarks) {
	this.remarks = remarks;
    }

    /**
     * Despite the name, this is a full Date kept at DATE precision: day, month and year are stored
     * and the time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "yearOfExam")
    public Date getYearOfExam() {
	return yearOfExam;
    }

    public void setYearOfExam(Date yearOfExam) {
	this.yearOfExam = yearOfExam;
    }

    @Transient
    @Override
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
	return CustomFieldEntityEnum.ENQUIRY_EXAMS_DETAIL;
    }
}
