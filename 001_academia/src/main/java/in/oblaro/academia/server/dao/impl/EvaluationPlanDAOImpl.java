/*
 * Runs Hibernate Criteria queries over evaluation plans and the rows they link to: courses, course
 * variants, programs, periods, sections, academy locations, the level-one, level-two, sequence and
 * event hierarchy, and result ranks. Most methods build a new Criteria and create an alias for
 * each join they need. They add a filter only when its argument is present, then fill a map from
 * property path to result alias. DAOUtil uses that map to shape each row into a model class or a
 * Map before executeCriteria runs it. Private helpers add groups of restrictions to a Criteria
 * passed in, using aliases that the caller or the helper itself creates. Aliases created without a
 * join type are inner joins, so those queries drop plans that lack the linked rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetails;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered as evaluationPlanDAO; persistence calls such as get, update,
 * getCriteria and executeCriteria come from GenericDAOImpl, typed here to EvaluationPlan with Long
 * keys.
 */
@Repository("evaluationPlanDAO")
public class EvaluationPlanDAOImpl extends GenericDAOImpl<EvaluationPlan, Long> implements EvaluationPlanDAO {

	/**
	 * Read in one place only: the plan-number search, when it must be limited to an academy
	 * location and no location id was passed. It then supplies getLoggedInAcademyLocationId
	 * instead.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Passes the entity class up so the generic base works on EvaluationPlan.
	 */
	public EvaluationPlanDAOImpl() {
		super(EvaluationPlan.class);
	}
	
	/**
	 * Lists the subjects that plans of one type are built on: academic courses, external course
	 * masters or other categories, each shaped into NameValueModel with id, value and, where
	 * present, code. Rows are grouped by the subject's id, so a course used by several plans comes
	 * back once. For a null or empty type, or a type that matches none of the three branches, no
	 * type filter is added and the projection map stays empty.
	 */
	@Override

