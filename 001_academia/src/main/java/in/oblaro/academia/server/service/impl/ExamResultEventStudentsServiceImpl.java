/*
 * Manages detention results for exam events. Most methods are transactional pass-throughs to the
 * event-students DAO. studentDetentionList can switch to the allowed-students list and copy an
 * attendance figure onto it. markDetentionToStudent turns examination results into detention rows:
 * for each model with a result id it creates a row graded from the detention criteria and fires
 * two events. It then deletes the original results and their history, all in one transaction.
 * findPromotionStatusbyIds converts status values into code/value pairs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamDetentionCriteria;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamDetentionCriteriaService;
import in.oblaro.academia.server.service.ExamResultEventStudentsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examResultEventStudentsService")
public class ExamResultEventStudentsServiceImpl extends GenericServiceImpl<ExamResultEventStudents>
		implements ExamResultEventStudentsService {

	/**
	 * The qualifier binds the DAO bean named "examResultEventStudentsDAO".
	 */
	@Autowired
	@Qualifier("examResultEventStudentsDAO")
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ExaminationResultHistoryDAO examinationResultHistoryDAO;

	@Autowired
	private ExamDetentionCriteriaService examDetentionCriteriaService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	ExamResultEventStudentsServiceImpl() {

	}

	@Override
	public GenericDAO<ExamResultEventStudents, Long> getBaseDAO() {

		return examResultEventStudentsDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAcademicsExamEventStudents(Long admissionId, Long eventId, Long sectionId, Long courseVariantId) {
		// Unlike the delete for other exams below, this one also narrows by course variant.
		examResultEventStudentsDAO.deleteAcademicsExamEventStudents(admissionId, eventId, sectionId, courseVariantId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteOtherExamEventStudents(Long admissionId, Long eventId, Long sectionId) {
		examResultEventStudentsDAO.deleteOtherExamEventStudents(admissionId, eventId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEligibleStudentModel> studentDetentionList(DataListCriteria dataListCriteria, Long eventId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			List<Long> locations, Long evaluationPlanId, Long intakeYearId, Long academicTermId,
			Boolean isAllowedStudent, Long admissionId) {
		// The DAO takes admissionId before intakeYearId and academicTermId, which differs from
		// this method's parameter order.
		List<ExamEligibleStudentModel> studentDetentionList = examResultEventStudentsDAO.studentDetentionList(
				dataListCriteria, eventId, courseVariantId, programId, batchId, periodId, sectionId, courseId,
				locations, evaluationPlanId, admissionId, intakeYearId, academicTermId);

		// Boolean.TRUE.equals treats a null flag as false, so null returns the detention list.
		if (Boolean.TRUE.equals(isAllowedStudent)) {
			// The allowed-students query gets null in the admission position, so it is not
			// narrowed to admissionId.
			List<ExamEligibleStudentModel> allowedStudentList = examinationResultDAO.allowedStudentList(dataListCriteria,
					eventId, courseVariantId, programId, batchId, periodId, sectionId, courseId, locations,
					evaluationPlanId, null, intakeYearId, academicTermId);
			// Every allowed student gets the attendance percentage of the first detention row. For
			// example, if that row shows 62.5, all returned rows show 62.5. With no detention
			// rows, each allowed student gets 0.0.
			if (!studentDetentionList.isEmpty()) {
				allowedStudentList.stream().forEach(model -> {
					model.setAttendancePercentage(studentDetentionList.get(0).getAttendancePercentage());
				});
			} else {
				allowedStudentList.stream().forEach(model -> model.setAttendancePercentage(0.0f));
			}
			return allowedStudentList;
		} else {
			return studentDetentionList;
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean markDetentionToStudent(List<ExamEligibleStudentModel> eligibleStudentModels) {
		List<Long> resultForDelete = new ArrayList<>();
		ExamDetentionCriteria examDetentionCriteria = null;
		// The criteria is read once, from the first model's examDetentionCriteriaId, and its
		// detain grade is applied to every model. An empty list creates nothing, runs both deletes
		// with an empty id list, and returns true.
		if (eligibleStudentModels != null && !eligibleStudentModels.isEmpty()) {
			examDetentionCriteria = examDetentionCriteriaService
					.findById(eligibleStudentModels.get(0).getExamDetentionCriteriaId());
		}
		for (ExamEligibleStudentModel model : eligibleStudentModels) {
			// Models without an examination result id are skipped entirely: no detention row, no
			// events, and nothing deleted for them.
			if (model.getExaminationResultId() != null) {
			resultForDelete.add(model.getExaminationResultId());
			ExamResultEventStudents data = new ExamResultEventStudents();
			// The referenced entities are built with only their id set, so the new row points at
			// existing records without loading them.
			Admission admission = new Admission();
			admission.setId(model.getAdmissionId());
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(model.getCourseVariantId());
			Section section = new Section();
			section.setId(model.getSectionId());
			EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
			evaluationSequenceDetail.setId(model.getEvaluationSequenceDetailId());
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(model.getPeriodId());
			data.setAdmission(admission);
			data.setAttendancePercentage(model.getAttendancePercentage());
			data.setCourseVariant(courseVariant);
			// The detention reason is always "ATTENDANCE", and whetherDetention is set true below.
			data.setDetentionResion("ATTENDANCE");
			data.setEvaluationSequenceDetail(evaluationSequenceDetail);
			data.setSection(section);
			data.setPeriod(period);
			data.setWhetherDetention(true);
			// Grade and grade points come from the shared criteria rather than from the model.
			data.setGrade(examDetentionCriteria.getDetainGrade());
			data.setGradePoints(examDetentionCriteria.getDetainGradePoints());

			// The id generated by create is the only element of the event context passed to both
			// events.
			Long id = examResultEventStudentsDAO.create(data);
			Object[] contextData = { id };
			// Two events are processed in turn, first the student event code and then the parent
			// event code, each with the same new row id.
			userTriggeredEventProcessorService.processEvent(
					"EXAM_ATTENDANCE_BASED_DETENTION_STUDENT", contextData);
			userTriggeredEventProcessorService.processEvent(
					"PARENT_EXAM_ATTENDANCE_BASED_DETENTION", contextData);
		}}
		// History for the collected result ids is deleted before the results themselves. The
		// creates, events and deletes share this method's transaction, so a runtime exception
		// rolls back the whole batch.
		examinationResultHistoryDAO.deleteHistoryByResultIds(resultForDelete);
		examinationResultDAO.deleteAll(resultForDelete);
		// The method returns true whenever it finishes; failures surface only as exceptions.
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlanByProgram(Long programId, List<Long> academyLocationIdList,
			Long intakeYearId, Long academicTermId) {
		return examResultEventStudentsDAO.findAllPlanByProgram(programId, academyLocationIdList, intakeYearId,
				academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamResultEventStudents> findAllByAdmmisionId(Long admmisionId) {
		// The admission id is passed with null as the DAO's second argument.
		return examResultEventStudentsDAO.findByAdmissionId(admmisionId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkEntryModel> studentDetentionEventList(List<Long> eventIds, List<Long> courseVariantIds,
			Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long evaluationPlanId, Long courseId) {
		return examResultEventStudentsDAO.studentDetentionEventList(eventIds, courseVariantIds, programId, batchId,
				periodId, sectionIds, evaluationPlanId, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findPromotionStatusbyIds(Long courseVarientId, Long courseId, Long admissionId,
			Long evalSeqId, String name, Long periodId) {
		List<WSNameValue> promotionStatusCodes = new ArrayList<>();
		List<CourseDetailAndDetailSeqIdModel> list = examResultEventStudentsDAO.findPromotionStatusbyIds(courseVarientId, courseId,
				admissionId, evalSeqId, name, periodId);
		WSNameValue ValueModel = null;
		// Rows with a null status are skipped. Duplicates are kept, so two rows with the same
		// status produce two entries.
		for (CourseDetailAndDetailSeqIdModel model : list) {
			if (model.getStudentProgramExamStatus() != null) {
				ValueModel = new WSNameValue();
				// The code comes from the status's toCodeName and the value from its toCodeValue.
				ValueModel.setCode(model.getStudentProgramExamStatus().toCodeName());
				ValueModel.setValue(model.getStudentProgramExamStatus().toCodeValue());
				promotionStatusCodes.add(ValueModel);
			}
		}
		return promotionStatusCodes;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarkEntryModel> findAllDetainedStudentList(Long evaluationPlanId, Set<Long> eventIds,
			Set<Long> uniqueCvIds, Long academicTermId) {
		// Both id sets are forwarded unchanged along with the plan and academic term.
		return examResultEventStudentsDAO.findAllDetainedStudentList(evaluationPlanId, eventIds,	uniqueCvIds, academicTermId);
	}
}
