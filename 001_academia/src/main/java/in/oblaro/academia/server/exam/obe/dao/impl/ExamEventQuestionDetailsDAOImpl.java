/*
 * Reads exam question details as flat WSExamEventQuestionDetailsModel rows and counts related
 * records. Each detail query walks from the question through its evaluation sequence detail,
 * sequence, plan levels two and one and the evaluation plan, joins course and term, adds optional
 * filters and then maps chosen property paths onto the model. The string constants hold the shared
 * association paths and alias names. The counting methods use a row-count projection instead of
 * loading entities.
 */
package in.oblaro.academia.server.exam.obe.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamEventQuestionDetailsModel;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.entity.ExamEventQuestionDetails;
import in.oblaro.academia.server.exam.obe.dao.ExamEventQuestionDetailsDAO;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "exameventquestiondetailsdao")
public class ExamEventQuestionDetailsDAOImpl extends GenericDAOImpl<ExamEventQuestionDetails, Long>
		implements ExamEventQuestionDetailsDAO {

	/**
	 * Path constants such as "evaluationSequenceDetail.evaluationSequence" start from an alias
	 * made earlier, so each alias must exist before a path built on it is used.
	 */
	private static final String COURSE = "course";
	private static final String COURSE_ID = "course.id";
	private static final String ACADEMIC_TERM = "academicTerm";
	private static final String EVALUATION_PLAN = "evaluationPlan";
	private static final String EVALUATION_SEQUENCE = "evaluationSequence";
	private static final String EVALUATION_PLAN_LEVEL_ONE = "evaluationPlanLevelOne";
	private static final String EVALUATION_PLAN_LEVEL_TWO = "evaluationPlanLevelTwo";
	private static final String EVALUATION_SEQUENCE_DETAIL = "evaluationSequenceDetail";
	private static final String EVALUATION_PLAN_ACADEMIC_TERM = "evaluationPlan.academicTerm";
	private static final String EVALUATION_SEQUENCE_DETAIL_ID = "evaluationSequenceDetail.id";
	private static final String EVENT_QUESTION_DETAILS_MAPPINGS = "eventQuestionDetailsMappings";
	private static final String EVALUATION_PLAN_LEVEL_ONE_EVALUATION_PLAN = "evaluationPlanLevelOne.evaluationPlan";
	private static final String EVALUATION_SEQUENCE_EVALUATION_PLAN_LEVEL_TWO = "evaluationSequence.evaluationPlanLevelTwo";
	private static final String EVALUATION_SEQUENCE_DETAIL_EVALUATION_SEQUENCE = "evaluationSequenceDetail.evaluationSequence";
	private static final String EVALUATION_PLAN_LEVEL_TWO_EVALUATION_PLAN_LEVEL_ONE = "evaluationPlanLevelTwo.evaluationPlanLevelOne";

	public ExamEventQuestionDetailsDAOImpl() {
		super(ExamEventQuestionDetails.class);

	}

	/**
	 * Returns the questions of one exam event, optionally limited to one course. The model gets
	 * course, event, marks and plan number columns.
	 */
	@Override
	public List<WSExamEventQuestionDetailsModel> findByCriteria(Long examEventDetailId, Long courseId) {
		Criteria criteria = this.getCriteria(ExamEventQuestionDetails.class);
		// createAlias without a join type is an inner join, so only questions with a full chain
		// from sequence detail up to evaluation plan, and with a course, come back.
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL_EVALUATION_SEQUENCE, EVALUATION_SEQUENCE);
		criteria.createAlias(EVALUATION_SEQUENCE_EVALUATION_PLAN_LEVEL_TWO, EVALUATION_PLAN_LEVEL_TWO);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_TWO_EVALUATION_PLAN_LEVEL_ONE, EVALUATION_PLAN_LEVEL_ONE);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_ONE_EVALUATION_PLAN, EVALUATION_PLAN);
		criteria.createAlias(COURSE, COURSE);
		// The term is left-joined so plans without an academic term still give rows, with null
		// term values.
		criteria.createAlias(EVALUATION_PLAN_ACADEMIC_TERM, ACADEMIC_TERM, JoinType.LEFT_OUTER_JOIN);

		// An or over a single restriction matches the same rows as the equality on its own, so
		// this keeps only questions of the given event.
		criteria.add(Restrictions.or(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL_ID, examEventDetailId)));
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq(COURSE_ID, courseId)));
		}
		// Keys are property paths through the aliases above, and values are the model field names
		// they fill. For example, evaluationSequenceDetail.maxMarks becomes maxOutOffMarks.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("questionNumber", "questionNumber");
		projections.put("maxMarks", "maxMarks");
		projections.put(COURSE_ID, "courseId");
		projections.put("course.courseName", "courseName");
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "examEventName");
		projections.put("evaluationSequenceDetail.maxMarks", "maxOutOffMarks");
		projections.put("evaluationPlan.evaluationPlanNumber", "assesmentSchemeName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExamEventQuestionDetailsModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * Counts the EventQuestionDetailsMapping rows tied to one question detail. A null id counts
	 * every mapping.
	 */
	@Override
	public Integer findMappingData(Long examEventQuestionDetailId) {
		Criteria criteria = this.getCriteria(EventQuestionDetailsMapping.class);
		if (examEventQuestionDetailId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("examEventQuestionDetails.id", examEventQuestionDetailId)));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		// setProjection replaces the distinct-id projection set just before, so the value returned
		// is the plain row count from uniqueResult converted to int.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	/**
	 * Builds the question listing used with grid criteria. Every id argument is an optional filter
	 * that is skipped when null, and the returned rows also carry mapping, attainment rule and
	 * Bloom's taxonomy columns.
	 */
	@Override
	public List<WSExamEventQuestionDetailsModel> findByCriteria(final DataListCriteria dataListCriteria,
			Long academyLocationId, Long academicTermId, Long courseDepartmentId, Long courseId, Long evaluationPlanId,
			Long eventId) {
		Criteria criteria = getCriteria(ExamEventQuestionDetails.class);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL_EVALUATION_SEQUENCE, EVALUATION_SEQUENCE);
		criteria.createAlias(EVALUATION_SEQUENCE_EVALUATION_PLAN_LEVEL_TWO, EVALUATION_PLAN_LEVEL_TWO);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_TWO_EVALUATION_PLAN_LEVEL_ONE, EVALUATION_PLAN_LEVEL_ONE);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_ONE_EVALUATION_PLAN, EVALUATION_PLAN);
		criteria.createAlias(COURSE, COURSE);
		criteria.createAlias("bloomsTaxonomyLevelCSM", "bloomsTaxonomyLevelCSM", JoinType.LEFT_OUTER_JOIN);
		// Mappings, rules, taxonomy level and department are left-joined, so a question with no
		// mapping still appears with null cut-off and rule fields. A question with two mappings
		// appears twice, once per mapping.
		criteria.createAlias(EVENT_QUESTION_DETAILS_MAPPINGS, EVENT_QUESTION_DETAILS_MAPPINGS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(EVENT_QUESTION_DETAILS_MAPPINGS + ".attainmentRule", "attainmentRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(EVALUATION_PLAN_ACADEMIC_TERM, ACADEMIC_TERM, JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq(ACADEMIC_TERM + ".id", academicTermId));
		}
		if (courseDepartmentId != null) {
			criteria.add(Restrictions.eq("department.id", courseDepartmentId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq(COURSE_ID, courseId));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (eventId != null) {
			criteria.add(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL_ID, eventId));
		}
		// The location join is added only when needed. A course without that location is filtered
		// out, while a course with several locations is kept only for the matching one.
		if (academyLocationId != null) {
			criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("questionNumber", "questionNumber");
		projections.put("maxMarks", "maxMarks");
		projections.put(COURSE_ID, "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "examEventName");
		projections.put("evaluationSequenceDetail.maxMarks", "maxOutOffMarks");
		projections.put("evaluationPlan.evaluationPlanNumber", "assesmentSchemeName");
		projections.put("evaluationPlan.id", "assesmentSchemeId");
		projections.put(ACADEMIC_TERM + ".value", "academicTerm");
		projections.put(ACADEMIC_TERM + ".id", "academicTermId");
		projections.put("eventQuestionDetailsMappings.isCutOffType", "isCutOffType");
		projections.put(EVENT_QUESTION_DETAILS_MAPPINGS + ".cutOffPercentage", "cutOffPercentage");
		projections.put("attainmentRule.id", "attainmentRuleId");
		projections.put("bloomsTaxonomyLevelCSM.id", "bloomsTaxonomyId");
		
		// Pagination is populated only when list criteria are given; otherwise every matching row
		// is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExamEventQuestionDetailsModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * Returns each event id that has at least one question, each appearing once because of the
	 * distinct projection.
	 */
	@Override
	public List<Long> findAllQuestionEventId() {
		Criteria criteria = getCriteria(ExamEventQuestionDetails.class);
		criteria.setProjection(Projections.distinct(Projections.property(EVALUATION_SEQUENCE_DETAIL_ID)));
		return executeCriteria(criteria);

	}

	/**
	 * Counts the questions linked to one Bloom's taxonomy level despite the method name. With a
	 * null id it counts every question that has any level, because the alias is an inner join.
	 */
	@Override
	public Long findLevelCodebyId(Long id) {
		Criteria criteria = getCriteria(ExamEventQuestionDetails.class);
		criteria.createAlias("bloomsTaxonomyLevelCSM", "bloomsTaxonomyLevelCSM");
		if (id != null) {
			criteria.add(Restrictions.eq("bloomsTaxonomyLevelCSM.id", id));
		}
		Number totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult());
		// A null count falls back to zero instead of failing on longValue.
		return totalRecord != null ? totalRecord.longValue() : 0;

	}

}
