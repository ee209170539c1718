/*
 * Applies two course-result rules to one student's evaluation plan rank. When the rank is flagged
 * absent, it checks whether the student missed the plan's final-mark events and, if the student is
 * not yet linked, enrolls them in the plan's mitigation event. Enrolling means adding a pending
 * course-variant event mapping and, for dynamic schemes, an exam event detail if either is
 * reported missing, then always saving an examination result row. Separately, a grade "M" on a
 * course variant with transfer credits becomes a pass with the batch's course credits, written to
 * both the rank and the rule grid row.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamCourseVariantEventModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("BOTHO_FAIL_GRADE_RULE")
public class BothoFailGradeMitigationDroolImpl implements CommonDroolService {

	public static final Logger LOGGER = LogManager.getLogger("BoitekaneloCourseLevelResultDroolLogger");

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;

	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Override
	public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData,
			EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {
		// Each getter chain needs the plan, admission, course variant, section and period to be
		// set on the rank; a missing one throws a NullPointerException before any rule runs.
		Long evaluationPlanId = evalPlanRank.getEvaluationPlan().getId();
		Long admissionId = evalPlanRank.getAdmission().getId();
		Long courseVariantId = evalPlanRank.getCourseVariant().getId();
		Long sectionId = evalPlanRank.getSection().getId();
		Long periodId = evalPlanRank.getPeriod().getId();

		// when student found in "Absent" record then map it to mitigation event
		boolean absentDashStatus = evalPlanRank.getAbsentDashStatus() != null
				&& evalPlanRank.getStatus().equalsIgnoreCase("ABSENT");
		// Both conditions must hold: the absent-dash flag must be non-null and the status must
		// equal "ABSENT" ignoring case, so a status of "absent" also qualifies.
		if (absentDashStatus) {
			// The plan's mitigation event is fetched first because its ID drives the duplicate
			// check, the event-status lookup and the saved result row.
			EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailDAO
					.findMitigationEventByEvaluationPlan(evaluationPlanId);
			// The empty list is only a placeholder; both branches below replace it.
			List<Long> eventIds = new ArrayList<>(0);
			// The two branches differ only in the final flag passed to the event lookup, which
			// follows the mitigation event's own dynamic setting.
			if (evaluationSequenceDetail.getWhetherDynamicEvent()) {
				eventIds = examEventDetailDAO.getFinalMarkEventIdsWithWeightage(evaluationPlanId, courseVariantId,
						courseVariantId, periodId, true);
			} else {
				eventIds = examEventDetailDAO.getFinalMarkEventIdsWithWeightage(evaluationPlanId, courseVariantId,
						courseVariantId, periodId, false);
			}
			// Enrollment continues only if the DAO reports the student absent for these final-mark
			// events in this course variant, section and period.
			boolean isAbsentAcrossAllEvents = examinationResultExtendedDAO
					.findStudentAbsentStatusEventWise(eventIds, admissionId, courseVariantId, sectionId, periodId);
			if (isAbsentAcrossAllEvents) {
				// Prevents duplicate enrollment: if a result row already links the student to the
				// mitigation event for this course variant and period, nothing is created on a
				// rerun.
				boolean alreadyMappedWithEvent = examinationResultExtendedDAO.findStudentMappingWithMitigationEvent(
						evaluationSequenceDetail.getId(), admissionId, courseVariantId, periodId);
				if (!alreadyMappedWithEvent) {
					// This ID may be null; both mapping helpers then do nothing, but the
					// examination result row below is still saved.
					Long evaluationTypeCourseId = evaluationTypeCourseDAO
							.findEvaluationTypeCourseByCVAndPeriod(courseVariantId, periodId);
					// The two status flags tell which event-level records already exist; each
					// record is created only when its flag is false.
					ExamCourseVariantEventModel model = courseVariantEventMappingDAO
							.findEventStatusByEventAndEvalTypeCourse(evaluationSequenceDetail.getId(), evaluationTypeCourseId);
					if (!model.getCourseVariantEventStatus()) {
						updateCourseVariantEventMapping(evaluationTypeCourseId, evaluationSequenceDetail);
					}
					if (!model.getExamEventDetailStatus()) {
						updateExamEventDetaliMapping(evalPlanRank.getEvaluationPlan().getWhetherDynamicScheme(), evaluationTypeCourseId,
								evaluationSequenceDetail);
					}
					// Runs whenever the student was not already mapped, whatever the outcome of
					// the two mapping steps above.
					updateExaminationResultMapping(evalPlanRank.getAdmission(), evaluationSequenceDetail,
							evalPlanRank.getCourseVariant(), evalPlanRank.getSection(), evalPlanRank.getPeriod());
				}
			}
		}

		// This second rule runs whether or not the absent branch ran.
		if (null != evalPlanRank) {
			String grade = evalPlanRank.getGrade();
			CourseVariant cv = evalPlanRank.getCourseVariant();

			// The grade comparison ignores case, so "m" also matches; a null transfer-credit flag
			// counts as false.
			if (grade != null && "M".equalsIgnoreCase(grade) && null != cv && Boolean.TRUE.equals(cv.getWhetherTransferCredits())) {
				evalPlanRank.setStatus("PASS");
				evalPlanRank.setRevisedStatus("PASS");
				// Rank and rule grid row get the same status and credits so that the two records
				// agree.
				evalPlanRank.setCourseCredit(param.getCourseCredits());
				planRankData.setStatus("PASS");
				planRankData.setCourseCredits(param.getCourseCredits());
			}
		}

	}

	/**
	 * Builds a pending mapping between the mitigation event and the evaluation type course and
	 * hands it to the DAO's update; nothing happens when the type course ID is null.
	 */
	private void updateCourseVariantEventMapping(Long evaluationTypeCourseId,
			EvaluationSequenceDetail evaluationSequenceDetail) {
		if (null != evaluationTypeCourseId) {
			CourseVariantEventMapping obj = new CourseVariantEventMapping();
			obj.setEventStatus(EvaluationPlanStatusEnum.STAUS_PENDING.toValue());

			// The mapping refers to both related rows through new objects that carry only an ID.
			EvaluationSequenceDetail evalSequenceDetail = new EvaluationSequenceDetail();
			evalSequenceDetail.setId(evaluationSequenceDetail.getId());

			EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
			evaluationTypeCourse.setId(evaluationTypeCourseId);

			obj.setEvaluationSequenceDetail(evalSequenceDetail);
			obj.setEvaluationTypeCourse(evaluationTypeCourse);

			this.courseVariantEventMappingDAO.update(obj);
		}

	}

	private void updateExamEventDetaliMapping(boolean whetherDynamic, Long evaluationTypeCourseId,
			EvaluationSequenceDetail evaluationSequenceDetail) {
		// Created only for plans with a dynamic scheme and only when a type course ID exists.
		if (null != evaluationTypeCourseId && Boolean.TRUE.equals(whetherDynamic)) {
			ExamEventDetail examEventDetail = new ExamEventDetail();
			examEventDetail.setEvaluationSequenceDetail(evaluationSequenceDetail);

			EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
			evaluationTypeCourse.setId(evaluationTypeCourseId);

			examEventDetail.setEvaluationTypeCourse(evaluationTypeCourse);
			// The event name is the sequence detail's sequence number, and the mark range is
			// copied from it; weightage and user-defined weighting are both fixed at 100.
			examEventDetail.setEventName(evaluationSequenceDetail.getDetailSequenceNumber());
			examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);
			examEventDetail.setMinMarks(evaluationSequenceDetail.getMinMarks());
			examEventDetail.setMaxMarks(evaluationSequenceDetail.getMaxMarks());
			examEventDetail.setWeightage(100D);
			examEventDetail.setUserDefinedWeighting(100D);

			examEventDetailDAO.create(examEventDetail);
		}
	}

	/**
	 * Saves a new result row linking the student to the mitigation event, marked as attended, not
	 * a revaluation and shown in the marksheet; no marks are set here.
	 */
	private void updateExaminationResultMapping(Admission admission, EvaluationSequenceDetail evaluationSequenceDetail,
			CourseVariant courseVariant, Section section, ProgramBatchPeriodConfiguration period) {
		ExaminationResult examinationResult = new ExaminationResult();
		examinationResult.setAdmission(admission);
		examinationResult.setEvaluationSequenceDetail(evaluationSequenceDetail);
		examinationResult.setCourseVariant(courseVariant);
		examinationResult.setSection(section);
		examinationResult.setPeriod(period);
		examinationResult.setWhetherRevaluation(false);
		examinationResult.setWhetherExamAttended(true);
		examinationResult.setWhetherShowInMarksheet(true);
		examinationResultExtendedDAO.saveEntity(examinationResult);
	}
}
