package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based queries over examination results for reports, recalculation and ranking.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Builds one report row per result event for a student. Every filter argument is optional, and
	 * recalculateResult is not read by this query.
	 */
	@Override
	public List<ExamReportModel> eventLevelMarkentryReport(List<Long> admissionIds, Long programId, Long batchId,
			Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Long evaluationSequenceDetailId, DataListCriteria dataListCriteria, Boolean recalculateResult,
			Long intakeYearId, Long academicTermId, List<Long> courseVariantIds, List<Long> academyLocationIds,Boolean studentStatus,Boolean attendanceStatus,Boolean isActiveStatus) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("section", "section");

		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Only type-course rows for this result's own period and section are joined, which keeps
		// one event-detail match per result instead of one per period or section.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));

		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The rank row is joined only when admission, course variant, section and period all equal
		// this result's. A result with no course variant never matches by SQL equality, so
		// planEffectiveMarks is null for it.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks","evaluationPlanRank",JoinType.LEFT_OUTER_JOIN,Restrictions.and(new Criterion[] {Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),Restrictions.and(new Criterion[] {Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id") }),Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id") }));

		// Depends on the evaluationTypeCourse alias declared above. Where no type course matched
		// the period and section, there is no event detail, so examEventName, newMaxMarks and
		// newMaxGrade come back null.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id"));

		projections.put("evaluationPlan.whetherDynamicScheme","whetherDynamicScheme");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("program.programName", "programName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.printNameInMarksheet", "evaluationPlanName");
		projections.put("finalGrade", "finalGrade");
		projections.put("status", "examResultStatus");

		projections.put("section.sectionCode", "sectionName");

		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "evaluationSubTypeName");
		projections.put("evaluationSequence.printNameInMarksheet", "evaluationMethodName");

		projections.put("evaluationPlanLevelOne.levelName", "evalTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evalSubTypeName");
		projections.put("sequenceHeader.sequenceName", "evalMethodName");

		projections.put("evaluationSequenceDetail.detailSequenceNumber", "evaluationEventName");
		projections.put("examEventDetail.eventName", "examEventName");

		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.maxMarks", "eventMaxMarks");
		projections.put("finalMarks", "finalMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "gradeObtainedFrom");
		projections.put("finalGrade", "finalGrade");

		projections.put("effectiveMarks","marksObtained");

		projections.put("penultyMarksGiven", "penultyMarks");
		projections.put("graceMarksGiven", "graceMarks");

		// evaluationPlan details.
		projections.put("evaluationSequence.maxMarksOrGrade", "methodMaxMarksOrGrade");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "subTypeMaxMarksOrGrade");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "typeMaxMarksOrGrade");
		projections.put("evaluationPlan.maxMarksOrGrade", "planMaxMarksOrGrade");

		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("course.courseMaxMark", "courseMaxMarksOrGrade");
		projections.put("courseRank", "courseRank");
		projections.put("sectionRank", "sectionRank");
		projections.put("gradePoints", "gradePoints");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("whetherExamAttended", "whetherExamAttended");

		projections.put("examEventDetail.maxMarks", "newMaxMarks");

		projections.put("examEventDetail.maxGrade", "newMaxGrade");

		projections.put("evaluationSequenceDetail.roundingMode", "roundingMode");
		projections.put("evaluationSequenceDetail.roundingCount", "roundingCount");

		projections.put("evaluationPlanRank.effectiveMarks", "planEffectiveMarks");

		// Throughout, a null or empty list applies no filter rather than matching nothing.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}

		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}

		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}

		if (evaluationSequenceDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequenceDetailId));
		}
		
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		
		// studentStatus and isActiveStatus both restrict student.status. When both are given with
		// different values, no row can match.
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		
		if (isActiveStatus != null) {
			criteria.add(Restrictions.eq("student.status", isActiveStatus));
		}
		
		
		// A null attendanceStatus leaves attendance unfiltered. Only an explicit true or false
		// restricts it.
		if(Boolean.TRUE.equals(attendanceStatus)) {
			criteria.add(Restrictions.eq("whetherExamAttended",true));
		}else if(Boolean.FALSE.equals(attendanceStatus)) {
			criteria.add(Restrictions.eq("whetherExamAttended",false));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Orders rows by student, then period sequence, course, plan and the two plan levels, then
		// method and event, so each student's events come out in plan order.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamReportModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns ids of results whose plan is still open and whose event is marked conducted,
	 * narrowed by the optional filters.
	 */
	@Override
	public List<Long> forRecalculation(List<Long> admissionIds, Long programId, Long batchId, Long periodId,
			List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			List<Long> courseVariantIds) {

		Criteria criteria = getCriteria(ExaminationResult.class);

		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id",
						"this.evaluationSequenceDetail.id"));
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		// Program-level type rows are matched by period id through programBatchPeriodConfiguration
		// and by the result's section.
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));

		criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id",
						"this.evaluationSequenceDetail.id"));

		// Only plans that are still pending or have been transformed from marks to grade are
		// picked for recalculation.
		criteria.add(Restrictions.or(
				Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()),
				Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())));
		// The event must be conducted under either the course-level or the program-level mapping.
		// The status comparison ignores case.
		criteria.add(Restrictions.or(
				Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue())
						.ignoreCase(),
				Restrictions.eq("courseVariantOtherEventMapping.eventStatus",
						EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (programId != null) {
			// The batch join exists only inside this branch, when a program filter is given.
			criteria.createAlias("period.batch", "batch");
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		// Only result ids are returned. Callers load or update the entities themselves.
		criteria.setProjection(Projections.property("id"));

		return criteria.list();

	}

	@Override
	public List<ExaminationResult> findAllResultForSectionRankCalculation(Set<Long> eventIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		// A null or empty set applies no event filter, so every calculated result is ranked.
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		// A result needs marks or grade points to be ranked. Results holding neither are left out.
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoints")));
		criteria.add(Restrictions.eq("this.whetherSpecialGrade", false));
		criteria.add(Restrictions.eq("this.calculationDone", true));

		// Rows are grouped by event, then section, with the highest effective marks first and
		// grade points breaking ties. Each group therefore comes in rank order.
		criteria.addOrder(Order.asc("evaluationSequenceDetail.id"));
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoints"));
		return executeCriteria(criteria);
	}

	@Override
	public List<BatchPeriodRankModel> findAllResultForCourseRankCalculation(Set<Long> eventIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("admission", "admission");
		// Left join keeps results without a course variant. Their courseId is null and they sort
		// together within the event.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		// rankId carries the event id, so callers group ranks by event.
		projections.put("evaluationSequenceDetail.id", "rankId");
		projections.put("courseVariant.course.id", "courseId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("gradePoints", "gradePoint");

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoints")));
		criteria.add(Restrictions.eq("calculationDone", true));

		// Grouping here is by event, course and admission location instead of by section.
		// Special-grade results are not excluded, unlike the section ranking query.
		criteria.addOrder(Order.asc("evaluationSequenceDetail.id"));
		criteria.addOrder(Order.asc("courseVariant.course.id"));
		criteria.addOrder(Order.asc("admission.academyLocation.id"));
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoints"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, BatchPeriodRankModel.class);
		return executeCriteria(criteria);
		
	}

	/**
	 * Maps "courseVariantId_eventId" (or "sectionId_eventId" when there is no course variant)
	 * to the event id for attended results that have no result status yet.
	 */
	@Override
	public Map<Object, Object> findAllResultByEventMarkEntryNotDone(Set<Long> eventIds, Set<Long> courseVariantIds,
			Long programId, Long batchId, Long periodId, Long sectionId) {
		// Null ids are stripped from the caller's own set, so the set passed in must be mutable
		// and is changed for the caller. If only nulls were given, the set ends up empty and the
		// query takes the no-course-variant branch below.
		if (courseVariantIds != null) {
			courseVariantIds.removeAll(Collections.singleton(null));
		}
		Map<Object, Object> courseVariantEventId = new HashMap<Object, Object>();
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		// When no non-null course variant ids remain, only results without any course variant are
		// matched, not all results.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		
		// Only attended results that have no result status yet count as mark entry not done.
		criteria.add(Restrictions.isNull("examResultStatus"));
		criteria.add(Restrictions.eq("whetherExamAttended", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");

		DAOUtil.createProjection(criteria, projections);

		// Each row is read as a map keyed by the projection aliases declared above.
		List<Map<String, Long>> mapList = criteria.list();
		if (mapList != null && !mapList.isEmpty()) {
			mapList.stream().forEach(map -> {
				String key = null;
				if (map.get("courseVariantId") != null) {
					// For example, courseVariantId 12 and eventId 7 give the key "12_7" mapped to
					// 7. Without a course variant, section 3 gives "3_7". Rows that yield the same
					// key collapse into one entry.
					key = map.get("courseVariantId") + "_" + map.get("eventId");
				} else {
					key = map.get("sectionId") + "_" + map.get("eventId");
				}
				courseVariantEventId.put(key, map.get("eventId"));
			});
		}

		return courseVariantEventId;
	}
}
