/*
 * Runs Hibernate Criteria queries over the rows that link an evaluation group to a program and a
 * batch. These queries feed a paged grid, dropdown-style id/name lists and one yes/no check. Most
 * methods start from EvaluationGroupProgramBatches, join program, batch and group through aliases,
 * and add a filter only when its argument is non-null, so a null argument widens the query rather
 * than matching null. Projections pair a property path with a NameValueModel field and go to
 * DAOUtil, and executeCriteria from the generic base runs the query. Three methods start from
 * ExaminationResult instead and put the parent id in secondId, so course, variant and event lists
 * can be chained. One method reads EvaluationPlanAcademyLocation.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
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
 * Spring registers this repository under the bean name given here. Each method builds its own
 * Criteria per call, so calls share nothing but the two string constants.
 */
@Repository("evaluationGroupProgramBatchesDAO")
public class EvaluationGroupProgramBatchesDAOImpl extends GenericDAOImpl<EvaluationGroupProgramBatches, Long> implements EvaluationGroupProgramBatchesDAO{

	/**
	 * Supplies EvaluationGroupProgramBatches as the entity type of the generic base class.
	 */
	public EvaluationGroupProgramBatchesDAOImpl() {
		super(EvaluationGroupProgramBatches.class);
	}
	/**
	 * No method here compares applicationFlag against this value. The methods
	 * use APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP, and the two strings differ.
	 */
	public static final String REGISTER_FOR_ASSESSMENT_GROUP = "Register For Assesment Group";
	/**
	 * Compared with evaluationGroup.applicationFlag in three methods:
	 * findAllEvalGroupByProgBatchAndStudent drops groups carrying this flag, while
	 * checkAlreadyMappedProgBatchTerm and findAllProgramsByGroupId keep only groups carrying it.
	 */
	public static final String APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP="REGISTER_FOR_ASSESSMENT_GROUP";
	
