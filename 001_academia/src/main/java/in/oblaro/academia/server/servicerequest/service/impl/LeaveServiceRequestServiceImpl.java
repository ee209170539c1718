/*
 * Handles leave service requests: creating one after checking it against the student's earlier
 * leave requests, closing one when its execution detail is saved, and loading one with its
 * setting, approvals and follow-ups. create first reduces the request's times to a time of day and
 * gathers the student's course and program attendance for the requested dates. It then either
 * compares the request in memory with each existing leave request (when it has a from-time) or
 * asks the DAO whether an overlapping leave exists. A clash aborts with an application exception.
 * Otherwise the requester is reloaded, the request is stored through the generic base service,
 * billed when the setting bills on submission, and its document saved. The remaining finders
 * delegate straight to the DAO inside read-only transactions.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.LeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.LeaveServiceRequestService;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The <code>LeaveServiceRequestServiceImpl</code> class provides the service functionality for manipulating leave request.
 *  
 */

@Service(value = "leaveServiceRequestService")
public class LeaveServiceRequestServiceImpl extends GenericIDGenServiceImpl<LeaveServiceRequest> implements LeaveServiceRequestService{

	/**
	 * Returned by getBaseDAO, so super.create in create stores the request through this DAO.
	 */
	@Autowired
	@Qualifier(value="leaveServiceRequestDAO")
	private LeaveServiceRequestDAO leaveServiceRequestDAO;
	
	@Autowired
	private ExecutionDetailDAO executionDetailDAO;
	
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;
	
	@Autowired
	private FollowupDetailDAO followupDetailDAO;
	
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;
	
	@Autowired
	private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private UserService userService;

	@Value("${document.constant.image.dir}")
	private String imgDir;
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	LeaveServiceRequestServiceImpl() {
   }

	@Override
	public GenericIDGenDAO<LeaveServiceRequest, Long> getBaseDAO() {
		return leaveServiceRequestDAO;
	}
	
