/*
 * Moves service requests through follow-up, approval and execution, and builds the report and
 * listing data for those requests. saveFollowUpDetails and saveApprovalDetails both follow the
 * same steps. They reload the persisted request, mark earlier follow-up or approval rows as not
 * latest and set the new stage and status. On approval they run side effects chosen by request
 * type: billing, completion actions, LEAVE slots in hostel attendance, checks or overrides on
 * leave attendance, and approval letters. Each path ends by raising named events through
 * userTriggeredEventProcessorService. The report methods combine several ServiceRequestDAO result
 * lists, join or de-duplicate them, and adjust dates. The mobile listing first builds a setting
 * view for each request type in the chosen group, then filters the student's requests by the
 * setting IDs it found. Most of the remaining methods pass their arguments straight to a DAO
 * inside a Spring transaction.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.CertificateApplicableTo;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.StudentServiceRequestEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSHostelAttendance;
import in.oblaro.academia.common.wsentity.WSMobileServiceRequest;
import in.oblaro.academia.common.wsentity.WSMyRequestMobileDashlet;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupDetails;
import in.oblaro.academia.common.wsentity.servicerequest.WSHosteServiceRequestSetting;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestProgramGroupConfig;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AttendanceMarkingTypeDAO;
import in.oblaro.academia.server.dao.DebarmentRequestDetailMultipleReasonDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.LeaveOfAbsenceMultipleReasonDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramTransferMultipleReasonDAO;
import in.oblaro.academia.server.dao.ProgramWithdrawlMultipleReasonDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentTransferMultipleReasonDAO;
import in.oblaro.academia.server.dao.TerminationRequestMultipleReasonDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.ProgramTransferMultipleReason;
import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.entity.StudentTransferMultipleReason;
import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.report.model.ServiceRequestDeatailsModel;
import in.oblaro.academia.server.report.model.ServiceRequestModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CertificateService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.HostelAttendanceService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.HostelServiceRequestSettingService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentServiceRequestPayDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.DebarmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.LeaveOfAbsenceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ProgramWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDocumentDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.TerminationServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.AbstractServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestCategory;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceMultipleReason;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.RequestType;
import in.oblaro.academia.server.servicerequest.entity.RequestTypeCategory;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.AdditionalEnrollmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ApprovalDetailService;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestCategoryService;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestTypeService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.HostelLeaveServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.LeaveServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.RequestTypeCategoryService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;
import in.oblaro.academia.server.util.DateParam;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as "serviceRequestService". The generic ID-generating base class reaches
 * its DAO through getBaseDAO, so the inherited create, find and update calls work on
 * ServiceRequest rows through serviceRequestDAO.
 */
