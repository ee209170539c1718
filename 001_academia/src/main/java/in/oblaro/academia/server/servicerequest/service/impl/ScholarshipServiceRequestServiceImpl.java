/*
 * Spring service that handles the life of a scholarship service request. create rejects a request
 * when the DAO reports an open one, stores the new request, saves its documents and bills it when
 * the setting asks for billing at submission. findByRequestId loads a request and then attaches
 * its full setting, approvals and follow-ups from separate DAOs. saveExecutionDetails closes the
 * request, records a ScholarshipAwardee built from the request's detail row and stores the
 * execution detail, all in one write transaction so they commit or roll back together.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ScholarshipAwardeeDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ScholarshipServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ScholarshipServiceRequestService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("scholarshipServiceRequestService")
public class ScholarshipServiceRequestServiceImpl extends GenericIDGenServiceImpl<ScholarshipServiceRequest>
		implements ScholarshipServiceRequestService {

	/**
	 * The qualifier picks the request DAO bean by name, and getBaseDAO hands this same instance to
	 * the parent.
	 */
	@Autowired
	@Qualifier("scholarshipServiceRequestDAO")
	private ScholarshipServiceRequestDAO scholarshipServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private ScholarshipAwardeeDAO scholarshipAwardeeDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	/**
	 * Package-private so that Spring creates the instance and then fills the autowired fields.
	 */
	ScholarshipServiceRequestServiceImpl() {

	}

	@Override
	public GenericIDGenDAO<ScholarshipServiceRequest, Long> getBaseDAO() {
		return scholarshipServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(final ExecutionDetail executionDetail) {

		final Long requestId = executionDetail.getServiceRequest().getId();
		final ScholarshipRequestDetail scholarshipRequestDetail = scholarshipServiceRequestDAO
				.findDetailsByServiceRequest(requestId);
		final ScholarshipServiceRequest scholarshipServiceRequest = scholarshipServiceRequestDAO.findById(requestId);

		scholarshipServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// The status is a new RequestStatus carrying only the CLOSED id, so the request points at
		// the existing status by id and no status row is loaded.
		final RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		scholarshipServiceRequest.setRequestStatus(requestStatus);

		// The request is updated to CLOSED before the awardee and execution rows are created,
		// inside the same transaction.
		scholarshipServiceRequestDAO.update(scholarshipServiceRequest);
		scholarshipAwardeeDAO.create(populateScholarshipAwardee(scholarshipRequestDetail));
		// A caller-supplied execution date is kept, and only a missing one defaults to the current
		// time.
		if (executionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}
		// Returns the id of the new execution detail row, not the request id.
		return executionDetailDAO.create(executionDetail);
	}

	/**
	 * Copies the award fields from the request detail, with awardDate stored as awardedOn, and
	 * derives program and student from the admission, so the admission and its student and program
	 * must be non-null.
	 */
	private ScholarshipAwardee populateScholarshipAwardee(final ScholarshipRequestDetail scholarshipRequestDetail) {
		final ScholarshipAwardee scholarshipAwardee = new ScholarshipAwardee();
		scholarshipAwardee.setAdmission(scholarshipRequestDetail.getAdmission());
		scholarshipAwardee.setProgram(populateProgram(scholarshipRequestDetail.getAdmission()));
		scholarshipAwardee.setStudent(populateStudent(scholarshipRequestDetail.getAdmission()));
		scholarshipAwardee.setScholarship(scholarshipRequestDetail.getScholarship());
		scholarshipAwardee.setCourseVariant(scholarshipRequestDetail.getCourseVariant());
		scholarshipAwardee.setScholarshipAmount(scholarshipRequestDetail.getScholarshipAmount());
		scholarshipAwardee.setAppliedOn(scholarshipRequestDetail.getAppliedOn());
		scholarshipAwardee.setAwardedOn(scholarshipRequestDetail.getAwardDate());
		scholarshipAwardee.setValidFrom(scholarshipRequestDetail.getValidFrom());
		scholarshipAwardee.setValidUpto(scholarshipRequestDetail.getValidUpto());

		return scholarshipAwardee;
	}

	/**
	 * Builds a Student holding only the admission's student id, so the awardee refers to the
	 * existing student without copying its data.
	 */
	private Student populateStudent(final Admission admission) {
		final Student student = new Student();
		student.setId(admission.getStudent().getId());
		return student;
	}

	/**
	 * Builds a Program holding only the id, in the same way as populateStudent.
	 */
	private Program populateProgram(final Admission admission) {
		final Program program = new Program();
		program.setId(admission.getProgram().getId());
		return program;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ScholarshipServiceRequest findByRequestId(final Long requestId) {
		final ScholarshipServiceRequest scholarshipServiceRequest = scholarshipServiceRequestDAO
				.findByRequestId(requestId);
		final Long settingId = scholarshipServiceRequest.getServiceRequestSetting().getId();

		// Replaces the setting on the request with the one loaded by findBySettingId, keeping only
		// the id from the original.
		final ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		scholarshipServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		final List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// Wrapping the list in a HashSet drops list order and merges entries that are equal, and
		// follow-ups are handled the same way.
		scholarshipServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		final List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		scholarshipServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return scholarshipServiceRequest;

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(final ScholarshipServiceRequest scholarshipServiceRequest, final ServiceRequestSetting serviceRequestSetting) throws ValidationException {

		final Boolean whetherRequestExist = scholarshipServiceRequestDAO.validateValidRequestExist(scholarshipServiceRequest);
		if (whetherRequestExist) {
			throw new AcademiaApplicationException("complete_existing_request", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The generated id is set back on the request before saveDocument and generateBill run, so
		// both see the stored request's id.
		final Long id = super.create(scholarshipServiceRequest);
		scholarshipServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(scholarshipServiceRequest);
		// Only the REQUEST_SUBMISSION billing preference bills here, and every other preference
		// creates the request without a bill.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, scholarshipServiceRequest);
		}
		return id;

	}

}
