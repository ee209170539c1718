/*
 * Handles the admission side of applications over REST: listing an application's admissions,
 * creating them within configured admission windows, editing or deleting them, closing trial and
 * provisional admissions, approving them, and reporting rejection statistics. Each endpoint maps
 * request and entity objects with the injected Dozer mapper and hands persistence to the injected
 * services. Create and the admission-detail update share checkAdmissionConfiguration, which tests
 * today's date and the requested end dates against limits stored per seat configuration. Approval
 * runs under a class-wide single-permit semaphore, then performs follow-up steps: login messages,
 * reverse relationships, parent logins, role reactivation, email audit, and several background
 * threads.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.common.wsentity.WSAdmissionApprovalDetailsApplicationProgramModel;
import in.oblaro.academia.common.wsentity.WSAdmissionClosureDetails;
import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSAdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSLinkStudentApplicant;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ManageStudentEmailAudit;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.AutomaticProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionApprovalService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantTransferCreditService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DTEFApplicationProgramDetailService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ManageStudentEmailAuditService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.AdmissionApprovalServiceImpl;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationAdmissionDetails")
@Api(value = "Application Admission Detail")
public class ApplicationAdmissionDetailResource {

    /**
     * One permit, held in a static field, so approveAdmission calls on any instance of this class
     * in the same class loader enter the locked section one at a time. The active-student
     * entitlement check and the approval that follows it therefore run without another approval in
     * between.
     */
    static Semaphore semaphore = new Semaphore(1);


    @Autowired
    private ApplicationAdmissionDetailService applicationAdmissionDetailService;

    @Autowired
    private AdmissionApprovalService admissionApprovalService;

    /**
     * The concrete implementation is injected next to the interface above; this class calls
     * moveApplicantDocumentToExistingStudentProfile on it in the closure flow.
     */
    @Autowired
    private AdmissionApprovalServiceImpl admissionApprovalServiceImpl;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;
    
    @Autowired
    private DTEFApplicationProgramDetailService dtefApplicationProgramDetailService;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ProgramSelectionProcesAdmissionConfigurationService admissionConfigurationService;

    @Autowired
    private EntitlementService entitlementService;

    @Autowired
    private AutomaticProgramWithdrawalServiceRequest automaticProgramWithdrawalServiceRequest;

    @Autowired
    private ProgramBatchStudentService programbatchStudentService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private UserService userService;

    @Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private PersonRelationshipService personRelationshipService;

    @Autowired
    private PersonService personService;

    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;

    @Autowired
    private ParentService parentService;

    @Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

    /**
     * A second field of the same service type as userTriggeredEventProcessorService; save fires
     * its event through this field, while approveAdmission uses the other one.
     */
    @Autowired
    UserTriggeredEventProcessorService userTriggerEventProcessorService;

    @Autowired
    private AdmissionSQSEventsService admissionSQSEventsService;
    
    @Autowired
    private UserSocialDetailService userSocialDetailService;
    
    @Autowired
	private StudentJourneyService studentJourneyService;

    @Autowired
    private StudentService studentService;
    
    @Autowired
    private UserAcademyLocationService userAcademyLocationService;
    
    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;
    
    @Autowired 
    private ApplicantHostelRequirementService applicantHostelRequirementService;
    
    @Autowired
    private StudentHostelApplicationService studentHostelApplicationService;
    
    @Autowired
    private DropDownService dropDownService;
    
    @Autowired
    private ManageStudentEmailAuditService manageStudentEmailAuditService;
    
    @Autowired
    private OrganizationService organizationService;
    
    
    /**
     * Log4j 1.x logger named "academia-error"; the email-generation thread in approveAdmission
     * writes debug lines and interruption errors to it.
     */
    public static final Logger ERRORLOGS = Logger.getLogger("academia-error");
    
    
    @Autowired
    private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

    @Autowired
	private ApplicantTransferCreditService applicantTransferCreditService;
    
    /**
     * Log4j 2 logger used only around the background push of student updates to the integration
     * service at the end of approveAdmission.
     */
    private static final org.apache.logging.log4j.Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
    
    /**
     * Returns the admission details of an application.
     *
     * @param applicationId
     * @param wheatherOnlyAdmitted
     */
    @GET
    @Path("/findByApplicationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSAdmissionDetails.class, responseContainer = "List")
    public List<WSAdmissionDetails> findByApplicationId(@ApiParam(value = "Application Id") @QueryParam("applicationId") long applicationId, @QueryParam("wheatherOnlyAdmitted") Boolean wheatherOnlyAdmitted) {

        // The only-admitted flag is passed through unchanged; a null value is left for the service
        // to interpret.
        List<ApplicationAdmissionDetail> admissions = this.applicationAdmissionDetailService.findByApplicationId(applicationId, wheatherOnlyAdmitted);

        List<WSAdmissionDetails> wsAdmissions = new ArrayList(admissions.size());

        for (ApplicationAdmissionDetail admission : admissions) {

            WSAdmissionDetails wsAdmission = this.mapper.map(admission, WSAdmissionDetails.class);
            // The advisor is optional, so the name is null when none is set.
            wsAdmission.setAdvisiorName(admission.getAdvisior() != null ? admission.getAdvisior().getPrintName() : null);
            wsAdmission.setStatus(admission.getStatus());

            // The batch and its mode of delivery may each be missing, but the seat configuration
            // itself is dereferenced without a check, so every detail returned here must have one.
            if(admission.getProgramBatchSeatConfiguration().getBatch()!=null && admission.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery()!=null){
                wsAdmission.setModeOfDelivery(this.mapper.map(admission.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery(),WSNameValue.class));
            }
            if(admission.getProgramBatchSeatConfiguration().getBatch()!=null && admission.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime()!=null){
                wsAdmission.setBatchPartTime(admission.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
            }
            // The admission id field carries the code the service derives from the detail's id,
            // not the raw entity id.
            wsAdmission.setAdmissionId(applicationAdmissionDetailService.getAdmissionCode(admission.getId()));
            // The applicant is looked up from the request's applicationId rather than from the
            // loop's detail, so every row in the result gets the same student id.
            Application application = applicationService.findApplicantPersonDetails(applicationId);
            String nationalId =  application.getPerson().getNationalID();
            // With a national ID the student id is whatever the person service returns for it,
            // which may be null; without one a single space is sent instead of null.
            if(nationalId!=null){
                String StudentId=  personService.findStudentIdByNationalId(nationalId);
                new WSAdmissionDetails();
                wsAdmission.setStudentId(StudentId);
            }else{
                wsAdmission.setStudentId(" ");
            }

            wsAdmissions.add(wsAdmission);
        }

        return wsAdmissions;
    }

    /**
     * Creates an admission detail record for an application.
     *
     * @param wsApplicationAdmissionDetail
     * @throws ValidationException
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long save(@ApiParam(value = "Application Admission Detail") WSApplicationAdmissionDetail wsApplicationAdmissionDetail) throws ValidationException {

        // The entity is mapped once up front so both branches below start from the same copy of
        // the request.
        ApplicationAdmissionDetail applicationAdmissionDetail = this.mapper.map(wsApplicationAdmissionDetail, ApplicationAdmissionDetail.class);

        Long recordId = null;
        // With no application status neither branch runs, recordId stays null, no event is fired
        // and the method returns null.
        if(wsApplicationAdmissionDetail.getApplicationStatus()!=null) {
            switch (wsApplicationAdmissionDetail.getApplicationStatus()) {

                // Direct and mid-term admissions skip the admission-open and configuration checks;
                // an application program is built from the same request, marked active and
                // submitted, and created together with the admission by one service call that also
                // receives the program group and the optional existing student.
                case DIRECT_ADMISSION:
                case MID_TERM_ADMISSION:

                    ApplicationProgram applicationProgram = this.mapper.map(wsApplicationAdmissionDetail, ApplicationProgram.class);
                    applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
                    applicationProgram.setProgramStatusForAP("SUBMITTED");
                    recordId = applicationAdmissionDetailService.createRecordForDirectAndMidTermAdmission(applicationAdmissionDetail, applicationProgram, wsApplicationAdmissionDetail.getProgramGroupId(), wsApplicationAdmissionDetail.getExistingStudentId());
                    break;

                // Any other status takes the regular path; an admission is refused only when a
                // selection process exists for the seat configuration and its admission flag is
                // off, so no process found means no refusal here.
                default:
                    ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(wsApplicationAdmissionDetail.getProgramBatchSeatConfigurationId());

                    if (programSelectionProcess!= null && !programSelectionProcess.getWhetherAdmissionOpen()) {
                        throw new AcademiaApplicationException("ADMISSION_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    // Throws when no configuration exists for the seat configuration or when the
                    // requested admission type falls outside its dates.
                    checkAdmissionConfiguration(wsApplicationAdmissionDetail);
                    applicationAdmissionDetail.setSchoolAttendanceStartDate(wsApplicationAdmissionDetail.getSchoolAttendanceStartDate());
                    recordId=applicationAdmissionDetailService.createRecord(applicationAdmissionDetail, wsApplicationAdmissionDetail.getApplicationId());
                    // For a provisional admission with outstanding documents, the "Admission
                    // commitment" fee of the program's seat configuration is formatted as
                    // currency, a space and the amount. Example: currency value "C", amount 1000,
                    // discount 250 gives "C 750.0", because the subtraction is done in doubles;
                    // with no discount the amount's own string form is used.
                    if(applicationAdmissionDetail.getProvisionalAdmissionClosureReason()!=null && applicationAdmissionDetail.getProvisionalAdmissionClosureReason().equalsIgnoreCase("Provisional (Outstanding Documents)")){
                    	
                    	// The program is reloaded by the id carried on the mapped detail so that
                    	// its seat configuration can be read.
                    	ApplicationProgram ap = applicationProgramService.findById(applicationAdmissionDetail.getApplicationProgram().getId());
                    	WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(ap.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
                    	String amount = null;
                    	if (wsApplicationPortalFee!=null) {
                    		if(wsApplicationPortalFee.getDiscountValue()!=null) {
                    			amount= wsApplicationPortalFee.getCurrencyValue()+ " "+ (wsApplicationPortalFee.getAmount().doubleValue()-wsApplicationPortalFee.getDiscountValue().doubleValue());
                    		}else {
                    			amount= wsApplicationPortalFee.getCurrencyValue()+ " "+ wsApplicationPortalFee.getAmount();
                    		}
                    	}
                    	// When no fee is found the service receives "0.00" with no currency
                    	// prefix.
                    	if(amount!=null) {
                    		 applicationAdmissionDetailService.provisionalAdmissionOutDoc(applicationAdmissionDetail.getApplicationProgram(),amount);
                    	}else {
                    		applicationAdmissionDetailService.provisionalAdmissionOutDoc(applicationAdmissionDetail.getApplicationProgram(),"0.00");
                    	}
                    }
                    // Only after a record was created and the request names an existing student is
                    // the application linked to that user; the User carries only its id and serves
                    // as a reference.
                    if (recordId!=null && wsApplicationAdmissionDetail.getExistingStudentId()!=null){
                        Application application = applicationService.findById(wsApplicationAdmissionDetail.getApplicationId());
                        User user = new User();
                        user.setId(wsApplicationAdmissionDetail.getExistingStudentId());
                        application.setLinkStudentId(user);
                        applicationService.update(application);
                    }

                	// Same fee formatting as the outstanding-documents block, but for outstanding
                	// requirements; the two reason strings differ, so at most one of the two
                	// blocks runs per call.
                	if(applicationAdmissionDetail.getProvisionalAdmissionClosureReason()!=null && applicationAdmissionDetail.getProvisionalAdmissionClosureReason().equalsIgnoreCase("Provisional (Outstanding Requirements)")){
                    	
                    	ApplicationProgram ap = applicationProgramService.findById(applicationAdmissionDetail.getApplicationProgram().getId());
                    	WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(ap.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
                    	String amount = null;
                    	if (wsApplicationPortalFee!=null) {
                    		if(wsApplicationPortalFee.getDiscountValue()!=null) {
                    			amount= wsApplicationPortalFee.getCurrencyValue()+ " "+ (wsApplicationPortalFee.getAmount().doubleValue()-wsApplicationPortalFee.getDiscountValue().doubleValue());
                    		}else {
                    			amount= wsApplicationPortalFee.getCurrencyValue()+ " "+ wsApplicationPortalFee.getAmount();
                    		}
                    	}
                    	if(amount!=null) {
                    		 applicationAdmissionDetailService.provisionalAdmissionOutReq(applicationAdmissionDetail.getApplicationProgram(),amount);
                    	}else {
                    		applicationAdmissionDetailService.provisionalAdmissionOutReq(applicationAdmissionDetail.getApplicationProgram(),"0.00");
                    	}
                    }

                    break;
            }
        }

        // The approval event fires for both branches whenever a record id came back, with the
        // request's application program id as its only context value.
        if(recordId!=null) {
			Object [] contextData= {wsApplicationAdmissionDetail.getApplicationProgramId()};
			userTriggerEventProcessorService.processEvent("ADD_PROGRAM_TO_APPROVE_ADMISSION", contextData);
		}
          return recordId;
    }


    /**
     * Called by save and updateApplicationAdmissionDetail; throws a validation error when the seat
     * configuration has no admission configuration.
     */
    public void checkAdmissionConfiguration(WSApplicationAdmissionDetail wsApplicationAdmissionDetail) {
        ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = this.admissionConfigurationService.findByPBSTId(wsApplicationAdmissionDetail.getProgramBatchSeatConfigurationId());

        if (admissionConfiguration == null) {
            throw new AcademiaApplicationException("NO_ADMISSION_CONFIGURATION", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        Date currentDate = new Date();

        // Switching on a null admission type throws NullPointerException; any type other than the
        // three handled passes without a date check.
        switch (wsApplicationAdmissionDetail.getAdmissionType()) {
            // Confirmed admissions are refused only on a later calendar day than the last date.
            // Example: last date 10 Jan 00:00 and now 10 Jan 15:00 gives after true but the same
            // formatted day, so it is allowed; on 11 Jan both tests hold and it throws.
            case CONFIRMED:
                //Either the last date is not passed or the current date is the last date
                if (currentDate.after(admissionConfiguration.getLastDateForAdmission()) && DateUtil.formatDateToDDMMYYYY(currentDate).compareTo(DateUtil.formatDateToDDMMYYYY(admissionConfiguration.getLastDateForAdmission())) != 0) {
                    throw new AcademiaApplicationException("ADMISSION_LAST_DATE_OVER", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
                break;
            // Provisional admissions need the configuration's provisional flag on, and both today
            // and the requested provisional last date must fall on or before the last date for
            // confirmation.
            case PROVISIONAL:

                if (!checkIfAdmisisonAllowed(admissionConfiguration.getAllowProvisionalAdmission(), admissionConfiguration.getLastDateForConfirmation(), wsApplicationAdmissionDetail.getProvisionalLastDate())) {
                    throw new AcademiaApplicationException("PROVISIONAL_ADMISSION_NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
                break;

            // Trial admissions use the trial flag and the trial end date as the limit against the
            // requested trial end date.
            case TRIAL:

                if (!checkIfAdmisisonAllowed(admissionConfiguration.getWhetherTrialAdmissionAllowed(), admissionConfiguration.getTrialAdmissionEndDate(), wsApplicationAdmissionDetail.getTrialEndDate())) {
                    throw new AcademiaApplicationException("TRAIL_ADMISSION_NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

                break;
        }

    }

    /**
     * Returns true only when the flag is true, today is not after the limit and the requested date
     * is not after the limit, all compared as whole days. The flag is unboxed, so it must not be
     * null.
     */
    private Boolean checkIfAdmisisonAllowed(Boolean admisisonType, Date endDate, Date expectedEndDate) {

        // A missing limit becomes today, so only requests for today or earlier can pass. Example:
        // limit null and requested date five days ahead gives a rejection; requested date null
        // also becomes today and passes if the flag is on.
        if (endDate == null) {
            endDate = new Date();
        }

        // Times are stripped so a limit of 10 Jan 18:00 still admits a call made on 10 Jan at
        // 20:00, since both compare as 10 Jan.
        endDate = DateUtil.getDateWithOutTime(endDate);

        if (expectedEndDate == null) {
            expectedEndDate = new Date();
        }

        expectedEndDate = DateUtil.getDateWithOutTime(expectedEndDate);

        Date currentDate = DateUtil.getDateWithOutTime(new Date());

        if (admisisonType && !currentDate.after(endDate) && !expectedEndDate.after(endDate)) {
            return true;
        }
        return false;

    }

    /**
     * Updates an admission detail record.
     *
     * @param wsAdmission
     * @throws ValidationException
     */
    @PUT
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation("Update Record")
    public void update(@ApiParam(value = "Application Admission Detail") WSApplicationAdmissionDetail wsAdmission) throws ValidationException {

        // The stored record is loaded first and the request is mapped onto it, so fields the
        // mapper copies overwrite stored values while the rest keep their stored values.
        ApplicationAdmissionDetail admission = this.applicationAdmissionDetailService.findById(wsAdmission.getId());
        this.mapper.map(wsAdmission, admission);

        this.applicationAdmissionDetailService.update(admission);
    }

    /**
     * Deletes an admission detail record.
     *
     * @param admissionId
     */
    @DELETE
    @Path("/delete/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation("Delete Record")
    public void delete(@ApiParam(value = "Id") @PathParam("id") Long admissionId) {
        // Removal, including any cascading, is left entirely to the service.
        this.applicationAdmissionDetailService.delete(admissionId);
    }

    /**
     * Closes a trial or provisional admission as confirmed, denied or withdrawn,
     * generating the bill for a confirmed provisional admission.
     *
     * @param wsAdmissionClosureDetails
     */
    @PUT
    @Path("/updateAdmissionClosureStatus")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation("No Description Available")
    public void updateAdmissionClousureDetails(@ApiParam(value = "Admission Closure Details") WSAdmissionClosureDetails wsAdmissionClosureDetails) {

        // The closure works on two records, the admission detail and the Admission created from
        // it; both get a status in every branch and are saved together at the end.
        Long ApplicationAdmissionDetailId = wsAdmissionClosureDetails.getAdmissionId();
        ApplicationAdmissionDetail applicationAdmissionDetail = this.applicationAdmissionDetailService.findById(ApplicationAdmissionDetailId);
        Admission admission = this.admissionService.findByApplicationAdmissionDetailId(ApplicationAdmissionDetailId);

        // The organization-level flag chooses which bill-generation overload is used below; a null
        // flag counts as false.
        Organization org1=organizationService.findOrganization();
        Boolean mappingAtPeriodLevel=org1.getWhetherFeePlanMappingAtPeriodLevel();
        // Null is replaced by false so the later condition can be unboxed safely.
        mappingAtPeriodLevel=!(Objects.isNull(mappingAtPeriodLevel))? mappingAtPeriodLevel:false;

        // Closure fields from the request are copied onto the detail before the status decision,
        // so they are saved whichever branch runs.
        this.mapper.map(wsAdmissionClosureDetails, applicationAdmissionDetail);
        // A null confirmed flag counts as not confirmed; in that case the denied flag is unboxed
        // in the next test and must not be null.
        if(wsAdmissionClosureDetails.getWhetherConfirmed() != null && wsAdmissionClosureDetails.getWhetherConfirmed()){
            applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
            admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);

            // The pending-documents check runs only for trial and provisional admissions before
            // confirmation proceeds.
            if(wsAdmissionClosureDetails.getAdmissionType()==AdmissionType.TRIAL || wsAdmissionClosureDetails.getAdmissionType()==AdmissionType.PROVISIONAL) {
                this.admissionApprovalService.verifyWhetherAdmissionDocumentsArePending(applicationAdmissionDetail);
            }
            // For a provisional admission the applicant's documents are moved to the student
            // profile, keyed by the application id and the admission's seat configuration id.
            if(wsAdmissionClosureDetails.getAdmissionType()==AdmissionType.PROVISIONAL) {
            	Long applicationId = applicationAdmissionDetail.getApplicationProgram().getApplication().getId();
            	Long programBatchSeatConfigId = admission.getProgramBatchSeatConfiguration().getId();
            	admissionApprovalServiceImpl.moveApplicantDocumentToExistingStudentProfile(admission.getStudent(), applicationId, programBatchSeatConfigId, admission);

			}
            //Generate Bill
            if(wsAdmissionClosureDetails.getAdmissionType()==AdmissionType.PROVISIONAL){
                // Bills are generated only for confirmed provisional admissions with a student;
                // the period-level overload also passes the detail's program batch period
                // configuration id, and both use the stage label "Admission after provisional".
                if(admission.getStudent() != null && mappingAtPeriodLevel){
                    this.feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(admission.getStudent().getId(), "STUDENT", 
                            "Program", applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId(),applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getId(), "Admission after provisional");
                }
                else if (admission.getStudent() != null) {
                    this.feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(admission.getStudent().getId(), "STUDENT", "Program", applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId(), "Admission after provisional");
                }
            }
            // Every confirmed closure with a student resets the login: an eight-character password
            // of letters and digits is drawn with SecureRandom, hashed with SHA-256 and the user's
            // salt, and stored with the reset flag cleared.
            if (admission.getStudent() != null) {
                // The student's id is used as the user id here, as elsewhere in this class.
                User user = this.userService.findById(admission.getStudent().getId());
                ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
                String password = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom());
                String newPassword = shaPasswordEncoder.encodePassword(password, user.getSalt());
                user.setPassword(newPassword);
                user.setPasswordLastUpdated(new Date());
                user.setWhetherPasswordReset(false);

                // The storeBase64 property decides whether a Base64 copy of the plain password is
                // stored or the stored copy is cleared.
                if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                    user.setPasswordBase64(this.academiaHelper.getBase64EncodedString(password));
                } else {
                    user.setPasswordBase64(null);
                }
                User userResetPass = this.userService.update(user);

				// The plain password leaves this method only through the completion message, which
				// is sent only when the update returned a user.
				if (userResetPass != null) {
					this.admissionService.completeAdmissionMsgEvent(applicationAdmissionDetail.getApplicationProgram(), password);
				}

                
            }


        }else if(wsAdmissionClosureDetails.getWhetherDenied()){
            // Denied closures mark both records WITHDRAW_AFTER_PROVISION and hand the Admission to
            // the automatic withdrawal request.
            applicationAdmissionDetail.setStatus(AdmissionStatusType.WITHDRAW_AFTER_PROVISION);
            admission.setStatus(AdmissionStatusType.WITHDRAW_AFTER_PROVISION);

            // Admission Withdrawal
            this.automaticProgramWithdrawalServiceRequest.withdrawAdmission(admission);

        }else{
            // Neither confirmed nor denied: the detail and the Admission receive different
            // withdrawal statuses before the same withdrawal request runs.
            applicationAdmissionDetail.setStatus(AdmissionStatusType.WITHDRAW_AFTER_ADMISSION);
            admission.setStatus(AdmissionStatusType.WITHDRAW_AFTER_TRIAL);

            // Admission Withdrawal
            this.automaticProgramWithdrawalServiceRequest.withdrawAdmission(admission);

        }
        // Both records are saved in one service call after whichever branch ran.
        this.applicationAdmissionDetailService.updateAdmissionStatus(applicationAdmissionDetail, admission);
    }

    /**
     * Returns the admissions of an application that are awaiting approval.
     *
     * @param applicationId
     */
    @GET
    @Path("/admissionsToApprove")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSAdmissionDetails.class, responseContainer = "List")
    public List<WSAdmissionDetails> findAdmissionsToApprove(@ApiParam(value = "Application Id") @QueryParam("applicationId") long applicationId) {

        // Maps like findByApplicationId but sets neither status, admission code nor student id
        // explicitly, leaving them to the mapper.
        List<ApplicationAdmissionDetail> applicationAdmissionDetails = this.applicationAdmissionDetailService.findAdmissionsToApprove(applicationId);
        List<WSAdmissionDetails> wsAdmissions = new ArrayList(applicationAdmissionDetails.size());

        for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
            WSAdmissionDetails wsAdmission = this.mapper.map(applicationAdmissionDetail, WSAdmissionDetails.class);
            wsAdmission.setAdvisiorName(applicationAdmissionDetail.getAdvisior() != null ? applicationAdmissionDetail.getAdvisior().getPrintName() : null);
            
            // Batch fields are optional; the seat configuration is dereferenced without a check,
            // as in findByApplicationId.
            if(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch()!=null && applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery()!=null){
                wsAdmission.setModeOfDelivery(this.mapper.map(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery(),WSNameValue.class));
            }
            if(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch()!=null && applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime()!=null){
                wsAdmission.setBatchPartTime(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
            }
            wsAdmissions.add(wsAdmission);
        }

        return wsAdmissions;
    }

    /**
     * Approves an admission.
     *
     * @param applicationAdmissionDetailId
     * @param feePlanRuleId
     * @param approvalRemark
     * @throws InterruptedException 
     */
    @GET
    @Path("/approveAdmission")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation("No Description Available")
    public void approveAdmission(@ApiParam(value = "Id") @QueryParam("id") long applicationAdmissionDetailId,
                                 @ApiParam(value = "Fee Plan Rule Id") @QueryParam("feePlanRuleId") Long feePlanRuleId,
                                 @ApiParam(value = "Approval Remark") @QueryParam("approvalRemark") String approvalRemark, @QueryParam("allSectionsVerified") String allSectionsVerified, @QueryParam("allDocumentsVerified") String allDocumentsVerified,
                                 @QueryParam("admissionApprovedOn") String admissionApprovedOn, @QueryParam("billingStartDate") String billingStartDate,@QueryParam("schoolAttendanceStartDate") String schoolAttendanceStartDate) throws InterruptedException {
		
    	// Ids collected inside the locked section drive the enrollment lookup that runs after the
    	// permit is released; pbs starts empty for the case where no admission id comes back.
    	Set<Long> pbsIds = new HashSet<>();
    	Set<ProgramBatchStudent> pbs = new HashSet<>();
    	// Set only after acquire succeeds, so an interrupted acquire, which propagates as
    	// InterruptedException, never releases a permit it did not get.
    	boolean acquired = false;
    	try {
    		semaphore.acquire();
    		acquired = true;
			// The entitlement check runs inside the lock so two approvals cannot both pass it
			// before either adds a student.
			entitlementService.verifyTotalActiveStudentEntitlement();
			// The service returns a map of the new admission id, student id, plain password and
			// email; the presence of the APPLICATION_LINKED_STUDENT key marks an approval linked
			// to an existing student. The two date strings are converted with DAOUtil here.
			Map<GeneralConstants, Object> mapOfstudentAdmissionAndUncryptedPassword = admissionApprovalService
					.approveAdmission(applicationAdmissionDetailId, feePlanRuleId,
							DAOUtil.stringToDateConvertion(billingStartDate),
							DAOUtil.stringToDateConvertion(schoolAttendanceStartDate));

			Long admissionId = (Long) mapOfstudentAdmissionAndUncryptedPassword.get(GeneralConstants.STUDENT_ADMISSION_ID);
			Long studentId = (Long) mapOfstudentAdmissionAndUncryptedPassword.get(GeneralConstants.STUDENT_ID);
			String password = (String) mapOfstudentAdmissionAndUncryptedPassword.get(GeneralConstants.STUDENT_UNENCRYPTED_PASSWORD);
			String eamilId = (String) mapOfstudentAdmissionAndUncryptedPassword.get(GeneralConstants.PERSON_EMAIL);
			// An id-only Admission used as a reference by the login message and the email audit.
			Admission admission = new Admission();
			admission.setId(admissionId);
			// Login credentials are sent only for new students, that is, when the linked-student
			// key is absent.
			if(!mapOfstudentAdmissionAndUncryptedPassword.containsKey(GeneralConstants.APPLICATION_LINKED_STUDENT)) {
				this.admissionService.sendStudentLoginIdandPassword(admission, password);
			}
			// The detail is reloaded with the service's fetch options because later steps read its
			// status, program, application and academy location.
			ApplicationAdmissionDetail applicationAdmissionDetail =	this.applicationAdmissionDetailService.findByIdWithFetchConditions(applicationAdmissionDetailId, false, true, true, true,
					true);

			Admission adm = null;
			// Everything in this block needs the admission id from the approval; approvedOn and
			// school start are parsed with DateTimeUtils rather than DAOUtil.
			if(admissionId!=null) {
				Date date = DateTimeUtils.parseDate(admissionApprovedOn);
				applicationAdmissionDetail.setAdmissionApprovedOn(date);
				applicationAdmissionDetail.setApprovalRemark(approvalRemark);
				Date schoolStartDate = DateTimeUtils.parseDate(schoolAttendanceStartDate);
				applicationAdmissionDetail.setSchoolAttendanceStartDate(schoolStartDate);
				// Only the exact strings "YES" and "NO" change the flag; any other value, empty or
				// null leaves the stored value as it is.
				if(!StringUtils.isEmpty(allSectionsVerified))
				{
					if(allSectionsVerified.equals("YES"))
					{
						applicationAdmissionDetail.setAllSectionsVerified(YesNoEnum.YES);
					}
					if(allSectionsVerified.equals("NO"))
					{
						applicationAdmissionDetail.setAllSectionsVerified(YesNoEnum.NO);
					}
				}

				if(!StringUtils.isEmpty(allDocumentsVerified))
				{
					if(allDocumentsVerified.equals("YES"))
					{
						applicationAdmissionDetail.setAllDocumentsVerified(YesNoEnum.YES);
					}
					if(allDocumentsVerified.equals("NO"))
					{
						applicationAdmissionDetail.setAllDocumentsVerified(YesNoEnum.NO);
					}
				}

				// The approval date, remark, school start and verification flags are saved before
				// the Admission is read back.
				this.applicationAdmissionDetailService.update(applicationAdmissionDetail);

				adm =this.admissionService.findAdmissionById(admissionId);
				
				// pbs now holds the admission's program batch students; their ids are later sent
				// to the integration push.
				pbs=adm.getProgramBatchStudents();
				
				ProgramBatchStudent firstPBSentry = null;
				List<ProgramBatchStudent> newList = new ArrayList();
				// Only with exactly one entry is the detail's section copied onto it and its id
				// queued for the enrollment lookup; with none or several neither happens.
				if (pbs != null && pbs.size() == 1 ) {
					firstPBSentry = (ProgramBatchStudent) pbs.toArray()[0];
					firstPBSentry.setSection(applicationAdmissionDetail.getSection());
					newList.add(firstPBSentry);
					pbsIds.add(firstPBSentry.getId());
				}
				ApplicationProgram applicationProgram=adm.getApplicationProgram();
				// A confirmed status triggers the completion message with the plain password,
				// which may be null, and the advisor event with the detail id.
				if(applicationAdmissionDetail.getStatus().toCodeName().equals("ADMISSION_CONFIRMED")){
					admissionService.completeAdmissionMsgEvent(applicationProgram, password);
					Object []contextData= {applicationAdmissionDetail.getId()};
					userTriggeredEventProcessorService.processEvent("APPROVE_ADMISSION_ADVISOR", contextData);
				}
				
				// Hostel data is copied for every approval that produced an admission id.
				copyApplicantHostelDataToStudent(applicationProgram, studentId);
				
			}
			// New students only: reverse relationships are created first, then parent logins are
			// built from the student's relationships.
			if(!mapOfstudentAdmissionAndUncryptedPassword.containsKey(GeneralConstants.APPLICATION_LINKED_STUDENT)) {
				createRelationShip(studentId);
				createParentLogin(studentId);
			}

			// The last user academy location of the student that matches the detail's academy
			// location is chosen; all its roles then get their till date cleared and are saved,
			// making them open-ended.
			Long userAcademyLocationId = null;
			List<UserAcademyLocation> userAcadmyLocationList = this.userAcademyLocationService.findByuserId(studentId);
			for (UserAcademyLocation userAcademyLoc : userAcadmyLocationList) {
				if (Objects.equals(userAcademyLoc.getAcademyLocation().getId(), applicationAdmissionDetail.getAcademyLocation()
						.getId())) {
					userAcademyLocationId = userAcademyLoc.getId();
				}
			}
			if (userAcademyLocationId != null) {
				List<UserAcademyLocationRoles> userAcademyLocationRolesList = this.userAcademyLocationRoleService
						.findByUserAcademyLocationId(userAcademyLocationId);
				for (UserAcademyLocationRoles list : userAcademyLocationRolesList) {
					list.setTillDate(null);
				}
				this.userAcademyLocationRoleService.updateAll(userAcademyLocationRolesList);
			}
			// Closes the application's follow-up whenever the detail has a program and an
			// application.
			if (applicationAdmissionDetail != null && applicationAdmissionDetail.getApplicationProgram() != null && applicationAdmissionDetail.getApplicationProgram().getApplication()!= null) {
				applicationService.closeApplicationFollowUp(applicationAdmissionDetail.getApplicationProgram().getApplication().getId());
			}
			// The offer letter is copied only when an admission id came back, which is also when
			// adm was loaded.
			if( applicationAdmissionDetail!=null && applicationAdmissionDetail.getApplicationProgram()!=null &&admissionId!=null) {
				admissionApprovalService.copyRecentOfferLetterToStudentProfile(applicationAdmissionDetail.getApplicationProgram().getId(),adm,studentId);
				
			}
			
			// For an existing student being linked, a confirmed approval reactivates the student's
			// user and the parent logins of every related person.
			if((applicationAdmissionDetail.getStatus().toCodeName().equals("ADMISSION_CONFIRMED"))&& mapOfstudentAdmissionAndUncryptedPassword.containsKey(GeneralConstants.APPLICATION_LINKED_STUDENT) && studentId!=null) {
				  User user = this.userService.findById(studentId);
			        Date date = new Date();
			      // reactivate the student and the logins of the student's related persons
					List<PersonRelationship> personRelationships = this.personRelationshipService
							.findByStudentId(studentId);
					List<Person> person = personRelationships.stream().map(m -> m.getRelatedPerson())
							.collect(Collectors.toList());

					// The user status is unboxed and must not be null; an inactive user is
					// reactivated and its inactive reason cleared.
					if (user.getStatus() == false) {
						user.setStatus(true);
						user.setInactiveReasonCode(null);
						this.userService.update(user);
					}
					// With no relationships the loop does nothing; a related person without a
					// parent user code is skipped.
					if (null != person) {
						
						for (Person p : person) {
							String userCode = this.parentService.findParentUserCodeByPersonId(p.getId());
							if (userCode != null) {
								User userData = this.userService.findUsersByCode(userCode);
								userData.setStatus(true);
								userData.setLastUpdate(date);
								this.userService.update(userData);
							}
						}
					}
			      
			}
			
			// A one-element array lets the email thread hand back a generated address, since the
			// lambda can only capture effectively final locals.
			String [] eemail=new String[1];
			if (applicationAdmissionDetail.getStatus().toCodeName()
					.equals("ADMISSION_CONFIRMED") && admissionId != null) {
				// Code to Handle the Email id
				Thread emailThread = new Thread(() -> {

					// The admission-granted event is sent first, before any email or SSO work.
					this.admissionSQSEventsService.admissionGrantedEvent(admissionId, "ADMISSION_GRANTED",
							"Admission Granted");
					// When the drop-down entry exists, a new email address is generated and used
					// for SSO details, but only for students not flagged as existing and only when
					// email details are found; that flag is unboxed. Without the entry, SSO
					// details are created from the email returned by the approval.
					DropDown dropDown = this.dropDownService.getByTypeAndName("isForSommet", "true");
					if (dropDown != null) {
						NameValueModel emailDetailForStudent = this.personService.findEmailIdForStudent(admissionId);
						if (applicationAdmissionDetail.getIsExistingStudent() == false) {
							if (emailDetailForStudent != null) {
								ERRORLOGS.debug("Email Genaration Started for admissionId :: " + admissionId);
								String emailNew = this.personService.emailGeneration(emailDetailForStudent);
								ERRORLOGS.debug("Email Genaration ended for admissionId :: " + admissionId);
								this.userSocialDetailService.createStudentSSODetailsForAzure(admissionId, emailNew);
								eemail[0] = emailNew;
							}
						}
					} else {
						// Create Student SSO details
						this.userSocialDetailService.createStudentSSODetails(admissionId, eamilId);
					}
				});
				// The thread is joined right away, so the caller waits for it; join also makes the
				// value written to eemail visible here.
				emailThread.start();
				try {
					emailThread.join();
				} catch (InterruptedException e) {
					// Restore interrupted status
					Thread.currentThread().interrupt();
					// After an interruption eemail may still be empty, and the audit below then
					// falls back to the approval email.
					ERRORLOGS.error("Thread interrupted: " + e.getMessage());
				}


				// The student status event is sent for this single admission after email and SSO
				// work finishes.
				List<Long> ad = new ArrayList<>();
				ad.add(admissionId);
				this.admissionService.admissionAndStudentInactiveSqsEvent(ad,
						"CREATE_UPDATED_STUDENT_STATUS_EVENT");
			}

			// Looked up even when no admission id came back; the audit is then skipped if no code
			// is found.
			String studentCode = this.studentService.findStudentCodeByAdmissionId(admissionId);


			// Audit the email id of the student
			User loggedInUser = new User();
			// The audit's updater is the logged-in user, referenced by id only.
			loggedInUser.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
			ManageStudentEmailAudit studentEmailaudit = new ManageStudentEmailAudit();
			Student student = new Student();
			student.setId(studentId);
			studentEmailaudit.setStudent(student);
			studentEmailaudit.setAdmission(admission);
			studentEmailaudit.setStudentCode(studentCode);
			// A generated address takes priority over the email returned by the approval.
			studentEmailaudit.setEmailId(eemail[0] != null ? eemail[0] : eamilId);
			studentEmailaudit.setAcademyLocationId(applicationAdmissionDetail.getAcademyLocation().getId());
			studentEmailaudit.setLastUpdatedBy(loggedInUser);
			// The audit's last-update time comes from the admissionApprovedOn parameter, not the
			// current clock.
			studentEmailaudit.setLastUpdate(DateTimeUtils.parseDate(admissionApprovedOn));
			// The audit row is written only when both student code and email are known.
			if (studentEmailaudit.getStudentCode() != null && studentEmailaudit.getEmailId() != null) {
				this.manageStudentEmailAuditService.create(studentEmailaudit);
			}

			 // These threads are started and not joined, so the caller does not wait for them and
			 // their exceptions never reach it; they may still be running after the permit is
			 // released.
			 new Thread(() -> studentJourneyService.saveStudentJourneyDetails(admissionId)).start();
			 
			new Thread(() -> applicantTransferCreditService.updateApplicantTransferCreditStatus(admissionId,applicationAdmissionDetail)).start();
			
			
			try {

				
				// The catch covers collecting the ids and starting the thread, not failures inside
				// the push itself, which runs on its own thread.
				Set<Long> ids = pbs.stream().map(BaseEntity::getId).filter(Objects::nonNull).collect(Collectors.toSet());
				
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] approveAdmission triggered for Freshsales");
				Thread thread = new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null,ids));
				thread.start();
			}
			catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] approveAdmission Exception occured while processing the application:: ", e);
			}
		}
		finally {
			// Released only when this call holds the permit, whether the block ended normally or
			// by an exception.
			if (acquired) {
				semaphore.release();
			}
		}
		// Runs outside the lock and only when exactly one program batch student was queued above.
		if(!pbsIds.isEmpty()) {
			this.programbatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "ADMISSION");
		}
    }

    /**
     * For every applicant hostel requirement with a status, marks it as converted to student; the
     * first ALLOCATED one also becomes a student hostel application with the same resource as both
     * applied and allocated hostel. Requirements with no status are saved unchanged, and the
     * applicant's person is dereferenced without a check.
     */
    private void copyApplicantHostelDataToStudent(ApplicationProgram applicationProgram, Long studentId) {

    	if(applicationProgram!=null && applicationProgram.getApplication()!=null && studentId!=null) {
    		List<ApplicantHostelRequirement> applicantHostelRequirementList = applicantHostelRequirementService.findAllByApplicantPersonId(applicationProgram.getApplication().getPerson().getId());
			
        	if(CollectionUtils.isNotEmpty(applicantHostelRequirementList)) {
        		
        		// Ensures at most one student hostel application per call even when several
        		// requirements are allocated; later ones are only flagged.
        		Boolean isAllocated = Boolean.FALSE;
        		
        		for(ApplicantHostelRequirement applicantHostelRequirement : applicantHostelRequirementList) {
        			
        				if(applicantHostelRequirement.getApplicationStatus()!=null) {
        					applicantHostelRequirement.setConvertToStudent(Boolean.TRUE);
        					
        					if(applicantHostelRequirement.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED) && isAllocated.equals(Boolean.FALSE)) {
        						isAllocated = Boolean.TRUE;
        						
        						StudentHostelApplication studentHostelApplication = new StudentHostelApplication();
        						Student student = studentService.findById(studentId);

        						studentHostelApplication.setAcademyLocation(applicationProgram.getAcademyLocation());
                				studentHostelApplication.setStudent(student);
                				studentHostelApplication.setAppliedForHostel(applicantHostelRequirement.getResource());
                				studentHostelApplication.setAllocatedHostel(applicantHostelRequirement.getResource());
                				studentHostelApplication.setApplicationDate(applicantHostelRequirement.getApplicationDate());
                				studentHostelApplication.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED);
                				studentHostelApplication.setIsReallocateSameHostel(Boolean.FALSE);
                				studentHostelApplication.setAllocatedDate(applicantHostelRequirement.getAllocationDate());
                				studentHostelApplication.setAllocatedBy(applicantHostelRequirement.getAllocatedBy());
                				
                				// The setup is optional; when present its year fills both the
                				// allocation year and the application year.
                				if(applicantHostelRequirement.getHostelApplicationSetup()!=null) {
                					studentHostelApplication.setHostelApplicationType(applicantHostelRequirement.getHostelApplicationSetup().getHostelSetupType());
                					studentHostelApplication.setSetupCodeValue(applicantHostelRequirement.getHostelApplicationSetup().getSetupName());
                					studentHostelApplication.setAllocationYear(applicantHostelRequirement.getHostelApplicationSetup().getYear());
                					studentHostelApplication.setHostelApplicationYear(applicantHostelRequirement.getHostelApplicationSetup().getYear());
                				}
                				
                				studentHostelApplicationService.create(studentHostelApplication);
                				
        					}
        					
        				}
        		}
        		
        		// All requirements are saved together after the loop, including those whose status
        		// was null.
        		this.applicantHostelRequirementService.updateAll(applicantHostelRequirementList);
        	}
    	}
	}
    
	/**
	 * For each related person with learner access switched on and no parent record yet, creates a
	 * parent user with the logged-in user as creator and sends the login message. The student code
	 * is the first of the person's students, so that person must have at least one student.
	 */
	private void createParentLogin(Long studentId) {
		
		 List<PersonRelationship> personRelationships = this.personRelationshipService.findByStudentId(studentId);
		 
		
			 for (PersonRelationship personRelationship : personRelationships) 
			 {
				 Person parentPerson = personRelationship.getRelatedPerson();
					String studentCode = personRelationship.getPerson().getStudents().iterator().next().getCode();
			 if (parentPerson.getHaveAccessToLearner() != null && parentPerson.getHaveAccessToLearner() == true) {
				boolean ifParentExistsAlready = this.parentService.checkParentByPersonIdExists(parentPerson.getId());
				if (!ifParentExistsAlready && parentPerson != null) {
					WSUser loggedInUser = this.academiaHelper.getUserFromTheSecurityContext();
		            User loggedUser= MappingUtil.map(mapper, loggedInUser, User.class);
					Map<GeneralConstants, String> mapOfGeneralConstants = parentService.generateUserForParent(parentPerson, loggedUser,studentCode,personRelationship);
					String status = mapOfGeneralConstants.get(GeneralConstants.STATUS);
					// Any status other than "PARENT_CREATED_SUCESSFULLY" skips the message
					// silently.
					if (status.equalsIgnoreCase("PARENT_CREATED_SUCESSFULLY")) {
						Parent parent = parentService.findById(Long.valueOf(mapOfGeneralConstants.get(GeneralConstants.PARENT_ID)));
						final String unEncryptedPassword = mapOfGeneralConstants.get(GeneralConstants.PARENT_UNENCRYPTED_PASSWORD);
						
						// A deceased parent keeps the created login but receives no message.
						if (parent.getPerson().getIsDeceased() != null &&  parent.getPerson().getIsDeceased() == true) {
							continue;
						}
						 parentService.parentLoginCreationMessageingEvent(parent,unEncryptedPassword);
						
						}
					}
				}	
			}
	}
	
	/**
	 * For each relationship of the student, creates the reverse link from the related person back
	 * to the person unless one already exists, so repeated calls add no duplicates.
	 */
	private void createRelationShip(Long studentId) {
		List<PersonRelationship> personRelationships = this.personRelationshipService.findRelationByStudentId(studentId);
			if (personRelationships != null && !personRelationships.isEmpty() && personRelationships.size() >0) {
				for (PersonRelationship personRelationship : personRelationships) {
					Long newPersonId = personRelationship.getRelatedPerson().getId();
					Long newRelatedPersonId = personRelationship.getPerson().getId();
	
					PersonRelationship relationshipExsist = this.personRelationshipService.findPersonRelationshipExist(newPersonId, newRelatedPersonId);
					// An existing record with a positive id counts as present and is skipped.
					if (relationshipExsist != null && relationshipExsist.getId() > 0) {
						continue;
					} else {
						Person newPerson = this.personService.findById(personRelationship.getRelatedPerson().getId());
						Person newRelatedPerson = this.personService.findById(personRelationship.getPerson().getId());
						PersonRelationship newPersonRelationship = new PersonRelationship();
						newPersonRelationship.setPerson(newPerson);
						newPersonRelationship.setRelatedPerson(newRelatedPerson);
	
						Relationship newRelationship = personRelationship.getRelationship();
	
						// When the relationship or either person is null the record is still
						// created, but with no relationship value.
						if (newRelationship != null && newRelatedPerson != null && newPerson != null) {
							
							// Genders known and different: BROTHER becomes SISTER and every other
							// value becomes BROTHER; with equal or unknown genders the value is
							// copied unchanged. Example: a male student with a female relative
							// marked BROTHER gets back a SISTER link.
							if (newPerson.getGender() != null && newRelatedPerson.getGender() != null && !newPerson.getGender().getCodeValue().equalsIgnoreCase(newRelatedPerson.getGender().getCodeValue())) {
								if (newRelationship.equals(Relationship.BROTHER)) {
									newPersonRelationship.setRelationship(Relationship.SISTER);
								} else {
									newPersonRelationship.setRelationship(Relationship.BROTHER);
								}
							} else {
								newPersonRelationship.setRelationship(newRelationship);
							}
	
						}
						this.personRelationshipService.create(newPersonRelationship);
					}
				}
			}
	}

	/**
	 * Returns rejected admission statistics grouped by academy.
	 * 
	 * @param admissionDashboradCriteria
	 */
	@POST
	@Path("/findAdmissionRejectedStatisticsByAcademy")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionRejectedStatisticsByAcademy(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Each statistics row from the service is mapped one-to-one into the response list,
		// keeping the service's order.
		List<AdmissionStatisticsModel> statisticsModels = this.applicationAdmissionDetailService
				.findAdmissionRejectedStatisticsByAcademy(admissionDashboradCriteria);
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels
					.add(this.mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	/**
	 * Returns rejected admission statistics grouped by location.
	 * 
	 * @param admissionDashboradCriteria
	 */
	@POST
	@Path("/findAdmissionRejectedStatisticsByLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionRejectedStatisticsByLocation(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Same one-to-one mapping as the academy variant, grouped by location in the service.
		List<AdmissionStatisticsModel> statisticsModels = this.applicationAdmissionDetailService
				.findAdmissionRejectedStatisticsByLocation(admissionDashboradCriteria);
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels
					.add(this.mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

	/**
	 * Returns rejected admission statistics grouped by program.
	 * 
	 * @param admissionDashboradCriteria
	 */
	@POST
	@Path("/findAdmissionRejectedStatisticsByProgram")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSAdmissionStatisticsModel.class, responseContainer = "List")
	public List<WSAdmissionStatisticsModel> findAdmissionRejectedStatisticsByProgram(
			AdmissionDashboradCriteria admissionDashboradCriteria) {
		// Same one-to-one mapping, grouped by program in the service.
		List<AdmissionStatisticsModel> statisticsModels = this.applicationAdmissionDetailService
				.findAdmissionRejectedStatisticsByProgram(admissionDashboradCriteria);
		List<WSAdmissionStatisticsModel> admissionStatisticsModels = new ArrayList<WSAdmissionStatisticsModel>();
		for (AdmissionStatisticsModel admissionStatisticsModel : statisticsModels) {
			admissionStatisticsModels
					.add(this.mapper.map(admissionStatisticsModel, WSAdmissionStatisticsModel.class));
		}
		return admissionStatisticsModels;
	}

    /**
     * Updates an application admission detail.
     *
     * @param wsApplicationAdmissionModel
     * @throws ValidationException
     */
    @POST
    @Path("/updateApplicationAdmissionDetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation("No Description Available")
    public void updateApplicationAdmissionDetail(@ApiParam(value = "Application Admission Detail") WSApplicationAdmissionDetail wsApplicationAdmissionModel) throws ValidationException {

        // Edits obey the same admission-window rules as creation, checked before anything is
        // loaded or changed.
        checkAdmissionConfiguration(wsApplicationAdmissionModel);

        ApplicationAdmissionDetail applicationAdmissionModel= this.applicationAdmissionDetailService.findByIdDetail(wsApplicationAdmissionModel.getId());
        // Only the id is changed on the period configuration object already attached to the loaded
        // detail, which must therefore exist.
        applicationAdmissionModel.getProgramBatchPeriodConfiguration().setId(wsApplicationAdmissionModel.getProgramBatchPeriodConfigurationId());
        // Section and advisor are replaced by id-only references, or cleared when the request
        // omits them.
        if(wsApplicationAdmissionModel.getSectionId()!=null){
            Section section = new Section();
            section.setId(wsApplicationAdmissionModel.getSectionId());
            applicationAdmissionModel.setSection(section);
        }else{
            applicationAdmissionModel.setSection(null);
        }
        if(wsApplicationAdmissionModel.getAdvisiorId()!=null){
            User advisior = new User();
            advisior.setId(wsApplicationAdmissionModel.getAdvisiorId());
            applicationAdmissionModel.setAdvisior(advisior);
        }else{
            applicationAdmissionModel.setAdvisior(null);
        }
        // Each field is copied explicitly, so a null in the request clears the stored value.
        applicationAdmissionModel.setAdmissionDate(wsApplicationAdmissionModel.getAdmissiondate());
        applicationAdmissionModel.setAdmissionType(wsApplicationAdmissionModel.getAdmissionType());
        applicationAdmissionModel.setTrialStartDate(wsApplicationAdmissionModel.getTrialStartDate());
        applicationAdmissionModel.setTrialEndDate(wsApplicationAdmissionModel.getTrialEndDate());
        applicationAdmissionModel.setWhetherConfirmed(wsApplicationAdmissionModel.getWhetherConfirmed());
        applicationAdmissionModel.setWhetherDenied(wsApplicationAdmissionModel.getWhetherDenied());
        applicationAdmissionModel.setWhetherWithdrawl(wsApplicationAdmissionModel.getWhetherWithdrawl());
        applicationAdmissionModel.setProvisionalLastDate(wsApplicationAdmissionModel.getProvisionalLastDate());
        applicationAdmissionModel.setProvisionalAdmissionClosureReason(wsApplicationAdmissionModel.getProvisionalAdmissionClosureReason());
        applicationAdmissionModel.setSchoolAttendanceStartDate(wsApplicationAdmissionModel.getSchoolAttendanceStartDate());
        applicationAdmissionModel.setIsExistingStudent(wsApplicationAdmissionModel.getIsExistingStudent());

        this.applicationAdmissionDetailService.update(applicationAdmissionModel);

        // As in save, a named existing student is linked to the application after the detail is
        // saved.
        if(wsApplicationAdmissionModel.getExistingStudentId()!=null){
            Application application = applicationService.findById(applicationAdmissionModel.getApplicationProgram().getApplication().getId());
            User user = new User();
            user.setId(wsApplicationAdmissionModel.getExistingStudentId());
            application.setLinkStudentId(user);
            applicationService.update(application);
        }


    }

    /**
     * Returns the admission approval details of an application program.
     *
     * @param applicationProgramId
     */
    @GET
    @Path("/findAdmissionApproveDetailsByApplicationProgramId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSAdmissionApprovalDetailsApplicationProgramModel.class, responseContainer = "List")
    public WSAdmissionApprovalDetailsApplicationProgramModel findAdmissionApproveDetailsByApplicationProgramId(
            @ApiParam(value = "Application Program ID") @QueryParam("applicationProgramId") Long applicationProgramId) {

        // Passes straight through; the approval model is assembled by the service.
        return this.applicationAdmissionDetailService.findAdmissionApproveDetailsByApplicationProgramId(applicationProgramId);

    }
    @GET
    @Path("/testAdmissionGrantedEvent")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSAdmissionApprovalDetailsApplicationProgramModel.class, responseContainer = "List")
    public void testAdmissionGrantedEvent(@QueryParam("admissionId") Long admissionId) {
      // Fires the admission-granted event for whatever admission id is given, without any approval
      // steps.
      this.admissionSQSEventsService.admissionGrantedEvent(admissionId,"ADMISSION_GRANTED","Admission Granted");
    }
    
    /**
     * Links an application to an existing student.
     * 
     * @param wsLinkStudentApplicant
     */
	@POST
	@Path("/linkApplicantWithStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
	public void linkApplicantWithStudentId(WSLinkStudentApplicant wsLinkStudentApplicant) {
		// The request's studentId is a student code; a code with no matching student fails on the
		// getId call below.
		Student std=studentService.findByStudentCode(wsLinkStudentApplicant.getStudentId());
		
		// The student's id is used as the user id linked to the application, as in the closure
		// flow.
		long userId = std.getId();
		User user= new User();
		user.setId(userId);
			Application application = applicationService.findById(wsLinkStudentApplicant.getApplicationId());
			application.setLinkStudentId(user);
			applicationService.update(application);
	}
    
}
