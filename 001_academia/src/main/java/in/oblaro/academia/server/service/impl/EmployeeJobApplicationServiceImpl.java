/*
 * Persists employee job applications and exports applicant sections as spreadsheets.
 * saveJobApplication turns one submission into a Person with its child records, an inactive Staff
 * row flagged as job applicant, staff-linked records and the application itself, then fires a
 * submission event; updateJobApplications writes applications back and can activate their staff.
 * Each generate…ExcelReport method reads filters, finds matching applications, gathers visible
 * form labels and custom-field keys per job posting, groups section records by applicant and emits
 * one cloned report row per field. Custom-field keys are strings such as "cf11_Stream-42" or
 * "cf11_Stream_7", decoded by the setCustomField… overloads and getCustomCategoryValue.
 */
package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSEmployeeJobApplication;
import in.oblaro.academia.common.wsentity.WSEmployeeJobEducationHistoryModel;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.customfield.service.StandardMasterCategoryService;
import in.oblaro.academia.server.dao.EmployeeJobApplicationDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.LanguageCompetencyDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.EmployeeJobApplication;
import in.oblaro.academia.server.entity.EmployeeJobPostingLocation;
import in.oblaro.academia.server.entity.EmployeeOtherInformation;
import in.oblaro.academia.server.entity.EmployeeReference;
import in.oblaro.academia.server.entity.FacultyNonAcademicAchievements;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.rs.CustomFieldConfigEmployeeJob;
import in.oblaro.academia.server.rs.IdentityDetailsResource;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.EmployeeJobApplicationService;
import in.oblaro.academia.server.service.EmployeeJobPostingLocationService;
import in.oblaro.academia.server.service.EmployeeOtherInformationService;
import in.oblaro.academia.server.service.EmployeeReferenceService;
import in.oblaro.academia.server.service.FacultyNonAcademicAchievementsService;
import in.oblaro.academia.server.service.FormFieldInfoService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.WorkExperienceService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEducationHistoryJobApplicantModel;
import in.oblaro.academia.server.model.EmployeeJobApplicantEducationReportModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.apache.commons.httpclient.util.DateParseException;
import org.apache.commons.httpclient.util.DateUtil;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.wsentity.WSContactDetailsJobApplicantModel;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.common.wsentity.WSPersonalDetailJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSWorkExperienceJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSReferencesJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSOtherInformationJobApplicantModel;
import in.oblaro.academia.common.wsentity.WSNonAcademicJobApplicantModel;

/**
 * Spring bean registered as employeeJobApplicationService. The generic ID-generation superclass
 * reaches its DAO through getBaseDAO; every other collaborator is field-injected. Methods
 * annotated with REQUIRED propagation join a caller's transaction or open one, so the several
 * writes in saveJobApplication and updateJobApplications commit or roll back together when a
 * runtime exception escapes them.
 */
