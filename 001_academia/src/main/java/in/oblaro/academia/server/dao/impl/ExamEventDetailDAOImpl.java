/*
 * Runs Hibernate Criteria queries over exam event details, the per-course rows that give an
 * evaluation sequence detail its marks and grade limits, weightage, status, date and time for one
 * evaluation type course, plus a few lookups that start from enrollments, examination results,
 * resource mappings, admissions and periods. Each method builds a fresh Criteria, joins the
 * association chain it needs with createAlias, and adds a restriction only for each filter
 * argument that is supplied. It then returns entities, a single value, or projected rows. For
 * projected rows it fills a map from property path to result name and passes that map, with any
 * group-by list and the model class the rows come back as, to DAOUtil. The methods share no state
 * beyond the logger, so they can be called in any order, and deleteEvents is the only one that
 * writes.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSExaminationTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AssessmentEventDateModel;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventDynamicModel;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this class under the bean name examEventDetailDAO. It inherits getCriteria,
 * executeCriteria and getCrntSession from GenericDAOImpl, typed here for ExamEventDetail with Long
 * ids.
 */
@Repository("examEventDetailDAO")
public class ExamEventDetailDAOImpl extends GenericDAOImpl<ExamEventDetail, Long> implements ExamEventDetailDAO {

	/**
	 * The logger is looked up by the name ExaminationLogger rather than by class. Here it only
	 * records a parse failure in getFormattedDateTime.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * Binds the generic base to the ExamEventDetail entity class.
	 */
	public ExamEventDetailDAOImpl() {
		super(ExamEventDetail.class);
	}

