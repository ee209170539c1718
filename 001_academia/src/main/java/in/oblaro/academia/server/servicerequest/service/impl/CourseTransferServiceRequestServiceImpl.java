/*
 * Handles course transfer service requests. create rejects a request when a valid one already
 * exists, then stores it, bills it at submission when the setting says so, saves its document and
 * raises an assignee-creation event. saveExecutionDetails closes a request by moving the student
 * between courses through CourseService, publishing enrollment events for the returned ids, saving
 * the closed request, raising a status-change event and storing the execution detail.
 * findByRequestId assembles a request with its full setting, approvals and follow-ups.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.CourseTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.CourseTransferServiceRequestService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseTransferServiceRequestService")
public class CourseTransferServiceRequestServiceImpl extends GenericIDGenServiceImpl<CourseTransferServiceRequest>
		implements CourseTransferServiceRequestService {

	/**
	 * A package-private no-argument constructor is enough because Spring creates the bean by
	 * reflection. All collaborators arrive by field injection.
	 */
	CourseTransferServiceRequestServiceImpl() {
	};
	/**
	 * Writes to the logger named ProgramAndCourseModuleLogger; here it logs only failures while
	 * parsing ids or publishing enrollment events.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	@Autowired
	@Qualifier("courseTransferServiceRequestDAO")
	private CourseTransferServiceRequestDAO courseTransferServiceRequestDAO;

	@Autowired
	private CourseService courseService;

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
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Override
	public GenericIDGenDAO<CourseTransferServiceRequest, Long> getBaseDAO() {
		return courseTransferServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CourseTransferServiceRequest findByRequestId(Long requestId) {
		CourseTransferServiceRequest courseTransferServiceRequest = this.courseTransferServiceRequestDAO
				.findByRequestId(requestId);
		// The request's setting is replaced by the one findBySettingId loads for the same id, so
		// callers get the setting as the settings DAO returns it.
		Long settingId=courseTransferServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting=serviceRequestSettingDAO.findBySettingId(settingId);
		courseTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// Approval and follow-up lists are copied into HashSets, so entries equal under their
		// equals method collapse into one.
		courseTransferServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		courseTransferServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return courseTransferServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
		// The course detail (program, from-course and to-course) and the request itself are both
		// loaded by the same request id.
		CourseTransferRequestDetail courseTransferRequestDetail = courseTransferServiceRequestDAO
				.findDetailsByServiceRequest(requestId);
		CourseTransferServiceRequest courseTransferServiceRequest = courseTransferServiceRequestDAO
				.findById(requestId);
		// Stage and status are set to CLOSED here but are written only by the update after the
		// transfer call.
		courseTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		courseTransferServiceRequest.setRequestStatus(requestStatus);
		// The transfer returns enrollment ids as one comma-separated string; for example, "12,15"
		// becomes the set {12, 15} below. The execution date and the COURSE_TRANSFER reason code
		// are passed along with it.
		String ids = courseService.transfer(courseTransferServiceRequest.getRequester().getId(),
				courseTransferRequestDetail.getProgram().getId(), courseTransferRequestDetail.getFromCourse().getId(),
				courseTransferRequestDetail.getToCourse().getId(), requestId, executionDetail.getExecutionDate(),
				StudentUnenrollmentReasonEnum.COURSE_TRANSFER.getCodeName());
		if (ids != null && !StringUtils.isBlank(ids)) {
			String[] st = ids.split(",");
			Set<Long> enrollmentIds = new HashSet<>(st.length);
			// Any exception while parsing ids or publishing the enrollment event is logged and not
			// rethrown, so the request still closes. A token with a space, such as " 15", fails
			// parsing, and then no enrollment event is sent.
			try {
				for (String element : st) {
					enrollmentIds.add(Long.parseLong(element));
				}
				studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(enrollmentIds,
						StudentUnenrollmentReasonEnum.COURSE_TRANSFER.getCodeName(), "ENROLL_COURSE");
			} catch (Exception e) {
				PROGRAMANDCOURSEMODULELOGGER.error(e);
			}
		}
		// Persists the CLOSED stage and status set earlier, after the transfer has run.
		courseTransferServiceRequestDAO.update(courseTransferServiceRequest);
		Object[] contextData = new Object[] { executionDetail.getServiceRequest().getId() };
		// Raises the status-change event with the request id as its only context item, before the
		// execution detail is created.
		userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
		return executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SERVICE_REQUEST_COURSE_TRANSFER")
	public Long create(CourseTransferServiceRequest courseTransferServiceRequest,
			ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		// Before anything is stored, rejects the request with the
		// course_transfer_request_already_present key when the DAO reports an existing valid
		// request.
		if (courseTransferServiceRequestDAO.validateValidRequestExist(courseTransferServiceRequest)) {
			throw new AcademiaApplicationException("course_transfer_request_already_present",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The generated id is set on the entity first because billing and document saving below
		// use this request.
		Long id = super.create(courseTransferServiceRequest);
		courseTransferServiceRequest.setId(id);
		// A bill is raised now only when the setting's billing preference is REQUEST_SUBMISSION;
		// any other preference creates no bill in this method.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, courseTransferServiceRequest);
		}
		serviceRequestHelper.saveDocument(courseTransferServiceRequest);
		Object[] contextData = new Object[] { id };
		// Raises the assignee-creation event with the new id as its only context item.
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
		return id;
	}
}
