/*
 * Reads averaged assessment data for students at four evaluation levels (method through sequence
 * header, sub type, type and plan), plus the program, batch and student lookups that go with it.
 * The four getXxxDataForAvgCalculation methods call stored procedures with a batch id and a
 * comma-joined list of admission ids, and map the rows onto LevelWiseCalculateAvgModel. The
 * findXxxLevelData methods read stored CalculateAverageLevelWise rows for one level. The remaining
 * methods build Hibernate criteria queries whose projection maps DAOUtil turns into NameValueModel
 * or CalculateAverageLevelWiseModel beans, and an assessment level code string picks which level
 * association is joined and labelled.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageLevelWiseModel;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.server.dao.CalculateAverageLevelWiseDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CalculateAverageLevelWise;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.LevelWiseCalculateAvgModel;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository for CalculateAverageLevelWise rows keyed by Long ids; it holds no instance
 * state and relies on the generic DAO's session and criteria helpers.
 */
@Repository
public class CalculateAverageLevelWiseDAOImpl extends GenericDAOImpl<CalculateAverageLevelWise, Long>
				implements CalculateAverageLevelWiseDAO {

	/**
	 * Supplies the managed entity class to the generic base DAO.
	 */
	public CalculateAverageLevelWiseDAOImpl() {
		super(CalculateAverageLevelWise.class);

	}
    /**
     * Property paths and result field names shared by the criteria queries below; dotted names
     * navigate associations or aliases created in each query.
     */
    private static final String ID = "id";
	private static final String BATCH_NAME = "batchName";
	private static final String BATCH_ID = "batch.id";
	private static final String  PERIOD = "period";
	private static final String ADMISSION = "admission";
private static final String ADMISSION_CODE = "admission.code";
	private static final String STUDENT_CODE = "student.code";
	private static final String ADMISSION_ID = "admission.id";
	private static final String PROGRAM_NAME = "programName";
	private static final String BATCH = "batch";
	private static final String VALUE = "value";
	
	@Override
	public List<LevelWiseCalculateAvgModel> getMethodLevelDataForAvgCalculation(CalculateAverageYearlyModel yearlyModel) {
		// The batch id and admission id must both be present, or nothing is queried and an empty
		// list returns; the guard tests the single admission id, while the argument passed on is
		// built from the admission id collection.
		if(yearlyModel != null &&  yearlyModel.getBatchId() != null && yearlyModel.getAdmissionId() != null ) {
			String admissionIdsStr = getAdmissionIdsInSting(yearlyModel);

			String sql = "CALL `get_method_level_data_for_avg`(:admissionIds, :batchId);";

			// A native call; addEntity makes Hibernate map each row the procedure returns onto
			// LevelWiseCalculateAvgModel, so the procedure's columns must match that entity's
			// mapping.
			Query query=getCrntSession().createSQLQuery("CALL `get_method_level_data_for_avg`(:admissionIds, :batchId);").addEntity(LevelWiseCalculateAvgModel.class);
			// All admission ids travel as one string parameter, so the procedure itself has to
			// split them.
			query.setParameter("admissionIds", admissionIdsStr);
			query.setParameter("batchId", yearlyModel.getBatchId());
			return query.list();
		}
		return Collections.emptyList();
		
	}

	@Override
	public List<LevelWiseCalculateAvgModel> getSubTypeLevelDataForAvgCalculation(CalculateAverageYearlyModel yearlyModel) {
		// Same guard and parameter binding as the method-level variant; only the procedure
		// differs, here returning sub type level rows.
		if(yearlyModel != null &&  yearlyModel.getBatchId() != null && yearlyModel.getAdmissionId() != null ) {
			String admissionIdsStr = getAdmissionIdsInSting(yearlyModel);
			
			String sql = "CALL `get_sub_type_level_data_for_avg`(:admissionIds, :batchId);";
			
			Query query=getCrntSession().createSQLQuery("CALL `get_sub_type_level_data_for_avg`(:admissionIds, :batchId);").addEntity(LevelWiseCalculateAvgModel.class);
			query.setParameter("admissionIds", admissionIdsStr);
			query.setParameter("batchId", yearlyModel.getBatchId());
			return query.list();
		}
		return Collections.emptyList();
		
	}
	
	@Override
	public List<LevelWiseCalculateAvgModel> getTypeLevelDataForAvgCalculation(CalculateAverageYearlyModel yearlyModel) {
		// Same guard and binding again, calling the type level procedure.
		if(yearlyModel != null &&  yearlyModel.getBatchId() != null && yearlyModel.getAdmissionId() != null ) {
			String admissionIdsStr = getAdmissionIdsInSting(yearlyModel);
			
			String sql = "CALL `get_type_level_data_for_avg`(:admissionIds, :batchId);";
			
			Query query=getCrntSession().createSQLQuery("CALL `get_type_level_data_for_avg`(:admissionIds, :batchId);").addEntity(LevelWiseCalculateAvgModel.class);
			query.setParameter("admissionIds", admissionIdsStr);
			query.setParameter("batchId", yearlyModel.getBatchId());
			return query.list();
		}
		return Collections.emptyList();
		
	}
	
	@Override
	public List<LevelWiseCalculateAvgModel> getPlanLevelDataForAvgCalculation(CalculateAverageYearlyModel yearlyModel) {
		// Same guard and binding, calling the plan level procedure.
		if(yearlyModel != null &&  yearlyModel.getBatchId() != null && yearlyModel.getAdmissionId() != null ) {
			
			String admissionIdsStr = getAdmissionIdsInSting(yearlyModel);

			String sql = "CALL `get_plan_level_data_for_avg`(:admissionIds, :batchId);";

			Query query=getCrntSession().createSQLQuery("CALL `get_plan_level_data_for_avg`(:admissionIds, :batchId);").addEntity(LevelWiseCalculateAvgModel.class);
			query.setParameter("admissionIds", admissionIdsStr);
			query.setParameter("batchId", yearlyModel.getBatchId());
			return query.list();
		}
		return Collections.emptyList();
		
	}
	// Joins the admission ids into a comma-separated string for the stored procedures
	private String getAdmissionIdsInSting(CalculateAverageYearlyModel yearlyModel) {
		// Example: admission ids 12, 7 and 30 become "12,7,30", in the collection's iteration
		// order and with no spaces.
		List<String> admissionIdsStrList = yearlyModel.getAdmissionIds().stream().map(String::valueOf)
				.collect(Collectors.toList());
		return String.join(",", admissionIdsStrList);
	}

	@Override
	public List<CalculateAverageLevelWise> findMethodLevelData(Long batchId, Collection<Long> admissionIds) {
		Criteria criteria= this.getCriteria();
		criteria.add(Restrictions.eq(BATCH_ID, batchId));
		// A null or empty collection drops the admission filter, so every admission in the batch
		// is returned rather than none.
		if(admissionIds!=null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		}
		// Keeps only rows that reference a sequence header; the sibling finders select their level
		// the same way through their own association.
		criteria.add(Restrictions.isNotNull("sequenceHeader.id"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalculateAverageLevelWise> findSubTypeLevelData(Long batchId, Collection<Long> admissionIds) {
		Criteria criteria= this.getCriteria();
		criteria.add(Restrictions.eq(BATCH_ID, batchId));
		if(admissionIds!=null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		}
		// Keeps only rows that reference an evaluation sub type.
		criteria.add(Restrictions.isNotNull("evaluationSubType.id"));
		return this.executeCriteria(criteria);
		
	}

	@Override
	public List<CalculateAverageLevelWise> findTypeLevelData(Long batchId, Collection<Long> admissionIds) {
		Criteria criteria= this.getCriteria();
		criteria.add(Restrictions.eq(BATCH_ID, batchId));
		if(admissionIds!=null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		}
		// Keeps only rows that reference an evaluation type.
		criteria.add(Restrictions.isNotNull("evaluationType.id"));
		return this.executeCriteria(criteria);
		
	}
	
	@Override
	public List<CalculateAverageLevelWise> findPlanLevelData(Long batchId, Collection<Long> admissionIds) {
		Criteria criteria= this.getCriteria();
		criteria.add(Restrictions.eq(BATCH_ID, batchId));
		
		if(admissionIds!=null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		}
		// Keeps only rows that reference an evaluation plan.
		criteria.add(Restrictions.isNotNull("evaluationPlan.id"));
		return this.executeCriteria(criteria);
		
	}

	@Override
	public List<NameValueModel> findAllPrograms(String searchString, Long academyLocationId) {
		Criteria criteria = this.getCriteria(Program.class);
		// Without a location nothing is queried and an empty list returns; the status and search
		// filters apply only inside this branch.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("status", 'O'));
			Disjunction disjunction = Restrictions.disjunction();
			// A null or empty search term adds no text filter; otherwise a program matches when
			// its code, name or print name contains the term, ignoring case.
			if (searchString != null && !searchString.equalsIgnoreCase(StringUtils.EMPTY)) {
				disjunction.add(Restrictions.ilike("programCode", searchString, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("programName", searchString, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("programNameToBePrint", searchString, MatchMode.ANYWHERE));
				criteria.add(disjunction);
			}
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();

			// Projection keys are entity property paths and values are the NameValueModel fields
			// they fill: the program name goes to value, the sequence to sequence and the code to
			// code.
			projections.put(ID, ID);
			projections.put(PROGRAM_NAME, VALUE);
			projections.put("programSequence", "sequence");
			projections.put("programCode", "code");
			// Sorted by program sequence, with ties broken by program name.
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
			// Grouping on id yields one entry per program.
			proList.add(Projections.groupProperty(ID));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return this.executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	@Override
	public List<NameValueModel> findAllBatchByProgram(Long programId) {
		Criteria criteria = this.getCriteria(Batch.class);
		// The alias is created before the null check, but the query only runs when a program id is
		// given.
		criteria.createAlias("program", "program");
		// A null program id returns an empty list without querying.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));

			Map<String, String> projections = new HashMap<String, String>();
			projections.put(ID, ID);
			projections.put(BATCH_NAME, VALUE);

			// Newest batches first by start date, then by name for batches sharing a start date.
			criteria.addOrder(Order.desc("startDate"));
			criteria.addOrder(Order.asc(BATCH_NAME));

			ProjectionList proList = Projections.projectionList();

			// No group property is added to this projection list, so no grouping is requested for
			// batches.
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return this.executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	@Override
	public List<NameValueModel> findAllStudents(Long programId, Long batchId, String searchString) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		// Outer joins keep ranks whose admission, student, period or program is missing; the
		// period-to-batch alias uses the default inner join, so ranks without a batch are dropped.
		criteria.createAlias(ADMISSION, ADMISSION, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PERIOD, "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Each of batch and program filters only when given, so both null lists students across
		// all batches.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		// Blank terms (null, empty or whitespace) add no filter; a match on any student name part,
		// the print name, the student code or the admission code keeps the row.
		if (StringUtils.isNotBlank(searchString)) {
			Disjunction disjunction = Restrictions.disjunction();

			disjunction.add(Restrictions.ilike("student.firstName", searchString, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.middleName", searchString, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.lastName", searchString, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.printName", searchString, MatchMode.ANYWHERE))
					.add(Restrictions.ilike(STUDENT_CODE, searchString, MatchMode.ANYWHERE))
					.add(Restrictions.ilike(ADMISSION_CODE, searchString, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The admission id becomes the bean id, so callers receive admission ids rather than
		// student ids; the student code goes to itemValue.
		projections.put(ADMISSION_ID, ID);
		projections.put("student.printName", VALUE);
		projections.put(ADMISSION_CODE, "code");
		projections.put(STUDENT_CODE, "itemValue");

		// A student can have several rank rows; grouping by admission id collapses them to one
		// entry per admission.
		proList.add(Projections.groupProperty(ADMISSION_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalculateAverageLevelWiseModel> gridData(Long programId, Long batchId, Long admissionId, DataListCriteria criteria) {
		Criteria adaptedCriteria = this.getCriteria(EvaluationPlanRank.class);
		// Plain aliases are inner joins, so a rank appears only when its period, batch, program,
		// admission, student and person all exist.
		adaptedCriteria.createAlias(PERIOD, PERIOD);
		adaptedCriteria.createAlias("period.batch", BATCH);
		adaptedCriteria.createAlias("batch.program", "program");
		adaptedCriteria.createAlias(ADMISSION, ADMISSION);
		adaptedCriteria.createAlias("admission.student", "student");
		adaptedCriteria.createAlias("student.person", "person");

		// Each filter is skipped when its id is null; with all three null every qualifying rank is
		// listed.
		if (programId != null) {
			adaptedCriteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			adaptedCriteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (admissionId != null) {
			adaptedCriteria.add(Restrictions.eq("admission.id", admissionId));
		}
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		// Here id carries the student id while admissionId carries the admission id.
		projections.put("student.id", ID);
		projections.put(ADMISSION_ID, "admissionId");
		projections.put(ADMISSION_CODE, "admissionCode");
		projections.put(STUDENT_CODE, "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", PROGRAM_NAME);
		projections.put("batch.batchName", BATCH_NAME);
		projections.put(BATCH_ID, "batchId");
		projections.put("program.id", "programId");

		// Pagination settings come from DataListCriteria through DAOUtil; a null criteria returns
		// the full result.
		if (criteria != null) {
			DAOUtil.populatePaginationCriteria(criteria, adaptedCriteria);
		}

		// Grouping by admission id gives one grid row per admission even when several rank rows
		// exist.
		proList.add(Projections.groupProperty(ADMISSION_ID));
		DAOUtil.transformResultListToBeanClass(adaptedCriteria, projections, proList, CalculateAverageLevelWiseModel.class);
		return this.executeCriteria(adaptedCriteria);
	}
	
	@Override
	public List<CalculateAverageLevelWiseModel> viewGridRedirection(Long programId, Long batchId, Long admissionId, String assessmentSchemeLevel,
			DataListCriteria criteria) {
		 Criteria adaptedCriteria =this.getCriteria(CalculateAverageLevelWise.class);
		 // Inner joins again: a stored average is listed only when its admission, student, person,
		 // batch and program exist.
		 adaptedCriteria.createAlias(ADMISSION, ADMISSION);
		 adaptedCriteria.createAlias("admission.student", "student");
		 adaptedCriteria.createAlias("student.person", "person");
		 adaptedCriteria.createAlias(BATCH, BATCH);
		 adaptedCriteria.createAlias("batch.program","program");
		 
		 if (programId != null) {
				adaptedCriteria.add(Restrictions.eq("program.id", programId));
			}
			if (batchId != null) {
				adaptedCriteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (admissionId != null) {
				adaptedCriteria.add(Restrictions.eq("admission.id", admissionId));
			}
			
			if (criteria != null) {
				DAOUtil.populatePaginationCriteria(criteria, adaptedCriteria);
			}
		 
			 Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		// The level code, compared without case, picks one association to join and supplies its
		// name as assessmentLevelName; the inner join excludes rows lacking that association. A
		// null or unmatched code joins nothing extra and leaves assessmentLevelName unset.
		if(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
			adaptedCriteria.createAlias("sequenceHeader", "sequenceHeader");
			projections.put("sequenceHeader.sequenceName", "assessmentLevelName");
		}
		
		if(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
			adaptedCriteria.createAlias("evaluationSubType", "subType");
			projections.put("subType.evaluationSubType", "assessmentLevelName");
		}
		
		if(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
			adaptedCriteria.createAlias("evaluationType", "type");
			projections.put("type.evaluationType", "assessmentLevelName");
		}
		
		if(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
			adaptedCriteria.createAlias("evaluationPlan", "evaluationPlan");
			projections.put("evaluationPlan.evaluationPlanNumber", "assessmentLevelName");
		}
		
		
		projections.put(STUDENT_CODE, "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", PROGRAM_NAME);
		projections.put("batch.batchName", BATCH_NAME);
		projections.put(BATCH_ID, "batchId");
		projections.put("program.id", "programId");
		// The stored average is projected directly; no grouping is added, so each stored row is
		// one result.
		projections.put("average", "average");


		DAOUtil.transformResultListToBeanClass(adaptedCriteria, projections, proList, CalculateAverageLevelWiseModel.class);
		return this.executeCriteria(adaptedCriteria);
	}

	@Override
	public List<CalculateAverageLevelWiseModel> getCalculatedAverageIds(List<Long> programIds, List<Long> batchIds, List<Long> admissionIds,
			String assessmentSchemeLevel) {
		 Criteria adaptedCriteria =this.getCriteria(CalculateAverageLevelWise.class);
		 adaptedCriteria.createAlias(ADMISSION, ADMISSION);
		 adaptedCriteria.createAlias("admission.student", "student");
		 adaptedCriteria.createAlias("student.person", "person");
		 adaptedCriteria.createAlias(BATCH, BATCH);
		 adaptedCriteria.createAlias("batch.program","program");
		 
		 // Each list filter is skipped when null or empty, so an empty list widens the search
		 // instead of matching nothing.
		 if (programIds != null && !programIds.isEmpty()) {
				adaptedCriteria.add(Restrictions.in("program.id", programIds));
			}
			if (batchIds != null && !batchIds.isEmpty()) {
				adaptedCriteria.add(Restrictions.in("batch.id", batchIds));
			}
			if (admissionIds != null && !admissionIds.isEmpty()) {
				adaptedCriteria.add(Restrictions.in("admission.id", admissionIds));
			}
			
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			
			// Besides joining, each level adds an explicit not-null check on its id; for example,
			// the type code joins evaluationType and keeps only rows with an evaluationType id.
			if(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
				adaptedCriteria.createAlias("sequenceHeader", "sequenceHeader");
				adaptedCriteria.add(Restrictions.isNotNull("sequenceHeader.id"));
				projections.put("sequenceHeader.sequenceName", "assessmentLevelName");
			}
			
			if(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
				adaptedCriteria.createAlias("evaluationSubType", "subType");
				adaptedCriteria.add(Restrictions.isNotNull("evaluationSubType.id"));
				projections.put("subType.evaluationSubType", "assessmentLevelName");
			}
			
			if(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
				adaptedCriteria.createAlias("evaluationType", "type");
				adaptedCriteria.add(Restrictions.isNotNull("evaluationType.id"));
				projections.put("type.evaluationType", "assessmentLevelName");
			}
			
			if(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName().equalsIgnoreCase(assessmentSchemeLevel)) {
				adaptedCriteria.createAlias("evaluationPlan", "evaluationPlan");
				adaptedCriteria.add(Restrictions.isNotNull("evaluationPlan.id"));
				projections.put("evaluationPlan.evaluationPlanNumber", "assessmentLevelName");
			}
			// The stored row id is returned with the level name so callers can address the
			// calculated average rows.
			projections.put(ID, ID);

		DAOUtil.transformResultListToBeanClass(adaptedCriteria, projections, proList, CalculateAverageLevelWiseModel.class);
		
		return this.executeCriteria(adaptedCriteria);
	}
	
	@Override
	public List<NameValueModel> getMethodLevelDataForStringTheory(Long admissionId) {
		 Criteria adaptedCriteria =this.getCriteria(CalculateAverageLevelWise.class);
		 adaptedCriteria.createAlias(ADMISSION, ADMISSION);
			adaptedCriteria.createAlias("sequenceHeader", "sequenceHeader");
			// Limited to the method-level rows of one admission; each row's average fills
			// floatValue and its sequence name fills secondValue of a NameValueModel.
			adaptedCriteria.add(Restrictions.eq("admission.id", admissionId));
			adaptedCriteria.add(Restrictions.isNotNull("sequenceHeader.id"));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("average", "floatValue");
			projections.put("sequenceHeader.sequenceName", "secondValue");
			
			DAOUtil.transformResultListToBeanClass(adaptedCriteria, projections, proList, NameValueModel.class);
		 
		return this.executeCriteria(adaptedCriteria);
	}

}
