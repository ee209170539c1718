/*
 * Reads and deletes EvaluationTypeProgram rows, each of which ties an evaluation plan to a
 * program-batch period configuration, a section and a faculty. Most finders build a Hibernate
 * Criteria on the entity and join along plan, period configuration, batch, program and academy
 * location. They add a restriction only for each argument that is non-null, non-blank or
 * non-empty. They then return whole entities through DISTINCT_ROOT_ENTITY, bare plan or row ids,
 * or chosen columns that DAOUtil projects into NameValueModel, StudentEventMappingModel or maps,
 * usually grouped on one id. Deletes run as bulk HQL and a stored procedure call on the current
 * session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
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
import org.springframework.stereotype.Repository;

/**
 * Registered with Spring under the bean name "evaluationTypeProgramDAO", which is the name that
 * injection by name has to use.
 */
@Repository("evaluationTypeProgramDAO")
public class EvaluationTypeProgramDAOImpl extends GenericDAOImpl<EvaluationTypeProgram, Long>implements EvaluationTypeProgramDAO{

	/**
	 * Passes the entity class to GenericDAOImpl so that the inherited criteria and session helpers
	 * work against EvaluationTypeProgram.
	 */
	public EvaluationTypeProgramDAOImpl(){
		super(EvaluationTypeProgram.class);
	}

	/**
	 * Returns whole EvaluationTypeProgram entities filtered by any mix of plan id, plan number,
	 * course, period, section and academy locations. Every join is left outer, so a row with no
	 * section or faculty still comes back unless a filter on that path is given. Once a filter is
	 * given, its equality test drops the rows whose joined value is null.
	 */
	@Override
	public List<EvaluationTypeProgram> findProgramCoverageDetailsById(Long evaluationPlanId,Long periodId, Long sectionId, String evaluationPlanNumber, List<Long> academyLocationIds, Long courseId) {
		Criteria criteria=getCriteria();

		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanCourses", "evaluationPlanCourses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty",JoinType.LEFT_OUTER_JOIN);
	
		// The plan number is matched as a case-insensitive substring. For example, "ep-1" matches
		// both "EP-1" and "EP-12". A null or whitespace-only number adds no filter.
		if(StringUtils.isNotBlank(evaluationPlanNumber)) {
			criteria.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", evaluationPlanNumber, MatchMode.ANYWHERE));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(courseId != null) {
			// The course filter reaches through the plan's evaluationPlanCourses join. A plan
			// passes when any one of its joined course rows has this course id.
			criteria.add(Restrictions.eq("evaluationPlanCourses.course.id", courseId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// A null list and an empty list both mean "no location filter", not "match nothing".
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// Duplicates are removed from the returned list in memory after the SQL runs. When the
		// joins return the same root row several times, the caller still gets each entity only
		// once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<EvaluationTypeProgram>)executeCriteria(criteria);
	}
	
	/**
	 * Returns one map per matching row, with the section id and section code. Plan type and stage
	 * are compared by exact equality. The other-category join lets a caller narrow the result to
	 * one category id.
	 */
	@Override
	public List<Map> findAllSectionByCriteria(Long evaluationPlanId,String evaluationType,String evaluationStage,Long categoryId,Long eventId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanOtherCategory", "evaluationPlanOtherCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
	
		
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(categoryId != null) {
			criteria.add(Restrictions.eq("evaluationPlanOtherCategory.id", categoryId));
		}
		// equalsIgnoreCase("") is true only for the empty string. A whitespace-only type therefore
		// still adds a filter, whereas elsewhere StringUtils.isNotBlank would skip it.
		if(evaluationType != null && !evaluationType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType));
		}
		if(evaluationStage != null && !evaluationStage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage));
		}
		
