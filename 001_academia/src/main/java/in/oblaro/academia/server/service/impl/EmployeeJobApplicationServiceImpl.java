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

/**
 * Service for employee job applications. Submission creates the person, the person's related
 * records, an applicant staff record and the application itself. Approval updates them in batches.
 */
@Service("employeeJobApplicationService")
public class EmployeeJobApplicationServiceImpl extends GenericIDGenServiceImpl<EmployeeJobApplication> implements EmployeeJobApplicationService {

    @Autowired
    EmployeeJobApplicationDAO employeeJobApplicationDAO;

    @Autowired
    private DozerBeanMapper mapper;


    @Autowired
    @Qualifier(value = "staffDAO")
    private StaffDAO staffDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private PersonAddressService personAddressService;

    @Autowired
    private PersonService personService;

    @Autowired
    private EducationHistoryService educationHistoryService;

    @Autowired
    private WorkExperienceService workExperienceService;

    @Autowired
    private IdentityDetailsService identityDetailsService;

    @Autowired
    private FacultyNonAcademicAchievementsService nonAcademicAchievementsService;

    @Autowired
    private EmployeeReferenceService employeeReferenceService;

    @Autowired
    private EmployeeOtherInformationService employeeOtherInformationService;

    @Autowired
    LanguageCompetencyDAO languageCompetencyDao;

    @Autowired
    IdentityDetailsResource identityDetailsResource;

    @Autowired
    private EmployeeJobPostingLocationService employeeJobPostingLocationService;

    @Autowired
    private FormFieldInfoService formFieldInfoService;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    CustomFieldConfigEmployeeJob customFieldConfigEmployeeJob;

    @Autowired
    private StandardMasterCategoryService standardMasterCategoryService;

    @Autowired
    private CategoryInfoService categoryInfoService;

    @Autowired
    private AddressService addressService;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    EmployeeJobApplicationServiceImpl() {
    }

