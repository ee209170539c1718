/*
 * Reads hostel application setup mappings, each linking an application setup to a program batch
 * seat configuration, through Hibernate Criteria queries. findAllMappingByHostelSetupId follows
 * left outer joins from the seat configuration out to batch, program, academy location, location
 * and seat type, and returns flat WSHostelApplicationSetupMapping beans for display. The other two
 * lookups return the mapping entities themselves. The class declares no fields of its own, so
 * calls share no state here.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetupMapping;
import in.oblaro.academia.server.dao.HostelApplicationSetupMappingDAO;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name hostelApplicationSetupMappingDAO, with the generic parent typed
 * on the mapping entity and a Long id.
 */
@Repository("hostelApplicationSetupMappingDAO")
public class HostelApplicationSetupMappingDAOImpl extends GenericDAOImpl<HostelApplicationSetupMapping, Long> implements HostelApplicationSetupMappingDAO {

	public HostelApplicationSetupMappingDAOImpl() {
		super(HostelApplicationSetupMapping.class);
	}

	/**
	 * Left outer joins keep a mapping in the result even when its seat configuration, batch,
	 * program, location or seat type is missing, and those columns are then null. A null setup id
	 * adds no filter, so every mapping is returned. A null dataListCriteria skips the paging step.
	 */
	@Override
	public List<WSHostelApplicationSetupMapping> findAllMappingByHostelSetupId(Long hostelApplicationSetupId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// The projection keys below are written against these alias names, so renaming an alias
		// means changing every key that uses it.
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		if(hostelApplicationSetupId != null) {
			criteria.add(Restrictions.eq("hostelApplicationSetup.id", hostelApplicationSetupId));
		}
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// Each entry pairs a path over the aliases above with a WSHostelApplicationSetupMapping
		// property name. For example, program.programCode goes to programCode and
		// progBatchSeatConfig.id goes to pbstId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("hostelApplicationSetup.id", "hostelApplicationSetupId");
		projections.put("progBatchSeatConfig.id", "pbstId");
		projections.put("academyLocation.displayName", "academyName");
		projections.put("location.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelApplicationSetupMapping.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns full entities for setups whose user type is APPLICANT, whose setup type equals the
	 * request's applicant type, and whose year id is among the request's year ids. The request
	 * must not be null, because its getters are called without a check. A setup with no year
	 * cannot satisfy the year filter, so the left join on year keeps no such rows.
	 */
	@Override
	public List<HostelApplicationSetupMapping> findAllMapping(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus) {
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup.year", "year", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", hostelApplicantUpdateStatus.getApplicantType()));
		criteria.add(Restrictions.in("year.id", hostelApplicantUpdateStatus.getYearIds()));
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns entities, not beans, with no paging. A null id removes the setup filter and returns
	 * every mapping.
	 */
	@Override
	public List<HostelApplicationSetupMapping> findAllMappingBySetupId(Long id) {
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);		
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		if(id != null) {
			criteria.add(Restrictions.eq("hostelApplicationSetup.id", id));
		}
		return executeCriteria(criteria);
	}
}
