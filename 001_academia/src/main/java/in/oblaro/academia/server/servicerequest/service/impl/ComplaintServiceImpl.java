/*
 * Handles complaint service requests on top of the generic ID-generating service. create stores a
 * new complaint and its document, and saveExecutionDetails closes a complaint and records how it
 * was carried out. findByRequestId builds the web-service view of one complaint, and
 * fetchComplaintReportForAngularPortal tidies report rows from the DAO. Every public method runs
 * in a Spring transaction with REQUIRED propagation, so it joins a caller's open transaction when
 * there is one. findByRequestId is the heaviest path: it maps the entity with Dozer, then fills
 * the requester block from the admission, program, batch, section or the student's period, and
 * from campus lookups.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ComplaintBy;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaint;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ComplaintDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.Complaint;
import in.oblaro.academia.server.servicerequest.service.ComplaintService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("complaintService")
public class ComplaintServiceImpl extends GenericIDGenServiceImpl<Complaint> implements ComplaintService {

	@Autowired
	private ComplaintDAO complaintDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Supplies the DAO that the generic base class works with.
	 */
	@Override
	public GenericIDGenDAO<Complaint, Long> getBaseDAO() {
		return complaintDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SERVICE_REQUEST_GRIEVANCE")
	public Long create(Complaint complaint) throws ValidationException {
		// The generated id is written back onto the entity before saveDocument runs, so the helper
		// receives a complaint that already has its id.
		Long id = super.create(complaint);
		complaint.setId(id);
		serviceRequestHelper.saveDocument(complaint);
		return id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
		// Loads the complaint by the id of the request that the execution detail points to. The
		// complaint is moved to the CLOSED stage and status before the detail is stored.
		Complaint complaint = complaintDAO.findById(requestId);
		complaint.setServiceRequestStage(ServiceRequestStage.CLOSED);

		// The status is a new RequestStatus holding only the CLOSED enum's id; no status entity is
		// loaded.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		complaint.setRequestStatus(requestStatus);
		complaintDAO.update(complaint);
		// Returns the id of the new execution detail, not the complaint id.
		return executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSComplaint findByRequestId(Long id) {
		Complaint complaint = complaintDAO.findByRequestId(id);
		// Dozer copies the entity's mapped fields into a new WSComplaint; the requester fields
		// below are then set by hand.
		WSComplaint wsComplaint = mapper.map(complaint, WSComplaint.class);
		Admission admission = complaint.getAdmission();
		// periodId comes from the complaint's section period when a section is set, and otherwise
		// from the student's period configuration. It then drives the campus lookup further down.
		Long periodId = null;
		if (admission != null) {
			WSNameValue requester = wsComplaint.getRequester();
			requester.setDublinDescriptorsName(
					DateUtil.formatDateToStringDDMMYYYY(admission.getAdmissionDate()));
			requester.setProjectNumber(admission.getCode());
			if (complaint != null && complaint.getProgram() != null) {
				String code = complaint.getProgram().getProgramCode();
				String name = complaint.getProgram().getProgramName();
				// Builds a code/name label with missing parts left empty; for example, code "BSC"
				// with a null name gives "BSC/".
				requester.setProgramNameInOtherLanguage(
						(code != null ? code : "") + "/" + (name != null ? name : ""));
			} else {
				requester.setProgramNameInOtherLanguage("");
			}
			if (complaint != null && complaint.getAdmission() != null) {
				requester.setDisplayOtherLanguage(complaint.getAdmission().getAcademyLocation().getDisplayName());
			}
			if (complaint != null && complaint.getBatch() != null) {
				requester.setChangeEnrollmentMasterFrom(complaint.getBatch().getBatchName());
			}
			if (complaint.getSection() != null) {
				requester.setChangeEnrollmentMasterTo(complaint.getSection().getPeriod().getPrintName());
				periodId=complaint.getSection().getPeriod().getId();
				if (complaint.getSection().getPeriod().getProgramBatchCampusDetails()
						!= null && !complaint.getSection().getPeriod().getProgramBatchCampusDetails().isEmpty()) {
					// Copies the collection into a list only to take its first entry as the campus
					// source.
					ProgramBatchCampusDetails programBatchCampusDetails = new ArrayList<>(
							complaint.getSection().getPeriod().getProgramBatchCampusDetails()).get(0);
					if (programBatchCampusDetails != null
							&& programBatchCampusDetails.getAcademyLocationCampus() != null
							&& programBatchCampusDetails.getAcademyLocationCampus().getCampus()
									.getName() != null) {
						requester.setProgramShortName(
								programBatchCampusDetails.getAcademyLocationCampus().getCampus().getName());
					}
				}
			} else {
				// When the complaint has no section, an active admission is resolved through
				// findStudentCurrentPeriodSection and an inactive one through
				// findStudentProgramBatchPeriodSection.
				ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
				if (admission.getActiveStatus()) {
					programBatchStudent = programBatchStudentService.findStudentCurrentPeriodSection(
							admission.getId());
				} else if (!admission.getActiveStatus()) {
					programBatchStudent = programBatchStudentService
							.findStudentProgramBatchPeriodSection(admission.getId());
				}
				periodId=programBatchStudent.getProgramBatchPeriodConfiguration().getId();
				requester.setChangeEnrollmentMasterTo(
						programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
			}
			// Looks up campus details for the chosen period. When the first entry has a campus
			// name, it overwrites any short name set from the section above, so with section
			// campus A and lookup campus B the result is B.
			List<ProgramBatchCampusDetails> programBatchCampusList=programBatchPeriodConfigurationService.getProgramBatchPeriodConfigAcademyCampus(periodId);
			if (programBatchCampusList!= null && !programBatchCampusList.isEmpty()) {
						ProgramBatchCampusDetails programBatchCampusDetails = programBatchCampusList.get(0);
					if (programBatchCampusDetails != null
							&& programBatchCampusDetails.getAcademyLocationCampus() != null
							&& programBatchCampusDetails.getAcademyLocationCampus().getCampus()
									.getName() != null) {
						requester.setProgramShortName(
								programBatchCampusDetails.getAcademyLocationCampus().getCampus().getName());
					
				}
			}
			// The mode of delivery value is the admission's academy location display name, the
			// same value given to displayOtherLanguage.
			requester.setModeOfDeliveryValue(admission.getAcademyLocation().getDisplayName());
			wsComplaint.setRequester(requester);
		}
		// For complaints raised by OTHERS or PARENTS with a complainant recorded, the requester's
		// value becomes the complainant. A fresh WSNameValue is used when the mapped complaint
		// carries no requester.
		if (wsComplaint != null && wsComplaint.getDetail() != null
				&& wsComplaint.getDetail().getComplaintBy() != null
				&& (wsComplaint.getDetail().getComplaintBy() == ComplaintBy.OTHERS
						|| wsComplaint.getDetail().getComplaintBy() == ComplaintBy.PARENTS)
				&& wsComplaint.getDetail().getComplainant() != null) {
			WSNameValue requester = wsComplaint.getRequester();
			if (requester == null) {
				requester = new WSNameValue();
			}
			requester.setValue(wsComplaint.getDetail().getComplainant());
			wsComplaint.setRequester(requester);
		}

		return wsComplaint;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSComplaintModel> fetchComplaintReportForAngularPortal(DataListCriteria dataListCriteria,
			Long academyLocationId, Date fromDate, Date toDate, Long studentId) {
		// Rows come from the DAO query built from the criteria, academy location, date range and
		// student. Each row is then patched in place, and the same list is returned.
		List<WSComplaintModel> list = complaintDAO.fetchComplaintReportForAngularPortal(dataListCriteria,
				academyLocationId, fromDate, toDate, studentId);

		for (WSComplaintModel wSComplaintModel : list) {
			// Null name parts become empty strings so the concatenation below never produces the
			// text "null".
			if (wSComplaintModel.getGrievanceAssignedToFirstName() == null) {
				wSComplaintModel.setGrievanceAssignedToFirstName("");
			}
			if (wSComplaintModel.getGrievanceAssignedToLastName() == null) {
				wSComplaintModel.setGrievanceAssignedToLastName("");
			}

			// Joins the first and last name with a space and trims the result. For example, first
			// "F" with an empty last name gives "F " and then "F", and two empty parts give "".
			String fullName = (wSComplaintModel.getGrievanceAssignedToFirstName() + " "
					+ wSComplaintModel.getGrievanceAssignedToLastName()).trim();
			wSComplaintModel.setGrievanceAssignedTo(fullName.isEmpty() ? "" : fullName);
		}
		return list;
	}

}
