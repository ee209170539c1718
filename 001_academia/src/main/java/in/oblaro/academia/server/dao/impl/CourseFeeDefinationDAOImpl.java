/*
 * Reads and checks course fee definitions through Hibernate Criteria queries, and also answers
 * lookups on related program course periods, fee plans, batches and period configurations. Each
 * method builds a fresh criteria, joins the associations it needs through named aliases and adds a
 * filter only when its argument is present. It then returns whole entities, a count or id, or rows
 * projected into model beans, either through DAOUtil helpers or through Hibernate's aliasToBean
 * transformer. No state is kept between calls, so the methods can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.model.CourseFeeDefinationModel;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the name courseFeeDefinationDAO, inheriting the generic
 * CRUD and criteria helpers for CourseFeeDefination entities keyed by Long.
 */
@Repository("courseFeeDefinationDAO")
public class CourseFeeDefinationDAOImpl extends GenericDAOImpl<CourseFeeDefination, Long> implements CourseFeeDefinationDAO {

	/**
	 * Binds the generic base to the CourseFeeDefination entity type.
	 */
	public CourseFeeDefinationDAOImpl() {
		super(CourseFeeDefination.class);
	}

	/**
	 * Builds the paged grid of definitions, one row per definition, with the total and the number
	 * of its sub-heads. Both filters are optional, and with both null every definition is listed.
	 */
	@Override
	public List<CourseFeeDefinationModel> gridData(DataListCriteria dataListCriteria, Long courseDepartmentId, Long courseID) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		// A left join keeps definitions that have no sub-heads. For these the SQL count of
		// sub-head ids is 0 and the sum is null, not 0.
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		if (courseDepartmentId != null) {
			criteria.add(Restrictions.eq("department.id", courseDepartmentId));
		}
		if (courseID != null) {
			criteria.add(Restrictions.eq("course.id", courseID));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseDefinationName", "courseDefinationName");
		projections.put("courseFeeType", "courseFeeTypeName");
		projections.put("isActive", "isActive");
		projections.put("parentFeeHead.feeHeadName", "parentFeeHeadName");
		projections.put("isDefaultFeeDefinition", "isDefaultFeeDefinition");
		projections.put("defaultFeeDefinitionStatus", "defaultFeeDefinitionStatus");
		ProjectionList projectionList = Projections.projectionList();
		// The aggregates are taken per group. A definition with sub-heads of 500 and 1500 yields
		// totalAmount 2000 and subHeadCount 2.
		projectionList.add(Projections.sum("courseFeeSubHeads.amountOrWeightage"), "totalAmount");
		projectionList.add(Projections.count("courseFeeSubHeads.id"), "subHeadCount");
		// Grouping on the definition id collapses the one-row-per-sub-head join back to one row
		// per definition, which the sum and count need.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseFeeDefinationModel.class);
		// Paging is applied after the projection, so page limits count definitions, not joined
		// sub-head rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one definition by id, joining its course, department, parent fee head, academic term
	 * and every sub-head association, so they come back populated in the same query.
	 */
	@Override
	public CourseFeeDefination getCourseFeeDefinitionById(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.rule", "rule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.discountRule", "discountRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.payableDiscountFeeHead", "payableDiscountFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.discountCostCentre", "discountCostCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		// uniqueResult returns null when no definition has this id.
		return (CourseFeeDefination) criteria.uniqueResult();
	}

	/**
	 * Lists the active definitions of one course as maps, optionally narrowed by a name search. No
	 * joins are added, since course.id is the foreign key column on the definition itself.
	 */
	@Override
	public List<Map> findAllCourseFeeDefinition(Long courseId, String query) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("isActive", true));
		// A null or empty query skips the name filter. Otherwise the match is a case-insensitive
		// substring, so "tut" matches "Tuition Fee".
		if (query != null && !query.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseDefinationName", query, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseDefinationName", "courseDefinationName");
		projections.put("isDefaultFeeDefinition", "isDefaultFeeDefinition");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id keeps one map per definition.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	/**
	 * Returns every definition of the course as full entities, whether active or not.
	 */
	@Override
	public List<CourseFeeDefination> findCourseIds(Long courseId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		return criteria.list();
	}

