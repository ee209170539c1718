/*
 * Turns an applicant's stored records into a new student and its person data, in two phases.
 * First, map or mapForImportUtility builds an unsaved Student whose Person is a Dozer copy of the
 * applicant, and addStudentPersonDetails fills that Person's child collections in memory, with
 * each child pointing back at the new Person. Later, addStudentMorePersonDetails or its
 * automation-job variant reloads the application and reads student.getPerson(). For each group of
 * applicant rows it either re-points the existing rows to that Person or builds fresh student
 * rows, and saves the group through its service. Most entity copies pass through a WS type with
 * the id cleared so that Dozer yields a new row. The mapDocument helpers duplicate each attached
 * Document, and for most of them the file, the same way.
 */
package in.oblaro.academia.server.mapper;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAdmissionConditionDetail;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantBankDetail;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantHostelDetails;
import in.oblaro.academia.common.wsentity.WSApplicantHostelRequirement;
import in.oblaro.academia.common.wsentity.WSApplicantMedicalHistory;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonServiceOpted;
import in.oblaro.academia.common.wsentity.WSApplicantPhysicalCharacteristics;
import in.oblaro.academia.common.wsentity.WSApplicantVaccinationInfo;
import in.oblaro.academia.common.wsentity.WSApplicantVisa;
import in.oblaro.academia.common.wsentity.WSApplicantWorkExperience;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPostSchoolStudiesSection;
import in.oblaro.academia.common.wsentity.WSStudentPerson;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicantWorkExperienceDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailDocument;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantHealth;
import in.oblaro.academia.server.entity.ApplicantHealthAllergies;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;
import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;
import in.oblaro.academia.server.entity.ApplicantHealthMedication;
import in.oblaro.academia.server.entity.ApplicantHostelDetails;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocument;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantLanguage;
import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfoDocument;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EconomicInformation;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.LanguageDocument;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;
import in.oblaro.academia.server.entity.MedicalDetails;
import in.oblaro.academia.server.entity.MedicalHistory;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.NonAcademicAchievements;
import in.oblaro.academia.server.entity.PermitDetail;
import in.oblaro.academia.server.entity.PermitDetailDocument;
import in.oblaro.academia.server.entity.PermitDetailUrlDocument;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import in.oblaro.academia.server.entity.SalesForceStudentProgram;
import in.oblaro.academia.server.entity.SoftDeletableVersionableEntity;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetail;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailUrl;
import in.oblaro.academia.server.entity.StudentHealth;
import in.oblaro.academia.server.entity.StudentHealthAllergies;
import in.oblaro.academia.server.entity.StudentHealthDocument;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;
import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;
import in.oblaro.academia.server.entity.StudentHealthMedication;
import in.oblaro.academia.server.entity.StudentHostelDetails;
import in.oblaro.academia.server.entity.StudentHostelRequirement;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;
import in.oblaro.academia.server.entity.StudentInsuranceDocumentUrl;
import in.oblaro.academia.server.entity.StudentLanguage;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.entity.StudentPassportDetailDocument;
import in.oblaro.academia.server.entity.StudentPassportDetailUrlDocument;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.entity.VaccinationInfoDocument;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.entity.customfields.ApplicantWorkExperienceCustomData;
import in.oblaro.academia.server.entity.customfields.StudentHostelRequirementCustomData;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.entity.customfields.WorkExperienceCustomData;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantLanguageCompetencyService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantVaccinationInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ChurchInformationService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.EconomicInformationService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.MedicalDetailsService;
import in.oblaro.academia.server.service.NonAcademicAchievementsService;
import in.oblaro.academia.server.service.PermitDetailService;
import in.oblaro.academia.server.service.PhysicalCharacteristicsService;
import in.oblaro.academia.server.service.PostSchoolStudiesRecommendationService;
import in.oblaro.academia.server.service.PostSchoolStudiesSectionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SalesForceStudentProgramService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailService;
import in.oblaro.academia.server.service.StudentHealthService;
import in.oblaro.academia.server.service.StudentInsuranceDetailService;
import in.oblaro.academia.server.service.StudentLanguagesService;
import in.oblaro.academia.server.service.StudentOtherInformationService;
import in.oblaro.academia.server.service.StudentPassportDetailService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentVisaService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VaccinationInfoService;
import in.oblaro.academia.server.util.FileUtils;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Holds no per-call state of its own. Every method works only on its arguments, the injected
 * services and the three configured directory strings, so the single Spring bean created for this
 * component serves each conversion.
 */
@Component
public class ApplicantToStudentMapper {

	/**
	 * Dozer mapper used for every entity-to-WS and WS-to-entity round trip. Each map(source,
	 * Class) call builds a new destination object, so clearing an id on the result never changes
	 * the source entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Loads an Application together with its applicant person. The import path calls
	 * findApplicantPersonDetailsImportUtilty and the regular second phase calls
	 * findApplicantPersonDetails.
	 */
	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private StudentService studentService;

	/**
	 * Reloads a related applicant person by id when a relationship has no referred student, so
	 * that relative can be copied into a new Person.
	 */
	@Autowired
	private ApplicantPersonService applicantPersonService;

	/**
	 * Used only on the import path, where the group is looked up by the name "Student".
	 * createStudent attaches a group that carries only an id instead.
	 */
	@Autowired
	private UserGroupService userGroupService;

	/**
	 * Saves the applicant's existing exam rows after they are re-pointed at the student Person.
	 * These rows are moved, not copied.
	 */
	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;

	@Autowired
	private StudentAcademicTopicsService studentAcademicTopicsService;

	/**
	 * Saves the applicant's own identity rows once they point at the student Person, in the same
	 * way as the exam rows.
	 */
	@Autowired
	private IdentityDetailsService identityDetailsService;

	/**
	 * Saves StudentOtherInformation rows built from the applicant's other-information entries. The
	 * regular phase saves them one at a time and the automation variant saves them as one batch.
	 */
	@Autowired
	private StudentOtherInformationService otherInformationService;

	/**
	 * Creates the student's physical-characteristics row, copied from the applicant's single
	 * physical-characteristics record when one exists.
	 */
	@Autowired
	private PhysicalCharacteristicsService physicalCharacteristicsService;

	/**
	 * Saves the applicant's medical-details rows after they are re-pointed at the student Person.
	 */
	@Autowired
	private MedicalDetailsService medicalDetailsService;

	/**
	 * Saves the fee-payer rows after they are moved to the student Person, with the same
	 * re-pointing approach.
	 */
	@Autowired
	private FeePayerDetailService feePayerDetailService;

	/**
	 * Saves church rows that were re-pointed to the student Person.
	 */
	@Autowired
	private ChurchInformationService churchInformationService;

	/**
	 * Reads the applicant's post-school sections by applicant person id, and creates the copied
	 * sections whose returned ids the recommendations need.
	 */
	@Autowired
	private PostSchoolStudiesSectionService postSchoolStudiesSectionService;

	/**
	 * Creates the recommendation rows that hang off each newly created post-school section.
	 */
	@Autowired
	private PostSchoolStudiesRecommendationService postSchoolStudiesRecommendationService;

	/**
	 * Finds the applicant's economic information by applicant person id and updates it once it
	 * points at the student Person.
	 */
	@Autowired
	private EconomicInformationService economicInformationService;

	/**
	 * Reads the applicant's non-academic achievements and saves them back after they are moved to
	 * the student Person.
	 */
	@Autowired
	private NonAcademicAchievementsService nonAcademicAchievementsService;

	/**
	 * Used only to load a recommended program by id so its academy location can be copied onto a
	 * recommendation.
	 */
	@Autowired
	private ProgramService programService;

	/**
	 * Creates the new student vaccination rows in one batch.
	 */
	@Autowired
	private VaccinationInfoService vaccinationInfoService;

	/**
	 * Supplies the applicant's vaccination records by applicant person id. The code calls isEmpty
	 * on the result directly, so it must be a list and not null.
	 */
	@Autowired
	private ApplicantVaccinationInfoService applicantVaccinationInfoService;

	/**
	 * Creates the new StudentLanguage rows, together with their document links, in one batch.
	 */
	@Autowired
	private StudentLanguagesService studentLanguagesService;

	/**
	 * Creates each duplicated Document row and returns its new id. It also loads source documents
	 * for vaccination records, by single id or by a list of ids.
	 */
	@Autowired
	private DocumentService documentService;

	/**
	 * Copies and reads the files behind duplicated documents. Each path handed to it is a
	 * configured directory string joined to a relative path with the platform separator.
	 */
	@Autowired
	private FileHandler fileHandler;
	
	/**
	 * Returns the applicant's language competencies by applicant person id. These are rebuilt as
	 * student LanguageCompetency entries in memory.
	 */
	@Autowired
    private ApplicantLanguageCompetencyService applicantLanguageCompetencyService;
	
	@Autowired
	private AdmissionDAO admissionDao;

	/**
	 * Root under which mapDocument reads a vaccination document's file. mapDocumentCommon has a
	 * parameter of the same name that hides this field inside that method.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Root for photo paths on the import path, where the applicant's photo file is copied from its
	 * applicant location to the derived student location.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Root for both the source and the target file location in the passport, insurance, visa,
	 * permit and common document copies.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Saves the newly built passport rows, each holding its duplicated documents and URL entries.
	 */
	@Autowired
	private StudentPassportDetailService studentPassportDetailService;

	/**
	 * Saves the new insurance rows together with their copied documents and URL entries.
	 */
	@Autowired
	private StudentInsuranceDetailService studentInsuranceDetailService;

	/**
	 * Saves the new StudentVisa rows built from the applicant's visa records.
	 */
	@Autowired
	private StudentVisaService studentVisaService;

	/**
	 * Saves the new education-history detail rows, each carrying copied graduation documents.
	 */
	@Autowired
	private StudentEducationHistoryDetailService studentEducationHistoryDetailService;

	/**
	 * Saves the new permit rows together with their duplicated documents.
	 */
	@Autowired
	private PermitDetailService permitDetailService;
	
	/**
	 * Creates the new StudentHealth rows, each with its child condition, medication, allergy,
	 * difficulty and document sets.
	 */
	@Autowired
	private StudentHealthService studentHealthService;

	@Autowired
	private UserService userService;
	
	/**
	 * Returns the applicant's education histories by applicant person id. addStudentPersonDetails
	 * copies these instead of the entity's own collection.
	 */
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	
	/**
	 * Returns the applicant's work experiences together with their custom data, by applicant
	 * person id.
	 */
	@Autowired
	private ApplicantWorkExperienceDAO applicantWorkExperienceDAO;
	
	/**
	 * Creates the copied program link records for the student Person in one batch.
	 */
	@Autowired
    private SalesForceStudentProgramService salesForceStudentProgramService;
	
	/**
	 * Entry point for the regular conversion. It returns a Student whose Person carries the
	 * in-memory copies, and this path makes no create or update call.
	 */
	public Student map(ApplicantPerson applicantPerson) {
		return createStudent(applicantPerson);
	}

	/**
	 * Entry point for the import path. It loads the application from its id and stamps the given
	 * validTill on the new Person.
	 */
	public Student mapForImportUtility(Long applicationId, Date validTill) {
		return createStudentForImportUtility(applicationId, validTill);

	}

	/**
	 * Builds the Student through three Dozer copies: ApplicantPerson to WSStudentPerson, that to
	 * Person, and Person to Student. Selected applicant fields are then set on the Person by hand,
	 * followed by fixed account flags, the group, the print name, the child collections and the
	 * photo path.
	 */
	private Student createStudent(ApplicantPerson applicantPerson) {
		WSStudentPerson wsPerson = mapper.map(applicantPerson, WSStudentPerson.class);
		Person person = mapper.map(wsPerson, Person.class);
		// Clearing the id makes the Person a new row instead of one keyed by whatever id the Dozer
		// copy carried over from the applicant.
		person.setId(null);
		// Each guarded copy below overwrites the Dozer value only when the applicant value is
		// non-null. For example, a null religion on the applicant leaves the religion that the
		// mapping produced untouched.
		if (applicantPerson.getDietPreference() != null) {
			person.setDietPreference(applicantPerson.getDietPreference());
		}
		if (applicantPerson.getCasteCategory() != null) {
			// The source getter is getCasteCategory and the target setter is setCastCategory, so
			// the value is moved here by hand.
			person.setCastCategory(applicantPerson.getCasteCategory());
		}
		if (applicantPerson.getReligion() != null) {
			person.setReligion(applicantPerson.getReligion());
		}
		if (applicantPerson.getNationalID() != null) {
			person.setNationalID(applicantPerson.getNationalID());
		}
		if (applicantPerson.getGenderCSM() != null) {
			person.setGenderCSM(applicantPerson.getGenderCSM());
		}
		if (applicantPerson.getGovernmentSponsorCSM() != null) {
			person.setGovernmentSponsorCSM(applicantPerson.getGovernmentSponsorCSM());
		}
		if (applicantPerson.getDiplomaticStatus() != null) {
			person.setDiplomaticStatus(applicantPerson.getDiplomaticStatus());
		}
		if (applicantPerson.getTemporaryStudy() != null) {
			person.setTemporaryStudy(applicantPerson.getTemporaryStudy());
		}
		if (applicantPerson.getWorkCriticalSkills() != null) {
			person.setWorkCriticalSkills(applicantPerson.getWorkCriticalSkills());
		}
		if (applicantPerson.getPostgraduateNonResidentialStudent() != null) {
			person.setPostgraduateNonResidentialStudent(applicantPerson.getPostgraduateNonResidentialStudent());
		}
		if (applicantPerson.getAgencysName() != null) {
			person.setAgencysName(applicantPerson.getAgencysName());
		}
		if (applicantPerson.getDateTimeOfInterview() != null) {
			person.setDateTimeOfInterview(applicantPerson.getDateTimeOfInterview());
		}
		if (applicantPerson.getIfOtherPleaseGiveDetails() != null) {
			person.setIfOtherPleaseGiveDetails(applicantPerson.getIfOtherPleaseGiveDetails());
		}
		if (applicantPerson.getLeadChannel() != null) {
			person.setLeadChannel(applicantPerson.getLeadChannel());
		}
		if (applicantPerson.getLeadOwner() != null) {
			person.setLeadOwner(applicantPerson.getLeadOwner());
		}
		if (applicantPerson.getUnconditionalOfferSentDate() != null) {
			person.setUnconditionalOfferSentDate(applicantPerson.getUnconditionalOfferSentDate());
		}
		if (applicantPerson.getEntryRoute() != null) {
			person.setEntryRoute(applicantPerson.getEntryRoute());
		}
		if (applicantPerson.getPleaseChooseAfterReadingInfo() != null) {
			person.setPleaseChooseAfterReadingInfo(applicantPerson.getPleaseChooseAfterReadingInfo());
		}
		if (applicantPerson.getEnglishProficiency() != null) {
			person.setEnglishProficiency(applicantPerson.getEnglishProficiency());
		}
		if (applicantPerson.getMotivation() != null) {
			person.setMotivation(applicantPerson.getMotivation());
		}
		if (applicantPerson.getCommentsByInterviewer() != null) {
			person.setCommentsByInterviewer(applicantPerson.getCommentsByInterviewer());
		}
		if (applicantPerson.getDecisionByInterviewer() != null) {
			person.setDecisionByInterviewer(applicantPerson.getDecisionByInterviewer());
		}
		if (applicantPerson.getIdNumberSecond() != null) {
			person.setIdNumberSecond(applicantPerson.getIdNumberSecond());
		}
		if (applicantPerson.getIsAutomateExchange() != null) {
			person.setIsAutomateExchange(applicantPerson.getIsAutomateExchange());
		}
		// Unlike the guarded copies above, the identity expiry date is assigned even when null. A
		// null applicant value therefore clears any date the mapping set.
		person.setIdentityExpiryDate(applicantPerson.getIdentityExpiryDate());
		// The Student is mapped from the Person at this moment, so its own copied fields reflect
		// the Person as it is now. Later changes reach the Student only through the Person
		// reference set below.
		Student student = mapper.map(person, Student.class);
		// A new account starts with no lock time, active status, not internal, no pending password
		// reset and not deleted.
		student.setLockedOn(null);
		student.setStatus(true);
		student.setWhetherInternal(false);
		student.setWhetherPasswordReset(false);
		student.setWhetherDeleted(false);
		// The group is a new UsersGroup holding only id 3, so no lookup is made. The import path
		// finds the group by name instead.
		UsersGroup userGroup = new UsersGroup();
		student.setPerson(person);
		userGroup.setId(3l);
		student.setUserGroup(userGroup);
			// A print name that is null, empty or whitespace is rebuilt from the name parts. It is
			// set on both the Person and the Student, because the Student was mapped before this
			// fill-in.
			if (StringUtils.isBlank(person.getPrintName())) {
			person.setPrintName(getPrintName(person));
			student.setPrintName(getPrintName(person));
		}
		// Fills the Person's education, community, activity, medical, work, bank, relationship,
		// address, service, hostel, language, disability and intervention collections in memory,
		// all owned by this Person.
		addStudentPersonDetails(applicantPerson, person);
		// A non-blank applicant photo path is reused as it is. The import path copies the photo
		// file to a student location instead.
		if (StringUtils.isNotBlank(applicantPerson.getPhotoUrl())) {
			person.setPhotoUrl(applicantPerson.getPhotoUrl());
		}
		return student;
	}

