/*
 * Reads the mapping rows that tie an alumni committee to academy locations, programs and batches.
 * Three finders return id lists one level at a time (location, then program, then batch), and
 * their parameter types let one level's ids feed the next. A grid query and a count run over the
 * same committee filter. Each query left-joins the same four associations, and a null committee id
 * drops the committee filter, so rows of every committee count.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AlumniCommitteeAcademyLocationModel;
import in.oblaro.academia.server.dao.AlumniCommitteeAcademyLocationDAO;
import in.oblaro.academia.server.entity.AlumniCommitteeAcademyLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniCommitteeAcademyLocationDAO")
public class AlumniCommitteeAcademyLocationDAOImpl extends GenericDAOImpl<AlumniCommitteeAcademyLocation, Long>
		implements AlumniCommitteeAcademyLocationDAO {

	public AlumniCommitteeAcademyLocationDAOImpl() {
		super(AlumniCommitteeAcademyLocation.class);
	}

	/**
	 * Returns the location ids of rows that name neither a program nor a batch.
	 */
	@Override
	public List<Long> findMappedALByCommitteeId(Long alumniCommitteeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniCommittee", "alumniCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(alumniCommitteeId!=null) {
			criteria.add(Restrictions.eq("alumniCommittee.id", alumniCommitteeId));
		}
		criteria.add(Restrictions.isNull("program.id"));
		criteria.add(Restrictions.isNull("batch.id"));
		criteria.setProjection(Projections.property("academyLocation.id"));
		List<Long> alIds = criteria.list();
		// Never returns an empty list: no rows, or any null location id among them, gives the
		// single value 0. A caller passing this list to findProgramsByCommitteeId therefore
		// filters on location id 0 instead of dropping the location filter.
		if (alIds == null || alIds.isEmpty() || alIds.contains(null)) {
			return Collections.singletonList(0L);
		}
		return alIds;
	}

	
	/**
	 * Returns the program ids of rows that have no batch, optionally limited to the given
	 * locations.
	 */
	@Override
	public List<Long> findProgramsByCommitteeId(Long alumniCommitteeId, List<Long> academyLocationids) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniCommittee", "alumniCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(alumniCommitteeId!=null) {
			criteria.add(Restrictions.eq("alumniCommittee.id", alumniCommitteeId));
		}
		// academyLocationids must not be null, since isEmpty is called on it; an empty list
		// removes the location filter instead of matching nothing.
		if(!academyLocationids.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationids));
		}
		criteria.add(Restrictions.isNull("batch.id"));
		criteria.setProjection(Projections.property("program.id"));
		List<Long> programIds = criteria.list();
		// As above, an empty result or one holding any null program id becomes the single value 0.
		if (programIds == null || programIds.isEmpty() || programIds.contains(null)) {
			return Collections.singletonList(0L);
		}
		return programIds;
	}
	
	
	/**
	 * Returns the batch ids mapped to the committee, optionally limited to the given programs;
	 * programIds must be non-null, and an empty list skips the program filter.
	 */
	@Override
	public List<Long> findBatchsByCommitteeId(Long alumniCommitteeId, List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniCommittee", "alumniCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(alumniCommitteeId!=null) {
			criteria.add(Restrictions.eq("alumniCommittee.id", alumniCommitteeId));
		}
		if(!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		criteria.setProjection(Projections.property("batch.id"));
		List<Long> batchesIds = criteria.list();
		// An empty result, or any null batch id among the rows, gives the single value 0.
		if (batchesIds == null || batchesIds.isEmpty() || batchesIds.contains(null)) {
			return Collections.singletonList(0L);
		}
		return batchesIds;
	}
	
	
	
	/**
	 * Rows come highest id first and are grouped by id, with the location display name, program
	 * name and batch name read through the left joins, so a mapping without a program or batch
	 * keeps null for that name.
	 */
	@Override
	public List<AlumniCommitteeAcademyLocationModel> gridDataAlumniCommitteeAcademyLocation(DataListCriteria dataListCriteria, Long committeeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniCommittee", "alumniCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		if(committeeId!=null) {
			criteria.add(Restrictions.eq("alumniCommittee.id", committeeId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");

		criteria.addOrder(Order.desc("id"));

		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		// The alias map and the id grouping go to DAOUtil together, and the list returned is typed
		// as AlumniCommitteeAcademyLocationModel.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AlumniCommitteeAcademyLocationModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct mapping ids under the same committee filter as the grid query, so a null
	 * committeeId counts every row.
	 */
	@Override
	public Long gridDataAlumniCommitteeAcademyLocationCount(Long committeeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniCommittee", "alumniCommittee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		if(committeeId!=null) {
			criteria.add(Restrictions.eq("alumniCommittee.id", committeeId));
		}
		criteria.setProjection(Projections.countDistinct("id"));
		return (Long) criteria.uniqueResult();
	}

}