@Service("serviceRequestService")
@SuppressWarnings({ "unused" })
public class ServiceRequestServiceImpl extends GenericIDGenServiceImpl<ServiceRequest>
        implements ServiceRequestService {

    /**
     * Logger for FeesAndToolEventLogger.
     */
    private static final Logger log = LogManager.getLogger("FeesAndToolEventLogger");

    // Spring creates the bean through this package-private constructor and injects the @Autowired
    // fields afterwards, so none of the collaborators can be used from here.
    ServiceRequestServiceImpl() {
    }

    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

    // The main request DAO. It is selected by qualifier and is also the instance getBaseDAO
    // returns, so the inherited generic operations and the custom queries here act on the same
    // store.
    @Autowired
    @Qualifier("serviceRequestDAO")
    private ServiceRequestDAO serviceRequestDAO;

    // Approval rows are created through this DAO in saveApprovalDetails. Earlier rows are loaded
    // and flagged through approvalDetailService instead.
    @Autowired
    private ApprovalDetailDAO approvalDetailDAO;

    // Written only by saveExecutionDetails, after the owning request has been moved to CLOSURE.
    @Autowired
    private ExecutionDetailDAO executionDetailDAO;

    @Autowired
    private ServiceRequestDocumentDAO serviceRequestDocumentDAO;

    // Creates bills for approved requests and stores follow-up documents. Both approval paths call
    // it before or alongside the status change.
    @Autowired
    private ServiceRequestHelper serviceRequestHelper;

    // Runs the completion actions for termination, debarment, transfer and program withdrawal
    // requests once they reach CLOSURE. Those actions are dispatched by populateCompletionRequest.
    @Autowired
    private CompletionService completionService;

    @Autowired
    private AcademiaHelper academiaHelper;

    // Receives event codes with the request ID as context data. Every status change in this class
    // ends with one or more of these events.
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;

    @Autowired
    private ApprovalDetailService approvalDetailService;

    @Autowired
    private HostelAttendanceService hostelAttendanceService;

    // Supplies the student's room allotment. The hostel, building and floor resource IDs for
    // hostel leave attendance are read from the room's parent chain.
    @Autowired
    private HostelRoomAllotmentService hostelRoomAllotmantService;

    @Autowired
    private HostelLeaveServiceRequestService hostelLeaveServiceRequestService;

    @Autowired
    private HostelService hostelService;

    @Autowired
    private LeaveServiceRequestService leaveServiceRequestService;

    // Supplies the course attendance report for a student over a date range. In
    // saveApprovalDetails the IDs from that report select the rows to override.
    @Autowired
    private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;

    // Finds program-level attendance for a student in a date window. In the follow-up path any row
    // found blocks approval. In the approval path the rows found are overwritten when leave
    // override is on.
    @Autowired
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private FreeFormServiceRequestService freeFormServiceRequestService;

    @Autowired
    private AdditionalEnrollmentServiceRequestService additionalEnrollmentServiceRequestService;

    @Autowired
    private FeeHeadService feeHeadService;

    @Autowired
    private StudentServiceRequestPayDetailsService payDetailsService;

    @Autowired
    private CertificateServiceRequestSettingService certificateServiceRequestSettingService;

    @Autowired
    private CertificateService certificateService;

    // Dozer mapper that copies setting entities, program group configs and hostel settings into
    // their web-service views in the mobile listing.
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private SRProgramGroupConfigService srProgramGroupConfigService;

    @Autowired
    private ServiceRequestSettingService serviceRequestSettingService;

    @Autowired
    private RequestTypeCategoryService requestTypeCategoryService;

    @Autowired
    private HostelServiceRequestSettingService hostelServiceRequestSettingService;

    @Autowired
    private FreeFormRequestCategoryService freeFormRequestCategoryService;

    @Autowired
    private FreeFormServiceRequestSettingService freeFormServiceRequestSettingService;

    @Autowired
    private FreeFormRequestTypeService freeFormRequestTypeService;

    @Autowired
    private StandardMastersDAO standardMastersDAO;

    @Autowired
    private LeaveOfAbsenceServiceRequestDAO leaveOfAbsenceServiceRequestDAO;

    @Autowired
    private StudentTransferServiceRequestDAO studentTransferServiceRequestDAO;

    @Autowired
    private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;

    @Autowired
    private ProgramWithdrawalServiceRequestDAO programWithdrawalServiceRequestDAO;

    @Autowired
    private TerminationServiceRequestDAO terminationServiceRequestDAO;

    @Autowired
    private DebarmentServiceRequestDAO debarmentServiceRequestDAO;

    @Autowired
    private LeaveOfAbsenceMultipleReasonDAO leaveOfAbsenceMultipleReasonDAO;

    @Autowired
    private StudentTransferMultipleReasonDAO studentTransferMultipleReasonDAO;

    @Autowired
    private ProgramTransferMultipleReasonDAO programTransferMultipleReasonDAO;

    @Autowired
    private ProgramWithdrawlMultipleReasonDAO programWithdrawlMultipleReasonDAO;

    @Autowired
    private TerminationRequestMultipleReasonDAO terminationRequestMultipleReasonDAO;

    @Autowired
    private DebarmentRequestDetailMultipleReasonDAO debarmentRequestDetailMultipleReasonDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private StudentJourneyDAO studentJourneyDAO;

    // Finds an attendance marking type by the name stored on a student leave type. It is used only
    // when an approved leave has override set.
    @Autowired
    private AttendanceMarkingTypeDAO attendanceMarkingTypeDAO;
    
    @Autowired
    private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;

    private final ReentrantLock lock = new ReentrantLock();

    // Hands the base class the request DAO, so the generic create, find and update methods run
    // against serviceRequestDAO.
    @Override
    public GenericIDGenDAO<ServiceRequest, Long> getBaseDAO() {

        return this.serviceRequestDAO;
    }

    // Records a follow-up and moves the request on. There are three paths. With isAutoApprove true
    // and send-for-approval set, the request closes as APPROVED and the type-specific approval
    // side effects run. With isAutoApprove true and send-for-approval not set, stage and assignee
    // stay as they are and only the status from requestStatusId is applied. With isAutoApprove
    // false, the request goes to PRECLOSURE or INPROGRESS. isAutoApprove must not be null, because
    // comparing it with true unboxes it.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public void saveFollowUpDetails(FollowupDetail followupDetail, Long requestStatusId, Boolean isAutoApprove) {
        // Reloads the request by the ID carried on the follow-up. The incoming follow-up holds
        // only a reference, and this managed entity is the one changed and written back at the
        // end.
        ServiceRequest serviceRequest = this.serviceRequestDAO.findById(followupDetail.getServiceRequest().getId());
        // The status is only an ID reference. It takes requestStatusId unless the auto-approve
        // path replaces it with the APPROVED ID a few lines below.
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(requestStatusId);
        if (isAutoApprove == true) {
            if (followupDetail.getIsSendForApproval()) {
                // Auto-approval skips PRECLOSURE and goes straight to CLOSURE, because no separate
                // approver acts on it.
                serviceRequest.setServiceRequestStage(ServiceRequestStage.CLOSURE);
                requestStatus.setId(ServiceRequestStatusEnum.APPROVED.getId());
                // The approver is set to the assignee, so the follow-up records who effectively
                // approved it.
                followupDetail.setApprover(followupDetail.getAssignee());
                // Completion actions (termination, debarment, transfer, withdrawal) run before any
                // type-specific check. The user is null because no approval detail exists on this
                // path.
                populateCompletionRequest(serviceRequest, null);
                // The requestId code on this model chooses the side effects below. Each code is
                // tested with its own if, so only blocks whose code matches do any work.
                ServiceRequestModel serviceRequestModel = this.serviceRequestDAO
                        .findServiceRequestTypeById(serviceRequest.getId());
                if ("FREE_FORM".equals(serviceRequestModel.getRequestId())) {
                    FreeFormServiceRequest free = freeFormServiceRequestService
                            .findByRequestId(serviceRequest.getId());
                    if (free != null && free.getServiceRequestSetting() != null) {
                        FreeFormServiceRequestSetting serviceRequestSetting = free.getServiceRequestSetting();
                        // Free-form requests are billed only when the setting bills on
                        // REQUEST_APPROVAL and the minimum amount is set and above zero. For
                        // example, a minimum of 0 or null produces no bill even with that
                        // preference.
                        if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_APPROVAL
                                && serviceRequest.getMinimumAmount() != null
                                && serviceRequest.getMinimumAmount() > 0) {
                            this.serviceRequestHelper.generateBillForFreeFormTypeRequest(serviceRequestSetting,
                                    serviceRequest);
                        }
                    }
                }
                if ("ADDITIONAL_ENROLLMENT".equals(serviceRequestModel.getRequestId())) {
                    AdditionalEnrollmentServiceRequest additionalEnrollmentServiceRequest = additionalEnrollmentServiceRequestService
                            .findByRequestId(serviceRequest.getId());
                    if (additionalEnrollmentServiceRequest != null
                            && additionalEnrollmentServiceRequest.getServiceRequestSetting() != null) {
                        ServiceRequestSetting serviceRequestSetting = additionalEnrollmentServiceRequest
                                .getServiceRequestSetting();
                        // Additional enrollment bills through generateBill whenever the preference
                        // is REQUEST_APPROVAL. Unlike the free-form branch, there is no
                        // minimum-amount condition.
                        if (serviceRequestSetting.getBillingPreference() != null && serviceRequestSetting
                                .getBillingPreference() == BillingPreference.REQUEST_APPROVAL) {
                            this.serviceRequestHelper.generateBill(serviceRequestSetting, serviceRequest);
                        }
                    }
                }
                if ("HOSTEL_LEAVE".equals(serviceRequestModel.getRequestId())) {
                    // Raises the hostel leave approval event before the attendance slots are
                    // built. If the attendance check below throws, the exception still leaves this
                    // method.
                    Object[] contextData = { serviceRequest.getId() };
                    userTriggeredEventProcessorService.processEvent("STUDENT_HOSTEL_LEAVE_APPROVE", contextData);
                }
                if ("HOSTEL_LEAVE".equals(serviceRequestModel.getRequestId())) {
                    // The allotment chain room → floor → building → hostel gives three resource
                    // IDs. These scope the attendance check and every LEAVE record built below.
                    Long studentId = serviceRequest.getRequester().getId();
                    HostelRoomAllotment hostelRoomAllotment = hostelRoomAllotmantService
                            .findByStudentId(studentId);
                    HostelLeaveRequestDetail hostelLeaveRequestDetail = hostelLeaveServiceRequestService
                            .findByServiceRequestId(followupDetail.getServiceRequest().getId());
                    Long hostelId = hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding()
                            .getHostel().getResource().getId();
                    Long buildingId = hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding()
                            .getResource().getId();
                    Long floorId = hostelRoomAllotment.getHostelRoom().getHostelFloor()
                            .getResource().getId();
                    // Any hostel attendance already recorded for the student inside the leave
                    // window blocks approval. The unchecked validation exception ends the method,
                    // and the surrounding transaction rolls back.
                    List<WSNameValue> hostelAttendanceDetails = hostelAttendanceService
                            .findByHostelAttendenceDetails(hostelLeaveRequestDetail.getFromDate(),
                                    hostelLeaveRequestDetail.getToDate(), hostelLeaveRequestDetail.getFromTime(),
                                    hostelLeaveRequestDetail.getToTime(), studentId, hostelId, buildingId,
                                    floorId);
                    if (!hostelAttendanceDetails.isEmpty()) {
                        throw new AcademiaApplicationException("CANNOT_APPROVE_AS_ATTENDANCE_IS_ALREADY_MARKED",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    // Only the minute of the day is used from the leave's from and to times. For
                    // example, 18:00 (minute 1080) to 20:30 (minute 1230) gives a span of 150
                    // minutes.
                    DateTime fDate = new DateTime(hostelLeaveRequestDetail.getFromTime());
                    DateTime tDate = new DateTime(hostelLeaveRequestDetail.getToTime());
                    Date punchInDateTime = null;
                    Date lastPunchDateTime = null;
                    int timeDifference = (tDate.getMinuteOfDay() - fDate.getMinuteOfDay());
                    Hostel hostel = hostelService.findByHostelDetails(hostelId);
                    // When the hostel is found, its punch start and last-in times set the window
                    // that slots must fall inside. The window applies whether or not the leave has
                    // times of its own.
                    if (hostel != null) {
                        // A leave with no from time covers the hostel's whole punch window. The
                        // slot start becomes punch start, and the span becomes last-in minus punch
                        // start in minutes of the day.
                        if (hostelLeaveRequestDetail.getFromTime() == null) {
                            DateTime punchInTime = new DateTime(hostel.getPunchStartTime());
                            DateTime punchLastTime = new DateTime(hostel.getLastInTime());
                            lastPunchDateTime = punchLastTime.toDate();
                            punchInDateTime = punchInTime.toDate();
                            int timeDifference2 = (punchLastTime.getMinuteOfDay() - punchInTime.getMinuteOfDay());
                            timeDifference = timeDifference2;
                            fDate = punchInTime;

                        } else {
                            DateTime punchLastInTime2 = new DateTime(hostel.getLastInTime());
                            DateTime punchInTime2 = new DateTime(hostel.getPunchStartTime());
                            lastPunchDateTime = punchLastInTime2.toDate();
                            punchInDateTime = punchInTime2.toDate();
                        }
                    }
                    // Slots are 15 minutes apart. Integer division drops any remainder, and the
                    // loop runs from 0 up to and including loops. For example, 150 minutes gives
                    // 10, so 11 slots from 18:00 to 20:30, both ends included. A span of 100
                    // minutes gives 6, so 7 slots ending at 90 minutes.
                    final int minutes = 15;
                    final int loops = timeDifference / minutes;
                    final List<DateTime> times = new ArrayList<>(loops);
                    DateTime time = fDate;
                    for (int i = 0; i <= loops; i++) {
                        times.add(time);
                        time = time.plusMinutes(minutes);
                    }
                    final List<Date> fromTimes = new ArrayList<>();
                    for (final DateTime ft : times) {
                        final Date td = ft.toDate();
                        fromTimes.add(td);
                    }
                    // Days.daysBetween counts whole days between the leave dates, and the
                    // inclusive loop adds one more. A leave from day D to day D+2 gives 2, so
                    // three dates D, D+1 and D+2 get slots.
                    DateTime fromDate = new DateTime(hostelLeaveRequestDetail.getFromDate());
                    DateTime toDate = new DateTime(hostelLeaveRequestDetail.getToDate());
                    int dateDifference = Days.daysBetween(fromDate, toDate).getDays();
                    final int loopsForDate = dateDifference;
                    final List<DateTime> days = new ArrayList<>(loopsForDate);
                    DateTime day = fromDate;
                    for (int i = 0; i <= loopsForDate; i++) {
                        days.add(day);
                        day = day.plusDays(1);
                    }
                    final List<Date> fromDays = new ArrayList<>();
                    for (final DateTime fd : days) {
                        final Date td = fd.toDate();
                        fromDays.add(td);
                    }
                    WSHostelAttendance wsHostelAttendance = null;
                    WSHostelAttendance wsHostelAttendance2 = null;

                    List<WSHostelAttendance> wsHostelAttendanceList = new ArrayList<>();
                    // Every date is crossed with every time slot. A slot strictly between punch
                    // start and last-in is recorded as LEAVE. Date.before and Date.after compare
                    // full instants, not only the time of day.
                    if (hostelRoomAllotment != null && hostelLeaveRequestDetail != null) {
                        for (Date fromDays2 : fromDays) {
                            for (Date fromTime : fromTimes) {
                                if ((punchInDateTime.before(fromTime) && lastPunchDateTime.after(fromTime))) {

                                    wsHostelAttendance = new WSHostelAttendance();

                                    wsHostelAttendance.setHostelId(hostelId);
                                    wsHostelAttendance.setBuildingId(buildingId);
                                    wsHostelAttendance.setFloorId(floorId);
                                    wsHostelAttendance.setUserId(studentId);
                                    wsHostelAttendance.setDateOfAttendance(fromDays2);
                                    wsHostelAttendance.setFromTime(fromTime);
                                    wsHostelAttendance.setAttendanceStatus(AttendanceStatus.LEAVE);
                                    wsHostelAttendanceList.add(wsHostelAttendance);

                                } else if ((fromTime.compareTo(punchInDateTime) == 0)
                                        || (fromTime.compareTo(lastPunchDateTime) == 0)) {
                                    wsHostelAttendance2 = new WSHostelAttendance();
                                    wsHostelAttendance2.setHostelId(hostelId);
                                    wsHostelAttendance2.setBuildingId(buildingId);
                                    wsHostelAttendance2.setFloorId(floorId);
                                    wsHostelAttendance2.setUserId(studentId);
                                    wsHostelAttendance2.setDateOfAttendance(fromDays2);
                                    wsHostelAttendance2.setFromTime(fromTime);
                                    wsHostelAttendance2.setAttendanceStatus(AttendanceStatus.LEAVE);
                                    wsHostelAttendanceList.add(wsHostelAttendance2);
                                }

                            }
                        }
                    }

                    // The whole list is sent in one call. For D to D+2 with 11 slots each, that is
                    // up to 33 records.
                    hostelAttendanceService.markAttendance(wsHostelAttendanceList);

                }
                // The exam concession approval letter is generated for the request's academy
                // location and assignee. IO and Jasper failures are only logged, so approval
                // continues without a letter.
                if ("EXAM_CONCESSION".equals(serviceRequestModel.getRequestId())) {
                    try {
                        reportTemplateService.generateApprovalLetter(followupDetail.getServiceRequest().getId(),
                                followupDetail.getAcademyLocation().getId(), serviceRequest.getAssignee().getId(), isAutoApprove);
                    } catch (IOException | JRException e) {
                        log.info(e);
                    }
                }
                // LEAVE requests are checked against today. The from date is rejected if it falls
                // in an earlier year, or in this year on an earlier day of the year. For example,
                // with today as day 100, a from date on day 99 fails, while day 100 passes.
                if ("LEAVE".equals(serviceRequestModel.getRequestId())) {
                    Long studentId = serviceRequest.getRequester().getId();

                    LeaveServiceRequest leaveServiceRequest = leaveServiceRequestService
                            .findByRequestId(serviceRequest.getId());

                    DateTime today = new DateTime(new Date());
                    DateTime fromDate = new DateTime(leaveServiceRequest.getDetail().getFromDate());
                    if (fromDate.getYear() == today.getYear() && fromDate.getDayOfYear() < today.getDayOfYear()
                            || fromDate.getYear() < today.getYear()) {
                        throw new AcademiaApplicationException("Request for back date cannot be approved",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    DateTime fromTime = null;
                    if (leaveServiceRequest.getDetail().getFromTime() != null) {
                        fromTime = new DateTime(leaveServiceRequest.getDetail().getFromTime());
                    }
                    DateTime toTime = null;
                    if (leaveServiceRequest.getDetail().getToTime() != null) {
                        toTime = new DateTime(leaveServiceRequest.getDetail().getToTime());
                    }
                    java.util.Date requestFromDate = leaveServiceRequest.getDetail().getFromDate();
                    java.util.Date requestToDate = leaveServiceRequest.getDetail().getToDate();
                    List<StudentAttendanceCourseModel> details = studentCourseAttendanceDetailService
                            .getCourseAttendanceReport(null, null, null, null, requestFromDate, requestToDate, null,
                                    null, null, null, null, null, null, studentId, null, null, null, true, null);
                    for (StudentAttendanceCourseModel attendance2 : details) {
                        new DateTime(attendance2.getFromTime());
                        new DateTime(attendance2.getToTime());
                    }
                    // Program attendance is checked only when the logged-in academy location gives
                    // at least one accessible program. With no programs, attendance stays null and
                    // the check below passes.
                    List<Long> academyLocationIds = new ArrayList<Long>();
                    academyLocationIds.add(this.academiaHelper.getLoggedInAcademyLocationId());
                    List<Long> programIds = new ArrayList<Long>();
                    programIds = this.academiaHelper
                            .findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
                    List<StudentProgramAttendanceDetail> attendance = null;

                    if (!programIds.isEmpty()) {
                        attendance = this.studentProgramAttendanceDetailDAO.findprogramAttendanceByStudent(studentId,
                                leaveServiceRequest.getDetail().getFromDate(), leaveServiceRequest.getDetail().getToDate());
                    }

                    // Any program attendance already marked in the leave window stops
                    // auto-approval. The message tells the user the request can only be withdrawn.
                    if (attendance != null && !attendance.isEmpty()) {
                        throw new AcademiaApplicationException(
                                "Cannot approve as attendance is already marked, the request can only be withdrawn",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);

                    }
                    Object[] contextData = { serviceRequest.getId() };
                    userTriggeredEventProcessorService.processEvent("STUDENT_LEAVE_APPROVE", contextData);
                }

            }
        } else if (followupDetail.getIsSendForApproval()) {
            serviceRequest.setServiceRequestStage(ServiceRequestStage.PRECLOSURE);
            serviceRequest.setAssignee(followupDetail.getApprover());
        } else {
            serviceRequest.setServiceRequestStage(ServiceRequestStage.INPROGRESS);
            serviceRequest.setAssignee(followupDetail.getAssignee());
        }

        // Every follow-up already stored is flagged as not latest before the new one is added.
        // This leaves the incoming follow-up as the only possible latest entry, with its own flag
        // left as the caller set it.
        Set<FollowupDetail> followupDetails = serviceRequest.getFollowupDetails();

        for (FollowupDetail serviceRequestFollowupDetail : followupDetails) {
            serviceRequestFollowupDetail.setWhetherLatest(false);
        }

        // Follow-up documents are saved against the request before the follow-up joins the
        // request's set and the request is updated.
        serviceRequestHelper.saveFollowpDocument(followupDetail, serviceRequest);

        followupDetails.add(followupDetail);
        serviceRequest.setRequestStatus(requestStatus);

        // The user from the security context is used only when the caller left the follow-up's
        // user empty. A user the caller supplied is kept.
        final Staff u = new Staff();
        u.setId(academiaHelper.getUserFromTheSecurityContext().getId());
        if (followupDetail.getUser() == null) {
            followupDetail.setUser(u);
        }
        // update returns the persisted instance. Reassigning it makes the instanceof check and the
        // event ID below use that instance.
        serviceRequest = serviceRequestDAO.update(serviceRequest);
        // School-leaving bills are generated only after the approved request has been written, and
        // only on the auto-approve path.
        if (isAutoApprove == true) {
            if (serviceRequest instanceof SchoolLeavingServiceRequest) {
                schoolLeavingServiceRequestService.generateBillsForApprovedSchoolLeavingRequest(serviceRequest);
            }
        }
        Object[] contextData = { serviceRequest.getId() };
        // The follow-up raises either an assignment event or an approver event depending on
        // send-for-approval. The generic status-change event always fires afterwards, on every
        // path including auto-approval.
        if (!followupDetail.getIsSendForApproval()) {
            userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_FOLLOWUP_ASSIGN", contextData);
        } else {
            userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_APPROVER", contextData);
        }
        userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
    }

    // Stores a new approval decision and applies it. APPROVED bills, closes the request and runs
    // completion and type-specific effects. ESCALATED only changes the status. REJECTED moves the
    // request to PRECLOSURE. Any other status ID only saves the approval row. Returns the ID of
    // the new approval row. The @Messaging event code marks this as a status-changing call.
    @Override
    @Messaging(eventCode = "SERVICE_REQUEST_STATUS_CHANGED")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveApprovalDetails(ApprovalDetail approvalDetail, ServiceRequestSetting serviceRequestSetting) {
        Long approvalDetailId;
        ServiceRequest serviceRequest = this.serviceRequestDAO.findById(approvalDetail.getServiceRequest().getId());

        // All earlier approval rows for the request are flagged not latest and saved in one batch
        // before the new row is created.
        List<ApprovalDetail> approvalDetailList = approvalDetailService
                .findByServiceRequestId(approvalDetail.getServiceRequest().getId());
        for (ApprovalDetail approvalDetail2 : approvalDetailList) {
            approvalDetail2.setWhetherLatest(false);
        }
        approvalDetailService.updateAll(approvalDetailList);
        // The approver recorded on the row is always the current security-context user, replacing
        // whatever the caller set. The same Staff reference is later passed to the completion
        // actions.
        Staff s = new Staff();
        s.setId(academiaHelper.getUserFromTheSecurityContext().getId());
        approvalDetail.setUser(s);
        approvalDetailId = approvalDetailDAO.create(approvalDetail);
        Long requestStatusId = approvalDetail.getRequestStatus().getId();
        if (requestStatusId == ServiceRequestStatusEnum.APPROVED.getId()) {
            // Billing follows the passed setting, whatever the request type. With
            // REQUEST_APPROVAL, a positive minimum amount selects the free-form bill, and anything
            // else (null or 0) goes through generateBill.
            if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_APPROVAL) {
                if (serviceRequest.getMinimumAmount() != null && serviceRequest.getMinimumAmount() > 0) {
                    this.serviceRequestHelper.generateBillForFreeFormTypeRequest(serviceRequestSetting, serviceRequest);
                } else {
                    this.serviceRequestHelper.generateBill(serviceRequestSetting, serviceRequest);
                }
            }

            // The request is closed and saved with the approval's status before completion actions
            // and type effects run, so those steps see a closed request.
            serviceRequest.setServiceRequestStage(ServiceRequestStage.CLOSURE);
            serviceRequest.setRequestStatus(approvalDetail.getRequestStatus());
            serviceRequestDAO.update(serviceRequest);

            populateCompletionRequest(serviceRequest, approvalDetail.getUser());

            ServiceRequestModel serviceRequestModel = this.serviceRequestDAO
                    .findServiceRequestTypeById(approvalDetail.getServiceRequest().getId());
            // Same hostel leave steps as in saveFollowUpDetails: raise the event, refuse when
            // attendance already exists, then build 15-minute LEAVE slots for every date in the
            // range.
            if ("HOSTEL_LEAVE".equals(serviceRequestModel.getRequestId())) {
                Object[] contextData = { serviceRequest.getId() };
                userTriggeredEventProcessorService.processEvent("STUDENT_HOSTEL_LEAVE_APPROVE", contextData);
            }
            if ("HOSTEL_LEAVE".equals(serviceRequestModel.getRequestId())) {
                Long studentId = serviceRequest.getRequester().getId();
                HostelRoomAllotment hostelRoomAllotment = hostelRoomAllotmantService
                        .findByStudentId(studentId);
                HostelLeaveRequestDetail hostelLeaveRequestDetail = hostelLeaveServiceRequestService
                        .findByServiceRequestId(approvalDetail.getServiceRequest().getId());
                Long hostelId = hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding()
                        .getHostel().getResource().getId();
                Long buildingId = hostelRoomAllotment.getHostelRoom().getHostelFloor().getHostelBuilding()
                        .getResource().getId();
                Long floorId = hostelRoomAllotment.getHostelRoom().getHostelFloor()
                        .getResource().getId();
                List<WSNameValue> hostelAttendanceDetails = hostelAttendanceService.findByHostelAttendenceDetails(
                        hostelLeaveRequestDetail.getFromDate(), hostelLeaveRequestDetail.getToDate(),
                        hostelLeaveRequestDetail.getFromTime(),
                        hostelLeaveRequestDetail.getToTime(), studentId, hostelId, buildingId, floorId);
                if (!hostelAttendanceDetails.isEmpty()) {
                    throw new AcademiaApplicationException("CANNOT_APPROVE_AS_ATTENDANCE_IS_ALREADY_MARKED",
                            ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
                DateTime fDate = new DateTime(hostelLeaveRequestDetail.getFromTime());
                DateTime tDate = new DateTime(hostelLeaveRequestDetail.getToTime());
                Date punchInDateTime = null;
                Date lastPunchDateTime = null;
                int timeDifference = (tDate.getMinuteOfDay() - fDate.getMinuteOfDay());
                Hostel hostel = hostelService.findByHostelDetails(hostelId);
                if (hostel != null) {
                    // With no from time, the hostel window gives the span. For example, punch
                    // start 19:00 and last-in 21:00 gives 120 minutes, 8 steps and 9 slots from
                    // 19:00 to 21:00.
                    if (hostelLeaveRequestDetail.getFromTime() == null) {
                        DateTime punchInTime = new DateTime(hostel.getPunchStartTime());
                        DateTime punchLastTime = new DateTime(hostel.getLastInTime());
                        lastPunchDateTime = punchLastTime.toDate();
                        punchInDateTime = punchInTime.toDate();
                        int timeDiff = (punchLastTime.getMinuteOfDay() - punchInTime.getMinuteOfDay());
                        timeDifference = timeDiff;
                        fDate = punchInTime;
                    } else {
                        DateTime punchLastInTime2 = new DateTime(hostel.getLastInTime());
                        DateTime punchInTime2 = new DateTime(hostel.getPunchStartTime());
                        lastPunchDateTime = punchLastInTime2.toDate();
                        punchInDateTime = punchInTime2.toDate();
                    }
                }
                final int minutes = 15;
                final int loops = timeDifference / minutes;
                final List<DateTime> times = new ArrayList<>(loops);
                DateTime time = fDate;
                for (int i = 0; i <= loops; i++) {
                    times.add(time);
                    time = time.plusMinutes(minutes);
                }
                final List<Date> fromTimes = new ArrayList<>();
                for (final DateTime ft : times) {
                    final java.util.Date td = ft.toDate();
                    fromTimes.add(td);
                }
                DateTime fromDate = new DateTime(hostelLeaveRequestDetail.getFromDate());
                DateTime toDate = new DateTime(hostelLeaveRequestDetail.getToDate());
                // Inclusive day count. A single-day leave gives a difference of 0, so the loop
                // still adds that one day.
                int dateDifference = Days.daysBetween(fromDate, toDate).getDays();
                final int loopsForDate = dateDifference;
                final List<DateTime> days = new ArrayList<>(loopsForDate);
                DateTime day = fromDate;
                for (int i = 0; i <= loopsForDate; i++) {
                    days.add(day);
                    day = day.plusDays(1);
                }
                final List<Date> fromDays = new ArrayList<>();
                for (final DateTime fd : days) {
                    final java.util.Date td = fd.toDate();
                    fromDays.add(td);
                }
                WSHostelAttendance wsHostelAttendance = null;
                WSHostelAttendance wsHostelAttendance2 = null;

                List<WSHostelAttendance> wsHostelAttendanceList = new ArrayList<>();
                if (hostelRoomAllotment != null && hostelLeaveRequestDetail != null) {
                    for (Date fromDays2 : fromDays) {
                        for (Date fromTime : fromTimes) {
                            if ((punchInDateTime.before(fromTime) && lastPunchDateTime.after(fromTime))) {

                                wsHostelAttendance = new WSHostelAttendance();

                                wsHostelAttendance.setHostelId(hostelId);
                                wsHostelAttendance.setBuildingId(buildingId);
                                wsHostelAttendance.setFloorId(floorId);
                                wsHostelAttendance.setUserId(studentId);
                                wsHostelAttendance.setDateOfAttendance(fromDays2);
                                wsHostelAttendance.setFromTime(fromTime);
                                wsHostelAttendance.setAttendanceStatus(AttendanceStatus.LEAVE);
                                wsHostelAttendanceList.add(wsHostelAttendance);

                            } else if ((fromTime.compareTo(punchInDateTime) == 0)
                                    || (fromTime.compareTo(lastPunchDateTime) == 0)) {
                                wsHostelAttendance2 = new WSHostelAttendance();
                                wsHostelAttendance2.setHostelId(hostelId);
                                wsHostelAttendance2.setBuildingId(buildingId);
                                wsHostelAttendance2.setFloorId(floorId);
                                wsHostelAttendance2.setUserId(studentId);
                                wsHostelAttendance2.setDateOfAttendance(fromDays2);
                                wsHostelAttendance2.setFromTime(fromTime);
                                wsHostelAttendance2.setAttendanceStatus(AttendanceStatus.LEAVE);
                                wsHostelAttendanceList.add(wsHostelAttendance2);
                            }

                        }
                    }
                }

                hostelAttendanceService.markAttendance(wsHostelAttendanceList);

            }
            // The approval letter here takes location, default assignee and auto-approve flag from
            // the setting. In saveFollowUpDetails they come from the follow-up and the request.
            if ("EXAM_CONCESSION".equals(serviceRequestModel.getRequestId())) {
                try {
                    reportTemplateService.generateApprovalLetter(approvalDetail.getServiceRequest().getId(),
                            serviceRequestSetting.getAcademyLocation().getId(), serviceRequestSetting.getDefaultAssignee().getId(), serviceRequestSetting.getIsAutoApprove());
                } catch (IOException | JRException e) {
                    log.info(e);
                }
            }
            // The approval's leave-override flag is copied onto the leave detail and saved before
            // attendance is touched, so the override state is stored even when no attendance
            // changes.
            if ("LEAVE".equals(serviceRequestModel.getRequestId())) {
                Long studentId = serviceRequest.getRequester().getId();
                LeaveServiceRequest leaveServiceRequest = leaveServiceRequestService
                        .findByRequestId(serviceRequest.getId());
                leaveServiceRequest.getDetail().setIsLeaveOverride(
                        approvalDetail.getIsLeaveOverride() != null ? approvalDetail.getIsLeaveOverride() : null);
                leaveServiceRequestService.update(leaveServiceRequest);
                DateTime today = new DateTime(new java.util.Date());
                DateTime fromDate = new DateTime(leaveServiceRequest.getDetail().getFromDate());
                AttendanceMarkingType attendanceMarkingType = null;
                // A marking type is looked up only when override is explicitly true. The lookup
                // uses the name stored on the leave type. With override null or false,
                // attendanceMarkingType stays null and no record is changed.
                if (leaveServiceRequest.getDetail() != null && leaveServiceRequest.getDetail().getIsLeaveOverride() != null
                        && leaveServiceRequest.getDetail().getIsLeaveOverride() == true) {
                    String reason = leaveServiceRequest.getDetail().getStudentLeaveType().getAttendanceMarkingType();
                    attendanceMarkingType = this.attendanceMarkingTypeDAO.findByName(reason);
                }
                DateTime fromTime = null;
                if (leaveServiceRequest.getDetail().getFromTime() != null) {
                    fromTime = new DateTime(leaveServiceRequest.getDetail().getFromTime());
                }
                DateTime toTime = null;
                if (leaveServiceRequest.getDetail().getToTime() != null) {
                    toTime = new DateTime(leaveServiceRequest.getDetail().getToTime());
                }
                java.util.Date requestFromDate = leaveServiceRequest.getDetail().getFromDate();
                java.util.Date requestToDate = leaveServiceRequest.getDetail().getToDate();
                List<StudentAttendanceCourseModel> details = studentCourseAttendanceDetailService
                        .getCourseAttendanceReport(null, null, null, null, requestFromDate, requestToDate, null,
                                null, null, null, null, null, null, studentId, null, null, null, true, null);
                // IDs from the course attendance report go into a set, which drops duplicates. The
                // set then loads the course attendance entities to update.
                Set<Long> attandanceIds = new HashSet<Long>();
                for (StudentAttendanceCourseModel attendance2 : details) {
                    new DateTime(attendance2.getFromTime());
                    new DateTime(attendance2.getToTime());
                    attandanceIds.add(attendance2.getId());
                }
                List<StudentCourseAttendanceDetail> studentAttandance = this.studentCourseAttendanceDetailDAO.getStudentCourseDetailsForUpdatingLeaeRecord(attandanceIds);
                List<StudentProgramAttendanceDetail> studentProgramAttendanceDetails = this.studentProgramAttendanceDetailDAO.findprogramAttendanceByStudent(studentId,
                        requestFromDate, requestToDate);
                // With a marking type, each course and program attendance row in the window gets
                // the leave type's value as comment, the marking type's status code and the
                // marking type itself.
                if (attendanceMarkingType != null) {
                    for (StudentCourseAttendanceDetail record : studentAttandance) {
                        record.setAttendanceComment(leaveServiceRequest.getDetail().getStudentLeaveType().getValue());
                        record.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
                        record.setAttendanceMarkingType(attendanceMarkingType);
                    }
                    for (StudentProgramAttendanceDetail studentProgramAttendanceDetail : studentProgramAttendanceDetails) {
                        studentProgramAttendanceDetail.setAttendanceComment(leaveServiceRequest.getDetail().getStudentLeaveType().getValue());
                        studentProgramAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
                        studentProgramAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
                    }
                    this.studentProgramAttendanceDetailDAO.updateAll(studentProgramAttendanceDetails);
                }
                // Course attendance rows are saved even when no marking type was found. In that
                // case they are written back unchanged.
                this.studentCourseAttendanceDetailService.updateAll(studentAttandance);
                List<Long> academyLocationIds = new ArrayList<Long>();
                academyLocationIds.add(this.academiaHelper.getLoggedInAcademyLocationId());
                List<Long> programIds = new ArrayList<Long>();
                programIds = this.academiaHelper
                        .findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
                List<StudentProgramAttendanceDetail> attendance = null;
                if (!programIds.isEmpty()) {
                    attendance = this.studentProgramAttendanceDetailDAO.findprogramAttendanceByStudent(studentId,
                            leaveServiceRequest.getDetail().getFromDate(), leaveServiceRequest.getDetail().getToDate());
                }
                // The leave approval event fires after the attendance updates, whether or not any
                // override was applied.
                Object[] contextData = { serviceRequest.getId() };
                userTriggeredEventProcessorService.processEvent("STUDENT_LEAVE_APPROVE", contextData);
            }
        } else if (requestStatusId == ServiceRequestStatusEnum.ESCALATED.getId()) {
            serviceRequest.setRequestStatus(approvalDetail.getRequestStatus());
            serviceRequestDAO.update(serviceRequest);
            Object[] contextData = { serviceRequest.getId() };
            userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ESCALATE", contextData);
        } else if (requestStatusId == ServiceRequestStatusEnum.REJECTED.getId()) {
            serviceRequest.setServiceRequestStage(ServiceRequestStage.PRECLOSURE);
            serviceRequest.setRequestStatus(approvalDetail.getRequestStatus());
            serviceRequestDAO.update(serviceRequest);
            ServiceRequestModel serviceRequestModel = this.serviceRequestDAO
                    .findServiceRequestTypeById(approvalDetail.getServiceRequest().getId());
            Object[] contextData = { serviceRequest.getId() };
            if ("HOSTEL_LEAVE".equals(serviceRequestModel.getRequestId())) {
                userTriggeredEventProcessorService.processEvent("STUDENT_HOSTEL_LEAVE_REJECT_REJECT", contextData);
            }
            if ("LEAVE".equals(serviceRequestModel.getRequestId())) {
                userTriggeredEventProcessorService.processEvent("STUDENT_LEAVE_REJECT", contextData);
            }
        }
        return approvalDetailId;
    }

    // Chooses the completion action by the request's runtime type. The first matching instanceof
    // wins, and other request types get no action. user is null when called from the follow-up
    // path.
    private void populateCompletionRequest(ServiceRequest serviceRequest, User user) {

        if (serviceRequest instanceof TerminationServiceRequest) {
            this.completionService.performTermination(serviceRequest.getId(), user);

        } else if (serviceRequest instanceof DebarmentServiceRequest) {
            this.completionService.performTemporaryTermination(serviceRequest.getId(), user);

        } else if (serviceRequest instanceof TransferServiceRequest) {
            this.completionService.performTransfer(serviceRequest.getId(), user);
        } else if (serviceRequest instanceof ProgramWithdrawalServiceRequest) {
            this.completionService.performProgramWithdrawal(serviceRequest.getId(), user);
        }
    }

    // Closes the request and saves it, then creates the execution record and returns its generated
    // ID. Both writes share one transaction.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public Long saveExecutionDetails(ExecutionDetail executionDetail) {

        ServiceRequest serviceRequest = this.serviceRequestDAO.findById(executionDetail.getServiceRequest().getId());
        serviceRequest.setServiceRequestStage(ServiceRequestStage.CLOSURE);
        this.serviceRequestDAO.update(serviceRequest);

        return this.executionDetailDAO.create(executionDetail);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<ServiceRequestDocument> findMandatoryDocumentsByServiceRequest(Long serviceRequestId) {

        return serviceRequestDocumentDAO.findByServiceRequestId(serviceRequestId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<WSDocument> findServiceRequestDocumentByByServiceRequestId(Long serviceRequestId) {

        return serviceRequestDocumentDAO.findServiceRequestDocumentByServiceRequestId(serviceRequestId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public ServiceRequest findByRequestId(Long serviceRequestId) {
        return serviceRequestDAO.findByRequestId(serviceRequestId);
    }

    // Transfer report scoped to the logged-in academy location. toDate is pushed to the last
    // second of its day. For example, a to date at midnight becomes 23:59:59 on the same day, so
    // requests from that whole day are included.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<StudentTransferReportModel> getStudentTransferReport(DataListCriteria dataListCriteria, Long studentId,
            Long requestTypeId, Long programId, Long courseId, Long batchId, Long periodId, Long sectionId,
            Date fromDate, Date toDate, List<Long> toAl, Long programGroup, String status, List<Long> fromAl,
            Long fromProgramId) {
        Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
        if (toDate != null) {
            final Calendar c = Calendar.getInstance();
            c.setTime(toDate);
            c.add(Calendar.HOUR, 23);
            c.add(Calendar.MINUTE, 59);
            c.add(Calendar.SECOND, 59);
            toDate = c.getTime();
        }

        List<StudentTransferReportModel> transferReports = this.serviceRequestDAO.getStudentTransferReport(
                dataListCriteria, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate,
                toDate, academyLocationId, toAl, programGroup, status, fromAl, fromProgramId);
        // For request type ID 1, each row's transfer-from value is replaced by its from-program
        // name. requestTypeId must be non-null whenever rows come back, because equals is called
        // on it.
        for (StudentTransferReportModel transferReport : transferReports) {
            if (requestTypeId.equals(1L)) {
                transferReport.setTransferFrom(transferReport.getFromProgramName());
            }
        }
        return transferReports;
    }

    // Leaver report that merges leaver transfers, program withdrawals, valid-till rows,
    // terminations, admission cancellations and plain leavers. It then removes duplicates, keeping
    // one row per student, admission and transfer date.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<StudentTransferReportModel> getStudentLeaverReport(DataListCriteria dataListCriteria, Long studentId,
            Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
            Long intakeYear, List<Long> academyLocationIds, java.util.Date fromDate, java.util.Date toDate) {
        List<StudentTransferReportModel> list = new ArrayList<StudentTransferReportModel>();
        Map<String, StudentTransferReportModel> map = new LinkedHashMap<String, StudentTransferReportModel>();
        List<Long> studentIds = new ArrayList<Long>();
        Long academyLocationId = null;
        List<Long> programIds = null;
        // Explicit academy locations set the program scope, and academyLocationId stays null.
        // Without them, the logged-in location gives both the location ID and its programs.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            programIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
        } else {
            academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
            programIds = this.academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId);
        }
        List<StudentTransferReportModel> leaverReports = this.getStudentTransferReportLeaver(null, studentId,
                programId, studentStatus, batchId, periodId, academicTerm, programGroup, intakeYear, academyLocationId,
                programIds, academyLocationIds, fromDate, toDate);

        List<StudentTransferReportModel> programWithdrawl = this.serviceRequestDAO.getStudentProgramWithDrawlReport(
                null, studentId, programId, studentStatus, batchId, periodId, academicTerm, programGroup, intakeYear,
                academyLocationId, programIds, academyLocationIds, fromDate, toDate);
        List<StudentTransferReportModel> validTillDate = this.serviceRequestDAO.getStudentValidTill(null, studentId,
                programId, studentStatus, batchId, periodId, academicTerm, programGroup, intakeYear, academyLocationId,
                programIds, academyLocationIds, fromDate, toDate);
        List<StudentTransferReportModel> admissionCancel = this.serviceRequestDAO.getStudentAdmissionCancellation(null,
                studentId, programId, studentStatus, batchId, periodId, academicTerm, programGroup, intakeYear,
                academyLocationId, programIds, academyLocationIds, fromDate, toDate);
        List<StudentTransferReportModel> studentTermination = this.serviceRequestDAO.getStudentTermination(null,
                studentId, programId, studentStatus, batchId, periodId, academicTerm, programGroup, intakeYear,
                academyLocationId, programIds, academyLocationIds, fromDate, toDate);

        // Valid-till rows are moved forward one day, so the leaving date is the day after validity
        // ends. Calendar rolls over month and year boundaries. The models are changed in place,
        // and getTransferDate must not be null.
        List<StudentTransferReportModel> newValidTillDate = new ArrayList<StudentTransferReportModel>();
        for (StudentTransferReportModel studentTransferReportModel : validTillDate) {
            java.util.Date date = studentTransferReportModel.getTransferDate();
            Calendar calender = Calendar.getInstance();
            calender.setTime(date);
            calender.add(Calendar.DATE, 1);
            date = calender.getTime();
            studentTransferReportModel.setTransferDate(date);
            newValidTillDate.add(studentTransferReportModel);
        }
        list.addAll(leaverReports);
        list.addAll(programWithdrawl);
        list.addAll(newValidTillDate);
        list.addAll(studentTermination);
        list.addAll(admissionCancel);
        list.stream().map(StudentTransferReportModel::getId).forEach(studentIds::add);
        // Plain leavers are added last, after the other five sources.
        List<StudentTransferReportModel> studentLeaver = this.serviceRequestDAO.getStudentLeaver(null, studentId,
                programId, studentStatus, batchId, periodId, academicTerm, programGroup, intakeYear, academyLocationId,
                programIds, null, academyLocationIds, fromDate, toDate);
        list.addAll(studentLeaver);
        // The key joins student ID, admission ID and transfer date as text. A later row with the
        // same key replaces the earlier value but keeps the first row's position in the
        // LinkedHashMap. Rows with a null ID or null admission ID are dropped, and a row with both
        // must have a transfer date.
        list.forEach(studentTranferReportModel -> {
            if (studentTranferReportModel.getId() != null && studentTranferReportModel.getAdmissionId() != null) {
                map.put(
                        studentTranferReportModel.getId().toString()
                                + studentTranferReportModel.getAdmissionId().toString()
                                + studentTranferReportModel.getTransferDate().toString(),
                        studentTranferReportModel);
            }
        });
        // The list is refilled from the map, so the result holds only the de-duplicated rows, in
        // first-seen key order.
        list.clear();
        list.addAll(map.values());
        return list;
    }

    // Leaver transfers joined with admission details. The criteria argument is not passed on, and
    // the DAO receives null. Only rows whose ID equals their student ID are kept. Their admission
    // IDs select a second query whose rows are matched back by ID.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<StudentTransferReportModel> getStudentTransferReportLeaver(DataListCriteria dataListCriteria,
            Long studentId, Long programId, String studentStatus, Long batchId, Long periodId,
            Long academicTerm, Long programGroup, Long intakeYear, Long academyid, List<Long> programIds,
            List<Long> academyLocationIds, java.util.Date fromDate, java.util.Date toDate) {
        List<StudentTransferReportModel> leaverReports = this.serviceRequestDAO.getStudentTransferLeaverReport(null,
                studentId, programId, studentStatus, batchId, periodId, academicTerm, programGroup, intakeYear,
                academyid, programIds, academyLocationIds, fromDate, toDate);
        List<StudentTransferReportModel> finalList = new ArrayList<StudentTransferReportModel>();
        List<Long> list1 = new ArrayList<Long>();
        List<StudentTransferReportModel> leaverReportsAdmission = new ArrayList<StudentTransferReportModel>();
        for (StudentTransferReportModel st : leaverReports) {
            // getId must not be null on any row, because equals is called on it.
            if (st.getId().equals(st.getStudentId())) {
                list1.add(st.getAdmissionId());
                finalList.add(st);
            }
        }
        // The admission query runs only with at least one admission ID. Otherwise the join list
        // stays empty and the method returns an empty list.
        if (!list1.isEmpty()) {
            leaverReportsAdmission = this.serviceRequestDAO.getStudentTransferLeaverReportAdmssionId(list1);
        }

        List<StudentTransferReportModel> finalleaverReports = new ArrayList<StudentTransferReportModel>();
        // Every kept row is paired with every admission row of the same ID. Each pair yields a new
        // model, so a student with two admission rows appears twice. Admission ID, code and period
        // come from the admission query, and every other field comes from the leaver row.
        for (StudentTransferReportModel st : finalList) {
            for (StudentTransferReportModel stm : leaverReportsAdmission) {
                StudentTransferReportModel sm = new StudentTransferReportModel();
                if (st.getId().equals(stm.getId())) {
                    sm.setAdmissionId(stm.getAdmissionId());
                    sm.setAdmissionCode(stm.getAdmissionCode());
                    sm.setPeriodName(stm.getPeriodName());
                    sm.setId(st.getId());
                    sm.setBatchName(st.getBatchName());
                    sm.setStudentCode(st.getStudentCode());
                    sm.setStudentName(st.getStudentName());
                    sm.setClosedBy(st.getClosedBy());
                    sm.setUsedIdClosed(st.getUsedIdClosed());
                    sm.setTransferDate(st.getTransferDate());
                    sm.setAutoApprove(st.getAutoApprove());
                    sm.setAssignee(st.getAssignee());
                    sm.setUserIdAssignee(st.getUserIdAssignee());
                    sm.setProgramName(st.getProgramName());
                    sm.setFromAlName(st.getFromAlName());
                    sm.setRequestDate(st.getRequestDate());
                    sm.setRemarks(st.getRemarks());
                    sm.setReasonForLeaving(st.getReasonForLeaving());
                    finalleaverReports.add(sm);
                }
            }
        }
        return finalleaverReports;
    }

    // Passthrough search of requests by name or code within the given academy locations.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ServiceRequestModel> findServiceByRequestId(String serviceRequestNameOrCode, Long servicerequestId, List<Long> academyLocationIds) {
        return serviceRequestDAO.findServiceByRequestId(serviceRequestNameOrCode, servicerequestId, academyLocationIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findStudentDetailsForStudentRequest(String studentNameOrCode, Long studentId, String ids) {
        return serviceRequestDAO.findStudentDetailsForStduentRequstForServiceRequest(studentNameOrCode, studentId, ids);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findStudentDetailsForServiceRequestThroughAdmission(String studentNameOrCode, Long studentId, String ids) {
        return serviceRequestDAO.findStudentDetailsForServiceRequestThroughAdmission(studentNameOrCode, studentId, ids);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentTransferModel> getStudentSchoolLeavingRequest() {
        return this.serviceRequestDAO.getStudentSchoolLeavingRequest();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSMyRequestMobileDashlet findLeaveRequestTypeByStudentId(Long studentId) {
        return this.serviceRequestDAO.findLeaveRequestTypeByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestModel> findAllTransferRequestsByCriteria(DataListCriteria criteria,
            List<Long> aLIds, String requestId, String serviceRequestCategory, Long programId, Long batchId,
            Long sectionId, DateParam fromDate, DateParam toDate, Long requestTypeId, Long firstRec, int limit) {
        return this.serviceRequestDAO.findAllTransferRequestsByCriteria(criteria, aLIds, requestId,
                serviceRequestCategory, programId, batchId, sectionId, fromDate, toDate, requestTypeId, firstRec, limit);
    }

    // Passthrough that sets the request's status through the DAO and returns the DAO's result.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long updateServiceRequest(Long id, RequestStatus requestStatus) {
        return this.serviceRequestDAO.updateServiceRequest(id, requestStatus);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<LeaveOfAbsenceRequestDetail> findByAdmissionAndStudentId(Long admissionId, Long studentId) {
        return this.serviceRequestDAO.findByAdmissionAndStudentId(admissionId, studentId);
    }

    // Applicant request listing. Each row with a fee plan rule stage gets its fee amount and
    // pay-later state filled in. Request category and requester type codes are turned into display
    // values.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestDeatailsModel> findAllRequestsForApplicant(DataListCriteria dataListCriteria,
            List<Long> aLIds, String requestId, String serviceRequestCategory, Long programId, Long batchId,
            Long sectionId, DateParam fromDate, DateParam toDate, Long requestTypeId, Long firstRec, int limit,
            Long studentId, Long requestStatusId, Boolean autoFollowupCheck) {
        List<ServiceRequestDeatailsModel> list = this.serviceRequestDAO.findAllRequestsForApplicant(dataListCriteria,
                aLIds, requestId, serviceRequestCategory, programId, batchId, sectionId, fromDate, toDate,
                requestTypeId, firstRec, limit, studentId, requestStatusId, autoFollowupCheck);
        for (ServiceRequestDeatailsModel model : list) {
            if (model.getFeePlanRuleStageId() != null) {
                Set<Long> feePlanRuleStageIds = new HashSet<Long>();
                feePlanRuleStageIds.add(model.getFeePlanRuleStageId());
                // The plan's fee-head total sets the default amount. A pending bill amount
                // replaces it only when non-null, zero or more, and different from the total. For
                // example, a total of 1000 with 400 pending shows 400. A pending amount of 1000,
                // null or -5 shows 1000.
                Double amount = this.feeHeadService.findAllFeeHeadSumAmmountByFeePlanRuleIds(feePlanRuleStageIds);
                if (amount != null) {
                    Double pendingAmount = this.billHeaderService.findPendingAmountOfBillByStudentIdAndServiceRequestId(
                            model.getRequesterId(), model.getServiceRequestId());
                    model.setFeeAmount(
                            (pendingAmount != null && Double.compare(pendingAmount, 0) >= 0
                                    && !pendingAmount.equals(amount)) ? pendingAmount : amount);
                }
                // Pay-later state is read using the studentId argument, not the row's requester.
                // An empty or missing map gives null. True stays true. False becomes null when no
                // bill ID exists and stays false when a bill exists.
                Map<String, Object> isPayLaterMap = this.payDetailsService.findIsPayLater(studentId, model.getServiceRequestId());
                Boolean isPayLater = null;
                if (isPayLaterMap != null && !isPayLaterMap.isEmpty()) {
                    isPayLater = (Boolean) isPayLaterMap.get("isPayLater");
                    Long billId = (Long) isPayLaterMap.get("billId");
                    if (isPayLater != null && !isPayLater) {
                        isPayLater = (billId == null ? null : false);
                    }
                }
                model.setIsPayLater(isPayLater);
            }
            // valueOf maps the stored name to its display code value. It throws
            // IllegalArgumentException for a name not in StudentServiceRequestEnum.
            if (model.getRequestCategory() != null) {
                model.setRequestCategory(
                        StudentServiceRequestEnum.valueOf(model.getRequestCategory()) != null
                                ? StudentServiceRequestEnum.valueOf(model.getRequestCategory()).getCodeValue()
                                : "");
            }
            if (model.getRequesterType() != null) {
                model.setRequesterType(
                        StudentServiceRequestEnum.valueOf(model.getRequesterType()) != null
                                ? StudentServiceRequestEnum.valueOf(model.getRequesterType()).getCodeValue()
                                : "");
            }
        }
        return list;
    }

    // Mobile request listing. It builds setting views for the chosen group, keeps the IDs of views
    // backed by a real setting, and lets the DAO filter the student's requests by those IDs. A
    // blank or unrecognised group sends an empty ID list.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSMobileServiceRequest> findAllServiceRequestByStudentIdAndALId(DataListCriteria dataListCriteria,
            Long studentId, Long academyLocationId, String requestId, String serviceRequestGroupTemp,
            Long serviceRequestStatusId, String fromDate, String endDate) throws ParseException {
        // The criteria always use STUDENT_REQUEST and the given academy location. Each group
        // branch then adds its own group and, where needed, a category.
        ServiceRequestSettingCriteria serviceRequestSettingCriteria = new ServiceRequestSettingCriteria();
        serviceRequestSettingCriteria.setServiceRequestCategory(ServiceRequestCategory.STUDENT_REQUEST);
        serviceRequestSettingCriteria.setAcademyLocationId(academyLocationId);
        List<WSServiceRequestSetting> wsServiceRequestSettings = new ArrayList<WSServiceRequestSetting>();
        if (StringUtils.isNotBlank(serviceRequestGroupTemp)) {
            // For certificates, four categories are searched in turn, and one view is built for
            // each certificate of each category.
            if (serviceRequestGroupTemp.equals("CERTIFICATE")) { // CERTIFICATE
                serviceRequestSettingCriteria.setServiceRequestGroup(ServiceRequestGroup.CERTIFICATE);
                List<CertificateCategory> certificateCategoryList = new ArrayList<CertificateCategory>();
                certificateCategoryList.add(CertificateCategory.PROGRAM);
                certificateCategoryList.add(CertificateCategory.COURSES);
                certificateCategoryList.add(CertificateCategory.COMMUNITY);
                certificateCategoryList.add(CertificateCategory.OTHER);
                for (CertificateCategory c : certificateCategoryList) {
                    serviceRequestSettingCriteria.setCertificateRequestCategory(c);
                    List<CertificateServiceRequestSetting> certificateServiceRequestSettings = this.certificateServiceRequestSettingService
                            .findCertificateRequestSettings(serviceRequestSettingCriteria);
                    List<Certificate> certificates = null;
                    List<CertificateApplicableTo> certificateApplicableTos = new ArrayList<CertificateApplicableTo>(3);
                    // The category was set to STUDENT_REQUEST above, so certificates applicable to
                    // ALL or STUDENT are loaded here.
                    if (serviceRequestSettingCriteria.getServiceRequestCategory() == ServiceRequestCategory.STUDENT_REQUEST) {
                        certificateApplicableTos.add(CertificateApplicableTo.ALL);
                        certificateApplicableTos.add(CertificateApplicableTo.STUDENT);
                        certificates = certificateService.findByCategory(
                                serviceRequestSettingCriteria.getCertificateRequestCategory(), certificateApplicableTos);
                    } else {
                        certificateApplicableTos.add(CertificateApplicableTo.ALL);
                        certificateApplicableTos.add(CertificateApplicableTo.FACULTY);
                        certificates = certificateService.findByCategory(
                                serviceRequestSettingCriteria.getCertificateRequestCategory(), certificateApplicableTos);
                    }
                    // Each certificate first gets a placeholder view holding only its request
                    // type. The placeholder has no ID, so it adds nothing to the filter unless a
                    // setting replaces it.
                    for (Certificate certificate : certificates) {
                        WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
                        WSNameValue requestType = new WSNameValue();
                        requestType.setId(certificate.getId());
                        requestType.setCode(certificate.getCode());
                        requestType.setValue(certificate.getName());
                        wsServiceRequestSetting.setRequestType(requestType);
                        // A setting matches when its certificate ID equals this certificate's ID.
                        // Dozer then replaces the placeholder with a full view of the setting, and
                        // break stops at the first match.
                        for (CertificateServiceRequestSetting certificateServiceRequestSetting : certificateServiceRequestSettings) {
                            if (certificate.getId().longValue() == certificateServiceRequestSetting.getCertificate()
                                    .getId().longValue()) {
                                wsServiceRequestSetting = mapper.map(certificateServiceRequestSetting,
                                        WSServiceRequestSetting.class);
                                populateRequestStatusIds(certificateServiceRequestSetting, wsServiceRequestSetting);
                                // Fee plan and fee plan rule are exposed as ID and name pairs
                                // taken through the setting's fee plan rule stage.
                                if (certificateServiceRequestSetting.getFeePlanRuleStage() != null) {
                                    WSNameValue feePlan = new WSNameValue();
                                    feePlan.setId(certificateServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule()
                                            .getFeePlan().getId());
                                    feePlan.setValue(certificateServiceRequestSetting.getFeePlanRuleStage()
                                            .getFeePlanRule().getFeePlan().getFeePlanName());
                                    wsServiceRequestSetting.setFeePlan(feePlan);
                                    WSNameValue feePlanRule = new WSNameValue();
                                    feePlanRule.setId(certificateServiceRequestSetting.getFeePlanRuleStage()
                                            .getFeePlanRule().getId());
                                    feePlanRule.setValue(certificateServiceRequestSetting.getFeePlanRuleStage()
                                            .getFeePlanRule().getFeeRuleDesc());
                                    wsServiceRequestSetting.setFeePlanRule(feePlanRule);
                                }
                                Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
                                // Program-level settings load their group configs through
                                // findSRProgramGroupDetailsBySRSId. Other settings use
                                // getSRProgramGroupDetailsBySRSId.
                                if (certificateServiceRequestSetting.getIsProgramLevel() != null
                                        && certificateServiceRequestSetting.getIsProgramLevel()) {
                                    srProgGrpGnfg = this.srProgramGroupConfigService
                                            .findSRProgramGroupDetailsBySRSId(
                                                    certificateServiceRequestSetting.getId(), null, null);
                                } else {
                                    srProgGrpGnfg = this.srProgramGroupConfigService
                                            .getSRProgramGroupDetailsBySRSId(certificateServiceRequestSetting.getId());
                                }
                                if (srProgGrpGnfg.size() > 0) {
                                    Set<WSServiceRequestProgramGroupConfig> wsSRProgGroupConfig = new HashSet<WSServiceRequestProgramGroupConfig>();
                                    for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                        // The principal on the program group details is cleared
                                        // before mapping, so Dozer does not copy it into the view.
                                        if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
                                            serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                                        }
                                        WSServiceRequestProgramGroupConfig wsSRPGC = mapper.map(
                                                serviceRequestProgramGroupConfig,
                                                WSServiceRequestProgramGroupConfig.class);
                                        if (certificateServiceRequestSetting.getIsProgramLevel() != null
                                                && certificateServiceRequestSetting.getIsProgramLevel()) {
                                            // For program-level settings with a program group, the
                                            // view gets new group details that carry only the
                                            // group name.
                                            if (serviceRequestProgramGroupConfig.getProgram() != null && serviceRequestProgramGroupConfig.getProgram()
                                                    .getProgramGroup() != null) {
                                                WSProgramGroupDetails groupDetails = new WSProgramGroupDetails();
                                                WSNameValue group = new WSNameValue();
                                                group.setValue(serviceRequestProgramGroupConfig.getProgram()
                                                        .getProgramGroup().getGroupName());
                                                groupDetails.setProgramGroup(group);
                                                wsSRPGC.setProgramGroupDetails(groupDetails);
                                            }
                                        }
                                        wsSRProgGroupConfig.add(wsSRPGC);
                                    }
                                    wsServiceRequestSetting.setServiceRequestProgramGroupConfig(wsSRProgGroupConfig);
                                }
                                break;
                            }
                        }
                        wsServiceRequestSettings.add(wsServiceRequestSetting);
                    }
                }
            } else if (serviceRequestGroupTemp.equals("TRANSFER") || serviceRequestGroupTemp.equals("PERSONAL_DATA_CHANGE") || serviceRequestGroupTemp.equals("EXAM_RELATED") || serviceRequestGroupTemp.equals("OTHER")) {
                if (serviceRequestGroupTemp.equals("TRANSFER")) { // TRANSFER
                    serviceRequestSettingCriteria.setServiceRequestGroup(ServiceRequestGroup.TRANSFER);
                } else if (serviceRequestGroupTemp.equals("PERSONAL_DATA_CHANGE")) { // PERSONAL_DATA
                    serviceRequestSettingCriteria.setServiceRequestGroup(ServiceRequestGroup.PERSONAL_DATA_CHANGE);
                } else if (serviceRequestGroupTemp.equals("EXAM_RELATED")) {
                    serviceRequestSettingCriteria.setServiceRequestGroup(ServiceRequestGroup.EXAM_RELATED);
                } else if (serviceRequestGroupTemp.equals("OTHER")) {
                    serviceRequestSettingCriteria.setServiceRequestGroup(ServiceRequestGroup.OTHER);
                }
                List<ServiceRequestSetting> serviceRequestSettings = this.serviceRequestSettingService
                        .findServiceRequestSettings(serviceRequestSettingCriteria);
                ServiceRequestGroup serviceRequestGroup = serviceRequestSettingCriteria.getServiceRequestGroup();
                ServiceRequestCategory serviceRequestCategory = serviceRequestSettingCriteria.getServiceRequestCategory();
                List<RequestTypeCategory> requestTypeCategories = this.requestTypeCategoryService
                        .findByGroupAndCategory(serviceRequestGroup, serviceRequestCategory, null, null);
                // Each request type gets a placeholder view. A setting with the same request type
                // ID replaces it, and break stops at the first match, as in the certificate
                // branch.
                for (RequestTypeCategory requestTypeCategory : requestTypeCategories) {
                    RequestType requestType = requestTypeCategory.getRequestType();
                    WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
                    WSNameValue serviceRequestType = new WSNameValue();
                    serviceRequestType.setId(requestType.getId());
                    serviceRequestType.setCode(requestType.getCode());
                    serviceRequestType.setValue(requestType.getName());
                    wsServiceRequestSetting.setRequestType(serviceRequestType);
                    for (ServiceRequestSetting serviceRequestSetting : serviceRequestSettings) {
                        if (requestType.getId().longValue() == serviceRequestSetting.getRequestType().getId().longValue()) {
                            wsServiceRequestSetting = mapper.map(serviceRequestSetting, WSServiceRequestSetting.class);
                            // Only the IDs of the fee plan rule and fee plan are exposed here,
                            // without names.
                            FeePlanRuleStage feeRuleStage = serviceRequestSetting.getFeePlanRuleStage();
                            if (feeRuleStage != null) {
                                WSNameValue feePlanRuleNameValue = new WSNameValue();
                                feePlanRuleNameValue.setId(feeRuleStage.getFeePlanRule().getId());
                                wsServiceRequestSetting.setFeePlanRule(feePlanRuleNameValue);
                                WSNameValue feePlanNameValue = new WSNameValue();
                                feePlanNameValue.setId(feeRuleStage.getFeePlanRule().getFeePlan().getId());
                                wsServiceRequestSetting.setFeePlan(feePlanNameValue);
                            }
                            populateRequestStatusIds(serviceRequestSetting, wsServiceRequestSetting);
                            Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;

                            srProgGrpGnfg = this.srProgramGroupConfigService
                                    .findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, null);

                            if (srProgGrpGnfg.size() > 0) {
                                Set<WSServiceRequestProgramGroupConfig> wsSRProgGroupConfig = new HashSet<WSServiceRequestProgramGroupConfig>();
                                for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
                                    if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
                                        serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
                                    }
                                    // For settings that are explicitly not program-level, the
                                    // program is cleared before mapping, so the view carries the
                                    // group config without a program.
                                    if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel() == false) {
                                        serviceRequestProgramGroupConfig.setProgram(null);
                                    }
                                    WSProgramGroupDetails groupDetails = null;
                                    // The group name is captured into a separate details object,
                                    // and the program group is cleared before mapping. The
                                    // captured details are then set back on the mapped view, so
                                    // the view carries only the group name.
                                    if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
                                        if (serviceRequestProgramGroupConfig.getProgram() != null && serviceRequestProgramGroupConfig.getProgram()
                                                .getProgramGroup() != null) {
                                            groupDetails = new WSProgramGroupDetails();
                                            WSNameValue group = new WSNameValue();
                                            group.setValue(serviceRequestProgramGroupConfig.getProgram()
                                                    .getProgramGroup().getGroupName());
                                            groupDetails.setProgramGroup(group);
                                            serviceRequestProgramGroupConfig.getProgram()
                                                    .setProgramGroup(null);
                                        }
                                    }
                                    WSServiceRequestProgramGroupConfig wsSRPGC = mapper.map(
                                            serviceRequestProgramGroupConfig, WSServiceRequestProgramGroupConfig.class);
                                    if (serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
                                        wsSRPGC.setProgramGroupDetails(groupDetails);
                                    }
                                    wsSRProgGroupConfig.add(wsSRPGC);
                                }
                                wsServiceRequestSetting.setServiceRequestProgramGroupConfig(wsSRProgGroupConfig);
                            }
                            // Hostel settings linked to the setting are mapped into views, and the
                            // hostel's resource name is copied onto each mapped hostel.
                            Set<HostelServiceRequestSetting> hostelSRSDetails = this.hostelServiceRequestSettingService
                                    .findHostelDetailsBySRSId(serviceRequestSetting.getId());

                            if (hostelSRSDetails.size() > 0) {
                                Set<WSHosteServiceRequestSetting> wsHostelServiceRequestSetting = new HashSet<WSHosteServiceRequestSetting>();
                                for (HostelServiceRequestSetting hostelSRSDetail : hostelSRSDetails) {
                                    WSHosteServiceRequestSetting wsHSRS = mapper.map(hostelSRSDetail, WSHosteServiceRequestSetting.class);
                                    if (hostelSRSDetail.getHostel().getResource().getName() != null) {
                                        if (hostelSRSDetail.getHostel() != null) {
                                            if (hostelSRSDetail.getHostel().getResource() != null) {
                                                wsHSRS.getHostel()
                                                        .setResourceName(hostelSRSDetail.getHostel().getResource().getName());
                                            }
                                        }
                                    }
                                    wsHostelServiceRequestSetting.add(wsHSRS);
                                }
                                wsServiceRequestSetting.setHostelServiceRequestSetting(wsHostelServiceRequestSetting);
                            }
                            break;
                        }
                    }
                    wsServiceRequestSettings.add(wsServiceRequestSetting);
                }
            } else {
                // Free-form works by category. Every category is mapped to a name-value pair, and
                // for each one the settings and request types of that category are loaded and
                // matched by request type ID.
                if (serviceRequestGroupTemp.equals("FREE_FORM")) {
                    List<FreeFormRequestCategory> formRequestCategories = this.freeFormRequestCategoryService
                            .findAll();
                    List<WSNameValue> wsNameValues = new ArrayList<>(formRequestCategories.size());
                    for (FreeFormRequestCategory freeFormRequestCategory : formRequestCategories) {
                        wsNameValues.add(mapper.map(freeFormRequestCategory, WSNameValue.class));
                    }
                    serviceRequestSettingCriteria.setServiceRequestGroup(ServiceRequestGroup.FREE_FORM);
                    for (WSNameValue x : wsNameValues) {
                        serviceRequestSettingCriteria.setFreeFormRequestCategoryId(x.getId());
                        List<FreeFormServiceRequestSetting> freeFormServiceRequestSettings = this.freeFormServiceRequestSettingService
                                .findFreeFormRequestSettings(serviceRequestSettingCriteria);
                        List<FreeFormRequestType> formRequestTypes = this.freeFormRequestTypeService
                                .findByCategory(serviceRequestSettingCriteria.getFreeFormRequestCategoryId());
                        for (FreeFormRequestType formRequestType : formRequestTypes) {
                            WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
                            WSNameValue requestType = new WSNameValue();
                            requestType.setId(formRequestType.getId());
                            requestType.setCode(formRequestType.getCode());
                            requestType.setValue(formRequestType.getValue());
                            wsServiceRequestSetting.setRequestType(requestType);
                            for (FreeFormServiceRequestSetting freeFormServiceRequestSetting : freeFormServiceRequestSettings) {
                                if (formRequestType.getId().longValue() == freeFormServiceRequestSetting
                                        .getFreeFormRequestType().getId().longValue()) {
                                    wsServiceRequestSetting = mapper.map(freeFormServiceRequestSetting,
                                            WSServiceRequestSetting.class);
                                    FeePlanRuleStage feeRuleStage = freeFormServiceRequestSetting.getFeePlanRuleStage();
                                    if (feeRuleStage != null) {
                                        WSNameValue feePlanRuleNameValue = new WSNameValue();
                                        feePlanRuleNameValue.setId(feeRuleStage.getFeePlanRule().getId());
                                        wsServiceRequestSetting.setFeePlanRule(feePlanRuleNameValue);
                                        WSNameValue feePlanNameValue = new WSNameValue();
                                        feePlanNameValue.setId(feeRuleStage.getFeePlanRule().getFeePlan().getId());
                                        wsServiceRequestSetting.setFeePlan(feePlanNameValue);
                                    }
                                    populateRequestStatusIds(freeFormServiceRequestSetting, wsServiceRequestSetting);
                                    break;
                                }
                            }
                            wsServiceRequestSettings.add(wsServiceRequestSetting);
                        }
                    }
                }
            }
        }

        // Only views with a non-null ID, meaning those mapped from a setting, add their ID to the
        // filter list. When nothing matched, the list passed to the DAO is empty.
        List<Long> serviceRequestSettingIds = new ArrayList<Long>();
        if (CollectionUtils.isNotEmpty(wsServiceRequestSettings)) {
            wsServiceRequestSettings.forEach(action -> {
                if (action.getId() != null) {
                    serviceRequestSettingIds.add(action.getId());
                }
            });
        }
        return this.serviceRequestDAO.findAllServiceRequestByStudentIdAndALId(null, studentId, academyLocationId,
                requestId, serviceRequestGroupTemp, serviceRequestStatusId, fromDate, endDate, serviceRequestSettingIds);
    }

    // Copies the request status ID of each setting status link onto the view, in the order the
    // setting's collection returns them.
    public void populateRequestStatusIds(AbstractServiceRequestSetting serviceRequestSetting,
                                         WSServiceRequestSetting wsServiceRequestSetting) {
        List<Long> requestStatusIds = new ArrayList<Long>();
        for (ServiceRequestSettingStatus serviceRequestSettingStatus : serviceRequestSetting
                .getServiceRequestSettingStatus()) {
            requestStatusIds.add(serviceRequestSettingStatus.getRequestStatus().getId());
        }
        wsServiceRequestSetting.setRequestStatusIds(requestStatusIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<DebarmentRequestDetail> findDebarSRByAdmissionAndStudentId(Long admissionId, Long studentId) {
        return this.serviceRequestDAO.findDebarSRByAdmissionAndStudentId(admissionId, studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<DebarmentRequestDetail> findAllDebarmentRaiseRequestByAdmissiobId(Long admissionId, Long studentId) {
        return this.serviceRequestDAO.findAllDebarmentRaiseRequestByAdmissiobId(admissionId, studentId);
    }

    // Returns true when the admission has any raised exchange semester, debarment or
    // leave-of-absence request. The leave-of-absence lookup uses the admission ID alone.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Boolean findLoaDebarExchSemSR(Long admissionId, Long studentId) {

        List<ExchangeSemesterRequestDetail> exchangeSemRequests = this.serviceRequestDAO
                .findAllExchSemRaiseRequestByAdmissiobId(admissionId, studentId);
        List<DebarmentRequestDetail> debarMentRequests = this.serviceRequestDAO
                .findAllDebarmentRaiseRequestByAdmissiobId(admissionId, studentId);
        List<LeaveOfAbsenceRequestDetail> leaveOfAbasenceRequests = this.serviceRequestDAO
                .findAllRaiseRequestByAdmissionAndStudentId(admissionId);

        if (exchangeSemRequests.isEmpty() && debarMentRequests.isEmpty() && leaveOfAbasenceRequests.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<FreeFormServiceRequest> findAllFreeFormServiceRequestByServiceRequestSetting(Long serviceRequestSettingId, Long freeFormRequestTypeId, Long freeFormRequestCategoryId) {
        return this.serviceRequestDAO.findAllFreeFormServiceRequestByServiceRequestSetting(serviceRequestSettingId, freeFormRequestTypeId, freeFormRequestCategoryId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ServiceRequestModel> findServiceByRequestIdThroughAdmission(String serviceRequestNameOrCode, Long servicerequestId, List<Long> academyLocationIds) {
        return serviceRequestDAO.findServiceByRequestIdThroughAdmission(serviceRequestNameOrCode, servicerequestId, academyLocationIds);
    }

    // Builds a reason text for a request. When the global multiple-reason flag is off, it returns
    // the request's single stored reason, or "" if none. The flag must not be null, because it is
    // unboxed.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String checkValidationAndReturnReason(Long serviceRequestId, String requestType) {
        String reason = "";
        Boolean isMultipleReason = this.standardMastersDAO.getMultipleReason();
        if (!isMultipleReason) {
            NameValueModel serviceRequest = this.serviceRequestDAO.getServiceRequestForMultipleReason(serviceRequestId);
            reason = serviceRequest.getValue() != null ? serviceRequest.getValue() : "";
        }
        // With the flag on, the request type name is matched without regard to case. The reasons
        // of that type's detail are joined with " , ". For example, reasons A and B give "A , B",
        // and no reasons give "".
        if (isMultipleReason) {
            if (requestType.equalsIgnoreCase("Program transfer")) {
                String multipleReason = "";
                ProgramTransferServiceRequest programTansferServiceRequest = this.programTransferServiceRequestDAO.findByRequestId(serviceRequestId);
                List<ProgramTransferMultipleReason> programTransferMultipleReason = this.programTransferMultipleReasonDAO.findByProgramTransferRequestDetailId(programTansferServiceRequest.getDetail().getId());
                multipleReason = programTransferMultipleReason.stream().map(programTransfer -> programTransfer.getProgramTransferReason().getValue()).collect(Collectors.joining(" , "));
                return multipleReason;
            } else if (requestType.equalsIgnoreCase("Withdraw from program")) {
                String multipleReason = "";
                ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = this.programWithdrawalServiceRequestDAO.findByRequestId(serviceRequestId);
                List<ProgramWithdrawlMultipleReason> programWithdrawlMultipleReasons = this.programWithdrawlMultipleReasonDAO.findByProgramWithdrawlRequestDetailId(programWithdrawalServiceRequest.getDetail().getId());
                multipleReason = programWithdrawlMultipleReasons.stream().map(programWithdrawReason -> programWithdrawReason.getProgramWithdrawalReason().getValue()).collect(Collectors.joining(" , "));
                return multipleReason;
            } else if (requestType.equalsIgnoreCase("Leave of absence")) {
                String multipleReason = "";
                LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest = this.leaveOfAbsenceServiceRequestDAO.findByRequestId(serviceRequestId);
                List<LeaveOfAbsenceMultipleReason> leaveOfAbsenceMultipleReasons = this.leaveOfAbsenceMultipleReasonDAO.findByLeaveOfAbsenceRequestDetailId(leaveOfAbsenceServiceRequest.getDetail().getId());
                multipleReason = leaveOfAbsenceMultipleReasons.stream().map(leaveOfAbsenceMultiple -> leaveOfAbsenceMultiple.getLeaveOfAbsenceReason().getValue()).collect(Collectors.joining(" , "));
                return multipleReason;
            } else if (requestType.equalsIgnoreCase("Student transfer")) {
                String multipleReason = "";
                StudentTransferServiceRequest studentTransferServiceRequest = this.studentTransferServiceRequestDAO.findALByRequestId(serviceRequestId);
                List<StudentTransferMultipleReason> studentTransferMultipleReasons = this.studentTransferMultipleReasonDAO.findByStudentTransferRequestDetailId(studentTransferServiceRequest.getDetail().getId());
                multipleReason = studentTransferMultipleReasons.stream()
                        .map(studentTransferMultiple -> studentTransferMultiple.getStudentTransferReason().getValue())
                        .collect(Collectors.joining(" , "));
                return multipleReason;
            } else if (requestType.equalsIgnoreCase("Debarment request")) {
                String multipleReason = "";
                DebarmentServiceRequest debarmentServiceRequest = this.debarmentServiceRequestDAO.findByRequestId(serviceRequestId);
                List<DebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReasons = this.debarmentRequestDetailMultipleReasonDAO.findByDebarmentRequestDetailId(debarmentServiceRequest.getDetail().getId());
                multipleReason = debarmentRequestDetailMultipleReasons.stream()
                        .map(debarmentMultipleReason -> debarmentMultipleReason.getDebarmentReason().getValue())
                        .collect(Collectors.joining(" , "));
                return multipleReason;
            } else if (requestType.equalsIgnoreCase("Termination request")) {
                String multipleReason = "";
                TerminationServiceRequest terminationServiceRequest = this.terminationServiceRequestDAO.findByRequestId(serviceRequestId);
                List<TerminationRequestMultipleReason> terminationRequestMultipleReasons = this.terminationRequestMultipleReasonDAO.findByTerminationRequestDetailId(terminationServiceRequest.getDetail().getId());
                multipleReason = terminationRequestMultipleReasons.stream()
                        .map(terminationMultipleResaon -> terminationMultipleResaon.getTerminationReason().getValue())
                        .collect(Collectors.joining(" , "));
                return multipleReason;
            } else {
                NameValueModel serviceRequest = this.serviceRequestDAO.getServiceRequestForMultipleReason(serviceRequestId);
                reason = serviceRequest.getValue() != null ? serviceRequest.getValue() : "";
            }
        }
        return reason;
    }

    // Read-only passthrough returning the student's request with the given code that is not yet
    // closed.
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ServiceRequest findNotClosedByCode(String studentCode, String requestCode) {
        return this.serviceRequestDAO.findNotClosedByCode(studentCode, requestCode);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public NameValueModel getServiceRequestForMultipleReason(Long serviceRequestId) {
        return this.serviceRequestDAO.getServiceRequestForMultipleReason(serviceRequestId);
    }

    // Validation only, with no return value. It expands the admission into related programs and
    // admissions, then throws a validation exception when the DAO reports an earlier request still
    // open for them. If the expansion finds no admissions, both lookups return null and null is
    // passed to the DAO.
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void findAllServiceRequestByStudentIdAndProgramId(Long studentId, Long currentprogramId, Long admissionId, Long serviceRequestId) {
        Map<String, Set<Long>> admissionAndProgramIds = this.getMultupleAdmissionIdsFromStudentJourney(admissionId, studentId);
        Boolean isMaxServiceRequest = this.serviceRequestDAO.findAllServiceRequestByStudentIdAndProgramId(studentId, admissionAndProgramIds.get("programIds"), admissionAndProgramIds.get("admissionIds"), serviceRequestId);
        if (isMaxServiceRequest) {
            throw new AcademiaApplicationException("PLEASE_CANCEL_EARLIER_REQUEST_MSG", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentTransferModel> getStudentSchoolLeavingRequestForPromotion(Set<Long> studentIds) {
        return this.serviceRequestDAO.getStudentSchoolLeavingRequestForPromotion(studentIds);
    }

    // Collects the programs linked to an admission's program through exchange semester, program
    // transfer and student transfer records, and the admissions in those programs. Returns a map
    // with the keys "programIds" and "admissionIds", or an empty map when no admission is found.
    public Map<String, Set<Long>> getMultupleAdmissionIdsFromStudentJourney(Long admissionId, Long studentId) {
        Map<String, Set<Long>> admAndProgramIdsMap = new HashMap<>();
        Set<Long> programIds = new HashSet<>();
        Set<Long> admissionIds = new HashSet<>();
        Long programId = this.programBatchStudentDAO.findProgramIdByAdmissionIdd(admissionId);
        List<ServiceRequestsDetailModel> exchangeSemRequestDetail = this.serviceRequestDAO.findExchangeSemRequestDetailByAdmId(studentId);
        if (!exchangeSemRequestDetail.isEmpty()) {
            // Rows that touch the admission's program add both their from and to programs. A
            // second pass then adds the destination of any row whose source is already in the set.
            // For example, with P→Q and Q→R and the admission in P, the result is {P, Q, R}.
            // getFromProgramId must be non-null on every row.
            exchangeSemRequestDetail.stream().filter(detail -> detail.getFromProgramId().equals(programId) || detail.getProgramId().equals(programId)).forEach(detail -> {
                programIds.add(detail.getFromProgramId());
                programIds.add(detail.getProgramId());
            });
            // This pass reads the set while adding to it. A row is reached only if its source was
            // added before the stream gets to it, so links further away are found only when the
            // rows come in that order.
            exchangeSemRequestDetail.stream().filter(detail -> programIds.contains(detail.getFromProgramId()))
                    .forEach(detail -> programIds.add(detail.getProgramId()));

        }
        // Admissions are looked up after each stage with the programs found so far. The first two
        // stages use the student journey, and the last uses program batch records. If no row
        // touched the program, the set passed in is empty.
        admissionIds = new HashSet<>(this.studentJourneyDAO.findAdmIdStudentDetailByStudentIdAndProgramId(studentId, programIds));

        List<ServiceRequestsDetailModel> programTransferDetail = this.programTransferServiceRequestDAO.findProgramTransferRequestDetailByAdmId(null, null, studentId);
        if (!programTransferDetail.isEmpty()) {
            programTransferDetail.stream().filter(detail -> detail.getFromProgramId().equals(programId) || detail.getProgramId().equals(programId)).forEach(detail -> {
                programIds.add(detail.getFromProgramId());
                programIds.add(detail.getProgramId());
            });
            programTransferDetail.stream().filter(detail -> programIds.contains(detail.getFromProgramId()))
                    .forEach(detail -> programIds.add(detail.getProgramId()));
        }
        admissionIds.addAll(new HashSet<>(this.studentJourneyDAO.findAdmIdStudentDetailByStudentIdAndProgramId(studentId, programIds)));

        List<ServiceRequestsDetailModel> studentTransferDetail = this.studentTransferServiceRequestDAO.findStudentTransferRequestDetailByAdmId(null, null, studentId);
        if (!studentTransferDetail.isEmpty()) {
            studentTransferDetail.stream().filter(detail -> detail.getFromProgramId().equals(programId) || detail.getProgramId().equals(programId)).forEach(detail -> {
                programIds.add(detail.getFromProgramId());
                programIds.add(detail.getProgramId());
            });
            studentTransferDetail.stream().filter(detail -> programIds.contains(detail.getFromProgramId()))
                    .forEach(detail -> programIds.add(detail.getProgramId()));
        }
        admissionIds.addAll(new HashSet<>(this.programBatchStudentDAO.findAdmissionIdsByStudentIdAndProgramIds(studentId, programIds)));

        // Both keys are returned only when at least one admission was found. Otherwise an empty
        // map is returned, even if programs were collected.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            admAndProgramIdsMap.put("programIds", programIds);
            admAndProgramIdsMap.put("admissionIds", admissionIds);
            return admAndProgramIdsMap;
        } else {
            return new HashMap<>();
        }
    }

    // Read-only passthrough returning the program mappings for a request type over the given
    // programs.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ServiceRequestTypeModel> findProgramMapping(String reqType, List<Long> programIds) {
        return this.serviceRequestDAO.findProgramMappingNew(reqType, programIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer findAllRequestsForApplicantCount(DataListCriteria dataListCriteria, List<Long> aLIds,
                                                    String requestId, String serviceRequestCategory, Long programId, Long batchId, Long sectionId,
                                                    DateParam fromDate, DateParam toDate, Long requestTypeId,
                                                    Long firstRec, int limit, Long studentId, Long requestStatusId, Boolean autoFollowupCheck) {

        return this.serviceRequestDAO.findAllRequestsForApplicantCount(dataListCriteria, aLIds,
                requestId, serviceRequestCategory, programId, batchId, sectionId, fromDate, toDate, requestTypeId, firstRec, limit,
                studentId,requestStatusId, autoFollowupCheck);
    }

    // Read-only passthrough that asks the DAO whether the admission already has an additional
    // course request under the given setting.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean isAdditionalCourseServiceRequestExist(Long admissionId, Long serviceRequestSettingId) {
        return this.serviceRequestDAO.isAdditionalCourseServiceRequestExist(admissionId, serviceRequestSettingId);
    }

}
