/*
 * Hibernate Criteria queries for evaluation events (EvaluationSequenceDetail rows) and the plan
 * hierarchy above them, which runs plan, level one, level two, sequence, then detail. Most methods
 * start a fresh Criteria on a root entity and alias their way along that chain. They add a
 * restriction only for each argument that is non-null (or non-zero, or non-empty), then project
 * into maps or model beans. The projection maps are keyed by property path and valued by the alias
 * the caller reads back. No state is kept between calls, and each query runs on the current
 * Hibernate session. The only writes are the two bulk HQL deletes in
 * deleteEvaluationSequenceDetailCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.ModeOFAdministrationEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvalSeqDetailWithchecksModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventToPlanModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PrimAndSecondDetailModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean evaluationSequenceDetail DAO by that name. getCriteria,
 * executeCriteria and getCrntSession are not declared here, so every call to them is served by the
 * inherited generic base.
 */
@Repository("evaluationSequenceDetailDAO")
public class EvaluationSequenceDetailDAOImpl extends GenericDAOImpl<EvaluationSequenceDetail, Long> implements EvaluationSequenceDetailDAO {

	/**
	 * Binds the generic base to EvaluationSequenceDetail, matching the entity and Long id type
	 * parameters in the class declaration.
	 */
	public EvaluationSequenceDetailDAOImpl() {
		super(EvaluationSequenceDetail.class);
	}

	/**
	 * Lists the number and id of each detail that belongs to one sequence, returned as raw maps.
	 * No alias is created because evaluationSequence.id is the foreign key held on the detail row
	 * itself, so filtering on it needs no join.
	 */
	@Override
	public List<Map> findSecondryDetailedSequenceByPrimarySeqId(Long primarySeqId) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("id", "id");
		criteria.add(Restrictions.eq("evaluationSequence.id", primarySeqId));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single detail with the given id, with its sequence header's name, as
	 * PrimAndSecondDetailModel beans. Both joins are left outer, so a detail whose sequence or
	 * header is missing still comes back, with a null sequenceName, instead of being dropped. The
	 * method returns a list even though the id filter allows at most one row.
	 */
	@Override
	public List<PrimAndSecondDetailModel> findAllPrimAndSecondDetailedById(Long id) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("detailSequenceDesc", "detailSequenceDesc");
		projections.put("whetherPrimaryDetailSequence", "whetherPrimaryDetailSequence");
		projections.put("sequenceHeader.sequenceName", "sequenceName");
		projections.put("id", "id");
		criteria.add(Restrictions.eq("id", id));
		DAOUtil.transformResultListToBeanClass(criteria, projections, PrimAndSecondDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same joins as findAllPrimAndSecondDetailedById and adds the batch, limited-student
	 * and written-test flags and the owning sequence id. It filters on the sequence rather than on
	 * a single detail and returns maps. Callers read the values by alias, such as sequenceName and
	 * evaluationSequenceId, not by property path.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> findAllSeqdDetailedByEvaluationSequenceId(Long evaluationSequenceId) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("detailSequenceDesc", "detailSequenceDesc");
		projections.put("whetherPrimaryDetailSequence", "whetherPrimaryDetailSequence");
		projections.put("sequenceHeader.sequenceName", "sequenceName");
		projections.put("whetherBatches", "whetherBatches");
		projections.put("whetherLimitedSetOfStudent", "whetherLimitedSetOfStudent");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("whetherWrittenTest", "whetherWrittenTest");
		projections.put("id", "id");
		criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Adds up the weightage of the other details in a sequence. existId leaves out the detail
	 * being edited, so its old value is not counted. For example, if a sequence holds details with
	 * weightage 30, 20 and 50 and existId is the 50 one, the result is 50.0.
	 */
	@Override
	public Double getSumOfWeightage(Long id, Long existId) {
		Double weightageSum = 0.0;
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequence.id", id));
		criteria.add(Restrictions.ne("id", existId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("weightage"));
		// The sequence is fixed by the filter above, so grouping on its id gives a single group.
		// Each result row is an Object[] of {sum, sequenceId}, which is why index 0 is read.
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		criteria.setProjection(proList);
		@SuppressWarnings("rawtypes")
		List result = criteria.list();
		// An empty list means no other detail exists in the sequence, and the method then returns
		// the initial 0.0.
		if (!result.isEmpty()) {
			Object[] rowCount = (Object[]) result.get(0);
			// SQL SUM returns null when every weightage in the group is null. The null is replaced
			// with 0.0 so the cast and the caller receive a number.
			if (rowCount[0] == null) {
				rowCount[0] = 0.0;
			}
			weightageSum = (Double) rowCount[0];
		}
		return weightageSum;
	}

	/**
	 * Lists the events of one evaluation plan, as maps sorted by number, for screens that filter
	 * events by status, anonymity, hierarchy level, portal and search text. The plan is reached
	 * through the level-two and level-one aliases, and the course-variant mappings are left-joined
	 * so their eventStatus can be tested. A detail with several mappings can appear once for each
	 * mapping row that passes the filters.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> findAllSeqDetailedByEvaluationPlanId(Long evaluationPlanId, String status, Boolean rmAnonEvent,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Boolean isAllEvent, Boolean isQuestionPaperApplicability, Long portalId, String query) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("id", "id");
		projections.put("testAdministrationMode", "testAdministrationMode");
		projections.put("maxMarks", "maxMarks");
		// The question-paper filter applies only when the flag is TRUE. FALSE or null leaves
		// details of either kind in the result.
		if (Boolean.TRUE.equals(isQuestionPaperApplicability)) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherQPApplicable", isQuestionPaperApplicability));
		}
		projections.put("maxMarks", "maxMarks");
		if (Boolean.TRUE.equals(isQuestionPaperApplicability)) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherQPApplicable", isQuestionPaperApplicability));
		}
		// An explicit status is matched case-insensitively against the mapping's eventStatus. With
		// no status, completed mappings are hidden unless isAllEvent is TRUE.
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", status).ignoreCase());
		} else {
			// With a null or blank status and isAllEvent null or false, mapping rows whose status
			// is COMPLETED are excluded. The mapping is left-joined, so a detail with no mapping
			// has a null eventStatus, the <> comparison is not true for it, and it is dropped as
			// well.
			if (isAllEvent == null || !isAllEvent) {
				criteria.add(Restrictions.ne("courseVariantEventMapping.eventStatus",
						PendingCompletedStatusEnum.COMPLETED.toString()));
			}
		}
		// The filter has three cases. TRUE keeps only anonymous events. FALSE keeps events flagged
		// false or never set (null). Null applies no anonymity filter.
		if (rmAnonEvent != null && rmAnonEvent) {
			criteria.add(Restrictions.eq("whetherEvalAnonymous", rmAnonEvent));
		} else if (rmAnonEvent != null && !rmAnonEvent) {
			criteria.add(Restrictions.or(Restrictions.eq("whetherEvalAnonymous", rmAnonEvent),
					Restrictions.isNull("whetherEvalAnonymous")));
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
		// Portal id 2 narrows the list to details marked isVisibleForFaculty; any other portal id,
		// or null, sees every detail.
		if (portalId != null && portalId == 2) {
			criteria.add(Restrictions.eq("isVisibleForFaculty", true));
		}
		// The search text matches anywhere in the detail number, ignoring case. For example, "mid"
		// matches "Midterm 1" and "Pre-Mid Quiz".
		if (query != null) {
			criteria.add(Restrictions.ilike("detailSequenceNumber", query, MatchMode.ANYWHERE));
		}
		projections.put("isAttendanceRuleApplicable", "isAttendanceRuleApplicable");
		projections.put("whetherShowHallTicketNo", "whetherShowHallTicketNo");
		// The detail's status column comes back under the alias code, not status.
		projections.put("status", "code");
		projections.put("weightage", "weightage");
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the settings the result screen needs for one event: marks or grade mode, limits,
	 * weightage, rounding and capping, plus its course and plan. The chain from detail up to plan
	 * uses inner joins, so an event that is not attached to a full plan hierarchy gives null. The
	 * course side is left-joined because a plan may have no course rows.
	 */
	@Override
	public EvalSeqDetailFieldList findFieldsForResultScreenLogic(Long evalSeqDetailId, Long courseVariantId) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Without a courseVariantId, the left join returns one row for each course variant mapped
		// to the plan. uniqueResult then throws when there are two or more rows, so callers need
		// the variant filter for plans that have several variants.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.add(Restrictions.eq("id", evalSeqDetailId));
		// The property marksOrGrade is exposed as evalInMarksOrGrade, the name the bean uses.
		projections.put("marksOrGrade", "evalInMarksOrGrade");
		projections.put("whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("gradeType", "gradeType");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");
		projections.put("course.id", "courseId");
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationPlan.id", "evalPlanId");
		projections.put("minMarks", "minMarks");
		projections.put("minGrade", "minGrade");
		projections.put("maxGrade", "maxGrade");
		projections.put("maxMarks", "maxMarks");
		projections.put("weightage", "weightage");
		projections.put("detailSequenceNumber", "eventName");
		projections.put("evaluationPlan.evaluationPlanType", "type");
		projections.put("whetherShowPenaltyMarks", "whetherShowPenaltyMarks");
		projections.put("whetherShowGraceMarks", "whetherShowGraceMarks");
		projections.put("maxCappingMark", "maxCappingMark");
		projections.put("whetherRoundedMark", "whetherRoundedMark");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvalSeqDetailFieldList.class);
		// uniqueResult returns null when nothing matches, for example when the courseVariantId is
		// not mapped to this event's plan.
		return (EvalSeqDetailFieldList) criteria.uniqueResult();
	}

