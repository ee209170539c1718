package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over examination results, student remarks and course faculty
 * assignments. Every createAlias without a join type is an inner join, so rows missing that
 * association are left out of the result.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	@Override
	public Map<Object, Object> findAllResultByEventMarkEntryWetherStudentMappedOrNot(Set<Long> eventIds,
			Set<Long> courseVariantIds, Long programId, Long batchId, Long periodId, Long sectionId) {
		// This strips null entries from the caller's own set in place. A set that held only nulls
		// becomes empty and so falls to the isNull branch below.
		if (courseVariantIds != null) {
			courseVariantIds.removeAll(Collections.singleton(null));
		}
		Map<Object, Object> courseVariantEventId = new HashMap<>();
		Criteria criteria = getCriteria(ExaminationResult.class);
		// These are inner joins, so results without a period or batch never appear, even when no
		// period, batch or program filter is given.
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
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
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		DAOUtil.createProjection(criteria, projections);
		List<Map<String, Long>> mapList = criteria.list();
		if (mapList != null && !mapList.isEmpty()) {
			// The key is the course variant id when there is one and the section id when there is
			// not, joined to the event id. Variant 12 with event 5 gives "12_5"; no variant,
			// section 3 and event 5 gives "3_5". A repeated key replaces the earlier entry, which
			// holds the same event id.
			mapList.stream().forEach(map -> {
				String key = null;
				if (map.get("courseVariantId") != null) {
					key = map.get("courseVariantId") + "_" + map.get("eventId");
				} else {
					key = map.get("sectionId") + "_" + map.get("eventId");
				}
				courseVariantEventId.put(key, map.get("eventId"));
			});
		}
		return courseVariantEventId;
	}

	@Override
	public List<NameValueModel> findAllFacultiesByPeriodId(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);
		criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alternateFacultyId", "alternateStaff", JoinType.LEFT_OUTER_JOIN);
		// A null period returns an empty list without running any query.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
			Map<String, String> projections = new LinkedHashMap<>();
			projections.put("courseVariant.id", "id");
			projections.put("staff.printName", "value");
			projections.put("alternateStaff.printName", "secondValue");
			criteria.addOrder(Order.asc("staff.printName"));
			ProjectionList proList = Projections.projectionList();
			// Rows are grouped by staff id, so each faculty member comes back once, ordered by
			// print name.
			proList.add(Projections.groupProperty("staff.id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	@Override
	public List<EvaluationStudentRemarkModel> findByCriteria(Long courseVariantId, Long admissionId,
			Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, Long facultyId) {
		Criteria criteria = getCriteria(EvaluationStudentRemark.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		// Left join, so remarks without a section are kept unless sectionId is given.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// The faculty filter here only applies when a course is given. The collection joins are
		// added only in that case, since they can repeat a remark once per matching faculty row.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
			if (facultyId != null) {
				criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
						JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
			}
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
			// A second faculty filter applies only when a program is given. It matches either a
			// faculty on the plan's evaluation type programs or the section's class teacher. With
			// both course and program given, both faculty conditions must hold. Without either,
			// facultyId is ignored.
			if (facultyId != null) {
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms",
						JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.or(Restrictions.eq("evaluationTypePrograms.faculty.id", facultyId),
						Restrictions.eq("classTeacher.id", facultyId)));
			}
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");

		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("evaluationPlan.id", "evaluationPlanId");

		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");

		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("student.code", "studentCode");
		projections.put("remark", "remark");

		projections.put("genericRemark", "genericRemark");
		projections.put("genericRemarkProvidedBy.id", "genericRemarkProvidedBy");
		projections.put("evidence", "evidence");

		DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationStudentRemarkModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findResultDataForCopyEvent(Collection<Long> eventIds, Long courseVariantId,
			Long admissionId) {
		// Every filter is optional. With all arguments null this returns every result that has an
		// admission, a student and an event detail.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<ExamEligibleStudentModel> findAllMappedEligibleStudentsForLoader(List<Long> locations,
			List<Long> eventId, List<Long> courseVariantId, Long programId, Long batchId, Long periodId,
			List<Long> sectionId, Long courseId, Long courseIds, Boolean isDynamicScheme, Long evaluationPlanId,
			Long id, String planType, Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// The join condition limits each variant's evaluation type course to the result row's own
		// period and section.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		if (courseVariantId != null && !courseVariantId.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (sectionId != null && !sectionId.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionId));
		}

		// In this branch planType is non-empty and not ACADEMICS. Only OTHER gets the
		// pending-event filter through the section's evaluation type programs. Any other value
		// adds no event status filter.
		if ((planType != null && !planType.equalsIgnoreCase(""))
				&& !planType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {

			if (planType == null || planType.equalsIgnoreCase("")
					|| planType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
				criteria.createAlias("section.evaluationTypePrograms", "evaluationTypePrograms",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationTypePrograms.courseVariantEventMappings", "courseVariantEventMapping",
						JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty(
								"courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
				// The WHERE test on a left-joined column drops rows that have no mapping for this
				// event. The status is compared without regard to case.
				criteria.add(Restrictions
						.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue())
						.ignoreCase());
			}
		} else if (isDynamicScheme != null && isDynamicScheme) {

			// Inner join, so only results whose event has a pending exam event detail for the same
			// event detail are kept.
			criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails", JoinType.INNER_JOIN,
					Restrictions.and(Restrictions.eqProperty("this.evaluationSequenceDetail.id",
							"examEventDetails.evaluationSequenceDetail.id"),
							Restrictions.eq("examEventDetails.examStatus", PendingCompletedStatusEnum.PENDING)));
			// This matches either the course itself or a course whose parent is that course.
			if (courseIds != null) {
				criteria.add(Restrictions.or(Restrictions.eq("course.id", courseIds),
						Restrictions.eq("course.parentCourse.id", courseIds)));
			}

		} else {

			// Used for ACADEMICS, or when planType is null or empty and the scheme is not dynamic.
			criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
					JoinType.LEFT_OUTER_JOIN, Restrictions
							.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

			criteria.add(Restrictions
					.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue())
					.ignoreCase());
		}

		// A courseId matches the course itself or any child course whose parent it is.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),
					Restrictions.eq("course.id", courseId)));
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
		// Unlike the other list filters, this event filter is added unconditionally.
		criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventId));
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");

		if (isDynamicScheme != null && isDynamicScheme) {
			projections.put("examEventDetails.eventName", "eventName");
		} else {
			projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		}
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");

		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("hallticket", "status");
		projections.put("evaluationSequenceDetail.partOfEvaluationGroup", "partOfEvaluationGroup");

		// Dynamic schemes yield one row per exam event detail, admission, course variant and
		// section, ordered by event name, then variant code, then admission code.
		if (isDynamicScheme != null && isDynamicScheme) {
			proList.add(Projections.groupProperty("examEventDetails.id"));
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
			proList.add(Projections.groupProperty("section.id"));
			criteria.addOrder(Order.asc("examEventDetails.eventName"));
			criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
			criteria.addOrder(Order.asc("admission.code"));
		} else if (planType != null && !planType.equalsIgnoreCase("")
				&& planType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			// ACADEMICS yields one row per event detail, admission, course variant and section.
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));
			proList.add(Projections.groupProperty("section.id"));
			criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
			criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
			criteria.addOrder(Order.asc("admission.code"));
		} else if (planType == null || planType.equalsIgnoreCase("")
				|| planType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			// OTHER, null or empty planType groups without the course variant: one row per event
			// detail, section and admission. Any other non-dynamic planType gets no grouping and
			// no ordering.
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
			proList.add(Projections.groupProperty("section.id"));
			proList.add(Projections.groupProperty("admission.id"));
			criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
			criteria.addOrder(Order.asc("section.sectionCode"));
			criteria.addOrder(Order.asc("admission.code"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationStudentRemarkModel> findResultForCheckMarkEntry(Set<Long> admissionIds,
			Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds, String levelType, Set<Long> methodIds,
			Set<Long> subTypeIds, Set<Long> typeIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Taken together, a row matches when examResultStatus is null. It also matches when
		// finalMarks, effectiveMarks, finalGrade and status are all null.
		LogicalExpression statusNullCondition = Restrictions.and(Restrictions.isNull("examResultStatus"),
				Restrictions.isNull("status"));
		LogicalExpression statusNotNullCondition = Restrictions.and(Restrictions.isNull("examResultStatus"),
				Restrictions.isNotNull("status"));
		Conjunction con = Restrictions.and(Restrictions.isNull("finalMarks"), Restrictions.isNull("effectiveMarks"),
				Restrictions.isNull("finalGrade"), Restrictions.isNull("status"));
		criteria.add(Restrictions.or(statusNullCondition, statusNotNullCondition, con));
		// Only attended exams on event details without an equivalent event are checked.
		criteria.add(Restrictions.isNull("evaluationSequenceDetail.evalDetailSeqEquivalent"));
		criteria.add(Restrictions.eq("whetherExamAttended", true));

		// levelType is compared without regard to case. A given value matches at most one of these
		// three blocks, so the evaluationSequence alias is created once at most. A level whose id
		// set is null or empty adds no filter and does not project that level's id.
		if ("EVALUATION_METHOD".equalsIgnoreCase(levelType) && methodIds != null && !methodIds.isEmpty()) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
			projections.put("evaluationSequence.id", "evaluationSequenceId");
		}

		if ("EVALUATION_SUB_TYPE".equalsIgnoreCase(levelType) && subTypeIds != null && !subTypeIds.isEmpty()) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		}

		if ("EVALUATION_TYPE".equalsIgnoreCase(levelType) && typeIds != null && !typeIds.isEmpty()) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", typeIds));
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		}

		// A null set skips the filter. A non-null set, even an empty one, is passed to the IN test
		// as given.
		if (courseVariantIds != null) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (sectionIds != null) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (periodIds != null) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("evaluationSequenceDetail.id", "evalDetailSequenceId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationStudentRemarkModel.class);
		return executeCriteria(criteria);
	}

}