	/**
	 * Returns whole mapping rows for a paged grid, limited to programs the caller may access, with
	 * optional exact filters and a free-text filter. The left joins keep rows with a missing group
	 * or batch, but the program IN test below removes rows that have no program.
	 */
	@Override
	public List<EvaluationGroupProgramBatches> gridData(DataListCriteria dataListCriteria, Long academyLocationId,
			Long evaluationGroupId, Long programId, Long batchId, String filterName, List<Long> accessableProgramIds) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty access list returns an empty list instead of running an unrestricted
		// query; the aliases created above are simply discarded.
		if(accessableProgramIds==null || accessableProgramIds.isEmpty()) {
			return new ArrayList<>();
		}
		// The access list and programId combine with AND, so a programId outside the list returns
		// nothing: list [3, 4] with programId 9 gives no rows.
		criteria.add(Restrictions.in("program.id", accessableProgramIds));
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		// DAOUtil sets paging from dataListCriteria. Criteria builds its SQL only at execution, so
		// the text filter added after this still applies to the same query.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		// A null or empty filter skips text search. Any other value is matched case-insensitively
		// as a substring of any of the five columns, so "ab" matches program code "XAB1" or batch
		// name "Lab-2".
		if(filterName!=null && !filterName.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			
			disjunction.add(
					Restrictions.ilike("evaluationGroup.evaluationGroupCode", filterName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programCode", filterName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programName", filterName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programNameToBePrint", filterName, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("batch.batchName", filterName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// Primary batches sort first because the flag is ordered descending; ties fall back to
		// program code, then batch name.
		criteria.addOrder(Order.desc("isPrimaryBatch"));
		criteria.addOrder(Order.asc("program.programCode"));
		criteria.addOrder(Order.asc("batch.batchName"));
		// Removes repeated root entities from the fetched list, which the joins can produce.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	
	/**
	 * Lists programs mapped to evaluation groups as id, value (program name) and code. Optional
	 * filters cover group, location, department, category, name text, intake year and academic
	 * term. proList carries a group-by on program id and is passed with the projection map to
	 * DAOUtil.
	 */
	@Override
	public List<NameValueModel> findAllPrograms(Long academyLocationId, Long evaluationGroupId,
			String name, Long intakeYearId, Long academicTermId, Long programDepartmentId, Long programCategoryId) {
		
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);

		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if(programDepartmentId!= null) {
			criteria.add(Restrictions.eq("departmentByProgramDepartmentId.id", programDepartmentId));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		// Case-insensitive substring search across program code, name and printable name; a null
		// or empty name skips it.
		if(name!=null && !name.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			
			disjunction.add(
					Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE))
			;
			criteria.add(disjunction);
		}
		// The batch join is created only when a batch-based filter needs it. The intake year test
		// reads the batch's intakeYear foreign key without a further join.
		if(intakeYearId != null) {
			criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));

		}
		
		if(academicTermId != null) {
			// the batch alias already exists when the intake year filter is applied
			if(intakeYearId == null) {
				// Hibernate rejects a second alias with the same name, so the alias is created
				// here only when the intake year branch did not create it.
				criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
			}
			// Joining the batch's period configurations gives one row per configuration. The term
			// test keeps mappings whose batch has any period in that academic term.
			criteria.createAlias("batch.progBatchPeriodConfigs", "period",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		// Each entry pairs a property path with the NameValueModel field it fills: program id to
		// id, name to value, code to code.
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	
	}

	/**
	 * Lists batches mapped to evaluation groups as id and name. Optional filters cover location,
	 * group, program, intake year, academic term and batch-name text.
	 */
	@Override
	public List<NameValueModel> findAllBatches(Long academyLocationId, Long evaluationGroupId, Long programId,
			String name, Long intakeYearId, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);

		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		
		
	
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if(evaluationGroupId != null) {
			// evaluationGroup.id needs no alias: Hibernate resolves the id of a many-to-one from
			// the mapping row's own foreign key.
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		
		if(intakeYearId != null) {
			// Unlike findAllPrograms, intake year is reached through its own alias, a second left
			// join on the batch's intakeYear.
			criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));

		}
		
		if(academicTermId != null) {
			criteria.createAlias("batch.progBatchPeriodConfigs", "period",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		// The disjunction holds one member, so it acts as a single case-insensitive substring test
		// on the batch name.
		if(name!=null && !name.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			
			disjunction.add(
					Restrictions.ilike("batch.batchName", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		
		// Batches with the latest start date come first; equal start dates fall back to batch
		// name.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

	/**
	 * Returns batches (id and name) for the given group, program and batch, each with the group's
	 * applicationFlag as secondValue; every argument is optional.
	 */
	@Override
	public List<NameValueModel> findAllStudentForHallTicketGeneration(Long evaluationGroupId, Long programId, Long batchId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);

		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		
		
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(programId != null) {
			// program.id is read from the mapping row's foreign key, so no program alias is
			// needed.
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		projections.put("evaluationGroup.applicationFlag", "secondValue");
		
		
		criteria.addOrder(Order.asc("batch.batchName"));

		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

	/**
	 * Returns whole mapping entities for one group; a null id drops the filter and returns every
	 * mapping row.
	 */
	@Override
	public List<EvaluationGroupProgramBatches> findAllByEvaluationGroupId(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);

		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		
		return executeCriteria(criteria);
	}


	/**
	 * Lists evaluation groups mapped to a program and batch as id, code and print name, latest
	 * exam start first. No date filter is applied here, so groups whose exams have passed are
	 * included.
	 */
	@Override
	public List<NameValueModel> findAllCurrentEvaluationGroup(Long programId, Long batchId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);

		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		
		
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("evaluationGroup.id", "id");
		projections.put("evaluationGroup.evaluationGroupCode", "value");
		projections.put("evaluationGroup.evaluationGroupCodePrintName", "secondValue");
		
		criteria.addOrder(Order.desc("evaluationGroup.examdateFrom"));

		proList.add(Projections.groupProperty("evaluationGroup.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Returns program id as id and batch id as secondId for mappings in a location and group.
	 * proList is passed empty, so no group-by column is added here.
	 */
	@Override
	public List<NameValueModel> findCourseForEventGrpMapping(Long academyLocationId, Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);

		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if(evaluationGroupId!=null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		// batch.id is read from the foreign key; no batch alias is created.
		projections.put("batch.id", "secondId");
		projections.put("program.id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Lists departments of programs mapped to groups, filtered by location, term and group. The
	 * term compared is the group's own academicTerm, not a term taken from the batch's periods.
	 */
	@Override
	public List<NameValueModel> findAllAssesmentGroupProgramDepartment(Long evaluationGroupId, Long  academicTermId, Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		// The batch alias is named batches in this method, so any path through it must use that
		// name.
		criteria.createAlias("batch", "batches" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "programDepartment",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}

		ProjectionList proList = Projections.projectionList();
		
		projections.put("programDepartment.deptName", "value");
		projections.put("programDepartment.id", "id");
	
		
		// Groups rows by department id, so a department shared by many mapped programs is meant to
		// collapse to one id.
		proList.add(Projections.groupProperty("programDepartment.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Same shape as the department list, but returns program category name as value and groups by
	 * category id.
	 */
	@Override
	public List<NameValueModel> findAllAssesmentGroupProgramCategory(Long evaluationGroupId, Long academicTermId, Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batches" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		
		ProjectionList proList = Projections.projectionList();
		
		projections.put("programCategory.categoryName", "value");
		projections.put("programCategory.id", "id");
	
		
		proList.add(Projections.groupProperty("programCategory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Returns distinct batch ids mapped to one group. With a null group id, it returns every
	 * mapped batch id across all groups.
	 */
	@Override
	public List<Long> findAllEvalMappedBatchIds(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		
		if(evaluationGroupId!=null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("batch.id")));
		return executeCriteria(criteria);
	}


	/**
	 * Lists evaluation groups currently open for application, as id, code and status. Optional
	 * filters cover program, batch, location, group-code text and the group's term. Results are
	 * limited to progamIds when that list is non-empty.
	 */
	@Override
	public List<NameValueModel> findAllEvalGroupByProgBatchAndStudent(Long programId, Long batchId, String evaluationStage, Long academyLocationId, String evaluationGroupCode, Long academicTermId, List<Long> progamIds ) {
		
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);


		// progamIds must not be null, since isEmpty is called on it directly. An empty list
		// applies no program limit, unlike gridData and getBatchIds, where an empty list returns
		// nothing.
		if(!progamIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id",progamIds));
		}
		
		if(academicTermId!=null) {
		criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id",academicTermId));
		}
		
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if(StringUtils.isNotBlank(evaluationGroupCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("evaluationGroup.evaluationGroupCode",evaluationGroupCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		// Each new Date() is taken when its restriction is built, so the tests compare against
		// moments a few instants apart. Only groups whose exams start now or later qualify: an
		// exam starting tomorrow passes, one that began an hour ago does not.
		criteria.add(Restrictions.ge("evaluationGroup.examdateFrom", new Date()));
		
		// The application window counts as open when its start has passed; a null start counts as
		// always open.
		criteria.add(
				Restrictions.or(
						Restrictions.le("evaluationGroup.applicationStartDate", new Date()),
						Restrictions.isNull("evaluationGroup.applicationStartDate")));
		
	    // The window must also not have closed, and a null till date leaves it open-ended. A start
	    // of yesterday and a till of tomorrow qualify; a till of yesterday drops the group.
	    criteria.add(
				Restrictions.or(
						Restrictions.ge("evaluationGroup.applicationTillDate", new Date()),
						Restrictions.isNull("evaluationGroup.applicationTillDate")));
	    
	    // SQL inequality with null is unknown, so groups with no applicationFlag are dropped along
	    // with registration-type ones.
	    criteria.add(
				Restrictions.ne("evaluationGroup.applicationFlag", APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP));

		
		projections.put("evaluationGroup.id", "id");
		projections.put("evaluationGroup.evaluationGroupCode", "code");
		projections.put("evaluationGroup.evaluationGroupStatus", "secondValue");
		
		proList.add(Projections.groupProperty("evaluationGroup.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Returns distinct batch ids for accessible programs, optionally by group and location. These
	 * aliases use Hibernate's default inner join, so mappings without a program or batch never
	 * appear.
	 */
	@Override
	public List<Long> getBatchIds(Long academyLocationId, Long evaluationGroupId, List<Long> accessableProgramIds) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
			
		// A null or empty access list returns an empty list, as in gridData.
		if(accessableProgramIds==null || accessableProgramIds.isEmpty()) {
			return new ArrayList<>();
		}
		criteria.add(Restrictions.in("program.id", accessableProgramIds));
		
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

        criteria.setProjection(Projections.distinct(Projections.property("batch.id")));

		return executeCriteria(criteria);
	}


	/**
	 * Reads EvaluationPlanAcademyLocation and filters only by location; no batch takes part. It
	 * returns plans as id and plan number, grouped by plan id, and a null location returns plans
	 * across every location.
	 */
	@Override
	public List<NameValueModel> findAllPlansByBatchAndLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationPlanAcademyLocation.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");

		ProjectionList proList = Projections.projectionList();

		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
	
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
	
		
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Starts from examination results and walks, with inner joins, up to the evaluation plan and
	 * across to course, section, period, batch and program. Results missing any link in that chain
	 * are excluded, and only sequence details marked part of an evaluation group count.
	 */
	@Override
	public List<NameValueModel> findAllCoursesForEvaluationGroup(Collection<Long> batchIds, Long academyLocationId,
																 List<Long> planIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.partOfEvaluationGroup", true));
		
		// A null or empty batchIds or planIds drops that filter instead of returning nothing.
		if(batchIds!=null && !batchIds.isEmpty()) {
		criteria.add(Restrictions.in("batch.id",batchIds));
		}
		
		if(planIds!=null && !planIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id",planIds));
			}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId) );

		}
		
		
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.courseCode", "code");
		// secondId carries the plan id, so each course row can be paired with the plan it came
		// from.
		projections.put("evaluationPlan.id","secondId");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the course list's join chain without section, period, batch and program, so results are
	 * not limited by batch or location. It returns variant id and code with the parent course id
	 * in secondId, so course ids from findAllCoursesForEvaluationGroup can be passed in as
	 * courseIds.
	 */
	@Override
	public List<NameValueModel> findAllCourseVariantsForEvaluationGroup(Collection<Long> courseIds,
																		Collection<Long> planIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.partOfEvaluationGroup", true));

		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id",courseIds));
		}

		if(planIds!=null && !planIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id",planIds));
		}

		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("course.id","secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Last step of the chain: evaluation sequence details for the given variants and plans, as id
	 * and detail sequence number, with the variant id in secondId. Null or empty collections drop
	 * their filter.
	 */
	@Override
	public List<NameValueModel> findAllEventForEvaluationGroup(Collection<Long> courseVariantsIds,
															   Collection<Long> planIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.partOfEvaluationGroup", true));

		if(courseVariantsIds!=null && !courseVariantsIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id",courseVariantsIds));
		}

		if(planIds!=null && !planIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id",planIds));
		}

		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("courseVariant.id","secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Reports whether any mapping matching the given program, batch, term and batch list sits
	 * under a registration-flagged group. It calls criteria.list() directly and loads full
	 * entities only to test whether the list is empty.
	 */
	@Override
	public Boolean checkAlreadyMappedProgBatchTerm(Long programId, Long batchId, Long acacdemicTermId, List<Long> batchList) {

		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		// Default inner join, so mappings without a group never count.
		criteria.createAlias("evaluationGroup", "evaluationGroup");

		if(programId!= null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(acacdemicTermId!= null) {
			criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id",acacdemicTermId));
		}	

		if(batchId!= null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		// batchId and batchList combine with AND. batchId 5 with list [5, 7] checks only batch 5,
		// and batchId 5 with list [7] always yields false. With every argument null, the result is
		// whether any registration-flagged mapping exists at all.
		if(batchList!=null && !batchList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id",batchList));
		}
		criteria.add(Restrictions.eq("evaluationGroup.applicationFlag",APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP));
		boolean isEmpty = criteria.list().isEmpty();
		return !isEmpty;
	
		
	} 


	/**
	 * Lists programs like findAllPrograms. The registration-flag test is added only together with
	 * a group id, so with no group id, programs under any group qualify.
	 */
	@Override
	public List<NameValueModel> findAllProgramsByGroupId(Long academyLocationId,
			Long academicTermId, Long evaluationGroupId, String name) {
		Criteria criteria = getCriteria(EvaluationGroupProgramBatches.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		
		
		if(evaluationGroupId!=null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
			criteria.add(Restrictions.eq("evaluationGroup.applicationFlag", APPLICATION_FLAG_REGISTER_FOR_ASSESSMENT_GROUP));
		}
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if(name!=null && !name.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			
			disjunction.add(
					Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		// The batch alias is created only here, because no other branch uses it. The term is
		// matched through the batch's period configurations, unlike the department and category
		// lists, which use the group's own term.
		if(academicTermId != null) {
			criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchPeriodConfigs", "period",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