	/**
	 * Returns the distinct evaluation sequence detail ids of dynamic events whose status is
	 * pending or conducted. Each non-null argument narrows the result. A section filter also keeps
	 * type-course rows that have no section, so section 4 matches rows for section 4 and rows that
	 * belong to no section.
	 */
	@Override
	public List<Long> findAllByCriteria(Boolean whetherAutoEnrollStudent, Long courseVariantId, Long sectionId,
			Long periodId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		// The sequence detail join is inner, so details without one are dropped. The type course
		// join is left outer, so when no course, period or section filter is given, details
		// without a type course still count.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		// Either status value is enough. Both comparisons ignore case, so a stored value that
		// differs only in letter case still matches.
		criteria.add(Restrictions
				.or(Restrictions.eq("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue())
						.ignoreCase(),
						Restrictions.eq("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.CONDUCTED.toValue())
								.ignoreCase()));
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true));
		if (whetherAutoEnrollStudent != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherAutoEnrollStudent", whetherAutoEnrollStudent));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationTypeCourse.section.id", sectionId),
					Restrictions.isNull("evaluationTypeCourse.section.id")));
		}
		// Projecting the id through distinct yields one Long per sequence detail, even when
		// several type courses share that event.
		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists dynamic, auto-enroll events whose sequence detail was created on or after
	 * lastUpdateDate. It returns one row per exam event detail, ordered by id, and each row
	 * carries the detail id as eventId and its plan id. The sequence detail join is left outer,
	 * but the three restrictions on it drop rows that have no sequence detail.
	 */
	@Override
	public List<StudentEventMappingModel> findAllNewConfigEventsForMapStudent(Date lastUpdateDate) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		// The lower bound is inclusive, so a detail created exactly at lastUpdateDate is included.
		criteria.add(Restrictions.ge("evaluationSequenceDetail.createdDate", lastUpdateDate));
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true));
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherAutoEnrollStudent", true));
		// Keys are property paths on the criteria and values are the StudentEventMappingModel
		// properties they fill. For example, the plan id reached through the type course lands in
		// evaluationPlanId.
		projections.put("evaluationTypeCourse.evaluationPlan.id", "evaluationPlanId");
		projections.put("id", "eventId");
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEventMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the dynamic exam event detail entities that match whichever of event, period, course
	 * variant and section are given. With all four null it returns every dynamic one. Unlike
	 * findAllByCriteria, a section id here matches that section only, not rows that have no
	 * section.
	 */
	@Override
	public List<ExamEventDetail> findDetailById(Long eventId, Long periodId, Long courseVariantId, Long sectionId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true));
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.period.id", periodId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.section.id", sectionId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the name, marks and grade limits and weightage of one dynamic event for a period,
	 * course variant and section, or null when none matches. The event, period and section are
	 * always compared, so callers pass them.
	 */
	@Override
	public ExamEventDetailModel findMarksDetailById(Long eventId, Long periodId, Long courseVariantId, Long sectionId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("eventName", "eventName");
		projections.put("minMarks", "minMarks");
		projections.put("minGrade", "minGrade");
		projections.put("maxMarks", "maxMarks");
		projections.put("maxGrade", "maxGrade");
		projections.put("weightage", "weightage");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		criteria.add(Restrictions.eq("evaluationTypeCourse.period.id", periodId));
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
		} else {
			// A null course variant is not ignored here. It selects type courses that have no
			// variant.
			criteria.add(Restrictions.isNull("evaluationTypeCourse.courseVariant.id"));
		}
		criteria.add(Restrictions.eq("evaluationTypeCourse.section.id", sectionId));
		// setMaxResults(1) keeps uniqueResult from throwing when several type courses match.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamEventDetailModel.class);
		return (ExamEventDetailModel) criteria.uniqueResult();
	}

	/**
	 * Builds the event list for a plan as maps, one per sequence detail, each holding the status
	 * code, course id, administration modes, hall-ticket flag and weightage, sorted by event name.
	 * Most filters apply only when given. The hierarchy filters take the most specific level
	 * offered: a sequence id wins over a level-two id, which wins over a level-one id.
	 */
	@Override
	public List<Map<String, Object>> findAllEventByEvaluationPlanId(Long evaluationPlanId, String status,
			Boolean rmAnonEvent, Long courseVariantId, List<Long> courseVariantIds, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Boolean isQuestionPaperApplicability,
			Long portalId, boolean isDownloadFilter, boolean isAssessmentGroup) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		// These joins are inner, so events that lack a type course, course variant or evaluation
		// sequence never appear in the list.
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("id", "examEventDetailId");
		projections.put("maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.testAdministrationMode", "testAdministrationMode");
		projections.put("evaluationSequenceDetail.modeOfAdministration", "modeOfAdministration");
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.evaluationPlan.id", evaluationPlanId));
		}
		// Only a true flag filters. False or null leaves events listed whatever their
		// question-paper setting.
		if (Boolean.TRUE.equals(isQuestionPaperApplicability)) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherQPApplicable", isQuestionPaperApplicability));
		}
		// A non-blank status must be the exact name of a PendingCompletedStatusEnum constant,
		// because valueOf throws IllegalArgumentException otherwise. With no status, every event
		// except CLOSED is listed.
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("examStatus", PendingCompletedStatusEnum.valueOf(status)));
		} else {
			criteria.add(Restrictions.ne("examStatus", PendingCompletedStatusEnum.CLOSED));
		}
		// The flag works as a three-way switch. True keeps anonymous events only. False keeps
		// events not marked anonymous, including those with a null flag. Null leaves the flag
		// unfiltered.
		if (rmAnonEvent != null && rmAnonEvent) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", rmAnonEvent));
		} else if (rmAnonEvent != null && !rmAnonEvent) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", rmAnonEvent),
					Restrictions.isNull("evaluationSequenceDetail.whetherEvalAnonymous")));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
		}
		// The single id and the id list can both apply. For example, given 5 and [5, 6], the
		// result is variant 5 only.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationTypeCourse.courseVariant.id", courseVariantIds));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.evaluationSequence.id", evaluationSequenceId));
		} else if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		} else {

			// The level-one filter needs its own alias for the level two. That alias is created
			// only in this branch, so the other branches do not add the join.
			if (evaluationPlanLevelOneId != null) {
				criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
				criteria.add(
						Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
			}
		}
		// A missing portal id restricts the list to events visible to faculty. Any portal id lifts
		// that restriction.
		if (portalId == null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.isVisibleForFaculty", true));
		}

		// Download filtering drops events that are copies of another event and keeps only those
		// whose copyEvent is unset.
		if (isDownloadFilter) {
			criteria.add(Restrictions.isNull("evaluationSequenceDetail.copyEvent.id"));
		}

		if (Boolean.TRUE.equals(isAssessmentGroup)) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.partOfEvaluationGroup", true));
		}

		projections.put("examStatus", "code");
		projections.put("courseVariant.course.id", "courseId");
		projections.put("evaluationSequenceDetail.status", "sequenceDetailStatus");
		projections.put("evaluationSequenceDetail.whetherShowHallTicketNo", "whetherShowHallTicketNo");
		projections.put("eventName", "eventName");
		projections.put("userDefinedWeighting", "weightage");
		criteria.addOrder(Order.asc("eventName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by the sequence detail id collapses type courses that share an event into one
		// map.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Gathers the display and marking settings of one event for a course variant and optional
	 * period into an EvalSeqDetailFieldList. uniqueResult is called without a row limit, so the
	 * filters must narrow the result to at most one row. Hibernate throws NonUniqueResultException
	 * if several match, for example when the period is omitted and the event runs in two periods.
	 * The plan and section joins are left outer, so a missing plan or section gives null fields
	 * rather than no row.
	 */
	@Override
	public EvalSeqDetailFieldList findAllByEventAndCourseVariantId(Long eventId, Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationTypeCourse.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			// The period alias is created only when filtering on it, because the projection reads
			// no period fields.
			criteria.createAlias("evaluationTypeCourse.period", "period");
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequenceDetail.id", "evalSequenceDetailId");
		projections.put("evaluationSequenceDetail.marksOrGrade", "evalInMarksOrGrade");
		projections.put("evaluationSequenceDetail.gradeType", "gradeType");
		projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");
		// this.eventName refers to the exam event detail's own name. The same column is projected
		// again as eventName further down.
		projections.put("this.eventName", "detailSequenceNumber");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationPlan.id", "evalPlanId");
		projections.put("minMarks", "minMarks");
		projections.put("minGrade", "minGrade");
		projections.put("maxGrade", "maxGrade");
		projections.put("maxMarks", "maxMarks");
		projections.put("weightage", "weightage");
		projections.put("evaluationPlan.evaluationPlanType", "type");
		projections.put("examStatus", "examStatus");
		projections.put("eventName", "eventName");
		projections.put("conductedDate", "conductedDate");
		projections.put("evaluationSequenceDetail.whetherDynamicEvent", "isDynamicScheme");
		projections.put("userDefinedWeighting", "userDefinedWeighting");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("evaluationSequenceDetail.whetherShowGraceMarks", "whetherShowGraceMarks");
		projections.put("evaluationSequenceDetail.whetherShowPenaltyMarks", "whetherShowPenaltyMarks");
		projections.put("evaluationSequenceDetail.whetherRoundedMark", "whetherRoundedMark");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvalSeqDetailFieldList.class);
		return (EvalSeqDetailFieldList) criteria.uniqueResult();
	}

	/**
	 * Lists exam event details with marks, grades, weightage, status, date, time, rounding and
	 * calculation settings for the filters given, as ExamEventDetailModel rows. Every join is left
	 * outer, so the filters alone decide which rows survive.
	 */
	@Override
	public List<ExamEventDetailModel> findByCriteria(Long courseId, Long evaluationPlanId, Long evaluationSequenceId,
			Long academyLocationId, Long periodId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		// copyEvent is joined outer, so events that were not copied keep a null copyEventId.
		criteria.createAlias("evaluationSequenceDetail.copyEvent", "copyEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			// The course filter also matches child courses. Given course 10, a course 11 whose
			// parentCourse is 10 matches too, so its events are included.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// The location is reached through the type course's program batch course param, not
		// through its period. Once this filter applies, type courses without that param are
		// excluded.
		if (academyLocationId != null) {
			criteria.createAlias("evaluationTypeCourse.programBatchCourseParam", "programBatchCourseParam",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParam.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		// The sequence filter walks from the plan down through its level ones, level twos and
		// sequences. It therefore keeps every event of a plan that contains that sequence,
		// whichever sequence the event itself belongs to.
		if (evaluationSequenceId != null) {
			criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("eventName", "eventName");
		projections.put("weightage", "weightage");
		projections.put("minMarks", "minMarks");
		projections.put("maxMarks", "maxMarks");
		projections.put("minGrade", "minGrade");
		projections.put("maxGrade", "maxGrade");
		projections.put("evaluationTypeCourse.id", "evaluationTypeCourseId");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "defaultName");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.gradeType", "gradeType");
		projections.put("examStatus", "examStatus");
		projections.put("evaluationSequenceDetail.resultCalculationMethod", "resultCalculationMethod");
		projections.put("userDefinedWeighting", "userDefinedWeighting");
		projections.put("id", "id");
		projections.put("conductedDate", "conductedDate");
		// The time column is exposed as conductedTime on the model.
		projections.put("time", "conductedTime");
		projections.put("evaluationSequenceDetail.roundingCount", "roundingCount");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlan.resultCalculationMethod", "planResultCalculationMethod");
		projections.put("courseVariant.course.id", "courseId");
		projections.put("copyEvent.id", "copyEventId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads events for the event loader, one row per event, course and course variant, within one
	 * academy location. The location restriction is always applied, so callers must pass
	 * academyLocationId. Batch and period filters take effect only together with a program id, so
	 * a batch id alone is ignored.
	 */
	@Override
	public List<ExamEventLoaderModel> findByCourseAndPlan(Long evaluationPlanId, List<Long> courseIdss, Long programId,
			Long batchId, Long periodId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long academyLocationId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		// A non-empty course list matches those courses and any child course of them.
		if (courseIdss != null && !courseIdss.isEmpty()) {
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIdss),
					Restrictions.in("course.parentCourse.id", courseIdss)));
		}
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		// Here the location is reached through period, batch and program, unlike findByCriteria,
		// which goes through the program batch course param.
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
		}
		// The level filters here combine instead of overriding each other. Given both level one 2
		// and level two 9, a row must satisfy both.
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("eventName", "eventName");
		projections.put("minMarks", "minMarks");
		projections.put("maxMarks", "maxMarks");
		projections.put("minGrade", "minGrade");
		projections.put("maxGrade", "maxGrade");
		projections.put("examStatus", "examStatus");
		projections.put("userDefinedWeighting", "weightage");
		projections.put("conductedDate", "conductedDate");
		projections.put("time", "time");
		ProjectionList proList = Projections.projectionList();
		// Grouping on event, course and variant returns one row per event per course variant.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("courseVariant.course.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventLoaderModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one exam event detail for the event and type course, or null. A null argument drops
	 * its filter, so with both null any one row may come back. setMaxResults(1) keeps uniqueResult
	 * from throwing when several rows match.
	 */
	@Override
	public ExamEventDetail findByTypeCourseAndEventId(Long eventId, Long typeCourseId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (typeCourseId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.id", typeCourseId));
		}
		criteria.setMaxResults(1);
		return (ExamEventDetail) criteria.uniqueResult();
	}

	/**
	 * Bulk-deletes exam event details by event ids, type course ids or both. It returns SUCCESS
	 * after the delete, or null when both lists are null or empty and nothing runs. The HQL delete
	 * runs directly in the database, so it does not cascade and does not update entities already
	 * loaded in the session.
	 */
	@Override
	public String deleteEvents(List<Long> eventIds, List<Long> typeCourseIds) {
		String hql1 = null;
		// The branches pick the statement that fits the input. With both lists the delete needs
		// both matches; with one list it filters on that list alone.
		if (eventIds != null && typeCourseIds != null && !eventIds.isEmpty() && !typeCourseIds.isEmpty()) {
			hql1 = "DELETE FROM ExamEventDetail WHERE evaluationSequenceDetail.id in(:eventIds) "
					+ "and evaluationTypeCourse.id in (:typeCourseIds)";
		} else if (typeCourseIds != null && !typeCourseIds.isEmpty()) {
			hql1 = "DELETE FROM ExamEventDetail WHERE evaluationTypeCourse.id in (:typeCourseIds)";
		} else if (eventIds != null && !eventIds.isEmpty()) {
			hql1 = "DELETE FROM ExamEventDetail WHERE evaluationSequenceDetail.id in(:eventIds)";
		} else {
			return hql1;
		}
		Query query1 = getCrntSession().createQuery(hql1);
		// Each list is bound only when it is non-empty. That matches exactly the parameters the
		// chosen statement names, and binding a name the HQL lacks would make Hibernate throw.
		if (eventIds != null && !eventIds.isEmpty()) {
			query1.setParameterList("eventIds", eventIds);
		}
		if (typeCourseIds != null && !typeCourseIds.isEmpty()) {
			query1.setParameterList("typeCourseIds", typeCourseIds);
		}
		query1.executeUpdate();
		return "SUCCESS";
	}

	/**
	 * Loads entities whose event is in eventIds and whose type course is in typeCourseIds. Both
	 * lists are applied as given. findAllByTypeCourseIdAndEventId is the variant that skips a null
	 * or empty collection.
	 */
	@Override
	public List<ExamEventDetail> findAllByTypeCourseAndEventId(List<Long> eventIds, List<Long> typeCourseIds) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		criteria.add(Restrictions.in("evaluationTypeCourse.id", typeCourseIds));
		return executeCriteria(criteria);
	}

	/**
	 * Returns ExamEventDetail beans filled with name, marks, grades, weightage, status and date
	 * for an optional plan, course, period and location, grouped on the sequence detail id. Period
	 * and location joins are added only when their filter is given.
	 */
	@Override
	public List<ExamEventDetail> findAllEventsByPlanAndCourseId(Long planId, Long courseId, Long academyLocationId,
			Long periodId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (periodId != null) {
			criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academyLocationId != null) {
			criteria.createAlias("evaluationTypeCourse.programBatchCourseParam", "programBatchCourseParam",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParam.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("eventName", "eventName");
		projections.put("weightage", "weightage");
		projections.put("minMarks", "minMarks");
		projections.put("maxMarks", "maxMarks");
		projections.put("minGrade", "minGrade");
		projections.put("maxGrade", "maxGrade");
		projections.put("evaluationSequenceDetail", "evaluationSequenceDetail");
		projections.put("examStatus", "examStatus");
		projections.put("conductedDate", "conductedDate");
		projections.put("userDefinedWeighting", "userDefinedWeighting");
		criteria.setProjection(
				Projections.projectionList().add(Projections.groupProperty("evaluationSequenceDetail.id")));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamEventDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns name-value pairs for exam event details, with the event name as value and
	 * marksOrGrade carried in displayOtherLanguage. The id narrows the result to one exam event
	 * detail. When it is null, every row with a sequence detail is listed.
	 */
	@Override
	public List<WSNameValue> findDynamicEventById(Long id, Long evaluationPlanId, Long evaluationSequenceId,
			Long periodId, Long academyLocationId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("eventName", "value");
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.requireacademicStanding", "requireacademicStanding");
		projections.put("evaluationSequenceDetail.marksOrGrade", "displayOtherLanguage");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns maxMarks of one matching exam event detail, or null when none matches. Filters apply
	 * only when given. No order is set, so with several matches the database decides which value
	 * comes back.
	 */
	@Override
	public Double findEventMaxMark(Long courseVariantId, Long periodId, Long eventId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.period.id", periodId));
		}
		criteria.setProjection(Projections.property("maxMarks"));
		criteria.setMaxResults(1);
		return (Double) criteria.uniqueResult();
	}

	/**
	 * Loads exam event details for the given events and course. Inner joins through period, batch,
	 * program and academy location drop any detail whose period lacks that chain. A single course
	 * id overrides the list: with courseId 3 and courseIds [3, 4], only course 3 is used.
	 */
	@Override
	public List<ExamEventDetail> findAllByCourseIdAndEventId(List<Long> eventIds, Long courseId, List<Long> courseIds,
			Long academyLocationId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		} else if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Reports whether any exam event detail has exactly this name. A null value drops the filter,
	 * so the answer is then true whenever the table has any row.
	 */
	@Override
	public Boolean findEventName(String value) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		if (value != null) {
			criteria.add(Restrictions.eq("eventName", value));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<Long> list = executeCriteria(criteria);
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Lists exam event details whose sequence detail was copied from eventId, optionally limited
	 * to one type course. The copyEvent join is inner, so originals, which have no copyEvent,
	 * never appear, even when eventId is null.
	 */
	@Override
	public List<ExamEventDetail> getAllExamEventDetailForCopy(Long eventId, Long evaluationTypeCourseId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.copyEvent", "copyEvent");
		if (eventId != null) {
			criteria.add(Restrictions.eq("copyEvent.id", eventId));
		}
		if (evaluationTypeCourseId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Builds examination timetable rows from exam event details: course, variant, plan, event
	 * name, date and time. Rows are grouped per exam event detail and course. The date bounds are
	 * inclusive, and each bound is first passed through getFormattedDateTime, which drops
	 * milliseconds.
	 */
	@Override
	public List<WSExaminationTimeTable> findDataForExaminationTimeTable(Long academyLocationId, Long studentId,
			Date fromdDate, Date toDate, Long programId, Long batchId, Long periodId, Long courseId,
			Boolean onlyEnrolledCourses, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("evaluationTypeCourse.period", "period");

		// With onlyEnrolledCourses true, the query joins the variant's enrollments and keeps the
		// open ones, those with no exit date, that belong to studentId. It then outer-joins the
		// admission's concession forms down to the concession names. studentId must be given in
		// this mode.
		if (Boolean.TRUE.equals(onlyEnrolledCourses)) {
			criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments");
			criteria.createAlias("studentCourseEnrollments.admission", "admission");
			criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
			criteria.add(Restrictions.eq("admission.student.id", studentId));
			if (periodId != null) {
				// Here the period filters the enrollment's period configuration. The same periodId
				// also filters the type course period further down.
				criteria.add(Restrictions.eq("studentCourseEnrollments.programBatchPeriodConfiguration.id", periodId));
			}
			criteria.createAlias("admission.examConcessionFormDetails", "examConcessionFormDetails",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("examConcessionFormDetails.serviceRequest", "serviceRequest",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("serviceRequest.concessionDependentServiceRequestDetails",
					"concessionDependentServiceRequestDetails", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("concessionDependentServiceRequestDetails.examConcessionDependentField",
					"examConcessionDependentField", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("examConcessionDependentField.examConcession", "examConcession",
					JoinType.LEFT_OUTER_JOIN);

			// These are raw SQL projections. group_concat, a MySQL function, joins the distinct
			// concession names of each group with a comma and space. The service request stage is
			// cast to text and delivered in the studentName field. Their column names are plain
			// SQL, so they must resolve unambiguously in the generated query.
			Projection groupConcatWithSeparator = Projections.sqlProjection(
					"group_concat(distinct examConcessionName separator ', ') as concessionType",
					new String[] { "concessionType" }, new Type[] { StandardBasicTypes.STRING });
			proList.add(groupConcatWithSeparator);
			Projection stageProjection = Projections.sqlProjection(
					"CAST(serviceRequestStage AS CHAR) as studentName", new String[] { "studentName" },
					new Type[] { StandardBasicTypes.STRING });
			proList.add(stageProjection);
		}
		// The batch and program joins are left outer. The location, program and batch filters
		// below drop rows where they are null.
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));

		}
		// Location, program, batch and period filters are independent here, unlike
		// findByCourseAndPlan, where batch and period need a program.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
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
		// For example, a fromdDate of 09:00:00.750 becomes 09:00:00.000, so an event stored at
		// 09:00:00 that day still passes the inclusive bound.
		if (fromdDate != null) {
			criteria.add(Restrictions.ge("conductedDate", getFormattedDateTime(fromdDate)));

		}
		if (toDate != null) {
			criteria.add(Restrictions.le("conductedDate", getFormattedDateTime(toDate)));
		}
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("eventName", "eventName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("evaluationPlan.id", "planId");
		projections.put("conductedDate", "conductedDate");
		projections.put("time", "time");
		// Ordering by date and then time puts the timetable in sitting order. The later isNotNull
		// check drops events that have no conducted date.
		criteria.addOrder(Order.asc("conductedDate"));
		criteria.addOrder(Order.asc("time"));
		projections.put("course.id", "courseId");
		projections.put("id", "id");
		criteria.add(Restrictions.isNotNull("conductedDate"));
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.groupProperty("course.id"));
		// Paging settings are applied only when dataListCriteria is supplied.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExaminationTimeTable.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds timetable rows from the student's side. It starts from studentId's course enrollments
	 * with no exit date and reaches events through the enrolled variant's type courses and the
	 * admission's examination results. Room and building come from each result's resource mapping.
	 * The date bounds are inclusive after milliseconds are dropped.
	 */
	@Override
	public List<WSExaminationTimeTable> findEnrollDataForExaminationTimeTable(Long academyLocationId, Long studentId,
			Date fromdDate, Date toDate, Long programId, Long batchId, Long periodId, Long courseId,
			Boolean onlyEnrolledCourses, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "1admission");
		criteria.createAlias("courseVariant", "1courseVariant");
		criteria.createAlias("1courseVariant.course", "1course");
		criteria.createAlias("programBatchPeriodConfiguration", "1programBatchPeriodConfiguration");
		criteria.createAlias("section", "1section");
		// The join condition limits concession forms to those of the enrollment's own period, so
		// forms for other periods add no names to the concession list.
		criteria.createAlias("1admission.examConcessionFormDetails", "1examConcessionFormDetails",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "1examConcessionFormDetails.period.id"));
		criteria.createAlias("1examConcessionFormDetails.serviceRequest", "1serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("1serviceRequest.concessionDependentServiceRequestDetails",
				"1concessionDependentServiceRequestDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("1concessionDependentServiceRequestDetails.examConcessionDependentField",
				"1examConcessionDependentField", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("1examConcessionDependentField.examConcession", "1examConcession",
				JoinType.LEFT_OUTER_JOIN);
		// This is an inner join. Only type courses of the enrolled variant whose period and
		// section equal the enrollment's survive, so an enrollment with no matching type course
		// yields no row.
		criteria.createAlias("1courseVariant.evaluationTypeCourses", "2evaluationTypeCourses", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
						"2evaluationTypeCourses.period.id"),
						Restrictions.eqProperty("this.section.id", "2evaluationTypeCourses.section.id")));

		// Examination results are matched on the enrollment's section, variant and period. The
		// join is outer, but the event join below hangs off it, so the conducted-date check later
		// removes enrollments that have no result.
		criteria.createAlias("1admission.examinationResults", "3examinationResults",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(new Criterion[] {
						Restrictions.eqProperty("this.section.id", "3examinationResults.section.id"),
						Restrictions.eqProperty("this.courseVariant.id", "3examinationResults.courseVariant.id"),
						Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
								"3examinationResults.period.id") }));

		// The only exam event detail joined is the one for the same sequence detail as the result,
		// which ties each row to the event that result belongs to.
		criteria.createAlias("2evaluationTypeCourses.examEventDetails", "4examEventDetails", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("3examinationResults.evaluationSequenceDetail.id",
						"4examEventDetails.evaluationSequenceDetail.id"));
		criteria.createAlias("2evaluationTypeCourses.evaluationPlan", "3evaluationPlan");

		// The resource chain gives the room name from the course resource mapping and the building
		// from that room's parent resource. Each link is outer, so a result without a room still
		// appears, with null room and building.
		criteria.createAlias("3examinationResults.examResultResourceMapping", "5examResultResourceMappings",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("5examResultResourceMappings.examCourseResourceMapping", "6examCourseResourceMapping",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("6examCourseResourceMapping.resource", "7internalResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("7internalResource.parent", "8parentResources", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		Projection groupConcatWithSeparator = Projections.sqlProjection(
				"group_concat(distinct examConcessionName separator ', ') as concessionType",
				new String[] { "concessionType" }, new Type[] { StandardBasicTypes.STRING });
		proList.add(groupConcatWithSeparator);
		projections.put("1courseVariant.id", "courseVariantId");
		projections.put("1courseVariant.courseVariantCode", "courseVariantName");
		projections.put("1course.nameToBePrinted", "courseName");
		projections.put("1course.courseCodeToBePrinted", "courseCode");
		projections.put("1course.id", "courseId");
		projections.put("3examinationResults.evaluationSequenceDetail.id", "eventId");
		projections.put("3evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("3evaluationPlan.id", "planId");
		projections.put("4examEventDetails.eventName", "eventName");
		projections.put("4examEventDetails.conductedDate", "conductedDate");
		projections.put("4examEventDetails.time", "time");
		projections.put("4examEventDetails.id", "id");
		projections.put("6examCourseResourceMapping.status", "examCourseResourceMappingStatus");
		projections.put("7internalResource.name", "roomNo");
		projections.put("8parentResources.name", "building");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// This check makes the outer result and event joins effectively required: rows without an
		// event date are dropped.
		criteria.add(Restrictions.isNotNull("4examEventDetails.conductedDate"));
		criteria.addOrder(Order.asc("4examEventDetails.conductedDate"));
		criteria.addOrder(Order.asc("4examEventDetails.time"));
		// Grouping by course and event name gives one timetable line per course event, with the
		// concession names gathered by group_concat.
		proList.add(Projections.groupProperty("1course.id"));
		proList.add(Projections.groupProperty("4examEventDetails.eventName"));
		// studentId is compared directly with no null branch, so it must be supplied.
		criteria.add(Restrictions.isNull("this.exitDate"));
		criteria.add(Restrictions.eq("1admission.student.id", studentId));

		if (periodId != null) {
			criteria.add(Restrictions.eq("1programBatchPeriodConfiguration.id", periodId));
		}

		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("1course.id", courseId),
					Restrictions.eq("1course.parentCourse.id", courseId)));
		}
		if (academyLocationId != null) {
			// Program and batch filters are read only inside the location branch, so they have no
			// effect when academyLocationId is null.
			criteria.createAlias("1programBatchPeriodConfiguration.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("1programBatchPeriodConfiguration.id", periodId));
		}

		if (fromdDate != null) {
			criteria.add(Restrictions.ge("4examEventDetails.conductedDate", getFormattedDateTime(fromdDate)));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("4examEventDetails.conductedDate", getFormattedDateTime(toDate)));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExaminationTimeTable.class);
		return executeCriteria(criteria);
	}

	/**
	 * Truncates a date to whole seconds by formatting it as yyyy-MM-dd HH:mm:ss and parsing that
	 * text back in the default time zone, so 10:15:30.789 becomes 10:15:30.000. A new formatter is
	 * made per call, so no SimpleDateFormat instance, which is not thread-safe, is shared between
	 * callers. On a parse failure it logs the error and returns null. A null date makes format
	 * throw, so callers check for null first.
	 */
	public Date getFormattedDateTime(Date date) {
		SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ddate = dateTimeFormatter.format(date);
		Date finalDate = null;
		try {
			finalDate = dateTimeFormatter.parse(ddate);
		} catch (ParseException e) {
			EXAMINATION_LOGGER.error("Exception :: ", e);
		}
		return finalDate;
	}

	/**
	 * Loads all exam event details of a type course, or every detail that has a type course when
	 * the id is null. The outer joins add no filters.
	 */
	@Override
	public List<ExamEventDetail> FindEventDetailByTypeCourseId(Long evaluationTypeCourse) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		if (evaluationTypeCourse != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourse));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists pending events for the filters in the model, one row per sequence detail. Each row
	 * carries the detail's sequence number as value, its id as id and the exam event detail id as
	 * secondValue.
	 */
	@Override
	public List<WSEventModel> findAllEventByEvaluationPlanIdForDynamic(
			WSEvaluationSequenceModel wsEvaluationSequenceModel) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		List<Long> courseIdList = new ArrayList<>();
		// Course ids arrive as a string and are parsed with DAOUtil.toLongArray. A blank string
		// leaves the list empty.
		if (wsEvaluationSequenceModel.getCourseIds() != null
				&& !wsEvaluationSequenceModel.getCourseIds().trim().equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(wsEvaluationSequenceModel.getCourseIds()));
		}
		if (wsEvaluationSequenceModel.getCourseIds() != null && !wsEvaluationSequenceModel.getCourseIds().isEmpty()) {
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIdList),
					Restrictions.in("course.parentCourse.id", courseIdList)));
		}
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Batch and period filters apply only when a program id is set.
		if (wsEvaluationSequenceModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", wsEvaluationSequenceModel.getProgramId()));
			if (wsEvaluationSequenceModel.getBatchId() != null) {
				criteria.add(Restrictions.eq("batch.id", wsEvaluationSequenceModel.getBatchId()));
			}
			if (wsEvaluationSequenceModel.getPeriodId() != null) {
				criteria.add(Restrictions.eq("period.id", wsEvaluationSequenceModel.getPeriodId()));
			}
		}
		// The most specific hierarchy id wins: a sequence id first, else a level-two id, else a
		// level-one id.
		if (wsEvaluationSequenceModel.getEvaluationSequenceId() != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", wsEvaluationSequenceModel.getEvaluationSequenceId()));
		} else if (wsEvaluationSequenceModel.getEvaluationPlanLevelTwoId() != null) {
			criteria.add(Restrictions.eq("evaluationSequence.evaluationPlanLevelTwo.id",
					wsEvaluationSequenceModel.getEvaluationPlanLevelTwoId()));
		} else if (wsEvaluationSequenceModel.getEvaluationPlanLevelOneId() != null) {
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id",
					wsEvaluationSequenceModel.getEvaluationPlanLevelOneId()));
		}
		if (wsEvaluationSequenceModel.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.evaluationPlan.id",
					wsEvaluationSequenceModel.getEvaluationPlanId()));
		}
		criteria.add(Restrictions.eq("examStatus", PendingCompletedStatusEnum.PENDING));
		// getPortalId is unboxed for this comparison, so it must not be null. Portal 0 limits the
		// list to events visible to faculty.
		if (wsEvaluationSequenceModel.getPortalId() == 0L) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.isVisibleForFaculty", true));
		}
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("id", "secondValue");
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEventModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one row per course configured under the plan, grouped by course id and ordered by
	 * course name, then by sequence number. The event columns in each row come from a row within
	 * that course's group.
	 */
	@Override
	public List<AssessmentEventDateModel> findConfiguredEventsByPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.evaluationPlan.id", evaluationPlanId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("course.id", "courseId");
		projections.put("evaluationTypeCourse.evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		proList.add(Projections.groupProperty("course.id"));
		criteria.addOrder(Order.asc("course.courseName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentEventDateModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists each event configured under the plan once, grouped by sequence detail id and ordered
	 * by its sequence number. A null plan id lists the events of all plans.
	 */
	@Override
	public List<AssessmentEventDateModel> findAllEventsByPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.evaluationPlan.id", evaluationPlanId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentEventDateModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads exam event detail entities for an optional course, plan and set of events. The course
	 * is matched exactly, with no parent-course widening as in the five-argument findByCriteria.
	 */
	@Override
	public List<ExamEventDetail> findByCriteria(Long courseId, Long evaluationPlanId, List<Long> eventId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.evaluationPlan.id", evaluationPlanId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.in("this.evaluationSequenceDetail.id", eventId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Collects marksheet rows from examination results rather than from exam event details. Each
	 * result carries both the static limits from its sequence detail and the dynamic limits from
	 * the matching exam event detail.
	 */
	@Override
	public List<EventLevelMarksheetModel> findAllEventDataForMarksheet(Collection<Long> courseIds, Long periodId,
			Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period", "period");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// Type courses are matched to the result's period and section, and their exam event
		// details to the result's sequence detail. Both joins are outer, so a result with no
		// dynamic configuration still appears, with the dynamic columns null.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id") ,
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id",
						"examEventDetail.evaluationSequenceDetail.id"));

		// Each filter is optional. With all three null, every examination result is returned.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("finalMarks", "finalMarks");
		projections.put("finalGrade", "finalGrade");
		projections.put("finalDescription", "remark");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationSequenceDetail.weightage", "weightage");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationSequenceDetail.minMarks", "minMarks");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.minGrade", "minGrade");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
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
	 * Feeds the assessment status grid with one row per course and exam event detail. Each row
	 * carries the plan, hierarchy level, sequence, program, batch, period and academic term ids
	 * and names.
	 */
	@Override
	public List<ExamEventStatusModel> manageAssessmentStatusGrid(List<Long> academyLocationIds, Long academicTermId,
			Long planId, Long programId, Long batchId, Long periodId, List<Long> courseId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Long evaluationSequenceDetailId, String eventStatus, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		// The sequence header join is inner while the rest are outer, so events whose sequence has
		// no header are excluded.
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.programBatchCourseParam", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// The location is reached through the program batch course param, as in findByCriteria,
		// and is filtered with an id list.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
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
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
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
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}

		// A non-blank status must be an exact enum constant name, or valueOf throws. Unlike
		// findAllEventByEvaluationPlanId, giving no status lists every status, CLOSED included.
		if (eventStatus != null && !eventStatus.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("examStatus", PendingCompletedStatusEnum.valueOf(eventStatus)));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationPlanLevelOneName");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationPlanLevelTwoName");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("sequenceHeader.sequenceName", "evaluationSequenceName");
		projections.put("this.id", "eventId");
		projections.put("this.eventName", "eventName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("this.examStatus", "eventStatus");
		// The grid row id is the type course id, and the exam event detail's own id is exposed as
		// eventId.
		projections.put("this.evaluationTypeCourse.id", "id");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("evaluationTypeCourse.id", "typeCourseId");
		projections.put("evaluationSequenceDetail.id", "evalSeqDetailId");
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("this.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventStatusModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads exam event details by event and type course collections, skipping either filter when
	 * its collection is null or empty. With both empty, every detail that has a type course comes
	 * back.
	 */
	@Override
	public List<ExamEventDetail> findAllByTypeCourseIdAndEventId(Collection<Long> eventIds,
			Collection<Long> typeCourseIds) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (typeCourseIds != null && !typeCourseIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationTypeCourse.id", typeCourseIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single exam event detail for an event and type course, or null. There is no null
	 * branch and no row limit, so the pair must identify at most one row, otherwise uniqueResult
	 * throws.
	 */
	@Override
	public ExamEventDetail findAllTypeCourseAndEventId(Long eventId, Long typeCourseId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		criteria.add(Restrictions.eq("evaluationTypeCourse.id", typeCourseId));
		return (ExamEventDetail) criteria.uniqueResult();
	}

	/**
	 * Reads room allocations from exam result resource mappings. Each row carries the room and
	 * building, course, event name, concession type and publish statuses. Results can be filtered
	 * by location, program, batch, period, course and student.
	 */
	@Override
	public List<WSExaminationTimeTable> findAllExamCourseResourceMappingData(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long courseId, Long studentId) {
		Criteria criteria = getCriteria(ExamResultResourceMapping.class);
		// Every join is inner except the non-concession allocation. The exam event detail join
		// keeps an event when there is no such allocation, or when the allocation's date and time
		// equal the event's conducted date and time.
		criteria.createAlias("examCourseResourceMapping", "examCourseResourceMapping")
				.createAlias("examCourseResourceMapping.examCourseResourceInvigilatorMappings",
						"examCourseResourceInvigilatorMappings")
				.createAlias("examCourseResourceInvigilatorMappings.nonConcessionAllocation", "nonConcessionAllocation",
						JoinType.LEFT_OUTER_JOIN)
				.createAlias("examCourseResourceMapping.course", "course")
				.createAlias("examinationResult", "examinationResult")
				.createAlias("examinationResult.evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.INNER_JOIN,
						Restrictions.or(Restrictions.isNull("nonConcessionAllocation.id"),	Restrictions.and(Restrictions.eqProperty("nonConcessionAllocation.date", "examEventDetail.conductedDate"),Restrictions.eqProperty("nonConcessionAllocation.time", "examEventDetail.time"))))
				.createAlias("examinationResult.admission", "admission").createAlias("admission.student", "student")
				.createAlias("examCourseResourceMapping.resource", "internalResource")
				.createAlias("internalResource.parent", "parentResources").createAlias("examinationResult.period", "period")
				.createAlias("period.batch", "batch").createAlias("batch.program", "program");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("nonConcessionAllocation.publishStatus", "examCourseResourceMappingStatus");
		projections.put("internalResource.name", "roomNo");
		projections.put("parentResources.name", "building");
		projections.put("course.id", "courseId");
		projections.put("examEventDetail.eventName", "eventName");
		projections.put("concessionType", "concessionType");
		projections.put("publishStatus", "examResultResourceMappingStatus");

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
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
		if (courseId != null) {
			// The course filter also takes child courses through parentCourse.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExaminationTimeTable.class);
		return executeCriteria(criteria);
	}

	/**
	 * Runs the same event lookup as the list overload but filters academy locations by a
	 * collection. courseId is typed Object and passed to the restriction unchanged, and it takes
	 * precedence over courseIdList.
	 */
	@Override
	public List<ExamEventDetail> findAllByCourseIdAndEventId(List<Long> dynamicEventIds, Object courseId,
			Collection<Long> courseIdList, Collection<Long> academyLocationIds) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (dynamicEventIds != null && !dynamicEventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", dynamicEventIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		} else if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.course.id", courseIdList));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns one final description recorded on an examination result for the variant and
	 * admission, limited to the given remarks when any are passed, or null when none matches. With
	 * no remarks any description qualifies, so a null return can also mean the row's description
	 * is null.
	 */
	@Override
	public String whetherSommetRemarksExist(Long courseVariantId, Long admissionId, Collection<String> remarks) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant");
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (remarks != null && !remarks.isEmpty()) {
			criteria.add(Restrictions.in("finalDescription", remarks));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.property("this.finalDescription"));
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

	/**
	 * Loads one period and packs its data into the general NameValueModel fields: end date, batch
	 * start date, minimum credits, batch name, and program name, code, national id and level. For
	 * example, programPeriodEnd lands in tillDate and the batch name in secondValue. The level
	 * join is outer, so a program without one gives a null value.
	 */
	@Override
	public NameValueModel findPeriodData(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.heqfLevel", "heqfLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		projections.put("id", "id");
		projections.put("programPeriodEnd", "tillDate");
		projections.put("batch.startDate", "date");
		projections.put("batch.minProgramCredits", "floatValue");
		projections.put("heqfLevel.value", "value");
		projections.put("program.programName", "printName");
		projections.put("program.programCode", "code");
		projections.put("batch.batchName", "secondValue");
		projections.put("program.saqaId", "nationalId");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Lists scheduled events for pre-examination detail, one row per sequence detail, filtered by
	 * the many optional fields of the model.
	 */
	@Override
	public List<ExamEventStatusModel> findEventsForPreExaminationDetail(ExamEventStatusModel model) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		List<Long> evaluationPlanIds = new ArrayList<>();
		// Plan ids, event ids and courses can arrive as strings parsed by DAOUtil.toLongArray. A
		// blank string adds no filter.
		if (model.getEvaluationPlanIds() != null && StringUtils.isNotBlank(model.getEvaluationPlanIds())) {
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(model.getEvaluationPlanIds()));
		}

		// The dynamic-event and dynamic-scheme tests sit in the outer join conditions. They decide
		// whether the sequence detail and plan columns are filled, not whether the exam event
		// detail is kept; only a later filter on those aliases removes rows.
		Criteria criteria = getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true))
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationPlan.whetherDynamicScheme", true))
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
						JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
						JoinType.LEFT_OUTER_JOIN);

		// Only events with a conducted date are listed. The date bounds further down are
		// inclusive.
		criteria.add(Restrictions.isNotNull("conductedDate"));
		if (model.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", model.getAcademicTermId()));
		}
		if (model.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (model.getEvaluationPlanLevelOneId() != null) {
			criteria.add(
					Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id", model.getEvaluationPlanLevelOneId()));
		}
		if (model.getEvaluationPlanLevelTwoId() != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", model.getEvaluationPlanLevelTwoId()));
		}
		if (model.getEvaluationSequenceId() != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", model.getEvaluationSequenceId()));
		}
		if (model.getEventIds() != null && !StringUtils.isBlank(model.getEventIds())) {
			List<Long> eventIds = Arrays.asList(DAOUtil.toLongArray(model.getEventIds()));
			if (eventIds != null && !eventIds.isEmpty()) {
				criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
			}
		}
		// getCourseIds is applied directly whenever it is non-null, alongside the parsed
		// getCourses list. When both are present, a course must be in both.
		if (model.getCourseIds() != null) {
			criteria.add(Restrictions.in("courseVariant.course.id", model.getCourseIds()));
		}
		if (model.getAdministeredBy() != null) {
			criteria.add(Restrictions.eq("administeredBy", model.getAdministeredBy()));
		}
		if (model.getCourses() != null && !StringUtils.isBlank(model.getCourses())) {
			List<Long> courseIds = Arrays.asList(DAOUtil.toLongArray(model.getCourses()));
			if (courseIds != null && !courseIds.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
			}
		}
		if (model.getFromDate() != null) {
			criteria.add(Restrictions.ge("conductedDate", model.getFromDate()));
		}
		if (model.getTillDate() != null) {
			criteria.add(Restrictions.le("conductedDate", model.getTillDate()));
		}
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("eventName", "evaluationSequenceName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		// Grouping by sequence detail id collapses type courses that share an event.
		ProjectionList proList = Projections.projectionList().add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventStatusModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists concession details for students enrolled in each event's course, one row per student,
	 * course and event. Each row carries the student's code, name and external reference, the
	 * concession name and dependent field, and the event's date, time, duration, assessment type,
	 * accessories and venue remark. Only events with both a conducted date and an administeredBy
	 * value appear.
	 */
	@Override
	public List<ConcessionAllocationModel> findDataForConcessionAllocationLoader(Long evaluationPlanId,
			Long academicTermId, List<Long> courseIds, List<Long> eventIds, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, String administeredBy, String fromDate, String tillDate, List<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("courseVariant.course", "course");
		// Enrollments with an exit date are excluded, so only current students of the variant
		// count.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments");
		criteria.createAlias("studentCourseEnrollments.admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Concessions linked to the academy location are kept only for the admission's own batch.
		criteria.createAlias("academyLocation.examConcessionBatchMappings", "examConcessionBatchMappings", JoinType.LEFT_OUTER_JOIN,Restrictions.and(Restrictions.eqProperty("admission.batch.id","examConcessionBatchMappings.batch.id")));
		criteria.createAlias("examConcessionBatchMappings.examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("admission.examConcessionFormDetails", "examConcessionFormDetails",JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("examConcessionFormDetails.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.concessionDependentServiceRequestDetails","concessionDependentServiceRequestDetails", JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("serviceRequest.id","concessionDependentServiceRequestDetails.serviceRequest.id"));
		criteria.createAlias("concessionDependentServiceRequestDetails.examConcessionDurationDetail","examConcessionDurationDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("concessionDependentServiceRequestDetails.examConcessionDependentField","examConcessionDependentField", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// An examination result must exist for the same admission, course variant, period and
		// sequence detail as the event. This ties each student row to an event the student sits,
		// and the nested ands amount to four equalities.
		criteria.createAlias("admission.examinationResults", "examinationResults",JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("examConcessionFormDetails.admission.id", "examinationResults.admission.id"), Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.courseVariant.id", "examinationResults.courseVariant.id"),Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "examinationResults.period.id"),Restrictions.and(Restrictions.eqProperty("evaluationSequenceDetail.id", "examinationResults.evaluationSequenceDetail.id"))))));

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		// Concession durations that ended before now are excluded. This also drops rows with no
		// duration detail, because a null end date never satisfies the comparison.
		criteria.add(Restrictions.ge("examConcessionDurationDetail.endDate", new Date()));
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}
		if (administeredBy != null) {
			criteria.add(Restrictions.eq("administeredBy", administeredBy));
		}
		// The date bounds arrive as strings and are converted by DAOUtil.stringToDateConvertion.
		// Both bounds are inclusive.
		if (fromDate != null && StringUtils.isNotEmpty(fromDate)) {
			criteria.add(Restrictions.ge("conductedDate", DAOUtil.stringToDateConvertion(fromDate)));
		}
		if (tillDate != null && StringUtils.isNotEmpty(tillDate)) {
			criteria.add(Restrictions.le("conductedDate", DAOUtil.stringToDateConvertion(tillDate)));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("examinationResults.id", "examinationResultId");
		projections.put("eventName", "eventName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("evaluationPlan.id", "planId");
		projections.put("conductedDate", "conductedDate");
		projections.put("time", "time");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		criteria.addOrder(Order.asc("conductedDate"));
		criteria.addOrder(Order.asc("time"));
		projections.put("course.id", "courseId");
		projections.put("id", "id");
		projections.put("concessionDependentServiceRequestDetails.fieldName", "dependentFieldName");
		projections.put("examConcession.examConcessionName", "examConcessionName");
		projections.put("admission.id", "admissionId");
		projections.put("duration", "duration");
		projections.put("typeOfAssessment", "typeOfAssessment");
		projections.put("accessoriesRequired", "accessoriesRequired");
		projections.put("venueRemark", "venueRemark");
		criteria.add(Restrictions.isNotNull("conductedDate"));
		criteria.add(Restrictions.isNotNull("administeredBy"));
		// Grouping by student, course and event gives one row per student per event.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ConcessionAllocationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists event slots for non-concession allocation without any student data. It returns one row
	 * per course, event, conducted date and time, ordered by date and time, and only events that
	 * have a date.
	 */
	@Override
	public List<ConcessionAllocationModel> findDataForNonConcessionAllocationLoader(Long evaluationPlanId,
			Long academicTermId, List<Long> courseIds, List<Long> eventIds, String administeredBy,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Date fromDate, Date tillDate, List<Long> evaluationPlanIds) {
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse")
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant")
				.createAlias("courseVariant.course", "course")
				.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan")
				.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
				
		projections.put("course.id", "courseId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("eventName", "eventName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("evaluationPlan.id", "planId");
		projections.put("conductedDate", "conductedDate");
		projections.put("time", "time");
		projections.put("duration", "duration");
		projections.put("typeOfAssessment", "typeOfAssessment");
		projections.put("accessoriesRequired", "accessoriesRequired");
		projections.put("venueRemark", "venueRemark");
		criteria.addOrder(Order.asc("conductedDate"));
		criteria.addOrder(Order.asc("time"));

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}	
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}		
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}
		// A blank administeredBy is treated like a missing one.
		if (administeredBy != null && StringUtils.isNotBlank(administeredBy)) {
			criteria.add(Restrictions.eq("administeredBy", administeredBy));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("conductedDate", fromDate));
		}
		if (tillDate != null) {
			criteria.add(Restrictions.le("conductedDate", tillDate));
		}
		criteria.add(Restrictions.isNotNull("conductedDate"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("conductedDate"));
		proList.add(Projections.groupProperty("time"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ConcessionAllocationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the distinct examination results already mapped to each room at each date and time.
	 * The model fields are reused: the room id goes to id, its name to defaultName, and the count
	 * to evaluationTypeCourseId.
	 */
	@Override
	public List<ExamEventDetailModel> findRemainingCapacityBySlots(Set<Long> resourceIds, Set<Long> eventIds,
			Set<Date> conductedDates, Set<Time> times) {

		Criteria criteria = getCriteria(ExamResultResourceMapping.class)
				.createAlias("examCourseResourceMapping", "examCourseResourceMapping")
				.createAlias("examCourseResourceMapping.event", "evaluationSequenceDetail")
				.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails")
				.createAlias("examCourseResourceMapping.resource", "resource");
		if (resourceIds != null && !resourceIds.isEmpty()) {
			criteria.add(Restrictions.in("examCourseResourceMapping.resource.id", resourceIds));
		}
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (conductedDates != null && !conductedDates.isEmpty()) {
			criteria.add(Restrictions.in("examEventDetails.conductedDate", conductedDates));
		}
		if (times != null && !times.isEmpty()) {
			criteria.add(Restrictions.in("examEventDetails.time", times));
		}
		// Only mappings whose concession type is CONCESSION are counted.
		criteria.add(Restrictions.eq("concessionType", "CONCESSION"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("examCourseResourceMapping.resource.id"), "id");
		proList.add(Projections.property("resource.name"), "defaultName");
		// For example, three mappings for two results in room 7 at one date and time give
		// evaluationTypeCourseId 2, since the count is distinct.
		proList.add(Projections.countDistinct("examinationResult.id"), "evaluationTypeCourseId");
		proList.add(Projections.property("examEventDetails.conductedDate"), "conductedDate");
		proList.add(Projections.property("examEventDetails.time"), "conductedTime");
		// Grouping by room, date and time yields one row per slot.
		proList.add(Projections.groupProperty("examCourseResourceMapping.resource.id"));
		proList.add(Projections.groupProperty("examEventDetails.conductedDate"));
		proList.add(Projections.groupProperty("examEventDetails.time"));

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(ExamEventDetailModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Lists each distinct administeredBy value of scheduled events in alphabetical order, paired
	 * with the id of one event that uses it. The grouping does not fix which event's id that is.
	 */
	@Override
	public List<WSNameValue> findAllAdministeredByUnique() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.isNotNull("administeredBy"));
		criteria.add(Restrictions.isNotNull("conductedDate"));
		criteria.addOrder(Order.asc("administeredBy"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "id");
		proList.add(Projections.property("administeredBy"), "value");
		proList.add(Projections.groupProperty("administeredBy"));

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct exam event detail ids for the given events and courses whose status differs
	 * from status. status must name a PendingCompletedStatusEnum constant: valueOf throws
	 * IllegalArgumentException for an unknown name and NullPointerException for null.
	 */
	@Override
	public List<Long> findAllExamEventIds(List<Long> eventIds, Long courseId, List<Long> courseIds,
			Collection<Long> academyLocationIds, String status) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		} else if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
		}
		criteria.add(Restrictions.ne("this.examStatus", PendingCompletedStatusEnum.valueOf(status)));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct scheduled events, those with both a conducted date and administeredBy set, as
	 * id and sequence number, ordered by sequence number. Term, plan, hierarchy, course,
	 * administrator and an inclusive date range are optional filters. As in
	 * findEventsForPreExaminationDetail, the dynamic tests sit in the outer join conditions, while
	 * the course join is inner, so details without a course drop out.
	 */
	@Override
	public List<ExamEventStatusModel> findEventsByEvaluationPlanIdPlanLevelIdAndPlanLevelName(Long academicTermId,
			Long evaluationPlanId, List<Long> evaluationPlanIdList, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, String administrativeBy, List<Long> courseIdList,
			Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true))
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationPlan.whetherDynamicScheme", true))
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseVariant.course", "course")
				.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
						JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
						JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("conductedDate"));
		criteria.add(Restrictions.isNotNull("administeredBy"));
		if (administrativeBy != null) {
			criteria.add(Restrictions.eq("administeredBy", administrativeBy));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanIdList != null && !evaluationPlanIdList.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIdList));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id",
					evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("this.conductedDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("this.conductedDate", toDate));
		}
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		ProjectionList proList = Projections.projectionList()
				.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventStatusModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of exam event details whose event is one of eventIds or a copy of one,
	 * optionally limited to given type courses. For example, with eventIds [8] and event 15 copied
	 * from 8, the details of both 8 and 15 come back.
	 */
	@Override
	public List<Long> findCopyEventsByDetails(List<Long> eventIds, List<Long> evaluationTypeCourseIds) {
		Criteria criteria = getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// A non-null eventIds list matches both original events and their copies through one OR.
		if (eventIds != null) {
			criteria.add(Restrictions.or(Restrictions.in("evaluationSequenceDetail.id",eventIds), 
					Restrictions.in("evaluationSequenceDetail.copyEvent.id",eventIds)));
		}
		if (evaluationTypeCourseIds != null && !evaluationTypeCourseIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationTypeCourse.id",evaluationTypeCourseIds));
		}
		criteria.setProjection(Projections.distinct(Projections.groupProperty("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Builds, for each admission, a comma-joined text of its concessions with each dependent field
	 * in brackets. Rows are ordered by concession name and then field, and grouped by admission,
	 * concession and field, so each pair appears once.
	 */
	@Override
	public Map<Long, String> findAllConcessionByAdmissionId(List<Long> admissionList, Long concessionId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("examConcessionFormDetails", "examConcessionFormDetails");
		criteria.createAlias("examConcessionFormDetails.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.concessionDependentServiceRequestDetails",
				"concessionDependentServiceRequestDetails", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("serviceRequest.id",
						"concessionDependentServiceRequestDetails.serviceRequest.id"));
		criteria.createAlias("concessionDependentServiceRequestDetails.examConcessionDependentField",
				"examConcessionDependentField", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDependentField.examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		// A null admission list returns the concessions of every admission.
		if (admissionList != null) {
			criteria.add(Restrictions.in("id", admissionList));
		}
		if (concessionId != null) {
			criteria.add(Restrictions.eq("examConcession.id", concessionId));
		}
		criteria.setProjection(Projections.projectionList().add(Projections.property("id"))
				.add(Projections.property("examConcession.examConcessionName"))
				.add(Projections.property("concessionDependentServiceRequestDetails.fieldName"))
				.add(Projections.groupProperty("this.id")).add(Projections.groupProperty("examConcession.id"))
				.add(Projections.groupProperty("concessionDependentServiceRequestDetails.fieldName")));
		criteria.addOrder(Order.asc("examConcession.examConcessionName"));
		criteria.addOrder(Order.asc("concessionDependentServiceRequestDetails.fieldName"));

		// Each row holds the admission id, concession name and field name, in projection order.
		List<Object[]> result = criteria.list();
		Map<Long, String> enrollmentCountByCourse = new HashMap<Long, String>();

		for (Object[] row : result) {
			Long admissionId = (Long) row[0];
			String concession = (String) row[1];
			String dependent = (String) row[2];

			// For example, rows (5, Extra time, 30 min) and (5, Reader, Yes) give admission 5 the
			// text Extra time(30 min),Reader(Yes). A null name or field is written as the word
			// null by string concatenation.
			if (enrollmentCountByCourse.get(admissionId) != null) {
				enrollmentCountByCourse.put(admissionId,
						enrollmentCountByCourse.get(admissionId) + "," + concession + "(" + dependent + ")");
			} else {
				enrollmentCountByCourse.put(admissionId, concession + "(" + dependent + ")");
			}
		}
		return enrollmentCountByCourse;
	}

	/**
	 * Returns each distinct conducted date and time among events that match the filters, in
	 * date-then-time order, one row per slot.
	 */
	@Override
	public List<ConcessionAllocationModel> findUniqueDatesForRemainingCapacity(Long evaluationPlanId,
			Long academicTermId, List<Long> courseIds, List<Long> eventIds, String administeredBy,
			Date fromDate, Date tillDate, List<Long> evaluationPlanIds) {
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse")
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant")
				.createAlias("courseVariant.course", "course");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		projections.put("conductedDate", "conductedDate");
		projections.put("time", "time");
		criteria.addOrder(Order.asc("conductedDate"));
		criteria.addOrder(Order.asc("time"));

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}	
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}		
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}
		if (administeredBy != null && StringUtils.isNotBlank(administeredBy)) {
			criteria.add(Restrictions.eq("administeredBy", administeredBy));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("conductedDate", fromDate));
		}
		if (tillDate != null) {
			criteria.add(Restrictions.le("conductedDate", tillDate));
		}
		criteria.add(Restrictions.isNotNull("conductedDate"));
		proList.add(Projections.groupProperty("conductedDate"));
		proList.add(Projections.groupProperty("time"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ConcessionAllocationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Works like findAllByTypeCourseIdAndEventId but without a type course join. A null or empty
	 * collection drops its filter, so with both empty every exam event detail is returned.
	 */
	@Override
	public List<ExamEventDetail> findByTypeCourseAndEventIds(Collection<Long> eventId, Collection<Long> typeCourseId) {
		Criteria criteria = getCriteria(ExamEventDetail.class);
		if (CollectionUtils.isNotEmpty(eventId)) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventId));
		}
		if (CollectionUtils.isNotEmpty(typeCourseId)) {
			criteria.add(Restrictions.in("evaluationTypeCourse.id", typeCourseId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists the scheduled exam event details of a period, newest id first, one row per detail,
	 * reusing NameValueModel fields. The sequence detail id goes in feePlanRuleStageId, the
	 * variant id in secondId, the period in periodYearId and the date in initiateDate. A null
	 * period returns an empty list without running a query.
	 */
	@Override
	public List<NameValueModel> findAllEventsByPeriodId(Long periodId) {
		if (periodId == null) {
			return Collections.emptyList();
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = 
				getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse")
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant")
				.createAlias("evaluationTypeCourse.period", "period");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.isNotNull("conductedDate"));
		criteria.addOrder(Order.desc("this.id"));
		projections.put("this.id", "id");
		projections.put("evaluationSequenceDetail.id", "feePlanRuleStageId");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "periodYearId");
		projections.put("conductedDate", "initiateDate");
		proList.add(Projections.groupProperty("this.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		List<NameValueModel> list = executeCriteria(criteria);
		// Any value that comes back as a Date is replaced by its toString text before the list is
		// returned.
		for (NameValueModel e : list) {
			Object v = e.getValue();
			if (v instanceof Date) {
				e.setValue(v.toString());
			}
		}
		return list;
	}

	/**
	 * Returns the dynamic event configuration (name, marks, grades and weightage) for an event,
	 * variant, section and period, or null when all four are null. Each non-null argument filters.
	 * uniqueResult has no row limit, so the given ids must select at most one detail, or Hibernate
	 * throws.
	 */
	@Override
	public ExamEventDynamicModel findExamEventByCourseVariantAndPeriod(Long eventId, Long cvId, Long sectionId,
			Long periodId) {
		if (eventId == null && cvId == null && sectionId == null && periodId == null) {
			return null;
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria =
				getCriteria(ExamEventDetail.class)
				.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
				.createAlias("evaluationTypeCourse", "evaluationTypeCourse")
				.createAlias("evaluationTypeCourse.courseVariant", "courseVariant")
				.createAlias("evaluationTypeCourse.section", "section")
				.createAlias("evaluationTypeCourse.period", "period");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", Boolean.TRUE));
		if(eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if(cvId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", cvId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationTypeCourse.id", "evaluationTypeCourseId");
		projections.put("eventName", "eventName");
		projections.put("this.minMarks", "minMarks");
		projections.put("this.maxMarks", "maxMarks");
		projections.put("this.minGrade", "minGrade");
		projections.put("this.maxGrade", "maxGrade");
		projections.put("this.weightage", "weightage");
		projections.put("this.userDefinedWeighting", "userDefinedWeighting");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventDynamicModel.class);
		return (ExamEventDynamicModel) criteria.uniqueResult();
	}

	/**
	 * Collects dynamic event configurations that have examination results for the given
	 * admissions, variants, sections and periods, keyed by event, variant, section and period.
	 * When all four lists are null or empty, an empty map is returned with no query.
	 */
	@Override
	public Map<String, ExamEventDynamicModel> findExamEventDataForRepetition(List<Long> courseVariantIds,List<Long> periodIds, List<Long> sectionIds,List<Long> admissionIds) {
		if ((courseVariantIds == null || courseVariantIds.isEmpty()) && (periodIds == null || periodIds.isEmpty())&& (sectionIds == null || sectionIds.isEmpty()) && (admissionIds == null || admissionIds.isEmpty())) {
           return Collections.emptyMap();
        }
        // Joining the sequence detail's examination results ties each configuration to admissions.
        // Grouping by the exam event detail id keeps one row per detail despite many results.
        Criteria criteria =
                getCriteria(ExamEventDetail.class)
                .createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
                .createAlias("evaluationSequenceDetail.examinationResults", "examinationResult")
                .createAlias("examinationResult.admission", "admission")
                .createAlias("evaluationTypeCourse", "evaluationTypeCourse")
                .createAlias("evaluationTypeCourse.courseVariant", "courseVariant")
                .createAlias("evaluationTypeCourse.section", "section")
                .createAlias("evaluationTypeCourse.period", "period");
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", Boolean.TRUE));
        if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if(sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if(periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if(admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("evaluationTypeCourse.id", "evaluationTypeCourseId");
        projections.put("eventName", "eventName");
        projections.put("this.minMarks", "minMarks");
        projections.put("this.maxMarks", "maxMarks");
        projections.put("this.minGrade", "minGrade");
        projections.put("this.maxGrade", "maxGrade");
        projections.put("this.weightage", "weightage");
        projections.put("this.userDefinedWeighting", "userDefinedWeighting");
        proList.add(Projections.groupProperty("this.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventDynamicModel.class);
        List<ExamEventDynamicModel> returnList = executeCriteria(criteria);
        if(returnList != null && !returnList.isEmpty()) {
            Map<String, ExamEventDynamicModel> returnMap = new HashMap<String, ExamEventDynamicModel>(returnList.size());
            for (ExamEventDynamicModel model : returnList) {
                if(model == null) {
                    continue;
                }
                // Null ids become 0 in the key. For example, event 12, variant 7, no section and
                // period 3 give 12_7_0_3.
                Long eventId = model.getEventId() != null ? model.getEventId().longValue() : 0L;
                Long courseVariantId =  model.getCourseVariantId() != null ? model.getCourseVariantId().longValue() : 0L;
                Long sectionId = model.getSectionId() != null ? model.getSectionId().longValue() : 0L;
                Long periodId = model.getPeriodId() != null ? model.getPeriodId().longValue() : 0L;
                String key = eventId + "_" + courseVariantId + "_" + sectionId + "_" + periodId;
                // putIfAbsent keeps the first model seen for a key, so a later detail with the
                // same four ids is dropped.
                returnMap.putIfAbsent(key, model);
            }
            return returnMap;
        }
        return Collections.emptyMap();
	}

	/**
	 * Returns the sequence detail ids of final exam events: those whose sequence prints as Final
	 * Exam on the marksheet, matched without case, and whose weightage is zero or more. The static
	 * branch reads weightage from the sequence detail and filters only by plan. The dynamic branch
	 * reads the exam event detail's own weightage and can also filter by variant, section and
	 * period.
	 */
	@Override
	public List<Long> getFinalMarkEventIdsWithWeightage(Long evaluationPlanId, Long courseVariantId, Long sectionId,
			Long periodId, boolean dynamic) {
		if (!dynamic) {
			// The static branch queries EvaluationSequenceDetail directly and walks up through
			// sequence, level two and level one to reach the plan.
			Criteria criteria = getCriteria(EvaluationSequenceDetail.class);
			criteria.createAlias("evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			if (evaluationPlanId != null) {
				criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
			}
			// Comparing with 0.0 keeps zero-weight finals. A null weightage fails the comparison
			// and is excluded.
			criteria.add(Restrictions.ge("this.weightage", 0.0));
			// ilike without wildcards matches the whole text while ignoring case, so Final exam
			// matches but Final Exam 2 does not.
			criteria.add(Restrictions.ilike("evaluationSequence.printNameInMarksheet", "Final Exam"));
			criteria.setProjection(Projections.distinct(Projections.property("this.id")));
			return executeCriteria(criteria);
		} else {
			// All joins in the dynamic branch are inner, so details without a section or period
			// never count.
			Criteria criteria = getCriteria(ExamEventDetail.class).createAlias("evaluationSequenceDetail", "evaluationSequenceDetail").createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence").createAlias("evaluationTypeCourse", "evaluationTypeCourse").createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan").createAlias("evaluationTypeCourse.courseVariant", "courseVariant").createAlias("evaluationTypeCourse.section", "section").createAlias("evaluationTypeCourse.period", "period");
			criteria.add(Restrictions.ge("this.weightage", 0.0));
			criteria.add(Restrictions.ilike("evaluationSequence.printNameInMarksheet", "Final Exam"));
			if (evaluationPlanId != null) {
				criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
			}
			if (courseVariantId != null) {
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
			if (sectionId != null) {
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));
			return executeCriteria(criteria);
		}
	}
}
