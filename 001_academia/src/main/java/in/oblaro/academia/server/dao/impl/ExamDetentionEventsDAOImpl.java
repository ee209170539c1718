/*
 * Reads the detention events that tie a detention criterion to a period, evaluation event and
 * course variant. One query returns mapped events as entities, filtered by location, criterion and
 * period. The other two join results, admissions and students, restrict rows through subqueries
 * and join conditions, group them, and project them into ExamEligibleStudentModel beans. One lists
 * event and course variant pairs open to attendance-based detention. The other lists the students
 * under a criterion whose events are still pending.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamDetentionEventsDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamDetentionEvents;
import in.oblaro.academia.server.entity.StudentAttendanceDashboardStudentWise;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "examDetentionEventsDAO")
public class ExamDetentionEventsDAOImpl extends GenericDAOImpl<ExamDetentionEvents, Long>
		implements ExamDetentionEventsDAO {

	public ExamDetentionEventsDAOImpl() {
		super(ExamDetentionEvents.class);
	}

	@Override
	public List<ExamDetentionEvents> findAllDetentionMappedCriteria(DataListCriteria dataListCriteria,
			Long examDetentionCriteriaId, Long academyLocationId,Long periodId) {
		Criteria criteria = getCriteria(ExamDetentionEvents.class);
		// Left joins keep an event even when a related row is missing, though the location filter
		// below drops events with no program.
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examDetentionCriteria", "examDetentionCriteria", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each filter is optional; with all three ids null every detention event is returned.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (examDetentionCriteriaId != null) {
			criteria.add(Restrictions.eq("examDetentionCriteria.id", examDetentionCriteriaId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Collapses repeated root entities in the returned list to one each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ExamEligibleStudentModel> findAttendanceDetainEligableStudent(DataListCriteria dataListCriteria,Long examDetentionCriteriaId,Float from,Float to) {	
		Criteria criteria = getCriteria(ExamDetentionEvents.class);
		criteria.createAlias("event", "event", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("event.examinationResults", "examinationResult", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationResult.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.studentCourseAttendances", "studentCourseAttendances",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examDetentionCriteria", "examDetentionCriteria", JoinType.LEFT_OUTER_JOIN);
		DetachedCriteria eventSubQuery = DetachedCriteria.forClass(EvaluationSequenceDetail.class);		
		eventSubQuery.setProjection(Projections.property("id"));
		// Only sequence details flagged for attendance-based detention qualify, so ordinary events
		// never reach the eligibility list.
		eventSubQuery.add(Restrictions.eq("attendanceBasedDetention", true));
		criteria.add( Property.forName("event.id").in(eventSubQuery));
		DetachedCriteria cvSubQuery = DetachedCriteria.forClass(CourseVariant.class);
		cvSubQuery.setProjection(Projections.property("id"));
		criteria.add( Property.forName("courseVariant.id").in(cvSubQuery));
		DetachedCriteria studentQuery =DetachedCriteria.forClass(StudentAttendanceDashboardStudentWise.class);
		studentQuery.setProjection(Projections.property("admission.id"));
		criteria.add(Property.forName("admission.id").in(studentQuery));
		// A null criterion id widens the list to events of every criterion.
		if (examDetentionCriteriaId != null) {
			criteria.add(Restrictions.eq("examDetentionCriteria.id", examDetentionCriteriaId));
		}
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("id", "id");
			projections.put("event.id", "evaluationSequenceDetailId");
			projections.put("event.detailSequenceNumber","eventName");
			projections.put("course.courseCode", "courseCode");
			projections.put("courseVariant.courseVariantCode", "courseVariantName");
			projections.put("courseVariant.id", "courseVariantId");
			projections.put("course.courseName", "courseName");
			projections.put("course.id", "courseId");
			projections.put("course.id", "courseId");
			// Rows come out by course code, so a course's variants and events sit together.
			criteria.addOrder(Order.asc("course.courseCode"));
			// Grouping on event and course variant ids folds the per-student join rows into one
			// row per pair; e.g. three students in one event and variant give a single row.
			proList.add(Projections.groupProperty("event.id"));	
			proList.add(Projections.groupProperty("courseVariant.id"));	
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return this.executeCriteria(criteria);
		
	}

	@Override
	public List<ExamEligibleStudentModel> findAllAttendanceWiseDetainedStudent(DataListCriteria dataListCriteria,
			Long examDetentionCriteriaId) {
		Criteria criteria = getCriteria(ExamDetentionEvents.class);
		criteria.createAlias("examDetentionCriteria", "examDetentionCriteria");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period", "period");
		// The join condition keeps only course params whose period configuration is the event's
		// own period, which ties the section below to that period.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"));
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id")));
		criteria.createAlias("programBatchCourseParams.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("event", "event");
		// Event mappings are matched to the evaluation-type course of the same period; the pending
		// status check further down then drops events with no such mapping.
		criteria.createAlias("event.courseVariantEventMappings", "courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("courseVariantEventMapping.evaluationTypeCourse.id", "evaluationTypeCourses.id")));
		// Results are limited to the detention event's course variant and period, so results of
		// the same event in other variants or periods are not counted.
		criteria.createAlias("event.examinationResults", "examinationResult",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"), Restrictions.eqProperty("examinationResult.period.id", "this.period.id")));
		criteria.createAlias("examinationResult.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("examDetentionCriteria.id", examDetentionCriteriaId));
		criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()));
		// Keeps a result only when its section is one of the sections configured for the course in
		// that period, pairing each student with their own section.
		criteria.add(Restrictions.eqProperty("section.id", "examinationResult.section.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("examinationResult.id", "examinationResultId");
		projections.put("event.id", "evaluationSequenceDetailId");
		projections.put("event.detailSequenceNumber", "eventName");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("examDetentionCriteria.tillAttendanceDate", "attendanceTillDate");
		projections.put("examDetentionCriteria.fromPercentage", "fromPercentage");
		projections.put("examDetentionCriteria.toPercentage", "toPercentage");
		// Grouping on period, variant, event and admission leaves one row per student per event
		// even when several course params or mappings match.
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("event.id"));
		proList.add(Projections.groupProperty("admission.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return this.executeCriteria(criteria);
	}

}