@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {

    /**
     * Serves as the base DAO and also backs the application create and read-back in
     * saveJobApplication, the grid query, the code, title and name lookups, and the per-section
     * queries of every export.
     */
    @Autowired
    EmployeeJobApplicationDAO employeeJobApplicationDAO;

    /**
     * Dozer mapper passed to MappingUtil.includeCustomData for each WS-to-entity conversion in
     * saveJobApplication, and used directly to map the MultiLanguage of each language competency.
     */
    @Autowired
    private DozerBeanMapper mapper;


    /**
     * The qualifier makes injection pick the bean named staffDAO. It writes the applicant's Staff
     * row twice during a save and the reloaded staff rows in updateJobApplications.
     */
    @Autowired
    @Qualifier(value = "staffDAO")
    private StaffDAO staffDAO;

    /**
     * Its setUserDetails is applied to every reloaded staff row in updateJobApplications before
     * the rows are written back.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Writes the person-address links in one createAll once every Address has been saved on its
     * own.
     */
    @Autowired
    private PersonAddressService personAddressService;

    /**
     * Saves the mapped Person; the instance it returns is the one all child records of the save
     * point at.
     */
    @Autowired
    private PersonService personService;

    @Autowired
    private EducationHistoryService educationHistoryService;

    @Autowired
    private WorkExperienceService workExperienceService;

    /**
     * Checks whether an identity type may be added for the person and creates each IdentityDetail,
     * returning the id the document upload needs.
     */
    @Autowired
    private IdentityDetailsService identityDetailsService;

    @Autowired
    private FacultyNonAcademicAchievementsService nonAcademicAchievementsService;

    /**
     * Writes the references of a submission, which point at the saved staff rather than at the
     * person.
     */
    @Autowired
    private EmployeeReferenceService employeeReferenceService;

    /**
     * Writes the other-information records of a submission, also linked to the saved staff.
     */
    @Autowired
    private EmployeeOtherInformationService employeeOtherInformationService;

    /**
     * Writes the LanguageCompetency rows built from the submitted person in one createAll call.
     */
    @Autowired
    LanguageCompetencyDAO languageCompetencyDao;

    /**
     * A resource-layer bean called from this service to attach each identity document once its
     * IdentityDetail has an id.
     */
    @Autowired
    IdentityDetailsResource identityDetailsResource;

    /**
     * Resolves the chosen posting location so the staff row can take over the posting's user
     * group.
     */
    @Autowired
    private EmployeeJobPostingLocationService employeeJobPostingLocationService;

    /**
     * Supplies the configured form fields per job posting; their labels decide which standard
     * fields each export emits and under which label.
     */
    @Autowired
    private FormFieldInfoService formFieldInfoService;

    /**
     * Injected as the concrete class; every export ends by handing its flat row list to its
     * generateXcelReport.
     */
    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    /**
     * Loads the custom-field setup per job posting and table; its visible entries become the
     * string keys that the setCustomField… methods decode.
     */
    @Autowired
    CustomFieldConfigEmployeeJob customFieldConfigEmployeeJob;

    /**
     * Used with categoryInfoService inside getCustomCategoryValue to turn stored ids of the cf11
     * to cf13 lookup columns into display text.
     */
    @Autowired
    private StandardMasterCategoryService standardMasterCategoryService;

    @Autowired
    private CategoryInfoService categoryInfoService;

    /**
     * Saves each submitted Address separately so the person-address link can point at the stored
     * row.
     */
    @Autowired
    private AddressService addressService;

    /**
     * Turns a stored leave-category id into its display value in the personal-details export, one
     * lookup per row.
     */
    @Autowired
    private DropDownService dropDownService;

    /**
     * Receives the submission event at the end of saveJobApplication and one approval event per
     * application in updateJobApplications.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    /**
     * Fields are injected only after construction, so nothing here may use them.
     */
    EmployeeJobApplicationServiceImpl() {
    }

    /**
     * Hands the generic superclass the DAO its inherited operations run against.
     */
    @Override
    public GenericIDGenDAO<EmployeeJobApplication, Long> getBaseDAO() {
        return employeeJobApplicationDAO;
    }

    /**
     * Persists one submission in a fixed order: Person first, then its languages, addresses,
     * education, work experience, identities and non-academic achievements, then the Staff row,
     * then references and other information that point at the staff, and last the application,
     * whose id is returned. Each record is linked to an entity saved before it, which is why the
     * order cannot be shuffled. Child lists that are null or empty are skipped without any write.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Long saveJobApplication(WSEmployeeJobApplication wsEmployeeJobApplication) {
        // The application must carry a person; everything below hangs off it and the person is
        // dereferenced without a check.
        WSPerson wsPerson = wsEmployeeJobApplication.getPerson();
        // Languages and the accounting key are taken from the WS person before mapping because
        // they end up elsewhere: languages as LanguageCompetency rows, the key on the Staff row.
        List<WSLanguageCompetency> languageCompetency = wsPerson.getLanguageCompetency();
        String accountingKey = wsPerson.getAccountingKey();
        // Builds the Person entity from the WS person through the Dozer mapper and MappingUtil.
        Person person = MappingUtil.includeCustomData(mapper, wsPerson, Person.class);
        // A non-empty middle name is copied onto the entity explicitly; a null or empty one leaves
        // whatever the mapper produced.
        if (wsPerson.getMiddleName() != null && !wsPerson.getMiddleName().isEmpty()) {
            person.setMiddleName(wsPerson.getMiddleName());
        }
        // A print name sent by the client is kept. Otherwise it is built from the parts: first,
        // middle and last give "First Middle Last"; first and last give "First Last"; first and
        // middle without a last name give just "First", as does a first name alone.
        if (person.getPrintName() != null && !person.getPrintName().isEmpty()) {
            person.setPrintName(person.getPrintName());
        } else if (person.getLastName() != null && !person.getLastName().isEmpty() ||
                person.getMiddleName() != null && !person.getMiddleName().isEmpty()) {
            if (person.getLastName() != null && !person.getLastName().isEmpty() &&
                    person.getMiddleName() != null && !person.getMiddleName().isEmpty()) {
                person.setPrintName(person.getFirstName() + " " + person.getMiddleName() + " " + person.getLastName());
            } else if (person.getLastName() != null && !person.getLastName().isEmpty()) {
                person.setPrintName(person.getFirstName() + " " + person.getLastName());
            } else {
                person.setPrintName(person.getFirstName());
            }
        } else {
            person.setPrintName(person.getFirstName());
        }
        // The Person returned by update, not the mapped one, is linked to every child record
        // below, and its id feeds the identity-type check.
        Person appPerson = personService.update(person);
        List<LanguageCompetency> languageCompet = new ArrayList<>();
        // Each competency needs non-null read, write and speak entries, whose ids are stored as
        // the three levels; the language itself is mapped to MultiLanguage and the whole list is
        // written in one createAll.
        if (languageCompetency != null && !languageCompetency.isEmpty()) {
            for (WSLanguageCompetency lang : languageCompetency) {
                LanguageCompetency langCompetency = new LanguageCompetency();
                langCompetency.setRead(lang.getRead().getId());
                langCompetency.setWrite(lang.getWrite().getId());
                langCompetency.setSpeak(lang.getSpeak().getId());
                MultiLanguage multiLanguage = mapper.map(lang.getMultiLanguage(), MultiLanguage.class);
                langCompetency.setMultiLanguage(multiLanguage);
                langCompetency.setPerson(appPerson);
                languageCompet.add(langCompetency);
            }
            languageCompetencyDao.createAll(languageCompet);
        }
        List<PersonAddress> personAddresses = new ArrayList<>();
        if (wsEmployeeJobApplication.getPersonAddresses() != null && !wsEmployeeJobApplication.getPersonAddresses().isEmpty()) {
            // Each address is saved on its own first. The nested WS address is cleared before the
            // wrapper is mapped, so the mapper has no address to carry over and the stored Address
            // is attached to the link instead.
            wsEmployeeJobApplication.getPersonAddresses().forEach(wsaddress -> {
                WSAddress address = wsaddress.getAddress();
                // This changes the caller's object: after the save its person addresses no longer
                // hold their WS address.
                wsaddress.setAddress(null);
                Address adresses = MappingUtil.includeCustomData(mapper,address,Address.class);
                Address newAddress = addressService.update(adresses);
                PersonAddress personAddress = MappingUtil.includeCustomData(mapper, wsaddress, PersonAddress.class);
                personAddress.setPerson(appPerson);
                personAddress.setAddress(newAddress);
                personAddresses.add(personAddress);
            });
            // All person-address links are written together, after every Address has an id.
            this.personAddressService.createAll(personAddresses);
        }
        List<EducationHistory> educationHistories = new ArrayList<>();
        if (wsEmployeeJobApplication.getEducationHistories() != null && !wsEmployeeJobApplication.getEducationHistories().isEmpty()) {
            // Education records are mapped, tied to the saved person and written in one batch.
            wsEmployeeJobApplication.getEducationHistories().forEach(wseducationHistory -> {
                EducationHistory educationHistory = MappingUtil.includeCustomData(mapper, wseducationHistory, EducationHistory.class);
                educationHistory.setPerson(appPerson);
                educationHistories.add(educationHistory);
            });
            this.educationHistoryService.createAll(educationHistories);
        }
        List<WorkExperience> workExperiences = new ArrayList<>();
        if (wsEmployeeJobApplication.getWorkExperiences() != null && !wsEmployeeJobApplication.getWorkExperiences().isEmpty()) {
            // Work experience follows the same map, link and batch-write pattern as education.
            wsEmployeeJobApplication.getWorkExperiences().forEach(wsworkExperience -> {
                WorkExperience experience = MappingUtil.includeCustomData(mapper, wsworkExperience, WorkExperience.class);
                experience.setPerson(appPerson);
                workExperiences.add(experience);
            });
            this.workExperienceService.createAll(workExperiences);
        }
        // Identities are processed one at a time, each inside its own try block.
        if (wsEmployeeJobApplication.getIdentityDetails() != null && !wsEmployeeJobApplication.getIdentityDetails().isEmpty()) {
            wsEmployeeJobApplication.getIdentityDetails().forEach(identity -> {
                try {
                    IdentityDetail identityDetail = MappingUtil.includeCustomData(mapper, identity, IdentityDetail.class);
                    // A false result from validateIdentityType is reported as
                    // ID_TYPE_ALREADY_EXISTS for this person and identity type; the exception is
                    // caught below, so that identity and its documents are skipped while the rest
                    // of the save continues.
                    if (!identityDetailsService.validateIdentityType(identity.getIdentityType().getId(), appPerson.getId(), CompetitiveExamDetail.UserType.OTHER)) {
                        throw new AcademiaApplicationException("ID_TYPE_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    identityDetail.setPerson(appPerson);
                    // The identity must exist before its documents are attached because the
                    // document call takes the new id; the type id is read from the mapped entity.
                    Long id = this.identityDetailsService.create(identityDetail);
                    if (identity.getDocuments() != null) {
                        for (WSEncryptedDocument wsDocument : identity.getDocuments()) {
                            this.identityDetailsResource.addUpdateDocument(id, identityDetail.getIdentityType().getId(), wsDocument, false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception for one identity, the duplicate-type case included, is printed
                    // and swallowed here, so it neither ends the loop nor reaches the caller of
                    // saveJobApplication.
                    e.printStackTrace();
                }
            });

        }
        // Non-academic achievements are mapped, linked to the saved person and written in one
        // batch.
        List<FacultyNonAcademicAchievements> nonAcademicAchievements = new ArrayList<>();
        if (wsEmployeeJobApplication.getNonAcademicAchievements() != null && !wsEmployeeJobApplication.getNonAcademicAchievements().isEmpty()) {
            wsEmployeeJobApplication.getNonAcademicAchievements().forEach(achievments -> {
                FacultyNonAcademicAchievements nonAcademicAchievement = MappingUtil.includeCustomData(mapper, achievments, FacultyNonAcademicAchievements.class);
                nonAcademicAchievement.setPerson(appPerson);
                nonAcademicAchievements.add(nonAcademicAchievement);
            });
            this.nonAcademicAchievementsService.createAll(nonAcademicAchievements);
        }
        // The Staff row is the applicant's account record; its names are copied from the saved
        // person.
        Staff staff = new Staff();
        staff.setFirstName(appPerson.getFirstName());
        if (appPerson.getLastName() != null) {
            staff.setLastName(appPerson.getLastName());
        }
        // Print name for the staff: keep the person's print name, else "First Last" when a last
        // name exists, else the first name.
        if (appPerson.getPrintName() != null && !appPerson.getPrintName().isEmpty()) {
            staff.setPrintName(appPerson.getPrintName());
        } else if (appPerson.getLastName() != null && !appPerson.getLastName().isEmpty()) {
            staff.setPrintName(appPerson.getFirstName() + " " + appPerson.getLastName());
        } else {
            staff.setPrintName(appPerson.getFirstName());
        }
        // Inactive and flagged as job applicant; updateJobApplications with markAsEmployee true
        // flips both flags.
        staff.setStatus(Boolean.FALSE);
        staff.setEmailId(person.getEmailId());
        // The new account starts with a forced password reset and a NOT_CONFIGURED configuration
        // status.
        staff.setWhetherPasswordReset(true);
        staff.setConfigurationStatus(ConfigurationStatusEnum.NOT_CONFIGURED);
        staff.setIsJobApplicant(Boolean.TRUE);
        staff.setPerson(appPerson);
        staff.setAccountingKey(accountingKey);
        // The user group is copied by id from the job posting behind the chosen location; if the
        // posting has no group the staff still receives an empty UsersGroup without an id.
        UsersGroup userGroup = new UsersGroup();
        // The application must name an existing posting location: its id is read without a null
        // check and the lookup result is dereferenced directly.
        EmployeeJobPostingLocation postingLocation = employeeJobPostingLocationService.finByLocationId(wsEmployeeJobApplication.getEmployeeJobPostingLocation().getId());
        if(postingLocation.getEmployeeJobPosting().getUserGroup()!=null){
            userGroup.setId(postingLocation.getEmployeeJobPosting().getUserGroup().getId());
        }
        // Designation and department are attached as id-only stub entities, so nothing but the ids
        // is taken from the request.
        if (wsEmployeeJobApplication.getDesignation() != null) {
            Designation designation = new Designation();
            designation.setId(wsEmployeeJobApplication.getDesignation().getId());
            staff.setDesignation(designation);
        }
        if (wsEmployeeJobApplication.getDepartment() != null) {
            Department department = new Department();
            department.setId(wsEmployeeJobApplication.getDepartment().getId());
            staff.setDepartment(department);
        }
        staff.setUserGroup(userGroup);
        // Fixed defaults for an applicant account: external, non-faculty, not deleted, not a
        // system user, unlocked, with both login-failure and lock counters at zero.
        staff.setWhetherInternal(Boolean.FALSE);
        staff.setWhetherFaculty(Boolean.FALSE);
        staff.setWhetherDeleted(false);
        staff.setWhetherSystemUser(false);
        staff.setLockedStatus(false);
        staff.setNoOfLoginFailed(0);
        staff.setNoOfTimesLocked(0);
        // Years of experience are copied as sent, null included; joining date, exit date and leave
        // category below are only set when present.
        staff.setYearsOfExperience(wsEmployeeJobApplication.getYearsOfExperience());
        if (wsEmployeeJobApplication.getJoiningDate() != null){
            staff.setJoiningDate(wsEmployeeJobApplication.getJoiningDate());
        }
        if(wsEmployeeJobApplication.getExitDate() != null){
            staff.setExitDate(wsEmployeeJobApplication.getExitDate());
        }
        if(wsEmployeeJobApplication.getLeaveCategory() != null){
            staff.setLeaveCategory(wsEmployeeJobApplication.getLeaveCategory());
        }
       // update returns the stored staff instance; that instance, not the local staff, is what
       // references, other information and the application are linked to.
       Staff staffUpdated = this.staffDAO.update(staff);
        // References and other information belong to the staff rather than the person, which is
        // why they can only be written once the staff exists.
        List<EmployeeReference> employeeReference = new ArrayList<>();
        if (wsEmployeeJobApplication.getEmployeeReferences() != null && !wsEmployeeJobApplication.getEmployeeReferences().isEmpty()) {
            wsEmployeeJobApplication.getEmployeeReferences().forEach(reference -> {
                EmployeeReference references = MappingUtil.includeCustomData(mapper, reference, EmployeeReference.class);
                references.setEmployee(staffUpdated);
                employeeReference.add(references);
            });
            this.employeeReferenceService.createAll(employeeReference);
        }
        List<EmployeeOtherInformation> otherInformations = new ArrayList<>();
        if (wsEmployeeJobApplication.getOtherInformations() != null && !wsEmployeeJobApplication.getOtherInformations().isEmpty()) {
            wsEmployeeJobApplication.getOtherInformations().forEach(otherInfo -> {
                EmployeeOtherInformation otherInformation = MappingUtil.includeCustomData(mapper, otherInfo, EmployeeOtherInformation.class);
                otherInformation.setStaff(staffUpdated);
                otherInformations.add(otherInformation);
            });
            this.employeeOtherInformationService.createAll(otherInformations);
        }
        // The application copies the applicant's print name, email and mobile from the saved
        // person and starts in SUBMITTED status.
        EmployeeJobApplication employeeJobApplication = new EmployeeJobApplication();
        employeeJobApplication.setStaff(staff);
        employeeJobApplication.setApplicantName(appPerson.getPrintName());
        if (wsEmployeeJobApplication.getJobTitle() != null) {
            employeeJobApplication.setJobTitle(wsEmployeeJobApplication.getJobTitle());
        }
        employeeJobApplication.setRemarks(wsEmployeeJobApplication.getRemarks());
        employeeJobApplication.setEmailId(appPerson.getEmailId());
        employeeJobApplication.setMobileNumber(appPerson.getMobileNumber());
        employeeJobApplication.setStaff(staffUpdated);
        employeeJobApplication.setJobApplicationStatus(EmployeeJobApplicationStatusEnum.SUBMITTED);
        // The posting location is referenced by id through a stub; when the request has none, the
        // stub carries no id.
        EmployeeJobPostingLocation jobPosting = new EmployeeJobPostingLocation();
        if (wsEmployeeJobApplication.getEmployeeJobPostingLocation() != null) {
            jobPosting.setId(wsEmployeeJobApplication.getEmployeeJobPostingLocation().getId());
        }
        employeeJobApplication.setJobPostingLocation(jobPosting);
        // create returns the id of the new application row.
        Long jobApplicationId = this.employeeJobApplicationDAO.create(employeeJobApplication);

        // The stored application is read back to obtain its code, which is copied onto the staff
        // and saved again, so the staff ends up with the same code as its application.
        staffUpdated.setCode(employeeJobApplicationDAO.findById(jobApplicationId).getCode());
        this.staffDAO.update(staffUpdated);

        //User Triggered Event
        Object[] contextData = {jobApplicationId};
        // The event receives a one-element context array holding the application id; it is fired
        // after both staff writes, inside the same transaction.
        userTriggeredEventProcessorService.processEvent("EMPLOYEE_JOB_APPLICATION_SUBMISSION", contextData);

        // The caller receives the application id, the same value passed in the event context.
        return jobApplicationId;
    }

    /**
     * Matching application codes as name/value pairs, straight from the DAO.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findApplicationCodes(String applicationCode) {
        return employeeJobApplicationDAO.findApplicationCodes(applicationCode);
    }

    /**
     * Matching job titles as name/value pairs, straight from the DAO.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findJobTitle(String jobTitle) {
        return employeeJobApplicationDAO.findJobTitle(jobTitle);
    }

    /**
     * Matching applicant names as name/value pairs, straight from the DAO.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findApplicantName(String applicantName) {
        return employeeJobApplicationDAO.findApplicantName(applicantName);
    }

    /**
     * Feeds the applications grid with the same filter set the exports use.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSEmployeeJobApplication> findJobApplicationGridData(Long academyLocationId, String applicationCode,
                                                                     String jobTitle, String status,
                                                                     String applicantName, String emailId,
                                                                     String mobileNumber, Long designationId,
                                                                     Long departmentId, Long experience, Long qualificationId,
                                                                     Long noticePeriod,Long languageId,Long countryId,
                                                                     Date startDate, Date endDate){
        // The final DAO argument is the explicit id list the exports pass; the grid passes null
        // instead.
        return employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId,
                applicationCode, jobTitle, status, applicantName, emailId, mobileNumber, designationId, departmentId,
                experience, qualificationId, noticePeriod,languageId,countryId,startDate,endDate,null);
    }

    /**
     * Loads application entities for the given ids.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<EmployeeJobApplication> findByIds(List<Long> applicationIds) {
        return employeeJobApplicationDAO.findByIds(applicationIds);
    }

    /**
     * Writes back a batch of applications together with their staff. Every application must
     * reference a staff row, and markAsEmployee must not be null because it is unboxed in the
     * loop.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateJobApplications(List<EmployeeJobApplication> jobApplications, Boolean markAsEmployee) {
        List<Long> staffids = new ArrayList<>();
        // Staff rows are fetched again by id rather than taken from the application objects.
        jobApplications.forEach(application -> staffids.add(application.getStaff().getId()));
        List<Staff> staffs = this.staffDAO.findAllStaffByIds(staffids);
        staffs.forEach(staff -> {
            // setUserDetails runs on every reloaded staff row, whatever markAsEmployee says.
            academiaHelper.setUserDetails(staff);
            // With markAsEmployee true the staff becomes active and loses the job-applicant flag
            // set at submission; with false only setUserDetails touches them.
            if(markAsEmployee) {
                staff.setStatus(Boolean.TRUE);
                staff.setIsJobApplicant(Boolean.FALSE);
            }
        });
        // Staff are written before the applications, and both updates share the transaction.
        this.staffDAO.updateAll(staffs);
        employeeJobApplicationDAO.updateAll(jobApplications);
        // One approval event per application that has an id, each with a one-element context
        // array; applications without an id get no event.
        for (EmployeeJobApplication ids : jobApplications) {
            if (ids.getId() != null) {
                Object[] contextData = {ids.getId()};
                userTriggeredEventProcessorService.processEvent("EMPLOYEE_JOB_APPLICATION_APPROVAL", contextData);
            }
        }

    }

    /**
     * Applications with their language and education data for the given ids, straight from the
     * DAO.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<EmployeeJobApplication> findLanguageAndEducation(List<Long> applicationIds) {
        return employeeJobApplicationDAO.findLanguageAndEducation(applicationIds);
    }

    /**
     * Applications the DAO reports as approved.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<EmployeeJobApplication> findApproveApplications() {
        return employeeJobApplicationDAO.findApproveApplications();
    }

    /**
     * Education-history model for one application id, straight from the DAO.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public WSEmployeeJobEducationHistoryModel findEducationHistory(Long applicationIds) {
        return employeeJobApplicationDAO.findEducationHistory(applicationIds);
    }



	/**
	 * Builds the education-history export. Filters come from the report parameters, the DAO
	 * returns matching applications, and each application's job posting decides which education
	 * form fields and custom fields become sub headers. Every education record of an applicant
	 * then yields one row per matched field, grouped under "Education Detail n".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {

		
		// All filters start as null and stay null unless the matching parameter is present and not
		// blank.
		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		Long academyLocationId = null;
		Long departmentId = null;
		Long employeeLanguage = null;
		Date fromDate = null;
		Long highestQualification = null;
		String jobApplicationName = null;
		String jobApplicationStatus = null;
		String jobCode = null;
		String jobTitle =  null;
		Long noticePeriod = null;
		Date tillDate = null;
		Long yearsOfExperience = null;
		String applicantIds = null;
		Long designationId = null;
		// With no parameters every filter stays null, and the grid query receives only nulls and
		// an empty id list.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			// Each parameter is used only when present and not blank; string filters are taken
			// through toString(), numeric ones through Long.parseLong, where a non-numeric value
			// throws NumberFormatException and ends the export.
			if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
			}

			// jobCode is passed where the grid query takes the application code.
			if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
			}

			// applicationIds must already be a String: it is cast rather than converted, so any
			// other type throws ClassCastException.
			if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				applicantIds =  (String) exportDocumentData.getReportParams().get("applicationIds");
			}

			if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
			}

			if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				// COUNTRY_ID, like every numeric key here, must parse as a long.
				countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
			}
			if (exportDocumentData.getReportParams().get("designationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
				designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			if (exportDocumentData.getReportParams().get("departmentId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
				departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
			}
			if (exportDocumentData.getReportParams().get("employeeLanguage") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
				employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
			}
			if (exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
				// A date that is neither HTTP-style nor yyyy-MM-dd throws IllegalArgumentException
				// and aborts the export.
				try {
					fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
				} catch (DateParseException e) {
					fromDate = parseDay(exportDocumentData.getReportParams().get("fromDate").toString());
				}
			}
			// highestQualification is passed where the grid query takes the qualification id.
			if (exportDocumentData.getReportParams().get("highestQualification") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
				highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
			}
			// jobApplicationName is passed where the grid query takes the applicant name.
			if (exportDocumentData.getReportParams().get("jobApplicationName") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
				jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
			}
			if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
				jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
			}
			if (exportDocumentData.getReportParams().get("jobTitle") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
				jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
			}
			if (exportDocumentData.getReportParams().get("noticePeriod") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
				noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
			}
			if (exportDocumentData.getReportParams().get("tillDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
				// Same as fromDate: a tillDate in neither format aborts the export.
				try {
					tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
				} catch (DateParseException e) {
					tillDate = parseDay(exportDocumentData.getReportParams().get("tillDate").toString());
				}
			}
			// yearsOfExperience is passed where the grid query takes the experience filter.
			if (exportDocumentData.getReportParams().get("yearsOfExperience") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
				yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
			}
		}
		List<WSEmployeeJobApplication> jobApplications = null;
		List<Long> applicationId = new ArrayList<>();
		// applicationIds is a comma-separated list parsed without trimming: "12,15" gives [12,
		// 15], while "12, 15" throws NumberFormatException on " 15".
		if(applicantIds != null)
			for(String id : applicantIds.split(","))
				applicationId.add(Long.parseLong(id));
		
		// Given ids narrow the query together with the other filters; without them an empty list
		// is passed.
		jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle,
				jobApplicationStatus, jobApplicationName, emailId, mobileNumber, designationId, departmentId,
				yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId,
				fromDate, tillDate, applicationId);

		// Distinct postings of the matched applications; postings may configure different fields,
		// so labels are gathered across all of them.
		Set<Long> jobPostingIds = new HashSet<>();
		// A set, so a label configured on several postings becomes a single sub header.
		Set<String> subHeaders = new HashSet<>();
		for(WSEmployeeJobApplication jobApplication : jobApplications) {
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		// Without explicit ids, the section query below covers every application the filters
		// matched.
		if(applicationId.isEmpty())
			for(WSEmployeeJobApplication jobApplication : jobApplications)
				applicationId.add(jobApplication.getId());
		
		Set<String> customFields = new HashSet<>();

		// Form fields of the form "educationform" in mode "Create, Edit, and View" are loaded once
		// per posting.
		for(Long employeeJobPostingId : jobPostingIds) {
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("educationform", "Create, Edit, and View", employeeJobPostingId);
			for (FormFieldInfoInputModel field : formfield) {
				// Only fields explicitly marked invisible are skipped; a null visibility counts as
				// visible.
				if (field.getIsVisible() != null && !field.getIsVisible()) {
					continue;
				}
				// The label key keeps the field name for matching: a relabelled field becomes
				// "newLabel_fieldDisplayName", e.g. "Board_Exam Board"; a default label or a bare
				// display name is stored alone.
				if(field.getNewLabel() != null && !field.getNewLabel().isEmpty()) {
					subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());
				}else if(field.getDefaultLabel() != null && !field.getDefaultLabel().isEmpty()) {
					subHeaders.add(field.getDefaultLabel());
				}else{
					subHeaders.add(field.getFieldDisplayName());
				}

			}

			// Custom-field setup of the education_histories table for this posting; the numeric
			// argument differs per export and is 3 here.
			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList =
					customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("education_histories", employeeJobPostingId, 3l);

			for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				// Unlike form fields, a custom field with null visibility is left out.
				if(customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
					// Keys carry what the value lookup needs: a field tied to a standard master
					// category becomes "column_display_categoryId", e.g. "cf11_Stream_7", any
					// other "column_display-configId", e.g. "cf11_Stream-42".
					if(customFieldSetup.getStandardMasterCategory() != null) {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
					}else {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
					}


				}

			}
		}

		// Education records for the chosen applications; an applicant may have several.
		List<WSEducationHistoryJobApplicantModel> educationHistories = employeeJobApplicationDAO.getApplicantEducationHistory(applicationId);

		// Groups records by applicant id in a HashMap, so applicants come out in no defined order
		// while each applicant's records keep the DAO order.
		Map<Long, List<WSEducationHistoryJobApplicantModel>> educationHistoryModel = new HashMap<>();

		for(WSEducationHistoryJobApplicantModel model : educationHistories) {

			// The first record of an applicant creates its list, later ones are appended to that
			// list.
			if(!educationHistoryModel.containsKey(model.getJobApplicantId())) {

				List<WSEducationHistoryJobApplicantModel> modelList = new ArrayList<>();
				modelList.add(model);
				educationHistoryModel.put(model.getJobApplicantId(), modelList);

			}else {
				List<WSEducationHistoryJobApplicantModel> modelList =educationHistoryModel.get(model.getJobApplicantId());
				modelList.add(model);
				educationHistoryModel.put(model.getJobApplicantId(), modelList);
			}

		}

		Set<Long> keSet = educationHistoryModel.keySet();
		List<EmployeeJobApplicantEducationReportModel> educationReportModelList = new ArrayList<>();


		for(Long key : keSet) {

			List<WSEducationHistoryJobApplicantModel> modelList  =educationHistoryModel.get(key);
			// Numbering restarts for each applicant, giving "Education Detail 1", "Education
			// Detail 2" and so on.
			int headerNumber = 1;

			for(WSEducationHistoryJobApplicantModel applicantModel : modelList) {

				// Template holding the applicant-level columns; every emitted row is a clone of it
				// that receives its own sub header and value.
				EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();

				educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				educationReportModels.setJobCode(applicantModel.getJobCode());
				educationReportModels.setJobTitle(applicantModel.getJobTitle());
				educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				// The header is set on the template, so every field row and custom-field row of
				// this record shares it.
				educationReportModels.setHeader("Education Detail "+headerNumber);

				// Iterates a HashSet, so the order of fields within a record is not fixed; a label
				// that matches none of the cases below yields no row.
				for(String subHeader : subHeaders) {

					// A relabelled key splits into [label, field name]: the label becomes the sub
					// header and the field name picks the value, so "Board_Exam Board" shows the
					// exam board under "Board". A default label that itself contains "_" is split
					// the same way.
					String[] split = subHeader.split("_");

					String splitSubHeader = split[0];

					if(split.length > 1) {

						// Field names are compared case-insensitively against the standard
						// education fields.
						if(split[1].equalsIgnoreCase("School Name")) {

							// Each row gets its own copy of the template, so setting its sub
							// header and value leaves the template unchanged for the next field.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getCampaignSchool());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Enrollment No.")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEnrollmentNumber());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Exam Board")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Exam Conducted by/University/Board")) {

							// This field name shows the same exam-board value as "Exam Board".
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Exam Passed")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamPassed());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Grade/Marks")) {

							// Unlike most fields, a grade row is only added when the record has a
							// grade mark, and then shows its code value.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getGradeMark() != null) {
								educationReportModel.setValue(applicantModel.getGradeMark().getCodeValue());
								educationReportModelList.add(educationReportModel);

							}


						}else if(split[1].equalsIgnoreCase("Marks/Grade Obtained")) {

							// Marks or grade obtained is copied as stored, and the row is added
							// even when the value is null.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMarksOrGradeObtained());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Institute/College/School")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getInstituteName());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Maximum Marks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMaximumMarks());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Medium of Instructions")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMediumOfInstruction());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Month of Exam")) {

							// The month is shown by its enum constant name; a record without a
							// month still gets an empty row.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getMonthOfExamination() != null) {
								educationReportModel.setValue(applicantModel.getMonthOfExamination().name());
							}

							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("GPA/Percentage")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPercentage());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Place")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPlace());
							educationReportModelList.add(educationReportModel);


						}else if(split[1].equalsIgnoreCase("Remarks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getRemarks());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Result Status")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getResultStatus());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Specialization (If Any)")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSpecialization());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Mode of Study")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getStudyMode());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Subject")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSubject());
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Date of Exam")) {

							// Date of Exam formats the exam date with the pattern yyyy-MM-dd,
							// while Year of Exam below shows its stored value unchanged.
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getYearOfExam() != null) {

								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
								educationReportModel.setValue(dateFormat.format(applicantModel.getYearOfExam()));

							}
							educationReportModelList.add(educationReportModel);

						}else if(split[1].equalsIgnoreCase("Year of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getYearOfExamination());
							educationReportModelList.add(educationReportModel);

						}
					}else {
						// Keys without a relabel are matched on the label itself, with the
						// field-to-value rules used above.
						if(split[0].equalsIgnoreCase("School Name")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getCampaignSchool());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Enrollment No.")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEnrollmentNumber());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Board")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Board") || split[0].equalsIgnoreCase("Education History")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Conducted by/University/Board")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamBoard());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Exam Passed")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getExamPassed());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Grade/Marks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getGradeMark() != null) {
								educationReportModel.setValue(applicantModel.getGradeMark().getCodeValue());
								educationReportModelList.add(educationReportModel);
							}


						}else if(split[0].equalsIgnoreCase("Marks/Grade Obtained")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMarksOrGradeObtained());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Institute/College/School")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getInstituteName());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Maximum Marks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMaximumMarks());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Medium of Instructions")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getMediumOfInstruction());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Month of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getMonthOfExamination() != null) {
								educationReportModel.setValue(applicantModel.getMonthOfExamination().name());
							}

							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("GPA/Percentage")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPercentage());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Place")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getPlace());
							educationReportModelList.add(educationReportModel);


						}else if(split[0].equalsIgnoreCase("Remarks")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getRemarks());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Result Status")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getResultStatus());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Specialization (If Any)")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSpecialization());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Mode of Study")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getStudyMode());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Subject")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getSubject());
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Date of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getYearOfExam() != null) {

								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
								educationReportModel.setValue(dateFormat.format(applicantModel.getYearOfExam()));

							}
							educationReportModelList.add(educationReportModel);

						}else if(split[0].equalsIgnoreCase("Year of Exam")) {

							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getYearOfExamination());
							educationReportModelList.add(educationReportModel);

						}

					}


				} 
				// Custom fields are appended after the standard fields of the same record and
				// share its "Education Detail n" header.
				setCustomFieldValue(customFields, applicantModel, educationReportModelList, educationReportModels);
				headerNumber ++;
			}

		}

		// All rows go to the template service in one flat list; the returned bytes are the export.
		return reportTemplateService.generateXcelReport(exportDocumentData,educationReportModelList,null);
	}


	/**
	 * Builds the contact-details export on the same pipeline as the education export, using the
	 * address form and the address custom-field table. Each address record becomes a group headed
	 * "Address " plus its address type, and flag and phone fields get their own formatting.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantContactDetailsExcelReport(ExportDocumentData exportDocumentData)
			throws CloneNotSupportedException {

		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		// Holds the Yes/No text of the flag fields; it is reassigned before each use.
		String value = null;

		Long academyLocationId= null;
		Long departmentId= null;
		Long employeeLanguage= null;
		Date fromDate= null;
		Long highestQualification= null;
		String jobApplicationName= null;
		String jobApplicationStatus= null;
		String jobCode= null;
		String jobTitle= null;
		Long noticePeriod= null;
		Date tillDate= null;
		Long yearsOfExperience= null;
		String applicantIds=null;
		Long designationId=null;



		// Same parameter keys as the other exports: upper-case EMAIL_ID, MOBILE_NO and COUNTRY_ID,
		// camel case for the rest; absent or blank keys leave their filter null.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {


			if (exportDocumentData.getReportParams().get("EMAIL_ID") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {

				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
			}
			if (exportDocumentData.getReportParams().get("jobCode") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
			}
			if (exportDocumentData.getReportParams().get("applicationIds") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				
				// Cast rather than converted, so this key has to arrive as a String.
				applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
			}

			if (exportDocumentData.getReportParams().get("MOBILE_NO") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
			}
			
			if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				
				countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
			}
			if (exportDocumentData.getReportParams().get("designationId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
				
				designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				
				academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			if (exportDocumentData.getReportParams().get("departmentId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
				
				departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
			}
			if (exportDocumentData.getReportParams().get("employeeLanguage") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
				
				employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
			}
			if (exportDocumentData.getReportParams().get("fromDate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
				try {
					// A date that is neither HTTP-style nor yyyy-MM-dd throws
					// IllegalArgumentException and fails the export.
					fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
				} catch (DateParseException e) {
					fromDate = parseDay(exportDocumentData.getReportParams().get("fromDate").toString());
				}
			}
			if (exportDocumentData.getReportParams().get("highestQualification") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
				
				highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
			}
			if (exportDocumentData.getReportParams().get("jobApplicationName") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
				
				jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
			}
			if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
				
				jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
			}
			if (exportDocumentData.getReportParams().get("jobTitle") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
				
				jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
			}
			if (exportDocumentData.getReportParams().get("noticePeriod") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
				
				noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
			}
			if (exportDocumentData.getReportParams().get("tillDate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
				try {
					tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
				} catch (DateParseException e) {
					tillDate = parseDay(exportDocumentData.getReportParams().get("tillDate").toString());
				}
			}
			if (exportDocumentData.getReportParams().get("yearsOfExperience") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
				
				yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
			}
            
		}
		
		List<Long> applicationId = new ArrayList<>();
		// Same id rule as the other exports: a comma list without spaces, each part a valid long.
		if (applicantIds != null) {
			for(String id : applicantIds.split(",")) {
				
				applicationId.add(Long.valueOf(Long.parseLong(id)));
			}
		}
		
		// Filters are passed in the grid query's order, jobCode in the application-code slot and
		// jobApplicationName in the applicant-name slot.
		List<WSEmployeeJobApplication> jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, 
				jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber, 
				designationId, departmentId, yearsOfExperience, highestQualification, noticePeriod, 
				employeeLanguage, countryId, fromDate, tillDate, applicationId);
		
		
		Set<Long> jobPostingIds = new HashSet<>();
		Set<String> subHeaders = new HashSet<>();
		
		for(WSEmployeeJobApplication jobApplication : jobApplications ) {
			
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		
		// With no ids given, the contact query covers every matched application.
		if(applicationId.isEmpty()) {
			for(WSEmployeeJobApplication jobApplication : jobApplications ) {
				
				applicationId.add(jobApplication.getId());
			}
		}
		
		
		
		Set<String> customFields = new HashSet<>();
		
		for(Long employeeJobPostingId : jobPostingIds) {
			
			// Field labels come from the form named "addressformwindow" of each posting.
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("addressformwindow", "Create, Edit, and View",employeeJobPostingId);
			
			
			for (FormFieldInfoInputModel field : formfield) {
				
				// Explicitly hidden fields are dropped; a null visibility keeps the field.
				if(field.getIsVisible() !=null && field.getIsVisible() == false) {
					continue;
				}
				
				// sub headers with a custom label keep the field name after "_" for matching below
				if(field.getNewLabel() != null && !field.getNewLabel().isEmpty()) {
					subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());
				}
				
				else if(field.getDefaultLabel() != null && !field.getDefaultLabel().isEmpty()) {
					
					subHeaders.add(field.getDefaultLabel());
				}
				
				
				else
					subHeaders.add(field.getFieldDisplayName());
			}
			
			
			
			// Custom-field setup of the address table; the numeric argument is 2 here.
			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob
					.loadCustomFieldConfigEmployeeJobGrid("address", employeeJobPostingId,
							2L);
			
			
			for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				
				// Custom fields need visibility set to true; null drops them.
				if(customFieldSetup.getIsVisible() !=null && customFieldSetup.getIsVisible()) {
					
					// Standard-master fields get "_categoryId", others "-configId", the two key
					// forms the decoding overloads expect.
					if(customFieldSetup.getStandardMasterCategory()!=null) {
						
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
					}
					
					else {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
					}
				}
				
			}
			
		}
		
		// Contact rows for the chosen applications, one or more per applicant.
		List<WSContactDetailsJobApplicantModel> contactDetails = employeeJobApplicationDAO
				.getApplicantContactDetails(applicationId);
		
		
		
		
		// Grouped by applicant id in a HashMap, so applicant order in the sheet is unspecified.
		Map<Long, List<WSContactDetailsJobApplicantModel>> contactDetailsModel = new HashMap<>();
		
		for(WSContactDetailsJobApplicantModel model : contactDetails) {
			
			if(!contactDetailsModel.containsKey(model.getJobApplicantId())) {
				
				List<WSContactDetailsJobApplicantModel> modelList = new ArrayList<>();
				modelList.add(model);
				contactDetailsModel.put(model.getJobApplicantId(), modelList);
			}
			
			else {
				
				List<WSContactDetailsJobApplicantModel> modelList = contactDetailsModel.get(model.getJobApplicantId());
				modelList.add(model);
				contactDetailsModel.put(model.getJobApplicantId(), modelList);
			}
		}
		
		
		Set<Long> keySet = contactDetailsModel.keySet();
		
		
		
		List<EmployeeJobApplicantEducationReportModel> contactDetailsReportModelList = new ArrayList<>();
		
		for(Long key : keySet) {
			
			
			List<WSContactDetailsJobApplicantModel> modelList = contactDetailsModel.get(key);
			
			 int headerNumber =1;
			 
			 for(WSContactDetailsJobApplicantModel applicantModel : modelList) {
				 
				 // Template carrying the applicant-level columns for every row of this address.
				 EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();
				 
				 educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				 educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				 educationReportModels.setJobCode(applicantModel.getJobCode());
				 educationReportModels.setJobTitle(applicantModel.getJobTitle());
				 educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				
				
				 // The header names the address type rather than a counter: "Address " followed by
				 // the type text.
				 educationReportModels.setHeader("Address " +applicantModel.getAdressType());
				 
				 
				 for(String subHeader : subHeaders) {
					 
					 // Relabelled keys split into label and field name; the label is shown and the
					 // field name chooses the value.
					 String[] split =subHeader.split("_");
					 String splitSubHeader =split[0];
					 
					 
					 if(split.length >1) {
						 
						 // Field names are compared case-insensitively; an unknown one adds no
						 // row.
						 if(split[1].equalsIgnoreCase("Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getAddressText());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 else if(split[1].equalsIgnoreCase("Primary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPrimaryeEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						 else if(split[1].equalsIgnoreCase("Secondary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getSecondaryEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						
						 
						 else if(split[1].equalsIgnoreCase("Address Country")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountry());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Address City")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCity());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 else if(split[1].equalsIgnoreCase("Country Region")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountryRegion());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Cell Country Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 // The cell country code row is only added when a code exists.
							 if(applicantModel.getCellCountryCode()!= null) {
								 
								 educationReportModel.setValue(applicantModel.getCellCountryCode());
								 contactDetailsReportModelList.add(educationReportModel);
							 }
							
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("address mobile No")) {
							 
							 // Mobile is shown as "code-number" only when both parts are present,
							 // e.g. code "44" and number 12345 give "44-12345"; otherwise the row
							 // is still added, with no value.
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 String cellNo =null;
							 String code =null;
							 
							 if(applicantModel.getCellNo1() !=null &&  applicantModel.getCellCountryCode()!=null) {
								 
								 cellNo =String.valueOf(applicantModel.getCellNo1());
								 code = applicantModel.getCellCountryCode();
								 
							 }
							 
							 
							 if((cellNo != null) && (code != null)) {
								 
								 cellNo =code +"-"+cellNo;
								 
							 }
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(cellNo);
							 contactDetailsReportModelList.add(educationReportModel);
							 
							 
							
						 }
						 
						 else if(split[1].equalsIgnoreCase("Pin Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPincode());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Address Phone No")) {
							 
							 // Phone text depends on which parts are present and non-empty:
							 // country code, area code and number give e.g. "44-20-12345"; without
							 // an area code "44-12345"; if the code or number is missing or empty
							 // the row has no value.
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 String cellNo = applicantModel.getPhoneNo();
							 String code = applicantModel.getPhoneCountryCode();
							 
							 if ((code !=null && cellNo != null) && (applicantModel.getPhoneAreaCode() !=null && !applicantModel.getPhoneAreaCode().isEmpty()) 
									 && (!code.isEmpty() && !cellNo.isEmpty())) {
								 
								 cellNo =code+"-"+applicantModel.getPhoneAreaCode()+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
								  
							 }
							 
							 else if ((cellNo != null && code != null) && (!code.isEmpty() && !cellNo.isEmpty())) {
								  
								 cellNo =code+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
							  }
							 
							 contactDetailsReportModelList.add(educationReportModel);
							  
							
						 }
						 
						 else if(split[1].equalsIgnoreCase("Communication Address")) {
							 
							 // The flag is unboxed, so each record must carry a non-null value; it
							 // is shown as Yes or No.
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 value = (applicantModel.getCommunicationAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
						
						 else if(split[1].equalsIgnoreCase("Legal Address")) {
							 
							 // The legal-address flag is unboxed and rendered as Yes or No like
							 // the communication flag.
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 value = (applicantModel.getLegalAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
					 }
					 
				else {
						 
						 // Keys without a relabel are matched on the label itself, using the same
						 // value rules as the relabelled branch.
						 if(split[0].equalsIgnoreCase("Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getAddressText());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 else if(split[0].equalsIgnoreCase("Primary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPrimaryeEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						 else if(split[0].equalsIgnoreCase("Secondary Email")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getSecondaryEmailId());
							 contactDetailsReportModelList.add(educationReportModel); 
							 
						 }
						 
						 
						
						 else if(split[0].equalsIgnoreCase("Address Country")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountry());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						
						 else if(split[0].equalsIgnoreCase("Address City")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCity());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						
						 else if(split[0].equalsIgnoreCase("Country Region")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getCountryRegion());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						
						 else if(split[0].equalsIgnoreCase("Cell Country Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 if(applicantModel.getCellCountryCode()!= null) {
								 
								 educationReportModel.setValue(applicantModel.getCellCountryCode());
								 contactDetailsReportModelList.add(educationReportModel);
							 }
							
						 }
						 
						
						 else if(split[0].equalsIgnoreCase("address mobile No")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 String cellNo =null;
							 String code =null;
							 
							 if(applicantModel.getCellNo1() !=null &&  applicantModel.getCellCountryCode()!=null) {
								 
								 cellNo =String.valueOf(applicantModel.getCellNo1());
								 code = applicantModel.getCellCountryCode();
								 
							 }
							 
							 
							 if((cellNo != null) && (code != null)) {
								 
								 cellNo =code +"-"+cellNo;
								 
							 }
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(cellNo);
							 contactDetailsReportModelList.add(educationReportModel);
							 
							 
							
						 }
						 
						 else if(split[0].equalsIgnoreCase("Pin Code")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(applicantModel.getPincode());
							 contactDetailsReportModelList.add(educationReportModel);
							 
						 }
						 
						 
						
						 else if(split[0].equalsIgnoreCase("Address Phone No")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 educationReportModel.setSubHeader(splitSubHeader);
							 
							 String cellNo = applicantModel.getPhoneNo();
							 String code = applicantModel.getPhoneCountryCode();
							 
							 if ((code !=null && cellNo != null) && (applicantModel.getPhoneAreaCode() !=null && !applicantModel.getPhoneAreaCode().isEmpty()) 
									 && (!code.isEmpty() && !cellNo.isEmpty())) {
								 
								 cellNo =code+"-"+applicantModel.getPhoneAreaCode()+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
								  
							 }
							 
							 else if ((cellNo != null && code != null) && (!code.isEmpty() && !cellNo.isEmpty())) {
								  
								 cellNo =code+"-"+cellNo;
								 educationReportModel.setValue(cellNo);
							  }
							 
							 contactDetailsReportModelList.add(educationReportModel);
							  
							
						 }
						 
						
						 else if(split[0].equalsIgnoreCase("Communication Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 value = (applicantModel.getCommunicationAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
						 
						
						 else if(split[0].equalsIgnoreCase("Legal Address")) {
							 
							 EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							 
							 value = (applicantModel.getLegalAddress()) ? "Yes" : "No";
							 
							 educationReportModel.setSubHeader(splitSubHeader);
							 educationReportModel.setValue(value);
							 contactDetailsReportModelList.add(educationReportModel);
							
						 }
						 
					 }
					 
					 
				 }
				 
				
				 
				 // The static type WSContactDetailsJobApplicantModel selects the overload that
				 // puts each custom label in the sub header under the address header.
				 setCustomFieldContactDetailsValue(customFields,applicantModel,contactDetailsReportModelList,educationReportModels);
				
				 headerNumber++;
				 
			 }
			
			
		}
		
	    // The flat contact row list becomes the export bytes.
	    return reportTemplateService.generateXcelReport(exportDocumentData, contactDetailsReportModelList, null);

		
	}


	/**
	 * Resolves a stored lookup id to display text. With a table config id it loads that config's
	 * category infos and returns the sub-category name of the entry whose id equals cfValue; if
	 * that gives nothing and a category id is present, it runs the standard master category's
	 * custom query and returns the matching item's value. Returns null when nothing matches or
	 * both ids are null.
	 */
	public String getCustomCategoryValue(Long categoryId,Long customTableConfigId,Long cfValue) {
		
		
		// cfValue must be non-null whenever a lookup runs; every caller shown checks the stored id
		// before calling.
		if(customTableConfigId!=null) {
		// The list is loaded again on every call, so an export repeats the lookup once per row and
		// lookup column.
		List<CategoryInfo> categoryInfos = categoryInfoService.loadCategoryInfoGrid(customTableConfigId,null);
		
			for (CategoryInfo info : categoryInfos) {
				// Matching is by Long equality: cfValue 5 returns the sub-category name of the
				// entry with id 5.
				if (cfValue.equals(info.getId())) {
					return info.getSubCategoryName();
				}
			}
		}
		
		if(categoryId!=null) {
			// The category row supplies a custom query whose result rows are compared by id.
			StandardMasterCategory standardMasterCategory=this.standardMasterCategoryService.findById(categoryId);
			
			List<WSNameValue> categoryValues = this.standardMasterCategoryService.findStandardMasterItems(standardMasterCategory.getCustomQuery());
			
			for(WSNameValue nameValue:categoryValues) {
				
				if (cfValue.equals(nameValue.getId())) {
					return nameValue.getValue();
				}
				
			}
		}
		// Reached when neither lookup found the id or both ids were null.
		return null;
		

	}

	/**
	 * Appends one cloned row per custom-field key to the education rows, decoding the keys built
	 * in generateExcelReport. The part before the first "_" names the column, cf1 to cf19 compared
	 * case-insensitively; any other column adds nothing. The second part, cut at "-" for most
	 * columns, becomes the sub header, and for cf11 to cf13 the remaining parts choose the lookup.
	 */
	public void setCustomFieldValue(Set<String> customFields,WSEducationHistoryJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		
		
		for (String customField : customFields) {
			
			
			// For "cf11_Stream_7" this gives ["cf11", "Stream", "7"]; for "cf11_Stream-42" it
			// gives ["cf11", "Stream-42"].
			String[] fields = customField.split("_");
			EmployeeJobApplicantEducationReportModel educationReportModel;
			// Text columns cf1 to cf9, cf18 and cf19 are copied as stored; a null value still
			// yields a row.
			if(fields[0].equalsIgnoreCase("cf1")){
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf1());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf2")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf2());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf3")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf3());
				educationReportModelList.add(educationReportModel);
			}

			else if(fields[0].equalsIgnoreCase("cf4")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf4());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf5")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf5());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf6")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf6());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf7")) { 
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf7());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf8")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf8());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf9")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf9());
				educationReportModelList.add(educationReportModel);
			}
			
			
			else if(fields[0].equalsIgnoreCase("cf10")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// cf10 uses the second part whole as its sub header, without cutting at "-".
				educationReportModel.setSubHeader(fields[1]);
				educationReportModel.setValue(applicantModel.getCf10());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf11")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// Lookup column: "Stream-42" means table config 42, resolved by
				// getCustomCategoryValue(null, 42, id); "Stream" followed by a third part "7"
				// means master category 7, resolved by getCustomCategoryValue(7, null, id).
				// Without a stored id the row is added with no value.
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf11_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf11_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf11_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf12")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf12_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf13")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf13_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			
			
			else if(fields[0].equalsIgnoreCase("cf14")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf14() != null) {
					// Date columns cf14 and cf15 are formatted with the pattern yyyy-MM-dd; a
					// missing date keeps the row empty.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf15")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(educationReportModel);

			}
				else if(fields[0].equalsIgnoreCase("cf16")) {
					educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf16() != null) {
						// Boolean columns cf16 and cf17 become "true" or "false"; null leaves the
						// value empty but keeps the row.
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf16().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf17")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf17() != null) {
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf17().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf18")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					educationReportModel.setValue(applicantModel.getCf18());
				educationReportModelList.add(educationReportModel);
		}
		else if(fields[0].equalsIgnoreCase("cf19")) {
			educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
			educationReportModel.setSubHeader(fields[1].split("-")[0]);
			educationReportModel.setValue(applicantModel.getCf19());
			educationReportModelList.add(educationReportModel);
		}
			
			
			
		}	
	
	}

	/**
	 * Contact-details variant of setCustomFieldValue: same key decoding, reading values from a
	 * contact record and putting each label in the sub header beneath the address header.
	 */
	public void setCustomFieldContactDetailsValue(Set<String> customFields,WSContactDetailsJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		for (String customField : customFields) {
			
			
			// Splitting on "_" separates column, display text and, for standard-master keys, the
			// category id.
			String[] fields = customField.split("_");
			EmployeeJobApplicantEducationReportModel educationReportModel;
			if(fields[0].equalsIgnoreCase("cf1")){
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf1());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf2")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf2());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf3")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf3());
				educationReportModelList.add(educationReportModel);
			}

			else if(fields[0].equalsIgnoreCase("cf4")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf4());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf5")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf5());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf6")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf6());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf7")) { 
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf7());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf8")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf8());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf9")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf9());
				educationReportModelList.add(educationReportModel);
			}
			
			else if(fields[0].equalsIgnoreCase("cf10")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1]);
				educationReportModel.setValue(applicantModel.getCf10());
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf11")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				// A "-" in the second part selects the table-config lookup; otherwise the third
				// part holds the master category id.
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf11_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf11_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf11_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf12")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf12_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf12_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf13")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				if(fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setSubHeader(splitField[0]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id()));
					}
				}else {
					educationReportModel.setSubHeader(fields[1]);
					if(applicantModel.getCf13_Id()!=null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf13_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			}
			
			
			else if(fields[0].equalsIgnoreCase("cf14")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				// Dates keep the yyyy-MM-dd pattern used by every date column of the exports.
				if (applicantModel.getCf14() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(educationReportModel);
			}
			else if(fields[0].equalsIgnoreCase("cf15")) {
				educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
				educationReportModel.setSubHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(educationReportModel);

			}
				else if(fields[0].equalsIgnoreCase("cf16")) {
					educationReportModel=(EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf16() != null) {
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf16().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf17")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					if (applicantModel.getCf17() != null) {
						educationReportModel.setValue(Boolean.toString(applicantModel.getCf17().booleanValue()));
					}
					educationReportModelList.add(educationReportModel);
				}
				else if(fields[0].equalsIgnoreCase("cf18")) {
					educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
					educationReportModel.setSubHeader(fields[1].split("-")[0]);
					educationReportModel.setValue(applicantModel.getCf18());
				educationReportModelList.add(educationReportModel);
		}
		else if(fields[0].equalsIgnoreCase("cf19")) {
			educationReportModel = (EmployeeJobApplicantEducationReportModel)educationReportModels.clone();
			educationReportModel.setSubHeader(fields[1].split("-")[0]);
			educationReportModel.setValue(applicantModel.getCf19());
			educationReportModelList.add(educationReportModel);
		}
			
			
			
		}	
	}


	/**
	 * Builds the personal-details export from the form "personalinformationform" and the persons
	 * custom-field table. There is no numbered header: each field's label goes into the header
	 * with the value beside it; language levels are the one case that also sets a sub header.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantPersonalDetailsExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {
		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		Long academyLocationId = null;
		Long departmentId = null;
		Long employeeLanguage=null;
		Date fromDate=null;
		Long highestQualification=null;
		String jobApplicationName=null;
		String jobApplicationStatus=null;
		String jobCode=null;
		String jobTitle=null;
		Long noticePeriod=null;
		Date tillDate=null;
		Long yearsOfExperience=null;
		String applicantIds=null;
		Long designationId=null;
		// Only present, non-blank values set a filter; numeric keys throw NumberFormatException on
		// anything but digits.
		if(exportDocumentData.getReportParams() !=null && !exportDocumentData.getReportParams().isEmpty()) {
			if(exportDocumentData.getReportParams().get("EMAIL_ID") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();;
			}
			if(exportDocumentData.getReportParams().get("jobCode") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();;
			}
			if(exportDocumentData.getReportParams().get("applicationIds") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				// The cast requires a String value; a number or list under this key throws
				// ClassCastException.
				applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
			}
			if(exportDocumentData.getReportParams().get("MOBILE_NO") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();;
			}
			if(exportDocumentData.getReportParams().get("COUNTRY_ID") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
			}
			if(exportDocumentData.getReportParams().get("designationId") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
				designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
			}
		if(exportDocumentData.getReportParams().get("academyLocationId") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString()) ;				
			}
		if(exportDocumentData.getReportParams().get("departmentId") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
			departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());				
		}
		if(exportDocumentData.getReportParams().get("employeeLanguage") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
			employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
		}
		if(exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
			try {
				// A date that is neither HTTP-style nor yyyy-MM-dd throws
				// IllegalArgumentException and aborts the export.
				fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
			} catch (DateParseException e) {
				fromDate = parseDay(exportDocumentData.getReportParams().get("fromDate").toString());
			}
		}
		if(exportDocumentData.getReportParams().get("highestQualification") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
			highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
		}
		if(exportDocumentData.getReportParams().get("jobApplicationName") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
			jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();				
		}
		if(exportDocumentData.getReportParams().get("jobApplicationStatus") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
			jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();				
		}
		if(exportDocumentData.getReportParams().get("jobTitle") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
			jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();				
		}
		if(exportDocumentData.getReportParams().get("noticePeriod") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
			noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());				
		}
		if(exportDocumentData.getReportParams().get("tillDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
			try {
				// A date that is neither HTTP-style nor yyyy-MM-dd throws
				// IllegalArgumentException and aborts the export.
				tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
			} catch (DateParseException e) {
				tillDate = parseDay(exportDocumentData.getReportParams().get("tillDate").toString());
			}
		}
		if(exportDocumentData.getReportParams().get("yearsOfExperience") !=null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
			yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());				
		}
		}
				List<Long> applicationId=new ArrayList<>();
				// Ids are parsed as in the other exports, so spaces around commas are not
				// accepted.
				if(applicantIds!=null) {
					for (String id : applicantIds.split(",")) {
						applicationId.add(Long.parseLong(id));
					}
				}
				// Filters are passed in the grid query's order; the id list may be empty.
				List<WSEmployeeJobApplication>jobApplications=employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId,jobCode,jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber, designationId,departmentId, yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId, fromDate, tillDate,applicationId);
				Set<Long>jobPostingIds=new HashSet<>();
				Set<String> subHeaders=new HashSet<String>();
				for(WSEmployeeJobApplication jobApplication:jobApplications) {
					jobPostingIds.add(jobApplication.getJobPostingId());
				}
				
				// With no ids given, personal details are read for every matched application.
				if(applicationId.isEmpty()) {
					for (WSEmployeeJobApplication jobApplication : jobApplications) {
						applicationId.add(jobApplication.getId());
					}
				}
				
				Set<String>customFields=new HashSet<>();
				for(Long employeeJobPostingId : jobPostingIds) {
					// Labels come from the form "personalinformationform" of each matched posting.
					List<FormFieldInfoInputModel> formfield= formFieldInfoService.getAllEmpJobFormData("personalinformationform","Create, Edit, and View",employeeJobPostingId);
					for(FormFieldInfoInputModel field : formfield) {
						// Fields marked invisible are dropped; those with null visibility stay.
						if(field.getIsVisible()!=null && !field.getIsVisible()) {
							continue;
						}
						if(field.getNewLabel()!=null && !field.getNewLabel().isEmpty()) {
							subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());
						}else if(field.getDefaultLabel()!=null && !field.getDefaultLabel().isEmpty()) {
							subHeaders.add(field.getDefaultLabel());
						}else {
							subHeaders.add(field.getFieldDisplayName());
						}	
					}
					
					// Custom fields of the persons table; the numeric argument is 1 here.
					List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList=customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("persons",employeeJobPostingId,1L);
					for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup:customFieldSetupList) {
						if(customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
							if(customFieldSetup.getStandardMasterCategory()!=null) {
								customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
							}else {
								customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
							}
						}
					}
				}
				
				// Personal rows for the chosen applications; an applicant may have several, and
				// each is emitted in full.
				List<WSPersonalDetailJobApplicantModel>applicantPersonalDetails=employeeJobApplicationDAO.getApplicantPersonalDetails(applicationId);
				// Grouped by applicant id in a HashMap, so applicant order in the sheet is not
				// fixed.
				Map<Long,List<WSPersonalDetailJobApplicantModel>>applicantPersonalDetailsModel=new HashMap<>();
				for(WSPersonalDetailJobApplicantModel model : applicantPersonalDetails) {
					if(!applicantPersonalDetailsModel.containsKey(model.getJobApplicantId())) {
						List<WSPersonalDetailJobApplicantModel> modelList=new ArrayList<>();
						modelList.add(model);
						applicantPersonalDetailsModel.put(model.getJobApplicantId(), modelList);
					}else {
						List<WSPersonalDetailJobApplicantModel> modelList=applicantPersonalDetailsModel.get(model.getJobApplicantId());
						modelList.add(model);
						applicantPersonalDetailsModel.put(model.getJobApplicantId(),modelList);
					}
				}
				Set<Long>keSet=applicantPersonalDetailsModel.keySet();
				List<EmployeeJobApplicantEducationReportModel>personalDetailModelList=new ArrayList<EmployeeJobApplicantEducationReportModel>();
				for(Long key:keSet) {
					List<WSPersonalDetailJobApplicantModel>applicantPersonalDetail=applicantPersonalDetailsModel.get(key);
					for(WSPersonalDetailJobApplicantModel applicantModel:applicantPersonalDetail) {
						// Template carrying only applicant-level columns; the header is filled per
						// field below.
						EmployeeJobApplicantEducationReportModel educationReportModels=new EmployeeJobApplicantEducationReportModel();
						educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
						educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
						educationReportModels.setJobCode(applicantModel.getJobCode());
						educationReportModels.setJobTitle(applicantModel.getJobTitle());
						educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
						// HashSet order decides the order of fields within a row group; unmatched
						// labels add nothing.
						for(String subHeader:subHeaders) {
							String[] split = subHeader.split("_");
							String splitSubHeader=split[0];
							if(split.length>1) {
								// Dates of birth, joining and exit are formatted yyyy-MM-dd; a
								// missing date still yields a row without a value.
								if(split[1].equalsIgnoreCase("date of birth")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfBirth()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfBirth()));
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Gender")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getGender()!=null) {
										educationReportModel.setValue(applicantModel.getGender().getValue());
										
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Nationality")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getNationality());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Disabilities")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDisability());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Domicile")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDomicile());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Designation")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDesignation());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Department")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									// Department shows as "name (code)", e.g. "Physics (AL1)", and
									// only when both parts exist.
									if(applicantModel.getDepartment() != null && applicantModel.getAlCode() != null ) {
										educationReportModel.setValue(applicantModel.getDepartment()+" ("+applicantModel.getAlCode()+")");
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Date Of joining")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfjoining()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfjoining()));
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Year of Experience(Months)")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getTotalExperience()!=null) {
										// intValue() drops any fractional part before the number
										// is printed.
										educationReportModel.setValue(Long.toString(applicantModel.getTotalExperience().intValue()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Leave Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getLeaveCategory()!=null) {
										// The stored leave-category id becomes its display value
										// through one drop-down lookup per row.
										educationReportModel.setValue(dropDownService.findById(applicantModel.getLeaveCategory()).getValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Marital Status")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getMaritalStatus()!=null) {
										// Marital status is shown by its code value when set.
										educationReportModel.setValue(applicantModel.getMaritalStatus().getCodeValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Religion")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getReligion()!=null) {
										educationReportModel.setValue(applicantModel.getReligion());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Cast Category")) {
									// Caste category and category are copied as stored, null
									// included.
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCasteCategory());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCategory());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Date Of Exit")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfExit()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );

										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfExit()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[1].equalsIgnoreCase("Accounting Key")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAccountingKey());
									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("national Id")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAadharCard());

									personalDetailModelList.add(educationReportModel);
								}else if(split[1].equalsIgnoreCase("Language")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
								}
								else if(split[1].equalsIgnoreCase("Read")) {
									// Language levels put the language into the header, "Language"
									// followed by the language text, and the field label into the
									// sub header; the stored level is printed as a number.
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getRead()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getRead()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[1].equalsIgnoreCase("Speak")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getSpeak()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getSpeak()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[1].equalsIgnoreCase("Write")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getWrite()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getWrite()));
									}
									personalDetailModelList.add(educationReportModel);
								}		
							}else {
								// Keys without a relabel are matched on the label itself with the
								// same value rules.
								if(split[0].equalsIgnoreCase("date of birth")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfBirth()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );

										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfBirth()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Gender")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getGender()!=null) {
										educationReportModel.setValue(applicantModel.getGender().getValue());
										
									}
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Nationality")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getNationality());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Disabilities")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDisability());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Domicile")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDomicile());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Designation")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getDesignation());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Department")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDepartment() != null && applicantModel.getAlCode() != null ) {
										// Same "name (code)" department text as the relabelled
										// branch.
										educationReportModel.setValue(applicantModel.getDepartment()+" ("+applicantModel.getAlCode()+")");
									}	
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Date Of joining")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfjoining()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfjoining()));
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Year of Experience(Months)")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getTotalExperience()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getTotalExperience().intValue()));
										
									}								
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Leave Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getLeaveCategory()!=null) {
										educationReportModel.setValue(dropDownService.findById(applicantModel.getLeaveCategory()).getValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Marital Status")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getMaritalStatus()!=null) {
										educationReportModel.setValue(applicantModel.getMaritalStatus().getCodeValue());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Religion")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getReligion()!=null) {
										educationReportModel.setValue(applicantModel.getReligion());
									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Cast Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCasteCategory());
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Category")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getCategory());
									personalDetailModelList.add(educationReportModel);
									}
									
								else if(split[0].equalsIgnoreCase("Date Of Exit")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									if(applicantModel.getDateOfExit()!=null) {
										DateFormat   dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
										educationReportModel.setValue(dateFormat.format(applicantModel.getDateOfExit()));

									}
									
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Accounting Key")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAccountingKey());
									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("national Id")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader(splitSubHeader);
									educationReportModel.setValue(applicantModel.getAadharCard());

									personalDetailModelList.add(educationReportModel);
								}else if(split[0].equalsIgnoreCase("Language")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
								}
								else if(split[0].equalsIgnoreCase("Read")) {
									// In this branch the language header is "Language -" followed
									// by the language text.
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getRead()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getRead()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[0].equalsIgnoreCase("Speak")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getSpeak()!=null) {
										educationReportModel.setValue(Long.toString(applicantModel.getSpeak()));
									}
									personalDetailModelList.add(educationReportModel);
								}
								else if(split[0].equalsIgnoreCase("Write")) {
									EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
									educationReportModel.setHeader("Language -"+applicantModel.getLanguage());
									educationReportModel.setSubHeader(splitSubHeader);
									educationReportModel.setSubHeader(splitSubHeader);
									if(applicantModel.getWrite()!=null) {
										educationReportModel.setValue(applicantModel.getWrite().toString());
									}
									personalDetailModelList.add(educationReportModel);
								}
							}
						}
						// The static type WSPersonalDetailJobApplicantModel selects the overload
						// that writes each custom label into the header, matching this export's
						// layout.
						setCustomFieldContactDetailsValue(customFields, applicantModel, personalDetailModelList, educationReportModels);
					}
				}
		// The personal rows become the export bytes.
		return reportTemplateService.generateXcelReport(exportDocumentData, personalDetailModelList,null);	
	}


	/**
	 * Builds the work-experience export from the form "workexperienceform" and the work_experience
	 * custom-field table. Each experience record becomes a group headed "Work Experience n",
	 * numbered per applicant, with one row per matched field and custom field.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantWorkExperienceExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {

		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		Long academyLocationId = null;
		Long departmentId = null;
		Long employeeLanguage = null;
		Date fromDate = null;
		Long highestQualification = null;
		String jobApplicationName = null;
		String jobApplicationStatus = null;
		String jobCode = null;
		String jobTitle = null;
		Long noticePeriod = null;
		Date tillDate = null;
		Long yearsOfExperience = null;
		String applicantIds = null;
		Long designationId = null;
		
		// Parameter handling matches the other exports: non-blank values only, numbers through
		// Long.parseLong.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
				emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
			}
			if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
				jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
			}
			if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
				// Unlike the other keys, applicationIds is cast to String instead of being read
				// through toString().
				applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
			}
			if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
				mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
			}
			if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
				countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
			}
			if (exportDocumentData.getReportParams().get("designationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
				designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			if (exportDocumentData.getReportParams().get("departmentId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
				departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
			}
			if (exportDocumentData.getReportParams().get("employeeLanguage") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
				employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
			}
			// A date that is neither HTTP-style nor yyyy-MM-dd throws IllegalArgumentException
			// and aborts the export.
			if (exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
				try {
					fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
				} catch (DateParseException e) {
					fromDate = parseDay(exportDocumentData.getReportParams().get("fromDate").toString());
				}
			}
			if (exportDocumentData.getReportParams().get("highestQualification") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
				highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
			}
			if (exportDocumentData.getReportParams().get("jobApplicationName") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
				jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
			}
			if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
				jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
			}
			if (exportDocumentData.getReportParams().get("jobTitle") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
				jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
			}
			if (exportDocumentData.getReportParams().get("noticePeriod") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
				noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
			}
			if (exportDocumentData.getReportParams().get("tillDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
				try {
					tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
				} catch (DateParseException e) {
					tillDate = parseDay(exportDocumentData.getReportParams().get("tillDate").toString());
				}
			}
			if (exportDocumentData.getReportParams().get("yearsOfExperience") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
				yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
			}
		}
		
		List<Long> applicationId = new ArrayList<Long>();
		// Comma list without spaces, each part a valid long.
		if (applicantIds != null) {
			for (String id : applicantIds.split(",")) {
				applicationId.add(Long.parseLong(id));
			}
		}
		
		List<WSEmployeeJobApplication> jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber
				, designationId,departmentId, yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId, fromDate, tillDate, applicationId);
		
		
		
		Set<Long> jobPostingIds = new HashSet<Long>();
		Set<String> subHeaders = new HashSet<>();
		for (WSEmployeeJobApplication jobApplication : jobApplications) {
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		
		// With no ids given, work experience is read for every matched application.
		if (applicationId.isEmpty()) {
			for (WSEmployeeJobApplication jobApplication : jobApplications) {
				applicationId.add(jobApplication.getId());
			}
		}
		
		
		Set<String> customFields = new HashSet<String>();
		for (Long employeeJobPostingId : jobPostingIds) {
			// Labels come from the form "workexperienceform" of each posting.
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("workexperienceform", "Create, Edit, and View", employeeJobPostingId);
			for (FormFieldInfoInputModel field : formfield) {
				
				if(field.getIsVisible()!=null && !field.getIsVisible() ) {
					continue;
				}
				// Priority of labels: new label joined to the field name, then default label, then
				// display name.
				if(field.getNewLabel()!=null && !field.getNewLabel().isEmpty()) {
					subHeaders.add(field.getNewLabel() + "_" + field.getFieldDisplayName());
				}else if(field.getDefaultLabel()!=null && !field.getDefaultLabel().isEmpty()) {
					subHeaders.add(field.getDefaultLabel());
				}else {
					subHeaders.add(field.getFieldDisplayName());
				}
				
			}
			
			// Custom fields of the work_experience table; the numeric argument is 4 here.
			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("work_experience", employeeJobPostingId, 4L);
			for (WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				// Only custom fields with visibility true contribute keys.
				if(customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
					if(customFieldSetup.getStandardMasterCategory()!=null) {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
					}else {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
					}
					
				}
			}
		}
		
		// Experience records for the chosen applications, several per applicant possible.
		List<WSWorkExperienceJobApplicantModel> workExperience = employeeJobApplicationDAO.getWorkExperienceDetails(applicationId);
		
		// HashMap grouping, so applicant order is unspecified while each applicant's records keep
		// DAO order.
		Map<Long,List<WSWorkExperienceJobApplicantModel>> workExperienceModel = new HashMap<Long, List<WSWorkExperienceJobApplicantModel>>();
		
		for(WSWorkExperienceJobApplicantModel model : workExperience) {
			if(!workExperienceModel.containsKey(model.getJobApplicantId())) {
				List<WSWorkExperienceJobApplicantModel> modelList = new ArrayList<>();
				modelList.add(model);
				workExperienceModel.put(model.getJobApplicantId(), modelList);
			}else {
				List<WSWorkExperienceJobApplicantModel> modelList = workExperienceModel.get(model.getJobApplicantId());
				modelList.add(model);
				workExperienceModel.put(model.getJobApplicantId(), modelList);
			}
		}
		
		Set<Long> keys = workExperienceModel.keySet();

		List<EmployeeJobApplicantEducationReportModel> workExperienceReportModelList = new ArrayList<>();
		for(Long key : keys) {
			List<WSWorkExperienceJobApplicantModel> modelList = workExperienceModel.get(key);
			// Numbering restarts per applicant: "Work Experience 1", "Work Experience 2" and so
			// on.
			int headerNumber = 1;
			for(WSWorkExperienceJobApplicantModel applicantModel : modelList) {
				
				// Template with the applicant-level columns and the numbered header shared by
				// every row of this record.
				EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();
				educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				educationReportModels.setJobCode(applicantModel.getJobCode());
				educationReportModels.setJobTitle(applicantModel.getJobTitle());
				educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				educationReportModels.setHeader("Work Experience "+headerNumber);
				
				
				for(String subHeader : subHeaders) {
					String[] split = subHeader.split("_");
					String splitSubHeader = split[0];
					
					if(split.length > 1) {
						// Each matched case ends with continue, which skips the remaining checks
						// for this sub header.
						if(split[1].equalsIgnoreCase("employer")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEmployerName());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Designation")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDesignation());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("duration In Months")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							// Duration is printed through toString only when present; otherwise
							// the row stays empty.
							if(applicantModel.getDuration() != null)
								educationReportModel.setValue(applicantModel.getDuration().toString());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Department")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDepartment());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Current Company/Organization")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							String currentCompany;
							// getCurrentCompany is unboxed, so each record needs a non-null flag;
							// it is shown as Yes or No.
							if(applicantModel.getCurrentCompany()) {
								currentCompany = "Yes";
							}else {
								currentCompany = "No";
							}
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(currentCompany);
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Job Profile")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getJobProfile());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						// Joining and exit dates use the pattern yyyy-MM-dd and still add a row
						// when absent.
						if(split[1].equalsIgnoreCase("date of join")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getJoiningDate() != null) {
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getJoiningDate()));
							}
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Exit Date")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getExitDate() != null) {
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getExitDate()));
							}							
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[1].equalsIgnoreCase("Mode of Employment")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							// Mode of employment shows its code value when set.
							if(applicantModel.getModeofemployment() != null) {
								educationReportModel.setValue(applicantModel.getModeofemployment().getCodeValue());
							}
							workExperienceReportModelList.add(educationReportModel);
						}
					}else {
						// Keys without a relabel are matched on the label itself with the same
						// rules.
						if(split[0].equalsIgnoreCase("employer")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getEmployerName());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Designation")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDesignation());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("duration In Months")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getDuration() != null)
								educationReportModel.setValue(applicantModel.getDuration().toString());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Department")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getDepartment());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Current Company/Organization")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							String currentCompany;
							if(applicantModel.getCurrentCompany()) {
								currentCompany = "Yes";
							}else {
								currentCompany = "No";
							}
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(currentCompany);
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Job Profile")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							educationReportModel.setValue(applicantModel.getJobProfile());
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("date of join")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getJoiningDate() != null) {
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getJoiningDate()));
							}
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Exit Date")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getExitDate() != null) {
								DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						            educationReportModel.setValue(dateFormat.format(applicantModel.getExitDate()));
							}
							workExperienceReportModelList.add(educationReportModel);
							continue;
						}
						if(split[0].equalsIgnoreCase("Mode of Employment")) {
							EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
							educationReportModel.setSubHeader(splitSubHeader);
							if(applicantModel.getModeofemployment() != null) {
								educationReportModel.setValue(applicantModel.getModeofemployment().getCodeValue());
							}
							workExperienceReportModelList.add(educationReportModel);
						}
					}
					
				}
				
				// The static type selects the work-experience overload, which writes labels into
				// the sub header under "Work Experience n".
				setCustomFieldContactDetailsValue(customFields, applicantModel, workExperienceReportModelList, educationReportModels);
				
				// Advances the record number for the next experience of the same applicant.
				headerNumber++;
			}
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, workExperienceReportModelList,null);
	}

/**
 * Copies custom contact-detail fields from an applicant model into education report rows.
 */

  public void setCustomFieldContactDetailsValue(Set<String> customFields,
      WSPersonalDetailJobApplicantModel jobApplicationModel,
      List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
      EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
    // Used by the personal-details export: same key decoding as the other overloads, but each
    // label goes into the header because that export keeps field labels there.
    for (String customField : customFields) {
      String[] fields = customField.split("_");
      if(fields[0].equalsIgnoreCase("cf1")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf1());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf2")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf2());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf3")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf3());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf4")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf4());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf5")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf5());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf6")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf6());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf7")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf7());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf8")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf8());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf9")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf9());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf10")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1]);
        educationReportModel.setValue(jobApplicationModel.getCf10());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf11")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        // A "-" in the second part selects the table-config lookup; otherwise the third part is
        // the master category id.
        if(fields[1].contains("-")){
          String []splitField = fields[1].split("-");
          educationReportModel.setHeader(splitField[0]);
          if(jobApplicationModel.getCf11_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    new Long(jobApplicationModel.getCf11_Id())));
          }
        }else{
          educationReportModel.setHeader(fields[1]);
          if(jobApplicationModel.getCf11_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, new Long(jobApplicationModel.getCf11_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }

      else if(fields[0].equalsIgnoreCase("cf12")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        if(fields[1].contains("-")) {
          String []splitField = fields[1].split("-");
          educationReportModel.setHeader(splitField[0]);
          if(jobApplicationModel.getCf12_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    new Long(jobApplicationModel.getCf12_Id())));
          }
        }else{
          educationReportModel.setHeader(fields[1]);
          if(jobApplicationModel.getCf12_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, new Long(jobApplicationModel.getCf12_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf13")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        if(fields[1].contains("-")){
          String []splitField = fields[1].split("-");
          educationReportModel.setHeader(splitField[0]);
          if(jobApplicationModel.getCf13_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    new Long(jobApplicationModel.getCf13_Id())));
          }

        }else{
          educationReportModel.setHeader(fields[1]);
          if(jobApplicationModel.getCf13_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, new Long(jobApplicationModel.getCf13_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf14")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        // Dates are formatted yyyy-MM-dd; without one the row is added empty.
        if(jobApplicationModel.getCf14()!=null) {
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(jobApplicationModel.getCf14()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf15")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        if(jobApplicationModel.getCf15()!=null) {
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(jobApplicationModel.getCf15()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf16")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        if(jobApplicationModel.getCf16()!=null) {
          // Boolean columns print "true" or "false" when set.
          educationReportModel.setValue(Boolean.toString(jobApplicationModel.getCf16()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf17")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        if(jobApplicationModel.getCf17()!=null) {
          educationReportModel.setValue(Boolean.toString(jobApplicationModel.getCf17()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf18")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf18());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf19")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        educationReportModel.setHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(jobApplicationModel.getCf19());
        educationReportModelList.add(educationReportModel);
      }
    }
  }

  /**
   * Work-experience variant: same key decoding, with labels in the sub header under the "Work
   * Experience n" header already on the template.
   */
  public void setCustomFieldContactDetailsValue(Set<String> customFields,
      WSWorkExperienceJobApplicantModel workExperienceJobApplicantModel,
      List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
      EmployeeJobApplicantEducationReportModel educationReportModels1) throws CloneNotSupportedException {
    for (String customField : customFields) {
      String[] fields = customField.split("_");
      if(fields[0].equalsIgnoreCase("cf1")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);

        educationReportModel.setValue(workExperienceJobApplicantModel.getCf1());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf2")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf2());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf3")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf3());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf4")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf4());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf5")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf5());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf6")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf6());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf7")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf7());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf8")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf8());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf9")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf9());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf10")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf10());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf11")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        // "-" selects the table-config path with the id after it; otherwise fields[2] names the
        // master category.
        if(fields[1].contains("-")){
          String []splitField = fields[1].split("-");
          educationReportModel.setSubHeader(splitField[0]);
          if(workExperienceJobApplicantModel.getCf11_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    (workExperienceJobApplicantModel.getCf11_Id())));
          }
        }else{
          educationReportModel.setSubHeader(fields[1]);
          if(workExperienceJobApplicantModel.getCf11_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, (workExperienceJobApplicantModel.getCf11_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf12")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        if(fields[1].contains("-")) {
          String []splitField = fields[1].split("-");
          educationReportModel.setSubHeader(splitField[0]);
          if(workExperienceJobApplicantModel.getCf12_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    (workExperienceJobApplicantModel.getCf12_Id())));
          }
        }else{
          educationReportModel.setSubHeader(fields[1]);
          if(workExperienceJobApplicantModel.getCf12_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, (workExperienceJobApplicantModel.getCf12_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf13")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        if(fields[1].contains("-")){
          String []splitField = fields[1].split("-");
          educationReportModel.setSubHeader(splitField[0]);
          if(workExperienceJobApplicantModel.getCf13_Id()!=null) {
            educationReportModel.setValue(
                this.getCustomCategoryValue(null, new Long(splitField[1]),
                    (workExperienceJobApplicantModel.getCf13_Id())));
          }

        }else{
          educationReportModel.setSubHeader(fields[1]);
          if(workExperienceJobApplicantModel.getCf13_Id()!=null) {
            educationReportModel
                .setValue(this.getCustomCategoryValue(new Long(fields[2]), null, (workExperienceJobApplicantModel.getCf13_Id())));
          }
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf14")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        // Dates use the yyyy-MM-dd pattern; a missing date leaves the value empty.
        if(workExperienceJobApplicantModel.getCf14()!=null) {
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(workExperienceJobApplicantModel.getCf14()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf15")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        if(workExperienceJobApplicantModel.getCf15()!=null) {
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          educationReportModel.setValue(dateFormat.format(workExperienceJobApplicantModel.getCf15()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf16")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        if(workExperienceJobApplicantModel.getCf16()!=null) {
          educationReportModel.setValue(Boolean.toString(workExperienceJobApplicantModel.getCf16()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf17")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        if(workExperienceJobApplicantModel.getCf17()!=null) {
          educationReportModel.setValue(Boolean.toString(workExperienceJobApplicantModel.getCf17()));
        }
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf18")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf18());
        educationReportModelList.add(educationReportModel);
      }
      else if(fields[0].equalsIgnoreCase("cf19")) {
        EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels1.clone();
        educationReportModel.setSubHeader(fields[1].split("-")[0]);
        educationReportModel.setValue(workExperienceJobApplicantModel.getCf19());
        educationReportModelList.add(educationReportModel);
      }
    }
  }

	/**
	 * Builds the references export from the form "employeereferenceform" and the user_references
	 * custom-field table. Each reference record becomes a group headed "References n", numbered
	 * per applicant.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateApplicantReferencesDetailsExcelReport(ExportDocumentData exportDocumentData)
			throws CloneNotSupportedException {
		Long countryId = null; String emailId = null ;String mobileNumber = null; Long academyLocationId = null;
		Long departmentId = null; Long employeeLanguage = null; Date fromDate = null; Long highestQualification = null;
		String jobApplicationName = null; String jobApplicationStatus = null; String jobCode = null;
		String jobTitle = null; Long noticePeriod = null; Date tillDate = null;
		Long yearsOfExperience = null;String applicantIds = null; Long designationId = null;
		// Same keys and parsing as the other exports; a blank value leaves its filter null.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
		    if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
		    	emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
		    }
		    if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
		    	jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
		    }
		    if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
		    	// Cast to String, so this key cannot be sent as a number or list.
		    	applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
		    }
		    if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
		    	mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
		    }
		    if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
		    	countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
		    }
		    if (exportDocumentData.getReportParams().get("designationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
		    	designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
		    }
		    if (exportDocumentData.getReportParams().get("academyLocationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
		    	academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
		    }
		    if (exportDocumentData.getReportParams().get("departmentId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
		    	departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
		    }
		    if (exportDocumentData.getReportParams().get("employeeLanguage") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
		    	employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
		    }
		    if (exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
		    	try {
					// A date that is neither HTTP-style nor yyyy-MM-dd throws
					// IllegalArgumentException and aborts the export.
					fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
				} catch (DateParseException e) {
					fromDate = parseDay(exportDocumentData.getReportParams().get("fromDate").toString());
				}
		    }
		    if (exportDocumentData.getReportParams().get("highestQualification") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
		    	highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
		    }
		    if (exportDocumentData.getReportParams().get("jobApplicationName") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
		    	jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
		    }
		    if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
		    	jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
		    }
		    if (exportDocumentData.getReportParams().get("jobTitle") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
		    	jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
		    }
		    if (exportDocumentData.getReportParams().get("noticePeriod") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
		    	noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
		    }
		    if (exportDocumentData.getReportParams().get("tillDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
		    	try {
					// Like fromDate, a tillDate in neither format aborts the export.
					tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
				} catch (DateParseException e) {
					tillDate = parseDay(exportDocumentData.getReportParams().get("tillDate").toString());
				}
		    }
		    if (exportDocumentData.getReportParams().get("yearsOfExperience") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
		    	yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
		    }
		}
		List<Long> applicationId = new ArrayList<>();
		// Ids are parsed without trimming, so "3,4" works and "3, 4" does not.
		if (applicantIds != null)
			for (String id: applicantIds.split(","))
				applicationId.add(Long.parseLong(id));
		// Filters go to the grid query in its argument order; the id list may be empty.
		List<WSEmployeeJobApplication> jobApplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId, mobileNumber, designationId, departmentId, yearsOfExperience, highestQualification, noticePeriod, employeeLanguage, countryId, fromDate, tillDate, applicationId);
		Set<Long> jobPostingIds = new HashSet<>();
		Set<String> subHeaders = new HashSet<>();
		for(WSEmployeeJobApplication jobApplication : jobApplications) {
			jobPostingIds.add(jobApplication.getJobPostingId());
		}
		// no ids selected: report on every application the filters returned
		if(applicationId.isEmpty())
			for(WSEmployeeJobApplication jobApplication : jobApplications) {
				applicationId.add(jobApplication.getId());
			}
		Set<String> customFields = new HashSet<>();
		for(Long employeeJobPostingId : jobPostingIds)
		{
			// Labels come from the form "employeereferenceform" of each posting.
			List<FormFieldInfoInputModel> formfield = formFieldInfoService.getAllEmpJobFormData("employeereferenceform", "Create, Edit, and View", employeeJobPostingId);
			for (FormFieldInfoInputModel field : formfield) {
				if (field.getIsVisible() != null && field.getIsVisible() == false) {
					continue;
				}
				// continue after each add keeps the same priority as the other exports: new label,
				// then default label, then display name.
				if (field.getNewLabel() != null && !field.getNewLabel().isEmpty()) {
					subHeaders.add(field.getNewLabel()+"_"+field.getFieldDisplayName());//for field name and label match
					continue;
				}
				if (field.getDefaultLabel() != null && !field.getDefaultLabel().isEmpty()) {
					subHeaders.add(field.getDefaultLabel());
					continue;
				}
				subHeaders.add(field.getFieldDisplayName());
			}			
			// Custom fields of the user_references table; the numeric argument is 8 here.
			List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid("user_references", employeeJobPostingId, 8L);
			for(WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
				if(customFieldSetup.getIsVisible() != null && customFieldSetup.getIsVisible()) {
					if(customFieldSetup.getStandardMasterCategory() != null) {
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName() + "_" + customFieldSetup.getStandardMasterCategory().getId());								
					}else
						customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName() + "-" + customFieldSetup.getCustomFieldConfig().getId());
				}								
			}
		}
		// Reference records for the chosen applications.
		List<WSReferencesJobApplicantModel> references = employeeJobApplicationDAO.getApplicantReferencesDetails(applicationId);
		Map<Long, List<WSReferencesJobApplicantModel>> referencesModel = new HashMap<Long, List<WSReferencesJobApplicantModel>>();
		// The first record of an applicant creates the list and continues; later records are
		// appended.
		for(WSReferencesJobApplicantModel model : references) {
			if(!referencesModel.containsKey(model.getJobApplicantId())) {
				 List<WSReferencesJobApplicantModel> modelList = new ArrayList<WSReferencesJobApplicantModel>();
				 modelList.add(model);
				 referencesModel.put(model.getJobApplicantId(), modelList);
				 continue;
			}
			List<WSReferencesJobApplicantModel> modelList = referencesModel.get(model.getJobApplicantId());
			modelList.add(model);
			referencesModel.put(model.getJobApplicantId(), modelList);
		}
		Set<Long> referenceKeys = referencesModel.keySet();
		List<EmployeeJobApplicantEducationReportModel> educationReportModelList = new ArrayList<>();
		for(Long key : referenceKeys) {
			List<WSReferencesJobApplicantModel> modelList = referencesModel.get(key);
			// Numbering restarts per applicant: "References 1", "References 2" and so on.
			int headerNumber = 1;
	        for(WSReferencesJobApplicantModel applicantModel : modelList) {
	        	// Template with applicant columns and the numbered header shared by all rows of
	        	// this reference.
	        	EmployeeJobApplicantEducationReportModel educationReportModels	= new EmployeeJobApplicantEducationReportModel();
				educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
				educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
				educationReportModels.setJobCode(applicantModel.getJobCode());
				educationReportModels.setJobTitle(applicantModel.getJobTitle());
				educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
				educationReportModels.setHeader("References "+headerNumber);
	        	for(String subHeader : subHeaders) {
	        		String[] split = subHeader.split("_");
	        		String splitSubHeader = split[0];
	        		if(split.length >1) {
	        			// Matched cases end in continue; field names are compared
	        			// case-insensitively and unknown ones add nothing.
	        			if(split[1].equalsIgnoreCase("Salutation")) {
	        					EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
	        					educationReportModel.setSubHeader(splitSubHeader);
	        					educationReportModel.setValue(applicantModel.getSalutation());
								educationReportModelList.add(educationReportModel);
								continue;
	        			}else if(split[1].equalsIgnoreCase("Full Name")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getReferenceName());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Designation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getDesignation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Affiliation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getAffiliation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Email Id")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getEmailId());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Contact No")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getContactNo());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Waived")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					// Waived shows its code value when set; the row is added either way.
        					if(applicantModel.getWaived() != null)
        						educationReportModel.setValue(applicantModel.getWaived().getCodeValue());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[1].equalsIgnoreCase("Remark")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getRemark());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}
	        		}else {
	        			// Keys without a relabel are matched on the label itself with the same
	        			// rules.
	        			if(split[0].equalsIgnoreCase("Salutation")) {
        					EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getSalutation());
							educationReportModelList.add(educationReportModel);
							continue;
						}else if(split[0].equalsIgnoreCase("Full Name")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getReferenceName());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Designation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getDesignation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Affiliation")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getAffiliation());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Email Id")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getEmailId());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Contact No")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getContactNo());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Waived")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					if(applicantModel.getWaived() != null)
        						educationReportModel.setValue(applicantModel.getWaived().getCodeValue());
							educationReportModelList.add(educationReportModel);
							continue;
	        			}else if(split[0].equalsIgnoreCase("Remark")) {
	        				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
        					educationReportModel.setSubHeader(splitSubHeader);
        					educationReportModel.setValue(applicantModel.getRemark());
							educationReportModelList.add(educationReportModel);
	        			}
	        		}    		
	        	}
				// Reference custom fields are appended through setCustomFieldCReferencesValue,
				// which sets sub headers.
				setCustomFieldCReferencesValue(customFields, applicantModel, educationReportModelList, educationReportModels);
				headerNumber += 1 ;
			}
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, educationReportModelList,null);
	}

	/**
	 * Builds the applicant other-information Excel report: reads the export parameters,
	 * collects the visible custom fields for each job posting, groups the applicants' other
	 * information and hands the rows to the report template service.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateApplicantOtherInformationExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {
		// This export has no form-field columns: its only values are the custom fields of the
		// staff_other_information table, with no numbered header.
		Long countryId = null;
		String emailId = null;
		String mobileNumber = null;
		Long academyLocationId = null;
		Long departmentId = null;
		Long employeeLanguage = null;
		Date fromDate = null;
		Long highestQualification = null;
		String jobApplicationName = null;
		String jobApplicationStatus = null;
		String jobCode = null;
		String jobTitle = null;
		Long noticePeriod = null;
		Date tillDate = null;
		Long yearsOfExperience = null;
		String applicantIds=null;
		Long designationId=null;
		
		
		// Only present, non-blank parameters set a filter; numeric ones throw on non-digits.
		if(exportDocumentData.getReportParams()!=null && !exportDocumentData.getReportParams().isEmpty()) {
		
		if (exportDocumentData.getReportParams().get("EMAIL_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
			emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
		}
		if (exportDocumentData.getReportParams().get("jobCode") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
			jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
		}

		if (exportDocumentData.getReportParams().get("applicationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
			// Cast rather than converted, so the value must arrive as a String.
			applicantIds = (String)exportDocumentData.getReportParams().get("applicationIds");
		} 
		
		if (exportDocumentData.getReportParams().get("MOBILE_NO") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
			mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
		}

		if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
			countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
		}
		if (exportDocumentData.getReportParams().get("designationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
			designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
		}
		if (exportDocumentData.getReportParams().get("academyLocationId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
			academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
		}
		if (exportDocumentData.getReportParams().get("departmentId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
			departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
		}
		if (exportDocumentData.getReportParams().get("employeeLanguage") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
			employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
		}
		if (exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
			// A date that is neither HTTP-style nor yyyy-MM-dd throws IllegalArgumentException
			// and aborts the report.
			try {
				fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
			} catch (DateParseException e) {
				fromDate = parseDay(exportDocumentData.getReportParams().get("fromDate").toString());
			}
		}
		if (exportDocumentData.getReportParams().get("highestQualification") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
			highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
		}
		if (exportDocumentData.getReportParams().get("jobApplicationName") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
			jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
		}
		if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
			jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
		}
		if (exportDocumentData.getReportParams().get("jobTitle") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
			jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
		}
		if (exportDocumentData.getReportParams().get("noticePeriod") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
			noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
		}
		if (exportDocumentData.getReportParams().get("tillDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
			try {
				tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
			} catch (DateParseException e) {
				tillDate = parseDay(exportDocumentData.getReportParams().get("tillDate").toString());
			}
		}
		if (exportDocumentData.getReportParams().get("yearsOfExperience") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
			yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
		}
			
		}	
		
		List<Long> applicationId = new ArrayList<>();
		// Comma-separated ids, each parsed as a long without trimming.
		if (applicantIds != null) {
			for (String id : applicantIds.split(",")) {
				applicationId.add(Long.parseLong(id));
			}
		}
		
		  // Filters go to the grid query in its argument order.
		  List<WSEmployeeJobApplication> jobApplications = 
		  employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId,
		  jobCode, jobTitle, jobApplicationStatus, jobApplicationName, emailId,
		  mobileNumber, designationId, departmentId, yearsOfExperience,
		  highestQualification, noticePeriod, employeeLanguage, countryId, fromDate,
		  tillDate, applicationId); 
		  Set<Long> jobPostingIds = new HashSet<>();
		  
		  for (WSEmployeeJobApplication jobApplication : jobApplications) {
			  jobPostingIds.add(jobApplication.getJobPostingId()); }
		  // no ids were given: report on every matching application
		  if (applicationId.isEmpty()) {
			  for (WSEmployeeJobApplication jobApplication : jobApplications) {
				  applicationId.add(jobApplication.getId()); } 
			  }
		  
		  // The numeric argument is 6 here; keys are gathered across all matched postings.
		  Set<String> customFields = new HashSet<>(); for (Long employeeJobPostingId :
		  jobPostingIds) { List<WSCustomFieldConfigEmployeeJobSetup>
		  customFieldSetupList =
		  customFieldConfigEmployeeJob.loadCustomFieldConfigEmployeeJobGrid(
		  "staff_other_information",
		  employeeJobPostingId,
		  6L);
		  
		  for (WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList)
		  { 
			  // Custom fields with null or false visibility are left out.
			  if (customFieldSetup.getIsVisible()!=null && customFieldSetup.getIsVisible()) {
				  if(customFieldSetup.getStandardMasterCategory()!=null)
				  {
					  customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"_"+customFieldSetup.getStandardMasterCategory().getId());
				  }
				  else
					  customFields.add(customFieldSetup.getColumnName()+"_"+customFieldSetup.getDisplayName()+"-"+customFieldSetup.getCustomFieldConfig().getId());
			  }
		 
	  }
   }

		  // Other-information records for the chosen applications.
		  List<WSOtherInformationJobApplicantModel> otherInformation=employeeJobApplicationDAO.getApplicantOtherInformation(applicationId);
		  
		  // HashMap grouping by applicant id, so applicant order is not fixed.
		  Map<Long,List<WSOtherInformationJobApplicantModel>> otherInformationModel=new HashMap<>();
		  
		  for(WSOtherInformationJobApplicantModel model:otherInformation)
		  {
			  if(!otherInformationModel.containsKey(model.getJobApplicantId())) {
				  List<WSOtherInformationJobApplicantModel> modelList=new ArrayList<>();
				  modelList.add(model);
				  otherInformationModel.put(model.getJobApplicantId(), modelList);
			  }
			  
			  else
			  {
				  List<WSOtherInformationJobApplicantModel> modelList=otherInformationModel.get(model.getJobApplicantId());
				  modelList.add(model);
				  otherInformationModel.put(model.getJobApplicantId(), modelList);
			  }
		  }
		  
		  Set<Long> keSet = otherInformationModel.keySet();
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList=new ArrayList<>();
			for(Long key:keSet) {
				
				List<WSOtherInformationJobApplicantModel> modelList=otherInformationModel.get(key);

				// Each record contributes only custom-field rows; the template carries applicant
				// columns and no header, which the overload fills with each field's label.
				for(WSOtherInformationJobApplicantModel applicantModel:modelList) {
					EmployeeJobApplicantEducationReportModel educationReportModels=new EmployeeJobApplicantEducationReportModel();
					
					educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
					educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
					educationReportModels.setJobCode(applicantModel.getJobCode());
					educationReportModels.setJobTitle(applicantModel.getJobTitle());
					educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
					
					// The static type WSOtherInformationJobApplicantModel selects the overload
					// that writes labels into the header.
					setCustomFieldContactDetailsValue(customFields,applicantModel,educationReportModelList,educationReportModels);
				
			
				}
			}

		return reportTemplateService.generateXcelReport(exportDocumentData, educationReportModelList, null);
	
	}

    /**
     * Builds the non-academic achievements export from the form
     * "facultynonacademicachievementsform" and the faculty_non_academic_achievements custom-field
     * table. Each achievement record becomes a group headed "Non-Academic Achievements n",
     * numbered per applicant.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateApplicantNonAcademicExcelReport(ExportDocumentData exportDocumentData) throws CloneNotSupportedException {
        Long countryId = null;
        String emailId = null;
        String mobileNumber = null;
        Long academyLocationId = null;
        Long departmentId = null;
        Long employeeLanguage = null;
        Date fromDate = null;
        Long highestQualification = null;
        String jobApplicationName = null;
        String jobApplicationStatus = null;
        String jobCode = null;
        String jobTitle = null;
        Long noticePeriod = null;
        Date tillDate = null;
        Long yearsOfExperience = null;
        String applicantIds = null;
        Long designationId = null;

        // Filters follow the same rules as the other exports: non-blank values only, numeric ones
        // through Long.parseLong.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

            if (exportDocumentData.getReportParams().get("EMAIL_ID") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("EMAIL_ID").toString())) {
                emailId = exportDocumentData.getReportParams().get("EMAIL_ID").toString();
            }
            if (exportDocumentData.getReportParams().get("jobCode") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobCode").toString())) {
                jobCode = exportDocumentData.getReportParams().get("jobCode").toString();
            }
            if (exportDocumentData.getReportParams().get("applicationIds") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("applicationIds").toString())) {
                // The cast requires a String under applicationIds.
                applicantIds = (String) exportDocumentData.getReportParams().get("applicationIds");
            }
            if (exportDocumentData.getReportParams().get("MOBILE_NO") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("MOBILE_NO").toString())) {
                mobileNumber = exportDocumentData.getReportParams().get("MOBILE_NO").toString();
            }

            if (exportDocumentData.getReportParams().get("COUNTRY_ID") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("COUNTRY_ID").toString())) {
                countryId = Long.parseLong(exportDocumentData.getReportParams().get("COUNTRY_ID").toString());
            }
            if (exportDocumentData.getReportParams().get("designationId") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("designationId").toString())) {
                designationId = Long.parseLong(exportDocumentData.getReportParams().get("designationId").toString());
            }

            if (exportDocumentData.getReportParams().get("academyLocationId") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
                academyLocationId = Long.parseLong(exportDocumentData.getReportParams().get("academyLocationId").toString());
            }

            if (exportDocumentData.getReportParams().get("departmentId") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("departmentId").toString())) {
                departmentId = Long.parseLong(exportDocumentData.getReportParams().get("departmentId").toString());
            }

            if (exportDocumentData.getReportParams().get("employeeLanguage") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("employeeLanguage").toString())) {
                employeeLanguage = Long.parseLong(exportDocumentData.getReportParams().get("employeeLanguage").toString());
            }

            if (exportDocumentData.getReportParams().get("fromDate") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())) {
                // A date that is neither HTTP-style nor yyyy-MM-dd throws IllegalArgumentException
                // and aborts the export.
                try {
                    fromDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("fromDate").toString());
                } catch (DateParseException e) {
                    fromDate = parseDay(exportDocumentData.getReportParams().get("fromDate").toString());
                }
            }

            if (exportDocumentData.getReportParams().get("highestQualification") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("highestQualification").toString())) {
                highestQualification = Long.parseLong(exportDocumentData.getReportParams().get("highestQualification").toString());
            }

            if (exportDocumentData.getReportParams().get("jobApplicationName") != null
                    && StringUtils
                    .isNotBlank(exportDocumentData.getReportParams().get("jobApplicationName").toString())) {
                jobApplicationName = exportDocumentData.getReportParams().get("jobApplicationName").toString();
            }

            if (exportDocumentData.getReportParams().get("jobApplicationStatus") != null
                    && StringUtils
                    .isNotBlank(exportDocumentData.getReportParams().get("jobApplicationStatus").toString())) {
                jobApplicationStatus = exportDocumentData.getReportParams().get("jobApplicationStatus").toString();
            }

            if (exportDocumentData.getReportParams().get("jobTitle") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("jobTitle").toString())) {
                jobTitle = exportDocumentData.getReportParams().get("jobTitle").toString();
            }

            if (exportDocumentData.getReportParams().get("noticePeriod") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("noticePeriod").toString())) {
                noticePeriod = Long.parseLong(exportDocumentData.getReportParams().get("noticePeriod").toString());
            }

            if (exportDocumentData.getReportParams().get("tillDate") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("tillDate").toString())) {
                // As with fromDate, a tillDate in neither format throws and aborts
                // the export.
                try {
                    tillDate = DateUtil.parseDate(exportDocumentData.getReportParams().get("tillDate").toString());
                } catch (DateParseException e) {
                    tillDate = parseDay(exportDocumentData.getReportParams().get("tillDate").toString());
                }
            }

            if (exportDocumentData.getReportParams().get("yearsOfExperience") != null
                    && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("yearsOfExperience").toString())) {
                yearsOfExperience = Long.parseLong(exportDocumentData.getReportParams().get("yearsOfExperience").toString());
            }

        }
        List<Long> applicationId = new ArrayList<>();
        // Ids are split on commas and parsed without trimming.
        if (applicantIds != null) {
            for (String id : applicantIds.split(",")) {
                applicationId.add(Long.valueOf(Long.parseLong(id)));
            }
        }

        List<WSEmployeeJobApplication> jobApplications =employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId, jobCode, jobTitle,
                jobApplicationStatus,  jobApplicationName,  emailId, mobileNumber,  designationId,
                departmentId, yearsOfExperience, highestQualification, noticePeriod,
                employeeLanguage, countryId, fromDate, tillDate,  applicationId);

        Set<Long> jobPostingIds = new HashSet<>();
        Set<String> subHeaders = new HashSet<>();
        for (WSEmployeeJobApplication jobApplication : jobApplications) {
            jobPostingIds.add(jobApplication.getJobPostingId());
        }

        // With no ids given, achievements are read for every matched application.
        if (applicationId.isEmpty()) {
            for (WSEmployeeJobApplication jobApplication : jobApplications) {
                applicationId.add(jobApplication.getId());
            }
        }

        Set<String> customFields = new HashSet<>();
        for (Long employeeJobPostingId : jobPostingIds) {

            List<FormFieldInfoInputModel> formfield = this.formFieldInfoService.getAllEmpJobFormData(
                    "facultynonacademicachievementsform", "Create, Edit, and View", employeeJobPostingId);

            // A relabelled field is stored as "newLabel_fieldDisplayName" so its original name can still be matched
            for (FormFieldInfoInputModel field : formfield) {
                // Explicitly hidden fields are skipped; null visibility keeps them.
                if ((field.getIsVisible()!=null)&&(!field.getIsVisible())) {
                    continue;
                }
                if ((field.getNewLabel() != null) && (!field.getNewLabel().isEmpty())) {
                    subHeaders.add(field.getNewLabel() + "_" + field.getFieldDisplayName());
                } else if ((field.getDefaultLabel() != null) && (!field.getDefaultLabel().isEmpty())) {
                    subHeaders.add(field.getDefaultLabel());
                } else {
                    subHeaders.add(field.getFieldDisplayName());
                }

            }
            // Custom fields of the faculty_non_academic_achievements table; the numeric argument
            // is 7 here.
            List<WSCustomFieldConfigEmployeeJobSetup> customFieldSetupList = customFieldConfigEmployeeJob
                    .loadCustomFieldConfigEmployeeJobGrid("faculty_non_academic_achievements", employeeJobPostingId, 7L);
            for (WSCustomFieldConfigEmployeeJobSetup customFieldSetup : customFieldSetupList) {
                if ((customFieldSetup.getIsVisible() != null) && (customFieldSetup.getIsVisible()) == true) {
                    if (customFieldSetup.getStandardMasterCategory() != null) {

                        customFields.add(customFieldSetup.getColumnName() + "_" + customFieldSetup.getDisplayName() + "_"
                                + customFieldSetup.getStandardMasterCategory().getId());
                    } else {
                        customFields.add(customFieldSetup.getColumnName() + "_" + customFieldSetup.getDisplayName() + "-"
                                + customFieldSetup.getCustomFieldConfig().getId());
                    }

                }
            }
        }
        // Achievement records for the chosen applications, grouped by applicant id below.
        List<WSNonAcademicJobApplicantModel> otherInformation = employeeJobApplicationDAO.getApplicantNonAcademic(applicationId);
        Map<Long, List<WSNonAcademicJobApplicantModel>> otherInformationModel = new HashMap<Long, List<WSNonAcademicJobApplicantModel>>();

        // HashMap grouping, so applicant order is unspecified while each applicant's records keep
        // DAO order.
        for (WSNonAcademicJobApplicantModel model : otherInformation) {
            if (!otherInformationModel.containsKey(model.getJobApplicantId())) {
                List<WSNonAcademicJobApplicantModel> modelList = new ArrayList<>();
                modelList.add(model);
                otherInformationModel.put(model.getJobApplicantId(), modelList);
            } else {
                List<WSNonAcademicJobApplicantModel> modelList = otherInformationModel.get(model.getJobApplicantId());
                modelList.add(model);
                otherInformationModel.put(model.getJobApplicantId(), modelList);
            }
        }

        Set<Long> jobApplicantIds = otherInformationModel.keySet();
        List<EmployeeJobApplicantEducationReportModel> educationReportModelList = new ArrayList<>();
        for (Long key : jobApplicantIds) {
            List<WSNonAcademicJobApplicantModel> modelList = otherInformationModel.get(key);
            // Numbering restarts per applicant.
            int headerNumber = 1;

            for (WSNonAcademicJobApplicantModel applicantModel : modelList) {

                // Template with applicant columns and the numbered header shared by every row of
                // this achievement.
                EmployeeJobApplicantEducationReportModel educationReportModels = new EmployeeJobApplicantEducationReportModel();
                educationReportModels.setJobApplicantId(applicantModel.getJobApplicantCode());
                educationReportModels.setJobApplicantName(applicantModel.getJobApplicantName());
                educationReportModels.setJobCode(applicantModel.getJobCode());
                educationReportModels.setJobTitle(applicantModel.getJobTitle());
                educationReportModels.setJobDesignation(applicantModel.getJobDesignation());
                educationReportModels.setHeader("Non-Academic Achievements " + headerNumber);

                for (String subHeader : subHeaders) {
                    String[] split = subHeader.split("_");
                    String splitSubHeader = split[0];
                    // Only two standard fields are mapped, Sport/Event and Level/Event; any other
                    // label yields no row.
                    if (split.length > 1) {
                        if (split[1].equalsIgnoreCase("Sport/Event")) {
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getSportEvent());
                            educationReportModelList.add(educationReportModel);
                        } else if (split[1].equalsIgnoreCase("Level/Event")) {
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getLevelEvent());
                            educationReportModelList.add(educationReportModel);
                        }
                    } else {
                        // Unrelabelled keys are matched on the label itself.
                        if (split[0].equalsIgnoreCase("Sport/Event")) {
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getSportEvent());
                            educationReportModelList.add(educationReportModel);
                        } else if (split[0].equalsIgnoreCase("Level/Event")) {
                            EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels
                                    .clone();
                            educationReportModel.setSubHeader(splitSubHeader);
                            educationReportModel.setValue(applicantModel.getLevelEvent());
                            educationReportModelList.add(educationReportModel);
                        }
                    }

                }

                 // The static type selects the WSNonAcademicJobApplicantModel overload, which sets
                 // sub headers.
                 setCustomFieldContactDetailsValue(customFields, applicantModel,
                 educationReportModelList, educationReportModels);

                // Advances the number for the applicant's next achievement.
                headerNumber++;

            }


        }
        return reportTemplateService.generateXcelReport(exportDocumentData, educationReportModelList, null);
    }


	/**
	 * Copies the reference section's custom field values into cloned report rows.
	 * Each key is split on "_": the field code, then the header (optionally followed
	 * by "-" and a table config id), then for lookup fields a category id.
	 */
	public void setCustomFieldCReferencesValue(Set<String> customFields, WSReferencesJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
			EmployeeJobApplicantEducationReportModel educationReportModels)
			throws CloneNotSupportedException {
		for (String cfName : customFields) {
			// Same decoding as the other overloads, reading values from a reference record; keys
			// whose first part is not cf1 to cf19 add nothing.
			String[] customField = cfName.split("_");
			if (customField[0].equalsIgnoreCase("cf1")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf1());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf2")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf2());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf3")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf3());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf4")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf4());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf5")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf5());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf6")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf6());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf7")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf7());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf8")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf8());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf9")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf9());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf10")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// cf10 keeps the whole second part as its sub header.
				e.setSubHeader(customField[1]);
				e.setValue(applicantModel.getCf10());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf11")) {
				// customValue is only assigned when a stored id exists; otherwise the row is added
				// without a value.
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				// "-" selects the table-config lookup with the id that follows; otherwise the
				// third part is the master category id.
				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf11_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf11_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf11_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf12")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf12_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf13")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf13_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			} else if (customField[0].equalsIgnoreCase("cf14")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf14() != null) {
					// Dates are formatted yyyy-MM-dd; the row is kept even without a date.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf15")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf16")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf16() != null) {
					// Boolean columns print "true" or "false" when set.
					e.setValue(Boolean.toString(applicantModel.getCf16()));

				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf17")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf17() != null) {
					e.setValue(Boolean.toString(applicantModel.getCf17()));

				}
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf18")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf18());
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf19")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf19());
				educationReportModelList.add(e);
			}
		}
	}

	/**
	 * Copies the contact details section's custom field values into cloned report rows,
	 * using the same key format as the reference section.
	 */
	public void setCustomFieldContactDetailsValue(Set<String> customFields,
			WSNonAcademicJobApplicantModel applicantModel,
			List<EmployeeJobApplicantEducationReportModel> educationReportModelList,
			EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		// Non-academic variant: same key decoding, with labels in the sub header under the
		// numbered achievement header.
		for (String cfName : customFields) {
			String[] customField = cfName.split("_");
			if (customField[0].equalsIgnoreCase("cf1")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf1());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf2")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf2());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf3")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf3());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf4")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf4());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf5")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf5());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf6")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf6());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf7")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf7());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf8")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf8());
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf9")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf9());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf10")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1]);
				e.setValue(applicantModel.getCf10());
				educationReportModelList.add(e);
			}
			else if (customField[0].equalsIgnoreCase("cf11")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				// "-" chooses the table-config lookup; otherwise the third key part names the
				// master category.
				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf11_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf11_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf11_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf12")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf12_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf12_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			}
			else if (customField[0].equalsIgnoreCase("cf13")) {
				String customValue = "";
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();

				if (customField[1].contains("-")) {
					String[] splitField = customField[1].split("-");
					e.setSubHeader(splitField[0]);
					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id());
						e.setValue(customValue);
					}
				} else {

					e.setSubHeader(customField[1]);

					if (applicantModel.getCf13_Id() != null) {
						customValue = getCustomCategoryValue(new Long(customField[2]), null,
								applicantModel.getCf13_Id());
						e.setValue(customValue);
					}

				}
				educationReportModelList.add(e);

			} else if (customField[0].equalsIgnoreCase("cf14")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf14() != null) {
					// Dates are formatted yyyy-MM-dd and skipped when absent, keeping the row.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf15")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					e.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf16")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf16() != null) {
					e.setValue(Boolean.toString(applicantModel.getCf16()));

				}
				educationReportModelList.add(e);
			} else if (customField[0].equalsIgnoreCase("cf17")) {

				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				if (applicantModel.getCf17() != null) {
					e.setValue(Boolean.toString(applicantModel.getCf17()));

				}
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf18")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf18());
				educationReportModelList.add(e);
			}

			else if (customField[0].equalsIgnoreCase("cf19")) {
				EmployeeJobApplicantEducationReportModel e = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				e.setSubHeader(customField[1].split("-")[0]);
				e.setValue(applicantModel.getCf19());
				educationReportModelList.add(e);
			}
		}
	}

	/*
	 * Adds one report entry per custom contact field. Each field key has the form
	 * "cfN_header[-configId][_categoryId]"; the cfN prefix selects the applicant value.
	 */
	public void setCustomFieldContactDetailsValue(Set<String> customFields, WSOtherInformationJobApplicantModel applicantModel, List<EmployeeJobApplicantEducationReportModel> educationReportModelList, EmployeeJobApplicantEducationReportModel educationReportModels) throws CloneNotSupportedException {
		// Other-information variant: same key decoding, but each label goes into the header
		// because that export has no section header.
		for (String customField : customFields) {
			String[] fields = customField.split("_");
			if (fields[0].equalsIgnoreCase("cf1")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf1());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf2")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf2());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf3")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf3());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf4")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf4());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf5")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf5());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf6")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf6());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf7")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf7());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf8")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf8());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf9")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf9());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf10")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1]);
				educationReportModel.setValue(applicantModel.getCf10());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf11")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				// "-" chooses the table-config lookup with the id after it; otherwise the third
				// part is the master category id.
				if (fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setHeader(splitField[0]);
					if (applicantModel.getCf11_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf11_Id()));
					}
				} else {
					educationReportModel.setHeader(fields[1]);
					if (applicantModel.getCf11_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf11_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf12")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				if (fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setHeader(splitField[0]);
					if (applicantModel.getCf12_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf12_Id()));
					}
				} else {
					educationReportModel.setHeader(fields[1]);
					if (applicantModel.getCf12_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf12_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf13")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				if (fields[1].contains("-")) {
					String[] splitField = fields[1].split("-");
					educationReportModel.setHeader(splitField[0]);
					if (applicantModel.getCf13_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(null, new Long(splitField[1]), applicantModel.getCf13_Id()));
					}
				} else {
					educationReportModel.setHeader(fields[1]);
					if (applicantModel.getCf13_Id() != null) {
						educationReportModel.setValue(getCustomCategoryValue(new Long(fields[2]), null, applicantModel.getCf13_Id()));
					}
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf14")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf14() != null) {
					// Dates use the yyyy-MM-dd pattern; a missing date leaves the value empty.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf14()));
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf15")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf15() != null) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					educationReportModel.setValue(dateFormat.format(applicantModel.getCf15()));
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf16")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf16() != null) {
					educationReportModel.setValue(Boolean.toString(applicantModel.getCf16()));
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf17")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				if (applicantModel.getCf17() != null) {
					educationReportModel.setValue(Boolean.toString(applicantModel.getCf17()));
				}
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf18")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf18());
				educationReportModelList.add(educationReportModel);
			} else if (fields[0].equalsIgnoreCase("cf19")) {
				EmployeeJobApplicantEducationReportModel educationReportModel = (EmployeeJobApplicantEducationReportModel) educationReportModels.clone();
				educationReportModel.setHeader(fields[1].split("-")[0]);
				educationReportModel.setValue(applicantModel.getCf19());
				educationReportModelList.add(educationReportModel);
			}
		}
	}

	/**
	 * Second parse attempt for filter dates, delegating to DateParam after DateUtil.parseDate has
	 * failed. The checked ParseException is rethrown as IllegalArgumentException, so the export
	 * methods need not declare it and a bad date ends them as an unchecked failure.
	 */
	private static Date parseDay(String value) {
		try {
			return DateParam.valueOf(value).getDate();
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
