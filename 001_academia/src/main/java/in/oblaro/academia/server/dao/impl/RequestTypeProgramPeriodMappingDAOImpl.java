/*
 * Reads request-type-to-program-period mapping rows with Hibernate Criteria queries. Each method
 * joins the mapping's associations by alias, adds a restriction only for each argument that is
 * non-null and, for lists, non-empty, and then either projects one id column or turns each row
 * into a ServiceRequestTypeModel or WSNameValue through DAOUtil. The alias "period" does not point
 * at the same association in every method: in gridData and findByReqIdAndPeriodIds it is
 * programBatchPeriodConfig, and in the other three it is setupPeriod. So a "period id" argument
 * filters different columns depending on the method called.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.RequestTypeProgramPeriodMappingDAO;
import in.oblaro.academia.server.entity.RequestTypeProgramPeriodMapping;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("requestTypeProgramPeriodMappingDAO")

public class RequestTypeProgramPeriodMappingDAOImpl extends GenericDAOImpl<RequestTypeProgramPeriodMapping, Long>
		implements RequestTypeProgramPeriodMappingDAO {

	public RequestTypeProgramPeriodMappingDAOImpl() {
		super(RequestTypeProgramPeriodMapping.class);
	}

	/**
	 * Builds one grid row per mapping, filtered by request type, program, batch and setup period. A null argument
	 * or an empty list adds no filter, so it widens the result instead of emptying it.
	 */
	@Override
	public List<ServiceRequestTypeModel> gridData(DataListCriteria dataListCriteria, Long serviceTypeId,
			List<Long> programIds, List<Long> batchIds, List<Long> periodIds) {

		Criteria criteria = getCriteria(RequestTypeProgramPeriodMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// createAlias with two arguments makes an inner join. A mapping that has no request type,
		// config, batch, program, setup period or academy location is dropped from the grid, even
		// though no filter names that association.
		criteria.createAlias("requestType", "requestType");
		// Here "period" is the programBatchPeriodConfig, reached through the config's batch and
		// program. periodIds, by contrast, filter setupPeriod.id, while the projected periodId is
		// the config id.
		criteria.createAlias("programBatchPeriodConfig", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("setupPeriod", "setupPeriod");
		criteria.createAlias("academyLocation", "academyLocation");

		if (serviceTypeId != null) {
			criteria.add(Restrictions.eq("requestType.id", serviceTypeId));
		}

		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("setupPeriod.id", periodIds));
		}

		// Pagination is applied only when criteria are supplied; with null, every matching mapping
		// is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each key is a property path over the aliases above, and its value is the
		// ServiceRequestTypeModel property it fills. Renaming an alias without updating these
		// paths breaks the query.
		projections.put("id", "requestTypeProgramPeriodMappingId");
		projections.put("requestType.id", "requestTypeId");
		projections.put("requestType.name", "requestName");
		projections.put("requestType.code", "requestCode");

		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");

		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");

		// All restrictions and pagination are already on the criteria here. The list below returns
		// whatever element type the transformer set up by DAOUtil produces.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ServiceRequestTypeModel.class);
		return criteria.list();
	}

	/**
	 * Returns the distinct programBatchPeriodConfig ids that have a mapping for the given request
	 * type and setup period. With every argument null it returns every config id reachable through
	 * the three inner joins.
	 */
	@Override
	public List<Long> findByReqIdAndPeriodIds(Long reqId, List<Long> periodIds, Long setupPeriodId) {
		Criteria criteria = getCriteria(RequestTypeProgramPeriodMapping.class);
		criteria.createAlias("requestType", "requestType");
		// Because "period" aliases the config here, periodIds are config ids. setupPeriodId is
		// matched separately against setupPeriod.
		criteria.createAlias("programBatchPeriodConfig", "period");
		criteria.createAlias("setupPeriod", "setupPeriod");

		if (reqId != null) {
			criteria.add(Restrictions.eq("requestType.id", reqId));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (setupPeriodId != null) {
			criteria.add(Restrictions.eq("setupPeriod.id", setupPeriodId));
		}
		// The single distinct projection makes each result element the config id (a Long), not a
		// mapping entity.
		criteria.setProjection(Projections.distinct(Projections.property("period.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Unlike gridData, setupId is compared with the mapping's own id, and batch is joined straight
	 * from the mapping rather than through the config. Each filter is optional; a null code or
	 * null ids add nothing.
	 */
	@Override
	public List<ServiceRequestTypeModel> findMappedProgramPeriodByPeriodId(Long setupId, List<Long> periodIds,
			String requestTypeCode, List<Long> academyLocationIdList, Long programId, Long batchId, Long programGroupId) {

		Criteria criteria = getCriteria(RequestTypeProgramPeriodMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("requestType", "requestType");
		criteria.createAlias("programBatchPeriodConfig", "programBatchPeriodConfig");
		// In this method "period" is the setupPeriod, so periodIds select setup periods. The
		// config fields are projected under their own alias.
		criteria.createAlias("setupPeriod", "period");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academyLocation", "academyLocation");

		if (setupId != null) {
			criteria.add(Restrictions.eq("id", setupId));
		}

		if (requestTypeCode != null) {
			criteria.add(Restrictions.eq("requestType.code", requestTypeCode));
		}

		// The program group is compared through the program alias, so only mappings whose batch
		// has a program can match.
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		projections.put("id", "requestTypeProgramPeriodMappingId");
		projections.put("requestType.id", "requestTypeId");
		projections.put("requestType.name", "requestName");
		projections.put("requestType.code", "requestCode");

		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.tillDate", "tillDate");
		projections.put("batch.batchName", "batchName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");

		// periodId and periodName are filled from the config, which is the same source gridData
		// uses for these bean fields.
		projections.put("programBatchPeriodConfig.id", "periodId");
		projections.put("programBatchPeriodConfig.printName", "periodName");
		projections.put("programBatchPeriodConfig.programPeriodEnd", "programPeriodEnd");
		projections.put("programBatchPeriodConfig.programPeriodName", "programPeriodName");
		projections.put("programBatchPeriodConfig.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ServiceRequestTypeModel.class);

		return criteria.list();
	}

	/**
	 * Same joins and filters as findMappedProgramPeriodByPeriodId, plus an inner join to the
	 * config's academic term and filters on term id and period sequence. A config without an
	 * academic term is therefore never returned, even when academicTermId is null. There is no
	 * program group filter here.
	 */
	@Override
	public List<ServiceRequestTypeModel> findMappedPeriodByPeriodSequence(Long setupId, List<Long> periodIds,
			String requestTypeCode, Integer periodSequence, Long academicTermId, List<Long> academyLocationIdList, Long programId,
			Long batchId) {

		Criteria criteria = getCriteria(RequestTypeProgramPeriodMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("requestType", "requestType");
		criteria.createAlias("programBatchPeriodConfig", "programBatchPeriodConfig");
		criteria.createAlias("setupPeriod", "period");
		criteria.createAlias("programBatchPeriodConfig.academicTerm", "academicTerm");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academyLocation", "academyLocation");

		if (setupId != null) {
			criteria.add(Restrictions.eq("id", setupId));
		}
		
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfig.academicTerm.id", academicTermId));
		}

		if (requestTypeCode != null) {
			criteria.add(Restrictions.eq("requestType.code", requestTypeCode));
		}

		if (periodSequence != null) {
			// Compares the config's programPeriodSeq with periodSequence. For example, 2 keeps
			// only mappings whose config is the second period of its program.
			criteria.add(Restrictions.eq("programBatchPeriodConfig.programPeriodSeq", periodSequence));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		projections.put("id", "requestTypeProgramPeriodMappingId");
		projections.put("requestType.id", "requestTypeId");
		projections.put("requestType.name", "requestName");
		projections.put("requestType.code", "requestCode");

		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");

		projections.put("programBatchPeriodConfig.id", "periodId");
		projections.put("programBatchPeriodConfig.printName", "periodName");
		projections.put("programBatchPeriodConfig.programPeriodEnd", "programPeriodEnd");
		projections.put("programBatchPeriodConfig.programPeriodName", "programPeriodName");
		projections.put("programBatchPeriodConfig.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
		projections.put("programBatchPeriodConfig.programPeriodSeq", "programPeriodSeq");

		// The academic term id, code and sequence are read from the inner-joined academicTerm
		// alias and added to every row.
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academicTerm.sequence", "academicTermSequence");
		
		// "ES" requests only need a single mapping
		if("ES".equalsIgnoreCase(requestTypeCode)) {
			// equalsIgnoreCase also matches "es", and a null code never matches. No order is set,
			// so which single row comes back is left to the database.
			criteria.setMaxResults(1);	
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ServiceRequestTypeModel.class);
		
		return criteria.list();
	}

	/**
	 * Projects only the program of each matching mapping into a WSNameValue. No distinct or
	 * grouping is set, so a program mapped to several periods or locations appears once per
	 * mapping row.
	 */
	@Override
	public List<WSNameValue> findMappedProgramPeriodByPeriodIdOptimize(List<Long> periodIds, String requestTypeCode,
			List<Long> academyLocationIds, Long programGroupId) {
		Criteria criteria = getCriteria(RequestTypeProgramPeriodMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("requestType", "requestType");
		criteria.createAlias("programBatchPeriodConfig", "programBatchPeriodConfig");
		criteria.createAlias("setupPeriod", "period");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academyLocation", "academyLocation");

		if (requestTypeCode != null) {
			criteria.add(Restrictions.eq("requestType.code", requestTypeCode));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// program.id goes to id, programName to value and programCode to code in WSNameValue.
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		
		return criteria.list();
	}

}