	/**
	 * Follows the same Dozer chain as createStudent but starts from an application id. After
	 * mapping, only caste category and gender are set by hand, and the group is resolved by name.
	 */
	private Student createStudentForImportUtility(Long applicationId, Date validTill) {
		// The loaded application's person drives every copy below, and its current status decides
		// the mid-term flag at the end.
		Application application = applicationService.findApplicantPersonDetailsImportUtilty(applicationId);
		ApplicantPerson applicantPerson = application.getPerson();
		WSStudentPerson wsPerson = mapper.map(applicantPerson, WSStudentPerson.class);
		Person person = mapper.map(wsPerson, Person.class);
		// validTill comes from the caller and is stored on the Person before the Person is mapped
		// to a Student.
		person.setValidTill(validTill);
		person.setId(null);
		person.setCastCategory(applicantPerson.getCasteCategory());
		person.setGenderCSM(applicantPerson.getGenderCSM());
		Student student = mapper.map(person, Student.class);
		student.setLockedOn(null);
		student.setStatus(true);
		student.setWhetherInternal(false);
		student.setWhetherPasswordReset(false);
		student.setWhetherDeleted(false);
		student.setPerson(person);
		// The group is resolved through userGroupService by the name "Student" instead of the
		// fixed id that createStudent uses.
		student.setUserGroup(userGroupService.findByUserGroupName("Student"));
		if (StringUtils.isBlank(person.getPrintName())) {
			person.setPrintName(getPrintName(person));
			student.setPrintName(getPrintName(person));
		}
		addStudentPersonDetails(applicantPerson, person);
		// The photo file is copied from the applicant path to the path ImagePathBuilderUtil
		// derives, both resolved under imageDir. This method does not set the Person's photoUrl
		// itself.
		if (StringUtils.isNotBlank(applicantPerson.getPhotoUrl())) {
			String studentImagePath = ImagePathBuilderUtil
					.convertApplicantPathToStudentPath(applicantPerson.getPhotoUrl());
			FileUtils.copyfiles(ImagePathBuilderUtil.getAbsolutePath(imageDir, applicantPerson.getPhotoUrl()),
					ImagePathBuilderUtil.getAbsolutePath(imageDir, studentImagePath));
		}

		// Only an application whose current status is MID_TERM_ADMISSION marks the student as a
		// mid-term joinee. Any other status leaves the flag as the mapping produced it.
		if (application.getCurrentStatus() == ApplicationStatus.MID_TERM_ADMISSION) {
			student.setIsMidtermJoinee(true);
		}
		return student;
	}

	/**
	 * Joins first, middle and last name with single spaces and skips a null middle or last name.
	 * For example, first "Ana", middle null and last "Ruiz" give "Ana Ruiz", and with middle "M"
	 * the result is "Ana M Ruiz". An empty middle name is not null, so it still adds a space and
	 * gives "Ana  Ruiz".
	 */
	private String getPrintName(Person person) {
		String printName = person.getFirstName();
		if (person.getMiddleName() != null) {
			printName += " " + person.getMiddleName();
		}
		if (person.getLastName() != null) {
			printName += " " + person.getLastName();
		}
		return printName;
	}

	/**
	 * Copies the applicant's child records onto the given Person in memory, making that Person the
	 * owner of every new child. The services and DAO called here are used only to read. Education
	 * histories, work experiences and language competencies are fetched again by applicant person
	 * id, while the other groups come from the applicant entity's own collections.
	 */
	public void addStudentPersonDetails(ApplicantPerson applicantPerson, Person person) {
		// copy applicant education histories
		applicantPerson.getEducationHistories();
		 // Histories are fetched through the service by applicant person id instead of taken from
		 // the entity collection read just above.
		 List<ApplicantEducationHistory> aeh = applicantEducationHistoryService.findByApplicantPersonIdforZoho(applicantPerson.getId()); 
		 
		 
		// Each history goes through WSApplicantEducationHistory into a new EducationHistory. Its
		// isDeleted flag is then copied directly, so a soft-deleted applicant history stays
		// soft-deleted on the student side.
		for (ApplicantEducationHistory applicantEducationHistory : aeh) {
			
			WSApplicantEducationHistory educationHistory=mapper.map(applicantEducationHistory, WSApplicantEducationHistory.class);
			
			// workaround to avoid ID copy by Dozer
			educationHistory.setId(null);
			
			EducationHistory studentEducationHistory = mapper.map(educationHistory, EducationHistory.class);
			studentEducationHistory.setPerson(person);
			studentEducationHistory.setIsDeleted(applicantEducationHistory.getIsDeleted());
			
			// Subject marks are rebuilt per history into a fresh set, and each new mark points at
			// the new student history instead of the applicant one. A history with no marks gets
			// an empty set.
			Set<ApplicantSubjectMarkInfo> applicanrSubjectMarkInfos = applicantEducationHistory.getSubjectMarkInfo();
			Set<SubjectMarkInfo> studentSubjectMarkInfos = new HashSet<>(0);
			for (ApplicantSubjectMarkInfo applicantSubjectMarkInfo : applicanrSubjectMarkInfos) {
				WSSubjectMarkInfo wsSubjectMarkInfo=mapper.map(applicantSubjectMarkInfo,WSSubjectMarkInfo.class);
				
				// workaround to avoid ID copy by Dozer
				wsSubjectMarkInfo.setId(null);
				
				SubjectMarkInfo subjectMarkInfo = mapper.map(wsSubjectMarkInfo, SubjectMarkInfo.class);
				subjectMarkInfo.setEducationHistory(studentEducationHistory);
				studentSubjectMarkInfos.add(subjectMarkInfo);
			}
			studentEducationHistory.setSubjectMarkInfo(studentSubjectMarkInfos);
			// The history is appended to the Person's existing collection, which must be non-null.
			// Histories the Person already holds are kept.
			person.getEducationHistories().add(studentEducationHistory);
		}

		// Community, exit date, opted flag, remark, status and joining date are copied one field
		// at a time, each only when non-null. A null or empty applicant set leaves the list empty.
		Set<ApplicantPersonCommunity> applicantPersonCommunities = applicantPerson.getCommunities();
		List<PersonCommunity> community = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(applicantPersonCommunities)) {
			PersonCommunity communityObj;
			for (ApplicantPersonCommunity applicantPersonCommunity : applicantPersonCommunities) {
				communityObj = new PersonCommunity();
				if (applicantPersonCommunity.getCommunity() != null) {
					communityObj.setCommunity(applicantPersonCommunity.getCommunity());
				}
				if (applicantPersonCommunity.getExitDate() != null) {
					communityObj.setExitDate(applicantPersonCommunity.getExitDate());
				}
				communityObj.setPerson(person);
				if (applicantPersonCommunity.getIsOpted() != null) {
					communityObj.setIsOpted(applicantPersonCommunity.getIsOpted());
				}
				if (applicantPersonCommunity.getRemark() != null) {
					communityObj.setRemark(applicantPersonCommunity.getRemark());
				}
				if (applicantPersonCommunity.getStatus() != null) {
					communityObj.setStatus(applicantPersonCommunity.getStatus());
				}
				if (applicantPersonCommunity.getJoiningDate() != null) {
					communityObj.setJoiningDate(applicantPersonCommunity.getJoiningDate());
				}
				community.add(communityObj);
			}
		}
		person.getPersonCommunities().addAll(community);

