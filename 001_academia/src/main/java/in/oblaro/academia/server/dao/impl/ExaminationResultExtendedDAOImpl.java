/*
 * Reads ExaminationResult rows, plus some rank, hall ticket and examiner allocation tables, for
 * result calculation, marksheets, ATKT checks, assessment group applications and assignment mark
 * entry. Most methods build a Hibernate Criteria, create aliases for the associations they read,
 * and add a filter only for each argument that is non-null or non-empty. They then project
 * selected properties into a model bean through DAOUtil, or return entities or ids. Shared helpers
 * hold repeated pieces: createPlanAliases joins an event up to its plan, pendingMarks defines an
 * unentered result, addStudentEventFilters adds per-student filters, and GROUP_SEQUENCE_JOIN is
 * the HQL join behind both assessment group queries. Existence checks project only the id and
 * fetch at most one row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamResultPublishDateModel;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamGroupBasicModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingCourseResultModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Criteria and HQL lookups over ExaminationResult rows for result calculation, ATKT mapping,
 * mark entry status, assessment group applications and homework assignment mark entry.
 */
@Repository("examinationResultExtendedDAO")
public class ExaminationResultExtendedDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultExtendedDAO {

	/**
	 * The entity class is passed to the generic DAO, which uses it for typed queries.
	 */
	public ExaminationResultExtendedDAOImpl() {
		super(ExaminationResult.class);
	}

	/**
	 * Looked up by name, so it logs through whatever log4j configures for the JobLogger name, not
	 * through a logger named after this class.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

	/**
	 * Property paths and alias names shared by the queries below. Each createAlias call uses the
	 * association name as its alias, so dotted paths such as EVALUATION_SEQUENCE_DETAIL_ID name
	 * the joined entity under the same word.
	 */
	private static final String ADMISSION = "admission";
	private static final String ADMISSION_ID = "admission.id";
	private static final String COURSEVARIANT = "courseVariant";
	private static final String COURSEVARIANT_ID = "courseVariant.id";
	private static final String PERIOD = "period";
	private static final String PERIOD_ID = "period.id";
	private static final String SECTION_ID = "section.id";
	private static final String EVALUATION_SEQUENCE_DETAIL = "evaluationSequenceDetail";
	private static final String EVALUATION_SEQUENCE_DETAIL_ID = "evaluationSequenceDetail.id";
	private static final String EVALUATION_SEQUENCE = "evaluationSequence";
	private static final String EVALUATION_PLAN_LEVEL_TWO = "evaluationPlanLevelTwo";
	private static final String EVALUATION_PLAN_LEVEL_ONE = "evaluationPlanLevelOne";
	private static final String EVALUATION_PLAN = "evaluationPlan";
	/**
	 * Flag on the event that marks it as an equivalent (ATKT) event; queries test it as true, or
	 * as null-or-false to leave those events out.
	 */
	private static final String WHETHER_DETAIL_SEQ_EQUIVALENT = "evaluationSequenceDetail.whetherDetailSeqEquivalent";
	/**
	 * Flag on the event that marks it as an assignment event; every homework assignment query
	 * below requires it to be true.
	 */
	private static final String IS_ASSIGNMENT_EVALUATION = "evaluationSequenceDetail.isAssignmentEvaluation";
	/**
	 * Compared with ilike and no wildcard, so only a level two name equal to CASS in any letter
	 * case matches, for example cass or Cass, but not CASS-1.
	 */
	private static final String CASS = "CASS";

