/*
 * Serves REST endpoints under /onlineEnrollmentMaster for a student's online course-enrollment
 * request, stored as a master row with child enrollment lines. Clients create, delete and update
 * those rows, and later ask for the stored lines to become real course enrollments.
 * requestOnlineForStudentCourseEnrollment reads the stored lines and checks the period's
 * course-selection deadline. It then hands the courses to the enrollment service. When bill ids
 * come back, it builds one bank receipt against them through createReceiptForOnlineEnrollement and
 * starts a background thread that raises a bill-generation event per bill.
 * findPayeeInformationByOnlineEnrollMasterId gathers currency, amount, cost centre, fee heads and
 * student contact data for a payment page.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSEnrollmentMaster;
import in.oblaro.academia.common.wsentity.WSOnlineEnrollment;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OnlineEnrollment;
import in.oblaro.academia.server.entity.OnlineEnrollmentMaster;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeHeadCostCentreModel;
import in.oblaro.academia.server.model.OnlinePaymentPayeeInfoModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OnlineEnrollmentMasterService;
import in.oblaro.academia.server.service.OnlineEnrollmentService;
import in.oblaro.academia.server.service.OnlinePaymentMasterService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections4.map.HashedMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/onlineEnrollmentMaster")
public class OnlineEnrollmentMasterResource {

    /**
     * Sent back as the response body, and also written to the enroll log, when the
     * course-selection deadline has passed.
     */
    private static final String REGISTRATION_ENDED = "Registration Ended";

    /**
     * Prefix of the enroll-log line; the requesting user id is appended right after it.
     */
    private static final String ENROLL_RESPONSE_USERID = "ENROLL-RESPONSE, USERID ";

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private OnlineEnrollmentService onlineEnrollmentService;

    @Autowired
    private OnlineEnrollmentMasterService onlineEnrollmentMasterService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private OrganizationUnitService organizationUnitService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private OnlinePaymentMasterService onlinePaymentMasterService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private ReceiptHeaderResource receiptHeaderResource;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private CostCentreService costCentreService;

    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	/**
	 * Billed-user-type name written on receipts made for a student.
	 */
	private static final String STUDENT_CAPS = "STUDENT";
	/**
	 * Named logger shared by the deadline rejection and by the background notification thread's
	 * error handler.
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    /**
     * Saves a whole master with its enrollment lines and returns the id that the master service's
     * create gives back.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long saveForOnlineEnrollMaster(WSEnrollmentMaster wsEnrollmentMaster) {
        OnlineEnrollmentMaster enrollmentMaster = mapper.map(wsEnrollmentMaster, OnlineEnrollmentMaster.class);
        // Dozer fills the children, but each child must point back at its master so the
        // child-to-master link is present on every line when the graph is saved.
        for (OnlineEnrollment onlineEnrollment : enrollmentMaster.getOnlineEnrollments()) {
            onlineEnrollment.setOnlineEnrollmentMaster(enrollmentMaster);
        }
        return onlineEnrollmentMasterService.create(enrollmentMaster);
    }

    /**
     * Saves a single enrollment line on its own; any master link comes only from what the mapper
     * copied out of the request.
     */
    @POST
    @Path("/saveForOnlineEnroll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long saveForOnlineEnroll(WSOnlineEnrollment wsEnrollment) {
        OnlineEnrollment enrollment = mapper.map(wsEnrollment, OnlineEnrollment.class);
        return onlineEnrollmentService.create(enrollment);

    }

    /**
     * Deletes one enrollment line by the form id; the reply is the fixed text "Deleted" whatever
     * the service did.
     */
    @DELETE
    @Path("/deleteForOnlineEnrollment")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String deleteForOnlineEnrollment(@FormParam("id") Long id) {
        onlineEnrollmentService.delete(id);
        return "Deleted";

    }

    /**
     * Deletes a master by the form id; the reply is the fixed text "Deleted".
     */
    @DELETE
    @Path("/deleteForOnlineEnrollMaster")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String deleteForOnlineEnrollMaster(@FormParam("id") Long id) {
        onlineEnrollmentMasterService.delete(id);
        return "Deleted";
    }

    /**
     * Turns a stored online request into enrollments and returns "FAILED", "Registration Ended",
     * the enrollment service's own message, or "SUCCESS".
     */
    @POST
    @Path("/requestOnlineForStudentCourseEnrollment")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String requestOnlineForStudentCourseEnrollment(WSEnrollmentMaster wsEnrollmentMaster) {

        PeriodDetailModel period = new PeriodDetailModel();
        // These three flags are passed unchanged to the enrollment service, so conflict,
        // timetable-clash and section-capacity checks are all requested.
        Boolean checkConflict = true;
        Boolean timeTableClashValidationRequired = true;
        Boolean sectionCapacityValidationRequired = true;
        Double amount = 0.0;
        // Only the lines stored under the request's master id drive the enrollment; course lines
        // inside the request body are not read.
        List<OnlineEnrollment> list = onlineEnrollmentService
                .findOnlineEnrollByOnlineEnrollMsterId(wsEnrollmentMaster.getId());
        // Each stored line overwrites these three ids, and with no stored lines the method returns
        // "FAILED", so the request values do not reach the service.
        Long admissionId = wsEnrollmentMaster.getAdmissionId();
        Long studentId = wsEnrollmentMaster.getStudentId();
        Long progBatchSeatConfigId = wsEnrollmentMaster.getProgBatchSeatConfigId();

        List<WSEnrollment> userCourses = new ArrayList<>();

        // Copies each stored line into a WSEnrollment; student, admission and seat-config ids come
        // from every line in turn, so the last line's values are the ones used.
        for (OnlineEnrollment wsOnlineEnrollment : list) {
            WSEnrollment wsEnrollment = new WSEnrollment();
            wsEnrollment.setBatchId(wsOnlineEnrollment.getBatchId());
            wsEnrollment.setCourseId(wsOnlineEnrollment.getCourseId());
            wsEnrollment.setCourseStatus(wsOnlineEnrollment.getCourseStatus());
            wsEnrollment.setCourseVariantId(wsOnlineEnrollment.getCourseVariantId());
            wsEnrollment.setFeePlanRuleId(wsOnlineEnrollment.getFeePlanRuleId());
            wsEnrollment.setSectionType(wsOnlineEnrollment.getSectionType());
            wsEnrollment.setMidtermGrade(wsOnlineEnrollment.getMidtermGrade());
            wsEnrollment.setPeriodId(wsOnlineEnrollment.getPeriodId());
            wsEnrollment.setSectionId(wsOnlineEnrollment.getSectionId());
            wsEnrollment.setStudentCourseEnrollmentCriteria(wsOnlineEnrollment.getStudentCourseEnrollmentCriteria());
            wsEnrollment.setWhetherCourseExempted(wsOnlineEnrollment.getWhetherCourseExempted());
            wsEnrollment.setWhetherOptional(wsOnlineEnrollment.getWhetherOptional());
            wsEnrollment.setWhetherCreditBased(wsOnlineEnrollment.getWhetherCreditBased());
            wsEnrollment.setCreditPerCourse(wsOnlineEnrollment.getCreditPerCourse());
            wsEnrollment.setCourseFeeDefinitionId(wsOnlineEnrollment.getCourseFeeDefinitionId());
            wsEnrollment.setCourseRepetitionFeeDefinitionId(wsOnlineEnrollment.getCourseRepetitionFeeDefinitionId());
            studentId = wsOnlineEnrollment.getOnlineEnrollmentMaster().getStudentId();
            // The amount is copied only when the line has one, leaving the WSEnrollment's own
            // default otherwise.
            if (wsOnlineEnrollment.getAmount() != null) {
                wsEnrollment.setAmount(wsOnlineEnrollment.getAmount());
            }
            amount = wsOnlineEnrollment.getAmount();

            userCourses.add(wsEnrollment);

            admissionId = wsOnlineEnrollment.getAdmissionId();
            progBatchSeatConfigId = wsOnlineEnrollment.getOnlineEnrollmentMaster().getProgBatchSeatConfigId();
        }

        // No stored lines means nothing to enroll, handled by the "FAILED" return at the end.
        if (userCourses != null && !userCourses.isEmpty()) {
            // The first line's master backs the receipt, and its amount alone becomes the receipt
            // amount; lines of 500 and 300 give a receipt of 500.
            OnlineEnrollmentMaster onlineEnrollmentMaster = list.get(0).getOnlineEnrollmentMaster();
            onlineEnrollmentMaster.setReceiptAmount(list.get(0).getAmount());

            // The user id is only used in the deadline log line below.
            Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();

            // A period is looked up for every course, but only the last lookup is kept for the
            // deadline check and the Backlog/Repeat remap.
            for (WSEnrollment wsEnrollment : userCourses) {
            	period = programBatchPeriodConfigurationService.getPeriodDetails(wsEnrollment.getPeriodId());
            }
            Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
            Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
            Calendar cal = Calendar.getInstance();

            // With no end date in the period, there is no deadline check at all.
            if (enrollmentEnd != null) {
                // The deadline is the end date at the end time's hour and minute. An end date of
                // 10 March with end time 17:30 gives 10 March 17:30; with no end time it gives 10
                // March 00:00, so selection closes at the start of that day.
                int endHours = 0;
                int endMin = 0;
                if (enrollmentEndTime != null) {
                    cal.setTime(enrollmentEndTime);
                    endHours = cal.get(Calendar.HOUR_OF_DAY);
                    endMin = cal.get(Calendar.MINUTE);
                }
                cal.setTime(enrollmentEnd);
                cal.set(Calendar.HOUR_OF_DAY, endHours);
                cal.set(Calendar.MINUTE, endMin);
                enrollmentEnd = cal.getTime();

                // The current time is cut to the whole minute before comparing, matching the
                // minute-precision deadline.
                cal = Calendar.getInstance();
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Rejection happens only when the period does not require the registration
                // process; otherwise a passed deadline is ignored.
                if (!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())) {
					ENROLLLOGGER.info(new StringBuilder().append(ENROLL_RESPONSE_USERID).append(requestUserId).append(", ADMISSIONID ")
							.append(admissionId).append(", ").append(REGISTRATION_ENDED).toString());
			
                    return REGISTRATION_ENDED;
                }
            }

            // Backlog and Repeat courses are moved onto the selected period's batch and period id,
            // while all other courses keep their stored ids.
            if (userCourses != null && !userCourses.isEmpty() && period != null) {
            	 // The lambda needs an effectively final reference, and period is reassigned
            	 // above.
            	 PeriodDetailModel selectedPeriod = period;
                userCourses.stream().forEach(userCourse -> {
                    if (userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equals("Backlog")
                            || userCourse.getCourseStatus().equals("Repeat"))) {
                        userCourse.setBatchId(selectedPeriod.getBatchId());
                        userCourse.setPeriodId(selectedPeriod.getId());
                    }

                });
            }

            String msg = null;
            // The service answers with either a String message, returned to the caller as-is, or a
            // List of generated bill ids.
            Object obj = studentCourseEnrollmentService.studentCourseOnlineEnrollmentForStudentPortal(userCourses,
                    admissionId, studentId, progBatchSeatConfigId, checkConflict, timeTableClashValidationRequired,
                    sectionCapacityValidationRequired);
            
            
            if(obj instanceof String) {
            	return  obj.toString();
            }
            else if (obj instanceof List) {
                // Unchecked cast; the list elements are used as Long bill ids.
                List<Long> billIds = (List<Long>) obj;
                if (billIds.size() > 0) {  //bills were generated, so create the receipt against them
                    createReceiptForOnlineEnrollement(billIds, onlineEnrollmentMaster);
                }
                // The receipt has already been made on the request thread; the bill events run on
                // a separate thread that the response does not wait for, and its failures are only
                // logged by message.
                new Thread(() -> {
                    try {
                        if (billIds == null || billIds.size() == 0) {
                            return;
                        }
                        for (Long billHeaderId : billIds) {
                            // Zero bill ids are skipped, so no event is raised for them.
                            if (billHeaderId != 0) {
                                Object[] contextData = new Object[] { billHeaderId };
                                userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION",
                                        contextData);
                            }
                        }
                    } catch (Exception e) {
						ENROLLLOGGER.error(e.getMessage());
                    }
                }).start();

            }
            // "SUCCESS" is also returned when the service result is neither a String nor a List,
            // for example null.
            msg = "SUCCESS";
            return msg;
        }
        return "FAILED";
    }

    /**
     * Passes the request's id, transaction id and status straight to the master service and
     * returns its Long result.
     */
    @POST
    @Path("/updateOnlineEnrollMasterTransactionStatus")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long updateOnlineEnrollMasterTransactionStatus(WSEnrollmentMaster wsEnrollmentMaster) {
        Long id = wsEnrollmentMaster.getId();
        String txnid = wsEnrollmentMaster.getTxnid();
        String status = wsEnrollmentMaster.getStatus();
        return onlineEnrollmentMasterService.updateTxnIdAndStatusOfOnlineEnrollMaster(id, txnid, status);
    }

    /**
     * Builds, saves and auto-adjusts one receipt covering all given bills, then sends it to the
     * payer.
     */
    private ReceiptHeader createReceiptForOnlineEnrollement(List<Long> billIds,
            OnlineEnrollmentMaster onlineEnrollmentMaster) {
        // Zero stands for "no student", and the receipt is then left without a student.
        Long studentId = 0l;
        Student student = null;
        BilledUserType receiptFor = null;
        Long academyLocationId = 0l;

        // Receipts start as BANK vouchers in FULLY_PENDING status; the auto-adjustment after
        // saving works from this header.
        ReceiptHeader receiptHeader = new ReceiptHeader();
        receiptHeader.setVoucherMode(VoucherMode.BANK);
        receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);

        // The amount is the master's receipt amount, which the caller set from the first
        // enrollment line.
        receiptHeader.setAmount(onlineEnrollmentMaster.getReceiptAmount());

        if (onlineEnrollmentMaster.getStudentId() != null) {
            studentId = onlineEnrollmentMaster.getStudentId();
        }
        Currency currency = new Currency();

        // Currency and location come from the bills, and with several bills the last one wins.
        // With no bills the currency id stays unset and the location id stays 0.
        List<BillHeader> billHeaders = billHeaderService.findByBillIds(billIds);
        for(BillHeader billHeader:billHeaders) {
        	currency.setId(billHeader.getCurrency().getId());
        	academyLocationId = billHeader.getAcademyLocation().getId();
        }

        // A student receipt gets the student reference plus a billed-user type with fixed id 1
        // named STUDENT.
        if (studentId != 0l) {
            student = new Student();
            student.setId(studentId);
            receiptHeader.setStudent(student);
            receiptFor = new BilledUserType();
            receiptFor.setId(1L);
            receiptFor.setBilledUserType(STUDENT_CAPS);
            receiptHeader.setReceiptFor(receiptFor);

        }

        receiptHeader.setTransactionDate(new Date());

        receiptHeader.setReceiptType(ReceiptType.REGULAR);
        // The unique number is the value the service returns plus one; a returned 41 gives receipt
        // number 42.
        Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber = (uniqueReceiptNumber + 1));

        // Only the location id is set, so 0 is used when no bill was found.
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        receiptHeader.setCurrency(currency);

        // One payment instrument carries the whole amount. Its number is the master's transaction
        // id, its date is the master's transaction date or now, and its payment mode has fixed id
        // 5.
        ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
        instrument.setInstrumentNo(onlineEnrollmentMaster.getTxnid());
        if (onlineEnrollmentMaster.getTransactionDate() != null) {
            instrument.setInstrumentDate(onlineEnrollmentMaster.getTransactionDate());
        } else {
            instrument.setInstrumentDate(new Date());
        }
        instrument.setAmount(onlineEnrollmentMaster.getReceiptAmount());
        FeePaymentMode feePaymentMode = new FeePaymentMode();
        feePaymentMode.setId(5L);
        instrument.setPaymentMode(feePaymentMode);
        // The instrument points back at its header so it is linked to this receipt when the header
        // is saved.
        instrument.setReceiptHeader(receiptHeader);
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
        receiptPaymentInstruments.add(instrument);
        receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);

        // The location set above is never null, so the default organization unit lookup always
        // runs for its id.
        Long defaultOrganizationUnitId = 0L;
        if (receiptHeader.getAcademyLocation() != null) {
            defaultOrganizationUnitId = organizationUnitService
                    .findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
        }

        // The organization unit is attached only when the lookup gives a positive id; 0 leaves it
        // unset.
        if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
            OrganizationUnit organizationUnit = new OrganizationUnit();
            organizationUnit.setId(defaultOrganizationUnitId);
            receiptHeader.setIau(organizationUnit);
        }

        // The header is saved first so the auto-adjustment against the bill ids works on a saved
        // receipt.
        Long receiptId = receiptHeaderService.create(receiptHeader);
        receiptHeaderService.receiptAutoAdjustmentsWithBillIds(receiptHeader, null, billIds, null);

        // The receipt is sent to the student when one is set; otherwise it goes to an applicant,
        // if the header has one.
        if (receiptId != null && receiptHeader.getStudent() != null) {
            receiptHeaderResource.sendReceiptToStudent(receiptId, receiptHeader.getStudent().getId());

        } else if (receiptId != null && receiptHeader.getApplicant() != null) {

            receiptHeaderResource.sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
        }

        return receiptHeader;

    }

    /**
     * Builds the payee model for paying an online enrollment master: currency, amount, cost
     * centre, fee heads and, for a student, name and contact details.
     */
    @POST
    @Path("/findPayeeInformationByOnlineEnrollMasterId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public OnlinePaymentPayeeInfoModel findPayeeInformationByOnlineEnrollMasterId(
            WSEnrollmentMaster wsEnrollmentMaster) {

        Long onlineEnrollmentMasterId = wsEnrollmentMaster.getId();
        // The transaction fees default to 0.0 when the master has none.
        OnlineEnrollmentMaster onlinePaymentMaster = onlineEnrollmentMasterService.findById(onlineEnrollmentMasterId);
        Double transactionFees = 0.0;
        if (onlinePaymentMaster.getTransactionFees() != null) {
            transactionFees = onlinePaymentMaster.getTransactionFees();
        }

        // Bill ids and fee plan rule ids are collected in line order, including nulls if a line
        // lacks them.
        List<OnlineEnrollment> listOFOnlineEnrollment = onlineEnrollmentService
                .findOnlineEnrollByOnlineEnrollMsterId(wsEnrollmentMaster.getId());
        List<Long> billIds = new ArrayList<>();
        List<Long> feePlanRuleIds = new ArrayList<>();

        for (OnlineEnrollment onlineEnrollments : listOFOnlineEnrollment) {
            billIds.add(onlineEnrollments.getBillId());
            feePlanRuleIds.add(onlineEnrollments.getFeePlanRuleId());
        }

        // The currency code is read from the first line's bill only.
        BillHeader billHeader = null;
        if (billIds != null && billIds.size() > 0) {
            Long billID = billIds.get(0);
            billHeader = billHeaderService.findById(billID);
        }
        String currencyCode = null;
        if (billHeader != null && billHeader.getCurrency() != null) {
            currencyCode = billHeader.getCurrency().getCurrencyCode();
        }

        OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel = new OnlinePaymentPayeeInfoModel();

        // Without a bill currency, the code is looked up by the same id through the online payment
        // master service.
        if (currencyCode != null) {
            onlinePaymentPayeeInfoModel.setCurrencyCode(currencyCode);
        } else {
            currencyCode = onlinePaymentMasterService.findCurrencyCodeByOnlinePaymentMasterId(onlineEnrollmentMasterId);
            onlinePaymentPayeeInfoModel.setCurrencyCode(currencyCode);
        }
        // As in the enrollment flow, only the first line's amount is used as the receipt amount.
        if (listOFOnlineEnrollment.size() > 0) {
            Double receiptAmount = listOFOnlineEnrollment.get(0).getAmount();
            onlinePaymentPayeeInfoModel.setReceiptAmount(receiptAmount);
        }

        Long costCenterId = null;

        // One cost-centre id is looked up for the whole list of fee plan rule ids.
        if (!feePlanRuleIds.isEmpty()) {
            costCenterId = feePlanRuleService.findCostCenterIdByFeePlanRuleId(feePlanRuleIds); // by feePlanRuleIds to costCenterId
        }
        if (costCenterId != null) {
            onlinePaymentPayeeInfoModel.setCostCenterId(costCenterId);
        }

        List<FeeHeadCostCentreModel> feeHeadAmounts = new ArrayList<>();

        // The loop body runs once and breaks, passing the whole rule-id list, so the fee heads
        // come from a single call.
        if (!feePlanRuleIds.isEmpty()) {
            for (Long feePlanRuleId : feePlanRuleIds) {

                List<FeeHeadCostCentreModel> feeAmountsByCostCentre = feeStageHeadConfigurationService
                        .findFeeHeadAmountsByFeePlanRuleId(feePlanRuleIds);
                feeHeadAmounts.addAll(feeAmountsByCostCentre);
                break;
            }
        }
        onlinePaymentPayeeInfoModel.setFeeHeadDetail(feeHeadAmounts);

        // The map holds the student id only when the master has one.
        Map<String, Long> mapOfStudentId = new HashedMap<>();

        if (onlinePaymentMaster.getStudentId() != null) {
            mapOfStudentId.put("studentId", onlinePaymentMaster.getStudentId());
        }

        Long studentId = 0l;
        Long applicantId = 0l;

        // The boxed Long is unboxed for a numeric compare, so a stored id of 0 counts as no
        // student.
        if (mapOfStudentId.size() != 0 && mapOfStudentId.get("studentId") != 0l) {
            studentId = mapOfStudentId.get("studentId");
        }

        // Master id, names, contact data and transaction fees are filled only for a student;
        // otherwise the model carries only currency, amount, cost centre and fee heads.
        if (studentId != 0l) {
            onlinePaymentPayeeInfoModel.setOnlinePaymentMasterId(onlineEnrollmentMasterId);
            List<Map> studentInfoMap = studentService.studentBasicDetailsForFlyOutById(studentId);
            // When several maps come back, a later non-null value overwrites an earlier one.
            for (Map map : studentInfoMap) {
                if (map.get("studentCode") != null) {
                    onlinePaymentPayeeInfoModel.setCode((String) map.get("studentCode"));
                }
                ;
                if (map.get("studentName") != null) {
                    onlinePaymentPayeeInfoModel.setFullName((String) map.get("studentName"));
                }
                ;
                if (map.get("firstName") != null) {
                    onlinePaymentPayeeInfoModel.setFirstName((String) map.get("firstName"));
                }
                ;
                if (map.get("lastName") != null) {
                    onlinePaymentPayeeInfoModel.setLastName((String) map.get("lastName"));
                }
                ;
                if (map.get("academyLocationId") != null) {
                    onlinePaymentPayeeInfoModel.setAcademyLocationId((Long) map.get("academyLocationId"));
                }
                ;

            }
            // Email, phone and cell country code are set only when the service finds contact
            // details.
            UserFlyoutModel flyoutModel = studentService.findStudentCellNoAndEmailIDByStudentId(studentId);
            if (flyoutModel != null) {
                onlinePaymentPayeeInfoModel.setEmailId(flyoutModel.getPrimaryEmailId());
                onlinePaymentPayeeInfoModel.setMobileNo(flyoutModel.getPhoneNo());
                onlinePaymentPayeeInfoModel.setCellCountryCode(flyoutModel.getCellCountryCode());
            }
            onlinePaymentPayeeInfoModel.setStudentId(studentId);

            onlinePaymentPayeeInfoModel.setTransactionFees(transactionFees);
        }

        return onlinePaymentPayeeInfoModel;
    }
}