		// Each activity is rebuilt by hand. isDeleted is the only field copied without a null
		// check, so a null flag on the applicant stays null on the new activity.
		Set<ApplicantExtraCurricularActivity> applicantExtraCurricularActivities = applicantPerson
				.getExtracurricularActivities();
		List<ExtracurricularActivity> extraCurricularList = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(applicantExtraCurricularActivities)) {
			ExtracurricularActivity extraCurricular;
			for (ApplicantExtraCurricularActivity applicantExtraCurricularActivity : applicantExtraCurricularActivities) {
				extraCurricular = new ExtracurricularActivity();
				if (applicantExtraCurricularActivity.getActivityName() != null) {
					extraCurricular.setActivityName(applicantExtraCurricularActivity.getActivityName());
				}
				if (applicantExtraCurricularActivity.getActivityType() != null) {
					extraCurricular.setActivityType(applicantExtraCurricularActivity.getActivityType());
				}
				if (applicantExtraCurricularActivity.getAwardDate() != null) {
					extraCurricular.setAwardDate(applicantExtraCurricularActivity.getAwardDate());
				}
				if (applicantExtraCurricularActivity.getCommunity() != null) {
					extraCurricular.setCommunity(applicantExtraCurricularActivity.getCommunity());
				}
				if (applicantExtraCurricularActivity.getEventId() != null) {
					extraCurricular.setEventId(applicantExtraCurricularActivity.getEventId());
				}
				if (applicantExtraCurricularActivity.getIsCurrentOrganization() != null) {
					extraCurricular.setIsCurrentOrganization(applicantExtraCurricularActivity.getIsCurrentOrganization());
				}
				extraCurricular.setIsDeleted(applicantExtraCurricularActivity.getIsDeleted());
				if (applicantExtraCurricularActivity.getOrganization() != null) {
					extraCurricular.setOrganization(applicantExtraCurricularActivity.getOrganization());
				}
				if (applicantExtraCurricularActivity.getOtherEvent() != null) {
					extraCurricular.setOtherEvent(applicantExtraCurricularActivity.getOtherEvent());
				}
				if (applicantExtraCurricularActivity.getPerformance() != null) {
					extraCurricular.setPerformance(applicantExtraCurricularActivity.getPerformance());
				}
				extraCurricular.setPerson(person);
				if (applicantExtraCurricularActivity.getRemarks() != null) {
					extraCurricular.setRemarks(applicantExtraCurricularActivity.getRemarks());
				}
				extraCurricularList.add(extraCurricular);
			}
			person.getExtracurricularActivities().addAll(extraCurricularList);
		}

		// Only histories whose isDeleted is not TRUE are copied, and a null flag counts as not
		// deleted. A null or empty set skips the whole block.
		Set<ApplicantMedicalHistory> applicantMedicalHistories = applicantPerson.getMedicalHistories();
		if (CollectionUtils.isNotEmpty(applicantMedicalHistories)) {

			List<WSApplicantMedicalHistory> wsMedicalHistories = applicantMedicalHistories.stream()
					.filter(i -> !Boolean.TRUE.equals(i.getIsDeleted()))
					.filter(i -> !Boolean.TRUE.equals(i.getIsDeleted())).map(i -> {
						return mapper.map(i, WSApplicantMedicalHistory.class);
					}).collect(Collectors.toList());
			
			// Each WS copy becomes a new MedicalHistory owned by the Person. Its isDeleted is
			// taken from the first applicant history that equals the WS copy, and defaults to
			// FALSE when none matches.
			List<MedicalHistory> studentMedicalHistories = wsMedicalHistories.stream().map(w -> {

				// workaround to avoid ID copy by Dozer
				w.setId(null);
				MedicalHistory medicalHistory = mapper.map(w, MedicalHistory.class);
				medicalHistory.setPerson(person);
				medicalHistory.setIsDeleted(applicantMedicalHistories
						.stream().filter(i -> i.equals(w)).findFirst().map(SoftDeletableVersionableEntity::getIsDeleted)
						.orElse(Boolean.FALSE));
				return medicalHistory;
			}).collect(Collectors.toList());
			person.getMedicalHistories().addAll(studentMedicalHistories);

		}

		// Work experiences come from the DAO query that loads their custom data, keyed by the
		// applicant person id.
		List<ApplicantWorkExperience> applicantWorkExperiences = applicantWorkExperienceDAO
				.findWorkExperienceCustomData(applicantPerson.getId());

		for (ApplicantWorkExperience applicantWorkExp : applicantWorkExperiences) {
			WSApplicantWorkExperience wsApplicantWorkExperience = mapper.map(applicantWorkExp,WSApplicantWorkExperience.class);
			// workaround to avoid ID copy by Dozer
			wsApplicantWorkExperience.setId(null);

			WorkExperience workExperience = mapper.map(wsApplicantWorkExperience, WorkExperience.class);
			workExperience.setPerson(person);
			// Each custom-data row becomes a new WorkExperienceCustomData owned by the new
			// WorkExperience, copying all nineteen fields cf1 to cf19. A null custom-data set on
			// the applicant gives an empty set.
			Set<WorkExperienceCustomData> workExperienceCustomData = new HashSet<>();
			if (applicantWorkExp.getApplicantWorkExperienceCustomData() != null) {
				for (ApplicantWorkExperienceCustomData applicantCustomData : applicantWorkExp
						.getApplicantWorkExperienceCustomData()) {
					WorkExperienceCustomData customData = new WorkExperienceCustomData();
					customData.setWorkExperience(workExperience);
					customData.setCf1(applicantCustomData.getCf1());
					customData.setCf2(applicantCustomData.getCf2());
					customData.setCf3(applicantCustomData.getCf3());
					customData.setCf4(applicantCustomData.getCf4());
					customData.setCf5(applicantCustomData.getCf5());
					customData.setCf6(applicantCustomData.getCf6());
					customData.setCf7(applicantCustomData.getCf7());
					customData.setCf8(applicantCustomData.getCf8());
					customData.setCf9(applicantCustomData.getCf9());
					customData.setCf10(applicantCustomData.getCf10());
					customData.setCf11(applicantCustomData.getCf11());
					customData.setCf12(applicantCustomData.getCf12());
					customData.setCf13(applicantCustomData.getCf13());
					customData.setCf14(applicantCustomData.getCf14());
					customData.setCf15(applicantCustomData.getCf15());
					customData.setCf16(applicantCustomData.getCf16());
					customData.setCf17(applicantCustomData.getCf17());
					customData.setCf18(applicantCustomData.getCf18());
					customData.setCf19(applicantCustomData.getCf19());

					workExperienceCustomData.add(customData);
				}
			}
			workExperience.setWorkExperienceCustomData(workExperienceCustomData);
			// A missing duration defaults to 0.0f, so a null duration on the applicant becomes
			// zero on the student's work experience.
			if (workExperience.getDuration() == null) {
				workExperience.setDuration(0.0f);
			}
			// The soft-delete flag is copied as it is, so deleted applicant experiences are still
			// added but stay marked deleted.
			workExperience.setIsDeleted(applicantWorkExp.getIsDeleted());

			person.getWorkExperiences().add(workExperience);
		}

		// Make a copy of application person's bank detail.
		if (applicantPerson.getBankDetail() != null) {
			// Bank details copy.
			WSApplicantBankDetail bankDetail = mapper.map(applicantPerson.getBankDetail(),WSApplicantBankDetail.class);
			// workaround to avoid ID copy by Dozer
			bankDetail.setId(null);
			// The single bank detail is copied only when the applicant has one. Otherwise the
			// Person's bank detail is left as the earlier mapping set it.
			BankDetail studentBankDetail = mapper.map(bankDetail, BankDetail.class);
			person.setBankDetail(studentBankDetail);
		}
		// Make a copy of application person's person relationship details.
		Set<ApplicantPersonRelationship> applicantPersonRelationships = applicantPerson.getPersonRelationships();
		// For each relationship, the related person's income text is removed from the WS copy
		// before Dozer maps it to a PersonRelationship. The income is then set back as a number,
		// and the employment status is rebuilt as a fresh EmploymentStatusCSM.
		for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
			// personal income is a String at application level, converted to a number below

			WSApplicantPersonRelationship wsApplicantPersonRelationship = mapper.map(applicantPersonRelationship,WSApplicantPersonRelationship.class);
			// workaround to avoid ID copy by Dozer
			wsApplicantPersonRelationship.setId(null);
			
			// The income string is read and then nulled in the WS copy, so the mapping step sees
			// no text value for the Person's numeric income.
			String applicantParentPersonalIncome = wsApplicantPersonRelationship.getRelatedPerson().getPersonalIncome();
			wsApplicantPersonRelationship.getRelatedPerson().setPersonalIncome(null);
			
			// A new EmploymentStatusCSM is built even when the WS status is null. In that case it
			// carries no id, code or value.
			WSNameValue wsEmploymentStatusCSM = wsApplicantPersonRelationship.getRelatedPerson().getEmploymentStatus();
			EmploymentStatusCSM employmentStatusCSM = new EmploymentStatusCSM();
			if(wsEmploymentStatusCSM != null) {
				employmentStatusCSM.setId(wsEmploymentStatusCSM.getId());
				employmentStatusCSM.setCode(wsEmploymentStatusCSM.getCode());
				employmentStatusCSM.setValue(wsEmploymentStatusCSM.getValue());	
			}
			
			PersonRelationship personRelationship = mapper.map(wsApplicantPersonRelationship, PersonRelationship.class);
			
			// Blank or whitespace-only income is skipped. Otherwise Double.valueOf parses it, and
			// text it cannot parse, such as "12,500", leaves the income null after the stack trace
			// is printed.
			if (applicantParentPersonalIncome != null && !applicantParentPersonalIncome.trim().equals("")) {
				Double income = null;
				try{
					income = Double.valueOf(applicantParentPersonalIncome);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				personRelationship.getRelatedPerson().setPersonalIncome(income);
			}
			personRelationship.getRelatedPerson().setEmploymentStatus(employmentStatusCSM);
		
			personRelationship.setPerson(person);
			personRelationship.setIsDeleted(applicantPersonRelationship.getIsDeleted());
			// When the related applicant has no referred student, the relative is reloaded by id
			// and copied into a new Person. Otherwise the referred student's existing Person is
			// linked directly, so no second Person is built.
			if (applicantPersonRelationship.getRelatedPerson().getReferredStudent() == null) {
				ApplicantPerson applicantRelatedPerson = applicantPersonService
						.findById(applicantPersonRelationship.getRelatedPerson().getId());
				WSApplicantPerson wsApplicantRelatedPerson = mapper.map(applicantRelatedPerson,WSApplicantPerson.class);

				// personal income is a String at application level, converted to a number below
				String applicantParentPersonalIncomeDb = wsApplicantRelatedPerson.getPersonalIncome();
				wsApplicantRelatedPerson.setPersonalIncome(null);
				Person relatedPerson = mapper.map(wsApplicantRelatedPerson, Person.class);
				
				if (applicantParentPersonalIncomeDb != null && !applicantParentPersonalIncomeDb.trim().equals("")) {
					Double incomeTemp = null;
					// Commas are stripped before parsing on this path, so "12,500" becomes
					// 12500.0. Text that still fails to parse ends as a null income.
					applicantParentPersonalIncomeDb = applicantParentPersonalIncomeDb.replace(",","");
						try{
							incomeTemp = Double.valueOf(applicantParentPersonalIncomeDb);
						}catch(NumberFormatException e){
							e.printStackTrace();
						}	
					relatedPerson.setPersonalIncome(incomeTemp);
				}
				
				// workaround to avoid ID copy by Dozer
				relatedPerson.setId(null);

				personRelationship.setRelatedPerson(relatedPerson);
			} else {
				Person relatedPerson = applicantPersonRelationship.getRelatedPerson().getReferredStudent().getPerson();
				personRelationship.setRelatedPerson(relatedPerson);
			}
			// Every relationship is added, deleted ones included, because isDeleted is copied
			// instead of used as a filter.
			person.getPersonRelationships().add(personRelationship);
		}

		// Make a copy of applicant's addresses.
		Set<ApplicantAddress> applicantAddresses = applicantPerson.getApplicantAddresses();
		// Each address is mapped from its nested WS address with the id cleared. The applicant
		// address's other-language text is written into the WS copy first, so it travels into the
		// new Address.
		for (ApplicantAddress applicantAddress : applicantAddresses) {
			WSApplicantAddress wsApplicantAddress = mapper.map(applicantAddress, WSApplicantAddress.class);
			wsApplicantAddress.getAddress().setAddressTextOtherLanguage(applicantAddress.getAddressTextOtherLanguage());
			// workaround to avoid ID copy by Dozer
			wsApplicantAddress.getAddress().setId(null);
			Address address = mapper.map(wsApplicantAddress.getAddress(), Address.class);
			// When the mapped address has custom data, a second map of the whole WS applicant
			// address supplies the custom rows. Each row is then re-pointed at the new Address,
			// with a null id and version 0.
			if (address.getCustomData() != null) {
				Address addressTemp = mapper.map(wsApplicantAddress, Address.class);

				for (AddressCustomData addressCustomData : addressTemp.getCustomData()) {
					addressCustomData.setAddress(address);
					addressCustomData.setId(null);
					addressCustomData.setVersion(0L);
				}
				address.setCustomData(addressTemp.getCustomData());

			}
			// A missing parent region in the WS copy clears the parent-region link on the new
			// Address.
			if (wsApplicantAddress.getAddress().getParentCountryRegion() == null) {
				address.setCountryRegionByParentRegionId(null);
			}
			// An address with no type, or with a type that has no id, is dropped after mapping,
			// and no PersonAddress is made for it.
			if (applicantAddress.getAddressType() == null || applicantAddress.getAddressType().getId() == null)
				continue;

			PersonAddress personAddress = new PersonAddress();
			personAddress.setAddress(address);
			personAddress.setAddressType(address.getAddressType());
			// isDeleted comes from the applicant's whetherDeleted flag, and a null whetherPrimary
			// becomes FALSE so the primary flag is never null.
			personAddress.setIsDeleted(applicantAddress.getWhetherDeleted());
			if (applicantAddress.getWhetherPrimary() == null) {
				personAddress.setIsPrimary(Boolean.FALSE);
			} else {
				personAddress.setIsPrimary(applicantAddress.getWhetherPrimary());
			}
			personAddress.setPerson(person);
			person.getPersonAddresses().add(personAddress);
		}

		// Make a copy of applicant's people's service opted.
		Set<ApplicantPersonServiceOpted> applicantPersonServiceOpteds = applicantPerson.getServiceOpteds();
		// Every opted service is copied and set to ACTIVE, whatever its status on the applicant.
		for (ApplicantPersonServiceOpted applicantPersonServiceOpted : applicantPersonServiceOpteds) {
			WSApplicantPersonServiceOpted wsApplicantPersonServiceOpted = mapper.map(applicantPersonServiceOpted, WSApplicantPersonServiceOpted.class);
			// workaround to avoid ID copy by Dozer
			wsApplicantPersonServiceOpted.setId(null);
			PersonServiceOpted personServiceOpted = mapper.map(wsApplicantPersonServiceOpted, PersonServiceOpted.class);
			personServiceOpted.setPerson(person);
			personServiceOpted.setStatus(Status.ACTIVE);
			person.getPersonServiceOpteds().add(personServiceOpted);
		}

		/* Make a copy of applicant's hostel details */
		Set<ApplicantHostelRequirement> applicantHostelRequirementSet = applicantPerson.getApplicantHostelRequirement();
		// Only the first applicable requirement is mapped into a StudentHostelRequirement. Hostel
		// details from every applicable requirement then collect into that single object's detail
		// set, and inapplicable requirements are skipped entirely.
		boolean isHostelRequirementAdded = false;
		StudentHostelRequirement studentHostelRequirement = null;
		Set<StudentHostelDetails> studentHostelDetailSet = new HashSet<>();
		for (ApplicantHostelRequirement applicantHostelRequirement : applicantHostelRequirementSet) {
			if(applicantHostelRequirement.getWhetherHostelApplicable()) {
				if (!isHostelRequirementAdded) {
					// The requirement goes through MappingUtil.includeCustomData in both
					// directions, and its id is cleared between the two steps.
					WSApplicantHostelRequirement wsApplicantHostelRequirement = MappingUtil.includeCustomData(mapper, applicantHostelRequirement, WSApplicantHostelRequirement.class);
					wsApplicantHostelRequirement.setId(null);
					studentHostelRequirement = MappingUtil.includeCustomData(mapper,wsApplicantHostelRequirement, StudentHostelRequirement.class);
					isHostelRequirementAdded = true;
				}

				Set<ApplicantHostelDetails> applicantHostelDetailSet = applicantHostelRequirement
						.getApplicantHostelDetails();
				if (CollectionUtils.isNotEmpty(applicantHostelDetailSet)) {
					StudentHostelDetails studentHostelDetails;

					for (ApplicantHostelDetails applicantHostelDetail : applicantHostelDetailSet) {
						WSApplicantHostelDetails wsApplicantHostelDetail = mapper.map(applicantHostelDetail, WSApplicantHostelDetails.class);
						// workaround to avoid ID copy by Dozer
						wsApplicantHostelDetail.setId(null);
						// Each detail is mapped to a new StudentHostelDetails that points at the
						// one shared student requirement.
						studentHostelDetails = mapper.map(wsApplicantHostelDetail, StudentHostelDetails.class);
						studentHostelDetails.setStudentHostelRequirement(studentHostelRequirement);
						studentHostelDetailSet.add(studentHostelDetails);
					}
				}
				
				// The detail set, the custom rows and the Person link are set again on each
				// applicable pass, and the same requirement object is handed to add each time.
				if (studentHostelRequirement != null) {
					studentHostelRequirement.setStudentHostelDetails(studentHostelDetailSet);
					Set<StudentHostelRequirementCustomData> studentHostelCustomSet = studentHostelRequirement
							.getPersonCustomData();
					// Custom rows get null ids and are re-pointed at the new requirement so they
					// do not refer to the applicant's rows.
					for (StudentHostelRequirementCustomData studentHostelRequirementCustomData : studentHostelCustomSet) {
						studentHostelRequirementCustomData.setId(null);
						studentHostelRequirementCustomData.setStudentHostelRequirement(studentHostelRequirement);
					}
					studentHostelRequirement.setPersonCustomData(studentHostelCustomSet);
					
					studentHostelRequirement.setPerson(person);
					person.getStudentHostelRequirement().add(studentHostelRequirement);
				}
			}
		}
		// to add language competency
		List<ApplicantLanguageCompetency> applicantLanguageCompetencyList = applicantLanguageCompetencyService.findAllLanguageCompetency(applicantPerson.getId());
		   // Entries without a language id are skipped. The read, speak and write scores and the
		   // language id pass through a hand-built WSLanguageCompetency into a new
		   // LanguageCompetency owned by the Person. The applicant's person id is set on the WS
		   // object but is not carried into the entity.
		   for(ApplicantLanguageCompetency applicantLanguageCompetency : applicantLanguageCompetencyList) {
			   if(applicantLanguageCompetency!=null && applicantLanguageCompetency.getMultiLanguage()!=null && applicantLanguageCompetency.getMultiLanguage().getId()!=null) {
				  WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
				  WSNameValue read = new WSNameValue();
				  WSNameValue speak = new WSNameValue();
				  WSMultiLanguage multiLang = new WSMultiLanguage();
				  WSNameValue write = new WSNameValue();
				  WSNameValue personId = new WSNameValue();
				  read.setId(applicantLanguageCompetency.getRead());
				  speak.setId(applicantLanguageCompetency.getSpeak());
				  write.setId(applicantLanguageCompetency.getWrite());
				  multiLang.setId(applicantLanguageCompetency.getMultiLanguage().getId());
				  personId.setId(applicantLanguageCompetency.getPerson().getId());
				  wsLanguageCompetency.setMultiLanguage(multiLang);
				  wsLanguageCompetency.setRead(read);
				  wsLanguageCompetency.setSpeak(speak);
				  wsLanguageCompetency.setWrite(write);
				  wsLanguageCompetency.setPerson(personId);
				  wsLanguageCompetency.setId(null);
				
				   LanguageCompetency languageCompetency = new LanguageCompetency();
				   // The language is referenced by a new MultiLanguage that carries only the id,
				   // so no language entity is loaded.
				   MultiLanguage multiLanguage = new MultiLanguage();
				   languageCompetency.setPerson(person);
				   multiLanguage.setId(wsLanguageCompetency.getMultiLanguage().getId());
				   languageCompetency.setMultiLanguage(multiLanguage);
					if(null != wsLanguageCompetency.getRead() )
					languageCompetency.setRead(wsLanguageCompetency.getRead().getId());
					if(null != wsLanguageCompetency.getSpeak())
					languageCompetency.setSpeak(wsLanguageCompetency.getSpeak().getId());
					if(null != wsLanguageCompetency.getWrite())
					languageCompetency.setWrite(wsLanguageCompetency.getWrite().getId());
					if(null != wsLanguageCompetency.getId())
					languageCompetency.setId(wsLanguageCompetency.getId());
					languageCompetency.setPerson(person);
					
				   person.getEmployeeLanguage().add(languageCompetency);
				  
			   }
		}
					// Disabilities and education interventions are copied last, each by its own
					// helper.
					setDisabilityDetails(applicantPerson, person);
					setEducationInterventions(applicantPerson, person);
	}
	/**
	 * Creates one PersonDisability per applicant entry, copying only the haveDisabilities value
	 * and linking it to the student Person. An empty applicant set adds nothing.
	 */
	private void setDisabilityDetails(ApplicantPerson applicantPerson, Person person) {
		Set<ApplicantPersonDisability> applicantPersonDisabilities = applicantPerson.getApplicantPersonDisability();
		PersonDisability  disability = null;
		for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilities) {
			disability = new PersonDisability();
			disability.setHaveDisabilities(applicantPersonDisability.getHaveDisabilities());
			disability.setStudentPerson(person);
			person.getPersonDisability().add(disability);  
		}
	}
	/**
	 * Creates one PersonEducationInterventions per applicant entry, copying only the interventions
	 * value and setting the student Person as owner.
	 */
	private void setEducationInterventions(ApplicantPerson applicantPerson, Person person) {
		Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = applicantPerson.getApplicantPersonEducationInterventions();
		PersonEducationInterventions personEducationInterventions = null;
		for (ApplicantPersonEducationInterventions ApplicantPersonEducationIntervention : applicantPersonEducationInterventions) {
			personEducationInterventions = new PersonEducationInterventions();
			personEducationInterventions.setEducationInterventions(ApplicantPersonEducationIntervention.getEducationInterventions());
			personEducationInterventions.setStudentPerson(person);
			person.getPersonEducationInterventions().add(personEducationInterventions);
		}
		
	}

	/**
	 * Second phase of the regular conversion. It reloads the application by id, through the import
	 * query when isForImportUtility is true, and uses student.getPerson() as the new owner. Group
	 * by group, applicant rows are either re-pointed and saved as they are or rebuilt as new
	 * student rows and saved through their services.
	 */
	public void addStudentMorePersonDetails(Long applicationId, Long studentId, Student student, boolean isForImportUtility, Long applicationProgramId) {
		Application application = null;
		ApplicantPerson applicantPerson = null;
		Person person = null;
		if (isForImportUtility) {
			application = applicationService.findApplicantPersonDetailsImportUtilty(applicationId);
		} else {
			application = applicationService.findApplicantPersonDetails(applicationId);
		}
		applicantPerson = application.getPerson();
		// The Person must already be set on the Student, because every record below is linked to
		// it.
		person = student.getPerson();

		// Every admission condition detail of the applicant is copied, whichever program it
		// belongs to; the automation variant keeps only the latest details of one program. Each
		// field is set only when non-null, and the new rows are appended to the Person's
		// collection without a save call here.
		Set<AdmissionConditionDetail> admissionConditionDetail = applicantPerson.getAdmissionConditionDetail();
		if (CollectionUtils.isNotEmpty(admissionConditionDetail)) {
			
			List<StudentProgramWiseContitionDetail> studentProgramWiseCond = new ArrayList<StudentProgramWiseContitionDetail>();
			
			for (AdmissionConditionDetail applicantPersonConditionDetail : admissionConditionDetail) {
				
				StudentProgramWiseContitionDetail programWiseCondition = new StudentProgramWiseContitionDetail();
				
				programWiseCondition.setPerson(person);
				if (applicantPersonConditionDetail.getAdditionalCondition() != null) {
					programWiseCondition.setAdditionalCondition(applicantPersonConditionDetail.getAdditionalCondition());
				}
				if (applicantPersonConditionDetail.getAdmissionCondition() != null) {
					programWiseCondition.setAdmissionCondition(applicantPersonConditionDetail.getAdmissionCondition());
				}
				if (applicantPersonConditionDetail.getApplicationProgramAdmissionDetails() != null) {
					programWiseCondition.setApplicationProgramAdmissionDetails(applicantPersonConditionDetail.getApplicationProgramAdmissionDetails());
				}
				if (applicantPersonConditionDetail.getConditionCheck() != null) {
					programWiseCondition.setConditionCheck(applicantPersonConditionDetail.getConditionCheck());
				}
				if (applicantPersonConditionDetail.getConditionSatisfactionDate() != null) {
					programWiseCondition.setConditionSatisfactionDate(applicantPersonConditionDetail.getConditionSatisfactionDate());
				}
				if (applicantPersonConditionDetail.getDocumentType() != null) {
					programWiseCondition.setDocumentType(applicantPersonConditionDetail.getDocumentType());
				}
				if (applicantPersonConditionDetail.getSaqaTrackingNumber() != null) {
					programWiseCondition.setSaqaTrackingNumber(applicantPersonConditionDetail.getSaqaTrackingNumber());
				}
				studentProgramWiseCond.add(programWiseCondition);
			}
			person.getStudentProgramWiseContitionDetail().addAll(studentProgramWiseCond);

		}

		// Exam rows are not copied. The applicant's own rows get the Person set and are saved back
		// with updateAll, so the same rows now point at the student Person.
		Set<CompetitiveExamDetail> competitiveExamDetails = applicantPerson.getCompetitiveExamDetails();
		if (CollectionUtils.isNotEmpty(competitiveExamDetails)) {
			List<CompetitiveExamDetail> competitiveExamDetailAll = new ArrayList<>(competitiveExamDetails.size());
			for (CompetitiveExamDetail competitiveExamDetail : competitiveExamDetails) {
				competitiveExamDetail.setPerson(person);
				competitiveExamDetailAll.add(competitiveExamDetail);
			}
			competitiveExamDetailService.updateAll(competitiveExamDetailAll);
		}

		// Identity rows are moved in the same way. A row already deleted on the applicant also
		// gets isDeletedByStudent set to true.
		Set<IdentityDetail> identityDetails = applicantPerson.getIdentityDetails();
		if (CollectionUtils.isNotEmpty(identityDetails)) {
			List<IdentityDetail> listIdentityDetail = new ArrayList<>(identityDetails.size());
			for (IdentityDetail identityDetail : identityDetails) {
				if (identityDetail.getIsDeleted()) {
					identityDetail.setIsDeletedByStudent(true);
				}
				identityDetail.setPerson(person);
				listIdentityDetail.add(identityDetail);
			}
			identityDetailsService.updateAll(listIdentityDetail);
		}

		// Each language becomes a new StudentLanguage with its exam type, date and overall score.
		// Attached files are duplicated under studentLanguage/languageDocument, and URL entries
		// are copied as plain name, path and dates.
		Set<ApplicantLanguage> applicantLanguage = applicantPerson.getApplicantLanguage();
		if (CollectionUtils.isNotEmpty(applicantLanguage)) {
			List<StudentLanguage> studentLanguageDetailList = new ArrayList<>(applicantLanguage.size());
			for (ApplicantLanguage applicantLanguageDetail : applicantLanguage) {
				StudentLanguage studentLanguage = new StudentLanguage();
				studentLanguage.setLanguage(applicantLanguageDetail.getLanguage());
				studentLanguage.setIsPrimaryLanguage(applicantLanguageDetail.getIsPrimaryLanguage());
				studentLanguage.setYearOfEducation(applicantLanguageDetail.getYearOfEducation());
				
				//Mapping for Language Certificate
				studentLanguage.setLanguageExamType(applicantLanguageDetail.getLanguageExamType());
				studentLanguage.setLanguage(applicantLanguageDetail.getLanguage());
				studentLanguage.setOtherLanguageExamType(applicantLanguageDetail.getOtherLanguageExamType());
				studentLanguage.setLanguageExamDate(applicantLanguageDetail.getLanguageExamDate());
				studentLanguage.setOverAllScore(applicantLanguageDetail.getOverAllScore());
				
				studentLanguage.setPerson(person);	
					Set<LanguageDocument> languageDocuments = new HashSet<LanguageDocument>(0);
					// Each Document here is a stub holding only the id of the duplicate that
					// mapDocumentCommon created.
					for(ApplicantDetailsDocument applicantDetailsDocument :applicantLanguageDetail.getLanguageDocument()) {
						Document document = new Document();
						LanguageDocument studentLanguageDocument = new LanguageDocument();
						studentLanguageDocument.setStudentLanguage(studentLanguage);
						document.setId(mapDocumentCommon(applicantDetailsDocument.getDocument(),"studentLanguage","languageDocument"));
						studentLanguageDocument.setDocument(document);
						languageDocuments.add(studentLanguageDocument);
					}
					Set<LanguageDocumentUrl> languageDocumentUrlDocumentList = new HashSet<LanguageDocumentUrl>(0);
					for(ApplicantDetailsUrl applicantDetailsUrl :applicantLanguageDetail.getLanguageDocumentUrl()) {
						LanguageDocumentUrl languageDocumentUrl = new LanguageDocumentUrl();
						languageDocumentUrl.setStudentLanguage(studentLanguage);
						languageDocumentUrl.setDocumentName(applicantDetailsUrl.getName());
						languageDocumentUrl.setDocumentUrl(applicantDetailsUrl.getPath());
						languageDocumentUrl.setDocumentModiDate(applicantDetailsUrl.getDocumentModiDate());
						languageDocumentUrl.setLastUpdate(applicantDetailsUrl.getLastUpdate());
						languageDocumentUrlDocumentList.add(languageDocumentUrl);
					}
					//Mapping done
				studentLanguage.setLanguageDocument(languageDocuments);
				studentLanguage.setLanguageDocumentUrl(languageDocumentUrlDocumentList);
				
				studentLanguageDetailList.add(studentLanguage);
			}
			studentLanguagesService.createAll(studentLanguageDetailList);
		}

		// Each health record becomes a new StudentHealth. Its free-text fields are copied, and its
		// documents, URLs, conditions, medications, allergies and learning difficulties are
		// rebuilt as child sets owned by the new record.
		Set<ApplicantHealth> applicantHealth = applicantPerson.getApplicantHealth();
		if (CollectionUtils.isNotEmpty(applicantHealth)) {
			List<StudentHealth> studentHealthList = new ArrayList<>(applicantHealth.size());
			for (ApplicantHealth health : applicantHealth) {
				StudentHealth studentHealth = new StudentHealth();

				studentHealth.setPerson(person);
				studentHealth.setAuditId(health.getAuditId());
				studentHealth.setMedicalConditionOther(health.getMedicalConditionOther());
				studentHealth.setMedicationOther(health.getMedicationOther());
				studentHealth.setAllergiesOther(health.getAllergiesOther());
				studentHealth.setLearningDifficultiesOther(health.getLearningDifficultiesOther());

				Set<StudentHealthDocument> studentHealthDocumentSet = new HashSet<StudentHealthDocument>(0);
				for (ApplicantHealthDocument appHealthDoc : health.getApplicantHealthDocument()) {
					Document document = new Document();
					StudentHealthDocument healthDoc = new StudentHealthDocument();
					healthDoc.setStudentHealth(studentHealth);
					// Files are duplicated under studentHealth/studehtHealthDocument/ with a
					// random prefix on the file name.
					document.setId(mapDocumentCommon(appHealthDoc.getDocument(),"studentHealth","studehtHealthDocument"));
					healthDoc.setDocument(document);
					studentHealthDocumentSet.add(healthDoc);
				}
				Set<StudentHealthDocumentUrl> studentHealthDocUrlSet = new HashSet<StudentHealthDocumentUrl>(0);
				for (ApplicantHealthDocumentUrl applicantHealthDocUrl : health.getApplicantHealthDocumentUrl()) {
					StudentHealthDocumentUrl stdHealthDocUrl = new StudentHealthDocumentUrl();
					stdHealthDocUrl.setDocumentName(applicantHealthDocUrl.getDocumentName());
					stdHealthDocUrl.setDocumentUrl(applicantHealthDocUrl.getDocumentUrl());
					stdHealthDocUrl.setDocumentModiDate(applicantHealthDocUrl.getDocumentModiDate());
					stdHealthDocUrl.setStudentHealth(studentHealth);
					studentHealthDocUrlSet.add(stdHealthDocUrl);
				}
				Set<StudentHealthMedicalCondition> studentMedicalConditionSet = new HashSet<StudentHealthMedicalCondition>(
						0);
				for (ApplicantHealthMedicalCondition applicantHealthMedicalCondition : health.getMedicalConditions()) {
					StudentHealthMedicalCondition stdHealthMedicalCondition = new StudentHealthMedicalCondition();
					stdHealthMedicalCondition.setMedicalCondition(applicantHealthMedicalCondition.getMedicalCondition());
					stdHealthMedicalCondition.setStudentHealth(studentHealth);
					studentMedicalConditionSet.add(stdHealthMedicalCondition);
				}
				Set<StudentHealthMedication> studentHealthMedicationSet = new HashSet<StudentHealthMedication>(0);
				for (ApplicantHealthMedication applicantHealthMedication : health.getMedication()) {
					StudentHealthMedication stdHealthMedication = new StudentHealthMedication();
					stdHealthMedication.setMedication(applicantHealthMedication.getMedication());
					stdHealthMedication.setStudentHealth(studentHealth);
					studentHealthMedicationSet.add(stdHealthMedication);
				}
				Set<StudentHealthAllergies> studentHealthAllergiesSet = new HashSet<StudentHealthAllergies>(0);
				for (ApplicantHealthAllergies applicantHealthAllergies : health.getAllergies()) {
					StudentHealthAllergies studentHealthAllergies = new StudentHealthAllergies();
					studentHealthAllergies.setAllergies(applicantHealthAllergies.getAllergies());
					studentHealthAllergies.setStudentHealth(studentHealth);
					studentHealthAllergiesSet.add(studentHealthAllergies);
				}
				Set<StudentHealthLearningDifficulties> studentHealthLearningDifficultiesSet = new HashSet<StudentHealthLearningDifficulties>(
						0);
				for (ApplicantHealthLearningDifficulties applicantHealthLearningDifficulties : health
						.getLearningDifficulties()) {
					StudentHealthLearningDifficulties studentHealthLearningDifficulties = new StudentHealthLearningDifficulties();
					studentHealthLearningDifficulties.setLearningDifficulties(applicantHealthLearningDifficulties.getLearningDifficulties());
					studentHealthLearningDifficulties.setStudentHealth(studentHealth);
					studentHealthLearningDifficultiesSet.add(studentHealthLearningDifficulties);
				}

				studentHealth.setStudentHealthDocument(studentHealthDocumentSet);
				studentHealth.setStudentHealthDocumentUrl(studentHealthDocUrlSet);
				studentHealth.setMedicalConditions(studentMedicalConditionSet);
				studentHealth.setMedication(studentHealthMedicationSet);
				studentHealth.setAllergies(studentHealthAllergiesSet);
				studentHealth.setLearningDifficulties(studentHealthLearningDifficultiesSet);
				studentHealthList.add(studentHealth);
			}
			studentHealthService.createAll(studentHealthList);
		}

		// Program link records are copied one field at a time into new rows for the student Person
		// and saved with one createAll. The application and period-configuration references are
		// shared with the applicant rows, not copied.
		Set<SalesForceApplicantProgram> salesForceApplicantPrograms = applicantPerson.getSalesForceApplicantProgram();
		if (CollectionUtils.isNotEmpty(salesForceApplicantPrograms)) {
			List<SalesForceStudentProgram> salesForceStudentPrograms = new ArrayList<>(salesForceApplicantPrograms.size());
			for (SalesForceApplicantProgram salesForceApplicantProgram : salesForceApplicantPrograms) {
				SalesForceStudentProgram salesForceStudentProgram = new SalesForceStudentProgram();
				salesForceStudentProgram.setPerson(person);
				salesForceStudentProgram.setApplication(salesForceApplicantProgram.getApplication());
				salesForceStudentProgram.setCountryOfRecruitment(salesForceApplicantProgram.getCountryOfRecruitment());
				salesForceStudentProgram.setProgramBatchPeriodConfiguration(salesForceApplicantProgram.getProgramBatchPeriodConfiguration());
				salesForceStudentProgram.setSalesForceApplication(salesForceApplicantProgram.getSalesForceApplication());
				salesForceStudentProgram.setSalesForceStage(salesForceApplicantProgram.getSalesForceStage());
				salesForceStudentProgram.setVerticalArea(salesForceApplicantProgram.getVerticalArea());
				salesForceStudentProgram.setSubProgram1(salesForceApplicantProgram.getSubProgram1());
				salesForceStudentProgram.setSubProgram2(salesForceApplicantProgram.getSubProgram2());
				salesForceStudentProgram.setDeliveryMode(salesForceApplicantProgram.getDeliveryMode());
				salesForceStudentProgram.setArticulationAgreementNote(salesForceApplicantProgram.getArticulationAgreementNote());
				salesForceStudentProgram.setScholarshipName(salesForceApplicantProgram.getScholarshipName());
				salesForceStudentProgram.setAdmissionComments(salesForceApplicantProgram.getAdmissionComments());
				salesForceStudentProgram.setScholarshipDuration(salesForceApplicantProgram.getScholarshipDuration());
				salesForceStudentProgram.setIsLateArrival(salesForceApplicantProgram.getIsLateArrival());
				salesForceStudentProgram.setIsDirectEntry(salesForceApplicantProgram.getIsDirectEntry());
				salesForceStudentProgram.setIsTransferCase(salesForceApplicantProgram.getIsTransferCase());
				salesForceStudentProgram.setApplicantPortalContact(salesForceApplicantProgram.getApplicantPortalContact());
				salesForceStudentProgram.setEcCommissionAccount(salesForceApplicantProgram.getEcCommissionAccount());
				salesForceStudentProgram.setApplicationOwner(salesForceApplicantProgram.getApplicationOwner());
				salesForceStudentProgram.setSommetProgramID(salesForceApplicantProgram.getSommetProgramID());			
				salesForceStudentPrograms.add(salesForceStudentProgram);
			}
			salesForceStudentProgramService.createAll(salesForceStudentPrograms);
		}
		
	    // Passports become new StudentPassportDetail rows. Files are duplicated by
	    // mapDocumentForStudent, and URL entries keep their name, path and submission date.
	    Set<ApplicantPassportDetail> applicantPassportDetails = applicantPerson.getApplicantPassportDetails();
	    if (CollectionUtils.isNotEmpty(applicantPassportDetails)) {
			List<StudentPassportDetail> studentPassportDetailList = new ArrayList<>(applicantPassportDetails.size());
			for (ApplicantPassportDetail applicantPassportDetail : applicantPassportDetails) {
				StudentPassportDetail studentPassportDetail = new StudentPassportDetail();
				studentPassportDetail.setPerson(person);
				studentPassportDetail.setCountryOfIssue(applicantPassportDetail.getCountryOfIssue());
				studentPassportDetail.setPassportNumber(applicantPassportDetail.getPassportNumber());
				studentPassportDetail.setPassportName(applicantPassportDetail.getPassportName());
				studentPassportDetail.setPassportExpirationDate(applicantPassportDetail.getPassportExpirationDate());
				studentPassportDetail.setFileModifiedDate(applicantPassportDetail.getFileModifiedDate());
				studentPassportDetail.setIsPrimary(applicantPassportDetail.getIsPrimary());
				
				Set<StudentPassportDetailDocument> copyOfPassportss = new HashSet<StudentPassportDetailDocument>(0);
				for(ApplicantDetailsDocument applicantDetailsDocument :applicantPassportDetail.getCopyOfPassports()) {
					Document document = new Document();
					StudentPassportDetailDocument studentPassportDetailDocument = new StudentPassportDetailDocument();
					studentPassportDetailDocument.setStudentPassportDetail(studentPassportDetail);
					document.setId(mapDocumentForStudent(applicantDetailsDocument.getDocument()));
					studentPassportDetailDocument.setDocument(document);
					copyOfPassportss.add(studentPassportDetailDocument);
				}
				Set<StudentPassportDetailUrlDocument> studentPassportDetailUrlDocumentList = new HashSet<StudentPassportDetailUrlDocument>(0);
				for(ApplicantDetailsUrl applicantDetailsUrl1 :applicantPassportDetail.getCopyOfPassportUrls()) {
					StudentPassportDetailUrlDocument studentPassportDetailUrlDocument = new StudentPassportDetailUrlDocument();
					studentPassportDetailUrlDocument.setName(applicantDetailsUrl1.getName());
					studentPassportDetailUrlDocument.setStudentPassportDetail(studentPassportDetail);
					studentPassportDetailUrlDocument.setPath(applicantDetailsUrl1.getPath());
					studentPassportDetailUrlDocument.setSubmissionDate(applicantDetailsUrl1.getSubmissionDate());
					studentPassportDetailUrlDocumentList.add(studentPassportDetailUrlDocument);
				}
				studentPassportDetail.setCopyOfPassports(copyOfPassportss);
				studentPassportDetail.setCopyOfPassportUrls(studentPassportDetailUrlDocumentList);
				studentPassportDetailList.add(studentPassportDetail);
			}
			studentPassportDetailService.updateAll(studentPassportDetailList);
		}
	    
	    // Insurance details copy every field listed, including validity dates, company, policy
	    // number and card receipt.
	    Set<ApplicantInsuranceDetail> applicantInsuranceDetails = applicantPerson.getApplicantInsuranceDetails();
	    if (CollectionUtils.isNotEmpty(applicantInsuranceDetails)) {
	    	List<StudentInsuranceDetail> studentInsuranceDetailList = new ArrayList<>(applicantInsuranceDetails.size());
	    	for (ApplicantInsuranceDetail applicantInsuranceDetail : applicantInsuranceDetails) {
	    		StudentInsuranceDetail studentInsuranceDetail = new StudentInsuranceDetail();
	    		studentInsuranceDetail.setPerson(person);
	    		studentInsuranceDetail.setHealthInsuranceConfirmed(applicantInsuranceDetail.getHealthInsuranceConfirmed());
	    		studentInsuranceDetail.setSchoolInsuranceType(applicantInsuranceDetail.getSchoolInsuranceType());
	    		studentInsuranceDetail.setValidFrom(applicantInsuranceDetail.getValidFrom());
	    		studentInsuranceDetail.setValidTo(applicantInsuranceDetail.getValidTo());
	    		studentInsuranceDetail.setNameOfInsuranceCompany(applicantInsuranceDetail.getNameOfInsuranceCompany());
	    		studentInsuranceDetail.setPolicyNumber(applicantInsuranceDetail.getPolicyNumber());
	    		studentInsuranceDetail.setSchoolInsuranceCardReceived(applicantInsuranceDetail.getSchoolInsuranceCardReceived());
	    		studentInsuranceDetail.setReceivedDate(applicantInsuranceDetail.getReceivedDate());
	    		studentInsuranceDetail.setRemarks(applicantInsuranceDetail.getRemarks());
	    		studentInsuranceDetail.setAuditId(applicantInsuranceDetail.getAuditId());
	    		
	    		Set<StudentInsuranceDocument> studentInsuranceDocuments = new HashSet<StudentInsuranceDocument>(0);
	    		for(ApplicantInsuranceDocument applicantInsuranceDocument : applicantInsuranceDetail.getApplicantInsuranceDocument()) {
	    			Document document = new Document();
	    			StudentInsuranceDocument studentInsuranceDocument = new StudentInsuranceDocument();
	    			studentInsuranceDocument.setStudentInsuranceDetail(studentInsuranceDetail);
	    			// Files are duplicated under studentInsurance/studentInsuranceDocument/
	    			// keeping the plain file name, with no random prefix.
	    			document.setId(mapInsuranceDocumentForStudent(applicantInsuranceDocument.getDocument()));
	    			studentInsuranceDocument.setDocument(document);
	    			studentInsuranceDocuments.add(studentInsuranceDocument);
	    		}
	    		Set<StudentInsuranceDocumentUrl> studentInsuranceDocumentUrlList = new HashSet<StudentInsuranceDocumentUrl>(0);
	    		for(ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl : applicantInsuranceDetail.getApplicantInsuranceDocumentUrl()) {
	    			StudentInsuranceDocumentUrl studentInsuranceDocumentUrl = new StudentInsuranceDocumentUrl();
	    			studentInsuranceDocumentUrl.setDocumentName(applicantInsuranceDocumentUrl.getDocumentName());
	    			studentInsuranceDocumentUrl.setDocumentUrl(applicantInsuranceDocumentUrl.getDocumentUrl());
	    			studentInsuranceDocumentUrl.setDocumentModiDate(applicantInsuranceDocumentUrl.getDocumentModiDate());
	    			studentInsuranceDocumentUrl.setStudentInsuranceDetail(studentInsuranceDetail);
	    			studentInsuranceDocumentUrlList.add(studentInsuranceDocumentUrl);
	    		}
	    		studentInsuranceDetail.setStudentInsuranceDocument(studentInsuranceDocuments);
	    		studentInsuranceDetail.setStudentInsuranceDocumentUrl(studentInsuranceDocumentUrlList);
	    		studentInsuranceDetailList.add(studentInsuranceDetail);
			}
	    	studentInsuranceDetailService.updateAll(studentInsuranceDetailList);
	    }
	    
	    // Permits become new PermitDetail rows carrying dates, authority submission data and the
	    // primary flag.
	    Set<ApplicantPermitDetail> applicantPermitDetails = applicantPerson.getApplicantPermitDetails();
	    if (CollectionUtils.isNotEmpty(applicantPermitDetails)) {
	    	List<PermitDetail> permitDetails = new ArrayList<>(applicantPermitDetails.size());
	    	for (ApplicantPermitDetail applicantPermitDetail : applicantPermitDetails) {
	    		PermitDetail permitDetail = new PermitDetail();
	    		permitDetail.setPerson(person);
	    		permitDetail.setPermitType(applicantPermitDetail.getPermitType());
	    		permitDetail.setCantonOfIssue(applicantPermitDetail.getCantonOfIssue());
	    		permitDetail.setCountryOfIssue(applicantPermitDetail.getCountryOfIssue());
	    		permitDetail.setIsPermitWithFamily(applicantPermitDetail.getIsPermitWithFamily());
	    		permitDetail.setPermitStartDate(applicantPermitDetail.getPermitStartDate());
	    		permitDetail.setPermitExpirationDate(applicantPermitDetail.getPermitExpirationDate());
	    		permitDetail.setPermitCancellationDate(applicantPermitDetail.getPermitCancellationDate());
	    		permitDetail.setDateOfDepartureAnnouncement(applicantPermitDetail.getDateOfDepartureAnnouncement());
	    		permitDetail.setReasonForPermitCancellation(applicantPermitDetail.getReasonForPermitCancellation());
	    		permitDetail.setDateSubmittedToAuthorities(applicantPermitDetail.getDateSubmittedToAuthorities());
	    		permitDetail.setMethodOfSubmission(applicantPermitDetail.getMethodOfSubmission());
	    		permitDetail.setDateIssued(applicantPermitDetail.getDateIssued());
	    		permitDetail.setDateCollected(applicantPermitDetail.getDateCollected());
	    		permitDetail.setIsPrimary(applicantPermitDetail.getIsPrimary());
	    		
	    		Set<PermitDetailDocument> permitDetailDocuments = new HashSet<PermitDetailDocument>(0);
	    		for(ApplicantPermitDetailDocument applicantPermitDetailDocument : applicantPermitDetail.getPermitDetailDocuments()) {
					Document document = new Document();
					PermitDetailDocument permitDetailDocument = new PermitDetailDocument();
					permitDetailDocument.setPermitDetail(permitDetail);
					// Permit files are duplicated under studentPermit/studentPermitDocument/
					// keeping the plain file name.
					document.setId(mapDocumentForPermit(applicantPermitDetailDocument.getDocument()));
					permitDetailDocument.setDocument(document);
					permitDetailDocuments.add(permitDetailDocument);
				}
	    		Set<PermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<PermitDetailUrlDocument>(0);
	    		for(ApplicantPermitDetailUrlDocument applicantPermitDetailUrlDocument : applicantPermitDetail.getPermitDetailUrlDocuments()) {
	    			PermitDetailUrlDocument permitDetailUrlDocument = new PermitDetailUrlDocument();
	    			permitDetailUrlDocument.setName(applicantPermitDetailUrlDocument.getName());
	    			permitDetailUrlDocument.setPath(applicantPermitDetailUrlDocument.getPath());
	    			permitDetailUrlDocument.setSubmissionDate(applicantPermitDetailUrlDocument.getSubmissionDate());
	    			permitDetailUrlDocument.setPermitDetail(permitDetail);
	    			permitDetailUrlDocuments.add(permitDetailUrlDocument);
	    		}
	    		permitDetail.setPermitDetailDocuments(permitDetailDocuments);
	    		permitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
	    		permitDetails.add(permitDetail);
	    	}
	    	permitDetailService.updateAll(permitDetails);
	    }
		
		Set<ApplicantVisa> applicantVisa = applicantPerson.getApplicantVisa();
		if (CollectionUtils.isNotEmpty(applicantVisa)) {
			List<StudentVisa> studentVisaDetailList = new ArrayList<StudentVisa>(applicantVisa.size());
			for (ApplicantVisa applicantVisaDetail : applicantVisa) {
				// The person is cleared on the WS copy before it is mapped to StudentVisa, so the
				// applicant link does not reach the new visa before the student Person is set.
				WSApplicantVisa wsApplicantVisa=mapper.map(applicantVisaDetail, WSApplicantVisa.class);
				wsApplicantVisa.setPerson(null);
				StudentVisa studentVisa = mapper.map(wsApplicantVisa, StudentVisa.class);
				studentVisa.setPerson(person);	

				Set<StudentVisaDocument> studentVisaDocuments = new HashSet<StudentVisaDocument>(0);
				for(ApplicantVisaDocument applicantVisaDocument :applicantVisaDetail.getStudentVisaDocument()) {
					Document document = new Document();
					StudentVisaDocument studentvisaDocument = new StudentVisaDocument();
					studentvisaDocument.setStudentVisa(studentVisa);
					// Visa files are duplicated under studentVisa/studentVisaDocument/ keeping the
					// plain file name.
					document.setId(mapDocumentForVisaStudent(applicantVisaDocument.getDocument()));
					studentvisaDocument.setDocument(document);
					studentVisaDocuments.add(studentvisaDocument);
				}
				Set<StudentVisaDocumentUrl> studentVisaUrlDocumentList = new HashSet<StudentVisaDocumentUrl>(0);
				for(ApplicantVisaDocumentUrl applicantVisaUrl :applicantVisaDetail.getStudentVisaDocumentUrl()) {
					StudentVisaDocumentUrl studentUrlDocument = new StudentVisaDocumentUrl();
					studentUrlDocument.setDocumentName(applicantVisaUrl.getDocumentName());
					studentUrlDocument.setSubmissionDate(applicantVisaUrl.getSubmissionDate());
					studentUrlDocument.setStudentVisa(studentVisa);
					studentUrlDocument.setDocumentUrl(applicantVisaUrl.getDocumentUrl());
					studentUrlDocument.setLastUpdate(applicantVisaUrl.getLastUpdate());
					studentVisaUrlDocumentList.add(studentUrlDocument);
				}
				studentVisa.setStudentVisaDocument(studentVisaDocuments);	
				studentVisa.setStudentVisaDocumentUrl(studentVisaUrlDocumentList);
				studentVisaDetailList.add(studentVisa);
			}
			studentVisaService.updateAll(studentVisaDetailList);
		}
		

		// Education history details become new rows with graduation date, highest qualification
		// and institutions. Graduation files are duplicated under
		// studentEducationHistoryDetail/graduationDocument with a random prefix.
		Set<ApplicantEducationHistoryDetail> applicantEducationHistoryDetail = applicantPerson.getApplicantEducationHistoryDetail();
		if (CollectionUtils.isNotEmpty(applicantEducationHistoryDetail)) {
			List<StudentEducationHistoryDetail> studentEducationHistoryDetailList = new ArrayList<StudentEducationHistoryDetail>(applicantEducationHistoryDetail.size());
			for (ApplicantEducationHistoryDetail applicantEducationHistoryDetailS : applicantEducationHistoryDetail) {
				StudentEducationHistoryDetail studentEducationHistoryDetail = new StudentEducationHistoryDetail();
				studentEducationHistoryDetail.setGraduationDate(applicantEducationHistoryDetailS.getGraduationDate());
				studentEducationHistoryDetail.setHighestQualification(applicantEducationHistoryDetailS.getHighestQualification());
				studentEducationHistoryDetail.setNameOfInstitutionsAttended(applicantEducationHistoryDetailS.getNameOfInstitutionsAttended());
				studentEducationHistoryDetail.setPerson(person);
					Set<StudentEducationHistoryDetailDocument> studentEducationHistoryDetailDocument = new HashSet<StudentEducationHistoryDetailDocument>(0);
					for(ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocument :applicantEducationHistoryDetailS.getGraduationDocument()) {
						Document document = new Document();
						StudentEducationHistoryDetailDocument studentEducationHistoryDetailDoc = new StudentEducationHistoryDetailDocument();
						studentEducationHistoryDetailDoc.setStudentEducationHistoryDetail(studentEducationHistoryDetail);
						document.setId(mapDocumentCommon(applicantEducationHistoryDetailDocument.getDocument(),"studentEducationHistoryDetail","graduationDocument"));
						studentEducationHistoryDetailDoc.setDocument(document);
						studentEducationHistoryDetailDocument.add(studentEducationHistoryDetailDoc);
					}
					Set<StudentEducationHistoryDetailUrl> studentEducationHistoryDetailUrlList = new HashSet<StudentEducationHistoryDetailUrl>(0);
					for(ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl :applicantEducationHistoryDetailS.getGraduationDocumentUrl()) {
						StudentEducationHistoryDetailUrl studentEducationHistoryDetailUrl = new StudentEducationHistoryDetailUrl();
						studentEducationHistoryDetailUrl.setName(applicantEducationHistoryDetailUrl.getName());
						studentEducationHistoryDetailUrl.setStudentEducationHistoryDetail(studentEducationHistoryDetail);
						studentEducationHistoryDetailUrl.setPath(applicantEducationHistoryDetailUrl.getPath());
						studentEducationHistoryDetailUrl.setLastUpdate(applicantEducationHistoryDetailUrl.getLastUpdate());
						studentEducationHistoryDetailUrlList.add(studentEducationHistoryDetailUrl);
					}
				studentEducationHistoryDetail.setGraduationDocument(studentEducationHistoryDetailDocument);
				studentEducationHistoryDetail.setGraduationDocumentUrl(studentEducationHistoryDetailUrlList);
				studentEducationHistoryDetailList.add(studentEducationHistoryDetail);
			}
			studentEducationHistoryDetailService.updateAll(studentEducationHistoryDetailList);
		}
		

		// Medical details, fee payers and church rows below are moved, not copied. The applicant
		// rows get the student Person and are saved back.
		Set<MedicalDetails> medicalDetailsSet = applicantPerson.getMedicalDetailsSet();
		if (CollectionUtils.isNotEmpty(medicalDetailsSet)) {
			List<MedicalDetails> medicalDetailsList = new ArrayList<>(medicalDetailsSet.size());
			for (MedicalDetails medicalDetails : medicalDetailsSet) {
				medicalDetails.setPerson(person);
				medicalDetailsList.add(medicalDetails);
			}
			medicalDetailsService.updateAll(medicalDetailsList);
		}

		Set<FeePayerDetail> feePayerDetailsSet = applicantPerson.getFeePayerDetailsSet();
		if (CollectionUtils.isNotEmpty(feePayerDetailsSet)) {
			List<FeePayerDetail> feePayerDetailList = new ArrayList<>(feePayerDetailsSet.size());
			for (FeePayerDetail feePayerDetail : feePayerDetailsSet) {
				feePayerDetail.setPerson(person);
				feePayerDetailList.add(feePayerDetail);
			}
			feePayerDetailService.updateAll(feePayerDetailList);
		}

		Set<ChurchInformation> churchInformationSet = applicantPerson.getChurchInformationSet();
		if (CollectionUtils.isNotEmpty(churchInformationSet)) {
			List<ChurchInformation> churchInformationList = new ArrayList<>(churchInformationSet.size());
			for (ChurchInformation churchInformation : churchInformationSet) {
				churchInformation.setPerson(person);
				churchInformationList.add(churchInformation);
				// Each church row is also saved on its own inside the loop, before the batch save
				// that follows.
				churchInformationService.update(churchInformation);
			}
			churchInformationService.updateAll(churchInformationList);
		}

		// Sections are read for the applicant person id and copied through
		// WSPostSchoolStudiesSection into new sections for the student Person. Each section is
		// created first, because its recommendations need the new section id.
		List<PostSchoolStudiesSection> postSchoolStudiesSectionsList = postSchoolStudiesSectionService.gridData(null,
				null, applicantPerson.getId());

		for (PostSchoolStudiesSection postSchoolStudiesSections : postSchoolStudiesSectionsList) {
			if(postSchoolStudiesSections != null ) {
				WSPostSchoolStudiesSection wsPostSchoolStudiesSection = mapper.map(postSchoolStudiesSections,WSPostSchoolStudiesSection.class);
			PostSchoolStudiesSection postSchoolStudiesSection = mapper.map(wsPostSchoolStudiesSection,PostSchoolStudiesSection.class);
			// workaround to avoid ID copy by Dozer
			postSchoolStudiesSection.setApplicantPerson(null);
			// The applicant link is cleared and the student Person set before creation, so the new
			// section belongs only to the student.
			postSchoolStudiesSection.setPersons(person);
			postSchoolStudiesSection.setId(null);
			Long postSchoolId = postSchoolStudiesSectionService.create(postSchoolStudiesSection);

			Set<PostSchoolStudiesRecommendation> postSchoolStudiesRecommendations = postSchoolStudiesSections.getPostSchoolStudiesRecommendation();
			PostSchoolStudiesSection postSchoolStudiesSectionId = null;
			ProgramBatchSeatConfiguration programBatchSeatConfigurationId = null;
			DropDown eligibilityRecommendationId = null;
			Program recommendedForId = null;
			Program program = null;
			PostSchoolStudiesRecommendation postSchoolStudiesRecommendationModel = null;

			for (PostSchoolStudiesRecommendation postSchoolStudiesRecommendation : postSchoolStudiesRecommendations) {
				// Every reference on a recommendation is an id-only stub. The seat-configuration
				// and eligibility stubs are attached even when their id stays null.
				postSchoolStudiesSectionId = new PostSchoolStudiesSection();
				eligibilityRecommendationId = new DropDown();
				recommendedForId = new Program();
				programBatchSeatConfigurationId = new ProgramBatchSeatConfiguration();
				postSchoolStudiesRecommendationModel = new PostSchoolStudiesRecommendation();

				postSchoolStudiesSectionId.setId(postSchoolId);

				if ((postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration()) != null
						&& (postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId()) != null) {
					programBatchSeatConfigurationId
							.setId(postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId());
				}
				if (postSchoolStudiesRecommendation.getEligibilityRecommendation() != null
						&& postSchoolStudiesRecommendation.getEligibilityRecommendation().getId() != null) {
					eligibilityRecommendationId
							.setId(postSchoolStudiesRecommendation.getEligibilityRecommendation().getId());
				}
				if (postSchoolStudiesRecommendation.getRecommendedFor() != null
						&& postSchoolStudiesRecommendation.getRecommendedFor().getId() != null) {
					recommendedForId.setId(postSchoolStudiesRecommendation.getRecommendedFor().getId());
				}
				postSchoolStudiesRecommendationModel.setPostSchoolStudiesSection(postSchoolStudiesSectionId);
				postSchoolStudiesRecommendationModel
						.setProgramBatchSeatConfiguration(programBatchSeatConfigurationId);
				postSchoolStudiesRecommendationModel.setEligibilityRecommendation(eligibilityRecommendationId);
				// Without a recommended program, both the program and the academy location are
				// null. With one, the program is loaded by id only to copy its academy location,
				// and the recommendation keeps the id-only stub.
				if (recommendedForId.getId() == null) {
					postSchoolStudiesRecommendationModel.setRecommendedFor(null);
					postSchoolStudiesRecommendationModel.setAcademyLocation(null);
				} else {
					program = new Program();
					program = programService.findById(recommendedForId.getId());
					postSchoolStudiesRecommendationModel.setAcademyLocation(program.getAcademyLocation());
					postSchoolStudiesRecommendationModel.setRecommendedFor(recommendedForId);
				}

				// Recommendations are created one at a time on this path. The automation variant
				// collects them for a single createAll.
				postSchoolStudiesRecommendationService.create(postSchoolStudiesRecommendationModel);

			}
			}
		}

		// Each entry is mapped with custom data through MappingUtil, and ids on it and on its
		// custom rows are cleared. The Student, not the Person, is set as owner, and the row is
		// saved with update.
		Set<ApplicantOtherInformation> otherInformations = applicantPerson.getOtherInformations();
		for (ApplicantOtherInformation otherInformation : otherInformations) {

			WSApplicantOtherInformation wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation,WSApplicantOtherInformation.class);
			StudentOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsOtherInformation,StudentOtherInformation.class);
			otherInfo.setId(null);
			if (otherInfo != null && otherInfo.getOtherInformationCustomData()!=null) {
				for (StudentOtherInformationCustomData cusData : otherInfo
						.getOtherInformationCustomData()) {
					cusData.setId(null);
				}
			}
			otherInfo.setStudent(student);
			otherInformationService.update(otherInfo);
		}
		 // Only eye colour, hair colour, height and weight are copied, and the update date is the
		 // applicant person's lastUpdate.
		 if(applicantPerson.getApplicantPhysicalCharacteristics() !=null) {
			WSApplicantPhysicalCharacteristics applPhysicalChar=mapper.map(applicantPerson.getApplicantPhysicalCharacteristics(), WSApplicantPhysicalCharacteristics.class);
			PhysicalCharacteristics studentPhysicalCharacteristics = new PhysicalCharacteristics();
			studentPhysicalCharacteristics.setEyeColor(applPhysicalChar.getEyeColor());
			studentPhysicalCharacteristics.setHairColor(applPhysicalChar.getHairColor());
			studentPhysicalCharacteristics.setHeight(applPhysicalChar.getHeight());
			studentPhysicalCharacteristics.setWeight(applPhysicalChar.getWeight());
			studentPhysicalCharacteristics.setUpdatedDate(applicantPerson.getLastUpdate());
			studentPhysicalCharacteristics.setPerson(person);
			physicalCharacteristicsService.create(studentPhysicalCharacteristics);
		} 

		// The applicant's economic information row, if any, is re-pointed to the student Person
		// and updated instead of copied.
		EconomicInformation economicInformation = economicInformationService.findByPersonId(null,
				applicantPerson.getId());
		if (economicInformation != null) {
			economicInformation.setPerson(person);
			economicInformationService.update(economicInformation);
		}

		// Each achievement is moved to the student Person and updated one at a time. The
		// automation variant saves them in one batch.
		List<NonAcademicAchievements> nonAcademicAchievementsList = nonAcademicAchievementsService.gridData(null, null,
				applicantPerson.getId());
		if (CollectionUtils.isNotEmpty(nonAcademicAchievementsList)) {
			for (NonAcademicAchievements nonAcademicAchievements : nonAcademicAchievementsList) {
				nonAcademicAchievements.setPerson(person);
				nonAcademicAchievementsService.update(nonAcademicAchievements);
			}
		}

		// Vaccination records are copied into new VaccinationInfo rows. Each attached document is
		// reloaded by id and duplicated through mapDocument, which reads the file under baseDir,
		// not tempDir.
		List<ApplicantVaccinationInfo> vaccinationInfo = applicantVaccinationInfoService
				.findAllByApplicantPersonId(applicantPerson.getId());

		// isEmpty is called directly on the service result, so that result has to be a list,
		// possibly empty, and not null.
		if (!vaccinationInfo.isEmpty()) {
			List<VaccinationInfo> studentVaccinationinfoSet = new ArrayList<>(vaccinationInfo.size());
			for (ApplicantVaccinationInfo applicantVaccinationInfo : vaccinationInfo) {
				WSApplicantVaccinationInfo wsApplicantVaccinationInfo = mapper.map(applicantVaccinationInfo,
						WSApplicantVaccinationInfo.class);
				// workaround to avoid ID copy by Dozer
				VaccinationInfo studentVaccinationInfo = mapper.map(wsApplicantVaccinationInfo,
						VaccinationInfo.class);
				// The id is cleared on the mapped entity itself instead of on the WS copy, then
				// the student Person is set as owner.
				studentVaccinationInfo.setId(null);
				studentVaccinationInfo.setPerson(person);

				// create a document data
				Set<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocuments = applicantVaccinationInfo
						.getApplicantVaccinationInfoDocuments();
				// The applicant's document set must be non-null here. An empty set leaves the new
				// record with no document links.
				if (!applicantVaccinationInfoDocuments.isEmpty()) {
					Set<VaccinationInfoDocument> vaccinationInfoDocuments = new HashSet<>();
					VaccinationInfoDocument vaccinationInfoDocument = null;
					for (ApplicantVaccinationInfoDocument vaccinationDoc : applicantVaccinationInfoDocuments) {
						vaccinationInfoDocument = new VaccinationInfoDocument();
						// Each source document is fetched by its own id, giving one service call
						// per attached document.
						Document applicantDoc = documentService.findById(vaccinationDoc.getDocument().getId());
						Document studentDoc = new Document();
						// set copied content to student doc
						studentDoc.setId(mapDocument(applicantDoc));
						vaccinationInfoDocument.setDocument(studentDoc);
						vaccinationInfoDocument.setVaccinationInfo(studentVaccinationInfo);
						vaccinationInfoDocuments.add(vaccinationInfoDocument);
					}
					studentVaccinationInfo.setVaccinationInfoDocuments(vaccinationInfoDocuments);
				}
				studentVaccinationinfoSet.add(studentVaccinationInfo);
			}
			// All copied vaccination records, with their document links, are created together in
			// one batch.
			vaccinationInfoService.createAll(studentVaccinationinfoSet);
		}
		
	}
	
	/**
	 * Automation-job variant of addStudentMorePersonDetails. It uses the supplied Application and
	 * reloads by id only when isForImportUtility is true. It saves several groups in batches and
	 * differs in what it copies: admission conditions are filtered by program, identity rows get
	 * no isDeletedByStudent flag, insurance copies fewer fields and visa URLs carry no submission
	 * date.
	 */
	public void addStudentMorePersonDetailsForAutomationJob(Long applicationId, Long studentId, Student student,
			boolean isForImportUtility, Long applicationProgramId, Application applicationObj) {
		Application application = null;
		ApplicantPerson applicantPerson = null;
		Person person = null;
		if (isForImportUtility) {
			application = applicationService.findApplicantPersonDetailsImportUtilty(applicationId);
		} else {
			application = applicationObj;
		}
		applicantPerson = application.getPerson();
		person = student.getPerson();

		Set<AdmissionConditionDetail> admissionConditionDetail = applicantPerson.getAdmissionConditionDetail();
		
		// Only condition details whose admission details belong to applicationProgramId and are
		// marked latest are copied, through WSAdmissionConditionDetail with the id cleared. For
		// example, with rows for programs 7 and 9 and an applicationProgramId of 7, only the
		// latest rows of program 7 are kept.
		for (AdmissionConditionDetail applicantPersonConditionDetail : admissionConditionDetail) {
			if (applicantPersonConditionDetail.getApplicationProgramAdmissionDetails().getApplicationProgram() != null
					&& Objects.equals(applicantPersonConditionDetail.getApplicationProgramAdmissionDetails().getApplicationProgram().getId(), applicationProgramId)
					&& applicantPersonConditionDetail.getApplicationProgramAdmissionDetails().getIsLatest().equals(Boolean.TRUE)) {
				WSAdmissionConditionDetail personConditionDetail = mapper.map(applicantPersonConditionDetail,
						WSAdmissionConditionDetail.class);
				personConditionDetail.setId(null);
				StudentProgramWiseContitionDetail studentProgramWiseContitionDetails = mapper.map(personConditionDetail,
						StudentProgramWiseContitionDetail.class);
				studentProgramWiseContitionDetails.setPerson(person);

				// Matching conditions are appended to the Person's collection, and no save call is
				// made for them here.
				person.getStudentProgramWiseContitionDetail().add(studentProgramWiseContitionDetails);
			}
		}

		Set<CompetitiveExamDetail> competitiveExamDetails = applicantPerson.getCompetitiveExamDetails();
		if (CollectionUtils.isNotEmpty(competitiveExamDetails)) {
			List<CompetitiveExamDetail> competitiveExamDetailAll = new ArrayList<>(competitiveExamDetails.size());
			for (CompetitiveExamDetail competitiveExamDetail : competitiveExamDetails) {
				competitiveExamDetail.setPerson(person);
				competitiveExamDetailAll.add(competitiveExamDetail);
			}
			competitiveExamDetailService.updateAll(competitiveExamDetailAll);
		}

		// Identity rows are moved to the student Person as they are. Unlike the regular phase, a
		// deleted row gets no isDeletedByStudent flag.
		Set<IdentityDetail> identityDetails = applicantPerson.getIdentityDetails();
		if (CollectionUtils.isNotEmpty(identityDetails)) {
			List<IdentityDetail> listIdentityDetail = new ArrayList<IdentityDetail>(identityDetails.size());
			for (IdentityDetail identityDetail : identityDetails) {
				identityDetail.setPerson(person);
				listIdentityDetail.add(identityDetail);
			}
			identityDetailsService.updateAll(listIdentityDetail);
		}

		Set<ApplicantLanguage> applicantLanguage = applicantPerson.getApplicantLanguage();
		if (CollectionUtils.isNotEmpty(applicantLanguage)) {
			List<StudentLanguage> studentLanguageDetailList = new ArrayList<>(applicantLanguage.size());
			for (ApplicantLanguage applicantLanguageDetail : applicantLanguage) {
				StudentLanguage studentLanguage = new StudentLanguage();
				studentLanguage.setLanguage(applicantLanguageDetail.getLanguage());
				studentLanguage.setIsPrimaryLanguage(applicantLanguageDetail.getIsPrimaryLanguage());
				studentLanguage.setYearOfEducation(applicantLanguageDetail.getYearOfEducation());
				
				//Mapping for Language Certificate
				studentLanguage.setLanguageExamType(applicantLanguageDetail.getLanguageExamType());
				// Language rows are built in the same way as in the regular phase, with documents
				// duplicated under studentLanguage/languageDocument.
				studentLanguage.setLanguage(applicantLanguageDetail.getLanguage());
				studentLanguage.setOtherLanguageExamType(applicantLanguageDetail.getOtherLanguageExamType());
				studentLanguage.setLanguageExamDate(applicantLanguageDetail.getLanguageExamDate());
				studentLanguage.setOverAllScore(applicantLanguageDetail.getOverAllScore());
				
				studentLanguage.setPerson(person);	
					Set<LanguageDocument> languageDocuments = new HashSet<LanguageDocument>(0);
					for(ApplicantDetailsDocument applicantDetailsDocument :applicantLanguageDetail.getLanguageDocument()) {
						Document document = new Document();
						LanguageDocument studentLanguageDocument = new LanguageDocument();
						studentLanguageDocument.setStudentLanguage(studentLanguage);
						document.setId(mapDocumentCommon(applicantDetailsDocument.getDocument(),"studentLanguage","languageDocument"));
						studentLanguageDocument.setDocument(document);
						languageDocuments.add(studentLanguageDocument);
					}
					Set<LanguageDocumentUrl> languageDocumentUrlDocumentList = new HashSet<LanguageDocumentUrl>(0);
					for(ApplicantDetailsUrl applicantDetailsUrl :applicantLanguageDetail.getLanguageDocumentUrl()) {
						LanguageDocumentUrl languageDocumentUrl = new LanguageDocumentUrl();
						languageDocumentUrl.setStudentLanguage(studentLanguage);
						languageDocumentUrl.setDocumentName(applicantDetailsUrl.getName());
						languageDocumentUrl.setDocumentUrl(applicantDetailsUrl.getPath());
						languageDocumentUrl.setDocumentModiDate(applicantDetailsUrl.getDocumentModiDate());
						languageDocumentUrl.setLastUpdate(applicantDetailsUrl.getLastUpdate());
						languageDocumentUrlDocumentList.add(languageDocumentUrl);
					}
					//Mapping done
				studentLanguage.setLanguageDocument(languageDocuments);
				studentLanguage.setLanguageDocumentUrl(languageDocumentUrlDocumentList);
				studentLanguageDetailList.add(studentLanguage);
			}
			studentLanguagesService.createAll(studentLanguageDetailList);
		}

		// Health records are rebuilt in the same way as in the regular phase, and each child set
		// is owned by the new StudentHealth.
		Set<ApplicantHealth> applicantHealth = applicantPerson.getApplicantHealth();
		if (CollectionUtils.isNotEmpty(applicantHealth)) {
			List<StudentHealth> studentHealthList = new ArrayList<StudentHealth>(applicantHealth.size());
			for (ApplicantHealth health : applicantHealth) {
				StudentHealth studentHealth = new StudentHealth();
				
				studentHealth.setPerson(person);
				studentHealth.setAuditId(health.getAuditId());
				studentHealth.setMedicalConditionOther(health.getMedicalConditionOther());
				studentHealth.setMedicationOther(health.getMedicationOther());
				studentHealth.setAllergiesOther(health.getAllergiesOther());
				studentHealth.setLearningDifficultiesOther(health.getLearningDifficultiesOther());
				
				Set<StudentHealthDocument> studentHealthDocumentSet = new HashSet<StudentHealthDocument>(0);
					for(ApplicantHealthDocument appHealthDoc :health.getApplicantHealthDocument()) {
						Document document = new Document();
						StudentHealthDocument healthDoc = new StudentHealthDocument();
						healthDoc.setStudentHealth(studentHealth);
						document.setId(mapDocumentCommon(appHealthDoc.getDocument(),"studentHealth","studehtHealthDocument"));
						healthDoc.setDocument(document);
						studentHealthDocumentSet.add(healthDoc);
					}
				Set<StudentHealthDocumentUrl> studentHealthDocUrlSet = new HashSet<StudentHealthDocumentUrl>(0);	
					for(ApplicantHealthDocumentUrl applicantHealthDocUrl :health.getApplicantHealthDocumentUrl()) {
						StudentHealthDocumentUrl stdHealthDocUrl = new StudentHealthDocumentUrl();
						stdHealthDocUrl.setDocumentName(applicantHealthDocUrl.getDocumentName());
						stdHealthDocUrl.setDocumentModiDate(applicantHealthDocUrl.getDocumentModiDate());
						stdHealthDocUrl.setDocumentUrl(applicantHealthDocUrl.getDocumentUrl());
						stdHealthDocUrl.setStudentHealth(studentHealth);
						studentHealthDocUrlSet.add(stdHealthDocUrl);
					}
				Set<StudentHealthMedicalCondition> studentMedicalConditionSet = new HashSet<StudentHealthMedicalCondition>(0);
					for(ApplicantHealthMedicalCondition applicantHealthMedicalCondition :health.getMedicalConditions()) {
						StudentHealthMedicalCondition stdHealthMedicalCondition = new StudentHealthMedicalCondition();
						stdHealthMedicalCondition.setMedicalCondition(applicantHealthMedicalCondition.getMedicalCondition());
						stdHealthMedicalCondition.setStudentHealth(studentHealth);
						studentMedicalConditionSet.add(stdHealthMedicalCondition);
					}
				Set<StudentHealthMedication> studentHealthMedicationSet = new HashSet<StudentHealthMedication>(0);	
					for(ApplicantHealthMedication applicantHealthMedication :health.getMedication()) {
						StudentHealthMedication stdHealthMedication = new StudentHealthMedication();
						stdHealthMedication.setMedication(applicantHealthMedication.getMedication());
						stdHealthMedication.setStudentHealth(studentHealth);
						studentHealthMedicationSet.add(stdHealthMedication);
					}
				Set<StudentHealthAllergies> studentHealthAllergiesSet = new HashSet<StudentHealthAllergies>(0);	
					for(ApplicantHealthAllergies applicantHealthAllergies :health.getAllergies()) {
						StudentHealthAllergies studentHealthAllergies = new StudentHealthAllergies();
						studentHealthAllergies.setAllergies(applicantHealthAllergies.getAllergies());
						studentHealthAllergies.setStudentHealth(studentHealth);
						studentHealthAllergiesSet.add(studentHealthAllergies);
					}
				Set<StudentHealthLearningDifficulties> studentHealthLearningDifficultiesSet = new HashSet<StudentHealthLearningDifficulties>(0);
					for(ApplicantHealthLearningDifficulties applicantHealthLearningDifficulties :health.getLearningDifficulties()) {
						StudentHealthLearningDifficulties studentHealthLearningDifficulties = new StudentHealthLearningDifficulties();
						studentHealthLearningDifficulties.setLearningDifficulties(applicantHealthLearningDifficulties.getLearningDifficulties());
						studentHealthLearningDifficulties.setStudentHealth(studentHealth);
						studentHealthLearningDifficultiesSet.add(studentHealthLearningDifficulties);
					}
				
				studentHealth.setStudentHealthDocument(studentHealthDocumentSet);
				studentHealth.setStudentHealthDocumentUrl(studentHealthDocUrlSet);
				studentHealth.setMedicalConditions(studentMedicalConditionSet);
				studentHealth.setMedication(studentHealthMedicationSet);
				studentHealth.setAllergies(studentHealthAllergiesSet);
				studentHealth.setLearningDifficulties(studentHealthLearningDifficultiesSet);
				studentHealthList.add(studentHealth);
			}
			studentHealthService.createAll(studentHealthList);
		}

		// Program link records are copied into new rows and saved with one createAll, as in the
		// regular phase.
		Set<SalesForceApplicantProgram> salesForceApplicantPrograms = applicantPerson.getSalesForceApplicantProgram();
		if (CollectionUtils.isNotEmpty(salesForceApplicantPrograms)) {
			List<SalesForceStudentProgram> salesForceStudentPrograms = new ArrayList<>(salesForceApplicantPrograms.size());
			for (SalesForceApplicantProgram salesForceApplicantProgram : salesForceApplicantPrograms) {
				SalesForceStudentProgram salesForceStudentProgram = new SalesForceStudentProgram();
				salesForceStudentProgram.setPerson(person);
				salesForceStudentProgram.setApplication(salesForceApplicantProgram.getApplication());
				salesForceStudentProgram.setCountryOfRecruitment(salesForceApplicantProgram.getCountryOfRecruitment());
				salesForceStudentProgram.setProgramBatchPeriodConfiguration(salesForceApplicantProgram.getProgramBatchPeriodConfiguration());
				salesForceStudentProgram.setSalesForceApplication(salesForceApplicantProgram.getSalesForceApplication());
				salesForceStudentProgram.setSalesForceStage(salesForceApplicantProgram.getSalesForceStage());
				salesForceStudentProgram.setVerticalArea(salesForceApplicantProgram.getVerticalArea());
				salesForceStudentProgram.setSubProgram1(salesForceApplicantProgram.getSubProgram1());
				salesForceStudentProgram.setSubProgram2(salesForceApplicantProgram.getSubProgram2());
				salesForceStudentProgram.setDeliveryMode(salesForceApplicantProgram.getDeliveryMode());
				salesForceStudentProgram.setArticulationAgreementNote(salesForceApplicantProgram.getArticulationAgreementNote());
				salesForceStudentProgram.setScholarshipName(salesForceApplicantProgram.getScholarshipName());
				salesForceStudentProgram.setAdmissionComments(salesForceApplicantProgram.getAdmissionComments());
				salesForceStudentProgram.setScholarshipDuration(salesForceApplicantProgram.getScholarshipDuration());
				salesForceStudentProgram.setIsLateArrival(salesForceApplicantProgram.getIsLateArrival());
				salesForceStudentProgram.setIsDirectEntry(salesForceApplicantProgram.getIsDirectEntry());
				salesForceStudentProgram.setIsTransferCase(salesForceApplicantProgram.getIsTransferCase());
				salesForceStudentProgram.setApplicantPortalContact(salesForceApplicantProgram.getApplicantPortalContact());
				salesForceStudentProgram.setEcCommissionAccount(salesForceApplicantProgram.getEcCommissionAccount());
				salesForceStudentProgram.setApplicationOwner(salesForceApplicantProgram.getApplicationOwner());
				salesForceStudentProgram.setSommetProgramID(salesForceApplicantProgram.getSommetProgramID());
				
				salesForceStudentPrograms.add(salesForceStudentProgram);
			}
			salesForceStudentProgramService.createAll(salesForceStudentPrograms);
		}
		
	    // Passports are copied with documents duplicated through mapDocumentForStudent, as in the
	    // regular phase.
	    Set<ApplicantPassportDetail> applicantPassportDetails = applicantPerson.getApplicantPassportDetails();
	    if (CollectionUtils.isNotEmpty(applicantPassportDetails)) {
			List<StudentPassportDetail> studentPassportDetailList = new ArrayList<>(applicantPassportDetails.size());
			for (ApplicantPassportDetail applicantPassportDetail : applicantPassportDetails) {
				StudentPassportDetail studentPassportDetail = new StudentPassportDetail();
				studentPassportDetail.setPerson(person);
				studentPassportDetail.setCountryOfIssue(applicantPassportDetail.getCountryOfIssue());
				studentPassportDetail.setPassportNumber(applicantPassportDetail.getPassportNumber());
				studentPassportDetail.setPassportName(applicantPassportDetail.getPassportName());
				studentPassportDetail.setPassportExpirationDate(applicantPassportDetail.getPassportExpirationDate());
				studentPassportDetail.setFileModifiedDate(applicantPassportDetail.getFileModifiedDate());
				studentPassportDetail.setIsPrimary(applicantPassportDetail.getIsPrimary());
				
				Set<StudentPassportDetailDocument> copyOfPassportss = new HashSet<StudentPassportDetailDocument>(0);
				for(ApplicantDetailsDocument applicantDetailsDocument :applicantPassportDetail.getCopyOfPassports()) {
					Document document = new Document();
					StudentPassportDetailDocument studentPassportDetailDocument = new StudentPassportDetailDocument();
					studentPassportDetailDocument.setStudentPassportDetail(studentPassportDetail);
					document.setId(mapDocumentForStudent(applicantDetailsDocument.getDocument()));
					studentPassportDetailDocument.setDocument(document);
					copyOfPassportss.add(studentPassportDetailDocument);
				}
				Set<StudentPassportDetailUrlDocument> studentPassportDetailUrlDocumentList = new HashSet<StudentPassportDetailUrlDocument>(0);
				for(ApplicantDetailsUrl applicantDetailsUrl1 :applicantPassportDetail.getCopyOfPassportUrls()) {
					StudentPassportDetailUrlDocument studentPassportDetailUrlDocument = new StudentPassportDetailUrlDocument();
					studentPassportDetailUrlDocument.setName(applicantDetailsUrl1.getName());
					studentPassportDetailUrlDocument.setStudentPassportDetail(studentPassportDetail);
					studentPassportDetailUrlDocument.setPath(applicantDetailsUrl1.getPath());
					studentPassportDetailUrlDocument.setSubmissionDate(applicantDetailsUrl1.getSubmissionDate());
					studentPassportDetailUrlDocumentList.add(studentPassportDetailUrlDocument);
				}
				studentPassportDetail.setCopyOfPassports(copyOfPassportss);
				studentPassportDetail.setCopyOfPassportUrls(studentPassportDetailUrlDocumentList);
				studentPassportDetailList.add(studentPassportDetail);
			}
			studentPassportDetailService.updateAll(studentPassportDetailList);
		}
	    
	    // Only confirmation, insurance type and audit id are copied here. Validity dates, company,
	    // policy, card and remark fields are left unset on this path.
	    Set<ApplicantInsuranceDetail> applicantInsuranceDetails = applicantPerson.getApplicantInsuranceDetails();
	    if (CollectionUtils.isNotEmpty(applicantInsuranceDetails)) {
	    	List<StudentInsuranceDetail> studentInsuranceDetailList = new ArrayList<>(applicantInsuranceDetails.size());
	    	for (ApplicantInsuranceDetail applicantInsuranceDetail : applicantInsuranceDetails) {
	    		StudentInsuranceDetail studentInsuranceDetail = new StudentInsuranceDetail();
	    		studentInsuranceDetail.setPerson(person);
	    		studentInsuranceDetail.setHealthInsuranceConfirmed(applicantInsuranceDetail.getHealthInsuranceConfirmed());
	    		studentInsuranceDetail.setSchoolInsuranceType(applicantInsuranceDetail.getSchoolInsuranceType());
	    		studentInsuranceDetail.setAuditId(applicantInsuranceDetail.getAuditId());
	    		
	    		Set<StudentInsuranceDocument> studentInsuranceDocuments = new HashSet<StudentInsuranceDocument>(0);
	    		for(ApplicantInsuranceDocument applicantInsuranceDocument : applicantInsuranceDetail.getApplicantInsuranceDocument()) {
	    			Document document = new Document();
	    			StudentInsuranceDocument studentInsuranceDocument = new StudentInsuranceDocument();
	    			studentInsuranceDocument.setStudentInsuranceDetail(studentInsuranceDetail);
	    			document.setId(mapInsuranceDocumentForStudent(applicantInsuranceDocument.getDocument()));
	    			studentInsuranceDocument.setDocument(document);
	    			studentInsuranceDocuments.add(studentInsuranceDocument);
	    		}
	    		Set<StudentInsuranceDocumentUrl> studentInsuranceDocumentUrlList = new HashSet<StudentInsuranceDocumentUrl>(0);
	    		for(ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl : applicantInsuranceDetail.getApplicantInsuranceDocumentUrl()) {
	    			StudentInsuranceDocumentUrl studentInsuranceDocumentUrl = new StudentInsuranceDocumentUrl();
	    			studentInsuranceDocumentUrl.setDocumentName(applicantInsuranceDocumentUrl.getDocumentName());
	    			studentInsuranceDocumentUrl.setDocumentUrl(applicantInsuranceDocumentUrl.getDocumentUrl());
	    			studentInsuranceDocumentUrl.setDocumentModiDate(applicantInsuranceDocumentUrl.getDocumentModiDate());
	    			studentInsuranceDocumentUrl.setStudentInsuranceDetail(studentInsuranceDetail);
	    			studentInsuranceDocumentUrlList.add(studentInsuranceDocumentUrl);
	    		}
	    		studentInsuranceDetail.setStudentInsuranceDocument(studentInsuranceDocuments);
	    		studentInsuranceDetail.setStudentInsuranceDocumentUrl(studentInsuranceDocumentUrlList);
	    		studentInsuranceDetailList.add(studentInsuranceDetail);
			}
	    	studentInsuranceDetailService.updateAll(studentInsuranceDetailList);
	    }
	    
	    // Permits are copied with all their date and authority fields, and documents are
	    // duplicated under studentPermit/studentPermitDocument/.
	    Set<ApplicantPermitDetail> applicantPermitDetails = applicantPerson.getApplicantPermitDetails();
	    if (CollectionUtils.isNotEmpty(applicantPermitDetails)) {
	    	List<PermitDetail> permitDetails = new ArrayList<>(applicantPermitDetails.size());
	    	for (ApplicantPermitDetail applicantPermitDetail : applicantPermitDetails) {
	    		PermitDetail permitDetail = new PermitDetail();
	    		permitDetail.setPerson(person);
	    		permitDetail.setPermitType(applicantPermitDetail.getPermitType());
	    		permitDetail.setCantonOfIssue(applicantPermitDetail.getCantonOfIssue());
	    		permitDetail.setCountryOfIssue(applicantPermitDetail.getCountryOfIssue());
	    		permitDetail.setIsPermitWithFamily(applicantPermitDetail.getIsPermitWithFamily());
	    		permitDetail.setPermitStartDate(applicantPermitDetail.getPermitStartDate());
	    		permitDetail.setPermitExpirationDate(applicantPermitDetail.getPermitExpirationDate());
	    		permitDetail.setPermitCancellationDate(applicantPermitDetail.getPermitCancellationDate());
	    		permitDetail.setDateOfDepartureAnnouncement(applicantPermitDetail.getDateOfDepartureAnnouncement());
	    		permitDetail.setReasonForPermitCancellation(applicantPermitDetail.getReasonForPermitCancellation());
	    		permitDetail.setDateSubmittedToAuthorities(applicantPermitDetail.getDateSubmittedToAuthorities());
	    		permitDetail.setMethodOfSubmission(applicantPermitDetail.getMethodOfSubmission());
	    		permitDetail.setDateIssued(applicantPermitDetail.getDateIssued());
	    		permitDetail.setDateCollected(applicantPermitDetail.getDateCollected());
	    		permitDetail.setIsPrimary(applicantPermitDetail.getIsPrimary());
	    		
	    		Set<PermitDetailDocument> permitDetailDocuments = new HashSet<PermitDetailDocument>(0);
	    		for(ApplicantPermitDetailDocument applicantPermitDetailDocument : applicantPermitDetail.getPermitDetailDocuments()) {
					Document document = new Document();
					PermitDetailDocument permitDetailDocument = new PermitDetailDocument();
					permitDetailDocument.setPermitDetail(permitDetail);
					document.setId(mapDocumentForPermit(applicantPermitDetailDocument.getDocument()));
					permitDetailDocument.setDocument(document);
					permitDetailDocuments.add(permitDetailDocument);
				}
	    		Set<PermitDetailUrlDocument> permitDetailUrlDocuments = new HashSet<PermitDetailUrlDocument>(0);
	    		for(ApplicantPermitDetailUrlDocument applicantPermitDetailUrlDocument : applicantPermitDetail.getPermitDetailUrlDocuments()) {
	    			PermitDetailUrlDocument permitDetailUrlDocument = new PermitDetailUrlDocument();
	    			permitDetailUrlDocument.setName(applicantPermitDetailUrlDocument.getName());
	    			permitDetailUrlDocument.setPath(applicantPermitDetailUrlDocument.getPath());
	    			permitDetailUrlDocument.setSubmissionDate(applicantPermitDetailUrlDocument.getSubmissionDate());
	    			permitDetailUrlDocument.setPermitDetail(permitDetail);
	    			permitDetailUrlDocuments.add(permitDetailUrlDocument);
	    		}
	    		permitDetail.setPermitDetailDocuments(permitDetailDocuments);
	    		permitDetail.setPermitDetailUrlDocuments(permitDetailUrlDocuments);
	    		permitDetails.add(permitDetail);
	    	}
	    	permitDetailService.updateAll(permitDetails);
	    }
		
		// Visa records again drop the WS person before mapping, and the student Person is set
		// afterwards.
		Set<ApplicantVisa> applicantVisa = applicantPerson.getApplicantVisa();
		if (CollectionUtils.isNotEmpty(applicantVisa)) {
			List<StudentVisa> studentVisaDetailList = new ArrayList<StudentVisa>(applicantVisa.size());
			for (ApplicantVisa applicantVisaDetail : applicantVisa) {
				WSApplicantVisa wsApplicantVisa=mapper.map(applicantVisaDetail, WSApplicantVisa.class);
				wsApplicantVisa.setPerson(null);
				StudentVisa studentVisa = mapper.map(wsApplicantVisa, StudentVisa.class);
				studentVisa.setPerson(person);	

				Set<StudentVisaDocument> studentVisaDocuments = new HashSet<StudentVisaDocument>(0);
				for(ApplicantVisaDocument applicantVisaDocument :applicantVisaDetail.getStudentVisaDocument()) {
					Document document = new Document();
					StudentVisaDocument studentvisaDocument = new StudentVisaDocument();
					studentvisaDocument.setStudentVisa(studentVisa);
					document.setId(mapDocumentForVisaStudent(applicantVisaDocument.getDocument()));
					studentvisaDocument.setDocument(document);
					studentVisaDocuments.add(studentvisaDocument);
				}
				Set<StudentVisaDocumentUrl> studentVisaUrlDocumentList = new HashSet<StudentVisaDocumentUrl>(0);
				// URL entries on this path copy name, URL and last update, but not the submission
				// date.
				for(ApplicantVisaDocumentUrl applicantVisaUrl :applicantVisaDetail.getStudentVisaDocumentUrl()) {
					StudentVisaDocumentUrl studentUrlDocument = new StudentVisaDocumentUrl();
					studentUrlDocument.setDocumentName(applicantVisaUrl.getDocumentName());
					studentUrlDocument.setStudentVisa(studentVisa);
					studentUrlDocument.setDocumentUrl(applicantVisaUrl.getDocumentUrl());
					studentUrlDocument.setLastUpdate(applicantVisaUrl.getLastUpdate());
					studentVisaUrlDocumentList.add(studentUrlDocument);
				}
				studentVisa.setStudentVisaDocument(studentVisaDocuments);	
				studentVisa.setStudentVisaDocumentUrl(studentVisaUrlDocumentList);
				studentVisaDetailList.add(studentVisa);
			}
			studentVisaService.updateAll(studentVisaDetailList);
		}
		

		// Education history details are rebuilt as in the regular phase, with graduation files
		// duplicated through mapDocumentCommon.
		Set<ApplicantEducationHistoryDetail> applicantEducationHistoryDetail = applicantPerson.getApplicantEducationHistoryDetail();
		if (CollectionUtils.isNotEmpty(applicantEducationHistoryDetail)) {
			List<StudentEducationHistoryDetail> studentEducationHistoryDetailList = new ArrayList<StudentEducationHistoryDetail>(applicantEducationHistoryDetail.size());
			for (ApplicantEducationHistoryDetail applicantEducationHistoryDetailS : applicantEducationHistoryDetail) {
				StudentEducationHistoryDetail studentEducationHistoryDetail = new StudentEducationHistoryDetail();
				studentEducationHistoryDetail.setGraduationDate(applicantEducationHistoryDetailS.getGraduationDate());
				studentEducationHistoryDetail.setHighestQualification(applicantEducationHistoryDetailS.getHighestQualification());
				studentEducationHistoryDetail.setNameOfInstitutionsAttended(applicantEducationHistoryDetailS.getNameOfInstitutionsAttended());
				studentEducationHistoryDetail.setPerson(person);
					Set<StudentEducationHistoryDetailDocument> studentEducationHistoryDetailDocument = new HashSet<StudentEducationHistoryDetailDocument>(0);
					for(ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocument :applicantEducationHistoryDetailS.getGraduationDocument()) {
						Document document = new Document();
						StudentEducationHistoryDetailDocument studentEducationHistoryDetailDoc = new StudentEducationHistoryDetailDocument();
						studentEducationHistoryDetailDoc.setStudentEducationHistoryDetail(studentEducationHistoryDetail);
						document.setId(mapDocumentCommon(applicantEducationHistoryDetailDocument.getDocument(),"studentEducationHistoryDetail","graduationDocument"));
						studentEducationHistoryDetailDoc.setDocument(document);
						studentEducationHistoryDetailDocument.add(studentEducationHistoryDetailDoc);
					}
					Set<StudentEducationHistoryDetailUrl> studentEducationHistoryDetailUrlList = new HashSet<StudentEducationHistoryDetailUrl>(0);
					for(ApplicantEducationHistoryDetailUrl applicantEducationHistoryDetailUrl :applicantEducationHistoryDetailS.getGraduationDocumentUrl()) {
						StudentEducationHistoryDetailUrl studentEducationHistoryDetailUrl = new StudentEducationHistoryDetailUrl();
						studentEducationHistoryDetailUrl.setName(applicantEducationHistoryDetailUrl.getName());
						studentEducationHistoryDetailUrl.setStudentEducationHistoryDetail(studentEducationHistoryDetail);
						studentEducationHistoryDetailUrl.setPath(applicantEducationHistoryDetailUrl.getPath());
						studentEducationHistoryDetailUrl.setLastUpdate(applicantEducationHistoryDetailUrl.getLastUpdate());
						studentEducationHistoryDetailUrlList.add(studentEducationHistoryDetailUrl);
					}
				studentEducationHistoryDetail.setGraduationDocument(studentEducationHistoryDetailDocument);
				studentEducationHistoryDetail.setGraduationDocumentUrl(studentEducationHistoryDetailUrlList);
				studentEducationHistoryDetailList.add(studentEducationHistoryDetail);
			}
			studentEducationHistoryDetailService.updateAll(studentEducationHistoryDetailList);
		}
		

		// Medical details and fee payers are moved to the student Person and saved in batches.
		Set<MedicalDetails> medicalDetailsSet = applicantPerson.getMedicalDetailsSet();
		if (CollectionUtils.isNotEmpty(medicalDetailsSet)) {
			List<MedicalDetails> medicalDetailsList = new ArrayList<>(medicalDetailsSet.size());
			for (MedicalDetails medicalDetails : medicalDetailsSet) {
				medicalDetails.setPerson(person);
				medicalDetailsList.add(medicalDetails);
			}
			medicalDetailsService.updateAll(medicalDetailsList);
		}

		Set<FeePayerDetail> feePayerDetailsSet = applicantPerson.getFeePayerDetailsSet();
		if (CollectionUtils.isNotEmpty(feePayerDetailsSet)) {
			List<FeePayerDetail> feePayerDetailList = new ArrayList<>(feePayerDetailsSet.size());
			for (FeePayerDetail feePayerDetail : feePayerDetailsSet) {
				feePayerDetail.setPerson(person);
				feePayerDetailList.add(feePayerDetail);
			}
			feePayerDetailService.updateAll(feePayerDetailList);
		}

		// Church rows are moved and saved only once, through updateAll, with no save inside the
		// loop.
		Set<ChurchInformation> churchInformationSet = applicantPerson.getChurchInformationSet();
		if (CollectionUtils.isNotEmpty(churchInformationSet)) {
			List<ChurchInformation> churchInformationList = new ArrayList<>(churchInformationSet.size());
			for (ChurchInformation churchInformation : churchInformationSet) {
				churchInformation.setPerson(person);
				churchInformationList.add(churchInformation);
			}
			churchInformationService.updateAll(churchInformationList);
		}

		List<PostSchoolStudiesSection> postSchoolStudiesSectionsList = postSchoolStudiesSectionService.gridData(null,
				null, applicantPerson.getId());

		for (PostSchoolStudiesSection postSchoolStudiesSections : postSchoolStudiesSectionsList) {
			
			if(postSchoolStudiesSections != null ) {
				WSPostSchoolStudiesSection wsPostSchoolStudiesSection = mapper.map(postSchoolStudiesSections,WSPostSchoolStudiesSection.class);
			PostSchoolStudiesSection postSchoolStudiesSection = mapper.map(wsPostSchoolStudiesSection,PostSchoolStudiesSection.class);
			
			// workaround to avoid ID copy by Dozer
			postSchoolStudiesSection.setApplicantPerson(null);
			postSchoolStudiesSection.setPersons(person);
			postSchoolStudiesSection.setId(null);
			// The section is created first so that its returned id can be put on every
			// recommendation stub built below.
			Long postSchoolId = postSchoolStudiesSectionService.create(postSchoolStudiesSection);

			Set<PostSchoolStudiesRecommendation> postSchoolStudiesRecommendations = postSchoolStudiesSections.getPostSchoolStudiesRecommendation();
			PostSchoolStudiesSection postSchoolStudiesSectionId = null;
			ProgramBatchSeatConfiguration programBatchSeatConfigurationId = null;
			DropDown eligibilityRecommendationId = null;
			Program recommendedForId = null;
			Program program = null;
			PostSchoolStudiesRecommendation postSchoolStudiesRecommendationModel = null;
			// Recommendations for one section are gathered here and created with a single
			// createAll after the section itself.
			List<PostSchoolStudiesRecommendation> postSchoolStudiesRecommendationsList = new ArrayList<PostSchoolStudiesRecommendation>();
			for (PostSchoolStudiesRecommendation postSchoolStudiesRecommendation : postSchoolStudiesRecommendations) {
				postSchoolStudiesSectionId = new PostSchoolStudiesSection();
				eligibilityRecommendationId = new DropDown();
				recommendedForId = new Program();
				programBatchSeatConfigurationId = new ProgramBatchSeatConfiguration();
				postSchoolStudiesRecommendationModel = new PostSchoolStudiesRecommendation();

				postSchoolStudiesSectionId.setId(postSchoolId);

				if ((postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration()) != null
						&& (postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId()) != null) {
					programBatchSeatConfigurationId
							.setId(postSchoolStudiesRecommendation.getProgramBatchSeatConfiguration().getId());
				}
				if (postSchoolStudiesRecommendation.getEligibilityRecommendation() != null
						&& postSchoolStudiesRecommendation.getEligibilityRecommendation().getId() != null) {
					eligibilityRecommendationId
							.setId(postSchoolStudiesRecommendation.getEligibilityRecommendation().getId());
				}
				if (postSchoolStudiesRecommendation.getRecommendedFor() != null
						&& postSchoolStudiesRecommendation.getRecommendedFor().getId() != null) {
					recommendedForId.setId(postSchoolStudiesRecommendation.getRecommendedFor().getId());
				}
				postSchoolStudiesRecommendationModel.setPostSchoolStudiesSection(postSchoolStudiesSectionId);
				postSchoolStudiesRecommendationModel
						.setProgramBatchSeatConfiguration(programBatchSeatConfigurationId);
				postSchoolStudiesRecommendationModel.setEligibilityRecommendation(eligibilityRecommendationId);
				if (recommendedForId.getId() == null) {
					postSchoolStudiesRecommendationModel.setRecommendedFor(null);
					postSchoolStudiesRecommendationModel.setAcademyLocation(null);
				} else {
					program = new Program();
					program = programService.findById(recommendedForId.getId());
					postSchoolStudiesRecommendationModel.setAcademyLocation(program.getAcademyLocation());
					postSchoolStudiesRecommendationModel.setRecommendedFor(recommendedForId);
				}
				postSchoolStudiesRecommendationsList.add(postSchoolStudiesRecommendationModel);
			}
			postSchoolStudiesRecommendationService.createAll(postSchoolStudiesRecommendationsList);
			}
		}

		// Other-information entries are mapped with custom data as in the regular phase, but saved
		// in one updateAll. A null or empty set is skipped.
		Set<ApplicantOtherInformation> otherInformations = applicantPerson.getOtherInformations();
		if (CollectionUtils.isNotEmpty(otherInformations)) {
			ArrayList<StudentOtherInformation> otherInfoList = new ArrayList<>();
			for (ApplicantOtherInformation otherInformation : otherInformations) {

				WSApplicantOtherInformation wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation,WSApplicantOtherInformation.class);
				StudentOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsOtherInformation,StudentOtherInformation.class);
				otherInfo.setId(null);
				if (otherInfo != null && otherInfo.getOtherInformationCustomData()!=null) {
					for (StudentOtherInformationCustomData cusData : otherInfo.getOtherInformationCustomData()) {
						cusData.setId(null);
					}
				}
				otherInfo.setStudent(student);
				otherInfoList.add(otherInfo);
			}
			otherInformationService.updateAll(otherInfoList);
		}
		// Physical characteristics copy the same four values and take the applicant's lastUpdate
		// as the update date.
		if(applicantPerson.getApplicantPhysicalCharacteristics()!=null) {
			WSApplicantPhysicalCharacteristics applPhysicalChar=mapper.map(applicantPerson.getApplicantPhysicalCharacteristics(), WSApplicantPhysicalCharacteristics.class);
			PhysicalCharacteristics studentPhysicalCharacteristics = new PhysicalCharacteristics();
			studentPhysicalCharacteristics.setEyeColor(applPhysicalChar.getEyeColor());
			studentPhysicalCharacteristics.setHairColor(applPhysicalChar.getHairColor());
			studentPhysicalCharacteristics.setHeight(applPhysicalChar.getHeight());
			studentPhysicalCharacteristics.setWeight(applPhysicalChar.getWeight());
			studentPhysicalCharacteristics.setUpdatedDate(applicantPerson.getLastUpdate());
			studentPhysicalCharacteristics.setPerson(person);
			physicalCharacteristicsService.create(studentPhysicalCharacteristics);
		}
		

		// The economic information row is looked up by applicant person id, re-pointed to the
		// student Person and updated.
		EconomicInformation economicInformation = economicInformationService.findByPersonId(null,
				applicantPerson.getId());
		if (economicInformation != null) {
			economicInformation.setPerson(person);
			economicInformationService.update(economicInformation);
		}

		List<NonAcademicAchievements> nonAcademicAchievementsList = nonAcademicAchievementsService.gridData(null, null,
				applicantPerson.getId());
		// Achievements are moved to the student Person and saved in one updateAll instead of one
		// update per row.
		List<NonAcademicAchievements> academicList=new ArrayList<>();
		if (CollectionUtils.isNotEmpty(nonAcademicAchievementsList)) {
			for (NonAcademicAchievements nonAcademicAchievements : nonAcademicAchievementsList) {
				nonAcademicAchievements.setPerson(person);
				academicList.add(nonAcademicAchievements);
			}
			nonAcademicAchievementsService.updateAll(academicList);
		}

		List<ApplicantVaccinationInfo> vaccinationInfo = applicantVaccinationInfoService
				.findAllByApplicantPersonId(applicantPerson.getId());

		if (!vaccinationInfo.isEmpty()) {
			List<VaccinationInfo> studentVaccinationinfoSet = new ArrayList<>(vaccinationInfo.size());
			for (ApplicantVaccinationInfo applicantVaccinationInfo : vaccinationInfo) {
				WSApplicantVaccinationInfo wsApplicantVaccinationInfo = mapper.map(applicantVaccinationInfo,
						WSApplicantVaccinationInfo.class);
				// workaround to avoid ID copy by Dozer
				VaccinationInfo studentVaccinationInfo = mapper.map(wsApplicantVaccinationInfo,
						VaccinationInfo.class);
				studentVaccinationInfo.setId(null);
				studentVaccinationInfo.setPerson(person);

				// create a document data
				Set<ApplicantVaccinationInfoDocument> applicantVaccinationInfoDocuments = applicantVaccinationInfo
						.getApplicantVaccinationInfoDocuments();
				if (!applicantVaccinationInfoDocuments.isEmpty()) {
					Set<VaccinationInfoDocument> vaccinationInfoDocuments = new HashSet<>();
					VaccinationInfoDocument vaccinationInfoDocument = null;
					// Document ids are collected first and fetched in one findByIds call. The loop
					// then runs over the returned documents, so any id the service does not return
					// gets no copy.
					List<Long> documentIds = new ArrayList<>();
					for (ApplicantVaccinationInfoDocument vaccinationDoc : applicantVaccinationInfoDocuments) {
						documentIds.add(vaccinationDoc.getDocument().getId());
					} 
					List<Document> documentList = documentService.findByIds(documentIds);	
					for(Document doc : documentList) {
						vaccinationInfoDocument = new VaccinationInfoDocument();
						Document studentDoc = new Document();
						// set copied content to student doc
						studentDoc.setId(mapDocument(doc));
						vaccinationInfoDocument.setDocument(studentDoc);
						vaccinationInfoDocument.setVaccinationInfo(studentVaccinationInfo);
						vaccinationInfoDocuments.add(vaccinationInfoDocument);
						}
					studentVaccinationInfo.setVaccinationInfoDocuments(vaccinationInfoDocuments);
				}
				studentVaccinationinfoSet.add(studentVaccinationInfo);
			}
			// All copied vaccination records are created together with their document links.
			vaccinationInfoService.createAll(studentVaccinationinfoSet);
		}
	}

	/**
	 * Duplicates a Document row without copying its file. The round trip through WSDocument with
	 * the id cleared yields a new entity, and its content is read from baseDir joined with its
	 * path, for example baseDir, the separator and "vac/card.pdf". A null path skips the read, and
	 * the id from documentService.create is returned.
	 */
	private Long mapDocument(Document document) {
		WSDocument wsDocument = mapper.map(document, WSDocument.class);
		// workaround to avoid ID copy by Dozer
		wsDocument.setId(null);
		Document newDoc = mapper.map(wsDocument, Document.class);
		if (null != newDoc.getPath()) {
			byte[] content = fileHandler.read(baseDir + File.separatorChar + newDoc.getPath());
			newDoc.setContent(content);
		}
		return documentService.create(newDoc);
	}

	/**
	 * Duplicates a passport document under its own folder. The mapper round trip through
	 * WSDocument, with the id cleared, yields a new unsaved Document. The file is then copied
	 * inside tempDir, and the copy's bytes become its content. Worked example with '/' as
	 * separator: path "up/a1/scan.pdf" gives the current location tempDir + "/up/a1/scan.pdf" and
	 * the file name "scan.pdf". The new relative path is
	 * "studentPassport/studentPassportDocument/" followed by a random UUID, "_" and "scan.pdf",
	 * and the file is copied to that path under tempDir. The random prefix keeps two sources
	 * that share a file name on separate target paths. The returned value is the id
	 * that documentService.create gives the new row.
	 */
	private Long mapDocumentForStudent(Document document) {
		WSDocument wsDocument = mapper.map(document, WSDocument.class);
		// workaround to avoid ID copy by Dozer
		wsDocument.setId(null);
		Document newDoc = mapper.map(wsDocument, Document.class);
		if (null != newDoc.getPath()) {
			String newFileRelativeLocation = null;
			StringBuilder builder = new StringBuilder();
			builder.append("studentPassport").append(File.separatorChar);
			builder.append("studentPassportDocument").append(File.separatorChar);
			String currentFileLocation = tempDir + File.separatorChar + newDoc.getPath();
			// Pattern.quote makes split treat the system separator literally. Without it, a
			// backslash separator would act as a regex escape.
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			String[] splittedFileName = currentFileLocation.split(pattern);
			String fileName = splittedFileName[splittedFileName.length - 1];
			builder.append(UUID.randomUUID()).append('_').append(fileName);
			newFileRelativeLocation = builder.toString();
			String newFileAbsoluteLocation = tempDir + File.separatorChar + newFileRelativeLocation;
			fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
			newDoc.setPath(newFileRelativeLocation);
			// Content is read from the copy just made, not from the source, so the stored bytes
			// are those of the new file.
			byte[] content = fileHandler.read(tempDir + File.separatorChar + newDoc.getPath());
			newDoc.setContent(content);
		}
		return documentService.create(newDoc);
	}
	
	/**
	 * Same copy as mapDocumentForStudent, but under studentInsurance/studentInsuranceDocument/ and
	 * with no random prefix. For example, source path "up/p.pdf" becomes
	 * "studentInsurance/studentInsuranceDocument/p.pdf" under tempDir.
	 */
	private Long mapInsuranceDocumentForStudent(Document document) {
		WSDocument wsDocument = mapper.map(document, WSDocument.class);
		// workaround to avoid ID copy by Dozer
		wsDocument.setId(null);
		Document newDoc = mapper.map(wsDocument, Document.class);
		if (null != newDoc.getPath()) {
			String newFileRelativeLocation = null;
			StringBuilder builder = new StringBuilder();
			builder.append("studentInsurance").append(File.separatorChar);
			builder.append("studentInsuranceDocument").append(File.separatorChar);
			String currentFileLocation = tempDir + File.separatorChar + newDoc.getPath();
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			String[] splittedFileName = currentFileLocation.split(pattern);
			String fileName = splittedFileName[splittedFileName.length - 1];
			builder.append(fileName);
			newFileRelativeLocation = builder.toString();
			String newFileAbsoluteLocation = tempDir + File.separatorChar + newFileRelativeLocation;
			fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
			newDoc.setPath(newFileRelativeLocation);
			byte[] content = fileHandler.read(tempDir + File.separatorChar + newDoc.getPath());
			newDoc.setContent(content);
		}
		return documentService.create(newDoc);
	}
	
	/**
	 * Same copy as mapDocumentForStudent, but under studentVisa/studentVisaDocument/ and keeping
	 * the bare file name. For example, source path "up/v.png" becomes
	 * "studentVisa/studentVisaDocument/v.png" under tempDir.
	 */
	private Long mapDocumentForVisaStudent(Document document) {
		WSDocument wsDocument = mapper.map(document, WSDocument.class);
		// workaround to avoid ID copy by Dozer
		wsDocument.setId(null);
		Document newDoc = mapper.map(wsDocument, Document.class);
		if (null != newDoc.getPath()) {
			String newFileRelativeLocation = null;
			StringBuilder builder = new StringBuilder();
			builder.append("studentVisa").append(File.separatorChar);
			builder.append("studentVisaDocument").append(File.separatorChar);
			String currentFileLocation = tempDir + File.separatorChar + newDoc.getPath();
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			String[] splittedFileName = currentFileLocation.split(pattern);
			String fileName = splittedFileName[splittedFileName.length - 1];
			builder.append(fileName);
			newFileRelativeLocation = builder.toString();
			String newFileAbsoluteLocation = tempDir + File.separatorChar + newFileRelativeLocation;
			fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
			newDoc.setPath(newFileRelativeLocation);
			byte[] content = fileHandler.read(tempDir + File.separatorChar + newDoc.getPath());
			newDoc.setContent(content);
		}
		return documentService.create(newDoc);
	}
	
	/**
	 * The parameter baseDir hides the configured field of the same name. Inside this method it is
	 * only the first folder segment, and every file location is rooted at tempDir. Example:
	 * ("studentLanguage", "languageDocument") with source path "up/cert.pdf" stores the new row at
	 * "studentLanguage/languageDocument/" plus a random UUID, "_" and "cert.pdf", and copies the
	 * file to that path under tempDir.
	 */
	private Long mapDocumentCommon(Document document, String baseDir, String dir) {
		WSDocument wsDocument = mapper.map(document, WSDocument.class);
		// workaround to avoid ID copy by Dozer
		wsDocument.setId(null);
		Document newDoc = mapper.map(wsDocument, Document.class);
		if (null != newDoc.getPath()) {
			String newFileRelativeLocation = null;
			StringBuilder builder = new StringBuilder();
			builder.append(baseDir).append(File.separatorChar);
			builder.append(dir).append(File.separatorChar);
			String currentFileLocation = tempDir + File.separatorChar + newDoc.getPath();
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			String[] splittedFileName = currentFileLocation.split(pattern);
			String fileName = splittedFileName[splittedFileName.length - 1];
			// The random UUID before the file name keeps two files with the same name, copied into
			// the same folder, on separate paths.
			builder.append(UUID.randomUUID()).append('_').append(fileName);
			newFileRelativeLocation = builder.toString();
			String newFileAbsoluteLocation = tempDir + File.separatorChar + newFileRelativeLocation;
			fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
			newDoc.setPath(newFileRelativeLocation);
			byte[] content = fileHandler.read(tempDir + File.separatorChar + newDoc.getPath());
			newDoc.setContent(content);
		}
		return documentService.create(newDoc);
	}
	
	/**
	 * Same copy as mapDocumentForStudent, but under studentPermit/studentPermitDocument/ and
	 * keeping the bare file name. For example, "up/pm.pdf" becomes
	 * "studentPermit/studentPermitDocument/pm.pdf" under tempDir, and the new row stores that
	 * relative path.
	 */
	private Long mapDocumentForPermit(Document document) {
		WSDocument wsDocument = mapper.map(document, WSDocument.class);
		// workaround to avoid ID copy by Dozer
		wsDocument.setId(null);
		Document newDoc = mapper.map(wsDocument, Document.class);
		if (null != newDoc.getPath()) {
			String newFileRelativeLocation = null;
			StringBuilder builder = new StringBuilder();
			builder.append("studentPermit").append(File.separatorChar);
			builder.append("studentPermitDocument").append(File.separatorChar);
			String currentFileLocation = tempDir + File.separatorChar + newDoc.getPath();
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			String[] splittedFileName = currentFileLocation.split(pattern);
			String fileName = splittedFileName[splittedFileName.length - 1];
			builder.append(fileName);
			newFileRelativeLocation = builder.toString();
			String newFileAbsoluteLocation = tempDir + File.separatorChar + newFileRelativeLocation;
			fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
			newDoc.setPath(newFileRelativeLocation);
			byte[] content = fileHandler.read(tempDir + File.separatorChar + newDoc.getPath());
			newDoc.setContent(content);
		}
		return documentService.create(newDoc);
	}
}