	public List<NameValueModel> findAllCoursesContainsInEvaluationPlans(String evaluationPlantype,
			Long academyLocationId, String name, Long facultyId, Boolean isForPlan) {
		// Opens the criteria directly on the current session. Every join here is left outer, so a
		// plan with no course or location links stays in the row set until a restriction tests a
		// joined column.
		Criteria criteria = getCrntSession().createCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationPlanCourses", "evaluationPlanCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanCourses.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Boolean.TRUE.equals treats null as false. Unless isForPlan is explicitly true, only
		// top-level courses (no parent course) are kept; with true, child courses are listed too.
		if (!Boolean.TRUE.equals(isForPlan))  {
			criteria.add(Restrictions.isNull("course.parentCourse.id"));
		}
		// The projection map and group-by list start empty; the type branches below fill them.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
	  // Restricting on a left-joined location column drops plans with no location link, because
	  // null never equals the id.
	  if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
		}
		// First sort key is the course name; each type branch appends its own order, which only
		// decides ties on this one.
		criteria.addOrder(Order.asc("course.courseName"));
		if (StringUtils.isNotBlank(name)) {
			// Matches the text anywhere, ignoring case, in either the code-name or the print name.
			// For example, "phy" matches a course whose code-name or print name contains "PHY" or
			// "Physics".
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (evaluationPlantype != null && !evaluationPlantype.equalsIgnoreCase("")) {
			if (evaluationPlantype.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
				// Faculty filter for academic plans: walks course → course variants →
				// program-batch course params → faculty rows, and keeps courses where the given
				// faculty is attached to some variant.
				if (facultyId != null) {
					criteria.createAlias("course.courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
							JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys",
							"programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.eq("facultyId.id", facultyId));
				}
				// Academic rows map course id to id, code to code, print name to value and the
				// sectionAtComponentLevel flag to check.
				projections.put("course.id", "id");
				projections.put("course.courseCode", "code");
				projections.put("course.nameToBePrinted", "value");
				projections.put("course.sectionAtComponentLevel", "check");
				criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlantype));
				criteria.addOrder(Order.asc("course.courseCodeName"));
				proList.add(Projections.groupProperty("course.id"));
			}
			// External-organisation plans are keyed by their external course master rather than by
			// an internal course.
			if (evaluationPlantype.equalsIgnoreCase(EvaluationTypeEnum.EXTERNAL_ORGANISATION.toValue())) {
				criteria.createAlias("externalCourseMaster", "externalCourseMaster", JoinType.LEFT_OUTER_JOIN);
				projections.put("externalCourseMaster.id", "id");
				projections.put("externalCourseMaster.externalCourseCode", "code");
				projections.put("externalCourseMaster.externalCourseName", "value");
				criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlantype));
				criteria.addOrder(Order.asc("externalCourseMaster.externalCourseName"));
				proList.add(Projections.groupProperty("externalCourseMaster.id"));
			}
			// Other plans expose their category; only id and value are projected, no code column.
			if (evaluationPlantype.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
				criteria.createAlias("evaluationPlanOtherCategory", "evaluationPlanOtherCategory",
						JoinType.LEFT_OUTER_JOIN);
				projections.put("evaluationPlanOtherCategory.id", "id");
				projections.put("evaluationPlanOtherCategory.categoryName", "value");
				criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlantype));
				criteria.addOrder(Order.asc("evaluationPlanOtherCategory.categoryName"));
				proList.add(Projections.groupProperty("evaluationPlanOtherCategory.id"));
			}
		}

		// Turns the alias map and the group-by list into the criteria's projection and maps each
		// row to NameValueModel.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists plan id and number pairs for one subject and picks the subject column by plan type.
	 * evaluationPlantype must be non-null, because equalsIgnoreCase is called on it directly. For
	 * ACADEMICS and OTHER, a null subject id leaves that column unfiltered. Any other type
	 * compares externalCourseMaster.id with courseId instead of catagoryId.
	 */
	@Override
	public List<NameValueModel> findAllEvaluationPlansCorrespondingToCourse(Long courseId, Long catagoryId,
			String evaluationPlantype) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		if (evaluationPlantype.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			// The type test itself is case-insensitive in SQL, so stored values in any letter case
			// match.
			criteria.add(Restrictions.eq("evaluationPlanType", EvaluationTypeEnum.ACADEMICS.toValue()).ignoreCase());
			if (courseId != null) {
				criteria.add(Restrictions.eq("course.id", courseId));
			}
		} else if (evaluationPlantype.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			criteria.add(Restrictions.eq("evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()).ignoreCase());
			if (catagoryId != null) {
				criteria.add(Restrictions.eq("evaluationPlanOtherCategory.id", catagoryId));
			}
		} else {
			criteria.add(Restrictions.eq("externalCourseMaster.id", courseId));
		}
		// Sorted by plan number and grouped by plan id, so each plan appears once.
		criteria.addOrder(Order.asc("evaluationPlanNumber"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one flat map per plan × level one × level two × sequence × event detail, with no
	 * filter or grouping. A plan with three events yields three maps that share its id, number,
	 * course, type and stage. The left joins keep a plan with no events as one map whose sequence
	 * and event fields are null.
	 */
	@Override

	public List<Map> findAllEvaluationPlanGrid() {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequences.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetails",
				JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "evaluationPlanId");
		projections.put("course.id", "courseId");
		projections.put("sequenceHeader.sequenceName", "sequenceName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationSequenceDetails.detailSequenceNumber", "detailSequenceNumber");
		projections.put("evaluationSequenceDetails.plannedDate", "plannedDate");
		projections.put("evaluationPlanType", "evaluationPlanType");
		projections.put("evaluationStage", "evaluationStage");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Returns id and number maps for plans of one type, optionally within one academic term. The
	 * number search and the course filter sit inside the location branch, so they apply only when
	 * academyLocationId is also given; without it, qry and courseId have no effect.
	 */
	@Override

	public List<Map> findAllEvaluationPlanByEvaluationPlanType(String evaluationPlanType, Long academyLocationId,
			String qry, Long courseId, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlanType).ignoreCase());
		}
		if (academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.createAlias("evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
			if (StringUtils.isNotBlank(qry)) {
				criteria.add(Restrictions.ilike("evaluationPlanNumber", qry, MatchMode.ANYWHERE));
			}
			if (courseId != null) {
				criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("course.id", courseId));
			}
		}
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Id and number maps for plans tied to a course, an external course or an other category. Both
	 * null and 0 mean "no filter" for each id. Ids given together are ANDed, so a plan must match
	 * all of them.
	 */
	@Override
	public List<Map> findAllEvaluationPlanByCourse(Long courseId, Long externalCourseId, Long otherCategoryId,
			String evaluationPlanNumber) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (courseId != null && courseId != 0) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (externalCourseId != null && externalCourseId != 0) {
			criteria.add(Restrictions.eq("externalCourseMaster.id", externalCourseId));
		}

		if (otherCategoryId != null && otherCategoryId != 0) {
			criteria.add(Restrictions.eq("evaluationPlanOtherCategory.id", otherCategoryId));
		}

		if (StringUtils.isNotBlank(evaluationPlanNumber)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// A single-member disjunction behaves like the plain ilike it wraps: a
			// case-insensitive match anywhere in the number.
			nameDisjunction.add(Restrictions.ilike("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the course variants linked to one plan through its evaluation type courses. The left
	 * joins keep the plan row even when nothing is linked, and the variant fields are then null.
	 */
	@Override
	public List<Map> findAllCourseVariantByEvalPlanId(Long evalPlanId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", evalPlanId));

		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);

	}

	/**
	 * Plan picker filtered by stage, type, number, dynamic-scheme flag, status, term, course and
	 * variant. Course and variant are reached through evaluationTypeCourses → courseVariant →
	 * course, not through the plan's own course column. Each NameValueModel carries the id, the
	 * number as value, the status as code and whetherManualCourseLevelRemark as activeStatus.
	 */
	@Override
	public List<NameValueModel> findAllEvaluationPlanByCourseAndEvaluationStage(Long courseId, Long externalCourseId,
			Long otherCategoryId, String evaluationStage, String status, String evaluationPlanNumber,
			String evaluationPlanType, Long academyLocationId, Long courseVariantId, Boolean whetherDynamicPlan,
			Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// A blank or whitespace-only stage is ignored; a real stage is compared ignoring case.
		if (evaluationStage != null && !evaluationStage.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage).ignoreCase());
		}

		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlanType).ignoreCase());
		}

		// Uses like, not ilike, so whether letter case matters is left to the database's
		// comparison rules.
		if (StringUtils.isNotBlank(evaluationPlanNumber)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(
					Restrictions.like("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}		
		// With null, both dynamic and fixed schemes match; true or false narrows to plans with
		// that whetherDynamicScheme value.
		if(whetherDynamicPlan!=null) {
			criteria.add(Restrictions.eq("whetherDynamicScheme", whetherDynamicPlan));
		}

		// Any non-blank status works only as a switch; its text is never read. Together the three
		// conditions leave only plans whose status is pending, ignoring case.
		if (StringUtils.isNotBlank(status)) {
			criteria.add(Restrictions.ne("status", EvaluationPlanStatusEnum.COMPLETED.toValue()).ignoreCase());
			criteria.add(Restrictions.ne("status", EvaluationPlanStatusEnum.CLOSED.toValue()).ignoreCase());
			criteria.add(Restrictions.eq("status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());

		}
		
		// academicTerm.id is read from the plan's own foreign key, so no alias is needed.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

		}

		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		projections.put("whetherManualCourseLevelRemark", "activeStatus");
		projections.put("status", "code");
		criteria.addOrder(Order.asc("evaluationPlanNumber"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	// return List of NameValueModel for selecting Course of an evaluation plan
	@Override


	public List<NameValueModel> findCourseByEvalPlanId(Long evalPlanId, String name, List<Long> academyLocationIds) {

		// Reads the plan's own course column. The location filter joins course → course academy
		// locations and keeps courses offered at any of the given locations. The name search uses
		// like against courseName or courseCode. A null evalPlanId leaves the plan unfiltered, so
		// courses of every plan are returned.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (evalPlanId != null) {
			criteria.add(Restrictions.eq("id", evalPlanId));
		}

		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.courseCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists plans whose status is not exactly "COMPLETED". The comparison is case-sensitive,
	 * unlike the ignoreCase status checks elsewhere, and closed plans remain in the list. The
	 * location filter goes through the plan's course and that course's academy locations.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanWhichStatusNotCompleted(Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.add(Restrictions.ne("status", "COMPLETED"));
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists the event details attached to one plan through its group sequences, with each detail's
	 * sequence number as value; evalPlanId is always applied as an equality.
	 */
	@Override


	public List<NameValueModel> findAllEvalSequencesByEvalPlanId(Long evalPlanId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroupSequences", "evaluationGroupSequences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		criteria.add(Restrictions.eq("id", evalPlanId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Here passing of EvalSeqDetailId is mandatory if using this method
	 */
	// return List of NameValueModel for selecting Course from EvalSequenceDetailId
	@Override


	public List<NameValueModel> findCourseByEvalSeqDetailId(Long evalSeqDetailId) {
		// Walks plan → level one → level two → sequence → event detail and keeps the plan that
		// holds the given event detail id, returning that plan's course id and code-name.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetails",
				JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.add(Restrictions.eq("evaluationSequenceDetails.id", evalSeqDetailId));

		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists plans that are still open: the status is neither completed nor closed, ignoring case,
	 * and at least one group-sequence event detail is pending. The pending test runs on a
	 * left-joined column, so plans with no event details drop out, because null never equals
	 * PENDING. Grouping by id returns a plan with several pending events only once.
	 */
	@Override

	public List<NameValueModel> findAllEvaluationPlanNoBySearch(List<Long> academyLocationIdss,
			String evaluationPlanNumber) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences", "evaluationGroupSequences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");

		if (evaluationPlanNumber != null) {
			if (StringUtils.isNotBlank(evaluationPlanNumber)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
						.add(Restrictions.ilike("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
		}
		criteria.add(Restrictions.ne("status", EvaluationPlanStatusEnum.COMPLETED.toValue()).ignoreCase());
		criteria.add(Restrictions.ne("status", EvaluationPlanStatusEnum.CLOSED.toValue()).ignoreCase());
		criteria.add(Restrictions
				.eq("evaluationSequenceDetail.status", EvaluationGroupStatusEnum.PENDING.toValue()).ignoreCase());
		// A null list skips the location filter. The location is the plan's course's academy
		// location, not the plan's own location links.
		if (academyLocationIdss != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one plan's settings as a flat EvaluationPlanDetailsModel rather than the entity. A few
	 * values come across joins: the referenced plan's id and its course (inheritedCourseId), the
	 * drool rule's id, print name and code, and the plan course's mark-or-grade setting as
	 * markGrade. Returns null when no plan has the id.
	 */
	@Override
	public EvaluationPlanDetailsModel findEvaluationPlanDetail(Long evalPlanId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		// Joins the plan to the plan it references through its own evaluationPlan property. The
		// join is left outer, so a plan that references none still loads with null inherited
		// fields.
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("droolRule", "droolRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationPlanType", "evaluationPlanType");
		projections.put("evaluationStage", "evaluationStage");
		projections.put("course.id", "courseId");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("externalOrganizationName", "externalOrganizationName");
		projections.put("externalCourseMaster.id", "externalCourseMasterId");
		projections.put("evaluationPlanOtherCategory.id", "evaluationPlanOtherCategoryId");
		projections.put("whetherInheritplan", "whetherInheritplan");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("isWeightagesRelevant", "isWeightagesRelevant");
		projections.put("status", "status");
		projections.put("evaluationPlan.course.id", "inheritedCourseId");
		projections.put("markingMethod", "markingMethod");
		projections.put("printNameInMarksheet", "printNameInMarksheet");
		projections.put("isLongDistance", "isLongDistance");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("gradeType", "gradeType");
		projections.put("minMarksOrGrade", "minMarksOrGrade");
		projections.put("maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("roundingMode", "roundingMode");
		projections.put("roundingCount", "roundingCount");
		projections.put("whetherPlanTransferCredit", "whetherPlanTransferCredit");
		projections.put("whetherDynamicScheme", "whetherDynamicScheme");
		projections.put("whetherCalculateAverage", "whetherCalculateAverage");
		projections.put("resultCalculationMethod", "resultCalculationMethod");
		projections.put("whetherDroolApplicable", "whetherDroolApplicable");
		projections.put("droolRule.droolPrintName", "droolRule");
		projections.put("droolRule.id", "droolRuleId");
		projections.put("resultCalculationStatus", "resultCalculationStatus");
		projections.put("whetherRemark", "whetherRemark");
		projections.put("remarkOnlyAssessment", "remarkOnlyAssessment");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("isResultPublish", "isResultPublish");
		projections.put("resultPublishMode", "resultPublishMode");
		projections.put("remarkDefaultStatus", "remarkDefaultStatus");
		projections.put("considerforProgramTotal", "considerforProgramTotal");
		projections.put("whetherInheritCourses", "whetherInheritCourses");
		projections.put("whetherConsiderAbsentAsFail", "whetherConsiderAbsentAsFail");		
		projections.put("requiredAllEventForAtkt", "requiredAllEventForAtkt");
		projections.put("droolRule.droolCode", "droolRuleCode");
		projections.put("whetherTotalEventWeightageC", "whetherTotalEventWeightageC");
		projections.put("whetherManualCourseLevelRemark", "whetherManualCourseLevelRemark");
		projections.put("considerOpenForMarkEntry", "considerOpenForMarkEntry");
		projections.put("resultInProgressTillCompleteMarkEntry", "resultInProgressTillCompleteMarkEntry");
		projections.put("course.courseMarksGrades", "markGrade");
		projections.put("marksAndGradeSubmission", "marksAndGradeSubmission");
		projections.put("autoUnmapAtktStudent", "autoUnmapAtktStudent");
		// The id equality leaves at most one row, since every joined property here is a single
		// reference, so uniqueResult cannot meet duplicates.
		criteria.add(Restrictions.eq("id", evalPlanId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationPlanDetailsModel.class);
		return (EvaluationPlanDetailsModel) criteria.uniqueResult();
	}

	/**
	 * Loads each plan by id and sets it to the closed status code, saving each change with update.
	 * Plans flagged long-distance are skipped and keep their current status. An empty list does
	 * nothing, but the list itself must not be null.
	 */
	@Override
	public void updateAllEvaluationPlans(List<Long> ids) throws AcademiaApplicationException {
		if (ids.size() > 0) {
			for (Long evaluationPlanId : ids) {
				EvaluationPlan evaluationPlan = get(evaluationPlanId);
				if (!evaluationPlan.getIsLongDistance()) {
					// Stores getCodeValue() of the closed status; findAllPendingPlan reads the
					// pending status in the same form.
					evaluationPlan.setStatus(EvaluationPlanStatusEnum.CLOSED.getCodeValue());
					update(evaluationPlan);
				}
			}
		}

	}

	// get course variant by coursee
	@Override

	public List<NameValueModel> findAllCourseVariantByCourseIds(List<Long> courseIds, Long academyLocationId,
			Boolean wheatherSchool) {
		// Lists the course variants of plans whose course is among courseIds, ordered by variant
		// code and grouped by variant id, so a variant shared by several plans appears once. Only
		// plans in one of the status and marking-method combinations below are considered.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariantses", JoinType.LEFT_OUTER_JOIN);

		projections.put("courseVariantses.id", "id");
		projections.put("courseVariantses.courseVariantDescription", "value");
		projections.put("courseVariantses.courseVariantCode", "code");
		// A plan qualifies in any of four cases: no marking method yet and closed; individual
		// marking and closed; consolidated marking and status mark-to-grade transformed;
		// long-distance and pending. Statuses are compared ignoring case. For example, a
		// consolidated plan that is only closed is left out until it reaches the transformed
		// status.
		criteria.add(Restrictions.or(
				Restrictions.and(
					    Restrictions.isNull("markingMethod"),
					    Restrictions.eq("status", EvaluationPlanStatusEnum.CLOSED.toValue()).ignoreCase()), // Marking method is not set as yet
				Restrictions.and(
						Restrictions.eq("markingMethod", MarkingMethod.INDIVIDUAL),
						Restrictions.eq("status", EvaluationPlanStatusEnum.CLOSED.toValue()).ignoreCase()),
				Restrictions.and(
						Restrictions.eq("markingMethod", MarkingMethod.CONSOLIDATED),
						Restrictions.eq("status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue()).ignoreCase()),
				Restrictions.and(
						Restrictions.eq("isLongDistance", true),
						Restrictions.eq("status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase())
		));

		// The location filter tests the variant's academy location, not the plan's.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("courseVariantses.academyLocation.id", academyLocationId));
		}
		if (wheatherSchool != null && wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariantses.academyLocation.id", academyLocationId));
		}
		criteria.addOrder(Order.asc("courseVariantses.courseVariantCode"));
		// courseIds is always applied with in, so it must be non-null.
		criteria.add(Restrictions.in("course.id", courseIds));
		// Drops variants whose status is Completed in any letter case. A SQL not-equal test also
		// fails on a null status, so variants with no status are dropped as well.
		criteria.add(Restrictions.ne("courseVariantses.courseVariantStatus", "Completed").ignoreCase());
		proList.add(Projections.groupProperty("courseVariantses.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns true when no other plan already uses the number, ignoring case. Passing the plan's
	 * own id while editing excludes it from the check. For example, editing plan 7 to "abc"
	 * returns true if only plan 7 holds "ABC", and false if plan 9 holds "Abc".
	 */
	@Override
	public boolean checkUniqueness(String evaluationPlanNumber, Long evalPlanId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		if (evalPlanId != null) {
			criteria.add(Restrictions.ne("id", evalPlanId));
		}
		criteria.add(Restrictions.eq("evaluationPlanNumber", evaluationPlanNumber).ignoreCase());

		return criteria.list().isEmpty();
	}

	@Override


	public List<NameValueModel> findAllEvaluationPlanByAcademyLocations(List<Long> academyLocationIdss,
			String evaluationPlanNumber, String evaluationPlanType, String evaluationStage) {
		// Lists plan ids and numbers filtered by number, stage and type, with an academy-location
		// filter whose join path depends on the type. The location filter is added only inside the
		// type check, so with a blank type academyLocationIdss is ignored.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");

		// Shared number, stage and type filters go on before the type-specific location joins.
		getCriteriaByIds(evaluationPlanNumber, evaluationPlanType, evaluationStage, criteria);

		if (evaluationPlanType != null && !evaluationPlanType.trim().equalsIgnoreCase("")) {
			if (evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
				// Other plans reach locations through their programs: type program → period
				// configuration → batch → program. These aliases are inner joins, so plans without
				// such links are dropped.
				if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
					criteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms");
					criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration",
							"programBatchPeriodConfiguration");
					criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
					criteria.createAlias("batch.program", "program");
					criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdss));
				}
			} else {
				// Every non-OTHER type reaches locations through the plan's course and its academy
				// locations, also with inner joins.
				if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
					criteria.createAlias("course", "course");
					criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations");
					criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIdss));
				}
			}
		}

		// Grouping by plan id collapses the extra rows that the location joins produce.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Adds the shared number, stage and type filters to the caller's criteria. Here the type
	 * equality is case-sensitive, while the caller picks its location path by comparing the type
	 * ignoring case.
	 */
	private void getCriteriaByIds(String evaluationPlanNumber, String evaluationPlanType, String evaluationStage,
			Criteria criteria) {

		if (evaluationPlanNumber != null && StringUtils.isNotBlank(evaluationPlanNumber)) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (evaluationStage != null && !evaluationStage.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage).ignoreCase());
		}

		if (evaluationPlanType != null && !evaluationPlanType.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlanType));
		}	
	}

	/**
	 * This method is used find all the courses for creating the repeated plan.
	 */
	@Override


	public List<NameValueModel> findAllCoursesForRepetitionPlanClosed(Long academyLocationId, String courseNameOrCode) {
		// Lists courses of closed plans that are not deleted and have no parent course, searchable
		// by code-name anywhere, ignoring case. Rows are grouped by plan id, not course id, so a
		// course used by two closed plans is returned once per plan. The location filter uses the
		// course's academy locations.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.courseCode", "code");
		projections.put("course.sectionAtComponentLevel", "check");
		if (StringUtils.isNotBlank(courseNameOrCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", courseNameOrCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		criteria.add(Restrictions.isNull("course.parentCourse.id"));
		criteria.add(Restrictions.eq("status", EvaluationPlanStatusEnum.CLOSED.toValue()).ignoreCase());
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<EvalSeqDetailFieldList> findAllCoursesForMarkToGrade(Long courseId, Long courseVariantId,
			Long programId, Long batchId, Long periodId, Long sectionId, String gradeStatus, List<Long> courseVariantIds) {
		// Builds rows for relative grading: plan × course variant × program-batch course param
		// (batch, section, program) × draft grade distribution, limited to grade-evaluated courses
		// whose grade type is a RELATIVE type. Both null and 0 mean "no filter" for each id. Rows
		// are not grouped, so a variant linked to two sections yields two rows.
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("draftGradeDistributions", "draftGradeDistributions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("draftGradeDistributions.user", "user", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null && courseId != 0) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (courseVariantId != null && courseVariantId != 0) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));		
		}

		if (programId != null && programId != 0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null && batchId != 0) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (sectionId != null && sectionId != 0) {		
			criteria.add(Restrictions.eq("section.id", sectionId));
        }
		
		if(courseVariantIds!=null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		// Subquery that collects the gradeType names of GradeType rows typed RELATIVE; the
		// course's courseGradeType must be one of them.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(GradeType.class);
		detachedCriteria.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
		detachedCriteria.setProjection(Projections.property("gradeType"));

		// Only courses whose mark-or-grade setting is "G" remain.
		criteria.add(Restrictions.eq("course.courseMarksGrades", "G"));
		criteria.add(Property.forName("course.courseGradeType").in(detachedCriteria));

		// Filtering on a left-joined distribution column drops plans with no draft distribution
		// whenever a status is given.
		if (gradeStatus != null && !gradeStatus.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("draftGradeDistributions.distributionStatus", gradeStatus).ignoreCase());

		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseMarksGrades", "evalInMarksOrGrade");
		projections.put("status", "status");
		projections.put("id", "evalPlanId");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("course.courseGradeType", "gradeType");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("draftGradeDistributions.id", "draftGradeDistributionId");
		projections.put("draftGradeDistributions.distributionStatus", "distributionStatus");
		projections.put("draftGradeDistributions.entryDate", "distributionEntryDate");
		projections.put("draftGradeDistributions.type", "type");
		// gradeBy is the print name of the user on the draft distribution, through the left join
		// to user.
		projections.put("user.printName", "gradeBy");
		projections.put("course.courseCutOff", "minGrade");
		projections.put("course.courseMaxMark", "maxGrade");
		projections.put("course.courseGradeType", "gradeType");
		projections.put("course.assignSectionType", "courseSectionType");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvalSeqDetailFieldList.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the rank rows of one plan, highest effectiveMarks first, with optional filters on
	 * variant, period, academic term and a variant list. evaluationPlanId is always applied as an
	 * equality.
	 */
	@Override

	public List<EvaluationPlanRank> findResultByEvalPlanId(Long evaluationPlanId, Long courseId, Long courseVariantId, List<Long> courseVariantIds, Long periodId, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "admissionbatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// courseVariant.id is the rank's own foreign key, so no alias is created for it.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The academic term is reached through the rank's period, not through the plan.
		if (academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.addOrder(Order.desc("effectiveMarks"));
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns one aggregate map over the matching rank rows, holding the row count as total and
	 * the sum, max and min of effectiveMarks. For example, three rows with marks 40, 55 and 70
	 * give total 3, sum 165, max 70 and min 40. Every filter, the plan included, is optional here.
	 */
	@Override

	public List<Map> findCountSumMinMax(Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds,  Long periodId, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// rowCount counts rank rows, not distinct students.
		proList.add(Projections.alias(Projections.rowCount(), "total"));
		proList.add(Projections.sum("effectiveMarks"), "sum");
		proList.add(Projections.max("effectiveMarks"), "max");
		proList.add(Projections.min("effectiveMarks"), "min");
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same aggregates as findCountSumMinMax, restricted to rank rows whose grade is in the given
	 * list. For example, with grades [A, B], only A and B rows feed total, sum, max and min; a
	 * null or empty list applies no grade filter.
	 */
	@Override

	public List<Map> findCountSumMinMaxByGrade(Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds, Long periodId, Long academicTermId, List<String> grades) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(grades != null && !grades.isEmpty()) {
			criteria.add(Restrictions.in("grade", grades));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.alias(Projections.rowCount(), "total"));
		proList.add(Projections.sum("effectiveMarks"), "sum");
		proList.add(Projections.max("effectiveMarks"), "max");
		proList.add(Projections.min("effectiveMarks"), "min");
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}


	
	
	@Override

	public List<Long> getPeriodOfEvaluationPlans(List<Long> evaluationPlanIds, List<Long> allLongAdmissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", evaluationPlanIds));
		criteria.setProjection(Projections.distinct(Projections.property("studentCourseEnrollments.programBatchPeriodConfiguration.id")));
		if(allLongAdmissionIds != null && !allLongAdmissionIds.isEmpty()) {
			criteria.add(Restrictions.in("studentCourseEnrollments.admission.id", allLongAdmissionIds));
		}
		List<Long> academicPeriodIds  = criteria.list();
		
		// Second query: the periods of program-linked plans, taken from program batch students in
		// each evaluation type program's period configuration, with the same optional admission
		// filter.
		Criteria otherCriteria = getCriteria();
		otherCriteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN);
		otherCriteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		otherCriteria.createAlias("programBatchPeriodConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		otherCriteria.add(Restrictions.in("id", evaluationPlanIds));
		otherCriteria.setProjection(Projections.distinct(Projections.property("programBatchStudents.programBatchPeriodConfiguration.id")));
		if(allLongAdmissionIds != null && !allLongAdmissionIds.isEmpty()) {
			otherCriteria.add(Restrictions.in("programBatchStudents.admission.id", allLongAdmissionIds));
		}
		List<Long> otherPeriodIds =  otherCriteria.list();
		
		
		// Merges the two id lists. When both are non-empty, the academic ids are appended to the
		// other list and passed through a HashSet, so duplicates go and order is not kept; for
		// example, [5, 6] and [6, 9] give 5, 6 and 9 in any order. When one list is empty, the
		// other is returned unchanged.
		if(academicPeriodIds != null && !academicPeriodIds.isEmpty()) {
			if(otherPeriodIds != null && !otherPeriodIds.isEmpty()) {
				otherPeriodIds.addAll(academicPeriodIds);
				Set<Long> periodIds = new HashSet<Long>(otherPeriodIds);
				return new ArrayList<>(periodIds);
			}else {
				return academicPeriodIds;
			}
		}else {
			return otherPeriodIds;
		}
	}

	@Override

	public List<EvaluationRuleGrid> findAllByPeriodId(Long periodId, List<Long> allLongAdmissionIds) {
		// Subquery for the ids of academic plans reachable from the period: student course
		// enrollments in the period → course variant → evaluation type courses → plan id,
		// optionally limited to the given admissions.
		DetachedCriteria academicDetachedCriteria = DetachedCriteria.forClass(StudentCourseEnrollment.class);
		academicDetachedCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		academicDetachedCriteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		academicDetachedCriteria.setProjection(Projections.property("evaluationTypeCourses.evaluationPlan.id"));
		academicDetachedCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if(allLongAdmissionIds != null && !allLongAdmissionIds.isEmpty()) {
			academicDetachedCriteria.add(Restrictions.in("admission.id", allLongAdmissionIds));
		}

		
		
		// Subquery for the ids of program-linked plans reachable from the period: program batch
		// students in the period → section → the section's evaluation type programs → plan id.
		DetachedCriteria otherDetachedCriteria = DetachedCriteria.forClass(ProgramBatchStudent.class);
		otherDetachedCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		otherDetachedCriteria.createAlias("section.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN);
		otherDetachedCriteria.setProjection(Projections.property("evaluationTypePrograms.evaluationPlan.id"));
		otherDetachedCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if(allLongAdmissionIds != null && !allLongAdmissionIds.isEmpty()) {
			otherDetachedCriteria.add(Restrictions.in("admission.id", allLongAdmissionIds));
		}
		
		
		
		// A plan is kept if its id comes from either subquery.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.add(Restrictions.or(Property.forName("id").in(academicDetachedCriteria),
				Property.forName("id").in(otherDetachedCriteria)));
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// Same eligibility cases as in findAllCourseVariantByCourseIds, with two differences:
		// statuses are compared case-sensitively, and long-distance plans qualify in any status.
		criteria.add(Restrictions.or(
			    Restrictions.and(
				    Restrictions.isNull("markingMethod"),
				    Restrictions.eq("status", EvaluationPlanStatusEnum.CLOSED.toValue())), // Marking method is not set as yet
			    Restrictions.and(
				    Restrictions.eq("markingMethod", MarkingMethod.INDIVIDUAL),
				    Restrictions.eq("status", EvaluationPlanStatusEnum.CLOSED.toValue())),
			    Restrictions.and(
				    Restrictions.eq("markingMethod", MarkingMethod.CONSOLIDATED),
				    Restrictions.eq("status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())),
				Restrictions.eq("isLongDistance", true)
			));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "evaluationPlanId");
		projections.put("markingMethod", "markingMethod");
		projections.put("course.courseMarksGrades", "marksOrGrade");
		projections.put("course.courseGradeType", "gradeType");
		projections.put("course.courseCutOff", "minMarksOrGrade");
		projections.put("course.courseRankConsidered", "courseRankConsidered");
		projections.put("isLongDistance", "isLongDistanceForTable");
		
		ProjectionList proList = Projections.projectionList();
		// Grouped by plan id, so each eligible plan becomes one EvaluationRuleGrid with its
		// marking method and its course's mark-or-grade settings.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}

	/**
	 * This method is used to find all evaluation plan
	 * filtered by course variantId.
	 */
	@Override
	public List<Map> findAllEvaluationPlanByCourseVariantId(Long courseVariantId,
			Long programId, Long batchId, Long periodId, Long sectionId, String evaluationStage, String evaluationPlanType
			, Long academyLocationId, String evaluationPlanNumber, Long otherCategoryId, List<Long> sectionIdss) {
		// Joins both the course-variant side and the program side of the plan so that the shared
		// helper can filter on either. The projection is set before the filters, because Criteria
		// gathers everything before it runs.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.addOrder(Property.forName("evaluationPlanNumber").asc());
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Property.forName("evaluationPlanNumber").asc());
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("isLongDistance", "isLongDistance");
		DAOUtil.createProjection(criteria, projections);

		// Academic plans reach locations through the period stored on each evaluation type course
		// (periodCV → batchCV → programCV). Every other type uses the program reached through its
		// evaluation type programs.
		if (evaluationPlanType != null && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			if (academyLocationId != null) {
				criteria.createAlias("evaluationTypeCourses.period", "periodCV", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("periodCV.batch", "batchCV", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batchCV.program", "programCV", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("programCV.academyLocation.id", academyLocationId));
			}

		} else {
			if (academyLocationId != null) {
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
			}

		}
		// Adds program, batch, period, section, variant and stage filters on the aliases created
		// above.
		addRestrictions(courseVariantId, programId, batchId, periodId, sectionId, evaluationStage, sectionIdss,
				criteria);
		if (StringUtils.isNotBlank(evaluationPlanNumber)) {
			criteria.add(Restrictions.ilike("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));

		}
		// The category alias is created only when needed, so plans without a category are kept
		// when no category filter is asked for.
		if (otherCategoryId != null) {
			criteria.createAlias("evaluationPlanOtherCategory", "evaluationPlanOtherCategory",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlanOtherCategory.id", otherCategoryId));
		}
		// The type is applied again, ignoring case, after it chose the location path, so plans of
		// other types are excluded too.
		if(evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlanType).ignoreCase());
		}

		return executeCriteria(criteria);
	}

	/**
	 * Adds optional filters on the aliases program, batch, programBatchPeriodConfiguration,
	 * section and courseVariant, which the caller must have created. A section list and a single
	 * section id are ANDed: with the list [3, 4] and id 5, no row matches.
	 */
	private void addRestrictions(Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId,
			String evaluationStage, List<Long> sectionIdss, Criteria criteria) {
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationStage != null && !evaluationStage.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage).ignoreCase());
		}
	}

	/**
	 * Loads the full entity by primary key with idEq, joining course and academic term; returns
	 * null when no plan has the id.
	 */
	@Override

	public EvaluationPlan findById(Long evaluationPlanId) {

		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(evaluationPlanId));

		return (EvaluationPlan) criteria.uniqueResult();
	}

	/**
	 * Returns the full entities of every plan whose status equals the pending status code exactly.
	 */
	@Override

	public List<EvaluationPlan> findAllPendingPlan() {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.add(Restrictions.eq("status", EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue()));
		return executeCriteria(criteria);

	}

	/**
	 * This methods is used for filtering the evaluation plans
	 */
	@Override
	public List<EvaluationPlanDetails> findAllEvaluationPlanByCriteria(String type, List<Long> academyLocationIds,
			String stage, String planStatus, String eventStatus, Long courseId, Long evaluationPlanId,
			Long courseVariantId, Long programId, Long periodId, Long batchId, Long sectionId, Long methodId,
			Long eventId, Date fromDate, Date tillDate, DataListCriteria dataListCriteria, Boolean whetherDetailRequired,
			Long academyLocationId, Long academicTermId, Boolean schemeType) {
		// Filters plans for a list view and returns id, number, status and type. Each helper
		// creates only the aliases it needs, under names no other helper uses
		// (levelOne/levelTwo/method/event, typeCourse/courseVariant,
		// typeProgram/period/batch/program), so the helpers combine without alias clashes. The
		// academic and program helpers act only for their own type, so at most one of them adds
		// joins.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		addRestrictions(type, stage, planStatus, evaluationPlanId, academyLocationId, criteria);
		
		if (academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(schemeType!=null) {
			criteria.add(Restrictions.eq("whetherDynamicScheme", schemeType));
		} 
			

		addRestrictionsForEvaluation(eventStatus, methodId, eventId, fromDate, tillDate, whetherDetailRequired,
				criteria, proList);

		addRestrictionsForAcademics(type, courseId, courseVariantId, criteria);

		addRestrictionsForOthers(type, programId, periodId, batchId, sectionId, criteria);
		// Pagination from dataListCriteria, when given, goes onto the same criteria.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("status", "evaluationPlanStatus");
		projections.put("evaluationPlanType", "evaluationPlanType");
		projections.put("id", "id");
		criteria.addOrder(Order.asc("evaluationPlanNumber"));
		// Grouping by plan id collapses the joined rows, which makes the count-distinct
		// projections added for event details per-plan totals.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Adds the level, sequence and event joins and per-plan counts only when details are requested
	 * or an event-level filter is present, so plain listings avoid the fan-out joins.
	 */
	private void addRestrictionsForEvaluation(String eventStatus, Long methodId, Long eventId, Date fromDate,
			Date tillDate, Boolean whetherDetailRequired, Criteria criteria, ProjectionList proList) {
		// && binds tighter than ||, so the test reads: detail flag true, or method id, event id,
		// from date or till date given, or a non-empty event status.
		if (whetherDetailRequired != null && whetherDetailRequired || methodId != null || eventId != null
				|| fromDate != null || tillDate != null || eventStatus != null && !eventStatus.equalsIgnoreCase("")) {
			criteria.createAlias("evaluationPlanLevelOnes", "levelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "levelTwo",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("levelTwo.evaluationSequences", "method", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("method.evaluationSequenceDetails", "event", JoinType.LEFT_OUTER_JOIN);
			// Distinct counts per level. For example, a plan with 2 level ones, 3 level twos, 4
			// sequences and 7 events gets 2, 3, 4 and 7.
			proList.add(Projections.alias(Projections.countDistinct("levelOne.id"), "totalEvaluationType"));
			proList.add(Projections.alias(Projections.countDistinct("levelTwo.id"), "totalEvaluationSubType"));
			proList.add(Projections.alias(Projections.countDistinct("method.id"), "totalEvaluationMethod"));
			proList.add(Projections.alias(Projections.countDistinct("event.id"), "totalEvent"));
			if (methodId != null) {
				criteria.add(Restrictions.eq("method.id", methodId));
			}
			if (eventId != null) {
				criteria.add(Restrictions.eq("event.id", eventId));
			}
			// The dates bound the event's planned date inclusively, so a from date equal to the
			// planned date keeps that event.
			if (fromDate != null) {
				criteria.add(Restrictions.ge("event.plannedDate", fromDate));
			}
			if (tillDate != null) {
				criteria.add(Restrictions.le("event.plannedDate", tillDate));
			}
			if (eventStatus != null && !eventStatus.equalsIgnoreCase("")) {
				criteria.add(Restrictions.eq("event.status", eventStatus).ignoreCase());
			}
		}
	}

	/**
	 * Adds plan-level filters: id, type and stage ignoring case, status ignoring case, and an
	 * academy location through the plan's own location links.
	 */
	private void addRestrictions(String type, String stage, String planStatus, Long evaluationPlanId,
			Long academyLocationId, Criteria criteria) {
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("id", evaluationPlanId));
		}
		if (type != null && !type.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlanType", type).ignoreCase());
		}
		if (academyLocationId != null) {
			criteria.createAlias("evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (stage != null && !stage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationStage", stage).ignoreCase());
		}
		if (planStatus != null && !planStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("status", planStatus).ignoreCase());
		}
	}

	/**
	 * Applies only to OTHER plans. It joins type program → period configuration → batch → program
	 * only when at least one of program, batch, period or section is given.
	 */
	private void addRestrictionsForOthers(String type, Long programId, Long periodId, Long batchId, Long sectionId,
			Criteria criteria) {
		if (type != null && type.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {
			if (programId != null || batchId != null || periodId != null || sectionId != null) {
				criteria.createAlias("evaluationTypePrograms", "typeProgram", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("typeProgram.programBatchPeriodConfiguration", "period",
						JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				addRestrictionsPBPeriod(programId, periodId, batchId, criteria);
				if (sectionId != null) {
					criteria.createAlias("typeProgram.section", "section", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.eq("section.id", sectionId));
				}
			}
		}
	}

	/**
	 * Depends on the period, batch and program aliases that addRestrictionsForOthers creates just
	 * before calling it.
	 */
	private void addRestrictionsPBPeriod(Long programId, Long periodId, Long batchId, Criteria criteria) {
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
	}

	/**
	 * Applies only to ACADEMICS plans. The variant id is tested on the type course's own foreign
	 * key; a course filter needs the courseVariant alias to reach the variant's course.
	 */
	private void addRestrictionsForAcademics(String type, Long courseId, Long courseVariantId, Criteria criteria) {
		if (type != null && type.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
			if (courseVariantId != null || courseId != null) {
				criteria.createAlias("evaluationTypeCourses", "typeCourse", JoinType.LEFT_OUTER_JOIN);
				if (courseVariantId != null) {
					criteria.add(Restrictions.eq("typeCourse.courseVariant.id", courseVariantId));
				}
				if (courseId != null) {
					criteria.createAlias("typeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
				}
			}
		}
	}
	
	/**
	 * Lists plans whose lastUpdate is at or after the given time, with print name as value and
	 * plan number as secondValue, paged when dataListCriteria is given. The empty proList means no
	 * grouping.
	 */
	@Override
	public List<NameValueModel> findAllUpdatedPlan(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.add(Restrictions.ge("lastUpdate", updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printNameInMarksheet", "value");
		projections.put("evaluationPlanNumber", "secondValue");
		
		if (dataListCriteria != null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
	    
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	// finds the OTHER plan in course execution stage by the plan number taken from FS
	@Override

	public EvaluationPlan findEvaluationPlanNumber(Long courseId, String evlPlanFromFS) {
		
		// Matches the number exactly and case-sensitively, together with type OTHER and stage
		// COURSE_EXECUTION. setMaxResults(1) lets uniqueResult return one row when the number is
		// duplicated instead of failing, and it returns null when nothing matches.
		Criteria criteria = getCriteria(EvaluationPlan.class);		
		criteria.add(Restrictions.eq("evaluationPlanType", "OTHER"));
		criteria.add(Restrictions.eq("evaluationStage", "COURSE_EXECUTION"));
		criteria.add(Restrictions.eq("evaluationPlanNumber",evlPlanFromFS));
		criteria.setMaxResults(1);			
		
		return (EvaluationPlan)criteria.uniqueResult();
	}

	

	/**
	 * Plan number picker. The type is forced to ACADEMICS or OTHER, the list can be limited to one
	 * academy location, and transfer-credit mode narrows plans by the mark-or-grade type of their
	 * events. Results are sorted by number.
	 */
	@Override

	public List<NameValueModel> findEvaluationPlanNumber(String evaluationPlanType,Boolean restrictToTransferCredit,String evaluationPlanNumber,Boolean restrictToAL,
			 String markGradeType,Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
	
		// Location restriction applies only when restrictToAL is true. An explicit location id
		// takes precedence over the logged-in location.
		if(restrictToAL != null && restrictToAL) {
			criteria.createAlias("evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			if(academyLocationId != null) {
				criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
			}else  {
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			}
		}
		
		if (evaluationPlanNumber != null && !evaluationPlanNumber.equalsIgnoreCase("")) {
			if (StringUtils.isNotBlank(evaluationPlanNumber)) {
				
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
						.add(Restrictions.ilike("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			  }

			 }
		
		// Any type other than ACADEMICS, including null or blank, is treated as OTHER.
		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")
				&& evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {
		    	  criteria.add(Restrictions.eq("evaluationPlanType",EvaluationTypeEnum.ACADEMICS.toValue()));
		}else {
		    	  criteria.add(Restrictions.eq("evaluationPlanType",EvaluationTypeEnum.OTHER.toValue()));
		}
		// Transfer-credit mode keeps plans flagged for transfer credit that have at least one
		// sequence and an event whose marksOrGrade equals markGradeType. That event value is
		// projected as code.
		if (restrictToTransferCredit != null && restrictToTransferCredit == true) {
			criteria.add(Restrictions.eq("whetherPlanTransferCredit",restrictToTransferCredit));		

			
			criteria.createAlias("evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);			
			criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetails", JoinType.LEFT_OUTER_JOIN);
			projections.put("evaluationSequenceDetails.marksOrGrade", "code");
			criteria.add(Restrictions.isNotNull("evaluationSequences.id"));
			criteria.add(Restrictions.eq("evaluationSequenceDetails.marksOrGrade",markGradeType));		
		}		
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		criteria.addOrder(Order.asc("evaluationPlanNumber"));
		proList.add(Projections.groupProperty("id"));			
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);		
		return executeCriteria(criteria);
	}

	/**
	 * Bulk HQL delete by id. As with any HQL bulk operation, it runs directly against the table:
	 * entities already in the session are not updated, and no mapped cascades run.
	 */
	@Override
	public void deleteEvalPlanById(Long evaluationPlanId) {
		String hql = "DELETE FROM EvaluationPlan a WHERE a.id= :evaluationPlanId";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("evaluationPlanId", evaluationPlanId);
		query.executeUpdate();
	}
	
	/**
	 * For finding the programs of the periods linked to evaluation plans.
	 */
	@Override

	public List<NameValueModel> findAllProgramsContainsInEvaluationPlans(Long evaluationPlanId, Long academyLocationId,
			String programName, List<Long> academyLocationIds) {
		// Rooted at EvaluationTypeCourse, so only plans linked to course periods contribute.
		// Period, batch, program, plan and program location are inner joins. When a location is
		// given, both the plan's location link and the program's location must match. Rows are
		// grouped by program id and ordered by program sequence, then name.
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Only null skips this search. An empty string becomes a match-anywhere like on an empty
		// pattern, which accepts every program with a non-null name or code.
		if (programName != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		// Program code fills value and program name fills code; the location's academyCode and
		// locationCode fill academyName and countryName.
		projections.put("program.id", "id");
		projections.put("program.programCode", "value");
		projections.put("program.programName", "code");
		projections.put("academyLocation.academyCode", "academyName");
		projections.put("academyLocation.locationCode", "countryName");
		proList.add(Projections.groupProperty("program.id"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria, projections, NameValueModel.class, proList);
		return executeCriteria(criteria);
	}

	/***
	 * to find all plan corresponding to whether calculate average
	 */
	@Override

	public Map<Object, Object> findAllCalculateAverageByPlan(Long programId, Long batchId, Long periodId
			, List<Long> evalIds, Boolean whetherCalculateAverage, Long academicTermId) {
		// Returns a map from plan id to plan number for plans linked through their course periods
		// to the given program, batch or period. Rows with a null id are skipped, and repeated
		// rows from the joins collapse onto the same key. whetherCalculateAverage filters only
		// when true; false and null both include every plan.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<Object, Object> planNameList = new HashMap<Object, Object>();
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (evalIds != null && !evalIds.isEmpty()) {
			criteria.add(Restrictions.in("id", evalIds));
		}
		if (whetherCalculateAverage  != null && whetherCalculateAverage == true) {
			criteria.add(Restrictions.eq("whetherCalculateAverage", whetherCalculateAverage));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		DAOUtil.createProjection(criteria, projections);
		List<Map> mapList = criteria.list();
		for (Map map : mapList) {
			if (map.get("id") != null) {
				planNameList.put(map.get("id"), map.get("value"));
			}
		}
		return planNameList;
	}

	/**
	 * Returns id, number, the whetherRemark flag as check and the status as code. With a null or
	 * empty id set, no id filter is applied and every plan is returned.
	 */
	@Override

	public List<NameValueModel> findAllEvalPlanNameOfWhetherRemark(Set<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("id", evaluationPlanIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		projections.put("whetherRemark", "check");
		projections.put("status", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	@Override

	public List<NameValueModel> findAllCalculateAverageByPlanForRemark(Long academicTermid, Long programId, Long batchId, Long periodId,
			List<Long> evalIds, Boolean whetherCalculateAverage) {
		// Joins both the course-period side and the program-period side of each plan. Each
		// program, batch or period filter then accepts a match on either side. For example, period
		// 12 keeps a plan whose evaluation type course or evaluation type program uses period 12.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherPeriod.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
		if (academicTermid != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermid));
		}
		if (programId != null) {
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("program.id", programId),Restrictions.eq("otherProgram.id", programId)));
		}
		if (batchId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("batch.id", batchId),Restrictions.eq("otherBatch.id", batchId)));
		}
		if (periodId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("period.id", periodId),Restrictions.eq("otherPeriod.id", periodId)));
		}
		if (evalIds != null && !evalIds.isEmpty()) {
			criteria.add(Restrictions.in("id", evalIds));
		}
		// whetherCalculateAverage filters only when true; false and null include every plan.
		if (whetherCalculateAverage != null && whetherCalculateAverage == true) {
			criteria.add(Restrictions.eq("whetherCalculateAverage", whetherCalculateAverage));

		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		projections.put("status", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	// return List of NameValueModel for selecting Course of an evaluation plan through its plan courses
	@Override
	public List<NameValueModel> findCoursesByEvalPlanIdForExamStatistics(Long evalPlanId, String name,
			List<Long> academyLocationIds) {
		// Reads courses through the plan's evaluationPlanCourses links, not through the plan's own
		// course column. The location and name filters work as in findCourseByEvalPlanId.
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationPlanCourses", "evaluationPlanCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (evalPlanId != null) {
			criteria.add(Restrictions.eq("id", evalPlanId));
		}

		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.courseCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct ids of plans that have a drool rule, optionally limited to the given
	 * ids and to one drool code. The inner join on droolRule drops plans with no rule. this.id
	 * refers to the root plan entity.
	 */
	@Override

	public List<Long> findSommetDroolByIds(List<Long> evaluationPlanIds, String droolCode) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("droolRule", "droolRule");
		if(evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("this.id", evaluationPlanIds));
		}
		if(droolCode != null) {
			criteria.add(Restrictions.eq("droolRule.droolCode", droolCode));
		}
		criteria.setProjection(Projections.distinct(Projections.property("this.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists dynamic-scheme academic plans, optionally limited to academy locations through the
	 * plan's own location links, to one academic term and to a number search anywhere, ignoring
	 * case.
	 */
	@Override

	public List<NameValueModel> findPlansByAcademicIdAndAcademyLocation(List<Long> academyLocationIds, Long academicTermId, String qry) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("evaluationPlanAcademyLocations.academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.eq("evaluationPlanType", EvaluationTypeEnum.ACADEMICS.toValue()).ignoreCase());
		if(academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("whetherDynamicScheme", true));
		if(StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("evaluationPlanNumber", qry, MatchMode.ANYWHERE));
		}
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists plan ids and numbers for one academic term, sorted by number, with status as code;
	 * this.academicTerm.id reads the plan's own term key.
	 */
	@Override

	public List<NameValueModel> findAllEvaluationPlanByAcademicTerm(Long academicTermId, String name) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("this.academicTerm.id", academicTermId));
		}
		if(StringUtils.isNotBlank(name)) {
			criteria.add(Restrictions.ilike("evaluationPlanNumber", name,MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		projections.put("status", "code");
		criteria.addOrder(Order.asc("evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns WSNameValue entries with the plan type as code and the number as value. A single
	 * location id and a location list are ANDed when both are given, so the single id must also be
	 * in the list.
	 */
	@Override

	public List<WSNameValue> findAllPlansByAcademicIdAndAcademyLocation(Long academyLocationId,
			Long academicTermId, String qry, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
		}
		if(academyLocationIdList!= null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanAcademyLocations.academyLocation.id", academyLocationIdList));
		}
		if(academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("evaluationPlanNumber", qry, MatchMode.ANYWHERE));
		}
		projections.put("id", "id");
		projections.put("evaluationPlanType", "code");
		projections.put("evaluationPlanNumber", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one entry per plan (grouped by id), ordered by id, with the plan id as levelId, the
	 * number as value and the print name as secondValue. The plan id and course id filters are
	 * optional.
	 */
	@Override

	public List<CourseDetailAndDetailSeqIdModel> findAllAssessmentScheme(Long evaluationPlanId, Long courseId) {
		Criteria criteria = getCriteria();
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("id", evaluationPlanId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		projections.put("this.id", "levelId");
		projections.put("this.evaluationPlanNumber", "value");
		projections.put("this.printNameInMarksheet", "secondValue");
		proList.add(Projections.groupProperty("this.id"));
		criteria.addOrder(Order.asc("this.id"));
		criteria.addOrder(Order.asc("this.evaluationPlanNumber"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Expects the id of one existing plan. An unknown id makes uniqueResult return null and the
	 * dereference throw. A null id adds no filter, so the lookup succeeds only if exactly one plan
	 * exists.
	 */
	@Override
	public boolean findWhetherManualCourseLevelRemark(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("id", evaluationPlanId));
		}
		return ((EvaluationPlan)criteria.uniqueResult()).getWhetherManualCourseLevelRemark();
	}

	/**
	 * A short form of findEvaluationPlanDetail that fills only the id, the type and the drool
	 * rule's id and code; returns null when no plan has the id.
	 */
	@Override
	public EvaluationPlanDetailsModel findPlanDroolNameById(Long evalPlanId) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("droolRule", "droolRule", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationPlanType", "evaluationPlanType");
		projections.put("droolRule.id", "droolRuleId");
		projections.put("droolRule.droolCode", "droolRuleCode");
		criteria.add(Restrictions.eq("id", evalPlanId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationPlanDetailsModel.class);
		return (EvaluationPlanDetailsModel) criteria.uniqueResult();
	}

	/**
	 * Returns the first plan by number order, optionally only among transfer-credit plans.
	 * setMaxResults(1) keeps uniqueResult to one row, and it returns null when no plan matches.
	 */
	@Override

	public NameValueModel findEvaluationPlanNumber(Boolean restrictToTransferCredit) {
		Criteria criteria = getCriteria(EvaluationPlan.class);		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
	if (restrictToTransferCredit != null && restrictToTransferCredit == true) {
			criteria.add(Restrictions.eq("whetherPlanTransferCredit",restrictToTransferCredit));		

		}		
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		criteria.addOrder(Order.asc("evaluationPlanNumber"));
		criteria.setMaxResults(1);
		proList.add(Projections.groupProperty("id"));			
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Reads the term, number text and dynamic flag from the passed model; each null or blank value
	 * adds no filter. Returns id and number models.
	 */
	@Override

	public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTerm(EvaluationPlanDetailsModel evaluationPlanModel) {
		Long academicTermId = evaluationPlanModel.getAcademicTermId();
		String evaluationPlanNumber = evaluationPlanModel.getEvaluationPlanNumber();
		Boolean whetherDynamicScheme = evaluationPlanModel.getWhetherDynamicScheme();
		Criteria criteria = getCriteria(EvaluationPlan.class);
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(evaluationPlanNumber != null && StringUtils.isNotBlank(evaluationPlanNumber)) {
			criteria.add(Restrictions.ilike("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
		}
		if(whetherDynamicScheme != null) {
			criteria.add(Restrictions.eq("whetherDynamicScheme", whetherDynamicScheme));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The joins to evaluation type courses and their exam event details are inner joins, so plans
	 * without exam events are dropped. administrativeBy must equal administeredBy exactly. A plan
	 * with several matching events can return several rows, since nothing groups them here.
	 */
	@Override

	public List<EvaluationPlanDetailsModel> findAllEvalPlanByAcademicTermSmartSearch(Long academicTermId,
			Boolean whetherDynamicScheme, String name, String administrativeBy) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses");
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails");
		if(administrativeBy!=null) {
			criteria.add(Restrictions.eq("examEventDetails.administeredBy", administrativeBy));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(name != null && !StringUtils.isBlank(name)) {
			criteria.add(Restrictions.ilike("evaluationPlanNumber", name, MatchMode.ANYWHERE));
		}
		if(whetherDynamicScheme != null) {
			criteria.add(Restrictions.eq("whetherDynamicScheme", whetherDynamicScheme));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "evaluationPlanNumber");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of the given plans that have autoUnmapAtktStudent set, grouped by id so each
	 * appears once. A null or empty collection returns an empty list without querying.
	 */
	@Override

	public List<Long> findAllPlanByEnabledUnmapAutoAtkt(Collection<Long> planIds) {
		if(planIds != null && !planIds.isEmpty()) {
			Criteria criteria = getCriteria(EvaluationPlan.class);
			if (planIds != null && !planIds.isEmpty()) {
				criteria.add(Restrictions.in("id", planIds));
				criteria.add(Restrictions.eq("autoUnmapAtktStudent", Boolean.TRUE));
			}
			criteria.setProjection(Projections.groupProperty("id"));
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	/**
	 * ilike with no MatchMode uses the text as the whole pattern, so it matches the full number
	 * ignoring case. uniqueResult throws if two plans match. A null number adds no filter, so only
	 * a single-plan table gives a result.
	 */
	@Override
	public EvaluationPlan findSchemeByEvaluationPlanNumber(String evaluationPlanNumber) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		if (evaluationPlanNumber != null) {
			criteria.add(Restrictions.ilike("evaluationPlanNumber", evaluationPlanNumber));
		}
		return (EvaluationPlan) criteria.uniqueResult();
	}
	
	/**
	 * Picker for OTHER plans. Each plan must have at least one evaluation type program, because
	 * that join is inner. The faculty filter looks at either the section's class teacher or the
	 * program's faculty. Sections come from the list, or from the single id when the list is
	 * empty. The category is matched against level-one names. Results are grouped by id and sorted
	 * by number.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanByCategoryId(Long otherCategoryId, String evaluationStage, String status,
			String evaluationPlanNumber, String evaluationPlanType, Long programId, Long batchId, Long periodId,
			Long sectionId, Long academyLocationId, List<Long> sectionIdss, Boolean isCalculateAverage,
			Long facultyId, boolean isClassTeacher, Long academicTermId) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlanNumber", "value");
		projections.put("whetherManualCourseLevelRemark", "activeStatus");
		projections.put("status", "code");
		criteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms");
		criteria.add(Restrictions.eq("evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()));
		if (StringUtils.isNotBlank(evaluationStage)) {
			criteria.add(Restrictions.eq("evaluationStage", evaluationStage).ignoreCase());
		}

		if (facultyId != null) {
			// isClassTeacher is a primitive boolean, boxed here. When true, the faculty must be
			// the class teacher of the program's section; otherwise the faculty must be attached
			// to the evaluation type program itself.
			if (Boolean.TRUE.equals(isClassTeacher)) {
				criteria.createAlias("evaluationTypePrograms.section", "section");
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			} else {
				criteria.add(Restrictions.eq("evaluationTypePrograms.faculty.id", facultyId));
			}
		}

		// Any non-blank status acts as a switch and leaves only pending plans, as in
		// findAllEvaluationPlanByCourseAndEvaluationStage.
		if (StringUtils.isNotBlank(status)) {
			criteria.add(Restrictions.ne("status", EvaluationPlanStatusEnum.COMPLETED.toValue()).ignoreCase());
			criteria.add(Restrictions.ne("status", EvaluationPlanStatusEnum.CLOSED.toValue()).ignoreCase());
			criteria.add(Restrictions.eq("status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		}
		if (StringUtils.isNotBlank(evaluationPlanNumber)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (StringUtils.isNotBlank(evaluationPlanType)) {
		criteria.add(Restrictions.eq("evaluationPlanType", evaluationPlanType).ignoreCase());
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("evaluationTypePrograms.programBatchPeriodConfiguration.id", periodId));
		}
		if (programId != null || batchId != null) {
			criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "period");
			criteria.createAlias("period.batch", "batch");
			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
		}
		// A non-empty list wins over the single id. For example, list [3, 4] with id 5 filters on
		// 3 and 4, and an empty list with id 5 filters on 5 alone.
		if (CollectionUtils.isNotEmpty(sectionIdss) || sectionId != null) {
			criteria.add(Restrictions.in("evaluationTypePrograms.section.id", CollectionUtils.isNotEmpty(sectionIdss) ? sectionIdss : Collections.singletonList(sectionId)));
		}
		if (academyLocationId != null) {
			criteria.createAlias("evaluationPlanAcademyLocations",
					"evaluationPlanAcademyLocations");
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (isCalculateAverage != null) {
			criteria.createAlias("evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
			criteria.add(Restrictions.eq("evaluationPlanLevelOnes.whetherCalculateAverage", isCalculateAverage));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(otherCategoryId!=null) {
			// Creates the level-one alias only if the average filter has not already created it,
			// because the same alias cannot be created twice on one criteria.
			if (isCalculateAverage == null) criteria.createAlias("evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
			// Subquery for the name of the given other category; plans qualify when one of their
			// level-one names equals it. For example, category 4 named "Sports" keeps plans that
			// have a level one named "Sports".
			DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanOtherCategory.class);
			subQuery.add(Restrictions.eq("id",otherCategoryId));
			subQuery.setProjection(Projections.property("categoryName"));
			criteria.add(Property.forName("evaluationPlanLevelOnes.levelName").in(subQuery));
		}
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the plan that owns a level one, level two or sequence; each id is optional, and the
	 * ids given are ANDed. Grouping by the root id yields one value per plan. uniqueResult returns
	 * null when nothing matches and throws if the filters match more than one plan.
	 */
	@Override
	public Long findEvaluationPlanByAllLevels(Long levelOneId, Long levelTwoId, Long sequenceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationPlanLevelOnes", "levelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("levelOne.evaluationPlanLevelTwos", "levelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("levelTwo.evaluationSequences", "seq", JoinType.LEFT_OUTER_JOIN);
		// The lambdas can add to criteria because it is a local that is never reassigned.
		Optional.ofNullable(levelOneId).ifPresent(id->criteria.add(Restrictions.eq("levelOne.id", id)));
		Optional.ofNullable(levelTwoId).ifPresent(id->criteria.add(Restrictions.eq("levelTwo.id", id)));
		Optional.ofNullable(sequenceId).ifPresent(id->criteria.add(Restrictions.eq("seq.id", id)));
		criteria.setProjection(Projections.groupProperty("this.id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns the mark-or-grade setting of the plan's own course. The inner join on course gives
	 * null when the plan has no course or no plan has the id.
	 */
	@Override
	public String findPrimaryCourseMarkGradeType(Long evaluationPlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course");
		criteria.setProjection(Projections.property("course.courseMarksGrades"))
				.add(Restrictions.eq("this.id", evaluationPlanId))
				.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		String result = (String) criteria.uniqueResult();
		return result != null ? result :null;		
	}
	

}
