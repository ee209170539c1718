/*
 * Serves a student's exam time slots for an evaluation group, feeds slot grids and room-allocation
 * listings, and renders the hall ticket PDF. generatePdfReport reuses the slot query, then finds
 * or creates the hall ticket for the student's current period. When it creates a ticket, it copies
 * the new number onto the student's examination results. It then builds report parameters and a
 * single subreport for ReportTemplateServiceImpl. Slot listings resolve centre display names
 * through examCenterDAO row by row. findAllStudentsForRoomAllocation leaves out admissions that
 * already hold an allocation under the given groupDateBatchCenterId.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.ExamRoomStudentAllocationDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExamTimeSlotService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examTimeSlotService")
public class ExamTimeSlotServiceImpl extends GenericServiceImpl<ExamTimeSlot> implements ExamTimeSlotService {

	@Autowired
	@Qualifier("examTimeSlotDAO")
	private ExamTimeSlotDAO examTimeSlotDAO;
	
	@Autowired
	private ExamRoomStudentAllocationDAO examRoomStudentAllocationDAO;
	
	@Autowired
	private ExamCenterDAO examCenterDAO;
	
	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;
	
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	/**
	 * Base directory for student photos; a stored photo URL is appended to it after the platform
	 * file separator.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private EvaluationGroupHallTicketDAO evaluationGroupHallTicketDAO;
	
	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Package-private, which is enough for Spring's component scan to instantiate the bean.
	 */
	ExamTimeSlotServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ExamTimeSlot, Long> getBaseDAO() {
		return examTimeSlotDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamTimeSlotGridModel> findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(
			final Long evaluationGroupId, final Long admissionId, final Long applicationNumberId) {
		List<ExamTimeSlotGridModel> returnList = new ArrayList<>();
		
		String centerType = null;
		
		// The centre type is passed as null; only the group, admission and application-number ids
		// come from the caller.
		List<ExamTimeSlotGridModel> allTimeSlot = examTimeSlotDAO.findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(evaluationGroupId, admissionId, applicationNumberId, centerType);

		for(ExamTimeSlotGridModel examTimeSlotGridModel : allTimeSlot) {
			
			// One centre lookup runs per slot row, and the centre and its type must be present for
			// the comparison below.
			ExamCenter examCenter = examCenterDAO.findById(examTimeSlotGridModel.getExamCenterId());
			
			// internal centres take their display name from the linked resource
			if(examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				NameValueModel resource = examCenterDAO.findResourceByExamCenterId(examTimeSlotGridModel.getExamCenterId());
				// A missing resource sets the name to null rather than keeping the name the DAO
				// supplied; non-internal centres keep the DAO name.
				examTimeSlotGridModel.setCenterName(resource != null ? resource.getValue() : null);
			}
			returnList.add(examTimeSlotGridModel);
		}
		return returnList;
	}
	
	/**
	 * Edits the caller's list in place against every allocation row, read with no filter.
	 */
	public void findAllBookedAdmissions(List<ExamStudentRoomAllocationListingModel> examTimeSlots) {
		List<ExamRoomStudentAllocation> examRoomStudentAllocations = examRoomStudentAllocationDAO.findAll();
		removeExistingTimeSlotIdObject(examTimeSlots, examRoomStudentAllocations);
	}

	// drops every time slot that already has a room allocation
	private void removeExistingTimeSlotIdObject(List<ExamStudentRoomAllocationListingModel> examTimeSlots,
			List<ExamRoomStudentAllocation> examRoomStudentAllocations) {
		
		// Removal goes through the iterator, so the list can shrink during the walk without a
		// ConcurrentModificationException; the list passed in must support remove.
		Iterator<ExamStudentRoomAllocationListingModel> it = examTimeSlots.iterator();
		while (it.hasNext()) {
			ExamStudentRoomAllocationListingModel examTimeSlot = it.next();
			
			for(ExamRoomStudentAllocation examRoomStudentAllocation : examRoomStudentAllocations) {
				
				if(isExamTimeSlotIdExistInExamRoomStudentAllocation(examTimeSlot, examRoomStudentAllocation)) {
					it.remove();
					// Stops at the first match: the slot is already removed, and a second
					// it.remove() would throw IllegalStateException.
					break;
				}
			}
		}
	}

	private boolean isExamTimeSlotIdExistInExamRoomStudentAllocation(
			ExamStudentRoomAllocationListingModel examTimeSlot, ExamRoomStudentAllocation examRoomStudentAllocation) {
		if(examTimeSlot.getId() == examRoomStudentAllocation.getExamTimeSlot().getId()) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamStudentRoomAllocationListingModel> findAllBookedStudentRoomAllocation() {
		
		return new ArrayList<>();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamTimeSlot> findAllExamTimeSlot(Long groupDateBatchCenterId) {

		return examTimeSlotDAO.findAllExamTimeSlot(groupDateBatchCenterId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generatePdfReport(ExportDocumentData exportDocumentData) {
		
		// Reuses the slot listing with the application-number filter set to null.
		List<ExamTimeSlotGridModel> examTimeSlotGridModels = findAllExamTimeSlotByEvalGroupIdAndAdmissionIdOrApplicationNo(exportDocumentData.getEvaluationGroupId(), exportDocumentData.getAdmissionId(), null);
		
		EvaluationGroupHallTicket groupHallTicket = null;
		
		// This is the admission's current program-batch record, the source of the admission,
		// student data and period. It is used without a null check, so one must exist.
		ProgramBatchStudent pStudent = programBatchStudentDAO.findCurrentRecordByAdmissionId(exportDocumentData.getAdmissionId(), true);
		
		EvaluationGroup evaluationGroup = evaluationGroupDAO.findById(exportDocumentData.getEvaluationGroupId());
		
		// An existing ticket is looked up by group, admission, the requested report type and the
		// student's current period.
		EvaluationGroupHallTicket evaluationGroupHallTicket = this.evaluationGroupHallTicketDAO.getHallTicket(exportDocumentData.getEvaluationGroupId(),exportDocumentData.getAdmissionId(), exportDocumentData.getReportEnum(), pStudent.getProgramBatchPeriodConfiguration().getId(), null);

		
		String	hallTicketNumber = null;
		if(evaluationGroupHallTicket == null) {
			// no hall ticket yet: create one and stamp its number on the student's examination results
			EvaluationGroupHallTicket newGroupHallTicket = new EvaluationGroupHallTicket();
			newGroupHallTicket.setAdmission(pStudent.getAdmission());
			newGroupHallTicket.setEvaluationGroup(evaluationGroup);
			newGroupHallTicket.setPeriod(pStudent.getProgramBatchPeriodConfiguration());
			newGroupHallTicket.setReportType(PreExaminationReportEnum.HALL_TICKET);
			
			try {
				// create returns the new id and findById reloads the row, so the hall ticket
				// number is read from the stored entity.
				groupHallTicket = this.evaluationGroupHallTicketDAO.findById(
						this.evaluationGroupHallTicketDAO.create(newGroupHallTicket));
				exportDocumentData.setEvaluationGroupHallTicket(groupHallTicket);
				hallTicketNumber = groupHallTicket.getHallTicketNumber();
			} catch (Exception e) {
				throw new AcademiaApplicationException("Please configure hall ticket id generater.",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
			// Every examination result of this admission in this group receives the new number,
			// each saved through the result service. An existing ticket skips this step, so
			// results are stamped only once.
			List<ExaminationResult> examinationResults = this.examinationResultService
					.findAllApplicationDetailsForUpdate(pStudent.getAdmission().getId(), null, evaluationGroup.getId(), null, null, null, null, null);
			
			for(ExaminationResult  examinationResult: examinationResults) {
				examinationResult.setHallticket(hallTicketNumber);
				this.examinationResultService.update(examinationResult);
			}
			
			
		} else {
			hallTicketNumber = evaluationGroupHallTicket.getHallTicketNumber();
			exportDocumentData.setEvaluationGroupHallTicket(evaluationGroupHallTicket);
		}

		
		// Optional values are left out of the map rather than stored as null.
		Map<String, Object> reportParams = new HashMap<String, Object>();

		if(pStudent.getAdmission().getStudent() != null && pStudent.getAdmission().getStudent().getPrintName() != null) {
			reportParams.put("STUDENT_NAME", pStudent.getAdmission().getStudent().getPrintName());
		}
		
		reportParams.put("ADMISSION_CODE", pStudent.getAdmission().getCode());
		
		// Program and batch names are added together or not at all; both must be non-null.
		if(pStudent.getAdmission().getProgram().getProgramNameToBePrint() != null && pStudent.getAdmission().getBatch().getBatchName() != null) {
			reportParams.put("PROGRAM_NAME", pStudent.getAdmission().getProgram().getProgramNameToBePrint());
			
			reportParams.put("PROGRAM_BATCH_NAME", pStudent.getAdmission().getBatch().getBatchName());

		}
		
		String photoUrl  = null;
		
		if(pStudent.getAdmission().getStudent() != null && pStudent.getAdmission().getStudent().getPerson() != null && pStudent.getAdmission().getStudent().getPerson().getPhotoUrl() != null ) {
			photoUrl = pStudent.getAdmission().getStudent().getPerson().getPhotoUrl();
		}
		// With a photo, for example photoUrl "a.jpg", the path is imageDir, a separator, then
		// "a.jpg". Without one, the blank image under RESOURCE_PATH/images/jasperImages is used.
		if(photoUrl != null) {
			reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
		} else {
			reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar
					+ "images" + File.separatorChar + "jasperImages" + File.separatorChar
					+ "blank_image.jpg");
		}
		// The hall ticket number also becomes the report title; with no number, neither is set
		// here.
		if(hallTicketNumber != null) {
			reportParams.put("HALL_TICKET_NUMBER", hallTicketNumber);
			exportDocumentData.setReportTitle(hallTicketNumber);
		}

		reportParams.put("EVALUATION_GROUP", evaluationGroup.getEvaluationGroupCode());
		
		exportDocumentData.setReportParams(reportParams);
		
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		
		// All slot rows are wrapped in one container model, so the subreport holds a single item.
		// With no slots its list stays empty, but the subreport is still passed on.
		if(examTimeSlotGridModels != null && !examTimeSlotGridModels.isEmpty()) {
			ExamTimeSlotGridModel examTimeSlotGridModel = new ExamTimeSlotGridModel();
			examTimeSlotGridModel.setExamTimeSlotGridModels(examTimeSlotGridModels);
			temp.add(examTimeSlotGridModel);
		}
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamTimeSlotGridModel> gridData(DataListCriteria dataListCriteria, Long admissionId, Long evaluationGroupId, Long periodId) {
		List<ExamTimeSlotGridModel> returnList = new ArrayList<>();
		List<ExamTimeSlotGridModel> list = this.examTimeSlotDAO.gridData(dataListCriteria, admissionId, evaluationGroupId, periodId);
		
		for(ExamTimeSlotGridModel examTimeSlotGridModel : list) {
			
			// Only rows that lack a centre name but carry a centre id are resolved; all other rows
			// pass through unchanged.
			if( examTimeSlotGridModel.getCenterName() == null && examTimeSlotGridModel.getExamCenterId() != null) {
				NameValueModel resource = examCenterDAO.findResourceByExamCenterId(examTimeSlotGridModel.getExamCenterId());
				examTimeSlotGridModel.setCenterName(resource != null ? resource.getValue() : null);
			}
			returnList.add(examTimeSlotGridModel);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamStudentRoomAllocationListingModel> findAllStudentsForRoomAllocation(DataListCriteria dataListCriteria, Long groupDateBatchCenterId) {
		// Allocations are fetched by groupDateBatchCenterId with a null first criterion. An
		// admission booked in several allocations appears more than once in the exclusion list,
		// and an empty booked list gives an empty exclusion list.
		List<ExamRoomStudentAllocation> bookedList = this.examRoomStudentAllocationDAO.findByCriteria(null, groupDateBatchCenterId);
		// admissions already allocated to a room are excluded from the listing
		List<Long> admissionIdsNotIn = new ArrayList<>();
		for(ExamRoomStudentAllocation examRoomStudentAllocation : bookedList) {
			admissionIdsNotIn.add(examRoomStudentAllocation.getExamTimeSlot().getAdmission().getId());
		}
		
		
		List<ExamStudentRoomAllocationListingModel> list = this.examTimeSlotDAO.findAllStudentsForRoomAllocation(dataListCriteria, groupDateBatchCenterId, admissionIdsNotIn);
		
		return list;
	}

}