		// Each put pairs a joined property path with the name that value carries in the result.
		// Here those names are "id" and "sectionCode".
		java.util.Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "sectionCode");
		
		DAOUtil.createProjection(criteria, projections);
		return (List<Map>)executeCriteria(criteria);
	}

	/**
	 * Lists programs reachable through EvaluationTypeProgram rows as NameValueModel. Id, code,
	 * name and sequence fill id, code, value and sequence, and the location's academy and location
	 * codes fill academyName and countryName. Rows can be narrowed by plan, location(s), faculty,
	 * academic term and name text.
	 */
	@Override
	public List<NameValueModel> findAllPrograms(Long evaluationPlanId, Long academyLocationId, String programName, List<Long> academyLocationIds, Long facultyId, Boolean isClassTeacher, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// These three joins use the createAlias default, an inner join, so rows with no period
		// configuration, batch or program are dropped. The location join is left outer, so a
		// program without a location still appears with null academyName and countryName.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);	
		
		projections.put("program.id","id");
		projections.put("program.programCode","code");
		projections.put("program.programName","value");
		projections.put("program.programSequence","sequence");
		projections.put("academyLocation.academyCode","academyName");
		projections.put("academyLocation.locationCode","countryName");
		
		// Only programs whose status character equals 'O' are listed. This holds regardless of the
		// other arguments.
		criteria.add(Restrictions.eq("program.status", 'O'));
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// isClassTeacher is unboxed, so it must be non-null whenever facultyId is set. When true,
		// the section is joined and its class teacher must be the faculty. When false, the faculty
		// stored on the row itself must match.
		if(facultyId != null) {
			if(isClassTeacher) {
				criteria.createAlias("section", "section");
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			} else {
				criteria.add(Restrictions.eq("faculty.id", facultyId));
			}
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		// For example, programName "sci" keeps a program when its code, name, short name or print
		// name contains "sci" in any letter case. One match among the four is enough.
		if (StringUtils.isNotBlank(programName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programShortName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		// Higher sequence numbers come first, and the name, also descending, breaks ties between
		// equal sequences.
		criteria.addOrder(Order.desc("program.programSequence"));
		criteria.addOrder(Order.desc("program.programName"));
		// Grouping on program.id, passed to DAOUtil with the other projections, collapses the many
		// EvaluationTypeProgram rows that point at one program into one result row.
		proList.add(Projections.groupProperty("program.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return (List<NameValueModel>) executeCriteria(criteria);
	}
	
	/**
	 * Returns one row per evaluation plan, with the plan id in id, the count of distinct programs
	 * in secondId and the count of distinct sections in longValue. For example, if plan 7 has rows
	 * for programs A, A and B in sections s1, s2 and s3, the result is id 7, secondId 2 and
	 * longValue 3.
	 */
	@Override
	public List<NameValueModel> findAllProgramAndSectionCountForGrid(List<Long> evaluationPlanIds,List<Long> academyLocationIds) {
		
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		
		projections.put("evaluationPlan.id","id");
		
		if(evaluationPlanIds !=null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		// With a location list, the program's own location and at least one of the plan's academy
		// location entries must both be in the list. The join to those entries is added only here,
		// so without a list every plan is counted whatever its location entries are.
		if(academyLocationIds !=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "al");
			criteria.add(Restrictions.in("al.academyLocation.id", academyLocationIds));
		}
		// Rows come back in ascending plan id order, one per plan because of the group on
		// evaluationPlan.id below.
		criteria.addOrder(Order.asc("evaluationPlan.id"));
		proList.add(Projections.alias(Projections.countDistinct("program.id"), "secondId"));
		proList.add(Projections.alias(Projections.countDistinct("section.id"), "longValue"));
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return (List<NameValueModel>) executeCriteria(criteria);
	}

	/**
	 * Lists batches as NameValueModel, with id, name, start date and till date, one per batch and
	 * sorted by name. The joins are inner, including the section join, so rows without a section
	 * are excluded even when no faculty filter is given.
	 */
	@Override
	public List<NameValueModel> findAllBatches(Long evaluationPlanId, Long academyLocationId, Long programId, String batchName, Long facultyId, Boolean isClassTeacher, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");

		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		projections.put("batch.startDate", "date");
		projections.put("batch.tillDate", "tillDate");
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// The same rule applies as in findAllPrograms: isClassTeacher must be non-null when
		// facultyId is set. The class-teacher check uses the section alias already joined above.
		if(facultyId != null) {
			if(isClassTeacher) {
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			} else {
				criteria.add(Restrictions.eq("faculty.id", facultyId));
			}
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		// A disjunction holding a single term behaves exactly like that one case-insensitive
		// substring match on the batch name.
		if (StringUtils.isNotBlank(batchName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("batch.batchName"));
		// Grouping on batch.id gives one result row per batch, even when many sections or periods
		// of that batch have EvaluationTypeProgram rows.
		proList.add(Projections.groupProperty("batch.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return (List<NameValueModel>) executeCriteria(criteria);
		
	}
	
	/**
	 * Lists period configurations as id and programPeriodName, one per period and sorted by name.
	 * Rows can be narrowed by plan, location, program, batch, name text and faculty. The inner
	 * joins drop rows that have no plan, period, batch, program or section.
	 */
	@Override
	public List<NameValueModel> findAllPeriods(Long evaluationPlanId, Long academyLocationId, Long programId, Long batchId, String periodName, Long facultyId, Boolean isClassTeacher) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");

		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "value");
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (StringUtils.isNotBlank(periodName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("programBatchPeriodConfiguration.programPeriodName", periodName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		// isClassTeacher must be non-null when facultyId is given, because it is unboxed in this
		// test.
		if(facultyId != null) {
			if(isClassTeacher) {
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			} else {
				criteria.add(Restrictions.eq("faculty.id", facultyId));
			}
		}
		criteria.addOrder(Order.asc("programBatchPeriodConfiguration.programPeriodName"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}
	
	
	/**
	 * Lists sections as NameValueModel: section id as id, sectionCode as value, alternateName as
	 * code, and the row's faculty print name and id as secondValue and secondId. Rows can be
	 * narrowed by plan, location, program, batch, period, faculty and code text.
	 */
	@Override
	public List<NameValueModel> findAllSections(Long evaluationPlanId, Long academyLocationId, Long programId, Long batchId, Long periodId, String sectionName, Long facultyId, Boolean isClassTeacher) {

		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");
		// The faculty join is left outer, unlike the others. A section whose row has no faculty is
		// still listed, with null secondValue and secondId.
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		
		
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		projections.put("section.alternateName", "code");
		projections.put("faculty.printName", "secondValue");
		projections.put("faculty.id", "secondId");
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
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
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(facultyId != null) {
			if(isClassTeacher) {
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			} else {
				criteria.add(Restrictions.eq("faculty.id", facultyId));
			}
		}
		if (StringUtils.isNotBlank(sectionName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("section.sectionCode", sectionName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("section.sectionCode"));
		// Grouping on section.id keeps one row per section. The faculty columns come from the
		// matching EvaluationTypeProgram rows of that section.
		proList.add(Projections.groupProperty("section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}

	/**
	 * Returns only rows flagged eligibleForRankCalculation. A null or empty sectionIds list
	 * removes the section filter, so the call then returns the same set as
	 * findAllForRankCalculation.
	 */
	@Override
	public List<EvaluationTypeProgram> findAllBySectionId(List<Long> sectionIds) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		criteria.add(Restrictions.eq("eligibleForRankCalculation", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<EvaluationTypeProgram>)executeCriteria(criteria);
	}

	/**
	 * Returns every row flagged eligibleForRankCalculation, with no other restriction.
	 */
	@Override
	public List<EvaluationTypeProgram> findAllForRankCalculation() {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		criteria.add(Restrictions.eq("eligibleForRankCalculation", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<EvaluationTypeProgram>)executeCriteria(criteria);
	}

	/**
	 * Returns whole entities filtered by batch ids, period, section ids and program locations.
	 * Each null or empty argument is skipped, so a call with every filter null returns all rows.
	 * The joins are left outer, so the joined paths can be null for rows that no filter excludes.
	 */
	@Override
	public List<EvaluationTypeProgram> findAllByCriteria(List<Long> batchIds, Long periodId,List<Long> sectionIdList, List<Long> academyLocationIdss, List<Long> evalLevelIds, List<String> evalPlanLevel) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		
		if(batchIds!= null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		
		if(periodId!= null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		if(sectionIdList!= null && !sectionIdList.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdList));
		}
		
		if(academyLocationIdss!= null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdss));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<EvaluationTypeProgram>)executeCriteria(criteria);
	}
	
	/**
	 * The period, batch and program joins are created only when a location list is given, since
	 * only that filter needs them. With a null plan id and no locations, every row is returned.
	 */
	@Override
	public List<EvaluationTypeProgram> findAllSectionsOnly(Long evaluationPlanId, List<Long> academyLocationIds) {
		
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		
		if(evaluationPlanId!= null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(academyLocationIds!= null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<EvaluationTypeProgram>)executeCriteria(criteria);
	}

	/**
	 * evaluationPlanId is bound without a null check. The left outer joins add no restriction of
	 * their own, and no distinct transformer is applied here.
	 */
	@Override
	public List<EvaluationTypeProgram> findAllByEvaluationPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		return (List<EvaluationTypeProgram>)executeCriteria(criteria);
	}

	/**
	 * Produces one StudentEventMappingModel per pair of EvaluationTypeProgram row and admission,
	 * carrying the section, period and admission ids. Only students still placed in the row's
	 * section for the row's own period, whose admission is active, are included.
	 */
	@Override
	public List<StudentEventMappingModel> findAllByEvaluationPlanIds(Set<Long> evaluationPlanIds) {		
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		
		ProjectionList proList = Projections.projectionList();
		java.util.Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("section", "section");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// The extra join condition ties each student placement to the same period configuration as
		// this EvaluationTypeProgram row. A student placed in the section under another period is
		// not joined. Because this is an inner join, rows whose section has no such placement drop
		// out.
		criteria.createAlias("section.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id")));
		criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// A null exitDate keeps only placements that have no exit recorded.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.isNotNull("section.id"));
		// Requiring activeStatus to be true in the WHERE clause makes the left outer admission
		// join behave like an inner join. Placements with no admission never qualify.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// evaluationPlan.id refers to the root row's own plan reference, so no plan alias is
		// needed for this filter.
		criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		// Results are grouped by the EvaluationTypeProgram id and the admission id, and ordered by
		// the EvaluationTypeProgram id, giving a stable order for the caller.
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.groupProperty("admission.id"));
		criteria.addOrder(Order.asc("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEventMappingModel.class);		
		
		
		return (List<StudentEventMappingModel>)executeCriteria(criteria);
	}

	/**
	 * Returns the row for a plan and section, or null when none matches. setMaxResults(1) caps the
	 * query at one row, so uniqueResult does not fail when several rows match. With no ordering,
	 * which of several rows is returned is not fixed. Either filter is skipped when its id is
	 * null.
	 */
	@Override
	public EvaluationTypeProgram findAllByPlanAndSectionId(Long evaluationPlanId, Long sectionId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		if(evaluationPlanId!= null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(sectionId!= null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.setMaxResults(1);
		return (EvaluationTypeProgram)criteria.uniqueResult();
	}

	/**
	 * Returns whole EvaluationTypeProgram entities for one plan, or every row when the plan id is
	 * null.
	 */
	@Override
	public List<EvaluationTypeProgram> findAllPrograms(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		if(evaluationPlanId!= null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<EvaluationTypeProgram>)executeCriteria(criteria);
	}

	/**
	 * A bulk HQL delete runs directly in the database. It does not cascade to associations, and it
	 * leaves any instances already loaded in the session unchanged.
	 */
	@Override
	public void deleteEvaluationTypeProgramByPlanId(Long evaluationPlanId) {
		String hql="DELETE FROM EvaluationTypeProgram a WHERE a.evaluationPlan.id= :evaluationPlanId ";
		Query query  = getCrntSession().createQuery(hql);
		query.setParameter("evaluationPlanId", evaluationPlanId);
		query.executeUpdate();
	}

	/**
	 * Returns the plan id of each row that matches the period, batch, section list and academic
	 * term. Each of these filters is skipped when null or empty.
	 */
	@Override
	public List<Long> findAllOtherEvaluationPlanByPeriod(Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long academicTermId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.batch.id", batchId));
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		ProjectionList proList = Projections.projectionList();
		// The single-property projection makes each list element a plan id rather than an entity.
		criteria.setProjection(Projections.property("evaluationPlan.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		return (List<Long>)executeCriteria(criteria);
	}

	/**
	 * Returns the plan number as value and the plan id as id for rows in the given period and
	 * section, sorted by plan number. The projection list stays empty here, so this method adds no
	 * grouping of its own.
	 */
	@Override
	public List<NameValueModel> findAllMappedSectionEvalListByPeriodId(Long periodId,Long sectionId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		projections.put("evaluationPlan.id", "id");
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}
	
	/**
	 * Lists plans as id and plan number, one per plan through the group on evaluationPlan.id. Rows
	 * can be narrowed by batch ids, one academy location and search text on the plan number.
	 */
	@Override
	public List<NameValueModel> findAllByBatchAndLocation(List<Long> batchIds, Long academyLocationId, String searchText) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");

		// With a location, the plan's location entries and the program's own location must both
		// equal it. The program and plan-location joins are created only in this case, so without
		// a location they do not limit the rows.
		if (academyLocationId != null) {
			criteria.createAlias("batch.program", "program");

			criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations","evaluationPlanAcademyLocations");
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		// The plan number must contain the search text, ignoring case. Null or blank text adds no
		// filter.
		if (StringUtils.isNotBlank(searchText)) {
			criteria.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", searchText, MatchMode.ANYWHERE));
		}

		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");

		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return (List<NameValueModel>) executeCriteria(criteria);
	}
	

	/**
	 * Takes a comma-separated id string. For each id it deletes the type, sub-type, method and
	 * event mapping rows, then calls SP_DELETE_EVALUATION_TYPE_PROGRAM with the whole string. The
	 * procedure query is only prepared here and runs at uniqueResult after the loop, so the
	 * mapping rows are already gone when it executes.
	 */
	@Override
	public boolean deleteRecordsWithDependency(String ids) {
		
		Query query = getSQLQueryObject("CALL SP_DELETE_EVALUATION_TYPE_PROGRAM(:ids)");
		query.setString("ids", ids);
		
		// The split is on bare commas with no trimming, so each token is bound exactly as it
		// appears between the commas.
		String  ids1 [] = ids.split(",");
		
		// Each token is bound alone to :ids, so every in(...) list holds a single value and four
		// deletes run per id. For example, "4,5" runs eight deletes before the procedure call.
		for (int i=0; i < ids1.length;i++) {
			String hqlType = "DELETE FROM CourseVariantTypeMapping cv WHERE cv.evaluationTypeProgram.id in(:ids)";
			Query typeQuery  = getCrntSession().createQuery(hqlType);
			typeQuery.setString("ids", ids1[i]);
			typeQuery.executeUpdate();
			
			String hqlSubType = "DELETE FROM CourseVariantSubTypeMapping cv WHERE cv.evaluationTypeProgram.id in(:ids)";
			Query subTypeQuery  = getCrntSession().createQuery(hqlSubType);
			subTypeQuery.setString("ids", ids1[i]);
			subTypeQuery.executeUpdate();
			
			String hqlMethod = "DELETE FROM CourseVariantMethodMapping cv WHERE cv.evaluationTypeProgram.id in(:ids)";
			Query methodQuery  = getCrntSession().createQuery(hqlMethod);
			methodQuery.setString("ids", ids1[i]);
			methodQuery.executeUpdate();
			
			String hql = "DELETE FROM CourseVariantEventMapping cv WHERE cv.evaluationTypeProgram.id in(:ids)";
			Query query11  = getCrntSession().createQuery(hql);
			query11.setString("ids", ids1[i]);
			query11.executeUpdate();
			
		}
		
		// The result is true only when the procedure's single result renders as the text "1". Any
		// other value returns false.
		if (query.uniqueResult().toString().equals("1")) {
			return true;
		}else {
			return false;
		}
		
	}
	
	/**
	 * Returns the ids of rows whose plan contains, following the chain plan, level one, level two,
	 * sequence and sequence detail, a detail with the given id. The joins are inner, so plans
	 * without that full chain never match.
	 */
	@Override
	public List<Long> findAllTypeProgramIdByEventId(Long eventId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
	
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail");
		
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		
		ProjectionList proList = Projections.projectionList();
		// "this.id" is the root EvaluationTypeProgram's own id. The list therefore holds row ids,
		// not plan ids.
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return (List<Long>)executeCriteria(criteria);
	}

	/**
	 * Returns the ids of rows whose plan has a level-one entry with the given id. This is the
	 * shallowest of the four lookups along the same plan hierarchy.
	 */
	@Override
	public List<Long> findAllTypeProgramIdByTypeId(Long TypeId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
	
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", TypeId));
		
		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return (List<Long>)executeCriteria(criteria);
	}

	/**
	 * Returns the ids of rows whose plan reaches a level-two entry with the given id through one
	 * of its level-one entries.
	 */
	@Override
	public List<Long> findAllTypeProgramIdBySubTypeId(Long levelTwoId) {
		
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo");
		
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwoId));
		
		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return (List<Long>)executeCriteria(criteria);
		
	}

	/**
	 * Returns the ids of rows whose plan reaches an evaluation sequence with the given id through
	 * its level-one and level-two entries.
	 */
	@Override
	public List<Long> findAllTypeProgramIdByMethodId(Long methodId) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
		
		criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
		
		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return (List<Long>)executeCriteria(criteria);
	}

	/**
	 * Lists programs like findAllPrograms, with the same columns, status 'O' filter, name search
	 * and descending order, but with no faculty filter. Location filters depend on
	 * isPublisHostFaculty.
	 */
	@Override
	public List<NameValueModel> findAllProgramsforOther(Long evaluationPlanId, Long academyLocationId,
			String programName, List<Long> academyLocationIds, Long academicTermId,Boolean isPublisHostFaculty) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programSequence", "sequence");
		projections.put("academyLocation.academyCode", "academyName");
		projections.put("academyLocation.locationCode", "countryName");

		criteria.add(Restrictions.eq("program.status", 'O'));

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Location ids are applied only when isPublisHostFaculty is explicitly false. A null or
		// true value lists programs from every location. Equality on the left-joined location
		// alias drops programs without a location whenever a location filter is applied.
		if(isPublisHostFaculty != null && !isPublisHostFaculty) {
			if (academyLocationId != null) {
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}
			if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if (StringUtils.isNotBlank(programName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();

			nameDisjunction.add(Restrictions.ilike("program.programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programShortName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.desc("program.programSequence"));
		criteria.addOrder(Order.desc("program.programName"));
		proList.add(Projections.groupProperty("program.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return (List<NameValueModel>) executeCriteria(criteria);
	}

	/**
	 * Returns the plan id, the plan type as code and the plan number as value. Only rows whose
	 * plan type equals the value of EvaluationTypeEnum.OTHER are included. The academic-term join
	 * is added only when a term id is given.
	 */
	@Override
	public List<NameValueModel> findAllEvaluationPlanForOtherType(Long academyLocationId, Long academicTermId,String qry) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		java.util.Map<String, String> projections = DAOUtil.getProjectionInstance();
		// ignoreCase makes the type comparison case-insensitive, so the stored type may differ in
		// letter case from the enum's value.
		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()).ignoreCase());
		if(academicTermId != null) {
			criteria.createAlias("evaluationPlan.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", qry,MatchMode.ANYWHERE));
		}
		
		
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanType", "code");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (List<NameValueModel>)executeCriteria(criteria);
	}
	

	/**
	 * Returns the same three plan columns as findAllEvaluationPlanForOtherType, narrowed by
	 * program, batch, period, section, term and plan number. The section join is inner, so rows
	 * without a section are excluded even when sectionId is null.
	 */
	@Override
	public List<NameValueModel> findAllPlanByProgramBatchPeriodForOther(Long academyLocationId, Long academicTermId, String qry, Long programId, Long batchId, Long sectionId, Long periodId, Boolean isHostFacultyCheck) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");

		java.util.Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The location filter is added only when a location id is given and isHostFacultyCheck is
		// explicitly false. A null or true value skips it.
		if(academyLocationId != null && isHostFacultyCheck != null && !isHostFacultyCheck) {
			criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()).ignoreCase());
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", qry,MatchMode.ANYWHERE));
		}
		
		
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanType", "code");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (List<NameValueModel>)executeCriteria(criteria);
	}

	/**
	 * Returns the plan id of each row lying in any of the given periods, optionally narrowed by
	 * batch and by program through the batch's program reference. A null or empty period list adds
	 * no period filter.
	 */
	@Override
	public List<Long> findAllOtherAssessmentSchemesByPeriods(Long programId, Long batchId, List<Long> periodIds) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		ProjectionList proList = Projections.projectionList();
		// Projecting evaluationPlan.id alone makes the list hold plan ids rather than entities.
		criteria.setProjection(Projections.property("evaluationPlan.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		return (List<Long>)executeCriteria(criteria);
	}

}