	/**
	 * Builds the grading-status list: events of INDIVIDUAL-marking plans, with program, batch,
	 * section, course variant and any draft grade distributions and who made them. Every join is
	 * left outer, so events with no distribution still appear with null distribution fields. An
	 * event with several distributions or course variants appears once for each combination.
	 */
	@Override
	public List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndVariant(Long courseId, Long courseVariantId,
			Long programId, Long batchId, Long sectionId, Long evalSeqDetailId, String gradeStatus,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("draftGradeDistributions", "draftGradeDistributions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("draftGradeDistributions.user", "user", JoinType.LEFT_OUTER_JOIN);
		// Only plans whose markingMethod is INDIVIDUAL take part. Every other marking method is
		// excluded whatever the other arguments are.
		criteria.add(Restrictions.eq("evaluationPlan.markingMethod", MarkingMethod.INDIVIDUAL));
		// A value of 0 turns a filter off for each of the six id arguments. The arguments are
		// unboxed for the comparison, so passing null instead of 0 throws NullPointerException.
		if (courseId != 0) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != 0) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (programId != 0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != 0) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != 0) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (evalSeqDetailId != 0) {
			criteria.add(Restrictions.eq("id", evalSeqDetailId));

		}

		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("marksOrGrade", "evalInMarksOrGrade");
		projections.put("status", "status");
		projections.put("id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("course.courseGradeType", "gradeType");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("course.id", "courseId");
		projections.put("id", "evalSequenceDetailId");

		projections.put("evaluationPlan.id", "evalPlanId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		// Each draftGradeDistributions row contributes its id, status, entry date and type. These
		// are null when the event has no distribution yet.
		projections.put("draftGradeDistributions.id", "draftGradeDistributionId");
		projections.put("draftGradeDistributions.distributionStatus", "distributionStatus");
		projections.put("draftGradeDistributions.entryDate", "distributionEntryDate");
		projections.put("draftGradeDistributions.type", "type");
		projections.put("user.printName", "gradeBy");
		// Paging and sorting from dataListCriteria are applied before the bean transformer is set.
		// A null dataListCriteria returns every row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvalSeqDetailFieldList.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the events of the plans that match a course, an external course or an other-category,
	 * given with the same null-or-zero-means-no-filter rule. The joins to course, external course
	 * and category are added only inside their if blocks. An unused filter therefore adds no inner
	 * join that would drop plans without that association.
	 */
	@Override
	public List<EvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndCategory(Long courseId, Long externalCourseId,
			Long categoryId, String gradeStatus) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		if (courseId != null && courseId != 0) {
			criteria.createAlias("evaluationPlan.course", "course");
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (externalCourseId != null && externalCourseId != 0) {
			criteria.createAlias("evaluationPlan.externalCourseMaster", "externalCourseMaster");
			criteria.add(Restrictions.eq("externalCourseMaster.id", externalCourseId));
		}
		if (categoryId != null && categoryId != 0) {
			criteria.createAlias("evaluationPlan.evaluationPlanOtherCategory", "evaluationPlanOtherCategory");
			criteria.add(Restrictions.eq("evaluationPlanOtherCategory.id", categoryId));
		}
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("marksOrGrade", "evalInMarksOrGrade");
		projections.put("status", "status");
		projections.put("id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("gradeType", "gradeType");
		projections.put("evaluationPlan.id", "evalPlanId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvalSeqDetailFieldList.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the primary, non-equivalent events of a sequence: details with no equivalent link
	 * and whetherDetailSeqEquivalent not true. When noteqEventId is given, that one event is left
	 * out, for example the event currently being edited.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeqId(Long evalSeqId,Long noteqEventId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequence.id", evalSeqId));
		criteria.add(Restrictions.isNull("evalDetailSeqEquivalent.id"));
		if(noteqEventId!=null) {
			criteria.add(Restrictions.ne("id", noteqEventId));
		}
		// A null flag counts as not equivalent, so rows created before the flag was set still
		// qualify.
		criteria.add(Restrictions.or(Restrictions.isNull("whetherDetailSeqEquivalent"),
				Restrictions.eq("whetherDetailSeqEquivalent", false)));
		return executeCriteria(criteria);
	}

	/**
	 * Lists the events of one sequence that no other event points to as an equivalent, within
	 * plans matching the course, external course or category filters. Ids in detailSequenceToSkip
	 * are left out.
	 */
	@Override
	public List<EvalSeqDetailFieldList> findAllEquivalentEvalSeqDetailByCourseAndCategory(Long courseId,
			Long externalCourseId, Long categoryId, String gradeStatus, List<Long> detailSequenceToSkip,
			Long sequenceId) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The NOT IN clause is added only for a non-empty list, so an empty or null skip list
		// excludes nothing.
		if (detailSequenceToSkip != null && !detailSequenceToSkip.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", detailSequenceToSkip)));
		}
		// courseId is unboxed in the comparison, so callers pass 0 for no course filter. Null
		// throws NullPointerException, unlike externalCourseId and categoryId, which also accept
		// null.
		if (courseId != 0) {
			criteria.createAlias("evaluationPlan.course", "course");
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (externalCourseId != null && externalCourseId != 0) {
			criteria.createAlias("evaluationPlan.externalCourseMaster", "externalCourseMaster");
			criteria.add(Restrictions.eq("externalCourseMaster.id", externalCourseId));
		}
		if (categoryId != null && categoryId != 0) {
			criteria.createAlias("evaluationPlan.evaluationPlanOtherCategory", "evaluationPlanOtherCategory");
			criteria.add(Restrictions.eq("evaluationPlanOtherCategory.id", categoryId));
		}
		criteria.add(Restrictions.eq("evaluationSequence.id", sequenceId));
		// isNull on the association itself is rendered as the equivalent-link foreign key being
		// null.
		criteria.add(Restrictions.isNull("evalDetailSeqEquivalent"));
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("marksOrGrade", "evalInMarksOrGrade");
		projections.put("status", "status");
		projections.put("id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("gradeType", "gradeType");
		projections.put("evaluationPlan.id", "evalPlanId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvalSeqDetailFieldList.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the scheduled, group-evaluated events of a plan that have fixed timing, with their
	 * course and variant ids. Only non-dynamic details that are part of an evaluation group
	 * qualify. The course side is left-joined through each course-variant mapping, so a detail
	 * appears once for each mapping row.
	 */
	@Override
	public List<EvalSeqDetailWithchecksModel> findAllSeqDetailsByWithCheckes(Long evaluationPlanId, String status,
			Long courseVariantId, List<Long> courseVariantIds) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantEventMapping.evaluationTypeCourse", "evaluationTypeCourse",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("detailSequenceNumber", "detailSequenceNumber");
		projections.put("testAdministrationMode", "testAdministrationMode");
		projections.put("course.id","courseId");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("modeOfAdministration","modeOfAdministration");
	    criteria.add(Restrictions.eq("partOfEvaluationGroup", true));
	    criteria.add(Restrictions.eq("whetherDynamicEvent", false));
	    // These three administration modes are excluded. A SQL NOT IN is also not true for a null
	    // modeOfAdministration, so details without a mode are dropped too.
	    List<String>modeOfAdministrations=new ArrayList<String>();
		modeOfAdministrations.add(ModeOFAdministrationEnum.ONLINE_ANY_TIME.toValue());
		modeOfAdministrations.add(ModeOFAdministrationEnum.IN_PERSON_ANYTIME.toValue());
		modeOfAdministrations.add(ModeOFAdministrationEnum.FROM_HOME_WITHIN_A_TIME_RANGE.toValue());
		criteria.add(Restrictions.not(Restrictions.in("modeOfAdministration", modeOfAdministrations)));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseVariantId != null) {
			// Filters through the mapping's course type path, while the courseVariantIds list
			// below tests the courseVariant alias. Both paths refer to the same joined column.
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
		}
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", status).ignoreCase());
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvalSeqDetailWithchecksModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the assessment status grid from ExaminationResult rows. It returns one
	 * EvaluationPlanStatusModel per event, carrying plan, type, subtype, method and event names,
	 * program, batch, period, section, course variant and faculty. Results are grouped by event
	 * id, so many student results for the same event collapse into one row.
	 */
	@Override
	public List<EvaluationPlanStatusModel> findSeqDetailByEvalPlanIdAndStatus(DataListCriteria dataListCriteria,
			Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, String status, String markEntryStatus, Long externalCourseId,
			Long categoryId, Long courseVariantId, Long portalId, Long programId, Long batchId, Long periodId,
			Long sectionId) {
		// The root is ExaminationResult, not the detail. An event with no examination result rows
		// therefore never shows up here.
		Criteria criteria = getCriteria(ExaminationResult.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		// The extra join condition keeps only the exam event detail that belongs to this event and
		// to the joined course type. A dynamic event's name and status are then those for this
		// course, not for another course sharing the event.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN,Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")));
		projections.put("evaluationPlan.id", "evalPlanId");
		projections.put("evaluationPlanLevelOne.id", "typeId");
		projections.put("evaluationPlanLevelTwo.id", "subTypeId");
		projections.put("evaluationSequence.id", "methodId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("batch.program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("evaluationPlanLevelOne.levelName", "type");
		projections.put("evaluationPlanLevelTwo.levelName", "subType");
		projections.put("sequenceHeader.sequenceName", "method");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "event");
		projections.put("evaluationSequenceDetail.status", "eventStatus");
		projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("facultyId.printName", "facultyName");
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("evaluationPlan.evaluationPlanType", "evalPlanType");
		projections.put("evaluationPlan.evaluationStage", "evalPlanStage");
		projections.put("evaluationPlan.isLongDistance", "isLongDistance");
		projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
		projections.put("examEventDetail.examStatus", "examEventStatus");
		projections.put("examEventDetail.eventName", "examEventName");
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
		if (externalCourseId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.externalCourseMaster.id", externalCourseId));
		}
		if (categoryId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanOtherCategory.id", categoryId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// This status is matched against the ExaminationResult's own status column, ignoring case.
		// The event's status is only projected, as eventStatus.
		if (status != null && !status.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("status", status).ignoreCase());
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
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Portal id 2 hides anonymous rows. Other portals see both anonymous and named rows.
		if (portalId != null && portalId == 2) {
			criteria.add(Restrictions.eq("whetherEvalAnonymous", false));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Rows are ordered by plan number, then type name, subtype name, method name and event
		// number. The grid is listed in the hierarchy's own order.
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		// Grouping by event id is what turns many result rows into one row per event. The other
		// projected columns then come from one of the grouped rows.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanStatusModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns true when no other event uses the same number, compared case-insensitively. When
	 * editing, the event's own id is excluded. For example, if "Quiz 1" exists with id 5, checking
	 * "quiz 1" with id 5 gives true, but with a null id gives false.
	 */
	@Override
	public boolean checkUniqueness(String detailSequenceNumber, Long evalSeqDetailId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		if (evalSeqDetailId != null) {
			criteria.add(Restrictions.ne("id", evalSeqDetailId));
		}
		criteria.add(Restrictions.eq("detailSequenceNumber", detailSequenceNumber).ignoreCase());
		return criteria.list().isEmpty();
	}

	/**
	 * Lists the events of the given plans with each plan's number and the course variants it is
	 * mapped to, ordered by event number. A null or empty list turns its filter off.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByEvaluationPlans(
			List<Long> evaluationPlanIds, List<Long> courseVariantIds, Boolean isGroupBy, List<String> evalLevelIds) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "levelId");
		projections.put("detailSequenceNumber", "value");
		projections.put("evaluationPlan.evaluationPlanNumber", "code");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			// Plans of type OTHER pass the variant filter regardless of variant. A plan that is
			// not tied to course variants (left-joined as null) still lists its events.
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds),
					Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.OTHER.toValue())
							.ignoreCase()));
		}
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the students enrolled in any course variant of the plan that owns the given event, as
	 * admission id and printed name.
	 */
	@Override
	public List<NameValueModel> findAllCourseVariantStudent(Long evalSeqId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		projections.put("admission.id", "id");
		projections.put("student.printName", "value");
		if (evalSeqId != null) {
			// idEq matches the detail's own id, so the argument is an event id even though it is
			// named like a sequence id. Null drops the filter and covers every event.
			criteria.add(Restrictions.idEq(evalSeqId));
		}
		// Grouping by admission id gives each admission once, even when the student is enrolled in
		// several variants of the plan.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the id and number of each event of a method (sequence), excluding equivalents, ordered
	 * by number. The eq on false also leaves out rows whose flag is null.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEventByMethodId(Long methodId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "levelId");
		projections.put("detailSequenceNumber", "value");
		criteria.add(Restrictions.eq("whetherDetailSeqEquivalent", false));
		criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the events under a level one (type), as id and number.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelOneId(Long levelId,Boolean requiredAllEventForAtkt) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		// With the ATKT flag TRUE, the query climbs from the level one to its plan and back down
		// through every level one, level two, sequence and detail of that plan. For example, if a
		// plan has types A and B and levelId points at A, the events of both A and B are returned.
		if(Boolean.TRUE.equals(requiredAllEventForAtkt)) {
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne1");
		criteria.createAlias("evaluationPlanLevelOne1.evaluationPlanLevelTwos", "evaluationPlanLevelTwo2");
		criteria.createAlias("evaluationPlanLevelTwo2.evaluationSequences", "evaluationSequences2");
		criteria.createAlias("evaluationSequences2.evaluationSequenceDetails", "evaluationSequenceDetails2");
			projections.put("evaluationSequenceDetails2.id", "levelId");
			projections.put("evaluationSequenceDetails2.detailSequenceNumber", "value");
			if (levelId != null) {
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelId));
			}
			// The climb back down repeats each event once for every root detail under the level
			// one. Grouping on the second detail's id removes those repeats.
			proList.add(Projections.groupProperty("evaluationSequenceDetails2.id"));
			criteria.addOrder(Order.asc("evaluationSequenceDetails2.detailSequenceNumber"));
		}
		else {
		projections.put("id", "levelId");
		projections.put("detailSequenceNumber", "value");
		if (levelId != null) {
			// Without the ATKT flag, only events directly under the given level one are returned.
			// The filter goes through the level-two alias, so no extra join to level one is
			// needed.
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id", levelId));
		}
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Reads the requiredAllEventForAtkt flag of the plan that owns the given level one. The result
	 * is an EvaluationPlan in which only that flag is filled. Grouping by plan id collapses the
	 * plan's many events into one row, so uniqueResult gets at most one.
	 */
	@Override
	public EvaluationPlan findEvaluationPlanDetailByLevelOneId(Long levelId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
	    		JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		projections.put("evaluationPlan.requiredAllEventForAtkt", "requiredAllEventForAtkt");
		if (levelId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelId));
		}
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EvaluationPlan.class);
		return (EvaluationPlan) criteria.uniqueResult();
	}

	/**
	 * Lists the events under a level two (subtype). With the ATKT flag TRUE, it widens to every
	 * event of the whole plan, using the same climb-and-descend joins and grouping as
	 * findEvaluationSequenceDetailByLevelOneId.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailByLevelTwoId(Long levelId,Boolean requiredAllEventForAtkt) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		if(Boolean.TRUE.equals(requiredAllEventForAtkt)) {
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne1");
			criteria.createAlias("evaluationPlanLevelOne1.evaluationPlanLevelTwos", "evaluationPlanLevelTwo2");
			criteria.createAlias("evaluationPlanLevelTwo2.evaluationSequences", "evaluationSequences2");
			criteria.createAlias("evaluationSequences2.evaluationSequenceDetails", "evaluationSequenceDetails2");
			projections.put("evaluationSequenceDetails2.id", "levelId");
			projections.put("evaluationSequenceDetails2.detailSequenceNumber", "value");
			if (levelId != null) {
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
			}
			proList.add(Projections.groupProperty("evaluationSequenceDetails2.id"));
			criteria.addOrder(Order.asc("evaluationSequenceDetails2.detailSequenceNumber"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
			return executeCriteria(criteria);
		}
		else {
		projections.put("id", "levelId");
		projections.put("detailSequenceNumber", "value");
		if (levelId != null) {
			// Without the ATKT flag, the filter reads the level-two foreign key through the
			// sequence alias. Only events of that subtype are returned.
			criteria.add(Restrictions.eq("evaluationSequence.evaluationPlanLevelTwo.id", levelId));
		}
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
		}
	}

	/**
	 * Reads the plan's requiredAllEventForAtkt flag starting from a level two. The inner joins
	 * mean a level two without a complete chain up to a plan gives null.
	 */
	@Override
	public EvaluationPlan findEvaluationPlanDetailByLevelTwoId(Long levelId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		projections.put("evaluationPlan.requiredAllEventForAtkt", "requiredAllEventForAtkt");
		if (levelId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
		}
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EvaluationPlan.class);
		return (EvaluationPlan) criteria.uniqueResult();
	}
	/**
	 * Lists the events of one sequence, as id and number, ordered by number. A null methodId lists
	 * the events of every sequence.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceDetailBySeqId(Long methodId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "levelId");
		projections.put("detailSequenceNumber", "value");
		if (methodId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
		}
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * Returns the events mapped to course variants in the given plans, one entry per mapping row,
	 * ordered by plan id and event number. An event mapped to three course variants appears three
	 * times in the list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationSequenceDetail> findSeqDetailByEvalPlanIds(List<Long> evaluationPlans,
			Boolean removeCompletedRule, Long courseVariantId, List<Long> periodIds) {
		Criteria criteria = getCriteria(CourseVariantEventMapping.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlans != null && !evaluationPlans.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlans));
		}
		// The period filter applies only together with a courseVariantId. Period ids passed
		// without a variant are ignored.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
			if (periodIds != null && !periodIds.isEmpty()) {
				criteria.add(Restrictions.in("evaluationTypeCourse.period.id", periodIds));
			}
		}
		// With removeCompletedRule TRUE, completed plans are removed, and mappings whose own
		// eventStatus is COMPLETED or PENDING are removed too, both tests ignoring case.
		if (removeCompletedRule != null && removeCompletedRule) {
			criteria.add(Restrictions.ne("evaluationPlan.status", EvaluationPlanStatusEnum.COMPLETED.toValue()));
			criteria.add(Restrictions.ne("this.eventStatus", EvaluationPlanStatusEnum.COMPLETED.toValue()).ignoreCase());
			criteria.add(Restrictions.ne("this.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		}
		criteria.addOrder(Order.asc("evaluationPlan.id"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		List<CourseVariantEventMapping>courseVariantEventMappings = executeCriteria(criteria);
		List<EvaluationSequenceDetail> returnList=new ArrayList<EvaluationSequenceDetail>();
		// The mappings are loaded as entities, and each one's event is taken from it. The list
		// order therefore follows the criteria ordering above.
		for(CourseVariantEventMapping object :courseVariantEventMappings) {
			returnList.add(object.getEvaluationSequenceDetail());
		}
		return returnList;
	}

	/**
	 * Maps each course-variant mapping to its event, method, subtype, type and plan ids plus the
	 * plan type. Callers can then place an event in the hierarchy without loading entities. The
	 * course type is inner-joined only when a variant is given, so without one every mapping is
	 * listed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamEventToPlanModel> findSeqDetailByEvalPlanIds(Long courseVariantId,List<Long> periodIds) {
		Criteria criteria = getCriteria(CourseVariantEventMapping.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		if (courseVariantId != null) {
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
			if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationTypeCourse.period.id",periodIds));
			}
			}
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("evaluationSequenceDetail.id", "eventId");
			projections.put("evaluationSequence.id", "methodId");
			projections.put("evaluationPlanLevelTwo.id", "subTypeId");
			projections.put("evaluationPlanLevelOne.id", "typeId");
			projections.put("evaluationPlan.id", "planId");
			projections.put("evaluationPlan.evaluationPlanType", "evaluationPlanType");
			DAOUtil.transformResultListToBeanClass(criteria, projections, ExamEventToPlanModel.class);
			return executeCriteria(criteria);
	}

	/**
	 * Returns distinct ids of the non-dynamic pending or conducted events of a plan, with optional
	 * filters on auto-enrolment, course variant, period and section. The inner join to
	 * evaluationTypeCourses drops events of plans that have no course types.
	 */
	@Override
	public List<Long> findAllByPlanId(Long evaluationPlanId, Boolean whetherAutoEnrollStudent, String status,
			Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses");
		// The base status rule keeps only PENDING or CONDUCTED events, compared
		// case-insensitively.
		criteria.add(Restrictions.or(Restrictions.eq("status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase(),
				Restrictions.eq("status", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
		criteria.add(Restrictions.eq("whetherDynamicEvent", false));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		if (whetherAutoEnrollStudent != null) {
			criteria.add(Restrictions.eq("whetherAutoEnrollStudent", whetherAutoEnrollStudent));
		}
		// An explicit status is combined with the base rule. Long-distance plans pass this extra
		// test whatever their event status.
		if (status != null && !status.equalsIgnoreCase("")) {
			criteria.add(Restrictions.or(Restrictions.eq("status", status).ignoreCase(), Restrictions.eq("evaluationPlan.isLongDistance", true)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourses.courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourses.period.id",periodId));
		} 
		// A section filter also keeps course types with no section, which apply to all sections.
		// For example, sectionId 4 keeps rows for section 4 and rows with a null section.
		if (sectionId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationTypeCourses.section.id",sectionId),
					Restrictions.isNull("evaluationTypeCourses.section.id")));
		}
		// Only the distinct event ids are selected, so the list holds Long values, not entities.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns distinct ids of pending or conducted events whose plan is mapped to the given
	 * section through its program mappings. Here a null section does not match, unlike
	 * findAllByPlanId.
	 */
	@Override
	public List<Long> findAllBySectionId(Boolean whetherAutoEnrollStudent, Long sectionId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase(),
				Restrictions.eq("status", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
		if (whetherAutoEnrollStudent != null) {
			criteria.add(Restrictions.eq("whetherAutoEnrollStudent", whetherAutoEnrollStudent));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationTypePrograms.section.id", sectionId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the plans that contain any of the given events. The criteria returns one root per
	 * matching joined row, so a plan containing several listed events can appear more than once. A
	 * null or empty list returns every plan.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPlan> findEvaluationPlanByEventIds(List<Long> events) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationPlanLevelOnes", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		if (events != null && !events.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", events));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct ids of the plans owning the given events. The plan id is read from the
	 * level one's foreign key, so no join to the plan table is needed.
	 */
	@Override
	public List<Long> findEvaluationPlanIdByEventIds(List<Long> events) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		if (events != null && !events.isEmpty()) {
			criteria.add(Restrictions.in("id", events));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.evaluationPlan.id"));
		criteria.setProjection(Projections.distinct(proList));
		return executeCriteria(criteria);
	}

	/**
	 * Loads the given events as entities. A null or empty list adds no restriction and loads every
	 * event.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllEventsByEventIds(List<Long> events) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		if (events != null && !events.isEmpty()) {
			criteria.add(Restrictions.in("id", events));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists the auto-enrolling, non-dynamic events created on or after lastUpdateDate, each with
	 * its plan id. A job can then map students to newly created events; grouping by event id gives
	 * one row per event.
	 */
	@Override
	public List<StudentEventMappingModel> findAllNewEventsForMapStudent(Date lastUpdateDate) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ge("createdDate", lastUpdateDate));
		criteria.add(Restrictions.eq("whetherDynamicEvent", false));
		criteria.add(Restrictions.eq("whetherAutoEnrollStudent", true));
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("id", "eventId");
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEventMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the events of a method that contribute to detention, excluding eventId (normally the
	 * event being configured), ordered by number.
	 */
	@Override
	public List<NameValueModel> findAllForDetentionList(Long methodId,Long eventId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("detailSequenceNumber", "value");
		if (methodId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.ne("id", eventId));
		}
		criteria.add(Restrictions.eq("contributeToDetention", true));
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads events that use evaluation-based detention, have a pending course-variant mapping, and
	 * are linked to a method-level or subtype-level detention rule. An event with several pending
	 * mappings may be returned once per mapping row.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllpendingEventForDetention() {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("courseVariantEventMappings", "courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus",EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		criteria.add(Restrictions.eq("evaluationBasedDetention", true));
		criteria.add(Restrictions.or(Restrictions.isNotNull("methodLevelEvelDetention.id"),
				Restrictions.isNotNull("subTypeLevelEvelDetention.id")));
		return executeCriteria(criteria);
	}

	/**
	 * Loads the event by id. The joins only make sure the path up to the plan is joined, because
	 * nothing is projected. uniqueResult returns null for an unknown id.
	 */
	@Override
	public EvaluationSequenceDetail findPlanDetailsByEventId(Long eventId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(eventId));
		return (EvaluationSequenceDetail) criteria.uniqueResult();
	}

	/**
	 * Deletes the given events and their course-variant mappings with two bulk HQL statements.
	 * Bulk HQL runs directly in the database, skips entity cascades and leaves already-loaded
	 * objects in the session unchanged.
	 */
	@Override
	public void deleteEvaluationSequenceDetailCriteria(Set<Long> eventId) {
		// Mapping rows reference the events, so they are deleted first. Deleting the events first
		// would leave mapping rows that point to events that no longer exist.
		String hql1 = "DELETE FROM CourseVariantEventMapping a WHERE a.evaluationSequenceDetail.id in( :eventIds)";
		Query query1 = getCrntSession().createQuery(hql1);
		query1.setParameterList("eventIds", eventId);
		query1.executeUpdate();
		String hql = "DELETE FROM EvaluationSequenceDetail a WHERE a.id in( :eventIds)";
		Query query2 = getCrntSession().createQuery(hql);
		query2.setParameterList("eventIds", eventId);
		query2.executeUpdate();
	}

	/**
	 * Loads every event that names the given event as its equivalent, that is, the repeats defined
	 * for an original event.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllEquiEventById(Long equiEventId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.add(Restrictions.eq("evalDetailSeqEquivalent.id", equiEventId));
		return executeCriteria(criteria);
	}

	/**
	 * Lists the result settings of each event in a sequence, one row per event id: rounding, grade
	 * type, calculation method and assignment flag. Paging from dataListCriteria is applied after
	 * the transformer is set.
	 */
	@Override
	public List<ExamEventDetailModel> findByCriteria(DataListCriteria dataListCriteria, Long evaluationSequenceId,
			Long courseId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		if (evaluationSequenceId != null)
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("detailSequenceNumber", "defaultName");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("gradeType", "gradeType");
		projections.put("roundingCount", "roundingCount");
		projections.put("id", "evaluationSequenceDetailId");
		projections.put("resultCalculationMethod", "resultCalculationMethod");
		projections.put("isAssignmentEvaluation", "isAssignmentEvaluation");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventDetailModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

	/**
	 * Returns distinct ids of anonymous events in plans that match the location, stage, type,
	 * variant, number, course and plan filters. Callers use the list's size as the count of such
	 * events.
	 */
	@Override
	public List<Long> findAllAnonymousEventCount(String evaluationPlantype, String evaluationStage,
			Long academyLocationId, Long courseVariantId, String evaluationPlanNumber, Long courseId,
			List<Long> academyLocationIds, Long facultyId, Boolean whetherDynamicPlan, Long evalPlanId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
		}
		// The single location id and the location list are independent filters. When both are
		// given, a row must satisfy both.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (evaluationStage != null && !(evaluationStage.equalsIgnoreCase(""))) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage).ignoreCase());
		}
		if (evaluationPlantype != null && !(evaluationPlantype.equalsIgnoreCase(""))) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlantype).ignoreCase());
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// The plan number is matched as a case-insensitive substring. For example, "2023" matches
		// "EP-2023-A".
		if (evaluationPlanNumber != null && !(evaluationPlanNumber.equalsIgnoreCase(""))) {
			criteria.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", evaluationPlanNumber,
					MatchMode.ANYWHERE));
		}
		if (courseId != null) {
			// A course id also matches variants of child courses whose parent course is the given
			// course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (evalPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		}
		// Only TRUE restricts the search to dynamic-scheme plans. FALSE or null leaves both kinds.
		if (whetherDynamicPlan != null && whetherDynamicPlan) {
			criteria.add(Restrictions.eq("evaluationPlan.whetherDynamicScheme", whetherDynamicPlan));
		}
		criteria.add(Restrictions.eq("whetherEvalAnonymous", true));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(Projections.distinct(proList));
		return executeCriteria(criteria);
	}

	/**
	 * Lists the events of a plan with their status, assignment flag and whether the plan is a
	 * transfer-credit plan. The values are packed into NameValueModel's generic fields: code holds
	 * status, check holds isAssignmentEvaluation, and secondCheck holds whetherPlanTransferCredit.
	 */
	@Override
	public List<NameValueModel> findAllEvalSeqDetailNameByEvalPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		projections.put("detailSequenceNumber", "value");
		projections.put("id", "id");
		projections.put("status", "code");
		projections.put("isAssignmentEvaluation", "check");
		projections.put("evaluationPlan.whetherPlanTransferCredit", "secondCheck");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * Lists events from course-variant mappings filtered by plan, program, batch, period and the
	 * calculate-average flag. Each row carries the dynamic event name for the mapping's own course
	 * type.
	 */
	@Override
	public List<NameValueModel> findAllCalculateAverageSequanceDetail(Long programId,Long batchId,Long periodId, List<Long> evalIds, Boolean whetherCalculateAverage,Boolean isGroupBy) {
		Criteria criteria = getCriteria(CourseVariantEventMapping.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		// The extra join condition pairs each event with the exam event detail of the same course
		// type as the mapping. A dynamic event therefore gets the name configured for that course.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "this.evaluationTypeCourse.id"));
		if (evalIds != null && !evalIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evalIds));
		}
		// The average flag filters only when TRUE. FALSE or null includes every event.
		if (whetherCalculateAverage != null && whetherCalculateAverage) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherCalculateAverage", whetherCalculateAverage));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("examEventDetail.eventName", "secondValue");
		projections.put("evaluationSequenceDetail.whetherDynamicEvent", "check");
		projections.put("evaluationSequenceDetail.isResultPublish", "activeStatus");
		ProjectionList proList = Projections.projectionList();
		// With grouping on, rows with the same event number and dynamic event name merge. For
		// example, "Lab 1" mapped to three variants with the same name comes back once instead of
		// three times.
		if(isGroupBy!=null && isGroupBy) {
		proList.add(Projections.groupProperty("evaluationSequenceDetail.detailSequenceNumber"));
		proList.add(Projections.groupProperty("examEventDetail.eventName"));
		}
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one gradeType per matching event, duplicates and nulls included, in no set order. A
	 * null or empty list covers every event.
	 */
	@Override
	public List<String> findAllGradeTypes(List<Long> eventIds) {
		Criteria criteria = getCriteria();
		criteria.setProjection(Projections.property("gradeType"));
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("id", eventIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the plannedOn date (as tillDate) and the sequence id of each event under the given
	 * subtypes, as maps with one entry per event.
	 */
	@Override
	public List<Map> findPlannedOnDateBySequenceId(Set<Long> subTypeIds) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		projections.put("plannedOn", "tillDate");
		projections.put("evaluationSequence.id", "id");
		criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the assessment events of a plan, optionally limited to course variants. Dynamic events
	 * appear once for each exam event detail configured for the plan's course types. Non-dynamic
	 * events appear without an exam event detail.
	 */
	@Override
	public List<NameValueModel> findAllAssessmentSequenceDetail(Long evaluationPlanId, Boolean isAssignmentEvaluation,List<Long> courseVartiantids) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		// The join condition keeps only exam event details that belong to this event and to one of
		// the joined course types. Details from other plans or courses do not attach.
		criteria.createAlias("examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN,Restrictions.and(Restrictions.eqProperty("this.id", "examEventDetail.evaluationSequenceDetail.id"),Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourses.id")));
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseVartiantids!= null && !courseVartiantids.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVartiantids));
		}
		// A null isAssignmentEvaluation is treated as false, so by default only non-assignment
		// events are returned.
		criteria.add(Restrictions.eq("isAssignmentEvaluation",Boolean.TRUE.equals(isAssignmentEvaluation) ? true : false));
		// Non-dynamic events always qualify. Dynamic events qualify only when a matching exam
		// event detail exists. Rows whose whetherDynamicEvent is null fail both tests and are
		// dropped.
		criteria.add(Restrictions.or(Restrictions.eq("whetherDynamicEvent",Boolean.FALSE ),Restrictions.and(Restrictions.eq("whetherDynamicEvent",Boolean.TRUE ),Restrictions.isNotNull("examEventDetail.id"))));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("detailSequenceNumber", "value");
		projections.put("examEventDetail.eventName","code");
		projections.put("whetherDynamicEvent", "check");
	    projections.put("examEventDetail.id", "secondId");
	   	projections.put("sequenceHeader.sequenceName", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds a lookup of dynamic events for course-variant screens. Each key has the form
	 * dynamicEventId-eventId-courseId and its label carries the full hierarchy path. The query
	 * starts from examination results, so only events with results are considered.
	 */
	@Override
	public Map<Object, Object> findAllEventByCourseVariantId(Long programId,Long batchId,Long periodId,Long courseId,Long courseVariantId,String name) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id"));
		// A row is kept when it has no course variant, or when the variant's exam is not completed
		// and the plan is a dynamic scheme.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),Restrictions.and(Restrictions.eq("courseVariant.whetherExamCompleted", false),Restrictions.eq("evaluationPlan.whetherDynamicScheme",true))));
		if(programId!=null) {
			// The program alias hangs off batch and is created only when a program filter is
			// given, so other calls do not join it.
			criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		Map<Object, Object> planNameList = new HashMap<Object, Object>();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("evaluationPlan.evaluationPlanNumber","planName");
		projections.put("evaluationPlanLevelOne.levelName","levelOneName");
		projections.put("evaluationPlanLevelTwo.levelName","levelTwoName");
		// The HashMap key is the property path, so this put replaces the earlier alias value for
		// the same path. The detail number comes back only as detailSequenceValue, which is the
		// alias the loop below reads.
		projections.put("evaluationSequenceDetail.detailSequenceNumber","detailSequenceValue");
		projections.put("examEventDetail.eventName","eventName");
		projections.put("examEventDetail.id","dynamicEventId");
		projections.put("course.courseName","courseName");
		projections.put("course.id","courseId");
		projections.put("sequenceHeader.sequenceName","sequenceName");
		// The name matches the event number or the dynamic event name, as a case-insensitive
		// substring of either.
		if(name!=null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", name,
					MatchMode.ANYWHERE)).add(Restrictions.ilike("examEventDetail.eventName", name,
							MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping by exam event detail id gives one row per dynamic event. Rows without one share
		// a null group, and the loop then skips them.
		proList.add(Projections.groupProperty("examEventDetail.id"));
		DAOUtil.createProjection(criteria, projections,proList);
		List<Map> mapList =criteria.list();
		// Only rows that have a dynamicEventId enter the map. For example, ids 7, 3 and 12 with
		// event "Lab A", course "Physics", method "Practical", subtype "Internal", type "Theory"
		// and plan "EP-1" give the key "7-3-12" and the value "Lab A(Physics / Practical /
		// Internal / Theory / EP-1)".
		for(Map map : mapList) {
			if(map.get("dynamicEventId")!=null) {
				// Without a dynamic event name, the event number is used in front of the brackets.
				// A null course name is replaced by a single space, giving "Quiz( Practical /
				// ...)". A null courseId shows as "null" in the key, because of string
				// concatenation.
				if(map.get("eventName")!=null) {
			 planNameList.put(map.get("dynamicEventId")+"-"+map.get("id")+"-"+map.get("courseId"), (map.get("eventName")+"("+((map.get("courseName")!=null)?map.get("courseName")+" / ":" ")+map.get("sequenceName")+" / "+map.get("levelTwoName")+" / "+map.get("levelOneName")+" / "+map.get("planName")+")"));
				}
				else {
					planNameList.put(map.get("dynamicEventId")+"-"+map.get("id")+"-"+map.get("courseId"), (map.get("detailSequenceValue")+"("+((map.get("courseName")!=null)?map.get("courseName")+" / ":" ")+map.get("sequenceName")+" / "+map.get("levelTwoName")+" / "+map.get("levelOneName")+" / "+map.get("planName")+")"));
				}
			}
		}
		return planNameList;
	}

	/**
	 * Returns true when at least one event of the plan has whetherATKTRequired set. The check
	 * loads the matching events as entities and tests whether the list is empty.
	 */
	@Override
	public Boolean isATKTEventMapped(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.add(Restrictions.eq("whetherATKTRequired", true));	
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * Reads only the marking fields of one event: marks and grade limits, rounding, weightage,
	 * capping and publish mode. The bean is an EvaluationSequenceDetail in which only these
	 * projected properties are set. uniqueResult gives null for an unknown id.
	 */
	@Override
	public EvaluationSequenceDetail findMarksById(Long eventId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.add(Restrictions.idEq(eventId));
		Map<String, String> projections = new HashMap<String,String>();
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("whetherDynamicEvent", "whetherDynamicEvent");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("roundingCount", "roundingCount");
		projections.put("roundingMode", "roundingMode");
		projections.put("minMarks", "minMarks");
		projections.put("maxMarks", "maxMarks");
		projections.put("minGrade", "minGrade");
		projections.put("maxGrade", "maxGrade");
		projections.put("weightage", "weightage");
		projections.put("gradeType", "gradeType");
		projections.put("maxCappingMark", "maxCappingMark");
		projections.put("resultPublishMode", "resultPublishMode");
		projections.put("whetherRoundedMark", "whetherRoundedMark");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationSequenceDetail.class);
		return (EvaluationSequenceDetail) criteria.uniqueResult();
	}

	/**
	 * Lists the events mapped for one plan, either through the course side or through the program
	 * side, with section and period filters. The result carries the equivalent flag in check.
	 */
	@Override
	public List<NameValueModel> findAllNonDynamicEventByCourseVariantAndPeriod(Long evaluationPlanId,Long courseVariantId, Long periodId,Long sectionId,Boolean isManageAssessmentStatus) {
		Criteria criteria=getCriteria(CourseVariantEventMapping.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
		// With isManageAssessmentStatus TRUE, the plan is reached through the mapping's course
		// type, and periodId is ignored. Otherwise the program mapping, its plan and its period
		// configuration are used.
		if(isManageAssessmentStatus!=null && isManageAssessmentStatus) {
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.section", "section",JoinType.LEFT_OUTER_JOIN);
		if(evaluationPlanId!=null) {
		criteria.add(Restrictions.eq("evaluationPlan.id",evaluationPlanId));
		}
		}
		else {
		criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.evaluationPlan", "evaluationOtherPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.section", "section",JoinType.LEFT_OUTER_JOIN);
		if(evaluationPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationOtherPlan.id",evaluationPlanId));
			}
		if(periodId!=null) {
		 criteria.add(Restrictions.eq("otherPeriod.id",periodId));
		}
		}
		// Both branches create the section alias, so the section filter works on whichever branch
		// was taken.
		if(sectionId!=null) {
		 criteria.add(Restrictions.eq("section.id",sectionId));
		}
		ProjectionList proList=Projections.projectionList();
		Map<String, String> projections=DAOUtil.getProjectionInstance();
        projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the assignment flag of one event. uniqueResult gives at most one row for an id. The
	 * result is unboxed from the loaded entity, so the event must exist.
	 */
	@Override
	public Boolean isAssignmentEvaluationEvent(Long eventId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.add(Restrictions.eq("id", eventId));
		return ((EvaluationSequenceDetail) criteria.uniqueResult()).getIsAssignmentEvaluation();
	}

	/**
	 * Builds the assessment detail report rows for the given plans: each event's marking,
	 * detention, enrolment and repetition settings, with its plan and method. eventToBeRepeated is
	 * left-joined from the equivalent link, so it is null for events that do not repeat another.
	 */
	@Override
	public List<AssessmentDetailReport> findAllEventDetailsByPlanId(Set<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evalDetailSeqEquivalent", "evalDetailSeqEquivalent",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "eventId");
		projections.put("detailSequenceNumber", "eventName");
		projections.put("evaluationPlan.id", "planId");
		projections.put("evaluationPlan.printNameInMarksheet", "planName");
		projections.put("evaluationSequence.id", "methodId");
		projections.put("modeOfAdministration", "modeOfAdministration");
		projections.put("whetherDetailSeqEquivalent", "whetherDetailSeqEquivalent");
		projections.put("evalDetailSeqEquivalent.detailSequenceNumber", "eventToBeRepeated");
		projections.put("whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("weightage","weightage");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("gradeType", "gradeType");
		projections.put("minMarks", "minMarks");
		projections.put("maxMarks", "maxMarks");
		projections.put("whetherPassingCritical","whetherPassingCritical");
		projections.put("failMarksGradeToBeAwarded","failMarksGradeToBeAwarded");
		projections.put("partOfEvaluationGroup", "partOfEvaluationGroup");
		projections.put("testAdministrationMode","testAdministrationMode");
		projections.put("minGrade","minGrade");
		projections.put("maxGrade","maxGrade");
		projections.put("contributeToDetention","contributeToDetention");
		projections.put("whetherDetentionApplicable","whetherDetentionApplicable");
		projections.put("attendanceBasedDetention","attendanceBasedDetention");
		projections.put("evaluationBasedDetention","evaluationBasedDetention");
		projections.put("whetherAutoEnrollStudent","whetherAutoEnrollStudent");
		projections.put("whetherRevaluationApplicable","whetherRevaluationApplicable");
		projections.put("isAssignmentEvaluation", "isAssignmentEvaluation");
		// The entity property repetitionType is read into the report field repetitionTypeEnum.
		projections.put("repetitionType","repetitionTypeEnum");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AssessmentDetailReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only the id of each event in one plan, as maps keyed by id. The joins up to the plan
	 * exist only to filter on it.
	 */
	@Override
	public List<Map<String, Object>> findAllEventDetailsByPlanIds(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evalDetailSeqEquivalent", "evalDetailSeqEquivalent",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Loads every event of one sequence as entities, equivalents included.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllEvalSeqDetailByEvalSeq(Long evalSeqId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationSequence", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequence.id", evalSeqId));
		return executeCriteria(criteria);
	}

	/**
	 * Returns true when no event carries the given external event id, so the id is still free.
	 * With a null id, no filter applies, and the result is true only when the table holds no
	 * events at all.
	 */
	@Override
	public Boolean findEventNameByCsmId(Long csmEventId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		if (csmEventId != null) {
			criteria.add(Restrictions.eq("csmEventId", csmEventId));
		}
		return criteria.list().isEmpty();
	}

	/**
	 * Lists pending-mapped events with evaluation-based detention at subtype level. The pairs are
	 * event id in id and detention rule id in secondId. The inner join on mappings means an event
	 * with two pending mappings appears twice.
	 */
	@Override
	public List<NameValueModel> findAllpendingEventForDetentionOnSubTypeLevel() {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("courseVariantEventMappings", "courseVariantEventMapping");
		criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus",EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		criteria.add(Restrictions.eq("evaluationBasedDetention", true));
		criteria.add(Restrictions.isNotNull("subTypeLevelEvelDetention.id"));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("subTypeLevelEvelDetention.id", "secondId");
	    DAOUtil.transformResultListToBeanClass(criteria, projections,proList,NameValueModel.class);
	    return executeCriteria(criteria);
	}

	/**
	 * Method-level counterpart of the subtype query above: the same pending and evaluation-based
	 * rules, returning the method-level detention id in secondId.
	 */
	@Override
	public List<NameValueModel> findAllpendingEventForDetentionOnMethodLevel() {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("courseVariantEventMappings", "courseVariantEventMapping");
		criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus",EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		criteria.add(Restrictions.eq("evaluationBasedDetention", true));
		criteria.add(Restrictions.isNotNull("methodLevelEvelDetention.id"));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("methodLevelEvelDetention.id", "secondId");
	    DAOUtil.transformResultListToBeanClass(criteria, projections,proList,NameValueModel.class);
	    return executeCriteria(criteria);
	}

	/**
	 * Lists the events in which a student still has an open result: no effective marks, final
	 * grade or result status yet, and assigned to an evaluation group. Rows are ordered by event
	 * number, with testAdministrationMode returned in code.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllSeqDetailedByStudentId(Long studentId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail");
		criteria.createAlias("admission","admission");
		criteria.createAlias("admission.student","student");
		criteria.add(Restrictions.isNull("effectiveMarks"));
		criteria.add(Restrictions.isNull("finalGrade"));
		criteria.add(Restrictions.isNull("examResultStatus"));
		criteria.add(Restrictions.isNotNull("evaluationGroup.id"));
		// Without a student id, no query runs and an empty immutable list is returned. This keeps
		// the method from listing every student's open results.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
			projections.put("evaluationSequenceDetail.id", "id");
			projections.put("evaluationSequenceDetail.testAdministrationMode", "code");
			criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
			ProjectionList proList= Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections,proList,NameValueModel.class);
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	/**
	 * Lists a plan's events as id and number, ordered by number, paged when dataListCriteria is
	 * given. The plan filter uses the level one's foreign key, so the plan table itself is not
	 * joined.
	 */
	@Override
	public List<NameValueModel> findAllEventsByEvaluationPlan(Long evaluationPlanId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		projections.put("detailSequenceNumber","detailSequenceNumber");
		projections.put("id","id");
		projections.put("detailSequenceNumber","value");
		criteria.addOrder(Order.asc("detailSequenceNumber"));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
	    DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
	    return executeCriteria(criteria);
	}

	/**
	 * Lists the sequences (methods) of a plan as sequence id and header name, starting from the
	 * plan and joining down through both levels. The aliasToBean transformer fills
	 * NameValueModel.id and value directly.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllEvalSeqByEvaluationPlanId(Long evalPlanId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationPlanLevelOnes", "levelOne");
		criteria.createAlias("levelOne.evaluationPlanLevelTwos", "levelTwo");
		criteria.createAlias("levelTwo.evaluationSequences", "evalSeq");
		criteria.createAlias("evalSeq.sequenceHeader", "evalSeqHeader");

		ProjectionList projections = Projections.projectionList()
				.add(Projections.property("evalSeq.id"), "id")
				.add(Projections.property("evalSeqHeader.sequenceName"), "value");

		if (evalPlanId != null) {
			criteria.add(Restrictions.eq("id", evalPlanId));
		}

		criteria.setProjection(projections);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));

		return criteria.list();
	}
	
	/**
	 * Lists a sequence's events as id and number with a plain aliasToBean projection. No ordering
	 * is applied.
	 */
	@Override
	public List<NameValueModel> findAllEvalSeqDetailedBySeqId(Long methodId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		ProjectionList projections = Projections.projectionList()
				.add(Projections.property("id"), "id")
				.add(Projections.property("detailSequenceNumber"), "value");

		criteria.add(Restrictions.eq("evaluationSequence.id", methodId));


		criteria.setProjection(projections);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));

		return executeCriteria(criteria);
	}

	/**
	 * Loads the events created as copies of the given event, that is, those whose copyEvent link
	 * points to it.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllCopyEvents(Long equiEventId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.add(Restrictions.eq("this.copyEvent.id", equiEventId));
		return executeCriteria(criteria);
	}
	/**
	 * Bulk form of findAllCopyEvents: returns the copies of any event in the set.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllCopyEventsbyIds(Set<Long> eventIds) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.add(Restrictions.in("this.copyEvent.id", eventIds));
		return executeCriteria(criteria);
	}

	/**
	 * Returns true when the event exists and has no copyEvent link. An event that is itself a copy
	 * gives false. With a null id, the result is true when any event is not a copy.
	 */
	@Override
	public boolean checkIsCopyEvent(Long evalSeqDetailId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		if(evalSeqDetailId!=null) {
			criteria.add(Restrictions.eq("id", evalSeqDetailId));
		}
		criteria.add(Restrictions.isNull("this.copyEvent.id"));
		return !criteria.list().isEmpty();
	}
	/**
	 * Lists the pending events mapped to course variants or programs for an external service call,
	 * filtered by plan hierarchy ids, period, batch, program and sections. Section and
	 * course-variant ids arrive as strings and are turned into Long lists by DAOUtil.toLongArray
	 * before use.
	 */
	@Override
	public List<WSEventModel> findAllEvalSequencesByEvalPlanId(WSEvaluationSequenceModel wsEvaluationSequenceModel) {
		Criteria criteria = getCriteria(CourseVariantEventMapping.class);
		List<Long> sectionIdss = new ArrayList<>();
		List<Long> courseVariantIdss = new ArrayList<>();
		
		if (wsEvaluationSequenceModel.getSectionIds() != null && !wsEvaluationSequenceModel.getSectionIds().trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(wsEvaluationSequenceModel.getSectionIds()));
		} 
		if (wsEvaluationSequenceModel.getCourseVariantIds() != null && !wsEvaluationSequenceModel.getCourseVariantIds().trim().equalsIgnoreCase("")) {
			courseVariantIdss = Arrays.asList(DAOUtil.toLongArray(wsEvaluationSequenceModel.getCourseVariantIds()));
		} 
				
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		// Only mappings whose eventStatus is PENDING, ignoring case, are listed.
		criteria.add(Restrictions.eq("this.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		if (wsEvaluationSequenceModel.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", wsEvaluationSequenceModel.getEvaluationPlanId()));
		}
		if (wsEvaluationSequenceModel.getEvaluationPlanLevelOneId() != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", wsEvaluationSequenceModel.getEvaluationPlanLevelOneId()));
		}
		if (wsEvaluationSequenceModel.getEvaluationPlanLevelTwoId() != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", wsEvaluationSequenceModel.getEvaluationPlanLevelTwoId()));
		}
		if (wsEvaluationSequenceModel.getEvaluationSequenceId() != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", wsEvaluationSequenceModel.getEvaluationSequenceId()));
		}
		
		// Course-variant filters go through the course mapping, and the program mapping and its
		// period are then only left-joined. Otherwise the program mapping is inner-joined.
		if (wsEvaluationSequenceModel.getCourseVariantIds() != null && !wsEvaluationSequenceModel.getCourseVariantIds().isEmpty() ) {
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
			criteria.add(Restrictions.in("evaluationTypeCourse.courseVariant.id",courseVariantIdss));
			criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		}else {
			criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram");
			criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "period");
		}
		if (wsEvaluationSequenceModel.getSectionIds() != null
				&& !wsEvaluationSequenceModel.getSectionIds().trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(wsEvaluationSequenceModel.getSectionIds()));
		} 
		if (wsEvaluationSequenceModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", wsEvaluationSequenceModel.getPeriodId()));
		}
		// The batch alias is joined from the period alias, so the batch filter works on either
		// join branch above.
		if (wsEvaluationSequenceModel.getBatchId() != null) {
			criteria.createAlias("period.batch", "batch");
			criteria.add(Restrictions.eq("batch.id", wsEvaluationSequenceModel.getBatchId()));
		}
		// The program alias hangs off the batch alias, so a programId takes effect only when a
		// batchId is given too. A program id on its own is ignored.
		if (wsEvaluationSequenceModel.getProgramId() != null && wsEvaluationSequenceModel.getBatchId() != null) {
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.id", wsEvaluationSequenceModel.getProgramId()));
		}
		// The section filter also keeps program mappings with no section, which apply to every
		// section.
		if (wsEvaluationSequenceModel.getSectionIds() != null && !wsEvaluationSequenceModel.getSectionIds().isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("evaluationTypeProgram.section.id", sectionIdss),Restrictions.isNull("evaluationTypeProgram.section.id")));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("evaluationSequenceDetail.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSEventModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Resolves an event id to its id and name. For a dynamic event, the id names an exam event
	 * detail: the result is the owning event's id and the exam event's own name. Otherwise the id
	 * names the detail itself, and its number is returned.
	 */
	@Override
	public WSNameValue findEventNameById(Long eventId, Boolean whetherDynamic) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (eventId != null) {
			if (whetherDynamic) {
				// The join condition and the restriction both test the exam event detail id. Only
				// the requested exam event detail attaches, and only its owning event is returned.
				criteria.createAlias("examEventDetails", "examEventDetails",JoinType.LEFT_OUTER_JOIN,Restrictions.eq("examEventDetails.id", eventId));
				criteria.add(Restrictions.eq("examEventDetails.id", eventId));
				projections.put("examEventDetails.evaluationSequenceDetail.id", "id");
				projections.put("examEventDetails.eventName", "value");
			} else {
				criteria.add(Restrictions.eq("id", eventId));
				projections.put("id", "id");
				projections.put("detailSequenceNumber", "value");
			}
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Returns one event that names the given event as its equivalent, or null when there is none.
	 */
	@Override
	public EvaluationSequenceDetail findEquivalentEvent(Long evalDetailSeqEquivalentId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		if(evalDetailSeqEquivalentId!=null) {
			criteria.add(Restrictions.eq("evalDetailSeqEquivalent.id", evalDetailSeqEquivalentId));
		}
		// Limiting to one row stops uniqueResult from throwing when several repeats exist. Without
		// an order, the row is whichever one the database returns first.
		criteria.setMaxResults(1);
		return (EvaluationSequenceDetail)criteria.uniqueResult();
	}

	/**
	 * Returns the distinct ids of a sequence's events. A null methodId returns every event id.
	 */
	@Override
	public List<Long> findEventByMethod(Long methodId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		if(methodId!=null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("this.id"));
		criteria.setProjection(Projections.distinct(proList));
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists events with their plan details for searching, one row per event ordered by number. The
	 * course-side or program-side filters apply depending on the plan type.
	 */
	@Override
	public List<EvaluationPlanStatusModel> findAllEventWithPlanDetails(String searchText, String evaluationPlanType,
			Long evaluationPlanId, Long courseId, List<Long> courseVariantIds, Long programId, Long batchId,
			Long periodId, Long sectionId, Long eventId, List<Long> academyLocationIds) {

		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(evaluationPlanType)) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("this.id", eventId));
		}
		// For "ACADEMICS" plans, filters and the dynamic event name come from the course mapping
		// side. Program, batch, period and section arguments are ignored in this branch.
		if("ACADEMICS".equalsIgnoreCase(evaluationPlanType)) {
			criteria.createAlias("courseVariantEventMapping.evaluationTypeCourse", "evaluationTypeCourse",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeCourse.examEventDetails", "examEventDetail",JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.id"));
			criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
			}
			if(courseId!=null) {
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
			}
			// The location filter reaches program through period and batch with inner joins.
			// Events whose course type has no period are dropped once a location list is given.
			if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
				criteria.createAlias("evaluationTypeCourse.period", "period");
				criteria.createAlias("period.batch", "batch");
				criteria.createAlias("batch.program", "program");
				criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			}
			projections.put("examEventDetail.eventName", "eventName");
		}else {
			criteria.createAlias("courseVariantEventMapping.evaluationTypeProgram", "evaluationTypeProgram",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch");
			criteria.createAlias("batch.program", "program");
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (sectionId != null) {
				criteria.createAlias("evaluationTypeProgram.section", "section",JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			}
		}
		projections.put("this.id", "eventId");
		projections.put("this.detailSequenceNumber", "event");
		// The search text matches, as a case-insensitive substring, any of: event number, method
		// name, subtype name, type name or plan number.
		if (StringUtils.isNotBlank(searchText)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("this.detailSequenceNumber", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("sequenceHeader.sequenceName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("evaluationPlanLevelOne.levelName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", searchText, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("this.detailSequenceNumber"));
		// Grouping by event id keeps one row per event, even when several mappings or exam event
		// details join to it.
		proList.add(Projections.groupProperty("this.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanStatusModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the events of plans mapped to programs, for the other-plan map/unmap screen. Filters
	 * cover plan hierarchy ids, academic term, program, batch, period and sections, and results
	 * are grouped to one row per event.
	 */
	@Override
	public List<NameValueModel> findAllEventForOtherMapUnmap(Long academicTermId,Long evaluationPlanId,
			Long programId, Long batchId, Long periodId, List<Long> sectionIds,Long  evaluationPlanLevelOneId,Long evaluationPlanLevelTwoId,Long  evaluationSequenceId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(evaluationPlanLevelOneId!=null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id",evaluationPlanLevelOneId));
		}
		if(evaluationPlanLevelTwoId!=null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id",evaluationPlanLevelTwoId));
		}
		if(evaluationSequenceId!=null) {
			criteria.add(Restrictions.eq("evaluationSequence.id",evaluationSequenceId));
		}

		// The period configuration is left-joined, so without a term or program filter events of
		// plans with no program mapping still appear.
		criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Batch, period and section filters apply only inside the program filter. Without a
		// programId, those three arguments are ignored.
		if (programId != null) {
			criteria.createAlias("period.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.id", programId));
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (sectionIds != null && !sectionIds.isEmpty()) {
				criteria.createAlias("evaluationTypePrograms.section", "section",
						JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("section.id", sectionIds));
			}
		}
		projections.put("detailSequenceNumber", "value");
		projections.put("id", "id");
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the non-repeat mitigation event of a plan, found by subtype name and method print
	 * name. uniqueResult throws when the plan holds two or more such events, and returns null when
	 * there are none.
	 */
	@Override
	public EvaluationSequenceDetail findMitigationEventByEvaluationPlan(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// ilike without a MatchMode adds no wildcards, so this is a case-insensitive exact match.
		// "mitigation" matches, but "Mitigation Round" does not.
		criteria.add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", "Mitigation"));
		criteria.add(Restrictions.ilike("evaluationSequence.printNameInMarksheet", "Mitigation"));
		criteria.add(Restrictions.isNull("evalDetailSeqEquivalent"));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		return (EvaluationSequenceDetail)criteria.uniqueResult();
	}
	/**
	 * Returns one event of the plan, or null for a plan without events. No ordering is set, so the
	 * event picked is whichever row the database returns first. With a null plan id, any event may
	 * be returned.
	 */
	@Override
	public EvaluationSequenceDetail findEventForTransferCredit(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		criteria.setMaxResults(1);
		return (EvaluationSequenceDetail)criteria.uniqueResult();
	}

	/**
	 * Loads the events of the plans with the given plan numbers. A null or empty collection adds
	 * no filter and loads every event that has a full plan chain.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationSequenceDetail> findAllEventsByEvaluationPlan(Collection<String> evaluationPlan) {
		Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		if (evaluationPlan != null && !evaluationPlan.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", evaluationPlan));
		}
		return executeCriteria(criteria);
	}
}
