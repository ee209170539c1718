/*
 * Turns each imported admission record into a saved direct-admission application, an admission
 * detail, an approved admission and, when a section is given, a section placement for the new
 * student. write makes two passes over a chunk. The first loads any sections not yet held in
 * sectionMap. The second maps and saves each record through the application, admission-detail and
 * approval services. Each service returns an id that the next call needs, so the order
 * application, program, admission detail, approval, section must hold. Follow-up work for each
 * admitted record runs on its own thread, started after commit when transaction synchronization is
 * active.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.batch.util.DirectApplicationUtils;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.mapper.ApplicantToStudentMapper;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionApprovalService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class WSApplicationWriter extends CommonLoaderMapper implements ItemWriter<WsBigObjectForAdmission> {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ApplicationAdmissionDetailService applicationAdmissionDetailService;

    @Autowired
    private ApplicationService applicationService;

    @Autowired
    AdmissionApprovalService admissionApprovalService;

    @Autowired
    EntitlementService entitlementService;

    @Autowired
    ApplicationRequiredDocumentsService applicationRequiredDocumentService;

    @Autowired
    ApplicantToStudentMapper applicantToStudentMapper;

    @Autowired
    private DirectApplicationUtils directApplicationUtils;

    @Autowired
    private SectionService sectionService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    AcademiaHelper academiaHelper;

    @Autowired
    private AdmissionSQSEventsService admissionSQSEventsService;

    @Autowired
    private UserSocialDetailService userSocialDetailService;

    @Autowired
    private StudentJourneyService studentJourneyService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private ApplicantAddressService applicantAddressService;

    /**
     * Section cache keyed by section id. It is an instance field, so sections loaded for one chunk
     * stay cached for later chunks written by the same writer object and are not fetched again.
     */
    private Map<Long, Section> sectionMap = new HashMap<>();

    private static final Logger LOGGER = LogManager.getLogger();

    private static final String LOGGER_INFO = "Welcomes to writer";

    @Autowired
    private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

    @Autowired
    private SQSEventDetailService sQSEventDetailService;

    @Autowired
    private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

    @Autowired
    private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

    @Override
    public void write(List<? extends WsBigObjectForAdmission> wsBigObjectForAdmissionList) throws Exception {
        LOGGER.debug(LOGGER_INFO);
        Batch batch = null;
        Program program = null;
        User advisior = null;
        Student referencedStudent = null;
        List<Long> sectionList = new ArrayList<>();
        List<Long> admId = new ArrayList<>();
        List<Long> applicationIdList = new ArrayList<>();
        // First pass: collects the ids of sections the chunk refers to that are not cached yet, so
        // that all of them are fetched in one findByIds call rather than one lookup per record.
        for (WsBigObjectForAdmission wsBigObjectForAdmission : wsBigObjectForAdmissionList) {
            if (wsBigObjectForAdmission.getWsSection() != null && !sectionMap.containsKey(wsBigObjectForAdmission.getWsSection().getId())) {
                sectionList.add(wsBigObjectForAdmission.getWsSection().getId());
            }
        }
        // A record can carry a section object whose id is null; those nulls are dropped here so
        // they never reach findByIds.
        sectionList.removeAll(Collections.singleton(null));
        if (CollectionUtils.isNotEmpty(sectionList)) {
            // Each loaded section goes into sectionMap under its own id, which is the key the
            // second pass reads.
            sectionService.findByIds(sectionList).forEach(loadedSection -> {
                Section section = sectionMap.put(loadedSection.getId(), loadedSection);
            });
        }
        // Second pass: each record is mapped and saved on its own, so a failure is caught and
        // reported with the cause of that one record.
        for (WsBigObjectForAdmission wsBigObjectForAdmission : wsBigObjectForAdmissionList) {
            try {
                // The fixed source, status and identifier values set below mark the application as
                // an imported direct admission. Its creation date is the submission date from the
                // import record, not the time of the run.
                Application application = mapper.map(wsBigObjectForAdmission.getWsApplication(), Application.class);
                application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
                application.setCurrentStatus(ApplicationStatus.DIRECT_ADMISSION);
                application.setApplicationCreatedOn(wsBigObjectForAdmission.getWsApplication().getSubmissionDate());
                application.setApplicationIdentifier(ApplicationUniqueIdentifier.IMPORT);
                ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsBigObjectForAdmission.getWsApplication().getPerson(), ApplicantPerson.class);
                // The single disabilities value on the mapped person is moved into a one-element
                // child set that points back to the person. The field is then cleared so the value
                // is kept only on the child row.
                if (applicantPerson.getHaveDisabilities() != null) {
                    Set<ApplicantPersonDisability> applicantPersonDisability = new HashSet<>();
                    ApplicantPersonDisability applicantPersonDisabilityy = new ApplicantPersonDisability();
                    applicantPersonDisabilityy.setApplicantPerson(applicantPerson);
                    applicantPersonDisabilityy.setHaveDisabilities(applicantPerson.getHaveDisabilities());
                    applicantPersonDisability.add(applicantPersonDisabilityy);
                    applicantPerson.setApplicantPersonDisability(applicantPersonDisability);
                    applicantPerson.setHaveDisabilities(null);
                }
                // Same treatment as the disabilities value: the current interventions value
                // becomes a one-element child set linked back to the person, and the person field
                // is cleared.
                if (applicantPerson.getCurrentEducationalInterventions() != null) {
                    Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventionsSet = new HashSet<>();
                    ApplicantPersonEducationInterventions applicantPersonEducationInterventions = new ApplicantPersonEducationInterventions();
                    applicantPersonEducationInterventions.setApplicantPerson(applicantPerson);
                    applicantPersonEducationInterventions.setEducationInterventions(applicantPerson.getCurrentEducationalInterventions());
                    applicantPersonEducationInterventionsSet.add(applicantPersonEducationInterventions);
                    applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventionsSet);
                    applicantPerson.setCurrentEducationalInterventions(null);
                }
                application.setPerson(applicantPerson);
                // The admission detail is marked as a confirmed admission already in progress and
                // approved at the current time, because the import skips the normal approval
                // steps.
                ApplicationAdmissionDetail applicationAdmissionDetail = mapper.map(wsBigObjectForAdmission.getWsApplicationAdmissionDetail(), ApplicationAdmissionDetail.class);
                applicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
                applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
                applicationAdmissionDetail.setAdmissionApprovedOn(new Date());
                // The issuing location of the application is copied from the admission detail, so
                // both records name the same academy location.
                application.setIssuedFromAcademyLocation(applicationAdmissionDetail.getAcademyLocation());
                // A non-blank code is kept and auto-assignment is turned off; a null or blank code
                // lets the service assign one. For example " A12 " is stored as given, untrimmed,
                // with whetherAutoAssignId false, while "  " trims to "" and gives true.
                boolean whetherAutoAssignId;
                if (wsBigObjectForAdmission.getWsApplication().getCode() != null && !"".equals(wsBigObjectForAdmission.getWsApplication().getCode().trim())) {
                    whetherAutoAssignId = false;
                } else {
                    whetherAutoAssignId = true;
                }
                if (wsBigObjectForAdmission.getWsApplication().getCode() != null && !"".equals(wsBigObjectForAdmission.getWsApplication().getCode().trim())) {
                    application.setCode(wsBigObjectForAdmission.getWsApplication().getCode());
                }
                User followUpUser = new User();
                followUpUser.setId(1L);
                if (application.getApplicationOwner() != null) {
                    followUpUser = application.getApplicationOwner();
                }
                Set<ApplicantAddress> addresses = new HashSet<>();
                ApplicantAddress personAddr = null;
                Address address = null;
                // An address is built only when the record has a current-address model. The
                // Address and the ApplicantAddress share the same Country, City, CountryRegion and
                // AddressType objects, which are id-only references filled from the model's ids.
                if (wsBigObjectForAdmission.getCurrentAddressDetailModel() != null) {
                    personAddr = new ApplicantAddress();
                    address = new Address();
                    address.setAddressText(wsBigObjectForAdmission.getCurrentAddressDetailModel().getFullAddress());
                    Country country = new Country();
                    country.setId(wsBigObjectForAdmission.getCurrentAddressDetailModel().getCountryId());
                    address.setCountry(country);
                    AddressType addressType = new AddressType();
                    addressType.setId(5L);
                    address.setAddressType(addressType);
                    City city = new City();
                    city.setId(wsBigObjectForAdmission.getCurrentAddressDetailModel().getCityId());
                    CountryRegion countryRegion = new CountryRegion();
                    countryRegion.setId(wsBigObjectForAdmission.getCurrentAddressDetailModel().getStateId());
                    address.setCountryRegionByParentRegionId(countryRegion);
                    address.setCity(city);
                    address.setPincode(wsBigObjectForAdmission.getCurrentAddressDetailModel().getPincode());
                    address.setAddressType(addressType);
                    address.setIsLegalAddress(Boolean.FALSE);
                    
                    personAddr.setAddressText(wsBigObjectForAdmission.getCurrentAddressDetailModel().getFullAddress());
                    personAddr.setCountry(country);
                    personAddr.setAddressType(addressType);
                    personAddr.setCountryRegionByParentRegionId(countryRegion);
                    personAddr.setCity(city);
                    personAddr.setPincode(wsBigObjectForAdmission.getCurrentAddressDetailModel().getPincode());
                    personAddr.setAddressType(addressType);
                    // The applicant address is the person's primary, non-deleted, non-legal
                    // address. The one-element set below replaces whatever addresses the mapping
                    // had put on the person.
                    personAddr.setWhetherDeleted(false);
                    personAddr.setWhetherPrimary(true);
                    personAddr.setAddress(address);
                    personAddr.setAddressType(addressType);
                    personAddr.setPerson(application.getPerson());
                    personAddr.setIsLegalAddress(Boolean.FALSE);
                    addresses.add(personAddr);
                    application.getPerson().setApplicantAddresses(addresses);
                }
                // The returned application id is written into the WS program before that program
                // is mapped, so the mapped ApplicationProgram carries the id of the application
                // just created.
                Long applicationId = applicationService.createApplicationForDirectAdmissionLoader(application, whetherAutoAssignId, wsBigObjectForAdmission.getWsApplication().getWhetherHostelApplicable());
                wsBigObjectForAdmission.getWsApplicationProgram().setApplicationId(applicationId);
                ApplicationProgram applicationProgram = mapper.map(wsBigObjectForAdmission.getWsApplicationProgram(), ApplicationProgram.class);
                applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
                // The program is also linked to the in-memory application object, which the
                // admission-detail service receives through the program.
                applicationProgram.setApplication(application);
                applicationIdList.add(applicationId);
                // A fresh advisor User is created for every record. It gets an id and is attached
                // to the detail only when the import supplies an advisor id. Without one, an
                // id-less User is still passed to the approval call below.
                advisior = new User();
                if (wsBigObjectForAdmission.getWsApplicationAdmissionDetail() != null &&
                        wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getAdvisiorId() != null) {
                    advisior.setId(wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getAdvisiorId());
                    applicationAdmissionDetail.setAdvisior(advisior);
                }
                applicationAdmissionDetail.setApplicationProgram(applicationProgram);
                WSApplication wsApplication = wsBigObjectForAdmission.getWsApplication();
                // The school attendance start date, which may be null, is copied to both the
                // admission detail and the program, so the two always agree.
                Date schoolAttendanceStartDate = wsApplication.getSchoolAttendanceStartDate() != null ? wsApplication.getSchoolAttendanceStartDate() : null;
                applicationAdmissionDetail.setSchoolAttendanceStartDate(schoolAttendanceStartDate);
                applicationProgram.setSchoolAttendanceStartDate(schoolAttendanceStartDate);
                // Creates the admission detail record and returns its id, which the approval call
                // needs. Unlike the advisor check above, this line reads the WS admission detail
                // without a null check, so that object is required here.
                Long recordId = applicationAdmissionDetailService.createRecordForDirectAdmissionThroughImportUtility(applicationAdmissionDetail, applicationProgram, wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getProgramGroupId());
                // Batch and program are id-only references carrying the names from the import's
                // name/value pairs. They are set on the seat configuration that the admission
                // detail holds after the record has been created.
                batch = new Batch();
                WSNameValue wsBtachObj = wsBigObjectForAdmission.getWsAdmissionDetails().getBatch();
                batch.setId(wsBtachObj.getId());
                batch.setBatchName(wsBtachObj.getValue());
                applicationAdmissionDetail.getProgramBatchSeatConfiguration().setBatch(batch);
                program = new Program();
                WSNameValue wsProgramObj = wsBigObjectForAdmission.getWsAdmissionDetails().getProgram();
                program.setId(wsProgramObj.getId());
                program.setProgramName(wsProgramObj.getValue());
                applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().setProgram(program);
                // Builds the student from the saved application. Blood group and accounting key
                // are then copied across from the import person and the application person.
                referencedStudent = applicantToStudentMapper.mapForImportUtility(applicationId, wsBigObjectForAdmission.getValidTill());
                referencedStudent.getPerson().setBloodGroup(wsBigObjectForAdmission.getWsApplication().getPerson().getBloodGroup());
                referencedStudent.setAccountingKey(application.getPerson().getAccountingKey());
                Long academyLocationId = applicationAdmissionDetail.getAcademyLocation().getId();
                // Approves the admission and returns the admission id. Every later step, including
                // the section update and the follow-up thread, is keyed on this id.
                Long admissionId = admissionApprovalService.approveAdmissionForImportUtil(recordId, academyLocationId, wsBigObjectForAdmission.getAdmissionDate(), wsBigObjectForAdmission.getValidTill(), wsBigObjectForAdmission.getFeePlanRuleId(), advisior, schoolAttendanceStartDate);
                admId.add(admissionId);
                if (wsBigObjectForAdmission.getWsSection() != null) {
                    // With a section in the record, the student's program-batch row is loaded by
                    // admission id and given the cached section. The section is null when
                    // findByIds did not return that id.
                    ProgramBatchStudent pbsFromTable = programBatchStudentService.findByIdForImportUtil(admissionId);
                    pbsFromTable.setSection(sectionMap.get(wsBigObjectForAdmission.getWsSection().getId()));
                    // The update returns a map with the keys "pbs" and "sec". When it is non-null,
                    // that row is given that section and saved as a new row. A null map means no
                    // new row is created.
                    Map<String, Object> receviedOBjects = programBatchStudentService.updateStudentDetailsForImportUtility(pbsFromTable, new Date());
                    if (receviedOBjects != null) {
                        ProgramBatchStudent pbs = (ProgramBatchStudent) receviedOBjects.get("pbs");
                        Section sect = (Section) receviedOBjects.get("sec");
                        pbs.setSection(sect);
                        programBatchStudentService.createForImportUtilty(pbs);
                    }
                }

                // The email is read into a local here because the lambda below may only capture
                // effectively final values.
                String emailId = referencedStudent.getPerson().getEmailId();

                if (admissionId != null) {
                    // post-admission journey, events and SSO details are handled asynchronously
                    // once the chunk transaction has committed
                    Thread followUpThread = new Thread(() -> {
                        studentJourneyService.saveStudentJourneyDetails(admissionId);
                        admissionSQSEventsService.admissionGrantedEvent(admissionId, "ADMISSION_GRANTED", "Admission Granted");
                        userSocialDetailService.createStudentSSODetails(admissionId, emailId);
                        List<Long> ad = new ArrayList<>();
                        ad.add(admissionId);
                        admissionService.admissionAndStudentInactiveSqsEvent(ad, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
                    });
                    // registerSynchronization works only while synchronization is active, so the
                    // thread is started at once when it is not.
                    if (TransactionSynchronizationManager.isSynchronizationActive()) {
                        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                            @Override
                            public void suspend() {
                            }

                            @Override
                            public void resume() {
                            }

                            @Override
                            public void flush() {
                            }

                            @Override
                            public void beforeCommit(boolean readOnly) {
                            }

                            @Override
                            public void beforeCompletion() {
                            }

                            // afterCommit runs only on a successful commit. If the chunk rolls
                            // back, the thread is never started and no events go out for records
                            // that were not saved.
                            @Override
                            public void afterCommit() {
                                followUpThread.start();
                            }

                            @Override
                            public void afterCompletion(int status) {
                            }
                        });
                    } else {
                        followUpThread.start();
                    }
                }
            } catch (final Exception ex) {
                // Whatever the failure, the record is reported only through the generic message of
                // the inherited throwBindException; the real cause reaches only the error log.
                LOGGER.error("[WSApplicationWriter]  write", ex);
                this.throwBindException("An unexpected system exception has occurred.", "Please contact the administrator for assistance.");
            }
        }
    }
}