    @Override
    public GenericIDGenDAO<EmployeeJobApplication, Long> getBaseDAO() {
        // The generic id-generating service base runs its operations on the job application DAO.
        return employeeJobApplicationDAO;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Long saveJobApplication(WSEmployeeJobApplication wsEmployeeJobApplication) {
        WSPerson wsPerson = wsEmployeeJobApplication.getPerson();
        // The language list and accounting key are taken from the request before mapping.
        // Languages are saved separately against the saved person, and the key goes onto the staff
        // record.
        List<WSLanguageCompetency> languageCompetency = wsPerson.getLanguageCompetency();
        String accountingKey = wsPerson.getAccountingKey();
        Person person = MappingUtil.includeCustomData(mapper, wsPerson, Person.class);
        // A null or empty middle name leaves whatever the mapper produced. Only a non-empty one
        // overrides it.
        if (wsPerson.getMiddleName() != null && !wsPerson.getMiddleName().isEmpty()) {
            person.setMiddleName(wsPerson.getMiddleName());
        }
        // A supplied print name is kept. Otherwise it is derived from the first name and whichever
        // other names are present. For example, first X, middle Y and last Z give "X Y Z", and
        // first X with last Z gives "X Z". A middle name with no last name is dropped, so X with Y
        // gives just "X".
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
        // The person is saved first because every language, address, education, experience,
        // identity and achievement record below links to the saved instance, not the mapped one.
        Person appPerson = personService.update(person);
        List<LanguageCompetency> languageCompet = new ArrayList<>();
        if (languageCompetency != null && !languageCompetency.isEmpty()) {
            for (WSLanguageCompetency lang : languageCompetency) {
                LanguageCompetency langCompetency = new LanguageCompetency();
                // Each language entry must have read, write and speak levels. Only their ids are
                // stored.
                langCompetency.setRead(lang.getRead().getId());
                langCompetency.setWrite(lang.getWrite().getId());
                langCompetency.setSpeak(lang.getSpeak().getId());
                MultiLanguage multiLanguage = mapper.map(lang.getMultiLanguage(), MultiLanguage.class);
                langCompetency.setMultiLanguage(multiLanguage);
                langCompetency.setPerson(appPerson);
                languageCompet.add(langCompetency);
            }
            // Nothing is written when the language list is null or empty.
            languageCompetencyDao.createAll(languageCompet);
        }
        List<PersonAddress> personAddresses = new ArrayList<>();
        if (wsEmployeeJobApplication.getPersonAddresses() != null && !wsEmployeeJobApplication.getPersonAddresses().isEmpty()) {
            wsEmployeeJobApplication.getPersonAddresses().forEach(wsaddress -> {
                WSAddress address = wsaddress.getAddress();
                // The nested address is detached before the person-address mapping, so the mapper
                // does not build its own copy of it. The address saved just above is attached in
                // its place.
                wsaddress.setAddress(null);
                Address adresses = MappingUtil.includeCustomData(mapper,address,Address.class);
                Address newAddress = addressService.update(adresses);
                PersonAddress personAddress = MappingUtil.includeCustomData(mapper, wsaddress, PersonAddress.class);
                personAddress.setPerson(appPerson);
                personAddress.setAddress(newAddress);
                personAddresses.add(personAddress);
            });
            this.personAddressService.createAll(personAddresses);
        }
        List<EducationHistory> educationHistories = new ArrayList<>();
        if (wsEmployeeJobApplication.getEducationHistories() != null && !wsEmployeeJobApplication.getEducationHistories().isEmpty()) {
            wsEmployeeJobApplication.getEducationHistories().forEach(wseducationHistory -> {
                EducationHistory educationHistory = MappingUtil.includeCustomData(mapper, wseducationHistory, EducationHistory.class);
                educationHistory.setPerson(appPerson);
                educationHistories.add(educationHistory);
            });
            this.educationHistoryService.createAll(educationHistories);
        }
        List<WorkExperience> workExperiences = new ArrayList<>();
        if (wsEmployeeJobApplication.getWorkExperiences() != null && !wsEmployeeJobApplication.getWorkExperiences().isEmpty()) {
            wsEmployeeJobApplication.getWorkExperiences().forEach(wsworkExperience -> {
                WorkExperience experience = MappingUtil.includeCustomData(mapper, wsworkExperience, WorkExperience.class);
                experience.setPerson(appPerson);
                workExperiences.add(experience);
            });
            this.workExperienceService.createAll(workExperiences);
        }
        if (wsEmployeeJobApplication.getIdentityDetails() != null && !wsEmployeeJobApplication.getIdentityDetails().isEmpty()) {
            wsEmployeeJobApplication.getIdentityDetails().forEach(identity -> {
                // Any exception for one identity entry is caught here and printed. That entry is
                // skipped, and the remaining entries and the rest of the application are still
                // saved. This includes the ID_TYPE_ALREADY_EXISTS rejection below.
                try {
                    IdentityDetail identityDetail = MappingUtil.includeCustomData(mapper, identity, IdentityDetail.class);
                    // An identity type the person already holds is rejected. Because of the catch
                    // below, this only skips the entry.
                    if (!identityDetailsService.validateIdentityType(identity.getIdentityType().getId(), appPerson.getId(), CompetitiveExamDetail.UserType.OTHER)) {
                        throw new AcademiaApplicationException("ID_TYPE_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    identityDetail.setPerson(appPerson);
                    // The new identity id is needed before documents can be attached to it.
                    Long id = this.identityDetailsService.create(identityDetail);
                    if (identity.getDocuments() != null) {
                        for (WSEncryptedDocument wsDocument : identity.getDocuments()) {
                            this.identityDetailsResource.addUpdateDocument(id, identityDetail.getIdentityType().getId(), wsDocument, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
        List<FacultyNonAcademicAchievements> nonAcademicAchievements = new ArrayList<>();
        if (wsEmployeeJobApplication.getNonAcademicAchievements() != null && !wsEmployeeJobApplication.getNonAcademicAchievements().isEmpty()) {
            wsEmployeeJobApplication.getNonAcademicAchievements().forEach(achievments -> {
                FacultyNonAcademicAchievements nonAcademicAchievement = MappingUtil.includeCustomData(mapper, achievments, FacultyNonAcademicAchievements.class);
                nonAcademicAchievement.setPerson(appPerson);
                nonAcademicAchievements.add(nonAcademicAchievement);
            });
            this.nonAcademicAchievementsService.createAll(nonAcademicAchievements);
        }
        // The staff record is built from the saved person's names. Its print name follows the same
        // rule as the person's, but without a middle name.
        Staff staff = new Staff();
        staff.setFirstName(appPerson.getFirstName());
        if (appPerson.getLastName() != null) {
            staff.setLastName(appPerson.getLastName());
        }
        if (appPerson.getPrintName() != null && !appPerson.getPrintName().isEmpty()) {
            staff.setPrintName(appPerson.getPrintName());
        } else if (appPerson.getLastName() != null && !appPerson.getLastName().isEmpty()) {
            staff.setPrintName(appPerson.getFirstName() + " " + appPerson.getLastName());
        } else {
            staff.setPrintName(appPerson.getFirstName());
        }
        // An applicant starts as an inactive, unconfigured staff flagged as a job applicant, with
        // a password reset pending. updateJobApplications flips the status and applicant flag when
        // the applicant is marked as an employee.
        staff.setStatus(Boolean.FALSE);
        // The email comes from the mapped person, while the application's email below comes from
        // the saved person.
        staff.setEmailId(person.getEmailId());
        staff.setWhetherPasswordReset(true);
        staff.setConfigurationStatus(ConfigurationStatusEnum.NOT_CONFIGURED);
        staff.setIsJobApplicant(Boolean.TRUE);
        staff.setPerson(appPerson);
        staff.setAccountingKey(accountingKey);
        UsersGroup userGroup = new UsersGroup();
        // The application must name a posting location with an id. The posting's user group is
        // copied to the staff by id only. If the posting has no group, the staff gets a UsersGroup
        // with no id.
        EmployeeJobPostingLocation postingLocation = employeeJobPostingLocationService.finByLocationId(wsEmployeeJobApplication.getEmployeeJobPostingLocation().getId());
        if(postingLocation.getEmployeeJobPosting().getUserGroup()!=null){
            userGroup.setId(postingLocation.getEmployeeJobPosting().getUserGroup().getId());
        }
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
        staff.setWhetherInternal(Boolean.FALSE);
        staff.setWhetherFaculty(Boolean.FALSE);
        staff.setWhetherDeleted(false);
        staff.setWhetherSystemUser(false);
        staff.setLockedStatus(false);
        // Login counters start at zero and the account starts unlocked.
        staff.setNoOfLoginFailed(0);
        staff.setNoOfTimesLocked(0);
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
       // The staff must be saved before references and other information, since both link to the
       // saved staff.
       Staff staffUpdated = this.staffDAO.update(staff);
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
        // Every new application starts as SUBMITTED, with the applicant name taken from the
        // derived print name.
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
        EmployeeJobPostingLocation jobPosting = new EmployeeJobPostingLocation();
        // Only the posting location's id is set. It is a reference to an existing row, not a new
        // location.
        if (wsEmployeeJobApplication.getEmployeeJobPostingLocation() != null) {
            jobPosting.setId(wsEmployeeJobApplication.getEmployeeJobPostingLocation().getId());
        }
        employeeJobApplication.setJobPostingLocation(jobPosting);
        // The id comes back from the generic id-generating DAO. It is the value returned by this
        // method and passed to the submission event.
        Long jobApplicationId = this.employeeJobApplicationDAO.create(employeeJobApplication);

        // The job application's code only exists once the create call above has run, so it is read
        // back and copied onto the staff. That second staff update must stay after the application
        // is created.
        staffUpdated.setCode(employeeJobApplicationDAO.findById(jobApplicationId).getCode());
        this.staffDAO.update(staffUpdated);

        //User Triggered Event
        Object[] contextData = {jobApplicationId};
        // The submission event fires only after the application and the staff code are both saved.
        // Its context holds just the application id.
        userTriggeredEventProcessorService.processEvent("EMPLOYEE_JOB_APPLICATION_SUBMISSION", contextData);

        return jobApplicationId;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findApplicationCodes(String applicationCode) {
        List<WSNameValue> applicationCodes = employeeJobApplicationDAO.findApplicationCodes(applicationCode);
        return applicationCodes;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findJobTitle(String jobTitle) {
        List<WSNameValue> jobTitles = employeeJobApplicationDAO.findJobTitle(jobTitle);
        return jobTitles;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findApplicantName(String applicantName) {
        List<WSNameValue> applicantNames = employeeJobApplicationDAO.findApplicantName(applicantName);
        return applicantNames;
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSEmployeeJobApplication> findJobApplicationGridData(Long academyLocationId, String applicationCode,
                                                                     String jobTitle, String status,
                                                                     String applicantName, String emailId,
                                                                     String mobileNumber, Long designationId,
                                                                     Long departmentId, Long experience, Long qualificationId,
                                                                     Long noticePeriod,Long languageId,Long countryId,
                                                                     Date startDate, Date endDate){
        List<WSEmployeeJobApplication> jobapplications = employeeJobApplicationDAO.findJobApplicationGridData(academyLocationId,
                applicationCode, jobTitle, status, applicantName, emailId, mobileNumber, designationId, departmentId,
                experience, qualificationId, noticePeriod,languageId,countryId,startDate,endDate,null);
        return jobapplications;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<EmployeeJobApplication> findByIds(List<Long> applicationIds) {
        return employeeJobApplicationDAO.findByIds(applicationIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateJobApplications(List<EmployeeJobApplication> jobApplications, Boolean markAsEmployee) {
        List<Long> staffids = new ArrayList<>();
        // There is one staff id per application. An application without a staff fails here.
        jobApplications.forEach(application -> staffids.add(application.getStaff().getId()));
        List<Staff> staffs = this.staffDAO.findAllStaffByIds(staffids);
        staffs.forEach(staff -> {
            academiaHelper.setUserDetails(staff);
            if(markAsEmployee) {
                staff.setStatus(Boolean.TRUE);
                staff.setIsJobApplicant(Boolean.FALSE);
            }
        });
        this.staffDAO.updateAll(staffs);
        employeeJobApplicationDAO.updateAll(jobApplications);
        // The approval event fires once for each application that has an id. It fires after both
        // batches are saved, so handlers see the updated state.
        for (EmployeeJobApplication ids : jobApplications) {
            if (ids.getId() != null) {
                Object[] contextData = {ids.getId()};
                userTriggeredEventProcessorService.processEvent("EMPLOYEE_JOB_APPLICATION_APPROVAL", contextData);
            }
        }

    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<EmployeeJobApplication> findLanguageAndEducation(List<Long> applicationIds) {
        return employeeJobApplicationDAO.findLanguageAndEducation(applicationIds);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<EmployeeJobApplication> findApproveApplications() {
        return employeeJobApplicationDAO.findApproveApplications();
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public WSEmployeeJobEducationHistoryModel findEducationHistory(Long applicationIds) {
        return employeeJobApplicationDAO.findEducationHistory(applicationIds);
    }

}
