/*
 * Selects examination results whose evaluation event applies an attendance rule that has ranges,
 * and reads those rules' ranges back as flat AttendanceRuleModel beans. The first query joins each
 * result through its course variant to the evaluation-type course of the same period and section,
 * and then to the event mapping of the result's own evaluation sequence detail. It keeps only
 * conducted events. When a last-run time is given, it narrows further to rows where any joined
 * part changed since then. The second query projects, for each event and range pair, the event's
 * marks and weightage together with the range bounds and range marks.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttendanceRuleMarksCalculationDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO implementation for module Attendance Rule Marks Calculation
 */
@Repository("attendanceRuleMarksCalculationDAO")
public class AttendanceRuleMarksCalculationDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements AttendanceRuleMarksCalculationDAO {

	/**
	 * Alias strings are shared by the main query and the subquery: the subquery's eqProperty on
	 * EVALUATION_SEQUENCE_DETAIL + ".id" points at the outer query's alias, so both must use the
	 * same text.
	 */
	private static final String ATTENDANCE_RULE = "attendanceRule";
	private static final String EVALUATION_SEQUENCE_DETAIL = "evaluationSequenceDetail";

	public AttendanceRuleMarksCalculationDAOImpl() {
		super(ExaminationResult.class);
	}

	@Override
	public List<ExaminationResult> getAllStudentForAttendanceRuleMarksCalculation(Date lastJobRunTimestamp, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL + "." + ATTENDANCE_RULE, ATTENDANCE_RULE);
		// This check has no timestamp filter, so it applies on every run: a result whose event's
		// rule has no range rows is dropped whether or not lastJobRunTimestamp is set.
		criteria.add(Subqueries.exists(attendanceRangeSubquery(null)));
		
		criteria.add(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL + "." + "isAttendanceRuleApplicable", true));
		
		// "this" is the root ExaminationResult alias, so only the evaluation-type course for the
		// result's own period and section is joined, not every course entry of the variant.
		criteria.createAlias("courseVariant" + "." + "evaluationTypeCourses", "evaluationTypeCourses", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty(
						"evaluationTypeCourses" + "." + "period.id", "this" + "." + "period.id"), Restrictions.eqProperty("evaluationTypeCourses" + "." + "section.id", "this" + "." + "section.id")));
		
		// Limiting the mapping join to the result's own sequence detail makes the status check
		// below test the result's event, not some other event of the same course.
		criteria.createAlias("evaluationTypeCourses" + "." + "courseVariantEventMappings", "courseVariantEventMapping", JoinType.INNER_JOIN,
				Restrictions.eqProperty("courseVariantEventMapping" + "." + EVALUATION_SEQUENCE_DETAIL + "." + "id", "this" + "." + EVALUATION_SEQUENCE_DETAIL + "." + "id"));

		// ignoreCase lets the stored status match the CONDUCTED value regardless of letter case.
		criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase());
		// A null timestamp means a full run that returns every matching result. Otherwise a result
		// qualifies if its rule, event mapping, event, any range of the rule, or the result itself
		// has lastUpdate at or after the time; ge includes a change made exactly at that instant.
		if(lastJobRunTimestamp != null) {
			criteria.add(Restrictions.or(Restrictions.ge(ATTENDANCE_RULE + "." + "lastUpdate", lastJobRunTimestamp),
										 Restrictions.ge("courseVariantEventMapping" + "." + "lastUpdate", lastJobRunTimestamp),
										 Restrictions.ge(EVALUATION_SEQUENCE_DETAIL + "." + "lastUpdate", lastJobRunTimestamp),
										 Subqueries.exists(attendanceRangeSubquery(lastJobRunTimestamp)),
										 Restrictions.ge("lastUpdate", lastJobRunTimestamp)));
		}		
		// With null criteria no paging is applied and the whole list is returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Ranges of the result's attendance rule, optionally only those changed since the given time.
	 */
	private DetachedCriteria attendanceRangeSubquery(Date changedSince) {
		// This is a correlated subquery: the eqProperty below ties it to the current outer row's
		// sequence detail, so it tests only that result's event.
		DetachedCriteria ranges = DetachedCriteria.forClass(EvaluationSequenceDetail.class, "rangeEvent");
		ranges.createAlias("rangeEvent" + "." + ATTENDANCE_RULE, "rangeRule");
		ranges.createAlias("rangeRule" + "." + "attendanceRange", "ruleRange");
		ranges.add(Restrictions.eqProperty("rangeEvent" + "." + "id", EVALUATION_SEQUENCE_DETAIL + "." + "id"));
		if(changedSince != null) {
			ranges.add(Restrictions.ge("ruleRange" + "." + "lastUpdate", changedSince));
		}
		// Projecting the id gives the EXISTS subquery a select list; with a changedSince time,
		// only ranges updated at or after it count.
		return ranges.setProjection(Projections.id());
	}

	@Override
	public List<AttendanceRuleModel> getAllAttendanceRuleRange(Set<Long> eventIds) {

		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("attendanceRule",		"attendanceRule");
		criteria.createAlias("attendanceRule.attendanceRange", "attendanceRange");

		// A null or empty set adds no id filter, so ranges of every event that has a rule come
		// back, and an empty IN list is never built.
		if(eventIds != null && !eventIds.isEmpty()){
			criteria.add(Restrictions.in("id", eventIds));
		}
		
		// Keys are property paths on the query, values are the AttendanceRuleModel property each
		// column fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "eventId");
		projections.put("attendanceRange."		+"id",	"id");
		projections.put("maxMarks",				"eventMaxMarks");
		projections.put("minMarks", 			"eventMinMarks");
		projections.put("weightage",			"eventWeightage");
		projections.put("attendanceRange."  +"marks", 	"marks");
		projections.put("attendanceRange." +"rangeTo", 	"rangeTo");
		projections.put("attendanceRule."+"id", "attendanceRuleId");
		projections.put("attendanceRange." +"rangeFrom", 	"rangeFrom");

		ProjectionList proList = Projections.projectionList();
		// Range id and event id form the group-by. For example, an event whose rule has three
		// ranges gives three models with the same eventId and attendanceRuleId but different id,
		// rangeFrom, rangeTo and marks.
		proList.add(Projections.groupProperty("attendanceRange."  +"id"));
		proList.add(Projections.groupProperty("this."  +"id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AttendanceRuleModel.class);
		return (executeCriteria(criteria));
	}
}
