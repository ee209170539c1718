package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.SalesForceApplicantProgramService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import javax.ws.rs.Path;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring registers this bean as "applicationResource", and JAX-RS serves it under the
 * "/application" path.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

    /**
     * Messages go to the named "SUNumberJOBLOGGER" logger rather than a class logger, so its
     * configured level and appenders decide whether they appear.
     */
    private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private ProgramSelectionProcessService programSelectionProcessService;

    @Autowired
    private ApplicationAdmissionDetailService applicationAdmissionDetailService;

    @Autowired
    private CountryService countryService;

    @Autowired
    UserTriggeredEventProcessorService userTriggerEventProcessorService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private SalesForceApplicantProgramService salesForceApplicantProgramService;

    /**
     * Creates a direct admission for an application from a customer create or update request, or
     * syncs its Sales Force applicant program when an admission already exists. Returns the new
     * admission record id. Returns null when required fields are missing, when no section matches,
     * when an admission already exists, or when creation returns no id. The request must be
     * non-null, because even the fallback logging reads it.
     */
    private Long createApplicationAdmissionDetail(Long applicationId, WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {

        Long recordId = null;

        // The application id must be present, and location name, program identifier, intake year,
        // level of study and delivery mode must all be non-null and non-empty. Otherwise nothing
        // is created and the values are only logged. The program code is not part of this check
        // and can reach the lookup as null.
        if (applicationId != null && academiaCreateUpdateCustomerRequest.getAcademyLocationName() != null && !academiaCreateUpdateCustomerRequest.getAcademyLocationName().isEmpty() && academiaCreateUpdateCustomerRequest.getProgramIdentifier() != null && !academiaCreateUpdateCustomerRequest.getProgramIdentifier().isEmpty() && academiaCreateUpdateCustomerRequest.getIntakeYear() != null && !academiaCreateUpdateCustomerRequest.getIntakeYear().isEmpty() && academiaCreateUpdateCustomerRequest.getLevelOfStudy() != null && !academiaCreateUpdateCustomerRequest.getLevelOfStudy().isEmpty() && academiaCreateUpdateCustomerRequest.getDeliveryMode() != null && !academiaCreateUpdateCustomerRequest.getDeliveryMode().isEmpty()) {
            //Fetch Program Batch Period Section Detail (Academy Location Name, ProgramCode, Program Name, Intake Year, LevelOfStudy, DeliveryMode, Program Identifier)
            List<ProgramBatchPeriodModel> listOfprogramBatchPeriodSection = programBatchPeriodConfigurationService.getProgramBatchPeriodSectionDetail(academiaCreateUpdateCustomerRequest.getAcademyLocationName(), academiaCreateUpdateCustomerRequest.getProgramCode(), null, academiaCreateUpdateCustomerRequest.getIntakeYear(), academiaCreateUpdateCustomerRequest.getLevelOfStudy(), academiaCreateUpdateCustomerRequest.getDeliveryMode(), academiaCreateUpdateCustomerRequest.getProgramIdentifier());

            if (listOfprogramBatchPeriodSection != null && !listOfprogramBatchPeriodSection.isEmpty()) {

                // Only the first matching section row is used and any further matches are ignored.
                // The order returned by the service therefore decides which period, seat
                // configuration, program group and section the admission gets.
                Long academyLocationId = listOfprogramBatchPeriodSection.get(0).getAcademyLocationId();
                Long programBatchPeriodConfigurationId = listOfprogramBatchPeriodSection.get(0).getPeriodId();
                Long programBatchSeatConfigurationId = listOfprogramBatchPeriodSection.get(0).getProgBatchSeatConfigId();
                Long programGroupId = listOfprogramBatchPeriodSection.get(0).getProgramGroupId();
                Long programId = listOfprogramBatchPeriodSection.get(0).getProgramId();
                Long sectionId = listOfprogramBatchPeriodSection.get(0).getSectionId();

                //To check Admission Details
                List<NameValueModel> list = applicationAdmissionDetailService.getApplicationAdmissionDetail(applicationId, academyLocationId, programId, programBatchSeatConfigurationId, programBatchPeriodConfigurationId, programGroupId);

                // If an admission already exists for this application and program slot, no new
                // admission is made and only the Sales Force record is synced. recordId stays null
                // in that case, so the method returns null and no event is fired.
                if (list != null && !list.isEmpty()) {

                    // A Sales Force record is created or updated only when the person id is set
                    // and the recruitment code, Sales Force application, stage and program id are
                    // all non-blank. Otherwise the existing admission is left untouched and
                    // nothing is written.
                    if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSommetProgramID())) {
                        // To check Sales Force Applicant Program is available or not 
                        List<SalesForceApplicantProgram> salesForceApplicantPrograms = salesForceApplicantProgramService.getSalesForceApplicationProgram(applicationId, academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                        if (salesForceApplicantPrograms != null && !salesForceApplicantPrograms.isEmpty()) {
                            // When several Sales Force records exist for this application and
                            // person, the one with the largest id is updated and the others are
                            // left as they are. The list was checked non-empty just above, so the
                            // orElseThrow cannot fire here.
                            SalesForceApplicantProgram salesForceApplicantProgramDB = salesForceApplicantPrograms.stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);

                            // These are id-only references that replace the person and application
                            // on the loaded record. Only their ids are set here.
                            ApplicantPerson person = new ApplicantPerson();
                            person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                            Application application = new Application();
                            application.setId(applicationId);

                            salesForceApplicantProgramDB.setPerson(person);
                            salesForceApplicantProgramDB.setApplication(application);

                            if (academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
                                // The recruitment code is looked up as a country name. When no
                                // country matches, the record keeps the country it already had
                                // rather than clearing it.
                                Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode(), null);
                                if (country != null) {
                                    salesForceApplicantProgramDB.setCountryOfRecruitment(country);
                                }
                            }
                            salesForceApplicantProgramDB.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
                            salesForceApplicantProgramDB.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
                            salesForceApplicantProgramDB.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
                            salesForceApplicantProgramDB.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
                            salesForceApplicantProgramDB.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
                            salesForceApplicantProgramDB.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
                            salesForceApplicantProgramDB.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
                            salesForceApplicantProgramDB.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
                            salesForceApplicantProgramDB.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
                            salesForceApplicantProgramDB.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
                            // Null or false becomes Boolean.FALSE and true stays TRUE, so the
                            // three flags are never stored as null.
                            salesForceApplicantProgramDB.setIsLateArrival((academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival()) ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : Boolean.FALSE);
                            salesForceApplicantProgramDB.setIsDirectEntry((academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry()) ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : Boolean.FALSE);
                            salesForceApplicantProgramDB.setIsTransferCase((academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase()) ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : Boolean.FALSE);
                            salesForceApplicantProgramDB.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
                            salesForceApplicantProgramDB.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
                            salesForceApplicantProgramDB.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
                            salesForceApplicantProgramDB.setSommetProgramID(academiaCreateUpdateCustomerRequest.getSommetProgramID());
                            // Every listed field is overwritten with the request's value, so
                            // optional fields absent from the request, such as vertical area or
                            // sub programs, become null.
                            salesForceApplicantProgramService.update(salesForceApplicantProgramDB);

                        } else {
                            SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();

                            ApplicantPerson person = new ApplicantPerson();
                            person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                            Application application = new Application();
                            application.setId(applicationId);

                            salesForceApplicantProgram.setPerson(person);
                            salesForceApplicantProgram.setApplication(application);

                            if (academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
                                // On a new record, an unmatched name leaves the country of
                                // recruitment unset.
                                Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode(), null);
                                if (country != null) {
                                    salesForceApplicantProgram.setCountryOfRecruitment(country);
                                }
                            }
                            salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
                            salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
                            salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
                            salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
                            salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
                            salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
                            salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
                            salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
                            salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
                            salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
                            // Same rule as for an update: a missing flag is stored as FALSE, never
                            // as null.
                            salesForceApplicantProgram.setIsLateArrival((academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival()) ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : Boolean.FALSE);
                            salesForceApplicantProgram.setIsDirectEntry((academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry()) ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : Boolean.FALSE);
                            salesForceApplicantProgram.setIsTransferCase((academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase()) ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : Boolean.FALSE);
                            salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
                            salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
                            salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
                            salesForceApplicantProgram.setSommetProgramID(academiaCreateUpdateCustomerRequest.getSommetProgramID());
                            salesForceApplicantProgramService.create(salesForceApplicantProgram);
                        }

                    }

                } else {
                    // The new admission is built as a confirmed direct admission in progress. It
                    // has no advisor, no application program id, no trial dates and no provisional
                    // details.
                    WSApplicationAdmissionDetail wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
                    wsApplicationAdmissionDetail.setAcademyLocationId(academyLocationId);
                    wsApplicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
                    // The admission date is the server's current time at the moment of the call.
                    wsApplicationAdmissionDetail.setAdmissiondate(new Date());
                    wsApplicationAdmissionDetail.setAdvisiorId(null);
                    wsApplicationAdmissionDetail.setApplicationId(applicationId);
                    wsApplicationAdmissionDetail.setApplicationProgramId(null);
                    wsApplicationAdmissionDetail.setApplicationStatus(ApplicationStatus.DIRECT_ADMISSION);
                    wsApplicationAdmissionDetail.setProgramBatchPeriodConfigurationId(programBatchPeriodConfigurationId);
                    wsApplicationAdmissionDetail.setProgramBatchSeatConfigurationId(programBatchSeatConfigurationId);
                    wsApplicationAdmissionDetail.setProgramGroupId(programGroupId);
                    wsApplicationAdmissionDetail.setProgramId(programId);
                    wsApplicationAdmissionDetail.setProvisionalAdmissionClosureReason(null);
                    wsApplicationAdmissionDetail.setProvisionalLastDate(null);
                    wsApplicationAdmissionDetail.setSectionId(sectionId);
                    wsApplicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
                    wsApplicationAdmissionDetail.setTrialStartDate(null);
                    wsApplicationAdmissionDetail.setTrialEndDate(null);
                    wsApplicationAdmissionDetail.setWhetherConfirmed(Boolean.TRUE);
                    wsApplicationAdmissionDetail.setWhetherDenied(Boolean.FALSE);
                    wsApplicationAdmissionDetail.setWhetherWithdrawl(Boolean.FALSE);

                    // Dozer copies matching fields into the admission entity. The same request
                    // object is mapped again below to build the application program.
                    ApplicationAdmissionDetail applicationAdmissionDetail = mapper.map(wsApplicationAdmissionDetail, ApplicationAdmissionDetail.class);

                    if (wsApplicationAdmissionDetail.getApplicationStatus() != null) {
                        // The status is set to DIRECT_ADMISSION just above, so this method takes
                        // the direct and mid-term case. That case does not run the admission-open
                        // check or checkAdmissionConfiguration, which the default branch applies.
                        switch (wsApplicationAdmissionDetail.getApplicationStatus()) {
                            case DIRECT_ADMISSION:
                            case MID_TERM_ADMISSION:
                                // The application program is marked ACTIVE with portal status
                                // "SUBMITTED" before both records are created together.
                                ApplicationProgram applicationProgram = mapper.map(wsApplicationAdmissionDetail, ApplicationProgram.class);
                                applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
                                applicationProgram.setProgramStatusForAP("SUBMITTED");

                                recordId = applicationAdmissionDetailService.createRecordForDirectAndMidTermAdmission(applicationAdmissionDetail, applicationProgram, wsApplicationAdmissionDetail.getProgramGroupId(), wsApplicationAdmissionDetail.getExistingStudentId());
                                break;
                            default:
                                // A missing selection process skips the open check. Only a process
                                // that exists and reports admission closed rejects the request
                                // with a validation error.
                                ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(wsApplicationAdmissionDetail.getProgramBatchSeatConfigurationId());
                                if (programSelectionProcess != null && !programSelectionProcess.getWhetherAdmissionOpen()) {
                                    throw new AcademiaApplicationException("ADMISSION_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                                }
                                checkAdmissionConfiguration(wsApplicationAdmissionDetail);
                                recordId = applicationAdmissionDetailService.createRecord(applicationAdmissionDetail, wsApplicationAdmissionDetail.getApplicationId());

                                // The closure reason is compared ignoring case, so any casing of
                                // the exact text triggers the outstanding-documents handling.
                                if (applicationAdmissionDetail.getProvisionalAdmissionClosureReason() != null && applicationAdmissionDetail.getProvisionalAdmissionClosureReason().equalsIgnoreCase("Provisional (Outstanding Documents)")) {
                                    ApplicationProgram ap = applicationProgramService.findById(applicationAdmissionDetail.getApplicationProgram().getId());
                                    WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(ap.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
                                    String amount = null;
                                    if (wsApplicationPortalFee != null) {
                                        if (wsApplicationPortalFee.getDiscountValue() != null) {
                                            // The discount is subtracted as doubles and the result
                                            // is printed after the currency. For example, currency
                                            // "USD", amount 1000 and discount 150 give "USD
                                            // 850.0".
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + (wsApplicationPortalFee.getAmount().doubleValue() - wsApplicationPortalFee.getDiscountValue().doubleValue());
                                        } else {
                                            // Without a discount, the amount is printed in its own
                                            // string form, so the number of decimals can differ
                                            // from the discounted case.
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + wsApplicationPortalFee.getAmount();
                                        }
                                    }

                                    // If no fee is found for the "Admission commitment" stage,
                                    // "0.00" is passed instead of leaving the amount out.
                                    if (amount == null) {
                                        applicationAdmissionDetailService.provisionalAdmissionOutDoc(applicationAdmissionDetail.getApplicationProgram(), "0.00");
                                    } else {
                                        applicationAdmissionDetailService.provisionalAdmissionOutDoc(applicationAdmissionDetail.getApplicationProgram(), amount);
                                    }
                                }
                                // The application is linked to the existing student only after a
                                // record was created and a student id was supplied.
                                if (recordId != null && wsApplicationAdmissionDetail.getExistingStudentId() != null) {
                                    Application application = applicationService.findById(wsApplicationAdmissionDetail.getApplicationId());
                                    User user = new User();
                                    user.setId(wsApplicationAdmissionDetail.getExistingStudentId());
                                    application.setLinkStudentId(user);
                                    applicationService.update(application);
                                }

                                // This is the same fee lookup and fallback as for outstanding
                                // documents, but it goes to the outstanding-requirements handling.
                                if (applicationAdmissionDetail.getProvisionalAdmissionClosureReason() != null && applicationAdmissionDetail.getProvisionalAdmissionClosureReason().equalsIgnoreCase("Provisional (Outstanding Requirements)")) {
                                    ApplicationProgram ap = applicationProgramService.findById(applicationAdmissionDetail.getApplicationProgram().getId());
                                    WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(ap.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
                                    String amount = null;
                                    if (wsApplicationPortalFee != null) {
                                        if (wsApplicationPortalFee.getDiscountValue() != null) {
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + (wsApplicationPortalFee.getAmount().doubleValue() - wsApplicationPortalFee.getDiscountValue().doubleValue());
                                        } else {
                                            amount = wsApplicationPortalFee.getCurrencyValue() + " " + wsApplicationPortalFee.getAmount();
                                        }
                                    }
                                    // If no fee is found, "0.00" is passed here as well.
                                    if (amount == null) {
                                        applicationAdmissionDetailService.provisionalAdmissionOutReq(applicationAdmissionDetail.getApplicationProgram(), "0.00");
                                    } else {
                                        applicationAdmissionDetailService.provisionalAdmissionOutReq(applicationAdmissionDetail.getApplicationProgram(), amount);
                                    }
                                }
                                break;
                        }
                    }
                    // The event fires only when a new admission record was created. Its context is
                    // a one-element array holding the request object's application program id.
                    if (recordId != null) {
                        Object contextData[] = new Object[1];
                        contextData[0] = wsApplicationAdmissionDetail.getApplicationProgramId();
                        userTriggerEventProcessorService.processEvent("ADD_PROGRAM_TO_APPROVE_ADMISSION", contextData);
                    }

                    //To create Sales force Applicant Program 
                    if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceApplication()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSalesForceStage()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSommetProgramID())) {
                        SalesForceApplicantProgram salesForceApplicantProgram = new SalesForceApplicantProgram();

                        ApplicantPerson person = new ApplicantPerson();
                        person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());

                        Application application = new Application();
                        application.setId(applicationId);

                        salesForceApplicantProgram.setPerson(person);
                        salesForceApplicantProgram.setApplication(application);

                        if (academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode() != null && !academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode().isEmpty()) {
                            Country country = countryService.findCountryByCountryName(academiaCreateUpdateCustomerRequest.getCountryRecruitmentCode(), null);
                            if (country != null) {
                                salesForceApplicantProgram.setCountryOfRecruitment(country);
                            }
                        }
                        salesForceApplicantProgram.setSalesForceApplication(academiaCreateUpdateCustomerRequest.getSalesForceApplication());
                        salesForceApplicantProgram.setSalesForceStage(academiaCreateUpdateCustomerRequest.getSalesForceStage());
                        salesForceApplicantProgram.setVerticalArea(academiaCreateUpdateCustomerRequest.getVerticalArea());
                        salesForceApplicantProgram.setSubProgram1(academiaCreateUpdateCustomerRequest.getSubProgram1());
                        salesForceApplicantProgram.setSubProgram2(academiaCreateUpdateCustomerRequest.getSubProgram2());
                        salesForceApplicantProgram.setDeliveryMode(academiaCreateUpdateCustomerRequest.getDeliveryMode());
                        salesForceApplicantProgram.setArticulationAgreementNote(academiaCreateUpdateCustomerRequest.getArticulationAgreementNote());
                        salesForceApplicantProgram.setAdmissionComments(academiaCreateUpdateCustomerRequest.getAdmissionComments());
                        salesForceApplicantProgram.setScholarshipName(academiaCreateUpdateCustomerRequest.getScholarshipName());
                        salesForceApplicantProgram.setScholarshipDuration(academiaCreateUpdateCustomerRequest.getScholarshipDuration());
                        // A missing flag is stored as FALSE, never as null.
                        salesForceApplicantProgram.setIsLateArrival((academiaCreateUpdateCustomerRequest.getIsLateArrival() != null && academiaCreateUpdateCustomerRequest.getIsLateArrival()) ? academiaCreateUpdateCustomerRequest.getIsLateArrival() : Boolean.FALSE);
                        salesForceApplicantProgram.setIsDirectEntry((academiaCreateUpdateCustomerRequest.getIsDirectEntry() != null && academiaCreateUpdateCustomerRequest.getIsDirectEntry()) ? academiaCreateUpdateCustomerRequest.getIsDirectEntry() : Boolean.FALSE);
                        salesForceApplicantProgram.setIsTransferCase((academiaCreateUpdateCustomerRequest.getIsTransferCase() != null && academiaCreateUpdateCustomerRequest.getIsTransferCase()) ? academiaCreateUpdateCustomerRequest.getIsTransferCase() : Boolean.FALSE);
                        salesForceApplicantProgram.setApplicantPortalContact(academiaCreateUpdateCustomerRequest.getApplicantPortalContact());
                        salesForceApplicantProgram.setEcCommissionAccount(academiaCreateUpdateCustomerRequest.getEcCommissionAccount());
                        salesForceApplicantProgram.setApplicationOwner(academiaCreateUpdateCustomerRequest.getApplicationOwner());
                        salesForceApplicantProgram.setSommetProgramID(academiaCreateUpdateCustomerRequest.getSommetProgramID());
                        salesForceApplicantProgramService.create(salesForceApplicantProgram);
                    }

                }

            } else {
                // No section matched the request, so nothing is created or synced and the method
                // returns null.
                SU_NUMBER_JOB_LOGGER.debug(" Program Batch Period seat type is not found for this Academy Location : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName() + "  Program Identifier : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier() + "  Intake Year : " + academiaCreateUpdateCustomerRequest.getIntakeYear() + "  Period : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy() + "  Delivery Mode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode());
            }

        } else {
            // Each guarded field is logged on its own line at debug level, and null values print
            // as "null". The method then returns null.
            SU_NUMBER_JOB_LOGGER.debug("Academy Location Name : " + academiaCreateUpdateCustomerRequest.getAcademyLocationName());
            SU_NUMBER_JOB_LOGGER.debug("Program Identifier : " + academiaCreateUpdateCustomerRequest.getProgramIdentifier());
            SU_NUMBER_JOB_LOGGER.debug("Intake Year : " + academiaCreateUpdateCustomerRequest.getIntakeYear());
            SU_NUMBER_JOB_LOGGER.debug("Level Of Study : " + academiaCreateUpdateCustomerRequest.getLevelOfStudy());
            SU_NUMBER_JOB_LOGGER.debug("Delivery Mode : " + academiaCreateUpdateCustomerRequest.getDeliveryMode());
        }

        return recordId;
    }

}
