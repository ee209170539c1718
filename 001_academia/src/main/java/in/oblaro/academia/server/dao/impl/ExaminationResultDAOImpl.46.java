package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private MarkSheetDAO markSheetDAO;
	private static final String EVALUATION_PLAN = "evaluationPlan";

	@Override
	public List<MarksheetStudentLevelThreeModel> findAllCourseWiseTypeSubtypeMethodData(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId, List<Long> courseVariantIds, String evaluationType, List<String> evaluationLevelNames, List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds, List<Long> evaluationPlanLevelTwoIds, List<Long> evaluationSequenceIds, List<Long> eventIds, List<Long> academyLocationIds, List<Long> examResultIds, Long facultyId, List<Long> periodIds, Boolean isPublishedData, List<Long> studentIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		ProjectionList projectionList = Projections.projectionList();
		// Several of these left joins follow collections, such as evaluationTypeCourses,
		// evaluationPlanRanks, examEventDetails and programBatchStudents. One result can therefore
		// come back as many joined rows, which the group-by projection below collapses.
		criteria.createAlias("admission", "admission")
		.createAlias("admission.student", "student")
		.createAlias("student.person", "person")
		.createAlias("section", "section")
		.createAlias("period", "period")
		.createAlias("period.batch", "batch")
		.createAlias("batch.program", "program")
		.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN)
		.createAlias("program.academyLocation", "academyLocation")
		.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN)
		.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN)
		.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN)
		.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN)
		.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
		.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence")
		.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader")
		.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo")
		.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne")
		.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan")
		.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN)
		.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN)
		.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN)
		.createAlias("programBatchStudents.section", "pbsSection",JoinType.LEFT_OUTER_JOIN)
		.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN)
		.createAlias("classTeacher.person", "classTeacherPerson", JoinType.LEFT_OUTER_JOIN)
		.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN)
		.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN)
		.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);

		// Only the admission id and student code are projected, both as group-by columns. Each
		// returned row is one distinct admission and student code pair, whatever the joins
		// multiply.
		projectionList.add(Projections.groupProperty("admission.id"), "admissionId");
		projectionList.add(Projections.groupProperty("student.code"), "studentCode");

		// A non-null examResultIds list, even an empty one, replaces every filter in this branch,
		// including the faculty and published filters. Only the restrictions added after the
		// branch still apply.
		if(examResultIds != null) {
			criteria.add(Restrictions.in("id", examResultIds));
		} else {
			if(programId!=null)
				criteria.add(Restrictions.eq("program.id",programId));
			if(batchId!=null)
				criteria.add(Restrictions.eq("batch.id",batchId));
			if(periodId!=null)
				criteria.add(Restrictions.eq("period.id", periodId));
			// When periodId and periodIds are both given, both restrictions apply together.
			if(periodIds!=null && !periodIds.isEmpty())
				criteria.add(Restrictions.in("period.id", periodIds));
			if (admissionIds != null && !admissionIds.isEmpty())
				criteria.add(Restrictions.in("admission.id", admissionIds));
			if(studentIds!= null &&!studentIds.isEmpty())
				criteria.add(Restrictions.in("student.id",studentIds));
			if (sectionIds != null && !sectionIds.isEmpty())
				criteria.add(Restrictions.in("pbsSection.id", sectionIds));
			if(courseId!=null)
				criteria.add(Restrictions.eq("course.id", courseId));
			if(courseVariantIds != null && !courseVariantIds.isEmpty())
				criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
			if(evaluationType != null) {
				// valueOf throws IllegalArgumentException when evaluationType is not the exact
				// name of an EvaluationLevelEnum constant. Any constant without a case here adds
				// no level filter.
				switch(EvaluationLevelEnum.valueOf(evaluationType)) {
				case EVALUATION_PLAN://Evaluation Plan Level
					criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", evaluationLevelNames));
					break;
				case EVALUATION_TYPE://Evaluation Level - One
					criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", evaluationLevelNames));
					break;
				case EVALUATION_SUB_TYPE://Evaluation Level - Two
					criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", evaluationLevelNames));
					break;
				case EVALUATION_METHOD://Evaluation Sequence
					criteria.add(Restrictions.in("sequenceHeader.sequenceName", evaluationLevelNames));
					break;
				}
			}
			if(academyLocationIds != null && !academyLocationIds.isEmpty())
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			if(facultyId!=null)
				criteria.add(Restrictions.or(Restrictions.eq("classTeacher.id", facultyId),Restrictions.eq("facultyId.id", facultyId)));
			// A null or false value adds no publish filter. Published and unpublished results are
			// both returned.
			if(Boolean.TRUE.equals(isPublishedData))
				criteria.add(Restrictions.eq("whetherPublish", true));
		}

		// This applies in both branches. It keeps results with no course variant. A result with a
		// course variant is kept only when that variant is not exam-completed and its plan uses a
		// dynamic scheme.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),
				Restrictions.and(Restrictions.eq("courseVariant.whetherExamCompleted", false),Restrictions.eq("evaluationPlan.whetherDynamicScheme", true))));
		// This keeps a result only when it already has a result status, or when it is marked as
		// not attended.
		criteria.add(Restrictions.or(Restrictions.isNotNull("examResultStatus"),
				Restrictions.eq("whetherExamAttended", false)));
		// Requiring a section on the programBatchStudents join makes that left join act like an
		// inner join. Admissions with no section assignment are dropped.
		criteria.add(Restrictions.isNotNull("pbsSection.id"));
		criteria.addOrder(Order.desc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("course.courseName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		criteria.setProjection(projectionList);
		return criteria.list();
	}
	
	@Override
	public List<NameValueModel> findAllEventsByAdmissionAndCourseVariantId(Long admissionId, Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// Each key is a property path and each value is the NameValueModel field it fills. The
		// fields are reused. id holds the admission id, longValue the result id,
		// programBatchStudentId the sequence detail id, secondId the equivalent detail id, check
		// the equivalence flag, Code the sequence number and value the result status.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// Every filter is optional. With all three ids null, every examination result is returned.
		if(admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if(courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		projections.put("admission.id", "id");
		projections.put("this.id", "longValue");
		projections.put("evaluationSequenceDetail.id", "programBatchStudentId");
		projections.put("evaluationSequenceDetail.evalDetailSeqEquivalent.id", "secondId");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "Code");
		projections.put("status", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<MarksRemarksModel> findExaminationResultByEventId(DataListCriteria dataListCriteria,
			Long evalSeqDetailId, Boolean whetherExamAttended, Long evaluationPlanId, Long evaluationGroupId, Long courseId, Long programId, Long batchId, Long periodId, List<Long> sectionId, List<Long> courseVariantId, String evaluationType, String evaluationStage,Boolean isAttendenceRequired, Boolean whetherEvalAnonymous, Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The join condition limits evaluationTypeCourse to the result's own period and section.
		// Without it, every such row of the course variant would join and multiply the results.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
		// Event details are limited to this result's sequence detail and to the
		// evaluationTypeCourse matched above.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")));
		
		// evaluationType must not be null, or this call throws. Only the value "other", in any
		// letter case, adds the plan chain joins and the otherEventStatus projection. Those joins
		// are inner joins, so such results must have a full sequence, level and plan chain.
		if(evaluationType.equalsIgnoreCase("other")) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			// The program-level mapping is matched on this result's period through
			// programBatchPeriodConfiguration, and on its section.
			criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));
			criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
			
			projections.put("courseVariantOtherEventMapping.eventStatus", "otherEventStatus");
		}
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if(evalSeqDetailId != null)
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSeqDetailId));
		if(courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		
		if(sectionId!=null && !sectionId.isEmpty())
			criteria.add(Restrictions.in("section.id", sectionId));
		
		if(courseVariantId!=null && !courseVariantId.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", courseVariantId));
		
		// Admission code gives a stable order for the pages taken below.
		criteria.addOrder(Order.asc("admission.code"));
		
		// With no dataListCriteria, no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// This filters on the admission's active status, not on the result's own status.
		if(status != null)
			criteria.add(Restrictions.eq("admission.activeStatus", status));
		
		// This alias hangs off evaluationTypeCourse, so it must be created after the alias on the
		// courseVariant.evaluationTypeCourses join.
		criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		
		projections.put("id","id");
		projections.put("admission.id","admissionId");
		projections.put("evaluationSequenceDetail.id","evaluationSequenceDetailId");
		projections.put("student.id","studentId");
		projections.put("admission.code","admissionCode");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("period.id","periodId");
		projections.put("student.code", "studentCode");
		projections.put("finalMarks", "finalMarks");
		projections.put("finalGrade", "finalGrade");
		projections.put("whetherRevaluation", "whetherRevaluation");
		projections.put("whetherPublish", "whetherPublish");
		projections.put("whetherMalpracticeReported", "whetherMalpracticeReported");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("gradePoints", "gradePoints");
		projections.put("examResultStatus", "examResultStatus");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		projections.put("finalDescription", "finalDescription");
		projections.put("examEventDetail.examStatus", "examStatus");
		projections.put("evaluationSequenceDetail.status", "status");
		projections.put("evaluationSequenceDetail.whetherDynamicEvent", "isDynamic");
		projections.put("courseVariantEventMapping.eventStatus", "eventStatus");
		projections.put("evaluationSequenceDetail.ruleForAbsents", "ruleForAbsents");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "detailSequenceNumber");
		projections.put("examEventDetail.eventName", "dynamicEventName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, MarksRemarksModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> updateResultForSpecialGradeDeletion(List<Long> examinationResultIds,
			List<Long> admissionIds, List<Long> cvIds, List<Long> periodIds, List<String> spGradeDeleteList) {
		
		List<ExaminationResult> modelList = findAll(examinationResultIds);
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Criteria criteria1 = getCriteria(EvaluationPlanLevelTwoRank.class);
		Criteria criteria2 = getCriteria(EvaluationPlanLevelOneRank.class);
		Criteria criteria3 = getCriteria(EvaluationPlanRank.class);
		Criteria criteria4 = getCriteria(MarkSheet.class);
		// The five queries share the same filters. Each filter is skipped when its list is null or
		// empty. If every list is null or empty, only the special-grade flag below restricts them,
		// so every special-grade row of these five entities is matched.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
			criteria1.add(Restrictions.in("admission.id", admissionIds));
			criteria2.add(Restrictions.in("admission.id", admissionIds));
			criteria3.add(Restrictions.in("admission.id", admissionIds));
			criteria4.add(Restrictions.in("admission.id", admissionIds));
		}
		if (cvIds != null && !cvIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", cvIds));
			criteria1.add(Restrictions.in("courseVariant.id", cvIds));
			criteria2.add(Restrictions.in("courseVariant.id", cvIds));
			criteria3.add(Restrictions.in("courseVariant.id", cvIds));
			criteria4.add(Restrictions.in("courseVariant.id", cvIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
			criteria1.add(Restrictions.in("period.id", periodIds));
			criteria2.add(Restrictions.in("period.id", periodIds));
			criteria3.add(Restrictions.in("period.id", periodIds));
			criteria4.add(Restrictions.in("period.id", periodIds));
		}
		if (spGradeDeleteList != null && !spGradeDeleteList.isEmpty()) {
			criteria.add(Restrictions.in("grade", spGradeDeleteList));
			criteria1.add(Restrictions.in("grade", spGradeDeleteList));
			criteria2.add(Restrictions.in("grade", spGradeDeleteList));
			criteria3.add(Restrictions.in("grade", spGradeDeleteList));
			criteria4.add(Restrictions.in("grade", spGradeDeleteList));
		}
        // Rows without a special grade are never touched by this method.
        criteria.add(Restrictions.eq("whetherSpecialGrade", true));
        criteria1.add(Restrictions.eq("whetherSpecialGrade", true));
        criteria2.add(Restrictions.eq("whetherSpecialGrade", true));
        criteria3.add(Restrictions.eq("whetherSpecialGrade", true));
        criteria4.add(Restrictions.eq("whetherSpecialGrade", true));
        
        List<EvaluationSequenceRank> seqList = executeCriteria(criteria);
		List<EvaluationPlanLevelTwoRank> twoList = executeCriteria(criteria1);
		List<EvaluationPlanLevelOneRank> oneList = executeCriteria(criteria2);
		List<EvaluationPlanRank> planList = executeCriteria(criteria3);
		List<MarkSheet> markList = executeCriteria(criteria4);
		
        // On rank and mark sheet rows, both the special-grade flag and the grade itself are
        // cleared.
        if (seqList != null && !seqList.isEmpty()) {
			seqList.forEach(m -> {
				m.setWhetherSpecialGrade(false);
				m.setGrade(null);
			});
		}
        if (twoList != null && !twoList.isEmpty()) {
			twoList.forEach(m -> {
				m.setWhetherSpecialGrade(false);
				m.setGrade(null);
			});
		}
        if (oneList != null && !oneList.isEmpty()) {
			oneList.forEach(m -> {
				m.setWhetherSpecialGrade(false);
				m.setGrade(null);
			});
		}
        if (planList != null && !planList.isEmpty()) {
			planList.forEach(m -> {
				m.setWhetherSpecialGrade(false);
				m.setGrade(null);
			});
		}
        if (markList != null && !markList.isEmpty()) {
			markList.forEach(m -> {
				m.setWhetherSpecialGrade(false);
				m.setGrade(null);
			});
		}
        // On results, the grade, the grade points and the calculation flag are reset. Effective
        // marks and both statuses are cleared only when there are no final marks. A result with
        // final marks keeps them.
        if (modelList != null && !modelList.isEmpty()) {
			modelList.forEach(model -> {
				model.setCalculationDone(false);
				model.setWhetherSpecialGrade(false);
				model.setFinalGrade(null);
				model.setGradePoints(null);
				
				if (model.getFinalMarks() == null) {
					model.setEffectiveMarks(null);
					model.setStatus(null);
					model.setExamResultStatus(null);
				}
			});
		}
		// Only the rank and mark sheet rows are passed to an update call here. The examination
		// results are changed on the loaded objects and returned to the caller.
		evaluationSequenceRankDAO.updateAll(seqList);
		evaluationPlanLevelTwoRankDAO.updateAll(twoList);
		evaluationPlanLevelOneRankDAO.updateAll(oneList);
		evaluationPlanRankDAO.updateAll(planList);
		markSheetDAO.updateAll(markList);
		
		return modelList;
	}
	
}
