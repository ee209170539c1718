/*
 * Repository for ApplicationOwner records, which link a user to a program-batch-seat
 * configuration. The string fields are path fragments joined with a dot to name aliases and
 * properties, so joins, filters and projections share one spelling. gridData and gridDataCount
 * build the same joins and optional filters: one returns a projected page of ApplicationOwnerModel
 * rows and the other the total count. A filter added to one must be added to the other, or the
 * paging totals will not match the rows. The remaining methods look up an owner by configuration.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ApplicationOwnerSearchCriteria;
import in.oblaro.academia.server.dao.ApplicationOwnerDAO;
import in.oblaro.academia.server.entity.ApplicationOwner;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationOwnerDAO")
public class ApplicationOwnerDAOImpl extends GenericDAOImpl<ApplicationOwner, Long> implements ApplicationOwnerDAO{
	
	/**
	 * Property name of the owner's configuration association, also used as its alias.
	 */
	private String PBS_CLASS = "programBatchSeatConfiguration";
	
	private String ID = "id";
	
	private String USER_CLASS = "user";
	
	private String PROGRAM_CLASS = "program";
	
	private String BATCH_CLASS = "batch";
	
	private String SEAT_CLASS = "seatType";
	
	/**
	 * Joins an association name to a property; for example, PBS_CLASS+SEPERATOR+ID gives
	 * "programBatchSeatConfiguration.id".
	 */
	private String SEPERATOR = ".";
	
	private String AL = "academyLocation";
	
	private String AL_NAME = "academyLocationName"; 
	
	private String PROG_NAME = "programName";
	
	private String SEAT_NAME = "seatName";
	
	/**
	 * Bean property that receives the configuration id in gridData, not the seat type id.
	 */
	private String SEAT_ID = "seatId";
	
	private String BATCH_NAME = "batchName";
	
	private String PRINT_NAME="printName";
	
	private String CODE="code";
	
	private String PROG_ID = "programId";
	
	private String BATCH_ID = "batchId";
	
	private String ACADEMY_NAME = "academyName";
	
	private String LOCATION_NAME = "locationName";
	
	public ApplicationOwnerDAOImpl() {
		super(ApplicationOwner.class);
	}

	/**
	 * True when an owner already exists for the same configuration id. The owner's configuration
	 * must be non-null, or the getter chain throws.
	 */
	@Override
	public boolean checkDuplicateData(ApplicationOwner owner) {
		Criteria criteria = getCriteria(ApplicationOwner.class);
		criteria.add(Restrictions.eq(PBS_CLASS+SEPERATOR+ID, owner.getProgramBatchSeatConfiguration().getId()));
		if(criteria.uniqueResult()!=null) {
			return true;
		}
		return false;
	}
	
	
	@Override
	public List<ApplicationOwnerModel> gridData(ApplicationOwnerSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria(ApplicationOwner.class);
		// Each alias after the first two starts from an alias made just above: batch.program needs
		// batch, and academyLocation needs program, so this order must be kept. Left joins keep
		// owners whose linked rows are missing.
		criteria.createAlias(USER_CLASS, USER_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PBS_CLASS, PBS_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PBS_CLASS+SEPERATOR+SEAT_CLASS, SEAT_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PBS_CLASS+SEPERATOR+BATCH_CLASS, BATCH_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(BATCH_CLASS+SEPERATOR+PROGRAM_CLASS, PROGRAM_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PROGRAM_CLASS+SEPERATOR+AL, AL, JoinType.LEFT_OUTER_JOIN);
		// Each filter is added only when its id is set, so empty search criteria list all owners.
		if (searchCriteria.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq(AL+SEPERATOR+ID,searchCriteria.getAcademyLocationId()));
		}
		if (searchCriteria.getProgramId() != null) {
			criteria.add(Restrictions.eq(PROGRAM_CLASS+SEPERATOR+ID, searchCriteria.getProgramId()));
		}
		if (searchCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq(BATCH_CLASS+SEPERATOR+ID, searchCriteria.getBatchId()));
		}
		if (searchCriteria.getPbsId() != null) {
			criteria.add(Restrictions.eq(PBS_CLASS+SEPERATOR+ID, searchCriteria.getPbsId()));
		}
		if (searchCriteria.getUserId() != null) {
			criteria.add(Restrictions.eq(USER_CLASS+SEPERATOR+ID, searchCriteria.getUserId()));
		}
		if (searchCriteria.getId() != null) {
			criteria.add(Restrictions.eq(ID, searchCriteria.getId()));
		}
		// Keys are aliased property paths, and values are ApplicationOwnerModel property names.
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put(AL+SEPERATOR+AL_NAME, AL_NAME);
		projections.put(PROGRAM_CLASS+SEPERATOR+PROG_NAME, PROG_NAME);
		projections.put(PROGRAM_CLASS+SEPERATOR+ID, PROG_ID);
		projections.put(BATCH_CLASS+SEPERATOR+ID, BATCH_ID);
		projections.put(BATCH_CLASS+SEPERATOR+BATCH_NAME, BATCH_NAME);
		projections.put(SEAT_CLASS+SEPERATOR+SEAT_NAME, SEAT_NAME);
		projections.put(PBS_CLASS+SEPERATOR+ID, SEAT_ID);
		projections.put(USER_CLASS+SEPERATOR+CODE, CODE);
		projections.put(USER_CLASS+SEPERATOR+PRINT_NAME, PRINT_NAME);
		projections.put(AL+SEPERATOR+ACADEMY_NAME, ACADEMY_NAME);
		projections.put(AL+SEPERATOR+LOCATION_NAME, LOCATION_NAME);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationOwnerModel.class);
		// Without list criteria, no paging is applied and every matching row is returned.
		if (searchCriteria.getDataListCriteria() != null) {
			DAOUtil.populatePaginationCriteria(searchCriteria.getDataListCriteria(), criteria);
		}
		return executeCriteria(criteria);		
		
	}

	/**
	 * Repeats gridData's joins and filters without projections or paging, and returns the row
	 * count as a Long, zero when nothing matches.
	 */
	@Override
	public Long gridDataCount(ApplicationOwnerSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria(ApplicationOwner.class);
		criteria.createAlias(USER_CLASS, USER_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PBS_CLASS, PBS_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PBS_CLASS+SEPERATOR+SEAT_CLASS, SEAT_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PBS_CLASS+SEPERATOR+BATCH_CLASS, BATCH_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(BATCH_CLASS+SEPERATOR+PROGRAM_CLASS, PROGRAM_CLASS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PROGRAM_CLASS+SEPERATOR+AL, AL, JoinType.LEFT_OUTER_JOIN);
		if (searchCriteria.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq(AL+SEPERATOR+ID,searchCriteria.getAcademyLocationId()));
		}
		if (searchCriteria.getProgramId() != null) {
			criteria.add(Restrictions.eq(PROGRAM_CLASS+SEPERATOR+ID, searchCriteria.getProgramId()));
		}
		if (searchCriteria.getBatchId() != null) {
			criteria.add(Restrictions.eq(BATCH_CLASS+SEPERATOR+ID, searchCriteria.getBatchId()));
		}
		if (searchCriteria.getPbsId() != null) {
			criteria.add(Restrictions.eq(PBS_CLASS+SEPERATOR+ID, searchCriteria.getPbsId()));
		}
		if (searchCriteria.getUserId() != null) {
			criteria.add(Restrictions.eq(USER_CLASS+SEPERATOR+ID, searchCriteria.getUserId()));
		}
		if (searchCriteria.getId() != null) {
			criteria.add(Restrictions.eq(ID, searchCriteria.getId()));
		}
		Integer totalRecord = ((Number) (criteria.setProjection(Projections.rowCount()).uniqueResult())).intValue();
		long data = totalRecord.longValue();
		return data;
	}

	/**
	 * With a null id, no filter is added and the first owner found is returned. With maxResults
	 * set to 1, uniqueResult returns at most one owner and never fails on several matches; it
	 * returns null when none match.
	 */
	@Override
	public ApplicationOwner findApplicationOwnerByPBSId(Long programBatchSeatTypeId) {
		Criteria criteria = getCriteria(ApplicationOwner.class);
		criteria.createAlias(PBS_CLASS, PBS_CLASS, JoinType.LEFT_OUTER_JOIN);
		if(programBatchSeatTypeId!=null) {
			criteria.add(Restrictions.eq(PBS_CLASS+SEPERATOR+ID, programBatchSeatTypeId));
		}
		return (ApplicationOwner) criteria.setMaxResults(1).uniqueResult();
	}

}
