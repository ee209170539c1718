/*
 * Holds one prior-education record of an applicant as a JPA entity in
 * applicant_education_histories, and Hibernate Envers writes each revision of it to
 * applicant_education_histories_history. Each record belongs to one ApplicantPerson and one
 * ExamPassed. It refers to lookup entities such as exam board, campaign school, place and pass
 * type. It owns two child sets whose rows point back to it through their applicantEducationHistory
 * property. The custom-field set is handed to generic custom-field code through the
 * ICustomDataEntity methods, which expose the live mapped set and its element class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicantEducationHistoryCustomFieldData;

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

/**
 * Envers audits every mapped property, so a new property here also needs a matching column in the
 * history table.
 */
@Audited
@AuditTable(value = "applicant_education_histories_history")
@Entity
@Table(name = "applicant_education_histories")
@SequenceGenerator(name = "generator", sequenceName = "applicant_education_histories_seq")
public class ApplicantEducationHistory extends SoftDeletableVersionableEntity
		implements ICustomDataEntity<ApplicantEducationHistoryCustomFieldData> {

	private ApplicantPerson person;
	private String examResult;
	/**
	 * Years in this class are free-form strings (yearPassed, yearOfExamination and the two
	 * start-year fields), so no format or range is checked here.
	 */
	private String yearPassed;
	private String examConductedBy;
	private String enrollmentNumber;
	/**
	 * The Boolean wrappers here (isExistingStudent, isRepeatedSubject, highestEducation,
	 * isPassMatriculationExemption) can hold null, a third state distinct from false.
	 */
	private Boolean isExistingStudent;
	/**
	 * Starts as an empty set rather than null, so a new record has no child rows and callers can
	 * add to it without a null check.
	 */
	private Set<ApplicantSubjectMarkInfo> subjectMarkInfo = new HashSet<>(0);
	private ExamPassed examPassed;
	private Set<ApplicantEducationHistoryCustomFieldData> applicantEducationHistoryCustomFieldData = new HashSet<>(0);
	private ResultStatus resultStatus;
	private ExaminationYear examinationYear;
	private StudyMode studyMode;
	private String instituteName;
	private String specialization;
	private GradeMarkEnum gradeMark;
	private String marksOrGradeObtained;
	private String maximumMarks;
	/**
	 * Kept as entered: nothing in this class derives it from marksOrGradeObtained and
	 * maximumMarks.
	 */
	private String percentage;
	private String remarks;
	private Date yearOfExam;
	private String place;
	private MediumOfInstruction mediumOfInstruction;
	private Month monthOfExamination;
	private String yearOfExamination;
	private ExamBoardMaster examBoard;
	private CampaignSchool campaignSchool;
	private String filePath;
	private EducationDepartment educationDepartment;
    private Country country;
    private CountryRegion countryRegion;
    private City city;
    private Boolean isRepeatedSubject;
    private String resultCapturingMode;
    private Boolean highestEducation;
    private Date periodTo;
	private Boolean isPassMatriculationExemption;
    private DropDown passType;
	private String startYearCurrentOrLastSchoolAttended;
	private String startYearAtSchoolHighestQaulificatioAttended;

	public Boolean getIsPassMatriculationExemption() {
		return isPassMatriculationExemption;
	}

	public void setIsPassMatriculationExemption(Boolean isPassMatriculationExemption) {
		this.isPassMatriculationExemption = isPassMatriculationExemption;
	}

	@Column(name="monthOfExamination",length=100)
	public Month getMonthOfExamination() {
		return monthOfExamination;
	}
	public void setMonthOfExamination(Month monthOfExamination) {
		this.monthOfExamination = monthOfExamination;
	}
	public String getYearOfExamination() {
		return yearOfExamination;
	}
	@Column(name="yearOfExamination",length=100)
	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}

    /**
     * The join column is declared not null, so a person must be set before the row is inserted;
     * fetch falls to the ManyToOne default, which is eager.
     */
    @ManyToOne
    @JoinColumn(name = "applicantPersonId", nullable = false)
    public ApplicantPerson getPerson() {
        return person;
    }

    public void setPerson(final ApplicantPerson applicantPerson) {
        this.person = applicantPerson;
    }

    /**
     * Eager and not null: every load of a record also loads its ExamPassed, and a row cannot be
     * stored without one.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "examPassedId", nullable = false)
    public ExamPassed getExamPassed() {
        return examPassed;
    }

    public void setExamPassed(final ExamPassed examPassed) {
        this.examPassed = examPassed;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(final String examResult) {
        this.examResult = examResult;
    }

    public String getYearPassed() {
        return yearPassed;
    }

    public void setYearPassed(final String yearPassed) {
        this.yearPassed = yearPassed;
    }

    public String getExamConductedBy() {
        return examConductedBy;
    }

    public void setExamConductedBy(final String examConductedBy) {
        this.examConductedBy = examConductedBy;
    }

    public String getEnrollmentNumber() {
        return enrollmentNumber;
    }

    public void setEnrollmentNumber(final String enrollmentNumber) {
        this.enrollmentNumber = enrollmentNumber;
    }

    @Column(name = "whetherExistingStudent")
    public Boolean getIsExistingStudent() {
        return isExistingStudent;
    }

    public void setIsExistingStudent(final Boolean isExistingStudent) {
        this.isExistingStudent = isExistingStudent;
    }

    /**
     * The child's applicantEducationHistory property holds the foreign key, so a child added here
     * is linked only if that property is also set. Cascade ALL carries persist, merge and remove
     * down to the children. There is no orphanRemoval, so taking a child out of this set leaves
     * its row in the table.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantEducationHistory", cascade = CascadeType.ALL)
    public Set<ApplicantSubjectMarkInfo> getSubjectMarkInfo() {
        return this.subjectMarkInfo;
    }

    public void setSubjectMarkInfo(final Set<ApplicantSubjectMarkInfo> subjectMarkInfo) {
        this.subjectMarkInfo = subjectMarkInfo;
    }

    /**
     * Eager, so custom values arrive with every load of the record. With orphanRemoval, a value's
     * row is deleted on flush once the value leaves this set. As with the mark set, each value's
     * back-reference is what stores the link.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "applicantEducationHistory", orphanRemoval = true)
    public Set<ApplicantEducationHistoryCustomFieldData> getApplicantEducationHistoryCustomFieldData() {
        return applicantEducationHistoryCustomFieldData;
    }

    public void
            setApplicantEducationHistoryCustomFieldData(final Set<ApplicantEducationHistoryCustomFieldData> applicantEducationHistoryCustomFieldData) {
        this.applicantEducationHistoryCustomFieldData = applicantEducationHistoryCustomFieldData;
    }

    // must overriden
    @Override
    public Set<ApplicantEducationHistoryCustomFieldData> loadCustomData() {
        // Returns the mapped set itself, so changes the caller makes act directly on the
        // persistent collection.
        return getApplicantEducationHistoryCustomFieldData();
    }

    // must overriden
    @Override
    public void insertCustomData(final Set<ApplicantEducationHistoryCustomFieldData> customFieldData) {
        // Swaps in the caller's set as the mapped collection; each element still needs its
        // applicantEducationHistory pointed at this record for the link to be stored.
        setApplicantEducationHistoryCustomFieldData(customFieldData);
    }

    // must overriden
    @Override
    public Class<ApplicantEducationHistoryCustomFieldData> retrieveCustomDataClass() {
        // Generic custom-field code gets the element type from here, since erasure leaves it out
        // of the Set at run time.
        return ApplicantEducationHistoryCustomFieldData.class;
    }

    // must overriden
    @Override
    @Transient
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        // @Transient keeps this constant out of the table; it tags the record's custom-field kind
        // as APPLICANT_EDUCATION_HISTORY.
        return CustomFieldEntityEnum.APPLICANT_EDUCATION_HISTORY;
    }

    /**
     * Lazy references like this one return a proxy whose data loads on first access, which needs
     * an open persistence context; the same holds for the other LAZY lookups below.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resultStatusId")
    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(final ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examYearId")
    public ExaminationYear getExaminationYear() {
        return examinationYear;
    }

    public void setExaminationYear(final ExaminationYear examinationYear) {
        this.examinationYear = examinationYear;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studyModeId")
    public StudyMode getStudyMode() {
        return studyMode;
    }

    public void setStudyMode(final StudyMode studyMode) {
        this.studyMode = studyMode;
    }

    @Column(name = "instituteName")
    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(final String instituteName) {
        this.instituteName = instituteName;
    }

    @Column(name = "specialization", length = 100)
    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(final String specialization) {
        this.specialization = specialization;
    }

    /**
     * Stored by constant name in column evalutionType. Renaming a GradeMarkEnum constant leaves
     * existing rows with a name that no longer matches, and a name longer than 20 characters does
     * not fit.
     */
    @Column(name = "evalutionType", length = 20)
    @Enumerated(EnumType.STRING)
    public GradeMarkEnum getGradeMark() {
        return gradeMark;
    }

    public void setGradeMark(final GradeMarkEnum gradeMark) {
        this.gradeMark = gradeMark;
    }

    @Column(name = "marksOrGradeObtained", length = 20)
    public String getMarksOrGradeObtained() {
        return marksOrGradeObtained;
    }

    public void setMarksOrGradeObtained(final String marksOrGradeObtained) {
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

    public void setPercentage(final String percentage) {
        this.percentage = percentage;
    }

    /**
     * Declares room for up to 65535 characters of free-form remarks.
     */
    @Column(name = "remarks", length = 65535)
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    /**
     * TemporalType.DATE keeps only the calendar date; any time of day on the Date is dropped when
     * saved.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "yearOfExam")
    public Date getYearOfExam() {
        return yearOfExam;
    }

    public void setYearOfExam(final Date yearOfExam) {
        this.yearOfExam = yearOfExam;
    }

    @Column(name = "place")
    public String getPlace() {
        return place;
    }

    public void setPlace(final String place) {
        this.place = place;
    }


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "mediumOfInstructionId")
    public MediumOfInstruction getMediumOfInstruction() {
        return this.mediumOfInstruction;
    }

    public void setMediumOfInstruction(final MediumOfInstruction mediumOfInstruction) {
        this.mediumOfInstruction = mediumOfInstruction;
    }

    /**
     * Eager, like examPassed and campaignSchool, so each load of a record also reads its board and
     * campaign school.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "examBoardId")
    public ExamBoardMaster getExamBoard() {
        return examBoard;
    }

    public void setExamBoard(final ExamBoardMaster examBoard) {
        this.examBoard = examBoard;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "campaign_school_id")
    public CampaignSchool getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(CampaignSchool campaignSchool) {
        this.campaignSchool = campaignSchool;
    }

    @Column(name = "file_path")
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "education_department_id")
    public EducationDepartment getEducationDepartment() {

        return educationDepartment;
    }

    public void setEducationDepartment(EducationDepartment educationDepartment) {
        this.educationDepartment = educationDepartment;
    }

    /**
     * Country, region and city are separate optional references; nothing here checks that the city
     * lies in the region or the region in the country.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "country_id")
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "country_region_id")
    public CountryRegion getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(CountryRegion countryRegion) {
        this.countryRegion = countryRegion;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "city_id")
    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    @Column(name = "is_repeated_subject")
    public Boolean getIsRepeatedSubject() {
        return isRepeatedSubject;
    }

    public void setIsRepeatedSubject(Boolean isRepeatedSubject) {
        this.isRepeatedSubject = isRepeatedSubject;
    }

    @Column(name = "resultCapturingMode")
    public String getResultCapturingMode() {
        return resultCapturingMode;
    }

    public void setResultCapturingMode(String resultCapturingMode) {
        this.resultCapturingMode = resultCapturingMode;
    }

    public Boolean getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(Boolean highestEducation) {
        this.highestEducation = highestEducation;
    }

    public Date getPeriodTo() {
        return periodTo;
    }

    public void setPeriodTo(Date periodTo) {
        this.periodTo = periodTo;
    }

    /**
     * The join column passTypeId allows null, so a record may have no pass type.
     */
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "passTypeId")
	public DropDown getPassType() {
		return passType;
	}

	public void setPassType(DropDown passType) {
		this.passType = passType;
	}

	public String getStartYearCurrentOrLastSchoolAttended() {
		return startYearCurrentOrLastSchoolAttended;
	}

	public void setStartYearCurrentOrLastSchoolAttended(String startYearCurrentOrLastSchoolAttended) {
		this.startYearCurrentOrLastSchoolAttended = startYearCurrentOrLastSchoolAttended;
	}

	public String getStartYearAtSchoolHighestQaulificatioAttended() {
		return startYearAtSchoolHighestQaulificatioAttended;
	}

	public void setStartYearAtSchoolHighestQaulificatioAttended(String startYearAtSchoolHighestQaulificatioAttended) {
		this.startYearAtSchoolHighestQaulificatioAttended = startYearAtSchoolHighestQaulificatioAttended;
	}
}