	/**
	 * True when at least one definition of the course has defaultFeeDefinitionStatus set to TRUE.
	 * This flag is separate from isDefaultFeeDefinition, which the next method checks.
	 */
	@Override
	public Boolean checkDefaultFeeDefinition(Long courseId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("defaultFeeDefinitionStatus", Boolean.TRUE));
		List<CourseFeeDefination> feeDefinitonStatus = executeCriteria(criteria);
		if (!feeDefinitonStatus.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * True when at least one definition of the course is flagged isDefaultFeeDefinition. The check
	 * does not look at isActive.
	 */
	@Override
	public Boolean checkDefaultFeeSetForThisCourseId(Long courseId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("isDefaultFeeDefinition", Boolean.TRUE));
		List<CourseFeeDefination> defaultFeeDefiniton = executeCriteria(criteria);
		if (!defaultFeeDefiniton.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Counts other definitions that already use this exact name. When a definition is edited, its
	 * own id is passed so it does not count against itself. When one is created, null is passed.
	 */
	@Override
	public Long checkDuplicateCourseFeeDefinitionName(Long definitionId, String courseFeeDefName) {
		Criteria criteria = this.getCriteria();
		// Example: with "A" held by ids 5 and 9, (5, "A") returns 1 and (null, "A") returns 2. A
		// caller treats any value above zero as a clash.
		if (definitionId != null) {
			criteria.add(Restrictions.ne("id", definitionId));
		}
		criteria.add(Restrictions.eq("courseDefinationName", courseFeeDefName));
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Loads the definition with exactly this name, along with each sub-head and the sub-head's
	 * repetition definition, fee head, cost centres, rules and payable discount fee head. It
	 * returns null when no definition has the name.
	 */
	@Override
	public CourseFeeDefination findByCourseFeeDefinitionName(String courseFeeDefName) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.courseRepetitionFeeDefination", "courseRepetitionFeeDefination",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.rule", "rule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.discountRule", "discountRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.discountCostCentre", "discountCostCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.payableDiscountFeeHead", "payableDiscountFeeHead",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseDefinationName", courseFeeDefName));
		return (CourseFeeDefination) criteria.uniqueResult();
	}

	/**
	 * Returns id/name pairs (id, value) for definitions in the given departments.
	 */
	@Override
	public List<WSNameValue> findAllCourseFeeDefinitionByCourseDeptId(List<Long> courseDepartmentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		// A null list drops the department filter and returns every definition.
		if (courseDepartmentId != null) {
			criteria.add(Restrictions.in("department.id", courseDepartmentId));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("courseDefinationName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Loads full definitions with their course, department, parent fee head and the main sub-head
	 * associations for the given ids. A null list returns all definitions.
	 */
	@Override
	public List<CourseFeeDefination> findAllCourseFeeDefinitionByCourseFeeDefinitionId(List<Long> courseFeeDefinationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.rule", "rule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.discountRule", "discountRule", JoinType.LEFT_OUTER_JOIN);
		if (courseFeeDefinationIds != null) {
			criteria.add(Restrictions.in("id", courseFeeDefinationIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Same id/value pairs as the department lookup, selected by definition id. A null list returns
	 * all definitions.
	 */
	@Override
	public List<WSNameValue> findAllCourseFeeDefinitionByCourseFeeDefinationIds(List<Long> courseFeeDefinitionIds) {
		Criteria criteria = this.getCriteria();
		if (courseFeeDefinitionIds != null) {
			criteria.add(Restrictions.in("id", courseFeeDefinitionIds));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("courseDefinationName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Looks up a definition by name and returns its name in both code and value.
	 */
	@Override
	public WSNameValue findCourseFeeDefinitonByName(String definitionName) {
		Criteria criteria = this.getCriteria();
		if (definitionName != null) {
			criteria.add(Restrictions.eq("courseDefinationName", definitionName));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("courseDefinationName"), "code");
		projectionList.add(Projections.property("courseDefinationName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		// Limiting to one row keeps uniqueResult from failing when several definitions share the
		// name. With a null name the result is simply the first definition the database returns.
		criteria.setMaxResults(1);
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Finds the program course period row for a course, period and batch, whose active definition,
	 * fee plan and repetition definition are joined for use by the caller.
	 */
	@Override
	public ProgramCoursePeriod getCourseFeeDefiniton(Long courseId, Long periodId, Long batchId) {
		Criteria criteria = getCriteria(ProgramCoursePeriod.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The inner join on batch drops course periods whose program course has no batch.
		criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodCourseFee", "programBatchPeriodCourseFee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseFeeDefination.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.courseRepetitionFeeDefination", "courseRepetitionFeeDefination",
				JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Because this equality is on a left-joined alias, periods with no definition are
		// excluded, as are those whose definition is inactive.
		criteria.add(Restrictions.eq("courseFeeDefination.isActive", true));
		// Without a row limit, uniqueResult throws if the filters match more than one period, for
		// example when batchId is null and the course runs in the same period for two batches.
		return (ProgramCoursePeriod)criteria.uniqueResult();
	}

	/**
	 * Returns one row per sub-head of the course's definitions, holding the course id, the fee
	 * head name and the sub-head amount or weightage.
	 */
	@Override
	public List<WSNameValueModel> findCourseFeeSubHeadsbyCourseId(Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// The FIXED fee type filter is tied to the course filter. With a null courseId, sub-heads
		// of every definition of any fee type are returned.
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseFeeType", CourseFeeType.FIXED));
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		ProjectionList projectionList = Projections.projectionList();
		// The id field carries the course id, not the definition id, so rows from several
		// definitions of one course cannot be told apart here.
		projectionList.add(Projections.property("course.id"), "id");
		projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
		projectionList.add(Projections.property("courseFeeSubHeads.amountOrWeightage"), "doubleValue");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));
		return executeCriteria(criteria);

	}

	/**
	 * Lists fee plans whose repetition definition has this id. A caller can treat a non-empty
	 * result as a dependency. A null id lists every fee plan.
	 */
	@Override
	public List<FeePlan> checkDependencyOfCourseFeeRepetition(Long id) {
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination",
				JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id", id));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists fee plans built on this definition. A null id lists every fee plan.
	 */
	@Override
	public List<FeePlan> checkFeePlanExistForCourseFeeDefination(Long courseFeeDefinationId) {
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		if (courseFeeDefinationId != null) {
			criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinationId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists the programs of the department that owns each given definition, together with the
	 * definition's course code and name.
	 */
	@Override
	public List<CourseFeeDefinationProgramModel> findAllProgramByCourseFeeDefinationId(List<Long> courseFeeDefinationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		// The left join on the department's programs gives one row per program per definition.
		// Definitions sharing a department therefore repeat the same programs.
		criteria.createAlias("department.programsOfDepartment", "programsOfDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseFeeDefinationId != null) {
			criteria.add(Restrictions.in("id", courseFeeDefinationId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programsOfDepartment.id", "id");
		projections.put("programsOfDepartment.programCode", "programCode");
		projections.put("programsOfDepartment.programName", "programName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists batch id and name for the given programs. A null list returns every batch.
	 */
	@Override
	public List<CourseFeeDefinationProgramModel> findAllBatchByProgramId(List<Long> ProgramId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (ProgramId != null) {
			criteria.add(Restrictions.in("program.id", ProgramId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists period configuration id and name for the given batches. A null list returns every
	 * configuration.
	 */
	@Override
	public List<CourseFeeDefinationProgramModel> findAllPeriodByBatchId(List<Long> batchId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.in("batch.id", batchId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "programPeriodName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists programs that have a period configuration in the academic term, optionally searched by
	 * program code or name.
	 */
	@Override
	public List<CourseFeeDefinationReportModel> findProgramByAcademicTermForReport(Long academicTermId, String programCodeAndName) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// The search text matches either the code or the name, case-insensitively anywhere in the
		// value.
		if (programCodeAndName != null && StringUtils.isNotBlank(programCodeAndName)) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", programCodeAndName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", programCodeAndName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Rows come from period configurations, so a program with three periods in the term
		// appears three times.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the batch of each period configuration in the term, one row per configuration, so a
	 * batch can repeat.
	 */
	@Override
	public List<CourseFeeDefinationReportModel> findBatchByAcademicTermForReport(Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the period configurations of the term. The configuration id is returned as periodId.
	 */
	@Override
	public List<CourseFeeDefinationReportModel> findPeriodByAcademicTermForReport(Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programPeriodName", "programPeriodName");
		projections.put("id", "periodId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the courses scheduled in a period, optionally searched by course code or name. Each
	 * program course period row gives one row, so a course shared by several program courses
	 * repeats.
	 */
	@Override
	public List<CourseFeeDefinationReportModel> findCourseByPeriodIdForReport(Long periodId, String courseCodeORName) {
		Criteria criteria = getCriteria(ProgramCoursePeriod.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The case-insensitive substring search applies to either the course code or the course
		// name.
		if (courseCodeORName != null && StringUtils.isNotBlank(courseCodeORName)) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCode", courseCodeORName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("course.courseName", courseCodeORName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.id", "courseId");
		projections.put("course.id", "courseId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists definition names and ids for the given courses.
	 */
	@Override
	public List<CourseFeeDefinationReportModel> findCourseFeeDefinitionByPeriodIdForReport(Long periodId, Long batchId,
			List<Long> courseId) {
		final Criteria criteria = getCriteria(CourseFeeDefination.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// The course filter applies only to a non-empty list, so a null or empty list returns
		// every definition.
		if (CollectionUtils.isNotEmpty(courseId)) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseDefinationName", "courseDefinitionName");
		projections.put("id", "courseDefinitionId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the course code, name and id behind each given definition. A null list covers all
	 * definitions.
	 */
	@Override
	public List<CourseFeeDefinationProgramModel> findAllCoursesByCourseFeeDefinationId(List<Long> courseFeeDefinitionIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseFeeDefinitionIds != null) {
			criteria.add(Restrictions.in("id", courseFeeDefinitionIds));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.id", "courseId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only definition names, narrowed by course and by definition ids.
	 */
	@Override
	public List<CourseFeeDefinationProgramModel> findCourseFeeDefination(Long courseID, List<Long> courseFeeDefinitionIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		if (courseID != null) {
			criteria.add(Restrictions.eq("course.id", courseID));
		}
		// An empty id list is treated like null here and adds no filter.
		if (courseFeeDefinitionIds != null && !courseFeeDefinitionIds.isEmpty()) {
			criteria.add(Restrictions.in("id", courseFeeDefinitionIds));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseDefinationName", "courseFeeDefinitionName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the paged report of course periods that have a definition assigned, filtered by any
	 * mix of term, program, batch, period, definition and courses.
	 */
	@Override
	public List<CourseFeeDefinationModel> findAllCourseFeeDefinationForReport(DataListCriteria dataListCriteria,
			Long academicTermId, Long programId, Long batchId, Long periodId, Long courseFeeDefinationId,
			List<Long> courseIds) {

		// The query starts from program course periods, so one definition assigned to several
		// periods gives several rows.
		Criteria criteria = getCriteria(ProgramCoursePeriod.class);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodCourseFee", "programBatchPeriodCourseFee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Left joins would otherwise keep periods without a definition. This check removes them
		// before the optional filters.
		criteria.add(Restrictions.isNotNull("courseFeeDefination.id"));
		if (courseFeeDefinationId != null) {
			criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinationId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			// The term is read through the period's own academicTerm, not the definition's.
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));

		}
		// Only a non-empty course list adds a filter.
		if (courseIds != null && courseIds.size() > 0) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// The program is reached through period.batch, while the two single-row lookups reach it
		// through programCourse.batch.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programeName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "period");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseFeeDefination.courseDefinationName", "courseDefinationName");
		// The report's isActive carries the course period's whetherEnable flag, not the
		// definition's own isActive.
		projections.put("whetherEnable", "isActive");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the course period id gives one row per period even if a join fans out.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseFeeDefinationModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Returns, per course, the total fee of its active definitions together with course details
	 * and a custom data field. Parent courses of the requested courses are also covered.
	 */
	@Override
	public List<IdValueOtherLangModel> findCourseFeeDefinitionDetailByCourseId(final Set<Long> courseIds,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// A course can own several custom data rows. Without the filter below, each would
		// duplicate the sub-head rows and inflate the sum.
		criteria.createAlias("course.courseCustomDatas", "courseCustomDatas", JoinType.LEFT_OUTER_JOIN);
		// Only the course's custom data row with the lowest id is kept, so each sub-head row
		// appears once per course.
		final DetachedCriteria sameCourse = DetachedCriteria.forClass(CourseFeeDefination.class, "sameDefinition")
				.createAlias("sameDefinition.course", "sameCourse")
				.createAlias("sameCourse.courseCustomDatas", "sameCustomDatas")
				.add(Restrictions.eqProperty("sameCustomDatas.id", "courseCustomDatas.id"))
				.setProjection(Projections.property("sameCourse.id"));
		// Correlated on the outer row, this finds custom data ids lower than the current one that
		// belong to the same course. Example: course 7 with custom data 20 and 35 keeps the row
		// with 20 and drops the one with 35.
		final DetachedCriteria lowerCustomData = DetachedCriteria.forClass(CourseFeeDefination.class, "lowerDefinition")
				.createAlias("lowerDefinition.course", "lowerCourse")
				.createAlias("lowerCourse.courseCustomDatas", "lowerCustomDatas")
				.add(Restrictions.ltProperty("lowerCustomDatas.id", "courseCustomDatas.id"))
				.add(Subqueries.propertyIn("lowerCourse.id", sameCourse))
				.setProjection(Projections.property("lowerCustomDatas.id"));
		// A course with no custom data has a null id here, which makes the comparison unknown, so
		// the subquery finds nothing and the row is still kept.
		criteria.add(Subqueries.notExists(lowerCustomData));
		if (academicTermId != null) {
			final Conjunction conjunction = Restrictions.conjunction();
			conjunction.add(Restrictions.isNotNull("academicTerm"));
			conjunction.add(Restrictions.eq("academicTerm.id", academicTermId));
			criteria.add(conjunction);
		}
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));

		// With no course ids the method returns an empty list without querying.
		if (CollectionUtils.isNotEmpty(courseIds)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.in("course.id", courseIds));
			// This subquery collects the ids of courses whose childCourses contain a requested id.
			// Requesting course 12 whose parent is course 4 therefore also returns a row for
			// course 4.
			final DetachedCriteria parentCourses = DetachedCriteria.forClass(CourseFeeDefination.class, "parentDefinition")
					.createAlias("parentDefinition.course", "parentCourse")
					.createAlias("parentCourse.childCourses", "parentChildCourses")
					.add(Restrictions.in("parentChildCourses.id", courseIds))
					.setProjection(Projections.property("parentCourse.id"));
			disjunction.add(Subqueries.propertyIn("course.id", parentCourses));
			criteria.add(disjunction);
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("course.id"), "id");
			projectionList.add(Projections.property("course.courseCode"), "code");
			projectionList.add(Projections.property("course.courseName"), "value");
			projectionList.add(Projections.property("course.courseNameLanguageOne"), "otherLanguageValue");
			projectionList.add(Projections.property("course.courseCredits"), "credits");
			// The sum runs over the sub-heads of every matching active definition of the course.
			// Two definitions with 100 + 200 and 300 give an amount of 600.
			projectionList.add(Projections.sum("courseFeeSubHeads.amountOrWeightage"), "amount");
			projectionList.add(Projections.property("courseCustomDatas.cf11"), "otherId");
			// Grouping on course id gives one row per course, whatever its number of definitions
			// and sub-heads.
			projectionList.add(Projections.groupProperty("course.id"));
			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(IdValueOtherLangModel.class));
			return executeCriteria(criteria);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Walks definition, fee plan, plan rules, rule stages, stage head configurations and bill rule
	 * stages to the bill header. It returns the bill header id found on the first joined row.
	 */
	@Override
	public Long findWeatherBillsGenerated(Long cfdId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId.billFeePlanRuleStages",
				"billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", cfdId));
		// Limiting to one row lets uniqueResult accept the fan-out of these joins. A null result
		// also comes back when no definition has cfdId.
		return (Long) criteria.setProjection(Projections.property("billHeader.id")).setMaxResults(1).uniqueResult();
	}

	/**
	 * Projected, enrolment-side variant of getCourseFeeDefiniton that returns only the course
	 * period id and its active definition's id and fee type.
	 */
	@Override
	public ProgramCoursePeriodModel getCourseFeeDefinitonforEnroll(Long courseId, Long periodId, Long batchId) {

		Criteria criteria = getCriteria(ProgramCoursePeriod.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse", "programCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The inner join on batch and the isActive check below exclude rows the same way as in
		// getCourseFeeDefiniton.
		criteria.createAlias("programCourse.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("courseFeeDefination.isActive", true));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseFeeDefination.id", "courseFeeDefinationId");
		projections.put("courseFeeDefination.courseFeeType", "courseFeeType");
		// The one-row limit is set before uniqueResult, so several matching periods do not throw
		// here. The first row the database returns is used instead.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramCoursePeriodModel.class);
		return (ProgramCoursePeriodModel) criteria.uniqueResult();
	}

	/**
	 * Returns the sub-heads of one definition as course id, fee head name and amount rows.
	 */
	@Override
	public List<WSNameValueModel> findCourseFeeSubHeadsbyCourseFeeDefId(Long courseFeeDefId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// The FIXED fee type filter applies only together with the id filter. With a null id,
		// sub-heads of all definitions of any type are returned.
		if (courseFeeDefId != null) {
			criteria.add(Restrictions.eq("courseFeeType", CourseFeeType.FIXED));
			criteria.add(Restrictions.eq("id", courseFeeDefId));
		}
		ProjectionList projectionList = Projections.projectionList();
		// As in the course-based variant, the id field holds the course id, not the definition id.
		projectionList.add(Projections.property("course.id"), "id");
		projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
		projectionList.add(Projections.property("courseFeeSubHeads.amountOrWeightage"), "doubleValue");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id of one definition of the course in the term, or null when there is none, for
	 * example to test whether a term already has one.
	 */
	@Override
	public Long validateCourseFeeDefinitionForAcademicTerm(Long courseId, Long academicTermId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		// The one-row limit keeps uniqueResult from failing when the course has several
		// definitions in the same term.
		return (Long) criteria.setProjection(Projections.property("id")).setMaxResults(1).uniqueResult();
	}

	/**
	 * Batch form of findAllCourseFeeDefinition: groups the active definitions of many courses by
	 * course id.
	 */
	@Override
	public Map<Long, List<Map>> findAllCourseFeeDefinitionsByCourseIds(List<Long> courseIds) {
		// Null or empty input returns an immutable empty map without querying.
		if (courseIds == null || courseIds.isEmpty()) {
			return Collections.emptyMap();
		}

		Criteria criteria = this.getCriteria();
		// This alias uses the default inner join, so only definitions that have a course are read.
		criteria.createAlias("course", "course");
		criteria.add(Restrictions.in("course.id", courseIds));
		criteria.add(Restrictions.eq("isActive", true));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("courseDefinationName", "courseDefinationName");
		projections.put("isDefaultFeeDefinition", "isDefaultFeeDefinition");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));


		DAOUtil.createProjection(criteria, projections, projectionList);

		// Rows are maps keyed by the projection names, which is why courseId is read with map.get.
		List<Map> results = criteria.list();
		// groupingBy rejects null keys, so rows without a courseId are filtered first. Rows (id 3,
		// course 10), (id 5, course 10) and (id 8, course 11) become {10: [3, 5], 11: [8]}.
		return results.stream()
				.filter(map -> map.get("courseId") != null)
				.collect(Collectors.groupingBy(map -> (Long) map.get("courseId")));
	}

	/**
	 * Batch form of the sub-head lookup, returning the sub-heads of FIXED-type definitions grouped
	 * under their definition id.
	 */
	@Override
	public Map<Long, List<WSNameValueModel>> findCourseFeeSubHeadsByCourseFeeDefIds(List<Long> courseFeeDefIds) {

		if (courseFeeDefIds != null && !courseFeeDefIds.isEmpty()) {
			Criteria criteria = getCriteria();
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.in("id", courseFeeDefIds));
			// Unlike the single-id variant, the FIXED fee type filter always applies here.
			// Definitions of other types are left out of the map altogether.
			criteria.add(Restrictions.eq("courseFeeType", CourseFeeType.FIXED));

			ProjectionList projectionList = Projections.projectionList();
			// Here id is the definition id and the course id moves to courseId, so the rows can be
			// keyed by definition.
			projectionList.add(Projections.property("id"), "id");
			projectionList.add(Projections.property("course.id"), "courseId");
			projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
			projectionList.add(Projections.property("courseFeeSubHeads.amountOrWeightage"), "doubleValue");

			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));

			List<WSNameValueModel> resultList = executeCriteria(criteria);
			// computeIfAbsent creates each list on the first row of a definition. A definition
			// with sub-heads Tuition 1000 and Lab 200 maps 3 to those two rows.
			Map<Long, List<WSNameValueModel>> resultMap = new HashMap<>();
			// A definition with no sub-heads still yields one row from the left join, with null
			// name and amount.
			for (WSNameValueModel model : resultList) {
				Long feeDefId = model.getId();
				resultMap.computeIfAbsent(feeDefId, k -> new ArrayList<>()).add(model);
			}

			return resultMap;
		} else {
	        // Null or empty input returns an immutable empty map.
	        return Collections.emptyMap();
		}

	}

	/**
	 * Lists fee plans of one type as id, name and code, matched to a course and term either
	 * directly through the plan's definition or through its repetition definition's definition.
	 */
	@Override
	public List<WSNameValue> findFeePlanByCourseAndAcademicTerm(Long feePlanTypeId, Long courseId, Long academicTermId, Boolean isModuleFeeDef, String query) {
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.course", "course", JoinType.LEFT_OUTER_JOIN);

		// These aliases reach the definition behind a repetition definition, giving the second
		// path for the course and term checks.
		criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseRepetitionFeeDefination.courseFeeDefination", "repCFD", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("repCFD.course", "courseRep", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("repCFD.academicTerm", "repCFDacademicTerm", JoinType.LEFT_OUTER_JOIN);
		// The inner join drops plans without a fee plan type.
		criteria.createAlias("feePlanType", "feePlanType", JoinType.INNER_JOIN);

		// The search matches the plan name or its feePlanId text, case-insensitively anywhere in
		// the value.
		if (StringUtils.isNotEmpty(query)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("feePlanName", query, MatchMode.ANYWHERE)).add(
					Restrictions.ilike("feePlanId", query, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));

		// A plan matches the course if either path leads to it.
		if (courseId != null) {
			Disjunction courseDisjunction = Restrictions.disjunction();
			courseDisjunction.add(Restrictions.eq("course.id", courseId));
			courseDisjunction.add(Restrictions.eq("courseRep.id", courseId));
			criteria.add(courseDisjunction);
		}

		// The term check is a separate OR, so the course can match through one path and the term
		// through the other.
		if (academicTermId != null) {
			Disjunction academicTermDisjunction = Restrictions.disjunction();
			academicTermDisjunction.add(Restrictions.eq("academicTerm.id", academicTermId));
			academicTermDisjunction.add(Restrictions.eq("repCFDacademicTerm.id", academicTermId));
			criteria.add(academicTermDisjunction);
		}

		// A LinkedHashMap keeps the projections in insertion order: id, then value, then code.
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id", "id");
		projections.put("feePlanName", "value");
		projections.put("feePlanId", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

}
