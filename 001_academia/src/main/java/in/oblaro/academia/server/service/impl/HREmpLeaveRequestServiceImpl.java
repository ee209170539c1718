/*
 * Spring service for employee leave requests. When a request is created, it builds one approval
 * row per configured approver level, or approves the request at once if there is no approval
 * chain. For approvers it lists only the pending requests their level may act on. It counts leave
 * days against each staff calendar's holidays and weekly offs, and it checks new requests for date
 * overlaps, allowing half days on the same boundary day. It also builds per-type balances,
 * location dashlets and report rows from leave requests, credit settings and attendance. Read
 * methods run in read-only transactions, while create and the SLA escalation sweep run writable;
 * apart from injected collaborators and a logger, the class keeps no state.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.enumeration.HRLeaveCreditTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.model.ApprovalLevelModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEmployeeLeaveDashletModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCount;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCreditBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveReport;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveReportBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveRequestDetails;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HREmpLeaveCreditSettingDAO;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDAO;
import in.oblaro.academia.server.dao.HREmpLeaveRequestDetailsDAO;
import in.oblaro.academia.server.dao.HRLeaveCreditSettingDAO;
import in.oblaro.academia.server.dao.LeaveApprovalSetupDAO;
import in.oblaro.academia.server.dao.StaffCalendarDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;
import in.oblaro.academia.server.entity.HREmpLeaveRequestHandoverUser;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.HrEmployeeLeaveDetailsModel;
import in.oblaro.academia.server.report.model.EmployeeLeaveCriteria;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HREmpLeaveRequestDetailsService;
import in.oblaro.academia.server.service.HREmpLeaveRequestService;
import in.oblaro.academia.server.service.HrEmployeeEligibleLeaveService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrEmpLeaveRequestService")
public class HREmpLeaveRequestServiceImpl extends GenericServiceImpl<HREmpLeaveRequest> implements HREmpLeaveRequestService {

    /**
     * Status codes are compared with the enum code names of requests. PRESENT and HALF_DAY are
     * compared, ignoring case, with attendance status strings. PARALLEL and SEQUENTIAL are
     * compared, ignoring case, with a detail row's approver type.
     */
    private static final String PENDING = "PENDING";
    private static final String WITHDRAWN = "WITHDRAWN";
    private static final String REJECTED = "REJECTED";
    private static final String HALF_DAY = "Half Day";
    private static final String PRESENT = "Present";
    private static final String APPROVED = "APPROVED";
    private static final String PARTIALLY_CANCELLED = "PARTIALLY CANCELLED";
    private static final String PARALLEL = "PARALLEL";
    private static final String SEQUENTIAL = "SEQUENTIAL";

    /**
     * Selected by bean name. getBaseDAO also returns it, so the inherited create persists requests
     * through this DAO.
     */
    @Autowired
    @Qualifier("hrEmpLeaveRequestDAO")
    private HREmpLeaveRequestDAO hrEmpLeaveRequestDAO;

    /**
     * Used only by the report method, which reads each request's approval rows in a separate
     * query.
     */
    @Autowired
    private HREmpLeaveRequestDetailsDAO hrEmpLeaveRequestDetailsDAO;

    /**
     * Gives the approval levels configured for a requester; create turns them into detail rows.
     */
    @Autowired
    private LeaveApprovalSetupDAO leaveApprovalSetupDAO;

    @Autowired
    private StaffDAO staffDAO;

    /**
     * Gives the calendars assigned to a staff member over a date range; the day-counting and
     * holiday-range checks use them.
     */
    @Autowired
    private StaffCalendarDAO staffCalendarDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private CalendarService calendarService;

    @Autowired
    private CalendarHolidayService calendarHolidayService;

    @Autowired
    private HrEmployeeEligibleLeaveService hrEmployeeEligibleLeaveService;

    @Autowired
    private HREmpLeaveRequestDetailsService hrEmpLeaveRequestDetailsService;

    /**
     * Gives attendance-based counts of availed leave. The escalation sweep also calls it once at
     * its end.
     */
    @Autowired
    private EmployeeAttendanceService employeeAttendanceService;

    /**
     * Gives present and half-day attendance rows. Balance calculations add those days back to the
     * employee.
     */
    @Autowired
    private EmployeeAttendanceDAO employeeAttendanceDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Gives each employee's current credit settings per leave type. Those settings supply the
     * credited amount, the credit period and the next credit date.
     */
    @Autowired
    private HREmpLeaveCreditSettingDAO hrEmpLeaveCreditSettingDAO;

    /**
     * Package-private, unlike the other collaborators. Only the balance report reads it, to list
     * the current leave credit settings.
     */
    @Autowired
    HRLeaveCreditSettingDAO hrLeaveCreditSettingDAO;

    /**
     * Package-private no-argument constructor. Spring creates the bean with it and injects the
     * fields afterwards, so the fields are null inside the constructor.
     */
    HREmpLeaveRequestServiceImpl(){}

    /**
     * Only stringToDateConvertion uses this logger, to record date strings that fail to parse.
     */
    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

    /**
     * @{inheritDoc}
     */
    @Override
    public GenericDAO<HREmpLeaveRequest, Long> getBaseDAO() {
        // GenericServiceImpl calls this to get the DAO behind its inherited operations, including
        // the super.create call at the end of create.
        return hrEmpLeaveRequestDAO;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HREmpLeaveRequest> gridData(DataListCriteria dataListCriteria) {
        return hrEmpLeaveRequestDAO.gridData(dataListCriteria);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(HREmpLeaveRequest hrEmpLeaveRequest) {
        // The configured approval levels for the requester, in the order the DAO returns them.
        // Only the first level's approver type decides whether the request is approved
        // automatically.
        List<ApprovalLevelModel> approvalLevelModels = leaveApprovalSetupDAO.findApprovalTypesByUserId(
                hrEmpLeaveRequest.getRequestUser().getId(),
                ConfigurationStatusEnum.CONFIGURED.toString());
        // With no levels, or a first level of type AUTO_APPROVE, the request is saved as APPROVED
        // without approval rows. Otherwise every level gets a PENDING row that approvers must act
        // on.
        if (approvalLevelModels != null && (!approvalLevelModels.isEmpty())
                // Auto Approval
                && (!approvalLevelModels.get(0).getApproverType().equals("AUTO_APPROVE"))) {
            // A hash set keeps no order. Code that reads these rows later sorts them by
            // approverLevelId itself.
            Set<HREmpLeaveRequestDetails> hrEmpLeaveRequestDetailsList = new HashSet<HREmpLeaveRequestDetails>();
            for (ApprovalLevelModel approvalLevelModel : approvalLevelModels) {
                HREmpLeaveRequestDetails hrEmpLeaveRequestDetails = new HREmpLeaveRequestDetails();
                hrEmpLeaveRequestDetails.setApproverLevelId(approvalLevelModel.getLevelId());
                // Each level's approver is loaded as a Staff entity by id, so the detail row
                // refers to a managed approver.
                hrEmpLeaveRequestDetails.setApprover(staffDAO.findById(approvalLevelModel.getApproverId()));
                hrEmpLeaveRequestDetails.setStatus(HRLeaveRequestStatusEnum.PENDING);
                hrEmpLeaveRequestDetails.setRequestReceivedDate(new Date());
                hrEmpLeaveRequestDetails.setEmpLeaveRequest(hrEmpLeaveRequest);
                hrEmpLeaveRequestDetails.setSlaDays(approvalLevelModel.getSlaDays());
                hrEmpLeaveRequestDetails.setApproverType(approvalLevelModel.getApproverType());
                // Each SLA deadline is counted in whole calendar days from the moment the request
                // is created.
                Calendar cal = Calendar.getInstance();
                if(approvalLevelModel.getApproverType().equalsIgnoreCase("SEQUENTIAL")) {
                    // Sequential deadlines stack by level, because level n must wait for levels
                    // before it. For example, level 3 with an SLA of 2 days is due 6 days from
                    // now. The product is cast to int.
                    int day = (int)(approvalLevelModel.getLevelId() * approvalLevelModel.getSlaDays());
                    cal.add(Calendar.DATE, day);
                    hrEmpLeaveRequestDetails.setSlaDate(cal.getTime());
                }else if(approvalLevelModel.getApproverType().equalsIgnoreCase("PARALLEL")) {
                    // Parallel levels run at the same time, so each is due slaDays from now. For
                    // example, an SLA of 3 gives every level the same date, 3 days ahead.
                    int day = (int)approvalLevelModel.getSlaDays().longValue();
                    cal.add(Calendar.DATE, day);
                    hrEmpLeaveRequestDetails.setSlaDate(cal.getTime());
                }else {
                    // Any other approver type gets the creation moment as its deadline, so it
                    // counts as due at once.
                    hrEmpLeaveRequestDetails.setSlaDate(new Date());
                }
                hrEmpLeaveRequestDetailsList.add(hrEmpLeaveRequestDetails);
            }
            // The rows are attached to the request before it is saved, so they are persisted
            // together with it by the single create call below.
            hrEmpLeaveRequest.setHrEmpLeaveRequestDetails(hrEmpLeaveRequestDetailsList);
        }else {
            hrEmpLeaveRequest.setStatus(HRLeaveRequestStatusEnum.APPROVED);
        }
        // The inherited create saves the request through the base DAO and returns its new id.
        return super.create(hrEmpLeaveRequest);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HREmpLeaveRequest> findByEmpId(DataListCriteria dataListCriteria, Long id, Date fromDate, Date toDate, String status) {
        return hrEmpLeaveRequestDAO.findByEmpId(dataListCriteria, id, fromDate, toDate, status);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSHREmpLeaveRequest> findRequestPendingByStaffId(
            DataListCriteria dataListCriteria, Long id, Long requesterId, Date fromDate, Date toDate) {

        // The DAO gives the candidate requests. Which ones this approver may see is decided below
        // by walking the approval chain.
        List<HREmpLeaveRequest> hrEmpLeaveRequestList = hrEmpLeaveRequestDAO.findRequestPendingByStaffId(
                dataListCriteria, id, requesterId, fromDate, toDate);

        List<WSHREmpLeaveRequest> wshrEmpLeaveRequests = new ArrayList<WSHREmpLeaveRequest>();

        for (HREmpLeaveRequest hrEmpLeaveRequest : hrEmpLeaveRequestList) {

            // The detail rows are copied into a list sorted by ascending level, so
            // allLowerApproved reflects only the levels before the one being checked. A null set
            // becomes an empty list.
            List<HREmpLeaveRequestDetails> details =
                    new ArrayList<>(Optional.ofNullable(hrEmpLeaveRequest.getHrEmpLeaveRequestDetails())
                            .orElse(Collections.emptySet()))
                            .stream()
                            .sorted(Comparator.comparing(HREmpLeaveRequestDetails::getApproverLevelId))
                            .collect(Collectors.toList());

            // With no approver id, every candidate request is shown. Otherwise a request is shown
            // only when one of its rows names this approver and the rules below allow it.
            boolean canView = (id == null);
            boolean allLowerApproved = true;

            for (HREmpLeaveRequestDetails detail : details) {
                // Rows without an approver are skipped entirely. They neither grant visibility nor
                // break the chain of approved lower levels.
                if (detail == null
                        || detail.getApprover() == null
                        || detail.getApprover().getId() == null) {
                    continue;
                }

                Long approverId = detail.getApprover().getId();
                Long approverLevelId = detail.getApproverLevelId();
                HRLeaveRequestStatusEnum status = detail.getStatus();

                // A parallel approver sees the request at once. A sequential approver sees it only
                // when every earlier level is APPROVED or their own row is. Example: level 1
                // APPROVED and level 2 PENDING for this approver means visible; level 1 PENDING
                // means hidden. If the approver holds several levels, the last matching level
                // decides.
                if (approverId.equals(id)) {
                    if (detail.getApproverType().equals("PARALLEL")) {
                        canView = true;
                    } else {
                        canView = allLowerApproved || HRLeaveRequestStatusEnum.APPROVED.equals(status);
                    }
                }

                // This is updated after the match check, so a level's own status only affects the
                // levels after it.
                if (!HRLeaveRequestStatusEnum.APPROVED.equals(status)) {
                    allLowerApproved = false;
                }
            }

            if (canView) {
                WSHREmpLeaveRequest wshrEmpLeaveRequest =
                        mapper.map(hrEmpLeaveRequest, WSHREmpLeaveRequest.class);

                // Map alternate employees
                List<HREmpLeaveRequestHandoverUser> handovers = Optional.ofNullable(hrEmpLeaveRequest.getHrEmpLeaveRequestHandoverUser())
                        .orElse(Collections.emptyList());

                // Handover users' print names, in handover order, with nulls and repeated names
                // dropped, joined by commas with no spaces.
                String alternateEmpNames = handovers.stream()
                        .map(h -> Optional.ofNullable(h.getUser())
                                .map(u -> u != null ? u.getPrintName() : null).orElse(null))
                        .filter(Objects::nonNull)
                        .distinct()
                        .collect(Collectors.joining(","));

                // Handover user ids are collected the same way as the names. Nulls and duplicates
                // are dropped, and the first occurrence order is kept.
                List<Long> alternateEmployeeIds = handovers.stream()
                        .map(h -> Optional.ofNullable(h.getUser())
                                .map(u -> u.getId()).orElse(null))
                        .filter(Objects::nonNull)
                        .distinct()
                        .collect(Collectors.toList());

                wshrEmpLeaveRequest.setAlternateEmpNames(alternateEmpNames);
                wshrEmpLeaveRequest.setAlternateEmployeeIds(alternateEmployeeIds);

                // An attachment is exposed with its id, name and an id encrypted by
                // DAOUtil.encryptData.
                if (hrEmpLeaveRequest.getDocumentId() != null) {
                    WSDocument wsDocument = new WSDocument();
                    wsDocument.setId(hrEmpLeaveRequest.getDocumentId().getId());
                    wsDocument.setName(hrEmpLeaveRequest.getDocumentId().getName());
                    wsDocument.setEncryptedDocId(DAOUtil.encryptData(hrEmpLeaveRequest.getDocumentId().getId()));
                    wshrEmpLeaveRequest.setDocument(wsDocument);
                }

                // The mapped id is cleared. The request's id is carried in hrLeaveReqId instead.
                wshrEmpLeaveRequest.setId(null);
                wshrEmpLeaveRequest.setHrLeaveReqId(hrEmpLeaveRequest.getId());

                // Null-safe mapping for leave type and user
                if (hrEmpLeaveRequest.getHrLeaveType() != null) {
                    WSNameValue hrLeaveTypeIDCode = new WSNameValue();
                    hrLeaveTypeIDCode.setId(hrEmpLeaveRequest.getHrLeaveType().getId());
                    hrLeaveTypeIDCode.setCode(hrEmpLeaveRequest.getHrLeaveType().getLeaveCode());
                    hrLeaveTypeIDCode.setValue(hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
                    wshrEmpLeaveRequest.setHrLeaveTypeIDCode(hrLeaveTypeIDCode);
                    wshrEmpLeaveRequest.setEligibilityCriteria(hrEmpLeaveRequest.getHrLeaveType().getEligibilityCriteria());
                }

                if (hrEmpLeaveRequest.getRequestUser() != null) {
                    WSNameValue leaveReqUser = new WSNameValue();
                    leaveReqUser.setId(hrEmpLeaveRequest.getRequestUser().getId());
                    leaveReqUser.setCode(hrEmpLeaveRequest.getRequestUser().getCode());
                    leaveReqUser.setValue(hrEmpLeaveRequest.getRequestUser().getPrintName());
                    wshrEmpLeaveRequest.setLeaveReqUser(leaveReqUser);
                }

                wshrEmpLeaveRequests.add(wshrEmpLeaveRequest);
            }
        }

        return wshrEmpLeaveRequests;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Double calculateTotalDays(HREmpLeaveRequest hrEmpLeaveRequest, String holidayCheck) {
        // The result is a number of days that may include halves, because half-day flags subtract
        // 0.5.
        Double totalDays = new Double(0);
        // These are the calendars assigned to the requester that the DAO returns for the request's
        // date range.
        List<StaffCalendar> staffCalendars = staffCalendarDAO.getCalendars(hrEmpLeaveRequest.getRequestUser().getId(),
                hrEmpLeaveRequest.getFromDate(), hrEmpLeaveRequest.getToDate());
        Date fromDate = hrEmpLeaveRequest.getFromDate();
        Date toDate = hrEmpLeaveRequest.getToDate();
        // The start and end are round-tripped through DateUtil.formatDate and
        // stringToDateConvertion. The loop then compares the parsed dates, which carry midnight.
        Date currentDate = stringToDateConvertion(DateUtil.formatDate(fromDate));
        Date ckToDate = stringToDateConvertion(DateUtil.formatDate(toDate));
        // These flags record whether the request's own first or last day is a holiday. They are
        // matched with equals against the raw request dates, so they are set only when those dates
        // are exactly midnight.
        Boolean halfDayStart = false, halfDayEnd = false;
        // One entry per day that a calendar covers: true for a holiday or weekly off, false for a
        // working day.
        List<Boolean> holidays = new ArrayList<>();
        if (!staffCalendars.isEmpty()) {
            // Walks every day from start to end, both included.
            while (currentDate.compareTo(ckToDate) <= 0) {
                StaffCalendar currentCalender = null;
                // The first calendar whose start-to-end range, at day precision and inclusive,
                // contains the day is used for it. Any later calendars that overlap are ignored.
                for (StaffCalendar staffCalendar : staffCalendars) {
                    boolean isCurrentCalender = !currentDate.before(stringToDateConvertion(DateUtil.formatDate(staffCalendar.getStartDate()))) &&!currentDate.after(stringToDateConvertion(DateUtil.formatDate(staffCalendar.getEndDate())));
                    if (isCurrentCalender) {
                        currentCalender = staffCalendar;
                        break;
                    }
                }
                if (currentCalender != null) {
                    // A day is off if the calendar holiday service lists it, or if the calendar's
                    // weekly off matches its English day name.
                    if (calendarHolidayService.isHoldiay(currentCalender.getCalendar().getId(), currentDate) || calendarService.isWeeklyOff(currentCalender.getCalendar().getId(), getDayNameByDate(currentDate))) {
                        if (currentDate.equals(fromDate)) {
                            halfDayStart = true;
                        }
                        if (currentDate.equals(toDate)) {
                            halfDayEnd = true;
                        }
                        holidays.add(true);
                    } else {
                        holidays.add(false);
                    }
                } else {
                    // Days outside every calendar are counted as leave at once, whatever
                    // holidayCheck says.
                    totalDays++;
                }
                currentDate = DateUtils.addDays(currentDate, 1);
                // After adding a day, the date is normalized again to its parsed midnight, so
                // comparisons with ckToDate stay at day precision.
                currentDate = stringToDateConvertion(DateUtil.formatDate(currentDate));
            }

            // With holidayCheck "no", holidays count as leave. The total becomes the number of
            // covered days and replaces any uncovered days counted above. Example: Monday to
            // Sunday, all covered, gives 7.
            if (holidays.size() != 0 && holidayCheck.equalsIgnoreCase("no")) {
                Double daysindouble = new Double(holidays.size());
                totalDays = daysindouble;
                // Only one half day is taken off here, the start one first. This happens only when
                // that half-day edge itself falls on a holiday.
                if ((hrEmpLeaveRequest.getIsHalfDayStart()) && (halfDayStart)) {
                    totalDays = totalDays - 0.5;
                } else if (hrEmpLeaveRequest.getIsHalfDayEnd() && (halfDayEnd)) {
                    totalDays = totalDays - 0.5;
                }
            } else if (holidays.size() != 0 && holidayCheck.equalsIgnoreCase("yes")) {
                for (int start = 0; start < holidays.size(); start++) {
                    if (!holidays.get(start))
                        totalDays++;
                }
            }
            // A half-day flag on an edge that is a working day takes off 0.5. Example: Monday to
            // Friday, all working days, with both half-day flags gives 5 − 0.5 − 0.5 = 4.
            if (hrEmpLeaveRequest.getIsHalfDayStart() && !halfDayStart) {
                totalDays = totalDays - 0.5;
            }
            if (hrEmpLeaveRequest.getIsHalfDayEnd() && !halfDayEnd) {
                totalDays = totalDays - 0.5;
            }
        } else {
            // With no calendars, the count is the millisecond span in whole days plus one, with
            // both ends included. Example: 10th to 12th gives 2 + 1 = 3, or 2.5 with a half-day
            // start. Math.abs makes reversed dates give the same count.
            Long diffDate = Math.abs(hrEmpLeaveRequest.getToDate().getTime() - hrEmpLeaveRequest.getFromDate().getTime());
            Long daysDifference = TimeUnit.MILLISECONDS.toDays(diffDate);
            totalDays = new Double(daysDifference + 1);
            if (hrEmpLeaveRequest.getIsHalfDayStart()) {
                totalDays = totalDays - 0.5;
            }
            if (hrEmpLeaveRequest.getIsHalfDayEnd()) {
                totalDays = totalDays - 0.5;
            }
        }
        return totalDays;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean isHolidayDurationCheck(HREmpLeaveRequest hrEmpLeaveRequest) {
        // Returns true only when every calendar-covered day in the range is a holiday or weekly
        // off. It returns false at the first covered working day, or when no day is covered at
        // all.
        List<StaffCalendar> staffCalendars = staffCalendarDAO.getCalendars(hrEmpLeaveRequest.getRequestUser().getId(),
                hrEmpLeaveRequest.getFromDate(), hrEmpLeaveRequest.getToDate());
        Date fromDate = hrEmpLeaveRequest.getFromDate();
        Date toDate = hrEmpLeaveRequest.getToDate();
        // Both range ends are normalized to parsed midnight, the same way calculateTotalDays does
        // it, so its day walk and this one agree.
        Date currentDate = stringToDateConvertion(DateUtil.formatDate(fromDate));
        Date ckToDate = stringToDateConvertion(DateUtil.formatDate(toDate));
        Boolean isHoliday = false;
        if (!staffCalendars.isEmpty()) {
            while (currentDate.compareTo(ckToDate) <= 0) {
                StaffCalendar currentCalender = null;
                for (StaffCalendar staffCalendar : staffCalendars) {
                    boolean isCurrentCalender = !currentDate.before(stringToDateConvertion(DateUtil.formatDate(staffCalendar.getStartDate()))) &&!currentDate.after(stringToDateConvertion(DateUtil.formatDate(staffCalendar.getEndDate())));
                    if (isCurrentCalender) {
                        currentCalender = staffCalendar;
                        break;
                    }
                }
                // Days outside every calendar are skipped and leave the current result unchanged.
                // A range mixing uncovered days with covered holidays still returns true.
                if (currentCalender != null) {
                    if (calendarHolidayService.isHoldiay(currentCalender.getCalendar().getId(), currentDate) || calendarService.isWeeklyOff(currentCalender.getCalendar().getId(), getDayNameByDate(currentDate))) {
                        isHoliday = true;
                    } else {
                        isHoliday = false;
                        return isHoliday;
                    }
                }
                currentDate = DateUtils.addDays(currentDate, 1);
                currentDate = stringToDateConvertion(DateUtil.formatDate(currentDate));
            }
            return isHoliday;
        }
        // With no calendars for the range, the result is false.
        return isHoliday;
    }

    /**
     * The English day name, as the calendar's weekly-off check is given it.
     */
    public static String getDayNameByDate(Date date) {

        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.ENGLISH gives names like "Monday" whatever the server's locale.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        String dayName = formatter.format(date);

        return dayName;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean isLeaveAlreadyApplied(HREmpLeaveRequest hrEmpLeaveRequest) {
        // Returns true when the new request conflicts with any request the DAO returns for it.
        // Touching half days are the exception: they are let through when their halves fit
        // together.
        boolean alreayApplied = false;
        int startCount = 0, endCount = 0;
        // The DAO picks which existing requests to compare. The overlap itself is decided in the
        // loop.
        List<HREmpLeaveRequest> empLeaveRequests = hrEmpLeaveRequestDAO.getAllEmpLeaveWithDateRange(hrEmpLeaveRequest);
        if (empLeaveRequests != null && !empLeaveRequests.isEmpty()) {
            for (HREmpLeaveRequest existingLeaveRequest : empLeaveRequests) {
                Date fromDate = hrEmpLeaveRequest.getFromDate();
                Date toDate = hrEmpLeaveRequest.getToDate();
                // Three overlap cases: the new start lies inside an existing request, the new end
                // does, or the existing request lies inside the new one. Example: existing
                // 10th–12th and new 12th–14th overlap through the start on the 12th.
                if ((fromDate.compareTo(existingLeaveRequest.getFromDate()) >= 0 && fromDate.compareTo(existingLeaveRequest.getToDate()) <= 0)) {
                    alreayApplied = true;
                } else if ((toDate.compareTo(existingLeaveRequest.getFromDate()) >= 0 && toDate.compareTo(existingLeaveRequest.getToDate()) <= 0)) {
                    alreayApplied = true;
                } else if ((existingLeaveRequest.getFromDate().compareTo(fromDate) >= 0 && existingLeaveRequest.getToDate().compareTo(toDate) <= 0)) {
                    alreayApplied = true;
                }
                // The half-day rules below can clear or set the flag again, but only when both the
                // new and the existing request carry some half-day flag.
                if ((Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayStart()) || Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayEnd())) && (Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayStart()) || Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayEnd()))) {
                    // The new request ends on the day the existing one starts. This is allowed
                    // only when the existing request starts with a half day and the new one ends
                    // with a half day. Example: existing 12th–14th with a half-day start, new
                    // 10th–12th with a half-day end, gives no conflict and startCount 1.
                    if (fromDate.compareTo(existingLeaveRequest.getFromDate()) <= 0 && toDate.compareTo(existingLeaveRequest.getFromDate()) == 0) {
                        if (Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayStart()) && Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayEnd())) {
                            startCount++;
                            alreayApplied = false;
                        } else {
                            alreayApplied = true;
                        }
                    } else if ((fromDate.compareTo(existingLeaveRequest.getToDate()) == 0) && toDate.compareTo(existingLeaveRequest.getToDate()) >= 0) {
                        if (Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayEnd()) && Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayStart())) {
                            endCount++;
                            alreayApplied = false;
                        } else {
                            alreayApplied = true;
                        }
                    }
                    // A one-day new request on either edge day of an existing request is allowed
                    // when its half-day start meets the existing request's half-day start or
                    // half-day end. Each such match adds to startCount.
                    if (fromDate.compareTo(toDate) == 0 && (toDate.compareTo(existingLeaveRequest.getFromDate()) == 0 || toDate.compareTo(existingLeaveRequest.getToDate()) == 0)) {
                        if (Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayStart()) && Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayStart())) {
                            startCount++;
                            alreayApplied = false;
                        }
                        if (Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayEnd()) && Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayStart())) {
                            startCount++;
                            alreayApplied = false;
                        }
                    }
                    // When both requests are the same single day, the same half chosen twice,
                    // start with start or end with end, is a conflict.
                    if (fromDate.compareTo(toDate) == 0 && ((fromDate.compareTo(existingLeaveRequest.getFromDate()) == 0) && toDate.compareTo(existingLeaveRequest.getToDate()) == 0)) {
                        if (Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayStart()) && Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayStart())) {
                            startCount++;
                            alreayApplied = true;
                        }
                        if (Boolean.TRUE.equals(existingLeaveRequest.getIsHalfDayEnd()) && Boolean.TRUE.equals(hrEmpLeaveRequest.getIsHalfDayEnd())) {
                            startCount++;
                            alreayApplied = true;
                        }
                    }

                    // The counters live outside the loop and add up over all existing requests. So
                    // two or more edge matches, for example one day already shared by two half-day
                    // requests, count as a conflict.
                    if ((startCount >= 2) || (endCount >= 2)) {
                        alreayApplied = true;
                    }
                }
                // The loop stops at the first conflict. Because of this break, every iteration
                // starts with the flag false.
                if ((alreayApplied)) {
                    break;
                }
            }
        }
        return alreayApplied;
    }

    /**
     * Parses a yyyy-MM-dd string into a Date at midnight in the default time zone. Blank input
     * gives null, and an unparseable string is logged and also gives null. Callers pair it with
     * DateUtil.formatDate to compare dates day by day.
     */
    public static Date stringToDateConvertion(String dateText) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        String inputDateFormat = dateText;
        Date outputDateFormat = null;
        if (StringUtils.isNotBlank(inputDateFormat)) {
            try {
                outputDateFormat = formatter.parse(inputDateFormat);
            } catch (ParseException e) {
                feesAndToolEventLogger.error("Exception : {} ",
                        e);
            }
        }
        return outputDateFormat;

    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSHREmpLeaveBalance> findLeaveBalanceByUserId(Long userId, Long academyLocationId) {
        // Eligibility rows give the credited total for each leave type. If the service returns
        // null, the result is an empty list.
        List<HrEmployeeLeaveDetailsModel> empEligibiltyDetails = hrEmployeeEligibleLeaveService.findByCriteria(userId, academyLocationId);
        if (empEligibiltyDetails != null) {
            // Every request of this user at this academy location, of any status. They are grouped
            // by leave type below.
            List<HREmpLeaveRequest> empLeaveRequests = hrEmpLeaveRequestDAO.findHrLeaveRequestByEmpId(userId, academyLocationId);
            List<WSHREmpLeaveBalance> leaveBalList = new ArrayList<WSHREmpLeaveBalance>();
            // The key is "leaveTypeId-leaveCode". The eligibility rows build the same key, so the
            // aggregates can be matched to them later.
            Map<String, WSHREmpLeaveBalance> consolidatehrEmpLeaveRequest = new HashMap<String, WSHREmpLeaveBalance>();
            // Approved leave days on which attendance still shows the employee present, per
            // leave-type key. They are added back to the balance.
            Map<String, Double> leaveTypeAndPresentCount = new HashMap<String, Double>();
            //consolidating leave requests by leave type
            for (HREmpLeaveRequest hrEmpLeaveRequest : empLeaveRequests) {
                String key = hrEmpLeaveRequest.getHrLeaveType().getId() + "-" + hrEmpLeaveRequest.getHrLeaveType().getLeaveCode();
                // The first request of a leave type creates the entry in the else branch. Later
                // requests of that type add to its applied total and to the total for their
                // status.
                if (consolidatehrEmpLeaveRequest.containsKey(key)) {
                    WSHREmpLeaveBalance wshrEmpLeaveBalance = consolidatehrEmpLeaveRequest.get(key);
                    Double days1 = wshrEmpLeaveBalance.getApplied();
                    Double totalApproveDays = wshrEmpLeaveBalance.getApproved();
                    Double totalRejectDays = wshrEmpLeaveBalance.getRejectDays();
                    Double totalWithdrawDays = wshrEmpLeaveBalance.getWithdrawDays();
                    wshrEmpLeaveBalance.setApplied(days1 + hrEmpLeaveRequest.getTotalDays());
                    // APPROVED and PARTIALLY CANCELLED both count as approved. Only these requests
                    // are checked against attendance for days worked.
                    if (hrEmpLeaveRequest.getStatus().getCodeName().equals(APPROVED) ||
                            hrEmpLeaveRequest.getStatus().getCodeName().equals(PARTIALLY_CANCELLED)) {
                        if (totalApproveDays != null) {
                            wshrEmpLeaveBalance.setApproved(totalApproveDays + hrEmpLeaveRequest.getTotalDays());
                        } else {
                            wshrEmpLeaveBalance.setApproved(hrEmpLeaveRequest.getTotalDays());
                        }
                        // A present day counts 1. It counts 0.5 instead when it is the request's
                        // half-day start or half-day end, and a "Half Day" status also counts 0.5.
                        // Example: an approved 3-day leave with present on day 2 and half day on
                        // day 3 returns 1.5.
                        List<EmployeeDailyAttendance> employeeDailyAttendanceList = employeeAttendanceDAO.findAllPresentEmployeeAttendance(hrEmpLeaveRequest.getRequestUser().getId(),
                                hrEmpLeaveRequest.getFromDate(),
                                hrEmpLeaveRequest.getToDate());
                        Double totalPresent = leaveTypeAndPresentCount.get(key);
                        if(totalPresent == null) {
                            totalPresent = 0.0;
                        }
                        for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {
                            if (employeeDailyAttendance.getStatus().equalsIgnoreCase(PRESENT)) {
                                // compareTo matches exact instants here, so a half-day edge only
                                // matches when the attendance date and the request date carry the
                                // same time.
                                if (hrEmpLeaveRequest.getIsHalfDayStart() && hrEmpLeaveRequest.getFromDate().compareTo(employeeDailyAttendance.getAttendanceDate()) == 0) {
                                    totalPresent = totalPresent + 0.5;
                                } else if (hrEmpLeaveRequest.getIsHalfDayEnd() && hrEmpLeaveRequest.getToDate().compareTo(employeeDailyAttendance.getAttendanceDate()) == 0) {
                                    totalPresent = totalPresent + 0.5;
                                } else {
                                    totalPresent = totalPresent + 1;
                                }
                            } else if (employeeDailyAttendance.getStatus().equalsIgnoreCase(HALF_DAY)) {
                                totalPresent = totalPresent + 0.5;
                            }
                        }
                        leaveTypeAndPresentCount.put(key, totalPresent);
                    } else if (hrEmpLeaveRequest.getStatus().getCodeName().equals(REJECTED)) {
                        if (totalRejectDays != null) {
                            wshrEmpLeaveBalance.setRejectDays(totalRejectDays + hrEmpLeaveRequest.getTotalDays());
                        } else {
                            wshrEmpLeaveBalance.setRejectDays(hrEmpLeaveRequest.getTotalDays());
                        }
                    } else if (hrEmpLeaveRequest.getStatus().getCodeName().equals(WITHDRAWN)) {
                        if (totalWithdrawDays != null) {
                            wshrEmpLeaveBalance.setWithdrawDays(totalWithdrawDays + hrEmpLeaveRequest.getTotalDays());
                        } else {
                            wshrEmpLeaveBalance.setWithdrawDays(hrEmpLeaveRequest.getTotalDays());
                        }
                    }
                } else {
                    // The first request seen for a leave type creates the entry. The status fields
                    // set here come from that request only.
                    WSHREmpLeaveBalance wshrEmpLeaveBalance = new WSHREmpLeaveBalance();
                    WSNameValue hrLeaveTypeIDCode = new WSNameValue();
                    wshrEmpLeaveBalance.setHrLeaveReqId(hrEmpLeaveRequest.getId());
                    wshrEmpLeaveBalance.setApplied(hrEmpLeaveRequest.getTotalDays());
                    // This second call replaces the value set two lines earlier, so hrLeaveReqId
                    // ends up holding the requester's id.
                    wshrEmpLeaveBalance.setHrLeaveReqId(hrEmpLeaveRequest.getRequestUser().getId());
                    wshrEmpLeaveBalance.setStatus(hrEmpLeaveRequest.getStatus().getCodeName());
                    hrLeaveTypeIDCode.setId(hrEmpLeaveRequest.getHrLeaveType().getId());
                    hrLeaveTypeIDCode.setValue(hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
                    wshrEmpLeaveBalance.setHrLeaveTypeIDCode(hrLeaveTypeIDCode);
                    if (hrEmpLeaveRequest.getStatus().getCodeName().equals(APPROVED) ||
                            hrEmpLeaveRequest.getStatus().getCodeName().equals(PARTIALLY_CANCELLED)) {
                        wshrEmpLeaveBalance.setApproved(hrEmpLeaveRequest.getTotalDays());
                        List<EmployeeDailyAttendance> employeeDailyAttendanceList = employeeAttendanceDAO.findAllPresentEmployeeAttendance(hrEmpLeaveRequest.getRequestUser().getId(),
                                hrEmpLeaveRequest.getFromDate(),
                                hrEmpLeaveRequest.getToDate());
                        Double totalPresent = leaveTypeAndPresentCount.get(key);
                        if(totalPresent == null) {
                            totalPresent = 0.0;
                        }
                        for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {
                            if (employeeDailyAttendance.getStatus().equalsIgnoreCase(PRESENT)) {
                                if (hrEmpLeaveRequest.getIsHalfDayStart() && hrEmpLeaveRequest.getFromDate().compareTo(employeeDailyAttendance.getAttendanceDate()) == 0) {
                                    totalPresent = totalPresent + 0.5;
                                } else if (hrEmpLeaveRequest.getIsHalfDayEnd() && hrEmpLeaveRequest.getToDate().compareTo(employeeDailyAttendance.getAttendanceDate()) == 0) {
                                    totalPresent = totalPresent + 0.5;
                                } else {
                                    totalPresent = totalPresent + 1;
                                }
                            } else if (employeeDailyAttendance.getStatus().equalsIgnoreCase(HALF_DAY)) {
                                totalPresent = totalPresent + 0.5;
                            }
                        }
                        leaveTypeAndPresentCount.put(key, totalPresent);
                    } else if (hrEmpLeaveRequest.getStatus().getCodeName().equals(REJECTED)) {
                        wshrEmpLeaveBalance.setRejectDays(hrEmpLeaveRequest.getTotalDays());
                    } else if (hrEmpLeaveRequest.getStatus().getCodeName().equals(WITHDRAWN)) {
                        wshrEmpLeaveBalance.setWithdrawDays(hrEmpLeaveRequest.getTotalDays());
                    }
                    consolidatehrEmpLeaveRequest.put(key, wshrEmpLeaveBalance);
                }
            }

            //Mapping leave type id with the calculated balance
            for (HrEmployeeLeaveDetailsModel empEligibiltyDetail : empEligibiltyDetails) {
                String leaveDetailModelKey = empEligibiltyDetail.getLeaveTypeId() + "-" + empEligibiltyDetail.getLeaveTypeCode();
                WSHREmpLeaveBalance empLeaveBalance = new WSHREmpLeaveBalance();
                WSNameValue hrLeaveTypeIDCode = new WSNameValue();
                empLeaveBalance.setEntitled(empEligibiltyDetail.getTotalCredit());
                empLeaveBalance.setBalance(empEligibiltyDetail.getTotalCredit());
                hrLeaveTypeIDCode.setId(empEligibiltyDetail.getLeaveTypeId());
                hrLeaveTypeIDCode.setValue(empEligibiltyDetail.getLeaveTypeName());
                empLeaveBalance.setHrLeaveTypeIDCode(hrLeaveTypeIDCode);
                leaveBalList.add(empLeaveBalance);
                if(consolidatehrEmpLeaveRequest.containsKey(leaveDetailModelKey)){
                    WSHREmpLeaveBalance empLeaveBalanceFromMap = consolidatehrEmpLeaveRequest.get(leaveDetailModelKey);
                    empLeaveBalance.setApplied(empLeaveBalanceFromMap.getApplied());
                    empLeaveBalance.setApproved(empLeaveBalanceFromMap.getApproved());
                    // Balance = credit − (applied − (rejected + withdrawn)), so pending and
                    // approved days use up credit. Present days are then added back. Example:
                    // credit 12, applied 5, rejected 1, withdrawn 1 gives 12 − 3 = 9, or 9.5 with
                    // 0.5 present.
                    Double totalLeaveBal = empEligibiltyDetail.getTotalCredit() - ((empLeaveBalanceFromMap.getApplied() != null ? empLeaveBalanceFromMap.getApplied() : 0) - ((empLeaveBalanceFromMap.getRejectDays() != null ? empLeaveBalanceFromMap.getRejectDays() : 0) + (empLeaveBalanceFromMap.getWithdrawDays() != null ? empLeaveBalanceFromMap.getWithdrawDays() : 0)));
                    Double totalPresent = leaveTypeAndPresentCount.get(leaveDetailModelKey);
                    if (totalPresent != null) {
                        empLeaveBalance.setBalance(totalLeaveBal + totalPresent);
                    } else {
                        empLeaveBalance.setBalance(totalLeaveBal);
                    }
                }
            }
            // Set the availed leave count for each leave type
            List<EmployeeDailyAttendanceModel> leaveAvailedEmployees = countAvailedLeaveForEmployee(academyLocationId, userId);
            for(EmployeeDailyAttendanceModel employeeDailyAttendanceModel : leaveAvailedEmployees) {
                for(WSHREmpLeaveBalance leaveBalance : leaveBalList) {
                    Double leaveCount = employeeDailyAttendanceModel.getAvailedLeave();
                    Double balanceCount =  leaveBalance.getEntitled();
                    // An availed group is matched to a balance row by comparing its status text
                    // with the leave type name, ignoring case. If several groups match one row,
                    // the last one wins.
                    if(employeeDailyAttendanceModel.getAvailedStatus().equalsIgnoreCase(leaveBalance.getHrLeaveTypeIDCode().getValue())){
                        leaveBalance.setAvailed(leaveCount);
                    }
                }
            }
            return leaveBalList;
        }

        return new ArrayList<>();
    }

    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HREmpLeaveRequest> findHrLeaveRequestByEmpId(Long requesterId, Long AcademyLocId) {

        return hrEmpLeaveRequestDAO.findHrLeaveRequestByEmpId(requesterId, AcademyLocId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSHREmpLeaveReport> findAllLeaveRequestByALs(List<Long> academyLocationIdses, Long empId, Date fromDate, Date toDate, String status, Long leaveTyeId, Long departmentId, Long designationId) throws IllegalAccessException, InvocationTargetException {
        // The DAO can return the same request more than once. tempMap keeps only the first copy of
        // each id.
        List<HREmpLeaveRequest> leaveRequestList = hrEmpLeaveRequestDAO.findAllLeaveRequestByALs( academyLocationIdses,  empId,  fromDate,
                toDate,  status,  leaveTyeId,  departmentId,  designationId);
        if (leaveRequestList != null && !leaveRequestList.isEmpty()) {
            Map<Long, Long> tempMap = new HashMap<Long, Long>();
            List<WSHREmpLeaveReport> retVal = new ArrayList<WSHREmpLeaveReport>();
            for (HREmpLeaveRequest hrEmpLeaveRequest : leaveRequestList) {
                if (tempMap.containsKey(hrEmpLeaveRequest.getId()))
                    continue;
                tempMap.put(hrEmpLeaveRequest.getId(), hrEmpLeaveRequest.getId());
                WSHREmpLeaveReport wshrEmpLeaveReport = new WSHREmpLeaveReport();
                // When claimDate is null, the shared BeanUtilsBean converters are registered again
                // so that failed conversions do not throw and null values convert to null. This
                // changes the process-wide converter setup for every later copyProperties call.
                if(hrEmpLeaveRequest.getClaimDate() == null) {
                    BeanUtilsBean.getInstance().getConvertUtils().register(false, false, 0);
                }
                // copyProperties copies same-named readable properties from the request onto the
                // report. In BeanUtils the destination comes first in the argument order.
                BeanUtils.copyProperties(wshrEmpLeaveReport, hrEmpLeaveRequest);
                wshrEmpLeaveReport.setRequesterId(hrEmpLeaveRequest.getRequestUser().getId());
                wshrEmpLeaveReport.setHrLeaveReqId(hrEmpLeaveRequest.getId());
                wshrEmpLeaveReport.setUpdatedBy(hrEmpLeaveRequest.getLastUpdatedBy().getPrintName());
                // workHandedOver takes the request's own alternateEmpNames value. The
                // alternateEmpNames field below is rebuilt from the handover users instead.
                wshrEmpLeaveReport.setWorkHandedOver(hrEmpLeaveRequest.getAlternateEmpNames());
                wshrEmpLeaveReport.setTotalDays(hrEmpLeaveRequest.getTotalDays());
                wshrEmpLeaveReport.setUpdatedOn(hrEmpLeaveRequest.getLastUpdate());
                wshrEmpLeaveReport.setAcademyLocation(hrEmpLeaveRequest.getAcademyLocation().getAcademyLocationName());
                wshrEmpLeaveReport
                        .setHrLeaveTypeIDCode(new WSNameValue(hrEmpLeaveRequest.getHrLeaveType().getId(), hrEmpLeaveRequest.getHrLeaveType().getLeaveType()));
                if (hrEmpLeaveRequest.getHrEmpLeaveRequestHandoverUser() != null &&  !hrEmpLeaveRequest.getHrEmpLeaveRequestHandoverUser().isEmpty()) {
                    String alternateEmpNames = "";
                    // Names are joined with commas in handover order. Unlike the listing methods,
                    // repeated names are kept here.
                    for (HREmpLeaveRequestHandoverUser hrEmpLeaveRequestHandoverUser : hrEmpLeaveRequest.getHrEmpLeaveRequestHandoverUser()) {
                        if (alternateEmpNames.isEmpty()) {
                            alternateEmpNames = hrEmpLeaveRequestHandoverUser.getUser().getPrintName();
                        } else {
                            alternateEmpNames = alternateEmpNames + "," + hrEmpLeaveRequestHandoverUser.getUser().getPrintName();
                        }
                    }
                    wshrEmpLeaveReport.setAlternateEmpNames(alternateEmpNames);
                }

                // Approval rows are loaded per request. Levels 1 to 4 fill fixed approver columns,
                // and any higher level is not shown in the report.
                List<HREmpLeaveRequestDetails> requestDetails = hrEmpLeaveRequestDetailsDAO.gridData(hrEmpLeaveRequest.getId());
                //setting leave request details data level
                if (requestDetails != null) {
                    for (HREmpLeaveRequestDetails hrEmpLeaveRequestDetails : requestDetails) {
                        if (hrEmpLeaveRequestDetails.getApproverLevelId() == 1) {
                            WSNameValue reqApprover1 = new WSNameValue(hrEmpLeaveRequestDetails.getApprover().getId(), hrEmpLeaveRequestDetails.getApprover().getPrintName());
                            wshrEmpLeaveReport.setReqApprover1(reqApprover1);
                            wshrEmpLeaveReport.setApprover1Action(hrEmpLeaveRequestDetails.getStatus());
                            wshrEmpLeaveReport.setApprover1Remark(hrEmpLeaveRequestDetails.getComment());
                            wshrEmpLeaveReport.setApprover1ActionDate(hrEmpLeaveRequestDetails.getActionDate());
                        } else if (hrEmpLeaveRequestDetails.getApproverLevelId() == 2) {
                            WSNameValue reqApprover2 = new WSNameValue(hrEmpLeaveRequestDetails.getApprover().getId(), hrEmpLeaveRequestDetails.getApprover().getPrintName());
                            wshrEmpLeaveReport.setReqApprover2(reqApprover2);
                            wshrEmpLeaveReport.setApprover2Action(hrEmpLeaveRequestDetails.getStatus());
                            wshrEmpLeaveReport.setApprover2Remark(hrEmpLeaveRequestDetails.getComment());
                            wshrEmpLeaveReport.setApprover2ActionDate(hrEmpLeaveRequestDetails.getActionDate());
                        } else if (hrEmpLeaveRequestDetails.getApproverLevelId() == 3) {
                            WSNameValue reqApprover3 = new WSNameValue(hrEmpLeaveRequestDetails.getApprover().getId(), hrEmpLeaveRequestDetails.getApprover().getPrintName());
                            wshrEmpLeaveReport.setReqApprover3(reqApprover3);
                            wshrEmpLeaveReport.setApprover3Action(hrEmpLeaveRequestDetails.getStatus());
                            wshrEmpLeaveReport.setApprover3Remark(hrEmpLeaveRequestDetails.getComment());
                            wshrEmpLeaveReport.setApprover3ActionDate(hrEmpLeaveRequestDetails.getActionDate());
                        } else if (hrEmpLeaveRequestDetails.getApproverLevelId() == 4) {
                            WSNameValue reqApprover4 = new WSNameValue(hrEmpLeaveRequestDetails.getApprover().getId(), hrEmpLeaveRequestDetails.getApprover().getPrintName());
                            wshrEmpLeaveReport.setReqApprover4(reqApprover4);
                            wshrEmpLeaveReport.setApprover4Action(hrEmpLeaveRequestDetails.getStatus());
                            wshrEmpLeaveReport.setApprover4Remark(hrEmpLeaveRequestDetails.getComment());
                            wshrEmpLeaveReport.setApprover4ActionDate(hrEmpLeaveRequestDetails.getActionDate());
                        }
                    }
                }
                retVal.add(wshrEmpLeaveReport);
            }
            return retVal;
        }
        return new ArrayList<WSHREmpLeaveReport>();

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<HREmpLeaveRequest> findPendingSLADaysForLeaveRequest() {
        // The DAO picks the requests to sweep. For each, every PENDING approval row that is past
        // its SLA is sent to the details service as ESCALATED.
        List<HREmpLeaveRequest> empLeaveRequests = hrEmpLeaveRequestDAO.findPendingSLADaysForLeaveRequest();
        List<HREmpLeaveRequestDetails> escaletedDetailList = new ArrayList<HREmpLeaveRequestDetails>();
        String status = null;
        String comment = "Your leave request has been escalated";
        Date currentDate = new Date();
        for(HREmpLeaveRequest leaveRequest : empLeaveRequests) {
            // The approver type and SLA are read from whichever row the set yields first, and that
            // value is used for every level of the request.
            List<HREmpLeaveRequestDetails> details = new ArrayList<HREmpLeaveRequestDetails>(leaveRequest.getHrEmpLeaveRequestDetails());
            status = details.get(0).getApproverType();
            HREmpLeaveRequestDetails leaveRequestDetails = details.get(0);
            Long sla = leaveRequestDetails.getSlaDays();
            WSHREmpLeaveRequestDetails wsHrEmpLeaveRequestDetail = null;
            if(status.equalsIgnoreCase(SEQUENTIAL)) {
                for(HREmpLeaveRequestDetails detail : details) {
                    if(detail.getStatus().equals(HRLeaveRequestStatusEnum.PENDING)) {
                        // Whole days since this level received the request.
                        Long escaletedday = dayDifference(currentDate, detail.getRequestReceivedDate());
                        // The sequential threshold stacks by level, matching the deadlines set in
                        // create. Example: with an SLA of 2, level 3 escalates after more than 6
                        // days.
                        if(escaletedday > sla * detail.getApproverLevelId()) {
                            wsHrEmpLeaveRequestDetail = new WSHREmpLeaveRequestDetails();
                            wsHrEmpLeaveRequestDetail.setApproverLevelId(detail.getApproverLevelId());
                            wsHrEmpLeaveRequestDetail.setApproverType("SEQUENTIAL");
                            wsHrEmpLeaveRequestDetail.setId(detail.getId());
                            wsHrEmpLeaveRequestDetail.setStatus(HRLeaveRequestStatusEnum.ESCALATED);
                            wsHrEmpLeaveRequestDetail.setComment(comment);
                            WSNameValue wsReqApprover = new WSNameValue();
                            wsReqApprover.setCode(detail.getApprover().getCode());
                            wsReqApprover.setId(detail.getApprover().getId());
                            wsReqApprover.setValue(detail.getApprover().getPrintName());
                            wsHrEmpLeaveRequestDetail.setReqApprover(wsReqApprover);
                            wsHrEmpLeaveRequestDetail.setRequestReceivedDate(detail.getRequestReceivedDate());
                            // For the row whose level number equals the number of rows, the
                            // payload also carries parent status APPROVED.
                            if(detail.getApproverLevelId() == details.size()) {
                                wsHrEmpLeaveRequestDetail.setParentStatus("APPROVED");
                            }
                            hrEmpLeaveRequestDetailsService.updateEscalatedRequest(wsHrEmpLeaveRequestDetail);
                        }
                    }
                }
            }else if(status.equalsIgnoreCase(PARALLEL)) {
                for(HREmpLeaveRequestDetails detail : details) {
                    if(detail.getStatus().equals(HRLeaveRequestStatusEnum.PENDING)) {
                        Long escaletedday = dayDifference(currentDate, detail.getRequestReceivedDate());
                        // The parallel threshold is the plain SLA, the same for every level.
                        if(escaletedday > sla) {
                            wsHrEmpLeaveRequestDetail = new WSHREmpLeaveRequestDetails();
                            wsHrEmpLeaveRequestDetail.setApproverLevelId(detail.getApproverLevelId());
                            wsHrEmpLeaveRequestDetail.setApproverType("PARALLEL");
                            wsHrEmpLeaveRequestDetail.setId(detail.getId());
                            wsHrEmpLeaveRequestDetail.setStatus(HRLeaveRequestStatusEnum.ESCALATED);
                            wsHrEmpLeaveRequestDetail.setComment(comment);
                            WSNameValue wsReqApprover = new WSNameValue();
                            wsReqApprover.setCode(detail.getApprover().getCode());
                            wsReqApprover.setId(detail.getApprover().getId());
                            wsReqApprover.setValue(detail.getApprover().getPrintName());
                            wsHrEmpLeaveRequestDetail.setReqApprover(wsReqApprover);
                            wsHrEmpLeaveRequestDetail.setRequestReceivedDate(detail.getRequestReceivedDate());
                            if(detail.getApproverLevelId() == details.size()) {
                                wsHrEmpLeaveRequestDetail.setParentStatus("APPROVED");
                            }
                            hrEmpLeaveRequestDetailsService.updateEscalatedRequest(wsHrEmpLeaveRequestDetail);
                        }
                    }
                }
            }
        }

        for(HREmpLeaveRequestDetails escaletedDetail : escaletedDetailList) {
            hrEmpLeaveRequestDetailsService.hrLeaveReuestEscaletedToRequesterEvent(escaletedDetail);
            hrEmpLeaveRequestDetailsService.hrLeaveReuestEscaletedToApproverEvent(escaletedDetail);
        }

        // After the sweep, the attendance service's setAppliedStatus runs inside the same
        // transaction.
        employeeAttendanceService.setAppliedStatus();

        return empLeaveRequests;
    }

    /**
     * Whole days between two instants, truncated by integer division after adding a term derived
     * from the first date's time-zone offset. Example: a 36-hour gap gives 1.
     */
    private Long dayDifference(Date date, Date receivedDate) {
        long diff = date.getTime() - receivedDate.getTime();
        diff += (long) (date.getTimezoneOffset() * 60);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return diffDays;
    }

    /**
     * Consolidates the availed leave days per employee and leave type, taking the leave type from the
     * last part of the attendance remarks. Half-day statuses count as 0.5 days.
     * @param academyLocationId
     * @param userId
     * @return consolidated availed leave models
     */
    private List<EmployeeDailyAttendanceModel> countAvailedLeaveForEmployee(Long academyLocationId, Long userId) {
        // Both date limits are null, so every availed-leave row for the location and user comes
        // back.
        List<EmployeeDailyAttendanceModel> leaveAvailedEmployees = employeeAttendanceService.findAllLeaveAvailedEmployees(academyLocationId, userId, null, null);
        Map<String, EmployeeDailyAttendanceModel> consolidateleaveAvailedMap = new HashMap<String, EmployeeDailyAttendanceModel>();
        List<EmployeeDailyAttendanceModel> attendanceModels = new ArrayList<>();
        for(EmployeeDailyAttendanceModel leaveAvailedEmployee : leaveAvailedEmployees){
            // Rows without remarks are skipped, because the leave type is read from the remarks.
            if(leaveAvailedEmployee.getRemarks() != null) {
                // The leave type is the last dash-separated part of the remarks. The key joins the
                // employee code with that untrimmed part, while the stored availedStatus is
                // trimmed.
                String[] availedStatus = leaveAvailedEmployee.getRemarks().split("-");
                String status = availedStatus[availedStatus.length-1];
                String key =leaveAvailedEmployee.getEmpCode()+"-"+status ;
                Double countAvailedDays = 0.0;
                if(consolidateleaveAvailedMap.containsKey(key)){
                    EmployeeDailyAttendanceModel attendancemodel = consolidateleaveAvailedMap.get(key);
                    Double availedLeave = attendancemodel.getAvailedLeave();
                    // The three half-day statuses add 0.5 and any other status adds 1. Example:
                    // two full days and one half day under one key give 2.5.
                    if(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(leaveAvailedEmployee.getStatus()) ||
                            EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(leaveAvailedEmployee.getStatus()) ||
                            EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(leaveAvailedEmployee.getStatus())){
                        attendancemodel.setAvailedLeave(availedLeave+0.5);
                    }else {
                        attendancemodel.setAvailedLeave(availedLeave+1);
                    }
                }else {
                    if(EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(leaveAvailedEmployee.getStatus()) ||
                            EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(leaveAvailedEmployee.getStatus()) ||
                            EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(leaveAvailedEmployee.getStatus())){
                        // The first row for a key becomes the running total itself. It is changed
                        // in place and returned in the result.
                        leaveAvailedEmployee.setAvailedLeave(countAvailedDays+0.5);
                    }else {
                        leaveAvailedEmployee.setAvailedLeave(countAvailedDays+1);
                    }
                    leaveAvailedEmployee.setAvailedStatus(status.trim());
                    consolidateleaveAvailedMap.put(key, leaveAvailedEmployee);
                }
            }
        }
        // The result follows HashMap order, which is not defined.
        for (Map.Entry<String, EmployeeDailyAttendanceModel> mapData : consolidateleaveAvailedMap.entrySet()) {
            EmployeeDailyAttendanceModel attendanceModel = mapData.getValue();
            attendanceModels.add(attendanceModel);
        }
        return attendanceModels;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHREmpLeaveCount findToTalLeaveCountByLeaveTypeIdAnduserId(Long userId, Long leaveTypeId){
        // The DAO gives a raw map. Its "totalDays" entry is read as a Double, and a missing map or
        // value becomes 0.
        Map map= hrEmpLeaveRequestDAO.findToTalLeaveCountByLeaveTypeIdAnduserId(userId, leaveTypeId);
        WSHREmpLeaveCount leaveCount= new WSHREmpLeaveCount();
        if(map!=null)
        {    Double TotalDaysCount = (Double) map.get("totalDays");
            if(TotalDaysCount!=null){
                leaveCount.setTotalDays(TotalDaysCount);
            }else {
                leaveCount.setTotalDays(0.00);
            }
            return leaveCount;
        }
        leaveCount.setTotalDays(0.00);
        return leaveCount;
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHREmpLeaveCount findToTalEligibleLeaveCountByLeaveTypeIdAnduserId(Long userId, Long leaveTypeId){

        // The first current credit setting gives the credited amount. If there is no setting,
        // get(0) throws.
        List<HREmpLeaveCreditSetting> empLeaveCreditSettings =hrEmpLeaveCreditSettingDAO.
                findCurrentLeaveCreditSettingByUserIds(userId,leaveTypeId);
        WSHREmpLeaveCount eligibleLeaveCount= new WSHREmpLeaveCount();
        eligibleLeaveCount.setTotalDays(empLeaveCreditSettings.get(0).getLeaveCredited());
        return eligibleLeaveCount;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHREmpLeaveCount findToTalRejectAndWithdrawLeaveCount(Long userId, Long leaveTypeId){
        // Unlike the total-count method, a null "totalDays" in the returned map is passed through
        // as null. Only a missing map gives 0.
        Map map= hrEmpLeaveRequestDAO.findToTalEligibleLeaveCountByLeaveTypeIdAnduserId(userId, leaveTypeId);
        WSHREmpLeaveCount rejectWithdrawLeaveCount= new WSHREmpLeaveCount();
        if(map!=null)
        {    Double TotalDaysCount = (Double) map.get("totalDays");
            rejectWithdrawLeaveCount.setTotalDays(TotalDaysCount);
            return rejectWithdrawLeaveCount;
        }
        rejectWithdrawLeaveCount.setTotalDays(0.00);
        return rejectWithdrawLeaveCount;
    }



    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHREmpLeaveCount findToTalPendingAndApprovedLeaveCount(Long userId, Long leaveTypeId){
        // The first current credit setting decides the credit period. If there is no setting,
        // get(0) throws.
        List<HREmpLeaveCreditSetting> hrEmpLeaveCreditSettings=  hrEmpLeaveCreditSettingDAO.
                findCurrentLeaveCreditSettingByUserIds(userId,leaveTypeId);
        HREmpLeaveCreditSetting hrEmpLeaveCreditSetting=hrEmpLeaveCreditSettings.get(0);
        HRLeavePeriodEnum hrLeavePeriodEnum= hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getLeaveCreditPeriod();
        WSHREmpLeaveCount pendingApprovedLeaveCount= new WSHREmpLeaveCount();
        List<HREmpLeaveRequest> hrEmpLeaveRequests = null;
        Calendar nextCreditOnCalendar = Calendar.getInstance();
        Date nextCreditOn =hrEmpLeaveCreditSetting.getNextCreditOn();
        Date PeriodStartDate =null;
        Double days=0.0;
        // Without a period enum, every pending and approved request is counted. MONTHLY, QUARTERLY
        // and HALF_YEARLY count from a start derived from nextCreditOn. Other periods use the
        // configured period start.
        if(hrLeavePeriodEnum != null){
            if (nextCreditOn != null && hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
                nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                // Example: monthly with nextCreditOn on 15 April gives a period start of 1 March
                // and a period end of 14 April.
                PeriodStartDate = setPrevActionOn(nextCreditOnCalendar, hrLeavePeriodEnum);
                // The requests from the period start on; the DAO query gets null as its end.
                hrEmpLeaveRequests=hrEmpLeaveRequestDAO.findHRToTalPendingAndApprovedLeaveByDate(userId, leaveTypeId, PeriodStartDate, null);
                Calendar periodEndDate = Calendar.getInstance();
                periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                periodEndDate.add(Calendar.DATE, -(1));
                Date PeriodENDDate = periodEndDate.getTime();
                // The day list runs from start to end, both included, and keeps the start's time
                // of day.
                List<Date> listDate = getDaysBetweenDates(PeriodStartDate,PeriodENDDate);
                // The requests the DAO finds for those days are merged in below.
                List<HREmpLeaveRequest> leaveRequestsInRange = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,userId,leaveTypeId);
                for (HREmpLeaveRequest leaveUpdate : leaveRequestsInRange) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(leaveUpdate.getRequestDate());
                    // List.contains uses Date.equals, so the request date has to match a listed
                    // instant exactly. A match that starts on or before the period end has its
                    // fromDate moved to its request date in memory and is added to the list.
                    if((listDate.contains(cal.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate()) >= 0)){
                        leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
                        hrEmpLeaveRequests.add(leaveUpdate);
                    }
                }
            }
            else if (nextCreditOn != null && hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
                nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                PeriodStartDate = setPrevActionOn(nextCreditOnCalendar, hrLeavePeriodEnum);
                hrEmpLeaveRequests=hrEmpLeaveRequestDAO.findHRToTalPendingAndApprovedLeaveByDate(userId, leaveTypeId, PeriodStartDate, null);
                Calendar periodEndDate = Calendar.getInstance();
                periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                periodEndDate.add(Calendar.DATE, -(1));
                Date PeriodENDDate = periodEndDate.getTime();
                List<Date> listDate = getDaysBetweenDates(PeriodStartDate,PeriodENDDate);
                List<HREmpLeaveRequest> leaveRequestsInRange = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,userId,leaveTypeId);
                for (HREmpLeaveRequest leaveUpdate : leaveRequestsInRange) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(leaveUpdate.getRequestDate());
                    if((listDate.contains(cal.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate()) >= 0)){
                        leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
                        hrEmpLeaveRequests.add(leaveUpdate);
                    }
                }
            }
            else if (nextCreditOn != null && hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
                nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                PeriodStartDate = setPrevActionOn(nextCreditOnCalendar, hrLeavePeriodEnum);
                hrEmpLeaveRequests=hrEmpLeaveRequestDAO.findHRToTalPendingAndApprovedLeaveByDate(userId, leaveTypeId, PeriodStartDate, null);
                Calendar periodEndDate = Calendar.getInstance();
                periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                periodEndDate.add(Calendar.DATE, -(1));
                Date PeriodENDDate = periodEndDate.getTime();
                List<Date> listDate = getDaysBetweenDates(PeriodStartDate,PeriodENDDate);
                List<HREmpLeaveRequest> leaveRequestsInRange = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,userId,leaveTypeId);
                for (HREmpLeaveRequest leaveUpdate : leaveRequestsInRange) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(leaveUpdate.getRequestDate());
                    if((listDate.contains(cal.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate()) >= 0)){
                        leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
                        hrEmpLeaveRequests.add(leaveUpdate);
                    }
                }
            }
            else{
                // Periods without their own start rule use the configured period start. The extra
                // merge runs only when nextCreditOn is set.
                hrEmpLeaveRequests=hrEmpLeaveRequestDAO.findHRToTalPendingAndApprovedLeaveByDate(userId, leaveTypeId, hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate(), null);
                if (nextCreditOn != null) {
                Calendar periodEndDate = Calendar.getInstance();
                periodEndDate.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                periodEndDate.add(Calendar.DATE, -(1));
                Date PeriodENDDate = periodEndDate.getTime();
                List<Date> listDate = getDaysBetweenDates(hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getPeriodStartDate(),PeriodENDDate);
                List<HREmpLeaveRequest> leaveRequestsInRange = hrEmpLeaveRequestDAO.findHrLeaveRequestByUserIdAndDates(listDate,userId,leaveTypeId);
                for (HREmpLeaveRequest leaveUpdate : leaveRequestsInRange) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(leaveUpdate.getRequestDate());
                    if((listDate.contains(cal.getTime()) && PeriodENDDate.compareTo(leaveUpdate.getFromDate()) >= 0)){
                        leaveUpdate.setFromDate(leaveUpdate.getRequestDate());
                        hrEmpLeaveRequests.add(leaveUpdate);
                    }
                }
                }
            }
        }
        else{
            hrEmpLeaveRequests=hrEmpLeaveRequestDAO.findHRToTalPendingAndApprovedLeaveByDate(userId, leaveTypeId, null, null);
        }
        Double totalDays =0.0;
        Double totalPresentDays=0.0;
        // Adds every request's total days, then subtracts its present attendance days with the
        // same weights as the balance method: 1 for present, 0.5 for a half-day edge or "Half
        // Day".
        for (HREmpLeaveRequest hrEmpLeaveRequest : hrEmpLeaveRequests) {
            totalDays = totalDays + hrEmpLeaveRequest.getTotalDays();

            List<EmployeeDailyAttendance> employeeDailyAttendanceList = employeeAttendanceDAO.findAllPresentEmployeeAttendance(userId,
                    hrEmpLeaveRequest.getFromDate(),
                    hrEmpLeaveRequest.getToDate());
            for (EmployeeDailyAttendance employeeDailyAttendance : employeeDailyAttendanceList) {
                if (employeeDailyAttendance.getStatus().equalsIgnoreCase(PRESENT)) {
                    if (hrEmpLeaveRequest.getIsHalfDayStart() && hrEmpLeaveRequest.getFromDate().compareTo(employeeDailyAttendance.getAttendanceDate()) == 0) {
                        totalPresentDays = totalPresentDays + 0.5;
                    } else if (hrEmpLeaveRequest.getIsHalfDayEnd() && hrEmpLeaveRequest.getToDate().compareTo(employeeDailyAttendance.getAttendanceDate()) == 0) {
                        totalPresentDays = totalPresentDays + 0.5;
                    } else {
                        totalPresentDays = totalPresentDays + 1;
                    }
                } else if (employeeDailyAttendance.getStatus().equalsIgnoreCase(HALF_DAY)) {
                    totalPresentDays = totalPresentDays + 0.5;
                }
            }
        }
        // days stays 0.0, so the result is total leave days minus present days.
        pendingApprovedLeaveCount.setTotalDays(totalDays-totalPresentDays-days);
        return pendingApprovedLeaveCount;
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSEmployeeLeaveDashletModel> findAllEmpLeaveRequestDashlet(EmployeeLeaveCriteria employeeLeaveCriteria) throws IllegalAccessException, InvocationTargetException{
        // The user's academy locations limit the dashlet query, together with the criteria's
        // location, faculty and dates.
        List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();        List<WSEmployeeLeaveDashletModel> retVal = new ArrayList<WSEmployeeLeaveDashletModel>();
        List<HREmpLeaveRequest> leaveRequestList = hrEmpLeaveRequestDAO.findAllEmpLeaveRequestDashlet(academyLocationIds,employeeLeaveCriteria.getAcademyLocationId(),
                employeeLeaveCriteria.getFacultyId(),employeeLeaveCriteria.getStartDate(),employeeLeaveCriteria.getEndDate());
        // One dashlet per academy location. The model's status field keeps the status of the first
        // request seen there.
        Map<Long, WSEmployeeLeaveDashletModel> map = new HashMap<Long, WSEmployeeLeaveDashletModel>();
        for (HREmpLeaveRequest hrEmpLeaveRequest : leaveRequestList)
        {
            Long key= hrEmpLeaveRequest.getAcademyLocation().getId();
            if(map.containsKey(key)){
                WSEmployeeLeaveDashletModel dashletModel = map.get(key);
                Long totalLeaveReq= dashletModel.getTotalLeaveRequestCount();
                Long totalApproved=dashletModel.getTotalApproved();
                Long totalRejected= dashletModel.getTotalRejected();
                Long totalPending= dashletModel.getTotalPending();
                Long totalWithdrawn=dashletModel.getWithdrawn();
                // The total counts every request, even one whose status falls into none of the
                // four buckets.
                dashletModel.setTotalLeaveRequestCount(totalLeaveReq+1);
                // APPROVED is matched on the code value, ignoring case, and PARTIALLY CANCELLED on
                // the code name. Both go into the approved count.
                if(hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("APPROVED") || hrEmpLeaveRequest.getStatus().getCodeName().equals(PARTIALLY_CANCELLED)){
                    // Counters stay null until their first request, then start at 1.
                    if(totalApproved == null){
                        dashletModel.setTotalApproved(1L);
                    }else {
                        dashletModel.setTotalApproved(totalApproved+1);
                    }
                }else if(hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("WITHDRAWN")){
                    if(totalWithdrawn == null){
                        dashletModel.setWithdrawn(1L);
                    }else {
                        dashletModel.setWithdrawn(totalWithdrawn+1);
                    }
                } else if (hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("REJECTED")) {
                    if(totalRejected == null){
                        dashletModel.setTotalRejected(1L);
                    }else {
                        dashletModel.setTotalRejected(totalRejected+1);
                    }
                }else if(hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("PENDING")){
                    if(totalPending == null){
                        dashletModel.setTotalPending(1L);
                    }else{
                        dashletModel.setTotalPending(totalPending+1);
                    }
                }
            }else {
                WSEmployeeLeaveDashletModel dashletModel= new WSEmployeeLeaveDashletModel();
                dashletModel.setAcademyDisplayCode(hrEmpLeaveRequest.getAcademyLocation().getDisplayName());
                dashletModel.setAcademyLocationId(hrEmpLeaveRequest.getAcademyLocation().getId());
                dashletModel.setTotalLeaveRequestCount(1L);
                dashletModel.setStatus(hrEmpLeaveRequest.getStatus().getCodeValue());
                if(hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("APPROVED") ||  hrEmpLeaveRequest.getStatus().getCodeName().equals(PARTIALLY_CANCELLED)){
                    dashletModel.setTotalApproved(1L);
                }else if(hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("WITHDRAWN")){
                    dashletModel.setWithdrawn(1L);
                }else if(hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("REJECTED")) {
                    dashletModel.setTotalRejected(1L);
                }else if(hrEmpLeaveRequest.getStatus().getCodeValue().equalsIgnoreCase("PENDING")){
                    dashletModel.setTotalPending(1L);
                }
                map.put(key, dashletModel);
            }
        }
        // The dashlets come out in HashMap order, which is not defined.
        for (Map.Entry<Long, WSEmployeeLeaveDashletModel> mapData : map.entrySet()) {
            WSEmployeeLeaveDashletModel dashletModelData = mapData.getValue();
            retVal.add(dashletModelData);
        }
        return retVal;
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSHREmpLeaveReportBalance> getHREmployeeLeaveBalanceReport(List<Long> academyLocationIds, Long staffId,Long departmentId,Long designationId,Boolean status){

        // The current leave credit settings, queried with true. Types whose credit type is
        // NOT_APPLICABLE are skipped.
        List<HRLeaveCreditSetting>  leaveCreditSettings=  hrLeaveCreditSettingDAO.getListOfCurrentLeaveCreditSetting(true);
        Map<Long,Date> ltIdAndPsDate= new HashMap<Long,Date>();
        for(HRLeaveCreditSetting leaveCreditSetting:leaveCreditSettings){
            if(leaveCreditSetting.getHrLeaveCreditType() != HRLeaveCreditTypeEnum.NOT_APPLICABLE)
            {
                List<HREmpLeaveCreditSetting> empLeaveSettings= hrEmpLeaveCreditSettingDAO.
                        findCurrentLeaveCreditSettingByUserIds(staffId,leaveCreditSetting.getHrLeaveType().getId());
                // For each leave type this records the start of the current credit period. The map
                // is keyed by leave type only, so the last employee setting read for a type
                // decides its date.
                for(HREmpLeaveCreditSetting hrEmpLeaveCreditSetting :empLeaveSettings)
                {
                    Calendar nextCreditOnCalendar = Calendar.getInstance();
                    Date nextCreditOn=hrEmpLeaveCreditSetting.getNextCreditOn();
                    Date PeriodStartDate=null;
                    HRLeavePeriodEnum CreditPeriod = hrEmpLeaveCreditSetting.getHrLeaveCreditSetting().getLeaveCreditPeriod();
                    // Example: quarterly with nextCreditOn on 10 July gives a period start of 1
                    // April.
                    if (nextCreditOn != null && CreditPeriod.getCodeName().equalsIgnoreCase("MONTHLY")) {
                        nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                        PeriodStartDate = setPrevActionOn(nextCreditOnCalendar, CreditPeriod);
                        ltIdAndPsDate.put(leaveCreditSetting.getHrLeaveType().getId(), PeriodStartDate);
                    }else if (nextCreditOn != null && CreditPeriod.getCodeName().equalsIgnoreCase("QUARTERLY")) {
                        nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                        PeriodStartDate = setPrevActionOn(nextCreditOnCalendar, CreditPeriod);
                        ltIdAndPsDate.put(leaveCreditSetting.getHrLeaveType().getId(), PeriodStartDate);
                    }
                    else if (nextCreditOn != null && CreditPeriod.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
                        nextCreditOnCalendar.setTime(hrEmpLeaveCreditSetting.getNextCreditOn());
                        PeriodStartDate = setPrevActionOn(nextCreditOnCalendar, CreditPeriod);
                        ltIdAndPsDate.put(leaveCreditSetting.getHrLeaveType().getId(), PeriodStartDate);
                    }else{
                        // Other periods, or a missing nextCreditOn, fall back to the setting's
                        // configured period start.
                        ltIdAndPsDate.put(leaveCreditSetting.getHrLeaveType().getId(), leaveCreditSetting.getPeriodStartDate());
                    }
                }
            }
        }
        List<WSHREmpLeaveReportBalance> leaveReportBalanceList= new ArrayList<WSHREmpLeaveReportBalance>();
        // With no leave types to report, the result is an empty list.
        if(!ltIdAndPsDate.isEmpty())
        {
            // The DAO gets the requests for the mapped leave types, keyed by their period start
            // dates.
            List<HREmpLeaveRequest> empLeaveRequests=hrEmpLeaveRequestDAO.getLeaveRequestByLeaveTypeIdsAndDate(ltIdAndPsDate);
            // Availed days, nested as leave type → employee → count.
            Map<Long,Map<Long,Double>> ltIdAndEmpIdAndLeaveAvailedCount=employeeAttendanceService.getMapOfLeaveAvailedEmployee(ltIdAndPsDate);
            Map<Long, Map<Long,WSHREmpLeaveBalance>> empIdLeaveTypeIdLeaveBalanceMap =new HashMap<Long, Map<Long,WSHREmpLeaveBalance>>();
            Map<Long,WSHREmpLeaveBalance> leaveTypeIdLeaveBalanceMap= null;
            WSHREmpLeaveBalance wshrEmpLeaveBalance =null;
            // Builds employee → leave type → running balance. prepareObject adds each request into
            // its balance.
            for(HREmpLeaveRequest empLeaveRequest:empLeaveRequests){
                wshrEmpLeaveBalance=null;
                if(empIdLeaveTypeIdLeaveBalanceMap.containsKey(empLeaveRequest.getRequestUser().getId()))
                {
                    if(empIdLeaveTypeIdLeaveBalanceMap.get(empLeaveRequest.getRequestUser().getId()).containsKey(empLeaveRequest.getHrLeaveType().getId()))
                    {
                        leaveTypeIdLeaveBalanceMap = empIdLeaveTypeIdLeaveBalanceMap.get(empLeaveRequest.getRequestUser().getId());
                        wshrEmpLeaveBalance = leaveTypeIdLeaveBalanceMap.get(empLeaveRequest.getHrLeaveType().getId());
                    }
                    else
                    {
                        leaveTypeIdLeaveBalanceMap = empIdLeaveTypeIdLeaveBalanceMap.get(empLeaveRequest.getRequestUser().getId());
                        wshrEmpLeaveBalance = new WSHREmpLeaveBalance();
                    }
                }else
                {
                    wshrEmpLeaveBalance = new WSHREmpLeaveBalance();
                    leaveTypeIdLeaveBalanceMap =new HashMap<Long,WSHREmpLeaveBalance>();
                }
                // Availed is set from the attendance map each time, not added, so it holds that
                // map's count for the pair.
                if(ltIdAndEmpIdAndLeaveAvailedCount.containsKey(empLeaveRequest.getHrLeaveType().getId()))
                {
                    if(ltIdAndEmpIdAndLeaveAvailedCount.get(empLeaveRequest.getHrLeaveType().getId()).containsKey(empLeaveRequest.getRequestUser().getId()))
                    {
                        wshrEmpLeaveBalance.setAvailed(ltIdAndEmpIdAndLeaveAvailedCount.get(empLeaveRequest.getHrLeaveType().getId()).get(empLeaveRequest.getRequestUser().getId()));
                    }
                }
                prepareObject(empLeaveRequest,ltIdAndPsDate,wshrEmpLeaveBalance);
                leaveTypeIdLeaveBalanceMap.put(empLeaveRequest.getHrLeaveType().getId(), wshrEmpLeaveBalance);
                empIdLeaveTypeIdLeaveBalanceMap.put(empLeaveRequest.getRequestUser().getId(), leaveTypeIdLeaveBalanceMap);
            }
            // Credit-balance rows for the filters. Each staff member gets one report row, and each
            // credit row adds one nested per-type balance.
            List<WSHREmpLeaveCreditBalance> empLeaveCreditSettings =
                    hrEmpLeaveCreditSettingDAO.findForEmployeeLeaveBalanceUpdate(
                            academyLocationIds,staffId,departmentId,designationId,null,null,null,
                            null,status);
            Map<Long,WSHREmpLeaveReportBalance> empIdAndLeaveReportBalance = new HashMap<Long,WSHREmpLeaveReportBalance>();

            WSHREmpLeaveReportBalance leaveReportBalance = null;
            WSHREmpLeaveBalance empLeaveBalance =null;
            List<WSHREmpLeaveBalance> empLeaveBalances=null;
            WSNameValue hrLeaveTypeIDCode = null;
            int serialNo=1;
            // The first row for a staff member creates the report row and gives it the next serial
            // number. Later rows add their balance to its entitlement.
            for(WSHREmpLeaveCreditBalance empLeaveCreditBalance:empLeaveCreditSettings){
                if(!empIdAndLeaveReportBalance.containsKey(empLeaveCreditBalance.getStaffId()))
                {
                    empLeaveBalances = new ArrayList<WSHREmpLeaveBalance>();
                    leaveReportBalance= new WSHREmpLeaveReportBalance();
                    empIdAndLeaveReportBalance.put(empLeaveCreditBalance.getStaffId(), leaveReportBalance);
                    leaveReportBalance.setEmployeeCode(empLeaveCreditBalance.getEmployeeCode());
                    leaveReportBalance.setEmployeeName(empLeaveCreditBalance.getEmployeeName());
                    leaveReportBalance.setDepartment(empLeaveCreditBalance.getDepartment());
                    leaveReportBalance.setDesignation(empLeaveCreditBalance.getDesignation());
                    // A staff member's entitlement is the sum of the balances on their credit
                    // rows.
                    leaveReportBalance.setEntitled(empLeaveCreditBalance.getBalance());
                    if(empIdLeaveTypeIdLeaveBalanceMap.containsKey(empLeaveCreditBalance.getStaffId()))
                    {
                        if(empIdLeaveTypeIdLeaveBalanceMap.get(empLeaveCreditBalance.getStaffId()).containsKey(empLeaveCreditBalance.getLeaveTypeId()))
                        {
                            empLeaveBalance =empIdLeaveTypeIdLeaveBalanceMap.get(empLeaveCreditBalance.getStaffId()).get(empLeaveCreditBalance.getLeaveTypeId());
                        }else{
                            empLeaveBalance= new WSHREmpLeaveBalance();
                        }
                    }else{
                        empLeaveBalance= new WSHREmpLeaveBalance();
                    }
                    leaveReportBalance.setWsHREmpLeaveBalance(empLeaveBalances);
                    leaveReportBalance.setSerialNo(serialNo++);
                    leaveReportBalanceList.add(leaveReportBalance);

                }else{
                    leaveReportBalance=empIdAndLeaveReportBalance.get(empLeaveCreditBalance.getStaffId());
                    leaveReportBalance.setEntitled(leaveReportBalance.getEntitled()+empLeaveCreditBalance.getBalance());
                    if(empIdLeaveTypeIdLeaveBalanceMap.containsKey(empLeaveCreditBalance.getStaffId()))
                    {
                        if(empIdLeaveTypeIdLeaveBalanceMap.get(empLeaveCreditBalance.getStaffId()).containsKey(empLeaveCreditBalance.getLeaveTypeId()))
                        {
                            empLeaveBalance =empIdLeaveTypeIdLeaveBalanceMap.get(empLeaveCreditBalance.getStaffId()).get(empLeaveCreditBalance.getLeaveTypeId());
                        }else{
                            empLeaveBalance= new WSHREmpLeaveBalance();
                        }
                    }else{
                        empLeaveBalance= new WSHREmpLeaveBalance();
                    }
                }
                // Totals stay null until either side has a value. After that, missing values count
                // as 0.
                if(leaveReportBalance.getApplied() != null || empLeaveBalance.getApplied() != null){
                    leaveReportBalance.setApplied((leaveReportBalance.getApplied() != null ? leaveReportBalance.getApplied() : 0) + (empLeaveBalance.getApplied() != null ? empLeaveBalance.getApplied() : 0));
                }
                if(leaveReportBalance.getApproved() != null || empLeaveBalance.getApproved() != null) {
                    leaveReportBalance.setApproved((leaveReportBalance.getApproved() != null ? leaveReportBalance.getApproved() : 0) + (empLeaveBalance.getApproved() != null ? empLeaveBalance.getApproved() : 0));
                }
                if(leaveReportBalance.getAvailed() != null || empLeaveBalance.getAvailed() != null) {
                    leaveReportBalance.setAvailed((leaveReportBalance.getAvailed() != null ? leaveReportBalance.getAvailed() : 0) + (empLeaveBalance.getAvailed() != null ? empLeaveBalance.getAvailed() : 0));
                }
                // Report balance = entitled − applied. Approved and availed days are not
                // subtracted. Example: entitled 20, applied 6 gives 14.
                leaveReportBalance.setBalance(leaveReportBalance.getEntitled() - (leaveReportBalance.getApplied() != null ? leaveReportBalance.getApplied(): 0));
                empLeaveBalance.setEntitled(empLeaveCreditBalance.getBalance());
                hrLeaveTypeIDCode= new WSNameValue();
                hrLeaveTypeIDCode.setId(empLeaveCreditBalance.getLeaveTypeId());
                hrLeaveTypeIDCode.setValue(empLeaveCreditBalance.getLeaveType());
                empLeaveBalance.setHrLeaveTypeIDCode(hrLeaveTypeIDCode);
                // Per-type balance = entitled − applied, using this credit row's balance as the
                // entitlement.
                empLeaveBalance.setBalance(empLeaveBalance.getEntitled() - (empLeaveBalance.getApplied() != null ? empLeaveBalance.getApplied(): 0));
                leaveReportBalance.getWsHREmpLeaveBalance().add(empLeaveBalance);
            }
        }
        return leaveReportBalanceList;
    }

    /**
     * Adds one request into a running balance according to its status. For approved, rejected or
     * withdrawn requests that start before their type's period start, the days before that start
     * are left out. The request's leave type must have an entry in the map.
     */
    public void prepareObject(HREmpLeaveRequest empLeaveRequest,Map<Long,Date> ltIdAndPsDate,WSHREmpLeaveBalance wshrEmpLeaveBalance)
    {
        // The days that fall before the period start. Pending requests subtract nothing.
        Double days=0.0;
        if(empLeaveRequest.getStatus().getCodeName().equals("PENDING")){
            if(wshrEmpLeaveBalance.getApplied() !=null)
            {
                wshrEmpLeaveBalance.setApplied(wshrEmpLeaveBalance.getApplied() + empLeaveRequest.getTotalDays() - days);
            }else{
                wshrEmpLeaveBalance.setApplied(empLeaveRequest.getTotalDays() - days);
            }
        } else if (empLeaveRequest.getStatus().getCodeName().equals(APPROVED) ||
                empLeaveRequest.getStatus().getCodeName().equals(PARTIALLY_CANCELLED)) {

            if(empLeaveRequest.getFromDate().compareTo(ltIdAndPsDate.get(empLeaveRequest.getHrLeaveType().getId())) < 0)
            {
                // Whole days between the request start and the period start, truncated. Example:
                // period start 1 March and a start on 27 February give 2, or 1.5 with a half-day
                // start, so a 4-day request adds 2.5.
                Long differInDays = ((ltIdAndPsDate.get(empLeaveRequest.getHrLeaveType().getId())).getTime() - empLeaveRequest.getFromDate().getTime()) / (1000 * 60 * 60 * 24);
                days=days+differInDays;
                if (empLeaveRequest.getIsHalfDayStart()){
                    days=days-0.5;
                }
            }

            if (wshrEmpLeaveBalance.getApproved() != null) {
                wshrEmpLeaveBalance.setApproved(wshrEmpLeaveBalance.getApproved() + empLeaveRequest.getTotalDays() - days);
            } else {
                wshrEmpLeaveBalance.setApproved(empLeaveRequest.getTotalDays() - days);
            }
            // Approved days are also counted as applied. Rejected and withdrawn days go only into
            // their own totals.
            if(wshrEmpLeaveBalance.getApplied() !=null)
            {
                wshrEmpLeaveBalance.setApplied(wshrEmpLeaveBalance.getApplied()+ empLeaveRequest.getTotalDays() - days);
            }else{
                wshrEmpLeaveBalance.setApplied(empLeaveRequest.getTotalDays()  - days);
            }
        } else if (empLeaveRequest.getStatus().getCodeName().equals(REJECTED)) {
            if(empLeaveRequest.getFromDate().compareTo(ltIdAndPsDate.get(empLeaveRequest.getHrLeaveType().getId())) < 0)
            {
                Long differInDays = ((ltIdAndPsDate.get(empLeaveRequest.getHrLeaveType().getId())).getTime() - empLeaveRequest.getFromDate().getTime()) / (1000 * 60 * 60 * 24);
                days=days+differInDays;
                if (empLeaveRequest.getIsHalfDayStart()){
                    days=days-0.5;
                }
            }
            if (wshrEmpLeaveBalance.getRejectDays() != null) {
                wshrEmpLeaveBalance.setRejectDays(wshrEmpLeaveBalance.getRejectDays() + empLeaveRequest.getTotalDays() - days);
            } else {
                wshrEmpLeaveBalance.setRejectDays(empLeaveRequest.getTotalDays() - days);
            }
        } else if (empLeaveRequest.getStatus().getCodeName().equals(WITHDRAWN)) {
            if(empLeaveRequest.getFromDate().compareTo(ltIdAndPsDate.get(empLeaveRequest.getHrLeaveType().getId())) < 0)
            {
                Long differInDays = ((ltIdAndPsDate.get(empLeaveRequest.getHrLeaveType().getId())).getTime() - empLeaveRequest.getFromDate().getTime()) / (1000 * 60 * 60 * 24);
                days=days+differInDays;
                if (empLeaveRequest.getIsHalfDayStart()){
                    days=days-0.5;
                }
            }
            if (wshrEmpLeaveBalance.getWithdrawDays() != null) {
                wshrEmpLeaveBalance.setWithdrawDays(wshrEmpLeaveBalance.getWithdrawDays() + empLeaveRequest.getTotalDays() - days);
            } else {
                wshrEmpLeaveBalance.setWithdrawDays(empLeaveRequest.getTotalDays() - days);
            }
        }

    }


    /**
     * @{inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HREmpLeaveRequest> findLeaveAppliedBeforeOrAfter(Staff user, Date nextFromDate, Date nextToDate) {
        return hrEmpLeaveRequestDAO.findLeaveAppliedBeforeOrAfter(user, nextFromDate, nextToDate);
    }

    /**
     * Find all Leave requests by date range.
     *
     * @param fromDate    - Start Date.
     * @param toDate      - End Date.
     * @param status      - Leave Request status.
     * @param leaveTypeId - ID of HRLeaveType.
     * @return List of HREmpLeaveRequest.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HREmpLeaveRequest> findAllLeaveByDateRangeAndStatusAndLeaveType(Date fromDate, Date toDate, String status, Long leaveTypeId) {

        return hrEmpLeaveRequestDAO.findAllLeaveByDateRangeAndStatusAndLeaveType(fromDate, toDate, status, leaveTypeId);
    }

    @Override
    public List<HREmpLeaveRequest> getAppliedAndApprovedLeaveList(Long userId, Date fromDate, Date toDate, Long hrLeaveTypeId,String Status) {

        return hrEmpLeaveRequestDAO.getAppliedAndApprovedLeaveList(userId, fromDate, toDate, hrLeaveTypeId,Status);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<HREmpLeaveRequest> checkCompensateLeaveAppliedOrNot(Long userId, Date claimDate, Long hrLeaveTypeId) {
        return hrEmpLeaveRequestDAO.checkCompensateLeaveAppliedOrNot(userId,claimDate,hrLeaveTypeId);
    }

    /**
     * Changes the given calendar and returns its time. MONTHLY, QUARTERLY, HALF_YEARLY and YEARLY
     * move back 1, 3, 6 and 12 months, then go to day 1 and keep the time of day. Example:
     * quarterly from 10 July gives 1 April. Any other code returns the date unchanged.
     */
    public Date setPrevActionOn(Calendar encashmentOrCFCalendar, HRLeavePeriodEnum hrLeavePeriodEnum) {
        if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
            encashmentOrCFCalendar.add(Calendar.MONTH, -1);
            encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
            encashmentOrCFCalendar.add(Calendar.MONTH, -3);
            encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
            encashmentOrCFCalendar.add(Calendar.MONTH, -6);
            encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("YEARLY")) {
            encashmentOrCFCalendar.add(Calendar.MONTH, -12);
            encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return encashmentOrCFCalendar.getTime();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSHREmpLeaveRequest> findLeaveRequestHistoryByStaffId(DataListCriteria dataListCriteria, Long id, Long requesterId, Date fromDate, Date toDate, String status) {
        // Like the pending listing but without approver filtering: every request the DAO returns
        // is mapped.
        List<HREmpLeaveRequest> hrEmpLeaveRequestList = hrEmpLeaveRequestDAO.findLeaveRequestHistoryByStaffId(
                dataListCriteria, id, requesterId, fromDate, toDate, status);

        List<WSHREmpLeaveRequest> wshrEmpLeaveRequests = new ArrayList<WSHREmpLeaveRequest>();

        for (HREmpLeaveRequest hrEmpLeaveRequest : hrEmpLeaveRequestList) {

            WSHREmpLeaveRequest wshrEmpLeaveRequest = mapper.map(
                    hrEmpLeaveRequest, WSHREmpLeaveRequest.class);

            if (hrEmpLeaveRequest.getHrEmpLeaveRequestHandoverUser() != null
                    && !hrEmpLeaveRequest.getHrEmpLeaveRequestHandoverUser().isEmpty()){
                String alternateEmpNames = "";
                List<Long> alternateEmployeeIds = new ArrayList<>();
                for(HREmpLeaveRequestHandoverUser hrEmpLeaveRequestHandoverUser : hrEmpLeaveRequest.getHrEmpLeaveRequestHandoverUser()){
                    // Handover users are deduplicated by id. The first name for each id is kept,
                    // joined with commas in handover order.
                    if(!alternateEmployeeIds.contains(hrEmpLeaveRequestHandoverUser.getUser().getId())) {
                        if (alternateEmpNames.isEmpty()) {
                            alternateEmpNames = hrEmpLeaveRequestHandoverUser.getUser().getPrintName();
                        } else {
                            alternateEmpNames = alternateEmpNames + "," + hrEmpLeaveRequestHandoverUser.getUser().getPrintName();
                        }
                        alternateEmployeeIds.add(hrEmpLeaveRequestHandoverUser.getUser().getId());
                    }
                }
                wshrEmpLeaveRequest.setAlternateEmpNames(alternateEmpNames);
                wshrEmpLeaveRequest.setAlternateEmployeeIds(alternateEmployeeIds);
            }

            WSNameValue hrLeaveTypeIDCode = new WSNameValue();
            WSNameValue leaveReqUser = new WSNameValue();
            if (hrEmpLeaveRequest.getDocumentId() != null) {
                WSDocument wsDocument = new WSDocument();
                wsDocument.setId(hrEmpLeaveRequest.getDocumentId().getId());
                wsDocument.setName(hrEmpLeaveRequest.getDocumentId().getName());
                wsDocument.setEncryptedDocId(DAOUtil.encryptData(hrEmpLeaveRequest.getDocumentId().getId()));
                wshrEmpLeaveRequest.setDocument(wsDocument);
            }
            wshrEmpLeaveRequest.setId(null);
            wshrEmpLeaveRequest.setHrLeaveReqId(hrEmpLeaveRequest.getId());
            // Leave type and requester are read without null checks, so every request here is
            // expected to carry both.
            hrLeaveTypeIDCode.setId(hrEmpLeaveRequest.getHrLeaveType().getId());
            hrLeaveTypeIDCode.setCode(hrEmpLeaveRequest.getHrLeaveType().getLeaveCode());
            hrLeaveTypeIDCode.setValue(hrEmpLeaveRequest.getHrLeaveType().getLeaveType());
            wshrEmpLeaveRequest.setHrLeaveTypeIDCode(hrLeaveTypeIDCode);
            wshrEmpLeaveRequest.setEligibilityCriteria(hrEmpLeaveRequest.getHrLeaveType().getEligibilityCriteria());
            leaveReqUser.setId(hrEmpLeaveRequest.getRequestUser().getId());
            leaveReqUser.setCode(hrEmpLeaveRequest.getRequestUser().getCode());
            leaveReqUser.setValue(hrEmpLeaveRequest.getRequestUser().getPrintName());
            wshrEmpLeaveRequest.setLeaveReqUser(leaveReqUser);
            wshrEmpLeaveRequests.add(wshrEmpLeaveRequest);
        }
        return wshrEmpLeaveRequests;
    }

    /**
     * Lists every day from start to end, both included, at the start's time of day. A null start
     * counts from now, and a null end gives an empty list. Example: 1 March to 3 March gives 3
     * dates, but a 10:00 start ending at midnight on 3 March gives only 2.
     */
    public static List<Date> getDaysBetweenDates(Date startdate, Date enddate)
    {
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = Calendar.getInstance();

        if(startdate!=null){
            calendar.setTime(startdate);
        }
        if(enddate!=null){
            while (calendar.getTime().compareTo(enddate) <=0)
            {
                Date result = calendar.getTime();
                dates.add(result);
                calendar.add(Calendar.DATE, 1);
            }
        }

        return dates;
    }

}