	/**
	 * Assumes the request exists, since a null from findByRequestId fails on
	 * getServiceRequestSetting. The setting on the loaded request is replaced by the one fetched
	 * by its id, and the approval and follow-up lists become sets, so entries equal to each other
	 * collapse to one.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public LeaveServiceRequest findByRequestId(Long requestId) {
		LeaveServiceRequest leaveServiceRequest = leaveServiceRequestDAO.findByRequestId(requestId);
		
		Long settingId = leaveServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		leaveServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		leaveServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));
		
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		leaveServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));
		
		return leaveServiceRequest;
	}
	
	/**
	 * Closes the request and records how it was executed, in one transaction. The request's stage
	 * and status both become CLOSED and it is updated; only then is the execution detail created,
	 * and that new id is returned.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
		
		LeaveServiceRequest leaveServiceRequest = leaveServiceRequestDAO.findById(requestId);
		leaveServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// The status is a fresh object carrying only the CLOSED id, and it serves as the reference
		// stored on the request.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		leaveServiceRequest.setRequestStatus(requestStatus);
		
		leaveServiceRequestDAO.update(leaveServiceRequest);
		
		return executionDetailDAO.create(executionDetail);
	}

	/**
	 * Rejects the request with AcademiaApplicationException when it clashes with one of the
	 * student's earlier leave requests; otherwise returns the id of the stored request.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long create(LeaveServiceRequest leaveServiceRequest, ServiceRequestSetting serviceRequestSetting)
			throws ValidationException {
		boolean isLeaveApplied = false;
		// The requester's id serves as the student id for the attendance and program lookups
		// below.
		Long studentId = leaveServiceRequest.getRequester().getId();
		studentService.findById(studentId);
		
		java.util.Date requestStartTime = null ;
		java.util.Date requestEndTime = null;
		studentService.findCodeByPersonId(studentId);
		// Digits and dashes in this pattern are literal, so formatting keeps only the time of day
		// on a fixed date; for example, 14:30:00 on any day becomes 1970-01-01 14:30:00 once
		// parsed back.
		DateFormat formatter = new SimpleDateFormat("1970-01-01 HH:mm:ss");	
		DateTime fromTime = null;
		DateTime toTime = null;
		try {
			if(leaveServiceRequest.getDetail().getFromTime() != null) {
				requestStartTime = formatter.parse(formatter.format(leaveServiceRequest.getDetail().getFromTime()));
				fromTime = new DateTime(requestStartTime);
			}
			if(leaveServiceRequest.getDetail().getToTime() != null) {
				requestEndTime = formatter.parse(formatter.format(leaveServiceRequest.getDetail().getToTime()));
				toTime = new DateTime(requestEndTime);
			}
			
		} catch (ParseException e) {		
			// On a parse failure the trace is printed, the affected times stay null, and creation
			// carries on.
			e.printStackTrace();
		}
		java.util.Date requestFromDate = leaveServiceRequest.getDetail().getFromDate();
		java.util.Date requestToDate = leaveServiceRequest.getDetail().getToDate();
		// Course attendance for the requested dates
		List<StudentAttendanceCourseModel> details = studentCourseAttendanceDetailService.getCourseAttendanceReport(null, null, null, null, requestFromDate, requestToDate, null, null, null, 
				null, null, null, null, studentId, null, null, null, true, null);
		for (StudentAttendanceCourseModel attendance : details) {
			DateTime courseFromTime = new DateTime(attendance.getFromTime());
			DateTime courseToTime = new DateTime(attendance.getToTime());
		}
		// Program attendance for the requested dates
		Long loggedInAl = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> academyLocationIds= new ArrayList<>();
		academyLocationIds.add(loggedInAl);
		// Program attendance is looked up only when the logged-in academy location has at least
		// one accessible program.
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		List<StudentProgramAttendanceDetail> attendance =null;
		if (!programIds.isEmpty()) {
			attendance = studentProgramAttendanceDetailDAO.findprogramAttendanceByStudent(studentId,leaveServiceRequest.getDetail().getFromDate(),leaveServiceRequest.getDetail().getToDate());
			}
		
		// A request with a from-time is compared in memory against each earlier request; one
		// without a from-time is left to the DAO query in the else branch.
		if(leaveServiceRequest.getDetail().getFromTime() != null) {
			
			LeaveRequestDetail detail = leaveServiceRequest.getDetail();
			// Only getMinuteOfDay is read from these values, so the calendar date of the time
			// fields does not matter; 10:30 gives 630.
			DateTime detailFromDateTime = new DateTime(detail.getFromTime());
			DateTime detailToDateTime = new DateTime(detail.getToTime());
		
			// Validation for leave request 
			List<LeaveServiceRequest> leaveRequest = leaveServiceRequestDAO.findAllByStudentId(leaveServiceRequest);
		
			for (LeaveServiceRequest requests : leaveRequest){
				LeaveRequestDetail leaveDetail = requests.getDetail();
				// Requests without a detail cannot clash and are skipped.
				if (leaveDetail != null) {
					DateTime leaveDetailFromDateTime = null;
					DateTime leaveDetailToDateTime = null;
					// An existing request without a from-time leaves both values null, which rules
					// out the timed cases 1 to 6 and sends it to the date-only checks.
					if(leaveDetail.getFromTime()!=null) {
						 leaveDetailFromDateTime = new DateTime(leaveDetail.getFromTime());
						 leaveDetailToDateTime = new DateTime(leaveDetail.getToTime());
					}		
					// Case 1: both requests cover the same single day and the new from-time lies
					// in the existing window. Example: existing 10:00-12:00 (600-720) and new
					// 11:00-13:00 (660); 660 >= 600 and 660 < 720, so it clashes.
					if (leaveDetailFromDateTime!=null && leaveDetail.getFromDate().compareTo(detail.getFromDate())==0 && leaveDetail.getToDate().compareTo(detail.getFromDate())==0 && detail.getFromDate().compareTo(detail.getToDate())==0
							&& detailFromDateTime.getMinuteOfDay() >= leaveDetailFromDateTime.getMinuteOfDay() && detailFromDateTime.getMinuteOfDay() < leaveDetailToDateTime.getMinuteOfDay()) { // CASE - 1
						isLeaveApplied = true;
						break;
					} else if(leaveDetailFromDateTime!=null && leaveDetail.getFromDate().compareTo(detail.getFromDate())==0 && leaveDetail.getToDate().compareTo(detail.getFromDate())==0 && detail.getFromDate().compareTo(detail.getToDate())==0
							&& detailFromDateTime.getMinuteOfDay() <= leaveDetailFromDateTime.getMinuteOfDay() && detailToDateTime.getMinuteOfDay() > leaveDetailFromDateTime.getMinuteOfDay()) { // CASE - 2
							// Case 2 reached: same single day, and the new request starts at or
							// before the existing one and ends after its start; e.g. new
							// 09:00-10:30 against existing 10:00-12:00 gives 540 <= 600 and 630 >
							// 600.
							isLeaveApplied = true;
							break;
					} else if(leaveDetailFromDateTime!=null && leaveDetail.getToDate().compareTo(detail.getFromDate())==0 && leaveDetail.getToDate().compareTo(detail.getToDate())<=0 && leaveDetail.getFromDate().compareTo(leaveDetail.getToDate())!=0
							&& leaveDetailToDateTime.getMinuteOfDay() > detailFromDateTime.getMinuteOfDay()) {//If a multi-day leave ends on the request-from-date after the request-from-time   CASE - 3
						// Case 3 reached: an existing multi-day leave ends on the new from-date,
						// no later than the new to-date, and its to-time passes the new from-time;
						// e.g. a leave ending at 13:00 that day against a request starting at
						// 11:00.
						isLeaveApplied = true;
						break;
					}
					else if(leaveDetailFromDateTime!=null && leaveDetail.getFromDate().compareTo(detail.getFromDate())>=0 && detail.getToDate().compareTo(leaveDetail.getFromDate())==0 && leaveDetail.getFromDate().compareTo(leaveDetail.getToDate())!=0
							&& detailToDateTime.getMinuteOfDay() > leaveDetailFromDateTime.getMinuteOfDay()) {//If leave-day-from-date is equal to the request-day-to-date    Case - 4
						// Case 4 reached: an existing multi-day leave starts on the new to-date,
						// not before the new from-date, and the new to-time runs past its
						// from-time.
						isLeaveApplied = true;
						break;
					}
					else if(leaveDetailFromDateTime!=null && leaveDetail.getToDate().compareTo(detail.getFromDate())==0 && leaveDetail.getToDate().compareTo(detail.getToDate())<0 && leaveDetailToDateTime.getMinuteOfDay()>detailFromDateTime.getMinuteOfDay()) {//If leave ends on the request-from-date after the request-from-time    Case - 6
						// Case 6 reached: like case 3 but without the multi-day requirement, when
						// the existing leave ends on the new from-date strictly before the new
						// to-date.
						isLeaveApplied = true;
						break;
						
					}
					else if(leaveDetailFromDateTime!=null && leaveDetail.getFromDate().compareTo(detail.getFromDate())>0 && detail.getToDate().compareTo(leaveDetail.getFromDate())==0 && detailToDateTime.getMinuteOfDay()>leaveDetailFromDateTime.getMinuteOfDay()) {//If request ends on the leave-from-date after the leave-from-time  Case - 5
						// Case 5 reached: the new request ends on an existing start date that lies
						// after the new from-date, and its to-time passes that leave's from-time.
						isLeaveApplied = true;
						break;
						
					}
					else if ((detail.getFromDate().compareTo(leaveDetail.getFromDate()))<=0 && (detail.getToDate().compareTo(leaveDetail.getFromDate()))>0 && leaveDetail.getFromDate().compareTo(leaveDetail.getToDate())!=0) //If leave-date is in between request from and to date   Case - 7
					{
						// Cases 7 to 10 compare dates only and apply whether or not the existing
						// leave has times. Case 7: an existing multi-day leave starts at or after
						// the new from-date and before the new to-date; e.g. new days 3 to 6
						// against existing days 5 to 8.
						isLeaveApplied = true;
						break;
					}
					else if ((detail.getFromDate().compareTo(leaveDetail.getFromDate()))>=0 && (detail.getFromDate().compareTo(leaveDetail.getToDate()))<0 && leaveDetail.getFromDate().compareTo(leaveDetail.getToDate())!=0 && (detail.getToDate().compareTo(leaveDetail.getFromDate()))>0) //If request is between leave from and to date    Case - 8
					{
						// Case 8: the new from-date falls inside an existing multi-day leave
						// before its last day, and the new to-date is after the leave start; e.g.
						// new days 6 to 9 against existing days 5 to 8.
						isLeaveApplied = true;
						break;
					}
					else if ((detail.getFromDate().compareTo(leaveDetail.getFromDate()))<0 && (detail.getToDate().compareTo(leaveDetail.getToDate()))>0) //If request from is before leave from and request to is after leave to date    Case - 9
					{
						// Case 9: the new range strictly encloses the existing one, e.g. days 2 to
						// 9 around days 4 to 6.
						isLeaveApplied = true;
						break;
					}
					else if ((detail.getFromDate().compareTo(leaveDetail.getFromDate())==0)  && (detail.getToDate().compareTo(leaveDetail.getToDate())==0 && (detail.getToDate().compareTo(detail.getFromDate())!=0))) //If request has the same from and to date as the leave   Case - 10
					{
						// Case 10: both span exactly the same days and the new request covers more
						// than one day.
						isLeaveApplied = true;
						break;
					}
					else if(leaveDetailFromDateTime==null) {
						// An untimed existing leave not matched above clashes when the new
						// from-date lies between its from-date and to-date inclusive; e.g. new day
						// 5 against existing days 4 to 6.
						if(detail.getFromDate().compareTo(leaveDetail.getFromDate())>=0 && detail.getToDate().compareTo(leaveDetail.getFromDate())>=0) {
							if(detail.getFromDate().compareTo(leaveDetail.getToDate())<=0) {
								isLeaveApplied = true;
								break;
							}
						}
						// It also clashes when the existing from-date lies within the new range
						// inclusive, e.g. new days 3 to 5 against an existing leave starting on
						// day 4.
						if(detail.getFromDate().compareTo(leaveDetail.getFromDate())<=0 && detail.getToDate().compareTo(leaveDetail.getFromDate())>=0)
						{
							isLeaveApplied = true;
							break;
						}	
					}
				}
					
		}
	}
			else {
				// Requests without a from-time get their clash check from the DAO.
				isLeaveApplied = leaveServiceRequestDAO.whetherValidLeaveExist(leaveServiceRequest);
			}
		if(isLeaveApplied) {
			// The exception carries a message key and the validation error code.
			throw new AcademiaApplicationException("leave_already_exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		else {
			
			String date= LocalDate.now().toString();
			String fileName = leaveServiceRequest.getRequester().getId()+"_"+date+".jpeg";
			String path = File.separatorChar + "barcode"+ File.separatorChar + fileName;
			// The requester is replaced by the user loaded for its id, so the stored request
			// references a fully loaded user.
			User userTemp =userService.findById(leaveServiceRequest.getRequester().getId());
			leaveServiceRequest.setRequester(userTemp);
			leaveServiceRequest.getRequester().getCode();
			// The generated id is set back on the entity, so billing and document saving below
			// work with the stored request.
			Long id = super.create(leaveServiceRequest);
			leaveServiceRequest.setId(id);
			// A bill is raised here only when the setting bills on request submission; this method
			// handles no other preference.
			if(serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
				serviceRequestHelper.generateBill(serviceRequestSetting,leaveServiceRequest);
			}
			// The document is saved after billing; the placement service saves it before billing.
			serviceRequestHelper.saveDocument(leaveServiceRequest);
	
			return id;
		}
	}

	/**
	 * Both finders pass their arguments straight to the DAO in read-only transactions; the
	 * ForCaptureAttendance variant uses a separate DAO query.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequest (java.util.Date attendanceDate, java.util.Date fromTime, java.util.Date toTime, List<Long> studentIds) {
		return leaveServiceRequestDAO.findAllByApprovedLeaveRequest(attendanceDate, fromTime, toTime, studentIds);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequestForCaptureAttendance(java.util.Date attendanceDate, java.util.Date fromTime, java.util.Date toTime,
			List<Long> studentIds) {
		
		return leaveServiceRequestDAO.findAllByApprovedLeaveRequestForCaptureAttendance(attendanceDate, fromTime, toTime, studentIds);
					
	}
}