	// ------------------------------------------------------------------------------------------
	// Result calculation
	// ------------------------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationRuleGrid> findAllStudentForCalculationFromSP() {
		// Runs the declaration-job stored procedure and turns each raw row into an
		// EvaluationRuleGrid through ExaminationUtil, in the procedure's order.
		return getCrntSession().createSQLQuery("CALL exam_result_declaration_job()")
				.setResultTransformer(new ResultTransformer() {

					// ResultTransformer extends Serializable, so the anonymous class declares a
					// version id.
					private static final long serialVersionUID = 1L;

					@Override
					public Object transformTuple(Object[] tuple, String[] aliases) {
						// The transformer gets only the column values, not their names, so
						// resultConversion can read them only by position; a change to the
						// procedure's column order must be matched there.
						return ExaminationUtil.resultConversion(tuple);
					}

					@Override
					public List transformList(List collection) {
						// The converted rows are returned as they are, with no de-duplication.
						return collection;
					}
				}).list();
	}

	/**
	 * Narrows the rows of the declaration-job procedure to the admissions, periods and course
	 * variants of the model. An empty set or null single id leaves that dimension unfiltered.
	 */
	@Override
	public List<EvaluationRuleGrid> findStudentForCalculationFromSP(ExamStudentSpecificCalculationModel studentModel) {
		// Every row of the procedure is loaded and then filtered in memory, so the cost is that of
		// a full run however narrow the model is.
		List<EvaluationRuleGrid> allRows = findAllStudentForCalculationFromSP();
		if (studentModel == null || allRows == null || allRows.isEmpty()) {
			// A null model returns all rows unfiltered. A null result from the procedure becomes
			// an empty list, so callers can always iterate.
			return allRows == null ? new ArrayList<>() : allRows;
		}
		// Copied into final locals so the stream lambdas below can read them.
		final Set<Long> admissionIds = studentModel.getAdmissionIdList();
		final Set<Long> periodIds = studentModel.getPeriodIdList();
		final Set<Long> courseVariantIds = studentModel.getCourseVariantIdList();
		final Long admissionId = studentModel.getAdmissionId();
		final Long periodId = studentModel.getPeriodId();

		// For admission and period, the set is used when non-empty, else the single id, else no
		// filter. Example: admission set {5}, admission id 7, empty period set and period id 3. A
		// row with admission 5 and period 3 passes; a row with admission 7 fails, because the set
		// wins. Course variant has no single-id form. Null rows are dropped first so the getters
		// never run on null.
		return allRows.stream().filter(row -> row != null)
				.filter(row -> admissionIds != null && !admissionIds.isEmpty() ? admissionIds.contains(row.getAdmissionId())
						: admissionId == null || admissionId.equals(row.getAdmissionId()))
				.filter(row -> periodIds != null && !periodIds.isEmpty() ? periodIds.contains(row.getPeriodId())
						: periodId == null || periodId.equals(row.getPeriodId()))
				.filter(row -> courseVariantIds == null || courseVariantIds.isEmpty()
						|| courseVariantIds.contains(row.getCourseVariantId()))
				.collect(Collectors.toList());
	}

	/**
	 * Result entities of the model's admissions, periods and course variants. The sets take
	 * precedence over the single admission and period ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> forStudentCalculation(ExamStudentSpecificCalculationModel studentModel) {
		// A null model returns nothing rather than running the query with no filters.
		if (studentModel == null) {
			return new ArrayList<>();
		}
		// Returns ExaminationResult entities, not projected models.
		Criteria criteria = getCriteria(ExaminationResult.class);
		// Example: admission set {4, 9} with admission id 4 filters on admission in (4, 9). An
		// empty set with admission id 4 filters on admission = 4.
		if (studentModel.getAdmissionIdList() != null && !studentModel.getAdmissionIdList().isEmpty()) {
			criteria.add(Restrictions.in(ADMISSION_ID, studentModel.getAdmissionIdList()));
		} else if (studentModel.getAdmissionId() != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, studentModel.getAdmissionId()));
		} else {
			// Without any admission the whole table would be recalculated.
			return new ArrayList<>();
		}
		// Period is optional: with neither a set nor an id, results of every period of the chosen
		// admissions are returned.
		if (studentModel.getPeriodIdList() != null && !studentModel.getPeriodIdList().isEmpty()) {
			criteria.add(Restrictions.in(PERIOD_ID, studentModel.getPeriodIdList()));
		} else if (studentModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, studentModel.getPeriodId()));
		}
		// Course variants are filtered only through the set; there is no single-id fallback.
		if (studentModel.getCourseVariantIdList() != null && !studentModel.getCourseVariantIdList().isEmpty()) {
			criteria.add(Restrictions.in(COURSEVARIANT_ID, studentModel.getCourseVariantIdList()));
		}
		return executeCriteria(criteria);
	}

	// ------------------------------------------------------------------------------------------
	// Marksheet data
	// ------------------------------------------------------------------------------------------

	/**
	 * Event rows of one student (admission.student) for the given courses and, when given, one
	 * period. Static limits come from the sequence detail, the dynamic-prefixed values from the
	 * exam event detail configured for the same period, section and event.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EventLevelMarksheetModel> findAllEventDataForMarksheet(Collection<Long> courseIds, Long periodId, Long studentId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// Plain createAlias calls are inner joins, so a result missing its admission, student,
		// course variant, course, period or event is left out of the marksheet.
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT);
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias(PERIOD, PERIOD);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", EVALUATION_SEQUENCE);
		// A left join limited to the evaluation type course of the result's own period and
		// section, where this is the ExaminationResult root. A result without such a course still
		// appears, with the dynamic fields null.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		// A left join to that course's event details, limited to the detail of the result's event.
		// If several details match one event, the result appears once per detail.
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id"));

		// Each filter is added only for a non-null (or non-empty) argument. With all three
		// missing, every result in the table is returned.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// Each key is an entity property path and each value the EventLevelMarksheetModel property
		// it fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(PERIOD_ID, "periodId");
		projections.put(ADMISSION_ID, "admissionId");
		projections.put("student.id", "studentId");
		projections.put(COURSEVARIANT_ID, "courseVariantId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.whetherDynamicEvent", "whetherDynamicEvent");
		projections.put("finalMarks", "finalMarks");
		projections.put("finalGrade", "finalGrade");
		// The model names differ from the entity: finalDescription fills remark and
		// examResultStatus fills status.
		projections.put("finalDescription", "remark");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("examResultStatus", "status");
		projections.put("publishDate", "eventPublishDate");
		projections.put("evaluationSequenceDetail.weightage", "weightage");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationSequenceDetail.minMarks", "minMarks");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.minGrade", "minGrade");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		// These dynamic-prefixed columns come from the left-joined exam event detail and are null
		// when no detail matched.
		projections.put("examEventDetail.eventName", "dynamicEventName");
		projections.put("examEventDetail.weightage", "dynamicWeightage");
		projections.put("examEventDetail.minMarks", "dynamicMinMarks");
		projections.put("examEventDetail.maxMarks", "dynamicMaxMarks");
		projections.put("examEventDetail.minGrade", "dynamicMinGrade");
		projections.put("examEventDetail.maxGrade", "dynamicMaxGrade");
		projections.put("examEventDetail.userDefinedWeighting", "dynamicUserDefinedWeighting");
		projections.put("whetherExamAttended", "whetherExamAttended");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EventLevelMarksheetModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Published plan, type, subtype, method and event results of one student (admission.student)
	 * for the given course variants. evaluationId holds the id of the level the row belongs to:
	 * plan, level one, level two, sequence or sequence detail.
	 */
	@Override
	public List<ExamResultPublishDateModel> findAllExamResultPublish(Long studentId, Collection<Long> courseVariantIds) {
		// The returned list holds plan ranks, then level one, level two and sequence ranks, then
		// event-level results. A null student returns the empty list, so no query runs without a
		// student filter.
		List<ExamResultPublishDateModel> result = new ArrayList<>();
		if (studentId == null) {
			return result;
		}
		// Plan ranks are read without moderation points; the three lower rank levels include them.
		result.addAll(findRankPublishDates(EvaluationPlanRank.class, EVALUATION_PLAN, false, studentId, courseVariantIds));
		result.addAll(findRankPublishDates(EvaluationPlanLevelOneRank.class, EVALUATION_PLAN_LEVEL_ONE, true, studentId, courseVariantIds));
		result.addAll(findRankPublishDates(EvaluationPlanLevelTwoRank.class, EVALUATION_PLAN_LEVEL_TWO, true, studentId, courseVariantIds));
		result.addAll(findRankPublishDates(EvaluationSequenceRank.class, EVALUATION_SEQUENCE, true, studentId, courseVariantIds));

		// Event-level rows come from ExaminationResult itself. Only published results are read,
		// and evaluationId holds the sequence detail id.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias(ADMISSION, ADMISSION);
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in(COURSEVARIANT_ID, courseVariantIds));
		}
		// admission.student.id is read through the admission alias created above.
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("whetherPublish", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.student.id", "studentId");
		projections.put(COURSEVARIANT_ID, "courseVariantId");
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "evaluationId");
		projections.put("publishDate", "resultPublishDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamResultPublishDateModel.class);
		result.addAll(executeCriteria(criteria));
		return result;
	}

	/**
	 * Shared by the four rank queries: rankClass is the rank entity, and levelProperty is the
	 * association whose id becomes evaluationId. Each rank entity needs admission, courseVariant,
	 * isResultPublish, resultPublishDate and that association, plus moderationPoints when
	 * withModeration is true. Otherwise Hibernate rejects the property path.
	 */
	@SuppressWarnings("unchecked")
	private List<ExamResultPublishDateModel> findRankPublishDates(Class<?> rankClass, String levelProperty,
			boolean withModeration, Long studentId, Collection<Long> courseVariantIds) {
		Criteria criteria = getCriteria(rankClass);
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in(COURSEVARIANT_ID, courseVariantIds));
		}
		// Ranks carry the flag isResultPublish, while ExaminationResult uses whetherPublish; the
		// name differs per entity.
		criteria.add(Restrictions.eq("isResultPublish", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.student.id", "studentId");
		projections.put(COURSEVARIANT_ID, "courseVariantId");
		// Example: levelProperty evaluationPlanLevelOne projects evaluationPlanLevelOne.id into
		// evaluationId.
		projections.put(levelProperty + ".id", "evaluationId");
		projections.put("resultPublishDate", "resultPublishDate");
		if (withModeration) {
			projections.put("moderationPoints", "moderationPoints");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamResultPublishDateModel.class);
		return executeCriteria(criteria);
	}

	// ------------------------------------------------------------------------------------------
	// ATKT and mark entry status
	// ------------------------------------------------------------------------------------------

	/**
	 * True when the admission has a result for the course variant on an equivalent (ATKT) event.
	 */
	@Override
	public boolean findWhetherCourseMappedInATKT(Long admissionId, Long courseVariantId) {
		// Existence check: only the id is projected and at most one row is fetched, so no full
		// entity is loaded.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		// Only equivalent events count; a result on the regular event of the same course variant
		// does not.
		criteria.add(Restrictions.eq(WHETHER_DETAIL_SEQ_EQUIVALENT, true));
		criteria.setProjection(Projections.id());
		criteria.setMaxResults(1);
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * True when marks are still pending on a non-CASS event of the admission and course variant.
	 */
	@Override
	public boolean findStatusOfMarkEntry(Long admissionId, Long courseVariantId, String evaluationPlanType) {
		// The false flag selects results outside CASS level twos, including those whose level two
		// has no name.
		return pendingMarkEntryExists(admissionId, courseVariantId, evaluationPlanType, false);
	}

	/**
	 * True when marks are still pending on a CASS event (level two named CASS) of the admission
	 * and course variant.
	 */
	@Override
	public boolean findStatusOfMarkEntryWithCass(Long admissionId, Long courseVariantId, String evaluationPlanType) {
		// The true flag limits the check to level twos named CASS.
		return pendingMarkEntryExists(admissionId, courseVariantId, evaluationPlanType, true);
	}

	/**
	 * A result is pending when neither marks nor a grade are entered and the student is not marked
	 * absent. ATKT equivalent events are left out, since their rows exist before the re-sit.
	 */
	private boolean pendingMarkEntryExists(Long admissionId, Long courseVariantId, String evaluationPlanType, boolean cass) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// createPlanAliases joins with inner joins, so a result whose event does not link all the
		// way up to a plan never counts as pending.
		createPlanAliases(criteria);
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		// A null plan type checks every plan; otherwise the type is matched ignoring case.
		if (evaluationPlanType != null) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
		}
		if (cass) {
			criteria.add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", CASS));
		} else {
			// isNull is needed because in SQL, not(levelName like 'CASS') is unknown rather than
			// true for a null name, and those results would be dropped.
			criteria.add(Restrictions.or(Restrictions.isNull("evaluationPlanLevelTwo.levelName"),
					Restrictions.not(Restrictions.ilike("evaluationPlanLevelTwo.levelName", CASS))));
		}
		// The null-or-false test keeps events whose equivalent flag was never set; eq false alone
		// would skip them.
		criteria.add(Restrictions.or(Restrictions.isNull(WHETHER_DETAIL_SEQ_EQUIVALENT),
				Restrictions.eq(WHETHER_DETAIL_SEQ_EQUIVALENT, false)));
		criteria.add(pendingMarks());
		criteria.setProjection(Projections.id());
		criteria.setMaxResults(1);
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * A result is pending when finalMarks and finalGrade are both null and attendance is null or
	 * true. Example: marks null, grade null and attended false is an absent student, not pending.
	 * Marks 0 with grade null counts as entered.
	 */
	private static Criterion pendingMarks() {
		return Restrictions.and(Restrictions.isNull("finalMarks"), Restrictions.isNull("finalGrade"),
				Restrictions.or(Restrictions.isNull("whetherExamAttended"), Restrictions.eq("whetherExamAttended", true)));
	}

	/**
	 * Creates, as inner joins, the five aliases that level name filters, plan filters and orders
	 * use. Call it once per criteria, before anything names these aliases; creating the same alias
	 * again on one criteria clashes.
	 */
	private static void createPlanAliases(Criteria criteria) {
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", EVALUATION_SEQUENCE);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", EVALUATION_PLAN_LEVEL_TWO);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", EVALUATION_PLAN_LEVEL_ONE);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", EVALUATION_PLAN);
	}

	/**
	 * Course results of one admission, period and batch (and the given course variants) whose
	 * marks are still pending, one row per course variant.
	 */
	@Override
	public List<PendingCourseResultModel> findPendingCourseResults(Set<Long> courseVariantIds, Long admissionId, Long periodId, Long batchId) {
		// Wraps each single id as a one-element set, and maps a null id to null so that dimension
		// is not filtered. Example: admission 12, period null and batch 3 filter on admission in
		// (12) and batch in (3), over every period.
		return findPendingCourseResultRows(courseVariantIds, admissionId == null ? null : Collections.singleton(admissionId),
				periodId == null ? null : Collections.singleton(periodId), batchId == null ? null : Collections.singleton(batchId));
	}

	@Override
	public List<PendingCourseResultModel> findPendingCourseResultsForSCU(Collection<Long> courseVariantIds, Collection<Long> admissionIds,
			Collection<Long> periodIds, Collection<Long> batchIds) {
		return findPendingCourseResultRows(courseVariantIds, admissionIds, periodIds, batchIds);
	}

	@SuppressWarnings("unchecked")
	private List<PendingCourseResultModel> findPendingCourseResultRows(Collection<Long> courseVariantIds, Collection<Long> admissionIds,
			Collection<Long> periodIds, Collection<Long> batchIds) {
		// Without admissions the query would span every student, so an empty list is returned
		// instead.
		if (admissionIds == null || admissionIds.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias(PERIOD, PERIOD);
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT);
		criteria.createAlias("courseVariant.course", "course");
		// A left join, so courses without a parent course still appear, with the parent fields
		// null.
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);

		criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in(COURSEVARIANT_ID, courseVariantIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in(PERIOD_ID, periodIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			// The batch is filtered through the period's batch, which relies on the period alias
			// above.
			criteria.add(Restrictions.in("period.batch.id", batchIds));
		}
		criteria.add(Restrictions.or(Restrictions.isNull(WHETHER_DETAIL_SEQ_EQUIVALENT),
				Restrictions.eq(WHETHER_DETAIL_SEQ_EQUIVALENT, false)));
		criteria.add(pendingMarks());

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put(ADMISSION_ID, "admissionId");
		projections.put(PERIOD_ID, "periodId");
		projections.put(COURSEVARIANT_ID, "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCodeName", "courseComponentCodeName");
		projections.put("course.nameToBePrinted", "courseComponentName");
		projections.put("course.courseCredits", "CourseCredit");
		projections.put("course.subjectAdditionalCode", "subjectAdditionalCode");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCredits", "parentCourseCredit");
		projections.put("finalMarks", "markObtained");
		projections.put("finalDescription", "remark");
		projections.put("status", "status");
		projections.put("examResultStatus", "examResultStatus");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("calculationDone", "calculationDone");
		// One row per admission, course variant and period, however many events are pending.
		proList.add(Projections.groupProperty(ADMISSION_ID));
		proList.add(Projections.groupProperty(COURSEVARIANT_ID));
		proList.add(Projections.groupProperty(PERIOD_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PendingCourseResultModel.class);
		// The rows are model beans, so setting isHold below changes only the returned list, not
		// stored data.
		List<PendingCourseResultModel> rows = executeCriteria(criteria);
		// Pending rows are held back from the marksheet.
		rows.forEach(row -> row.setIsHold(true));
		return rows;
	}

	/**
	 * Ids of the results on the event, or on its copies, for the given evaluation type courses,
	 * course and period. A non-empty list means the event cannot be removed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findCopyEventWithResult(Long eventId, List<Long> evaluationTypeCourseIds, Long courseId, Long periodId) {
		// If every argument is null, the query returns every result id.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT);
		if (eventId != null) {
			// Matches results on the event itself and on events whose copyEvent is this event.
			// Example: with eventId 8, results on event 8 and on any copy pointing to 8 are
			// included.
			criteria.add(Restrictions.or(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL_ID, eventId),
					Restrictions.eq("evaluationSequenceDetail.copyEvent.id", eventId)));
		}
		if (evaluationTypeCourseIds != null && !evaluationTypeCourseIds.isEmpty()) {
			// This inner join is added only when ids are given and is tied to the result's own
			// period and section. A result with no evaluation type course for that pair is then
			// excluded.
			criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.INNER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
							Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
			criteria.add(Restrictions.in("evaluationTypeCourses.id", evaluationTypeCourseIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		// distinct keeps one id per result when the join matches several evaluation type courses.
		criteria.setProjection(Projections.distinct(Projections.id()));
		return executeCriteria(criteria);
	}

	/**
	 * True when the admission already has a result on the mitigation event for the course variant
	 * and period.
	 */
	@Override
	public boolean findStudentMappingWithMitigationEvent(Long eventId, Long admissionId, Long courseVariantId, Long periodId) {
		// Unlike the optional filters elsewhere, the event, admission and course variant
		// conditions are always added; only the period is optional.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL_ID, eventId));
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		criteria.setProjection(Projections.id());
		criteria.setMaxResults(1);
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * True when the admission has results on the given events and was absent in every one of them.
	 */
	@Override
	public boolean findStudentAbsentStatusEventWise(List<Long> eventIds, Long admissionId, Long courseVariantId, Long sectionId, Long periodId) {
		// Delegates to absentInAllEvents; this method takes a List of events and the ATKT one a
		// Set.
		return absentInAllEvents(eventIds, admissionId, courseVariantId, sectionId, periodId);
	}

	/**
	 * True when the admission has results on the given events (the main event and its first
	 * equivalent) and was absent in every one of them.
	 */
	@Override
	public boolean findAbsentStatusForAtktDrool(Set<Long> eventIds, Long admissionId, Long courseVariantId, Long sectionId, Long periodId) {
		return absentInAllEvents(eventIds, admissionId, courseVariantId, sectionId, periodId);
	}

	@SuppressWarnings("unchecked")
	private boolean absentInAllEvents(Collection<Long> eventIds, Long admissionId, Long courseVariantId, Long sectionId, Long periodId) {
		// No events or no admission returns false without querying; the other null filters are
		// simply skipped.
		if (eventIds == null || eventIds.isEmpty() || admissionId == null) {
			return false;
		}
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.in(EVALUATION_SEQUENCE_DETAIL_ID, eventIds));
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq(SECTION_ID, sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		// Only the attendance flag of each matching result is read.
		criteria.setProjection(Projections.property("whetherExamAttended"));
		List<Boolean> attendance = executeCriteria(criteria);
		// No matching result is no evidence of absence, so the answer is false.
		if (attendance.isEmpty()) {
			return false;
		}
		// A null attendance does not equal FALSE, so one result with attendance not recorded makes
		// the answer false. Example: [false, false] gives true; [false, null] and [false, true]
		// give false.
		return attendance.stream().allMatch(Boolean.FALSE::equals);
	}

	/**
	 * True when marks or a grade are already entered on the ATKT (equivalent) event of the
	 * repeated event for the admission, course variant, period and section.
	 */
	@Override
	public boolean findResultEntryForATKT(Long admissionId, Long courseVariantId, Long periodId, Long sectionId, Long repeatEventId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq(SECTION_ID, sectionId));
		}
		// repeatEventId is the regular event: the result's own event must point to it through
		// evalDetailSeqEquivalent.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.evalDetailSeqEquivalent.id", repeatEventId));
		criteria.add(Restrictions.eq(WHETHER_DETAIL_SEQ_EQUIVALENT, true));
		// Either marks or a grade counts as entered.
		criteria.add(Restrictions.or(Restrictions.isNotNull("finalMarks"), Restrictions.isNotNull("finalGrade")));
		criteria.setProjection(Projections.id());
		criteria.setMaxResults(1);
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * ATKT (equivalent event) results without marks whose course has a passed plan rank for the
	 * same admission, course variant, section, period and plan. These mappings are no longer
	 * needed and are returned for unmapping.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamPlanRankBasicModel> findAllPassDataWithMappedAtkt(Collection<Long> admissionIds, Collection<Long> courseVariantIds,
			Collection<Long> sectionIds, Collection<Long> periodIds, Collection<Long> planIds) {
		// Admissions and plans are required; without either an empty list is returned and no query
		// runs.
		if (admissionIds == null || admissionIds.isEmpty() || planIds == null || planIds.isEmpty()) {
			return new ArrayList<>();
		}
		StringBuilder hql = new StringBuilder();
		// pr in class EvaluationPlanRank is a theta join with no mapped association to er. The
		// where clause ties the rank to the result on admission, course variant, period, section
		// and plan.
		hql.append("select er.admission.id as admissionId, er.courseVariant.id as courseVariantId, ")
				.append("er.section.id as sectionId, er.period.id as periodId, er.id as examinationResultId, pr.status as status ")
				.append("from ExaminationResult er join er.evaluationSequenceDetail esd join esd.evaluationSequence es ")
				.append("join es.evaluationPlanLevelTwo l2 join l2.evaluationPlanLevelOne l1, pr in class EvaluationPlanRank ")
				.append("where pr.admission.id = er.admission.id and pr.courseVariant.id = er.courseVariant.id ")
				.append("and pr.period.id = er.period.id and pr.section.id = er.section.id ")
				.append("and pr.evaluationPlan.id = l1.evaluationPlan.id ")
				.append("and esd.whetherDetailSeqEquivalent = :equivalent ")
				.append("and er.finalMarks is null and er.finalGrade is null ")
				.append("and upper(pr.status) in (:passStatuses) ")
				.append("and er.admission.id in (:admissionIds) and pr.evaluationPlan.id in (:planIds) ");
		// Optional clauses are appended here, and their parameters are bound below under the same
		// conditions. Binding a parameter whose clause is absent, or leaving an appended one
		// unbound, makes Hibernate fail the query.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			hql.append("and er.courseVariant.id in (:courseVariantIds) ");
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			hql.append("and er.section.id in (:sectionIds) ");
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			hql.append("and er.period.id in (:periodIds) ");
		}
		Query query = getQueryObject(hql.toString());
		query.setParameter("equivalent", Boolean.TRUE);
		// Pass is stored as the enum code, some drools write the short form "P".
		query.setParameterList("passStatuses", Arrays.asList(ExamResultStatusEnum.PASS.getCodeName().toUpperCase(), "P"));
		query.setParameterList("admissionIds", admissionIds);
		query.setParameterList("planIds", planIds);
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			query.setParameterList("courseVariantIds", courseVariantIds);
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			query.setParameterList("sectionIds", sectionIds);
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			query.setParameterList("periodIds", periodIds);
		}
		// aliasToBean sets each select alias as a property of ExamPlanRankBasicModel, so every
		// as-name above must match a property there.
		query.setResultTransformer(Transformers.aliasToBean(ExamPlanRankBasicModel.class));
		return executeHQLSelectQuery(query);
	}

	/**
	 * One row per hall ticket of the admission in the period: id is the admission, secondId the
	 * period, value the hall ticket, code and secondValue the evaluation group code and print
	 * name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findHallTicketNoByCriteria(Long admissionId, Long periodId) {
		// Both filters are optional; with neither, every result that carries a hall ticket is
		// listed.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		// A left join, so hall tickets on results without an evaluation group still appear, with
		// the code, print name and date null.
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		criteria.add(Restrictions.isNotNull("hallticket"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put(ADMISSION_ID, "id");
		projections.put(PERIOD_ID, "secondId");
		projections.put(WHETHER_DETAIL_SEQ_EQUIVALENT, "check");
		projections.put("hallticket", "value");
		projections.put("evaluationGroup.evaluationGroupCode", "code");
		projections.put("evaluationGroup.evaluationGroupCodePrintName", "secondValue");
		projections.put("evaluationGroup.examdateFrom", "fromDate");
		// Rows are ordered by hall ticket and grouped on it, so each ticket number appears once.
		criteria.addOrder(Order.asc("hallticket"));
		proList.add(Projections.groupProperty("hallticket"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * ATKT (equivalent event) results of the admission in the period: id is the result, value the
	 * event number, code the course variant code, with the admission, course, course variant,
	 * section and period ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamNameValueModel> findAllATKT(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		// A left join keeps results without a course variant; their code and course id are null.
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT, JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		// Only equivalent events are returned.
		criteria.add(Restrictions.eq(WHETHER_DETAIL_SEQ_EQUIVALENT, true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("courseVariant.courseVariantCode", "code");
		// The result status goes in secondValue and the event id in secondId.
		projections.put("examResultStatus", "secondValue");
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "secondId");
		projections.put(ADMISSION_ID, "admissionId");
		projections.put(PERIOD_ID, "periodId");
		projections.put(COURSEVARIANT_ID, "courseVariantId");
		projections.put("courseVariant.course.id", "courseId");
		projections.put(SECTION_ID, "sectionId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}

	// ------------------------------------------------------------------------------------------
	// Assessment group applications
	// ------------------------------------------------------------------------------------------

	/**
	 * Joins the results to the group sequences that name the same event, course variant and
	 * period (and section, when the sequence names one).
	 * The second entity is written "alias in class Entity": Hibernate puts its full name (in.oblaro...)
	 * there, and ", in." parses as the "in (collection)" form.
	 */
	private static final String GROUP_SEQUENCE_JOIN = "from ExaminationResult er join er.admission adm join adm.student st "
			+ "join er.period per join per.batch bat join bat.program prg join er.section sec "
			+ "join er.courseVariant cv join cv.course crs join er.evaluationSequenceDetail esd "
			+ "join esd.evaluationSequence es join es.evaluationPlanLevelTwo l2 join l2.evaluationPlanLevelOne l1, "
			+ "egs in class EvaluationGroupSequence join egs.evaluationGroup eg "
			+ "where egs.evaluationSequenceDetail.id = esd.id and egs.courseVariant.id = cv.id and egs.period.id = per.id "
			+ "and (egs.section.id is null or egs.section.id = sec.id) ";

	/**
	 * One row per admission and assessment group the student's results belong to, for the period.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplyForEvaluationGroupListingModel> getApplicationsForAssessmentGroup(DataListCriteria dataListCriteria, Long admissionId,
			Long studentId, Long periodId, Long evaluationGroupId) {
		// Through GROUP_SEQUENCE_JOIN, only results whose event, course variant and period are
		// named in a group sequence appear. Columns outside the group by are taken with max, which
		// picks one value per group and ignores nulls. Example: one result with a status and
		// another with null yield that status.
		StringBuilder hql = new StringBuilder();
		hql.append("select adm.id as admissionId, st.id as studentId, per.id as periodId, bat.id as batchId, prg.id as programId, ")
				.append("eg.id as evaluationGroupId, eg.evaluationGroupCode as evaluationGroupCode, ")
				.append("eg.evaluationGroupCodePrintName as evaluationGroupCodePrintName, ")
				.append("eg.examdateFrom as examdateFrom, eg.examdateTill as examdateTill, ")
				.append("eg.applicationFlag as applicationFlag, eg.feePlan.id as feePlanId, ")
				.append("max(l1.levelName) as levelName, max(er.applicationStatus) as applicationStatus, ")
				.append("max(er.hallticket) as hallticket, adm.code as admissionCode, st.printName as studentName, ")
				.append("prg.programName as programName, bat.batchName as batchName, per.programPeriodName as periodName ")
				.append(GROUP_SEQUENCE_JOIN);
		// Each optional filter appends a clause starting with and, because GROUP_SEQUENCE_JOIN
		// already ends inside a where clause. Its parameter is bound below under the same
		// condition.
		if (admissionId != null) {
			hql.append("and adm.id = :admissionId ");
		}
		if (studentId != null) {
			hql.append("and st.id = :studentId ");
		}
		if (periodId != null) {
			hql.append("and per.id = :periodId ");
		}
		if (evaluationGroupId != null) {
			hql.append("and eg.id = :evaluationGroupId ");
		}
		// The group by lists every select column that is not wrapped in max. A new select column
		// must be added here too, or wrapped in max.
		hql.append("group by adm.id, st.id, per.id, bat.id, prg.id, eg.id, eg.evaluationGroupCode, eg.evaluationGroupCodePrintName, ")
				.append("eg.examdateFrom, eg.examdateTill, eg.applicationFlag, eg.feePlan.id, adm.code, st.printName, ")
				.append("prg.programName, bat.batchName, per.programPeriodName order by eg.evaluationGroupCode");
		Query query = getQueryObject(hql.toString());
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (evaluationGroupId != null) {
			query.setParameter("evaluationGroupId", evaluationGroupId);
		}
		// Pages only when both page number and size are set and the size is positive, so a size of
		// -1 or a null page returns every row. Example: page 3 of size 20 starts at row 40 and
		// returns up to 20 rows. Page 0 would start at -20 and is clamped to 0.
		if (dataListCriteria != null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getPageNo() != null
				&& !dataListCriteria.getRecordPerPage().equals(-1L) && dataListCriteria.getRecordPerPage() > 0) {
			query.setFirstResult((int) Math.max(0, (dataListCriteria.getPageNo() - 1) * dataListCriteria.getRecordPerPage()));
			query.setMaxResults(dataListCriteria.getRecordPerPage().intValue());
		}
		query.setResultTransformer(Transformers.aliasToBean(ApplyForEvaluationGroupListingModel.class));
		return executeHQLSelectQuery(query);
	}

	/**
	 * Admission id of each exam unique code: code is the unique code, admissionId its admission.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamNameValueModel> getUniqueResult(List<String> uniqueCodes) {
		// A null or empty code list returns nothing, so no empty in() list reaches the query.
		if (uniqueCodes == null || uniqueCodes.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(ExaminationResult.class);
		// A code with no result has no row, so the list can be shorter than the codes passed.
		criteria.add(Restrictions.in("examUniqueCode", uniqueCodes));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examUniqueCode", "code");
		projections.put(ADMISSION_ID, "admissionId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * One row per result of the admission (and student) on the events of the assessment group.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamGroupBasicModel> getRequiredApplicationsForAssessmentGroup(Long admissionId, Long studentId, Long evaluationGroupId) {
		StringBuilder hql = new StringBuilder();
		// distinct drops repeats produced by the joins, but each row carries its result id, so one
		// row remains per result.
		hql.append("select distinct adm.code as admissionCode, st.printName as printName, eg.evaluationGroupCode as evaluationGroupCode, ")
				.append("eg.evaluationGroupStatus as evaluationGroupStatus, er.centerStatus as centerStatus, ")
				.append("prg.programName as programName, bat.batchName as batchName, er.applicationStatus as applicationStatus, ")
				.append("er.roomAllocationStatus as roomAllocationStatus, crs.courseCode as courseCode, crs.courseName as courseName, ")
				.append("cv.courseVariantCode as courseVariantCode, per.programPeriodName as programPeriodName, ")
				.append("sec.sectionCode as sectionCode, esd.detailSequenceNumber as detailSequenceNumber, ")
				.append("adm.id as admissionId, st.id as studentId, sec.id as sectionId, per.id as periodId, esd.id as eventId, ")
				.append("cv.id as courseVariantId, eg.id as evaluationGroupId, eg.feePlan.id as feePlanId, er.id as examinationResultId ")
				.append(GROUP_SEQUENCE_JOIN);
		// With no optional filter, every result that belongs to any group is listed.
		if (admissionId != null) {
			hql.append("and adm.id = :admissionId ");
		}
		if (studentId != null) {
			hql.append("and st.id = :studentId ");
		}
		if (evaluationGroupId != null) {
			hql.append("and eg.id = :evaluationGroupId ");
		}
		hql.append("order by crs.courseCode, esd.detailSequenceNumber");
		Query query = getQueryObject(hql.toString());
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (evaluationGroupId != null) {
			query.setParameter("evaluationGroupId", evaluationGroupId);
		}
		query.setResultTransformer(Transformers.aliasToBean(ExamGroupBasicModel.class));
		return executeHQLSelectQuery(query);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> findExamResultByIds(Set<Long> ids) {
		// Null or empty ids return an empty list without querying.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	/**
	 * One result per course variant of the admission in the assessment group, so the list size is
	 * the number of courses the fee is charged for.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> findCoursesForFeeCalculation(Long admissionId, Long evaluationGroupId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		// Only results with a course variant are read, since the dedup below reads its id.
		criteria.add(Restrictions.isNotNull(COURSEVARIANT_ID));
		List<ExaminationResult> results = executeCriteria(criteria);
		// Keep the first result of each course variant.
		Map<Long, ExaminationResult> perCourse = new LinkedHashMap<>();
		// Sorting by id keeps the lowest-id result of each course variant, and the LinkedHashMap
		// orders variants by that first id. Example: results 30 (variant 5), 12 (variant 5) and 20
		// (variant 7) give [12, 20].
		results.stream().sorted(Comparator.comparing(ExaminationResult::getId))
				.forEach(result -> perCourse.putIfAbsent(result.getCourseVariant().getId(), result));
		return new ArrayList<>(perCourse.values());
	}

	/**
	 * Results matching the applications' admissions, events, course variants, periods and
	 * sections. Each set is applied on its own; the caller keeps only exact application keys.
	 * The group itself is not a filter, since approval is what assigns it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> findExaminationResultsForAssessmentGroup(Long evaluationGroupId, Set<Long> admissionIds, Set<Long> eventIds,
			Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds) {
		// Admissions and events are both required; without either an empty list is returned.
		if (admissionIds == null || admissionIds.isEmpty() || eventIds == null || eventIds.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(ExaminationResult.class);
		// The sets filter independently, so extra combinations can match. Example: applications
		// (admission 1, event 10) and (admission 2, event 20) also return admission 1 on event 20.
		criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		criteria.add(Restrictions.in(EVALUATION_SEQUENCE_DETAIL_ID, eventIds));
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in(COURSEVARIANT_ID, courseVariantIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in(PERIOD_ID, periodIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in(SECTION_ID, sectionIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Hall tickets of the group: id is the admission, academyLocationId carries the evaluation
	 * group id, value the hall ticket number, code its path and check the publish flag.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findHallTicketsByEvaluationGroup(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupHallTicket.class);
		// A null group id lists the hall tickets of every group.
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ADMISSION_ID, "id");
		// academyLocationId is a NameValueModel field reused here to carry the group id.
		projections.put("evaluationGroup.id", "academyLocationId");
		projections.put("hallTicketNumber", "value");
		projections.put("hallTicketPath", "code");
		projections.put("isPublishHallTicket", "check");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	// ------------------------------------------------------------------------------------------
	// Homework assignment mark entry
	// ------------------------------------------------------------------------------------------

	/**
	 * Assignment events of the plan with their marks, grade and weighting settings and both
	 * mapping statuses, one row per event and status pair.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarkEntryEventModel> findAllEventsForHomeworkAssignment(Long evaluationPlanId, Set<Long> eventIds) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// createPlanAliases is needed here for the plan id filter, the level name orders and
		// whetherDynamicScheme.
		createPlanAliases(criteria);
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT, JoinType.LEFT_OUTER_JOIN);
		// Each of these left joins carries its own on-condition tied to the result's period,
		// section or event, so a missing configuration leaves nulls instead of dropping the event.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id"));
		criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		// The program-level evaluation type is matched on programBatchPeriodConfiguration against
		// the result's period. It supplies the other mapping status beside the course-level one.
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));
		criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		// The event id fills id and its sequence number fills value. code carries the dynamic
		// event name, which is null when no detail matched.
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("examEventDetail.eventName", "code");
		projections.put("evaluationPlan.whetherDynamicScheme", "check");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		projections.put("examEventDetail.maxMarks", "dmaxMarks");
		projections.put("examEventDetail.maxGrade", "dmaxGrade");
		// gradeType goes in the sequenceNo property of the model.
		projections.put("evaluationSequenceDetail.gradeType", "sequenceNo");
		projections.put("courseVariantEventMapping.eventStatus", "academicStatus");
		projections.put("courseVariantOtherEventMapping.eventStatus", "otherStatus");
		projections.put("evaluationSequenceDetail.weightage", "weightage");
		projections.put("examEventDetail.userDefinedWeighting", "userDefinedWeighting");

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.add(Restrictions.eq(IS_ASSIGNMENT_EVALUATION, true));
		// Keeps events with no exam event detail and events whose detail is conducted; a detail
		// not yet conducted hides the event.
		criteria.add(Restrictions.or(Restrictions.isNull("examEventDetail.id"),
				Restrictions.eq("examEventDetail.examStatus", PendingCompletedStatusEnum.CONDUCTED)));
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in(EVALUATION_SEQUENCE_DETAIL_ID, eventIds));
		}
		// Copy events are excluded, so only original events are listed.
		criteria.add(Restrictions.isNull("evaluationSequenceDetail.copyEvent.id"));

		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		// Example: event 40 with one course-level status and two different program-level statuses
		// yields two rows for event 40.
		proList.add(Projections.groupProperty(EVALUATION_SEQUENCE_DETAIL_ID));
		proList.add(Projections.groupProperty("courseVariantEventMapping.eventStatus"));
		proList.add(Projections.groupProperty("courseVariantOtherEventMapping.eventStatus"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryEventModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Students with results on the plan's assignment events, one row per admission, course
	 * variant, period and section.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarkEntryModel> findAllStudentsForHomeworkAssignment(Long evaluationPlanId, Set<Long> eventIds, Set<Long> courseVariantIds,
			Long academicTermId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Admission, student, section, period, batch and program are inner joins, so results
		// missing any of them drop out; course variant and course are left joins.
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias("admission.student", "student");
		createPlanAliases(criteria);
		criteria.createAlias("section", "section");
		criteria.createAlias(PERIOD, PERIOD);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		projections.put(ADMISSION_ID, "admissionId");
		projections.put("examUniqueCode", "examUniqueCode");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put(PERIOD_ID, "periodId");
		projections.put(SECTION_ID, "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put(COURSEVARIANT_ID, "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
		projections.put("hallticket", "hallticket");

		// Only assignment events of the plan are read; events, course variants and the academic
		// term narrow further when given.
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.add(Restrictions.eq(IS_ASSIGNMENT_EVALUATION, true));
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in(EVALUATION_SEQUENCE_DETAIL_ID, eventIds));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in(COURSEVARIANT_ID, courseVariantIds));
		}
		if (academicTermId != null) {
			// The term is read through the period, so it relies on the period alias above.
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		criteria.addOrder(Order.asc("student.printName"));

		// Grouping collapses a student's results on several events into one row per admission,
		// course variant, period and section.
		proList.add(Projections.groupProperty(ADMISSION_ID));
		proList.add(Projections.groupProperty(COURSEVARIANT_ID));
		proList.add(Projections.groupProperty(PERIOD_ID));
		proList.add(Projections.groupProperty(SECTION_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Marks of one student on the plan's assignment events, with the event settings of the
	 * sequence detail. One row per event and course variant.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarkEntryEventModel> findAllEventMarksForNonDynamic(Long evaluationPlanId, Set<Long> eventIds, Long admissionId,
			Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		createPlanAliases(criteria);
		// addStudentEventFilters adds the assignment flag and each per-student filter that is
		// given.
		addStudentEventFilters(criteria, eventIds, admissionId, courseVariantId, sectionId, periodId);

		// The model names differ from the entity: finalGrade fills obtainedMarkOrGrade and
		// totalMarksGiven fills effectiveMarks.
		projections.put("finalGrade", "obtainedMarkOrGrade");
		projections.put("totalMarksGiven", "effectiveMarks");
		projections.put("finalMarks", "finalMarks");
		projections.put("hallticket", "hallticket");
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		projections.put("evaluationSequenceDetail.weightage", "weightage");
		projections.put("evaluationSequenceDetail.whetherShowHallTicketNo", "whetherShowHallTicketNo");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("finalDescription", "finalDescription");

		// The plan filter stays with the caller rather than in addStudentEventFilters, so both
		// mark queries add it themselves.
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		// Grouped by event and course variant, so with a course variant id given there is one row
		// per event.
		proList.add(Projections.groupProperty(EVALUATION_SEQUENCE_DETAIL_ID));
		proList.add(Projections.groupProperty(COURSEVARIANT_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryEventModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Like findAllEventMarksForNonDynamic, but event name, limits and weighting come from the
	 * conducted exam event details configured for the result's course variant, period and
	 * section.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarkEntryEventModel> findAllEventMarksForDynamic(Long evaluationPlanId, Set<Long> eventIds, Long admissionId,
			Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		createPlanAliases(criteria);
		// Course variant is a left join, but the inner join to examEventDetails below still
		// requires a matching detail.
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		// Unlike the marksheet query, this is an inner join: events without an exam event detail
		// for the result's course variant, period and section are left out.
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails", JoinType.INNER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetails.evaluationSequenceDetail.id"));
		addStudentEventFilters(criteria, eventIds, admissionId, courseVariantId, sectionId, periodId);

		projections.put("finalGrade", "obtainedMarkOrGrade");
		projections.put("totalMarksGiven", "effectiveMarks");
		projections.put("finalMarks", "finalMarks");
		projections.put("hallticket", "hallticket");
		projections.put(EVALUATION_SEQUENCE_DETAIL_ID, "eventId");
		projections.put("examEventDetails.eventName", "eventName");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.whetherShowHallTicketNo", "whetherShowHallTicketNo");
		projections.put("examEventDetails.maxMarks", "maxMarks");
		projections.put("examEventDetails.maxGrade", "maxGrade");
		projections.put("examEventDetails.weightage", "weightage");
		projections.put("examEventDetails.userDefinedWeighting", "userDefinedWeighting");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("finalDescription", "finalDescription");

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// Only conducted details count, so events not yet conducted are not offered for entry.
		criteria.add(Restrictions.eq("examEventDetails.examStatus", PendingCompletedStatusEnum.CONDUCTED));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		// Ordered by the dynamic event name instead of the sequence number used for non-dynamic
		// plans.
		criteria.addOrder(Order.asc("examEventDetails.eventName"));

		// Grouped by event only, so without a course variant id, results of different course
		// variants on the same event fall into one group.
		proList.add(Projections.groupProperty(EVALUATION_SEQUENCE_DETAIL_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryEventModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Adds the assignment flag and each per-student filter that is non-null (or, for events,
	 * non-empty); the plan filter is left to the caller. It names evaluationSequenceDetail
	 * properties, so call it after that alias exists.
	 */
	private static void addStudentEventFilters(Criteria criteria, Set<Long> eventIds, Long admissionId, Long courseVariantId,
			Long sectionId, Long periodId) {
		criteria.add(Restrictions.eq(IS_ASSIGNMENT_EVALUATION, true));
		if (admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in(EVALUATION_SEQUENCE_DETAIL_ID, eventIds));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq(SECTION_ID, sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
	}

	/**
	 * Events the faculties are allocated to as examiners. Not distinct: an event allocated to
	 * several of the faculties appears once per allocation.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findAllEventsForFaculty(Set<Long> facultyIds) {
		// No faculties returns an empty list instead of passing an empty in() list.
		if (facultyIds == null || facultyIds.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(ExaminerAllocation.class);
		criteria.add(Restrictions.in("user.id", facultyIds));
		// Allocations without an event are skipped, so every returned value is an event id.
		criteria.add(Restrictions.isNotNull(EVALUATION_SEQUENCE_DETAIL_ID));
		criteria.setProjection(Projections.property(EVALUATION_SEQUENCE_DETAIL_ID));
		return executeCriteria(criteria);
	}
}
