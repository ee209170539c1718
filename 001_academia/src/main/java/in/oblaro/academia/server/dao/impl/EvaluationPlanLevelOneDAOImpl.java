/*
 * Builds Hibernate Criteria queries over evaluation plan level-one records and the rows linked to
 * them: course-variant mappings, program links, rank rows, level-two rows, sequences and sequence
 * details. Each method starts from getCriteria and walks associations with createAlias. It adds
 * optional restrictions for the arguments that are set, then returns entities, a sum, or named
 * columns selected into a map or a model class through DAOUtil before executeCriteria runs it. The
 * class holds no fields. An alias must be created before any restriction, projection or order that
 * names it, and a column reaches a result only if it is put into that method's projection map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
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
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name evaluationPlanLevelOneDAO. getCriteria and
 * executeCriteria come from GenericDAOImpl, which is typed on the level-one entity with Long ids.
 */
@Repository("evaluationPlanLevelOneDAO")
public class EvaluationPlanLevelOneDAOImpl extends GenericDAOImpl<EvaluationPlanLevelOne, Long> implements EvaluationPlanLevelOneDAO {

	/**
	 * Passes the level-one entity class to the generic base. Nothing else in this class supplies
	 * an entity type to the no-argument getCriteria() call in findEvaluationPlanLevelOneDetails.
	 */
	public EvaluationPlanLevelOneDAOImpl() {
		super(EvaluationPlanLevelOne.class);
	}

