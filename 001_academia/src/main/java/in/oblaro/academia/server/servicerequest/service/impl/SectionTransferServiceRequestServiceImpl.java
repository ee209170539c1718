/*
 * Handles section-transfer service requests: creating them for faculty or students, loading one
 * with its setting, approvals and follow-ups, and carrying out an approved transfer. Creation
 * rejects a duplicate request, stores the request, saves its document, bills at submission when
 * the setting asks for it, and raises an assignee-creation event. Execution takes one of two
 * paths. It either moves the student's program-batch record to the target section, or it enrolls
 * the student's course enrollments into the target section and then de-enrolls them from the
 * source section. The request is closed and its execution detail stored only when the final
 * message is "SUCCESS".
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudent;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.SectionTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.SectionTransferServiceRequestService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sectionTransferServiceRequestService")
public class SectionTransferServiceRequestServiceImpl extends GenericIDGenServiceImpl<SectionTransferServiceRequest>
		implements SectionTransferServiceRequestService {

	@Autowired
	private SectionTransferServiceRequestDAO sectionTransferServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Supplies the DAO that the generic ID-generating base class works with, including the call to
	 * super.create in the two create methods.
	 */
	@Override
	public GenericIDGenDAO<SectionTransferServiceRequest, Long> getBaseDAO() {
		return sectionTransferServiceRequestDAO;
	}

	/**
	 * Returns the message of the first step that did not succeed, or "SUCCESS" once the request
	 * has been closed. Because msg starts as "Failure", a course-level transfer that finds no
	 * source enrollments leaves the request open.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveExecutionDetails(ExecutionDetail executionDetail) {

		// The same request id loads both the section-transfer row and the generic service request,
		// and the requester of that request is treated as the student being moved.
		Long requestId = executionDetail.getServiceRequest().getId();
		SectionTransferServiceRequest sectionTransferServiceRequest = sectionTransferServiceRequestDAO
				.findByRequestId(requestId);
		ServiceRequest serviceRequest = serviceRequestDAO.findById(requestId);
		Long studentId = serviceRequest.getRequester().getId();
		List<ProgramBatchStudent> programBatchStudents;
		String msg = "Failure";
		// Stays empty unless the enrollment step returns ids under "SQSEVENT", so the event call
		// further down is skipped on the program-level path.
		Set<Long> sceIds=new HashSet<Long>(0);

		// A null flag counts as false, so the transfer then runs on the course-level path.
		if (sectionTransferServiceRequest.getDetail().getIsTransferRelatedProgram() != null && sectionTransferServiceRequest.getDetail().getIsTransferRelatedProgram()) {
			
			// Program-level path: the record is mapped to its WS form, its section is replaced by
			// a reference holding only the target section id, and it is mapped back. It is then
			// passed as a one-element list, and the message from updateStudentDetails becomes the
			// result.
			ProgramBatchStudent programBatchStudent1 = programBatchStudentService.findByStudentProgram(studentId,
					sectionTransferServiceRequest.getDetail().getProgram().getId());
			WSProgramBatchStudent wsProgramBatchStudent = mapper.map(programBatchStudent1, WSProgramBatchStudent.class);
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setId(sectionTransferServiceRequest.getDetail().getToSection().getId());
			wsProgramBatchStudent.setSection(wSNameValue);
			ProgramBatchStudent programBatchStudent = mapper.map(wsProgramBatchStudent, ProgramBatchStudent.class);
			programBatchStudents = new ArrayList<>();
			programBatchStudents.add(programBatchStudent);
			msg = programBatchStudentService.updateStudentDetails(programBatchStudents,
					executionDetail.getExecutionDate(), executionDetail.getIsRetainData(), null);
			
		}else {
			// The current program-batch record supplies the period configuration id that each new
			// enrollment is given below.
			ProgramBatchStudent programBatchStudent1 = programBatchStudentService.findByStudentProgram(studentId,
					sectionTransferServiceRequest.getDetail().getProgram().getId());
			Long courseVariantId = sectionTransferServiceRequest.getDetail().getCourseVariant().getId();
			Long fromSectionId = sectionTransferServiceRequest.getDetail().getFromSection().getId();
			Long toSectionId = sectionTransferServiceRequest.getDetail().getToSection().getId();

			// Collects only this student's enrollments in the source section for the requested
			// course variant.
			List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentService.findAllStudents(courseVariantId,
					fromSectionId, studentId);
			
			List<WSStudentCourseEnrollments> unEnrollDeEnrolllist =new ArrayList<WSStudentCourseEnrollments>();
			List<WSStudentCourseEnrollments> enrolllist =new ArrayList<WSStudentCourseEnrollments>();
			// The target section is loaded so that the new enrollments take its course variant,
			// which need not be the requested one.
			Section section = sectionService.findById(toSectionId);
			
			// First pass: builds the list to be removed from the source section, each entry tagged
			// with the section-transfer reason.
			for (StudentCourseEnrollment StudentCourseEnrollment1 : enrollments) {

				WSStudentCourseEnrollments studentCourseEnrollment=mapper.map(StudentCourseEnrollment1, WSStudentCourseEnrollments.class);
				studentCourseEnrollment.setReason(StudentUnenrollmentReasonEnum.SECTION_TRANSFER.getCodeName());
				unEnrollDeEnrolllist.add(studentCourseEnrollment);
			}
			// Second pass: copies each enrollment onto the target section with its pass, marks,
			// exam repetition and completion fields cleared. A bill id is carried over only when
			// the old enrollment had a bill.
			for (StudentCourseEnrollment studentCourseEnrollment : enrollments) {
				WSStudentCourseEnrollments wsStudentCourseEnrollment=mapper.map(studentCourseEnrollment, WSStudentCourseEnrollments.class);
				wsStudentCourseEnrollment.setSectionId(toSectionId);
				wsStudentCourseEnrollment.setCourseVariantId(section.getCourseVariant().getId());
				wsStudentCourseEnrollment.setWhetherPassed(null);
				wsStudentCourseEnrollment.setMarksObtained(null);
				wsStudentCourseEnrollment.setMarksObtained(null);
				wsStudentCourseEnrollment.setExaminationRepetitionId(null);
				wsStudentCourseEnrollment.setWhetherCompleted(null);
				
				wsStudentCourseEnrollment.setProgramBatchPeriodConfigurationId(programBatchStudent1.getProgramBatchPeriodConfiguration().getId());
				if(studentCourseEnrollment.getBillHeader()!=null) {
				wsStudentCourseEnrollment.setBillId(studentCourseEnrollment.getBillHeader().getId());
				}
				
				enrolllist.add(wsStudentCourseEnrollment);
			}
			// Both lists come from the same enrollments, so this is empty exactly when the student
			// had nothing to move.
			if(!unEnrollDeEnrolllist.isEmpty()) {
				// The result map holds the ids for queued events under "SQSEVENT" and the outcome
				// under another key. After "SQSEVENT" is removed, the loop keeps the last
				// remaining key as msg.
				Map<String, Set> enrollResult = studentCourseEnrollmentService
						.enrollStudentsInCourseVariantForSR(enrolllist);
				sceIds = enrollResult.get("SQSEVENT");
				enrollResult.remove("SQSEVENT");
				// the remaining key holds the enrollment result
				for(Map.Entry<String, Set> entry:enrollResult.entrySet()) {
					msg=entry.getKey();
				}
				// The new enrollments are made before the old ones are removed. An exam-side
				// transfer is recorded first, using the period configuration and admission of the
				// first enrollment.
				if(msg.equals("SUCCESS")) {
					if(enrollments!=null&enrollments.isEmpty()!=true) {
					Long programBatchPeriodConfigurationId=enrollments.get(0).getProgramBatchPeriodConfiguration().getId();
					Long admissionId=enrollments.get(0).getAdmission().getId();
					List<Long> admissionIds=new ArrayList<Long>();
					admissionIds.add(admissionId);
					
					// The course id is looked up from the target section and the first
					// enrollment's period configuration.
					Long courseId=programBatchCourseParamDAO.findCourseIdUsingSectionAndPeriodId(toSectionId,enrollments.get(0).getProgramBatchPeriodConfiguration().getId());
					
					// The admission ids go in as the list's string form. For example, a single
					// admission id 17 is passed as "[17]".
					studentCourseEnrollmentDAO.cbsSectionTransferInExam(courseId, fromSectionId, toSectionId, admissionIds.toString(), enrollments.get(0).getProgramBatchPeriodConfiguration().getId());
					}
					// The retain-data choice picks which de-enrollment runs, and its message
					// replaces the enrollment message as the result.
					if (executionDetail.getIsRetainData()) {
						msg = studentCourseEnrollmentService.deEnrollStudentsInCourseVariantForSR(unEnrollDeEnrolllist,
								false, false,StudentUnenrollmentReasonEnum.SECTION_TRANSFER.getCodeName());
					}else {
						msg = studentCourseEnrollmentService.deEnrollCourseRegistrationForSR(unEnrollDeEnrolllist,
								false, false,StudentUnenrollmentReasonEnum.SECTION_TRANSFER.getCodeName());
					}
				}
	
			}
		}
		// Events are published whenever enrollment returned ids, even if the de-enrollment that
		// followed did not report success.
		if(sceIds!=null && !sceIds.isEmpty()) {
			studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,StudentUnenrollmentReasonEnum.SECTION_TRANSFER.getCodeName(),"ENROLL_COURSE");
		}
		
		// On any other message the request stays unchanged and no execution detail is stored.
		if (!"SUCCESS".equals(msg))
			return msg;

		// Update ServiceRequest
		sectionTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// The status is set by id only, as a reference to the closed status row.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		sectionTransferServiceRequest.setRequestStatus(requestStatus);

		sectionTransferServiceRequestDAO.update(sectionTransferServiceRequest);

		// Save ExecutionDetails
		executionDetailDAO.create(executionDetail);

		// The event context carries just the service request id.
		Object[] contextData = { executionDetail.getServiceRequest().getId() };
		userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);

		return "SUCCESS";

	}

	/**
	 * Read-only load that replaces the request's setting with the full setting row and attaches
	 * approvals and follow-ups. The lists are wrapped in hash sets, so entries that are equal
	 * collapse into one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public SectionTransferServiceRequest findByRequestId(Long requestId) {

		SectionTransferServiceRequest sectionTransferServiceRequest = sectionTransferServiceRequestDAO
				.findByRequestId(requestId);

		Long settingId = sectionTransferServiceRequest.getServiceRequestSetting().getId();

		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);

		sectionTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		sectionTransferServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));

		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);

		sectionTransferServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));

		return sectionTransferServiceRequest;
	}

	/**
	 * Throws before anything is stored if a matching valid request already exists. The generated
	 * id is set back on the entity before the document is saved and before billing, which happens
	 * only when the billing preference is REQUEST_SUBMISSION. Returns the new id after the
	 * assignee event is raised.
	 */
	@Override
	@Messaging(eventCode = "SERVICE_REQUEST_SECTION_TRANSFER_FAC")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createForFaculty(SectionTransferServiceRequest sectionTransferServiceRequest,
			ServiceRequestSetting serviceRequestSetting) {
		if (sectionTransferServiceRequestDAO.validateValidRequestExist(sectionTransferServiceRequest)) {
			throw new AcademiaApplicationException("section_transfer_request_already_present",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long id = super.create(sectionTransferServiceRequest);
		sectionTransferServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(sectionTransferServiceRequest);
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, sectionTransferServiceRequest);
		}

		Object[] contextData = { id };
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);

		return id;
	}

	/**
	 * Follows the same steps as createForFaculty, differing only in the event code on the
	 * messaging annotation.
	 */
	@Override
	@Messaging(eventCode = "SERVICE_REQUEST_SECTION_TRANSFER_STUD")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createForStudent(SectionTransferServiceRequest sectionTransferServiceRequest,
			ServiceRequestSetting serviceRequestSetting) {
		if (sectionTransferServiceRequestDAO.validateValidRequestExist(sectionTransferServiceRequest)) {
			throw new AcademiaApplicationException("section_transfer_request_already_present",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long id = super.create(sectionTransferServiceRequest);
		sectionTransferServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(sectionTransferServiceRequest);
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, sectionTransferServiceRequest);
		}

		Object[] contextData = { id };
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);

		return id;
	}

}
