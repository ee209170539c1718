/*
 * Stores one past exam or schooling record for a Person: the exam, its result and marks, dates,
 * place, and lookup references such as board, study mode, department and location. It extends
 * SoftDeletableVersionableEntity, and Envers audits it into education_histories_history. Subject
 * marks are a lazily loaded child set that is saved, deleted and orphan-removed with the record.
 * Custom-field values are an eager set that shared custom-field code reads and replaces through
 * the ICustomDataEntity methods. Most lookup links load lazily, while examBoard and campaignSchool
 * load eagerly.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.EducationHistoryCustomData;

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
@AuditTable("education_histories_history")
@Entity
@Table(name = "education_histories")
@SequenceGenerator(name = "generator", sequenceName = "education_histories_seq")
public class EducationHistory extends SoftDeletableVersionableEntity 
	implements ICustomDataEntity<EducationHistoryCustomData>{

	

	private Person person;
	private ExamPassed examPassed;
	private String examResult;
	private String yearPassed;
	private String examConductedBy;
	private String enrollmentNumber;
	private Boolean isExistingStudent;
	/**
	 * Both sets start empty, so a new record reports an empty collection rather than null until a
	 * setter replaces them.
	 */
	private Set<SubjectMarkInfo> subjectMarkInfo = new HashSet<>(0);
	private Set<EducationHistoryCustomData> educationHistoryCustomFieldData = new HashSet<>(0);

	private ResultStatus resultStatus;
	private ExaminationYear examinationYear;
	private StudyMode studyMode;
	private String instituteName;
	
	private String specialization;
	private GradeMarkEnum gradeMark;
	
	// basically it is marks or grade based on the grading mechanism of the evaluationType.
	private String marksOrGradeObtained;	
	
	private String maximumMarks;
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
	 * personId is declared non-null, so a record must have its Person set before it is saved.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * examPassedId is also non-null, but the ExamPassed row loads lazily on first access, which
	 * needs an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examPassedId", nullable = false)
	public ExamPassed getExamPassed() {
		return this.examPassed;
	}

	public void setExamPassed(ExamPassed examPassed) {
		this.examPassed = examPassed;
	}



	/**
	 * examResult, yearPassed, examConductedBy and enrollmentNumber carry no annotations, so each
	 * maps to a column named after its property by JPA default.
	 */
	public String getExamResult() {
		return this.examResult;
	}

	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}

	public String getYearPassed() {
		return this.yearPassed;
	}

	public void setYearPassed(String yearPassed) {
		this.yearPassed = yearPassed;
	}

	public String getExamConductedBy() {
		return this.examConductedBy;
	}

	public void setExamConductedBy(String examConductedBy) {
		this.examConductedBy = examConductedBy;
	}

	public String getEnrollmentNumber() {
		return this.enrollmentNumber;
	}

	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	/**
	 * The property is isExistingStudent, but the column keeps the name whetherExistingStudent.
	 */
	@Column(name = "whetherExistingStudent")
	public Boolean getIsExistingStudent() {
		return this.isExistingStudent;
	}

	public void setIsExistingStudent(Boolean isExistingStudent) {
		this.isExistingStudent = isExistingStudent;
	}

	/**
	 * CascadeType.ALL saves new SubjectMarkInfo rows with this record, and orphanRemoval deletes a
	 * row once it leaves the set. On a loaded record, edit this set in place rather than passing a
	 * new one, because Hibernate tracks orphans on the collection instance it handed out.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "educationHistory", cascade = { CascadeType.ALL }, orphanRemoval = true)
	public Set<SubjectMarkInfo> getSubjectMarkInfo() {
		return this.subjectMarkInfo;
	}

	public void setSubjectMarkInfo(Set<SubjectMarkInfo> subjectMarkInfo) {
		this.subjectMarkInfo = subjectMarkInfo;
	}
	
	/**
	 * There is no orphan removal here, unlike subject marks, so removing an element only drops it
	 * from the set and its row stays. The child's educationHistory field owns the link.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy="educationHistory", cascade=CascadeType.ALL)
	public Set<EducationHistoryCustomData> getEducationHistoryCustomFieldData() {
		return this.educationHistoryCustomFieldData;
	}

	public void setEducationHistoryCustomFieldData(Set<EducationHistoryCustomData> educationHistoryCustomFieldData) {
		this.educationHistoryCustomFieldData=educationHistoryCustomFieldData;
		
	}

	/**
	 * Hands the live set to custom-field code; insertCustomData below replaces the reference
	 * instead of merging.
	 */
	@Override
	public Set<EducationHistoryCustomData> loadCustomData() {
		return getEducationHistoryCustomFieldData();
	}

	@Override
	public void insertCustomData(Set<EducationHistoryCustomData> t) {
		setEducationHistoryCustomFieldData(t);
	}

	@Override
	public Class<EducationHistoryCustomData> retrieveCustomDataClass() {
		return EducationHistoryCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.EDUCATION_HISTORY;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resultStatusId")
	public ResultStatus getResultStatus() {
		return this.resultStatus;
	}

	public void setResultStatus(ResultStatus resultStatus) {
		this.resultStatus = resultStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examYearId")
	public ExaminationYear getExaminationYear() {
		return this.examinationYear;
	}

	public void setExaminationYear(ExaminationYear examinationYear) {
		this.examinationYear = examinationYear;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studyModeId")
	public StudyMode getStudyMode() {
		return this.studyMode;
	}
	
	public void setStudyMode(StudyMode studyMode) {
		this.studyMode = studyMode;
	}

	@Column(name="instituteName")
	public String getInstituteName() {
		return this.instituteName;
	}

	public void setInstituteName(String instituteName) {
		this.instituteName=instituteName;
		
	}

	@Column(name = "specialization", length = 100)
	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}
	
	/**
	 * Stored as the constant's name in column evalutionType, up to 20 characters, so renaming a
	 * GradeMarkEnum constant leaves existing rows unable to load.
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
	 * Text of up to 20 characters, so it can hold either a number or a grade. maximumMarks and
	 * percentage are text too, and nothing here computes or checks them.
	 */
	@Column(name = "marksOrGradeObtained", length = 20)
	public String getMarksOrGradeObtained() {
		return marksOrGradeObtained;
	}

	public void setMarksOrGradeObtained(String marks) {
		this.marksOrGradeObtained = marks;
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
	 * TemporalType.DATE stores only the calendar date, so any time of day on the Date is dropped
	 * when the record is saved.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "yearOfExam")
	public Date getYearOfExam() {
		return yearOfExam;
	}

	public void setYearOfExam(Date yearOfExam) {
		this.yearOfExam = yearOfExam;
	}

	@Column(name = "place")
	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mediumOfInstructionId")
	public MediumOfInstruction getMediumOfInstruction() {
		return mediumOfInstruction;
	}

	public void setMediumOfInstruction(MediumOfInstruction mediumOfInstruction) {
		this.mediumOfInstruction = mediumOfInstruction;
	}

	/**
	 * Unlike the other lookups, the exam board and the campaign school load eagerly with every
	 * record.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "examBoardId")
	public ExamBoardMaster getExamBoard() {
		return this.examBoard;
	}
	
	public void setExamBoard (ExamBoardMaster examBoard) {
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

	/**
	 * Only the path string is stored in file_path; nothing in this class reads or checks the file.
	 */
	@Column(name = "file_path")
	public String getFilePath()
	{
		return filePath;
	}

	public void setFilePath(String filePath) 
	{
		this.filePath = filePath;
	}
	
	/**
	 * Department, country, region and city are separate optional lazy links, and the mapping does
	 * not check that the city lies in the region or the region in the country.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "education_department_id")
	public EducationDepartment getEducationDepartment() {
		return educationDepartment;
	}

	public void setEducationDepartment(EducationDepartment educationDepartment) {
		this.educationDepartment = educationDepartment;
	}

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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "passTypeId")
	public DropDown getPassType() {
		return passType;
	}

	public void setPassType(DropDown passType) {
		this.passType = passType;
	}

	/**
	 * Both start years are unannotated free text, so they map to property-named columns and have
	 * no year-format check.
	 */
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
