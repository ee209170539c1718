package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDocumentDAO;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExamRoomStudentAllocationDAO;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupModel;
import in.oblaro.academia.server.model.DetailedSequenceRepeatedModel;
import in.oblaro.academia.server.model.EventDetailListModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamLogisticStudentAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAttendanceEvalGropModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads and updates examination results: application details per admission, exam attendance and
 * malpractice, repeated sequences, and deletion of results by sequence detail.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService
{
	private static final Logger	EXAM_LOGGER	= LogManager.getLogger("ExaminationLogger");

	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;
	
	@Autowired
	private ExaminationRepetitionDAO examinationRepetitionDAO;

	@Autowired
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;

	@Autowired
	private ExamRoomStudentAllocationDAO examRoomStudentAllocationDAO;

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private EvaluationGroupDocumentDAO evaluationGroupDocumentDAO;
	
	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplyForEvaluationGroupModel findApplicationDetailByAdmissionId(Long admissionId, Long evaluationGroupId, Long periodId)
	{
		List<EventDetailListModel> returnEventList = new ArrayList<>();
		Set<Long> enrolledSection = new HashSet<Long>();
		List<Long> enrolledCV = new ArrayList<Long>();
		
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findPBSByAdmPeriodId(admissionId, periodId);

		// An admission with no batch record for the period gets null rather than an empty model.
		if (programBatchStudent == null)
		{
			return null;
		}

		// The batch section is optional. Each course enrolment below adds its own section and
		// course variant, and those are expected to be non-null.
		if (programBatchStudent.getSection() != null)
		{
			enrolledSection.add(programBatchStudent.getSection().getId());
		}

		List<StudentCourseEnrollment> listForCourseSection = studentCourseEnrollmentDAO.findAllEnrollmentByPeriod(
				programBatchStudent.getProgramBatchPeriodConfiguration().getId(), admissionId, false);

		for (StudentCourseEnrollment studentCourseEnrollment : listForCourseSection)
		{
			enrolledSection.add(studentCourseEnrollment.getSection().getId());
			enrolledCV.add(studentCourseEnrollment.getCourseVariant().getId());
		}
		
		List<EventDetailListModel> eventList = evaluationGroupSequenceDAO.findAllEventDetailList(evaluationGroupId, null, programBatchStudent
				.getBatch().getId(),
				programBatchStudent.getProgramBatchPeriodConfiguration().getId(), new ArrayList<>(enrolledSection), enrolledCV, admissionId);

		Set<Long> evalSeqDetails = new HashSet<>();
		
		for (EventDetailListModel eventDetailListModel : eventList)
		{
			evalSeqDetails.add(eventDetailListModel.getEventId());
		}
		
		List<ExaminationResult> examinationResults = new ArrayList<>();
		
		// With no events the query is skipped and the result list stays empty, so every event is
		// reported as unmapped.
		if (evalSeqDetails != null && !evalSeqDetails.isEmpty())
		{
			examinationResults = examinationResultDAO.findAllApplicationDetailsForUpdate(admissionId, new ArrayList<>(evalSeqDetails),
					evaluationGroupId, null, null, null, programBatchStudent.getProgramBatchPeriodConfiguration().getId(), enrolledCV,
					new ArrayList<>(enrolledSection), null, null);
		}
		
		Map<String, Boolean> modelMap = new HashMap<>();
		examinationResults.forEach(model -> {
			// The key is courseVariant_event_period_section, for example "12_34_5_6". The lookup
			// below must build its key from the same four ids in the same order, or no event will
			// ever match.
			String key = model.getCourseVariant().getId() + "_" + model.getEvaluationSequenceDetail().getId() + "_" + model.getPeriod().getId()
					+ "_" + model.getSection().getId();
			if (!modelMap.containsKey(key))
			{
				modelMap.put(key, true);
			}
		});
		
		// These ids are 1-based positions in the returned list, not database ids, and they are
		// reassigned on every call.
		Long incrId = 1L;
		
		for (EventDetailListModel eventDetailListModel : eventList)
		{
			eventDetailListModel.setId(incrId);
			if (modelMap.containsKey(
					eventDetailListModel.getCourseVariantId() + "_" + eventDetailListModel.getEventId() + "_" + eventDetailListModel.getPeriodId()
							+ "_" + eventDetailListModel.getSectionId()))
			{
				eventDetailListModel.setIsMapped(true);
			}
			else
			{
				eventDetailListModel.setIsMapped(false);
			}
			returnEventList.add(eventDetailListModel);
			incrId++;
		}

		ApplyForEvaluationGroupModel applyForEvaluationGroupModel = examinationResultDAO.findApplicationDetailByAdmissionId(admissionId, evaluationGroupId,
				programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		
		
		// With no existing application for the admission, the model is built from the group's
		// details plus the student's program, batch and period.
		if (applyForEvaluationGroupModel != null)
		{
			applyForEvaluationGroupModel.setEventList(returnEventList);
		}
		else
		{
			applyForEvaluationGroupModel = evaluationGroupDAO.findApplicationDetails(evaluationGroupId);
			applyForEvaluationGroupModel
					.setProgramName(programBatchStudent.getBatch().getProgram().getProgramNameToBePrint());
			applyForEvaluationGroupModel.setProgramId(programBatchStudent.getBatch().getProgram().getId());
			applyForEvaluationGroupModel.setBatchName(programBatchStudent.getBatch().getBatchName());
			applyForEvaluationGroupModel.setEventList(returnEventList);
			applyForEvaluationGroupModel
					.setPeriodId(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		}
		
		// A document is required exactly when the group has at least one document configured.
		boolean documentStatus = evaluationGroupDocumentDAO.findAllDocumentByEvaluationGroupId(evaluationGroupId, null)
				.isEmpty();
		
		if (documentStatus)
		{
			applyForEvaluationGroupModel.setIsDocumentRequired(false);
		}
		else
		{
			applyForEvaluationGroupModel.setIsDocumentRequired(true);
		}
		return applyForEvaluationGroupModel;
	}
	
	/**
	 * This method has no transaction of its own. It relies on the caller's transaction, and a call
	 * from inside this class does not pass through the Spring proxy.
	 */
	public Long saveStudentAttendance(ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel)
	{
		Long examinationResultId = examLogisticStudentAttendanceModel.getId();
		ExaminationResult examinationResult = examinationResultDAO.findById(examinationResultId);
		examinationResult.setWhetherExamAttended(examLogisticStudentAttendanceModel.getWhetherExamAttended());
		// Only an explicit absent clears the result status. A null attendance flag writes null
		// into the result but keeps the status.
		if (Boolean.FALSE.equals(examLogisticStudentAttendanceModel.getWhetherExamAttended()))
		{
			examinationResult.setExamResultStatus(null);
		}
		examinationResultDAO.update(examinationResult);
		return examinationResultId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int saveStudentMalPractice(List<ExamLogisticStudentAttendanceModel> examLogisticStudentAttendanceModels)
	{
		int i = 0;
		for (ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel : examLogisticStudentAttendanceModels)
		{
			ExaminationResult examinationResult = examinationResultDAO.findById(examLogisticStudentAttendanceModel.getId());
			examinationResult.setWhetherMalpracticeReported(examLogisticStudentAttendanceModel.getWhetherMalpracticeReported());
			// A malpractice type overrides the reported flag copied just above: it always marks
			// malpractice as reported and the exam as attended.
			if (examLogisticStudentAttendanceModel.getMalPracticeId() != null)
			{
				// A malpractice type is given: record it, mark malpractice as
				// reported and the exam as attended.
				ExamMalPracticType examMalPracticType = new ExamMalPracticType();
				examMalPracticType.setId(examLogisticStudentAttendanceModel.getMalPracticeId());
				examinationResult.setExamMalPracticType(examMalPracticType);
				examinationResult.setWhetherMalpracticeReported(true);
				examinationResult.setWhetherExamAttended(true);
			}
			// Update the action only when one is given.
			if (examLogisticStudentAttendanceModel.getMalPracticeAction() != null
					&& !examLogisticStudentAttendanceModel.getMalPracticeAction().equals(""))
			{
				examinationResult.setMalPracticeAction(examLogisticStudentAttendanceModel.getMalPracticeAction());
			}
			examinationResultDAO.update(examinationResult);
			i++;
		}
		return i;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int saveMultipleStudentAttendance(List<ExamLogisticStudentAttendanceModel> examLogisticStudentAttendanceModels)
	{
		int i = 0;
		for (ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel : examLogisticStudentAttendanceModels)
		{
			/*
			 * If student marked as Absent when malpractice reported, make his
			 * Malpractice entry as false.
			 */
			removeMalPracticWhenStudentAbsent(examLogisticStudentAttendanceModel);
			saveStudentAttendance(examLogisticStudentAttendanceModel);
			i++;
		}
		return i;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public int removeMalPracticWhenStudentAbsent(ExamLogisticStudentAttendanceModel examLogisticStudentAttendanceModel)
	{
		int i = 0;
		// Make Malpractice false if student Absent.
		if (Boolean.FALSE.equals(examLogisticStudentAttendanceModel.getWhetherExamAttended()))
		{
			Long examinationResultId = examLogisticStudentAttendanceModel.getId();
			ExaminationResult examinationResult = examinationResultDAO.findById(examinationResultId);
			if (Boolean.TRUE.equals(examLogisticStudentAttendanceModel.getWhetherMalpracticeReported()))
			{
				examinationResult.setExamMalPracticType(null);
				examinationResult.setWhetherMalpracticeReported(false);
				examinationResult.setMalPracticeAction(null);
				i++;
			}
			/*
			 * Update marks as zero for marks based exam evaluation when
			 * student marked as Absent
			 */
			updateMinimumMarksOrGradeForAbsentStudent(examinationResult);
		}
		return i;
	}

	private ExaminationResult updateMinimumMarksOrGradeForAbsentStudent(ExaminationResult examinationResult)
	{
		EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailDAO
				.findById(examinationResult.getEvaluationSequenceDetail().getId());

		// Only mark-based sequences get zero marks and a cleared rank. Grade-based results are
		// saved as they are.
		if (evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()))
		{
			examinationResult.setFinalMarks(0.0);
			examinationResult.setTotalMarksGiven(0.0);
			examinationResult.setEffectiveMarks(0.0);
			examinationResult.setCourseRank(null);
		}

		examinationResultDAO.update(examinationResult);
		return examinationResult;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalGrpSelected(Long evaluationGroupId, Long courseId, Long detailSequenceId,String examCenterType, Long examCenterId, String scheduleDate, String groupScheduleBatch)
	{
		List<StudentAttendanceEvalGropModel> studentAttendanceEvalGropModels = new ArrayList<>();
		
		List<Long> examCenterIds = new ArrayList<>();
		List<Long> evaluationGroupIds = new ArrayList<>();
		List<Long> detailSequenceIds = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		
		List<Long> admissionIds = new ArrayList<Long>();
		Long groupDateBatchCenterId = null;
		if (examCenterId != null)
		{
			examCenterIds.add(examCenterId);
		}
		if (evaluationGroupId != null)
		{
			evaluationGroupIds.add(evaluationGroupId);
		}
		
		Date newScheduleDate = null;
		// A blank or missing date means the centre lookup gets no date filter.
		if(scheduleDate != null && !scheduleDate.trim().equalsIgnoreCase("")) {
			newScheduleDate = DateUtil.formatDDMMYYYYToDate(scheduleDate);
		}
		
		if (detailSequenceId != null)
		{
			detailSequenceIds.add(detailSequenceId);
		}
		if (courseId != null)
		{
			courseIds.add(courseId);
		}
		
		try {
			List<GroupDateBatchCenter> groupDateBatchCenters = groupDateBatchCenterDAO.findAllGroupDateBatchCenterByFilters(examCenterType, null, examCenterIds, newScheduleDate, null, groupScheduleBatch, null, evaluationGroupIds, null, null, courseIds);
			if (groupDateBatchCenters != null && !groupDateBatchCenters.isEmpty()) {
				// Only the first matching group-date-batch-centre is used. If none matches, the
				// student lookup runs with a null centre id.
				groupDateBatchCenterId = groupDateBatchCenters.get(0).getId();
			}
			
			List<NameValueModel> students = examRoomStudentAllocationDAO.findAllStudentByGroupDateBatchCenterId(groupDateBatchCenterId, evaluationGroupId);
			for (NameValueModel nameValueModel : students)
			{
				admissionIds.add(nameValueModel.getId());
			}
		}
		catch(Exception e) {
			EXAM_LOGGER.info("Error :: ", e);
		}
		
		// The attendance query runs only when at least one student was found.
		if (admissionIds != null && !admissionIds.isEmpty())
		{
			studentAttendanceEvalGropModels = examinationResultDAO.findStudentAttendanceWhenEvalGrpSelected(evaluationGroupId, detailSequenceId, admissionIds);
		}
		return studentAttendanceEvalGropModels;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentAttendanceEvalGropModel> findStudentAttendanceWhenEvalPlanSelected(Long programId,Long batchId,Long evaluationPlanId,Long coursesId,Long evaluationSequenceDetailId)
	{
		return examinationResultDAO.findStudentAttendanceWhenEvalPlanSelected(programId, batchId, evaluationPlanId, coursesId, evaluationSequenceDetailId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<DetailedSequenceRepeatedModel> findAllDetailedSequenceRepeated(Long admissionId, Long courseId)
	{
		List<DetailedSequenceRepeatedModel> returnList = new ArrayList<>();
		List<Long> detailSeqIds = new ArrayList<>();
		List<NameValueModel> detailSequences = examinationRepetitionDAO.findDetailSequencesByAdmissionId(admissionId);
		// An empty repetition list is passed on as null, not as an empty list.
		if(detailSequences.isEmpty()) {
			detailSeqIds = null;
		}
		if(detailSeqIds != null) {
			for (NameValueModel nameValueModel : detailSequences)
			{
				detailSeqIds.add(nameValueModel.getId());
			}
		}
		
		List<DetailedSequenceRepeatedModel> detailedSequenceRepeatedModels = examinationResultDAO.findAllDetailedSequenceRepeated(admissionId, courseId, detailSeqIds);
		returnList.addAll(detailedSequenceRepeatedModels);
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<NameValueModel> findAllEquivalentDetailedSequenceRepeatedList(Long detailSequenceId, Long admissionId)
	{
		List<NameValueModel> returnList = new ArrayList<>();
		
		EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailDAO.findById(detailSequenceId);
		// The course is reached through the sequence, plan level two, plan level one and plan
		// chain; every link must be present.
		Long courseId = evaluationSequenceDetail.getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getCourse().getId();
		
		List<DetailedSequenceRepeatedModel> detailedSequenceRepeatedModels = findAllDetailedSequenceRepeated(admissionId, courseId);
		
		// The ids combine sequences with repetition records and sequences already repeated for the
		// course. The same id may appear twice.
		List<Long> detailSeqIds = new ArrayList<>();
		
		List<NameValueModel> detailSequences = examinationRepetitionDAO.findDetailSequencesByAdmissionId(admissionId);
		for (NameValueModel nameValueModel : detailSequences)
		{
			detailSeqIds.add(nameValueModel.getId());
		}
		for (DetailedSequenceRepeatedModel detailedSequenceRepeatedModel : detailedSequenceRepeatedModels)
		{
			detailSeqIds.add(detailedSequenceRepeatedModel.getDetailSequenceId());
		}
		
		List<EvalSeqDetailFieldList> evalSeqDetailFieldLists = evaluationSequenceDetailDAO.findAllEquivalentEvalSeqDetailByCourseAndCategory(courseId, null,null,null,detailSeqIds,null);
		for (EvalSeqDetailFieldList evalSeqDetailFieldList : evalSeqDetailFieldLists)
		{
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(evalSeqDetailFieldList.getId());
			// The returned value is the detail sequence number, not its name.
			nameValueModel.setValue(evalSeqDetailFieldList.getDetailSequenceNumber());
			returnList.add(nameValueModel);
		}
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExaminationResult> findAllExaminationResultByExamResultStatusAndDetailSeqIds(String examResultStatus, List<Long> evalDetailSeqIds) {
		return examinationResultDAO.findAllExaminationResultByExamResultStatusAndDetailSeqIds(examResultStatus, evalDetailSeqIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteExaminationResultsBySequenceDetailIds(List<Long> evalDetailSeqIds) {
		Boolean status = false;
		
		List<Long> courseIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> eventIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		// Any failure is caught and logged, and the caller gets false. Because the exception never
		// leaves this method, the transaction does not see it.
		try {
			List<ExaminationResult> examinationResults = findAllExaminationResultByExamResultStatusAndDetailSeqIds(null, evalDetailSeqIds);
			// The results are deleted before their ids are collected; the loop below reads only
			// the in-memory entities, so it must not reload anything by id. Each list gets one
			// entry per deleted result, so ids can repeat.
			examinationResultDAO.deleteAllInstance(examinationResults);
			for (ExaminationResult examinationResult : examinationResults)
			{
				admissionIds.add(examinationResult.getAdmission().getId());
				courseIds.add(examinationResult.getCourseVariant().getCourse().getId());
				courseVariantIds.add(examinationResult.getCourseVariant().getId());
				periodIds.add(examinationResult.getPeriod().getId());
				sectionIds.add(examinationResult.getSection().getId());
				eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());
			}
			List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(admissionIds, courseVariantIds, periodIds, sectionIds, eventIds);
			// Attempt counts are lowered only when no results remain for these admissions, course
			// variants, periods, sections and events. A null answer from the query leaves the
			// counts unchanged.
			if(examDetentionModels != null && examDetentionModels.isEmpty()) {
				List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds), courseIds);
				for (NameValueModel studentCourseEnrollment : studentCourseEnrollments)
				{
					// The attempt count is held in the byte field. It is lowered by one and never
					// goes below zero, so a count of 1 becomes 0 and a count of 0 stays 0.
					if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != (byte) 0x00) {
						studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
					}
				}
				
				studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
			}
			status = true;
		}
		catch (Exception e) {
			status = false;
			EXAM_LOGGER.info("Error :: ", e);
		}
		return status;
	}
}