	/**
	 * Returns the level-one entities of one plan. The path evaluationPlan.id is read from the
	 * foreign key, so no alias is needed.
	 */
	@Override
	public List<EvaluationPlanLevelOne> findEvaluationPlanLevelOne(Long id) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		criteria.add(Restrictions.eq("evaluationPlan.id", id));
		return executeCriteria(criteria);
	}
	
	/**
	 * Adds up levelValue over every level-one row of plan id except the row existId, giving the
	 * weightage held by the other rows. The filter on one plan and the group on its id give at
	 * most one result row: an Object[] holding the sum, then the plan id, in projection order.
	 * Example: rows valued 40, 30 and 20, with existId naming the 30 row, give 60.0. A plan with
	 * no other rows gives an empty list, and the method returns 0.0.
	 */
	@Override
	public Double getSumOfWeightage(Long id, Long existId) {
		Double weightageSum = 0.0;
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		// The alias lets the group-by name the plan id as a joined column.
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", id));
		criteria.add(Restrictions.ne("id", existId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("levelValue"));
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		criteria.setProjection(proList);
		List result = criteria.list();
		if (!result.isEmpty()) {
			Object[] rowCount = (Object[]) result.get(0);
			// SUM yields null when every matched levelValue is null. Storing 0.0 here keeps the
			// method from returning null.
			if (rowCount[0] == null) {
				rowCount[0] = 0.0;
			}
			weightageSum = (Double) rowCount[0];
		}
		
		return weightageSum;
	}

	/**
	 * Reaches the course through the plan with two left joins. Returns the level-one entities of
	 * every plan attached to the given course id.
	 */
	@Override
	public List<EvaluationPlanLevelOne> findEvaluationPlanLevelOneByCourse(Long id) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", id));
		return executeCriteria(criteria);
	}
	
	/**
	 * Same filter as findEvaluationPlanLevelOne: all level-one entities of one plan, read through
	 * the foreign key without a join.
	 */
	@Override
	public List<EvaluationPlanLevelOne> findEvalPlanLevelOneByEvalPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns one level-one row as a map keyed by the names on the right of each put below, with
	 * the owning plan's id and number alongside. createAlias without a join type makes an inner
	 * join, so a level-one row without a plan gives no result. uniqueResult returns null when
	 * nothing matches, and filtering on the primary key keeps the result to one row.
	 */
	@Override
	public Map<Object, Object> findEvaluationPlanLevelOneDetails(Long planLevelOneId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.add(Restrictions.eq("id", planLevelOneId));
		// Each entry maps an entity property path (left) to the key it gets in the result (right).
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "planLevelOneId");
		projections.put("levelName", "planLevelOneName");
		projections.put("whetherShowInMarksheet", "whetherShowInMarksheet");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("minMarksOrGrade", "minMarksOrGrade");
		projections.put("maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("gradeType", "gradeType");
		DAOUtil.createProjection(criteria, projections);
		return (Map<Object,Object>)criteria.uniqueResult();
	}

	/**
	 * Lists level-one rows of academic plans as CourseDetailAndDetailSeqIdModel beans, together
	 * with the course variants each plan is attached to through evaluationTypeCourses. All joins
	 * are left joins, so a plan with no variant link still yields rows with a null variant unless
	 * courseVariantIds is given. With isGroupBy true, rows are grouped per variant and level id;
	 * otherwise only per levelName. For example, a level named Midterm in two plans then falls
	 * into one group.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelOneByEvaluationPlanIds(
			List<Long> evaluationPlanIds, List<Long> courseVariantIds, Boolean isGroupBy, List<String> evalLevelIds) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "levelId");
		projections.put("levelName", "value");
		projections.put("evaluationPlan.evaluationPlanNumber", "code");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		
		
		// The plan type must equal the ACADEMICS enum value, compared without regard to case.
		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.ACADEMICS.toValue()).ignoreCase());
		// A null or empty list adds no filter rather than matching nothing. The same holds for
		// courseVariantIds and evalLevelIds below.
		if(evaluationPlanIds != null && !evaluationPlanIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		
		if(courseVariantIds != null && !courseVariantIds.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		
		if(isGroupBy != null && isGroupBy) {
			proList.add(Projections.groupProperty("courseVariant.id"));
			proList.add(Projections.groupProperty("id"));
		}else {
			proList.add(Projections.groupProperty("levelName"));
		}
		
		// evalLevelIds holds level names, not ids: it is matched against levelName.
		if (evalLevelIds != null && !evalLevelIds.isEmpty())
			criteria.add(Restrictions.in("levelName", evalLevelIds));
		// Rows come back ordered by variant code, then by level name.
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists level-one rows of OTHER-type plans, reached through each plan's evaluationTypePrograms
	 * and their section, period configuration and batch, all by left join. The batch, period and
	 * section filters apply to those program links only; with no filters set, the levels of every
	 * OTHER plan are returned. levelName is always a group column, and isGroupBy adds the level id
	 * before it. Without isGroupBy, levels that share a name in different plans fall into one
	 * group.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllForOtherByEvaluationPlanIds(
			List<Long> evaluationPlanIds,List<Long> batchIds, Long periodId, List<Long> sectionIdList,Boolean isGroupBy, List<String> evalLevelIds) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms",JoinType.LEFT_OUTER_JOIN);
		// The P-prefixed aliases name the section, period configuration and batch of the program
		// link; the filters below use these names.
		criteria.createAlias("evaluationTypePrograms.section", "Psection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "Pperiod",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("Pperiod.batch", "Pbatch", JoinType.LEFT_OUTER_JOIN);
		
		
		
		projections.put("id", "levelId");
		projections.put("levelName", "value");
		projections.put("evaluationPlan.evaluationPlanNumber", "code");

		
		// The plan type must equal the OTHER enum value, ignoring case.
		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()).ignoreCase());
		if(evaluationPlanIds != null && !evaluationPlanIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		
		if(batchIds != null && !batchIds.isEmpty())
			criteria.add(Restrictions.in("Pbatch.id", batchIds));
		
		// periodId must equal the program link's period configuration id exactly.
		if(periodId != null)
			criteria.add(Restrictions.eq("Pperiod.id", periodId));
		
		if(sectionIdList != null && !sectionIdList.isEmpty())
			criteria.add(Restrictions.in("Psection.id", sectionIdList));
		
		
		if(isGroupBy != null && isGroupBy)
			proList.add(Projections.groupProperty("id"));
		
		// Level names are matched here, as in the academic query above.
		if (evalLevelIds != null && !evalLevelIds.isEmpty())
			criteria.add(Restrictions.in("levelName", evalLevelIds));
		
		proList.add(Projections.groupProperty("levelName"));

		// Rows are sorted by plan number, then by level name.
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Starts from CourseVariantTypeMapping rows and returns one grouped row per linked level-one
	 * id. Each row carries the level's name and print name, plus the mapping's status in the
	 * courseName field. isStatus true keeps only levels flagged whetherRemark; null or false adds
	 * no such filter. idsNotEqs excludes level ids only while isTransferCredit is null or false,
	 * so a transfer-credit call ignores it.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWhetherRemarkIsTrue(Long evaluationPlanId, Boolean isStatus,
			List<Long> idsNotEqs, Boolean isTransferCredit, List<Long> courseVariantIds, Long courseId, Boolean isRemarkLevel) {
		Criteria criteria =getCriteria(CourseVariantTypeMapping.class);
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		if (isStatus != null && isStatus)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherRemark",true));

		if (isTransferCredit == null || !isTransferCredit) {

			if (idsNotEqs != null && !idsNotEqs.isEmpty())
				criteria.add(Restrictions.not(Restrictions.in("evaluationPlanLevelOne.id", idsNotEqs)));

		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			// This is an inner join: once a variant list is given, mappings without an
			// evaluationTypeCourse drop out.
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
			criteria.add(Restrictions.in("evaluationTypeCourse.courseVariant.id", courseVariantIds));
		}
		
		if(courseId != null) {
			// The alias is created here only when the variant filter above did not already create
			// it, since Hibernate rejects a second alias on the same association path.
			if (courseVariantIds == null || courseVariantIds.isEmpty()) criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
			// The course is compared through the variant's course id, so courseId keeps only
			// mappings whose variant belongs to that course.
			criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		
		// Only a null isRemarkLevel excludes mappings whose status is COMPLETED (case ignored).
		// True and false both leave completed mappings in.
		if(isRemarkLevel == null) {
			criteria.add(Restrictions.ne("status",EvaluationPlanStatusEnum.COMPLETED.toValue()).ignoreCase());
		}
		projections.put("evaluationPlanLevelOne.id", "levelId");
		projections.put("evaluationPlanLevelOne.levelName", "value");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "secondValue");
		projections.put("status", "courseName");
		
		// Grouping on the level id folds the several mappings of one level into one row.
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));

		criteria.addOrder(Order.asc("evaluationPlanLevelOne.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns plans, one row per plan id ordered by plan number. A plan appears only if one of its
	 * level-one rows has a course-variant mapping and the plan has at least one program link,
	 * because the first three joins are inner joins. Every filter is optional, and the filters
	 * combine with AND. Each row carries the plan id, the plan number, the plan's
	 * whetherManualCourseLevelRemark flag as activeStatus and the mapping status as code.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanByCategoryId(Long categoryId, String evaluationStage, String status,
			String evaluationPlanNumber, String evaluationPlanType, Long programId, Long batchId, Long periodId,
			Long sectionId, Long academyLocationId, List<Long> sectionIdss, Boolean isCalculateAverage, Long facultyId,
			Boolean isClassTeacher, Long academicTermId) {
	
		Criteria criteria =getCriteria(CourseVariantTypeMapping.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// A category is matched by name. The subquery selects the categoryName of the
		// EvaluationPlanOtherCategory with this id, and the level-one levelName must equal it.
		// Example: a category named Project keeps only plans that have a level named Project.
		if(categoryId != null) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanOtherCategory.class);
			subQuery.add(Restrictions.eq("id", categoryId));
			subQuery.setProjection(Projections.property("categoryName"));
			
			criteria.add(Property.forName("evaluationPlanLevelOne.levelName").in(subQuery)); 
		}
		
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		projections.put("evaluationPlan.whetherManualCourseLevelRemark", "activeStatus");
		projections.put("status", "code");

		
		// A blank or whitespace-only stage adds no filter.
		if(evaluationStage != null && !evaluationStage.trim().equalsIgnoreCase(""))
		criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage)
				.ignoreCase());
		
		// isClassTeacher chooses the faculty path. True matches the class teacher of the program
		// link's section, through a new section join; false matches the faculty set directly on
		// the program link.
		if(facultyId != null && isClassTeacher) {
			criteria.createAlias("evaluationTypePrograms.section", "section");
			criteria.add(Restrictions.eq("section.classTeacher.id",facultyId));
		}
		
		if(facultyId != null && !isClassTeacher) {
			criteria.add(Restrictions.eq("evaluationTypePrograms.faculty.id",facultyId));
		}
		
		// Any non-blank status drops COMPLETED and CLOSED plans, comparing without regard to case.
		// Example: status ACTIVE keeps plans in every other status.
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			criteria.add(Restrictions
					.ne("evaluationPlan.status", EvaluationPlanStatusEnum.COMPLETED.toValue())
					.ignoreCase());
			criteria.add(Restrictions
					.ne("evaluationPlan.status", EvaluationPlanStatusEnum.CLOSED.toValue())
					.ignoreCase());
			
			// The argument is compared with the enum constant's name through toString, while the
			// column is compared with its toValue form. Only this pending case narrows the result
			// further.
			if (status.equalsIgnoreCase(EvaluationPlanStatusEnum.STAUS_PENDING.toString())) {
				criteria.add(Restrictions
						.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue())
						.ignoreCase());
			}
		}
		
		// The outer test lets a whitespace-only number through, and isNotBlank then skips it. The
		// match is a case-insensitive substring search, and the disjunction holds only this one
		// term.
		if(evaluationPlanNumber != null && !evaluationPlanNumber.equalsIgnoreCase("")) {
			if(StringUtils.isNotBlank(evaluationPlanNumber)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
		}
		
		if(evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions
					.eq("evaluationPlan.evaluationPlanType", evaluationPlanType)
					.ignoreCase());
		}
		
		// The period and batch aliases are created once and shared by the program and batch
		// filters. Both are inner joins, so program links without a period batch drop out when
		// either filter is set.
		if (programId != null || batchId != null) {
			criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "period");
			criteria.createAlias("period.batch", "batch");
			if(programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
			if(batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
		}
		// The period filter reads the link's foreign key directly and needs no alias, so it works
		// whether or not the period alias above exists.
		if(periodId != null)
			criteria.add(Restrictions.eq("evaluationTypePrograms.programBatchPeriodConfiguration.id", periodId));
		
		// A section list and a single section id both apply when given, so the single id must also
		// be in the list for any row to match.
		if(sectionIdss != null && !sectionIdss.isEmpty()) 
			criteria.add(Restrictions.in("evaluationTypePrograms.section.id", sectionIdss));
		if(sectionId != null) {
			criteria.add(Restrictions.eq("evaluationTypePrograms.section.id", sectionId));
		}
		
		// This is an inner join on the plan's academy locations: only plans linked to this
		// location remain.
		if(academyLocationId != null) {
			criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations");
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
		}
		
		// Unlike the true-only flag checks elsewhere in this class, this one filters for false as
		// well as true whenever it is non-null.
		if(isCalculateAverage != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage",isCalculateAverage));
		
		if(academicTermId != null) {
			criteria.createAlias("evaluationPlan.academicTerm", "academicTerm");
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		// Grouping gives one row per plan id, however many mappings and program links matched.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	
	/**
	 * Returns the level-one row with this id, as a list rather than a single entity.
	 */
	@Override
	public List<EvaluationPlanLevelOne> findAllLevelOneWithoutDistinctRoot(Long planLevelOneId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		criteria.add(Restrictions.eq("id", planLevelOneId));
		return executeCriteria(criteria);
	}

	/**
	 * Lists the id and levelName of the level-one rows of one plan as NameValueModel; a null plan
	 * id lists the rows of every plan. The group list stays empty, so no group column is added.
	 */
	@Override
	public List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("levelName", "value");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns level-one rows whose lastUpdate is on or after updatedDate (ge is inclusive). Each
	 * row carries the id, the print name as value and the level name as secondValue. Paging
	 * settings from dataListCriteria are applied only when it is given.
	 */
	@Override
	public List<NameValueModel> findAllUpdatedType(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		criteria.add(Restrictions.ge("lastUpdate",updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id"  );
		projections.put("printNameInMarksheet", "value");
		projections.put("levelName", "secondValue");

		if(dataListCriteria != null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Builds a map from level-one id to a display label for the levels that pass the filters. A
	 * level is reached two ways: through its plan's course links with their period and batch, and
	 * through its plan's program links with their period configuration and batch. Every join is a
	 * left join, so a plan with only one kind of link still appears, and the program, batch and
	 * period filters each accept a match on either path.
	 */
	@Override
	public Map<Object, Object> findAllCalculateAverageByLevelOne(Long programId, Long batchId, Long periodId,
			List<Long> evalIds, Boolean whetherCalculateAverage, Boolean isGroupBy, Boolean whetherRemark, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// Course-path aliases are evaluationTypeCourse, period and batch; program-path aliases are
		// evaluationTypeProgram, otherPeriod and otherBatch. Each later alias path builds on one
		// made on an earlier line.
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherPeriod.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(evalIds != null && !evalIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlan.id",evalIds));
		
		// This flag, like whetherRemark below, filters only when true; false or null leaves both
		// kinds of level in.
		if(whetherCalculateAverage != null && whetherCalculateAverage)
			criteria.add(Restrictions.eq("whetherCalculateAverage",whetherCalculateAverage));
		
		if(programId != null) {
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
			// Example: programId 7 keeps a level whose course link's batch belongs to program 7,
			// even if its program link belongs to another program or is missing.
			criteria.add(Restrictions.or(
				Restrictions.eq("program.id", programId), 
				Restrictions.eq("otherProgram.id", programId)
				));
		}
		
			
		if(batchId != null) 
			criteria.add(Restrictions.or(
				Restrictions.eq("batch.id", batchId), 
				Restrictions.eq("otherBatch.id", batchId)
				));
		if(periodId != null) 
			criteria.add(Restrictions.or(
				Restrictions.eq("period.id", periodId), 
				Restrictions.eq("otherPeriod.id", periodId)
				));
		if(whetherRemark != null && whetherRemark)
			criteria.add(Restrictions.eq("whetherRemark",whetherRemark));
		
		Map<Object, Object> planNameList = new HashMap<Object, Object>();
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		projections.put("levelName", "levelOneName");
		
		// With isGroupBy true the rows are grouped on levelName; otherwise no group is added.
		if(isGroupBy != null && isGroupBy) {
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("levelName"));
			DAOUtil.createProjection(criteria, projections, proList);
		}else {
			DAOUtil.createProjection(criteria, projections);
		}
		
		List<Map> mapList = criteria.list();
		// Rows are maps keyed by the result names above, and rows without an id are skipped. The
		// joins can return one level several times; each put overwrites the same key, so the map
		// holds one entry per id, in no set order.
		for (Map map : mapList) {
			if (map.get("id") != null ) {
				// Grouped calls label a level by its name alone. Otherwise the plan number is
				// appended in brackets, so a level Midterm in plan EP-01 becomes Midterm(EP-01).
				if(isGroupBy != null && isGroupBy)
					planNameList.put(map.get("id"), map.get("levelOneName"));
				else
					planNameList.put(map.get("id"), map.get("levelOneName")+ "(" + map.get("value")+")");
			}
		}

		return planNameList;
	}
	
	/**
	 * Lists one row per admission from the rank rows of level-one records flagged
	 * whetherCalculateAverage. Each row carries student names and codes, the level's rounding
	 * settings, the period and the student's section. The program, batch and period filters use
	 * the rank row's own period and its batch. levelValue, when non-empty, must equal the level
	 * name exactly. Rows are ordered by admission code, then by student code.
	 */
	@Override
	public List<ExamStudentAverageModel> findAllStudentCalculateAverageLevelOne(EvaluationLevelEnum levelName,
			String levelValue, Long programId, Long batchId, Long periodId, List<Long> sectionId,
			Long academyLocationId, List<Long> evaluationPlanLevelOneIds) {
		
		Criteria criteria =getCriteria(EvaluationPlanLevelOneRank.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period.batch", "batch");
		// This is a left join with extra ON conditions. A placement counts only if it is for the
		// rank row's own period (this.period.id names the root), has a section and has no exit
		// date. A rank row with no such placement is kept with null section values instead of
		// being dropped.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
				Restrictions.isNotNull("programBatchStudents.section.id"),
				Restrictions.isNull("programBatchStudents.exitDate")
				));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		if(programId != null) 
			criteria.add(Restrictions.eq("batch.program.id", programId));
			
		if(batchId != null) 
			criteria.add(Restrictions.eq("batch.id", batchId));

		if(periodId != null) 
			criteria.add(Restrictions.eq("period.id", periodId));
		
		// The section filter keeps students placed in one of the listed sections, and also
		// students with no current placement, whose section is null.
		if(sectionId != null && !sectionId.isEmpty())
			criteria.add(
					Restrictions.or(
							Restrictions.in("pbsSection.id", sectionId),
							Restrictions.isNull("pbsSection.id")
							));
		
		if(evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty()) 
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evaluationPlanLevelOneIds));
		
		if(academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id",academyLocationId));
			
		if(levelValue != null && !levelValue.isEmpty())
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName",levelValue));

		// Always applied: only levels that take part in averaging contribute rows.
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage",true));
		
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelOne.roundingCount", "roundingCount");
		projections.put("evaluationPlanLevelOne.roundingMode", "roundingMode");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("pbsSection.sectionCode", "sectionName");
		
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));
		// Grouping on admission id gives one row per admission.
		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExamStudentAverageModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Lists the id, level name and evalPlanLevelOneStatus (as code) for the level-one rows of one
	 * plan; a null id lists the rows of every plan.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanLevelOneNameByEvalPlanId(Long evaluationPlanId) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if(evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id",evaluationPlanId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("levelName", "value");
		projections.put("evalPlanLevelOneStatus", "code");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the same columns for a set of plan ids, plus the whetherRemark flag in the check
	 * field. A null or empty set adds no plan filter.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanLevelOneOfWhetherRemark(Set<Long> evaluationPlanIds) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if(evaluationPlanIds != null && !evaluationPlanIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlan.id",evaluationPlanIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("levelName", "value");
		projections.put("whetherRemark", "check");
		projections.put("evalPlanLevelOneStatus", "code");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Starts from CourseVariantTypeMapping rows and lists level-one id, name and the mapping's
	 * status, sorted by level name. Unlike findAllCalculateAverageByLevelOne, both paths start
	 * from the mapping's own evaluationTypeCourse and evaluationTypeProgram. The program, batch
	 * and period filters therefore test that mapping's links rather than every link of the plan.
	 * Each filter accepts a match on either path, the flag filters apply only when true, and the
	 * empty group list adds no grouping.
	 */
	@Override
	public List<NameValueModel> findAllCalculateAverageByLevelOneForRemark(Long academicTermId, Long programId, Long batchId,
			Long periodId, List<Long> evalIds, Boolean whetherCalculateAverage, Boolean isGroupBy,
			Boolean whetherRemark) {
		Criteria criteria = getCriteria(CourseVariantTypeMapping.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherPeriod.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
		
		if (academicTermId != null) {
			criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(evalIds != null && !evalIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlan.id",evalIds));
		
		if(whetherCalculateAverage != null && whetherCalculateAverage)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage",whetherCalculateAverage));
		
		if(programId != null) {
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(
				Restrictions.eq("program.id", programId), 
				Restrictions.eq("otherProgram.id", programId)
				));
		}
		
			
		if(batchId != null) 
			criteria.add(Restrictions.or(
				Restrictions.eq("batch.id", batchId), 
				Restrictions.eq("otherBatch.id", batchId)
				));
		if(periodId != null) 
			criteria.add(Restrictions.or(
				Restrictions.eq("period.id", periodId), 
				Restrictions.eq("otherPeriod.id", periodId)
				));
		if(whetherRemark != null && whetherRemark)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherRemark",whetherRemark));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("evaluationPlanLevelOne.id", "id");
		projections.put("evaluationPlanLevelOne.levelName", "value");
		projections.put("status", "code");
		
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns plans reached from their program links, one row per plan id, with the id and plan
	 * number, ordered by plan number. The plan join is inner and the period configuration join is
	 * left. Links without a period therefore still count until a program, batch or period filter
	 * is set.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanByAcademicTermId(String evaluationStage, String evaluationPlanType,
			Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long academicTermId) {
		Criteria criteria =getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("programBatchPeriodConfiguration","period", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		
		if (programId != null || batchId != null) {
			// This batch join is inner and is created only when a program or batch filter needs
			// it.
			criteria.createAlias("period.batch", "batch");
			if(programId != null) 
				criteria.add(Restrictions.eq("batch.program.id", programId));
			 
			if(batchId != null) 
				criteria.add(Restrictions.eq("batch.id", batchId));
			
		}
		// A period filter also pins the period's academic term to academicTermId, when one is given.
		if(periodId != null) {
			if(academicTermId != null)
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		// When given, academicTermId always filters the plan's own term. When a period is also
		// given, it filters the period's term as well.
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id",academicTermId));
		}
		
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		// This is an inner join on the plan's academy locations: only plans linked to this
		// location remain.
		if(academyLocationId != null) {
			criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations");
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
		}
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists, for each level-one row of the given plans, its print name, its weightage
	 * (levelValue), its marks or grade settings, pass criteria, remark flag and repetition type,
	 * plus the plan's id and print name. repeatedEvent is left-joined, so rows without one give a
	 * null eventToBeRepeated. No group list is passed to this overload.
	 */
	@Override
	public List<AssessmentDetailReport> findAllTypeDetailsByPlanId(Set<Long> evaluationPlanIds) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "typeId");
		projections.put("printNameInMarksheet", "typeName");
		projections.put("evaluationPlan.id", "planId");
		projections.put("evaluationPlan.printNameInMarksheet", "planName");
		projections.put("repeatedEvent.detailSequenceNumber", "eventToBeRepeated");
		projections.put("levelValue", "weightage");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("gradeType", "gradeType");
		projections.put("whetherPassingCritical", "whetherPassingCritical");
		projections.put("failMarksGradeToBeAwarded", "failMarksGradeToBeAwarded");
		projections.put("minMarksOrGrade", "minGrade");
		projections.put("maxMarksOrGrade", "maxGrade");
		projections.put("whetherRemark", "whetherRemark");
		projections.put("repetitionType", "repetitionTypeEnum");

		DAOUtil.transformResultListToBeanClass(criteria, projections, AssessmentDetailReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns, per level-one id of the plan, the id, level name, print name and status (in
	 * courseName), ordered by id and then by name. The this prefix names the root entity, and a
	 * null plan id returns the levels of all plans.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWithOptimize(Long evaluationPlanId, Boolean isStatus,
			List<Long> idsNotEqs, Boolean isTransferCredit, List<Long> courseVariantIds, Long courseId,
			Boolean isRemarkLevel) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		ProjectionList proList = Projections.projectionList();
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		projections.put("this.id", "levelId");
		projections.put("this.levelName", "value");
		projections.put("this.printNameInMarksheet", "secondValue");
		projections.put("this.evalPlanLevelOneStatus", "courseName");

		proList.add(Projections.groupProperty("this.id"));

		criteria.addOrder(Order.asc("this.id"));
		criteria.addOrder(Order.asc("this.levelName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns the same shape one level down: each level-two row of the plan, with its name, its
	 * parent level-one name in courseCode and its status in courseName. Both joins are left joins,
	 * so a level-two row with no parent is still listed when no plan id is given.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWithOptimize(Long evaluationPlanId, Boolean isStatus,
			List<Long> idsNotEqs, Boolean isTransferCredit, Long courseId) {
		Criteria criteria =getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("this.id", "levelId");
		projections.put("this.levelName", "value");
		projections.put("evaluationPlanLevelOne.levelName", "courseCode");
		projections.put("this.evaluationPlan2LevelStatus", "courseName");

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		proList.add(Projections.groupProperty("this.id"));
		criteria.addOrder(Order.asc("this.id"));
		criteria.addOrder(Order.asc("this.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the evaluation sequences under the plan, taking each name from the inner-joined
	 * sequenceHeader, so sequences without a header are left out. The parent level-one name goes
	 * to courseCode and the sequence status to courseName. The chain up to the plan is
	 * left-joined.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllSequanceWithOptimize(Long evaluationPlanId, Boolean isStatus,
			List<Long> idsNotEqs, Boolean isTransferCredit, Long courseId, Boolean isRemarkLevel) {
		Criteria criteria =getCriteria(EvaluationSequence.class);
		criteria.createAlias("sequenceHeader", "sequenceHeader");
		criteria.createAlias("this.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("this.id", "levelId");
		projections.put("sequenceHeader.sequenceName", "value");
		projections.put("evaluationPlanLevelOne.levelName", "courseCode");
		projections.put("this.evalSequenceStatus", "courseName");
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		proList.add(Projections.groupProperty("this.id"));
		criteria.addOrder(Order.asc("this.id"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns level-one id and name for a plan, with optional paging from dataListCriteria,
	 * grouped and ordered by id and then by name.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationLevelOneList(Long evaluationPlanId, Boolean isStatus,DataListCriteria dataListCriteria) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		
		projections.put("this.id", "levelId");
		projections.put("this.levelName", "value");
		
		
		if(dataListCriteria != null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		proList.add(Projections.groupProperty("this.id"));
		criteria.addOrder(Order.asc("this.id"));
		criteria.addOrder(Order.asc("this.levelName"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists each level-one row with its plan's id and number for the given plan ids, in the
	 * web-service model. A null list adds no plan filter.
	 */
	@Override
	public List<WSBussinessPlanLevelModel> findAllEvalPlanLevelOneNameByEvalPlanIds(List<Long> evaluationPlanIds) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if(evaluationPlanIds != null)
			criteria.add(Restrictions.in("evaluationPlan.id",evaluationPlanIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "planId");
		projections.put("levelName", "value");
		projections.put("evalPlanLevelOneStatus", "code");
		projections.put("evaluationPlan.evaluationPlanNumber", "evalPlanName");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBussinessPlanLevelModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the sequence details of a plan: each detail's id, its detailSequenceNumber as value
	 * and the level-one name above it as courseCode. The sequence join is inner; the joins up to
	 * level two, level one and the plan are left joins.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllSequanceDetail(Long evaluationPlanId) {
		Criteria criteria =getCriteria(EvaluationSequenceDetail.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("this.id", "levelId");
		projections.put("this.detailSequenceNumber", "value");
		projections.put("evaluationPlanLevelOne.levelName", "courseCode");
		 
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		
		proList.add(Projections.groupProperty("this.id"));
		criteria.addOrder(Order.asc("this.id"));
		criteria.addOrder(Order.asc("this.detailSequenceNumber"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}
	
	
	/**
	 * Lists, for every level-one row of plans marked whetherPlanTransferCredit, the plan id and
	 * the level's marksOrGrade value. The inner join drops level-one rows without a plan.
	 */
	@Override
	public List<ExamNameValueModel> findAllTransferCreditPlan() {
		Criteria criteria = getCriteria(EvaluationPlanLevelOne.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.add(Restrictions.eq("evaluationPlan.whetherPlanTransferCredit",true));
		projections.put("evaluationPlan.id", "id");
		projections.put("marksOrGrade", "value");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns level-one id, plan id (as secondId), name and status for any collection of plan ids.
	 * A null collection lists the rows of every plan.
	 */
	@Override
	public List<NameValueModel> findAllTypeNameByEvalPlanIds(Collection<Long> evaluationPlanIds) {
		Criteria criteria =getCriteria(EvaluationPlanLevelOne.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if(evaluationPlanIds != null)
			criteria.add(Restrictions.in("evaluationPlan.id",evaluationPlanIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "secondId");
		projections.put("levelName", "value");
		projections.put("evalPlanLevelOneStatus", "code");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
