/*
 * Runs Hibernate Criteria queries over fee plan mapping rows, each of which links a fee plan to an
 * academy location, a program batch seat configuration, a period configuration or a course. Each
 * method builds a new criteria from getCriteria() and joins associations through aliases before
 * adding restrictions. It then returns entities, map rows built by DAOUtil.createProjection, or
 * web-service beans built by DAOUtil.transformResultListToBeanClass or aliasToBean. The class
 * holds only constant property paths, so calls share no state and need no order. Many lookups
 * accept a mapping only when its fee plan is ACTIVE and MAPPED.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for FeePlanAcademyLocationDAO
 */
@Repository("feePlanAcademyLocationDAO")
public class FeePlanAcademyLocationDAOImpl extends GenericDAOImpl<FeePlanAcademyLocation, Long>
		implements FeePlanAcademyLocationDAO {

	/**
	 * Serves as both the association path and its alias name, so restrictions such as "feePlan.id"
	 * and "feePlan.feePlanStatus" resolve against the joined fee plan.
	 */
	private static final String FEE_PLAN = "feePlan";
    private static final String PROGRAM_BATCH_SEAT_CONFIG_ID = "programBatchSeatConfiguration.id";
    private static final String PROGRAM_BATCH_PERIOD_CONFIG_ID = "progBatchPeriodConfig.id";
    /**
     * Status path used by the program fee plan lookup.
     */
    private static final String FEEPLAN_FP_STATUS = "feePlan.feePlanStatus";
	
	/**
	 * Hands the mapped entity class to the generic base, which getCriteria() and executeCriteria()
	 * come from.
	 */
	public FeePlanAcademyLocationDAOImpl() {
		super(FeePlanAcademyLocation.class);
	}

	/**
	 * Left outer joins keep a mapping even when its location, period, seat configuration, batch,
	 * program or fee plan is absent. The call returns null when no row has the id.
	 */
	@Override
	public FeePlanAcademyLocation findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (FeePlanAcademyLocation) criteria.uniqueResult();
	}

	/**
	 * Returns every mapping of the fee plan. The seat configuration and batch joins add no filter,
	 * so they never narrow the result.
	 */
	@Override
	public List<FeePlanAcademyLocation> findAllBatchByFeePlanId(Long feePlanId){
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		return executeCriteria(criteria);
	}

	/**
	 * Produces one map per mapping with the keys id, seatName and feePlanName. A fee plan mapped
	 * to two seat configurations yields two maps.
	 */
	@Override
	public List<Map> getAllProgramBatchSeatConfigDetails(Long feePlanId){
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// A LinkedHashMap keeps the projections in insertion order.
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("programBatchSeatConfiguration.id", "id");
		projections.put("seatType.seatName", "seatName");
		projections.put("feePlan.feePlanName", "feePlanName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the mappings of the fee plan. rowCount comes back as a Number, which is widened to
	 * Long, and is 0 when the plan has no mappings.
	 */
	@Override
	public Long countOfFeePlanAcadLocationsByFeePlanId(Long feePlanId){
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}
	
	/**
	 * Works like getAllProgramBatchSeatConfigDetails, except the fee plan's applicableFor must
	 * equal the argument and the rows carry no feePlanName.
	 */
	@Override
	public List<Map> getAllProgramBatchSeatConfigDetailsForServiceFeePlan(Long feePlanId,String applicableFor) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("feePlan.applicableFor", applicableFor));
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("programBatchSeatConfiguration.id", "id");
		projections.put("seatType.seatName", "seatName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single mapping of the fee plan and seat configuration, but only while the fee
	 * plan is ACTIVE and MAPPED. Otherwise it returns null. uniqueResult rejects more than one
	 * match.
	 */
	@Override
	public FeePlanAcademyLocation getFeePlanAcademyLocationByPBST(Long feePlanId,Long pbstId){
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("seatConfig.id", pbstId));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		return (FeePlanAcademyLocation) criteria.uniqueResult();
	}

	/**
	 * The fee plan id is always applied. pbstId and periodId narrow the match only when they are
	 * non-null. Callers must supply enough ids for at most one active mapped row to match, since
	 * uniqueResult does not accept several rows.
	 */
	@Override
	public FeePlanAcademyLocation getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(
			Long feePlanId, Long pbstId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig", "periodConf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		if(pbstId != null)
			criteria.add(Restrictions.eq("seatConfig.id", pbstId));
		if(periodId != null)
			criteria.add(Restrictions.eq("periodConf.id", periodId));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		return (FeePlanAcademyLocation) criteria.uniqueResult();
	}
	
	/**
	 * Both the mapping's own mappingStatus and its fee plan's status and mapping status must hold,
	 * so mapped rows under an inactive plan are left out.
	 */
	@Override
	public List<FeePlanAcademyLocation> getMappedAcademyLoactions(){
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeePlanAcademyLocation> findAllFeePlanAcademyLocationByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// Keeps only the mappings of the fee plan that have no period configuration, by testing
		// the period foreign key for null.
		criteria.add(Restrictions.isNull("progBatchPeriodConfig"));
		return executeCriteria(criteria);
	}

	/**
	 * Finds active "Program"-type fee plans mapped to the seat configuration. Inner joins drop any
	 * mapping that lacks a seat configuration, fee plan or fee plan type.
	 * isStudentRegistrationDateEnable must be non-null because it is unboxed when negated.
	 */
	@Override
	public List<Map> findProgramFeePlansByPBSTId(Long pbstId,boolean isCheckForCurrentYear,Boolean isStudentRegistrationDateEnable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.INNER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.feePlanType", "Program"));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		criteria.add(Restrictions.eq(FEEPLAN_FP_STATUS, FeePlanStatus.ACTIVE));
		// The date window depends on the two flags. With the flag false and isCheckForCurrentYear
		// true, today must fall inside the new-registered-student window. With both false, today
		// must fall inside the new-payment-term window. With the flag true, no date filter is
		// added.
		if(isCheckForCurrentYear && !isStudentRegistrationDateEnable){
			criteria.add(Restrictions.le("feePlan.newRegisteredStudentStartDate", DAOUtil.CurrentDate()));
			criteria.add(Restrictions.ge("feePlan.newRegisteredStudentEndDate", DAOUtil.CurrentDate()));
		}
		else if(!isStudentRegistrationDateEnable){
			criteria.add(Restrictions.le("feePlan.newPaymentTermStartDate", DAOUtil.CurrentDate()));
			criteria.add(Restrictions.ge("feePlan.newPaymentTermEndDate", DAOUtil.CurrentDate()));
		}
		// The projected window follows the same branches as the filter. For example,
		// isCheckForCurrentYear=true with the flag false yields newRegisteredStudentStartDate,
		// newRegisteredStudentEndDate and both changing-term dates. With the flag true, only the
		// changing-term dates are projected.
		Map<String, String> projections = new HashMap<String, String>();
		if(isCheckForCurrentYear && !isStudentRegistrationDateEnable){
			projections.put("feePlan.newRegisteredStudentStartDate", "newRegisteredStudentStartDate");
			projections.put("feePlan.newRegisteredStudentEndDate", "newRegisteredStudentEndDate");
		}
		else if(!isStudentRegistrationDateEnable){
			projections.put("feePlan.newPaymentTermStartDate", "newPaymentTermStartDate");
			projections.put("feePlan.newPaymentTermEndDate", "newPaymentTermEndDate");
		}
		// The changing-current-term dates are projected in every case.
		projections.put("feePlan.changingCurrentTermStartDate", "changingCurrentTermStartDate");
		projections.put("feePlan.changingCurrentTermEndDate", "changingCurrentTermEndDate");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
	

	/**
	 * Lists the active, mapped "Courses"-type mappings of the fee plan as WSFeePlanAcademyLocation
	 * beans, one per mapping. Each bean carries academy, location, course, program, batch and seat
	 * type names.
	 */
	@Override
	public List<WSFeePlanAcademyLocation> getExistingMappinOfFeePlanForCourseTypeFeePlan(Long feePlanId,DataListCriteria dataListCriteria){
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This alias has no join type and so uses the default inner join. Mappings whose batch or
		// program is absent therefore drop out, even though the neighbouring joins are outer.
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN,FEE_PLAN, JoinType.INNER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.feePlanType", "Courses"));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		
		// Each key is an entity path and each value is the bean property it fills.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");	
		projections.put("academy.academyName", "academy");		
		projections.put("location.locationName","location");
		projections.put("course.courseCode","courseCode");
		projections.put("course.courseName","courseName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode","programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSFeePlanAcademyLocation.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one map per mapping of the fee plan with seat configuration id, course id and
	 * academy location id. The unaliased id paths read the foreign keys of the mapping row.
	 */
	@Override
	public List<Map> getAllCoursesProgramBatchSeatConfigDetails(Long feePlanId){
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("programBatchSeatConfiguration.id", "id");
		projections.put("course.id", "courseId");
		projections.put("academyLocation.id", "academyLocationId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns beans for mappings that match the given courses or seat configurations within the
	 * given academy locations. When neither courseIds nor pbsIds has an element, no query runs and
	 * an empty list comes back. For example, courseIds=[5], pbsIds=null and alIds=[1,2] gives
	 * course IN (5) and academyLocation IN (1,2).
	 */
	@Override
	public List<WSFeePlanAcademyLocation> findByIds(List<Long> courseIds, List<Long> pbsIds, List<Long> alIds) {
		if ((courseIds != null && courseIds.size() >= 1) || (pbsIds != null && pbsIds.size() >= 1)) {
			Criteria criteria = getCriteria();
			criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			// Each non-empty id list adds its own IN restriction. When both are given, a row must
			// satisfy both.
			if (courseIds != null && courseIds.size() >= 1)
				criteria.add(Restrictions.in("course.id", courseIds));
			if (pbsIds != null && pbsIds.size() >= 1)
				criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbsIds));
			// The academy location filter is always applied once the query runs.
			criteria.add(Restrictions.in("academyLocation.id", alIds));
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("id", "id");
			projections.put("course.courseName", "courseName");
			projections.put("program.programName", "programName");
			projections.put("batch.batchName", "batchName");
			projections.put("seatType.seatName", "seatTypeName");
			DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeePlanAcademyLocation.class);
			return executeCriteria(criteria);
		}
		// Returns a new mutable list, so callers may add to the empty result.
		return new ArrayList<>(0);
	}
	

	/**
	 * Selects all mappings whose fee plan has the given fee plan type id.
	 */
	@Override
	public List<FeePlanAcademyLocation> findAllFeePlanAcademyLocationByFeePlanTypeID(Long feePlanTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		return executeCriteria(criteria);
	}

	/**
	 * Maps each mapping of the fee plan to a WSNameValue bean. aliasToBean fills the properties
	 * named by the aliases id, code and value, which hold the course id, code and name.
	 */
	@Override
	public List<WSNameValue> getCoursesByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(FEE_PLAN + ".id", feePlanId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("course.id"), "id");	
		projectionList.add(Projections.property("course.courseCode"), "code");
		projectionList.add(Projections.property("course.courseName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));	
		return executeCriteria(criteria);
	}


	/**
	 * Answers whether a mapping joins the location, seat configuration and fee plan. It is true
	 * exactly when uniqueResult finds a row. More than one matching row makes uniqueResult fail
	 * instead of returning true.
	 */
	@Override
	public Boolean findWhetherFeePlanMappedWithALPBSTId(Long academyLocationId,Long programBatchSeatConfigId,Long feePlanId){
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("seatConfig.id", programBatchSeatConfigId));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		FeePlanAcademyLocation feePlanAL = (FeePlanAcademyLocation) criteria.uniqueResult();
		if(null != feePlanAL)
			return true;
		else
			return false;
	}
		

	/**
	 * Returns the seat configuration foreign key of every mapping of the fee plan, one element per
	 * mapping. A mapping without a seat configuration contributes a null element. The list comes
	 * from criteria.list() directly.
	 */
	@Override
	public List<Long> getAllProgramBatchSeatConfigDetail(Long feePlanId){
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(FEE_PLAN + ".id", feePlanId));
		ProjectionList proList = Projections.projectionList(); 
		proList.add(Projections.property("programBatchSeatConfiguration.id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	/**
	 * Works like getAllProgramBatchSeatConfigDetail but reads the period configuration foreign
	 * key. Mappings without a period give null elements.
	 */
	@Override
	public List<Long> getAllProgramBatchPeriodConfigDetailByFeePlanId(Long feePlanId){
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(FEE_PLAN + ".id", feePlanId));
		ProjectionList proList = Projections.projectionList(); 
		proList.add(Projections.property("progBatchPeriodConfig.id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	/**
	 * Queries seat configurations of the batch rather than mapping rows. It returns those whose id
	 * does not appear among the seat configurations already mapped for the course under the given
	 * course fee definition.
	 */
	@Override
	public List<WSNameValue> findUnmappedSeatTypesForCFD(Long feePlanId,Long batchId,Long courseId,Long courseFeeDefinitionId){
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The subquery projects the seat configuration ids of mappings whose fee plan belongs to
		// the course fee definition and whose course matches.
		DetachedCriteria subquery = DetachedCriteria.forClass(FeePlanAcademyLocation.class);
		subquery.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		subquery.createAlias("feePlan.courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		subquery.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinitionId));
		subquery.add(Restrictions.eq("course.id", courseId));
		subquery.setProjection(Projections.property("programBatchSeatConfiguration.id"));
		criteria.add(Subqueries.propertyNotIn("id", subquery));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Results are sorted by seat type name ascending.
		criteria.addOrder(Order.asc("seatType.seatName"));
		// Each bean carries the seat type id, its name as value and its code as code, plus the
		// seat configuration id as pbstId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.id", "id");
		projections.put("seatType.seatName", "value");
		projections.put("seatType.seatCode", "code");
		projections.put("id", "pbstId");
		ProjectionList proList = Projections.projectionList(); 
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	
	/**
	 * This method will find mapped seat types for specific course and course fee defination
	 * 
	 * @param courseId
	 * @param courseFeeDefinationId
	 * @return List<Map>
	 */
	@Override
	public List<Map> findmappedSeatTypesForCFD(Long courseId, Long courseFeeDefinationId){
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(FEE_PLAN, FEE_PLAN, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinationId));
		// Both programBatchSeatConfiguration.id and seatConfig.id project the same seat
		// configuration id, under the keys id and seatConfigId. The mapping row's own id goes
		// under feePalnMappingId.
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("programBatchSeatConfiguration.id", "id");
		projections.put("seatType.seatName", "seatName");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put(FEE_PLAN+".id", "feePlanId");
		projections.put("course.id", "courseId");
		projections.put("id", "feePalnMappingId");
		projections.put("seatConfig.id", "seatConfigId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}
	

	/**
	 * Returns every mapping of the listed fee plans that uses the seat configuration and whose fee
	 * plan is ACTIVE and MAPPED. Unlike getFeePlanAcademyLocationByPBST, it may return several
	 * rows, one per matching plan.
	 */
	@Override
	public List<FeePlanAcademyLocation> getFPALByFeePlanIdsAndPBST(List<Long> feePlanIds, Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlan.id", feePlanIds));
		criteria.add(Restrictions.eq("seatConfig.id", pbstId));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		return executeCriteria(criteria);
	}

}
