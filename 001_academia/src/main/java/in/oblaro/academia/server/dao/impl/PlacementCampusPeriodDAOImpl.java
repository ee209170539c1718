/*
 * Data access for the periods attached to a placement campus. Each period is reached through
 * progBatchPeriodConfig (alias "period"), then its batch, the batch's program and the program's
 * academy location. The grid projects names from that chain into PlacementCampusPeriodModel rows
 * and can page them. findById loads one entity with the same joins, and findCountOfPeriod counts a
 * campus's period rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementCampusPeriodDAO;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.model.PlacementCampusPeriodModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementCampusPeriodDAO")
public class PlacementCampusPeriodDAOImpl extends GenericDAOImpl<PlacementCampusPeriod , Long>  implements PlacementCampusPeriodDAO{
	
	public PlacementCampusPeriodDAOImpl() {
		super(PlacementCampusPeriod.class);
	}

	@Override
	public List<PlacementCampusPeriodModel> gridData(DataListCriteria dataListCriteria,Long placementCampusId , 
			Long academyLocationId) {
		Criteria criteria = getCriteria(PlacementCampusPeriod.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		// The join chain period → batch → program → academyLocation lets the grid filter, sort and
		// project fields from every level.
		criteria.createAlias("progBatchPeriodConfig", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		//projections
		projections.put("id","id");
		// Each key is a query path and each value a PlacementCampusPeriodModel field; the names
		// come from the joined entities, so no extra queries are needed.
		projections.put("placementCampus.id", "placementCampusId");
		projections.put("period.id", "periodId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		
		if (academyLocationId != null) {
			// The location filter applies to the program's academy location, reached through the
			// batch.
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		
		// Sorting goes from the broadest to the narrowest level: location, then program, then
		// batch, then period name.
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodName"));
		
		
		// The group on period.id is passed with the projection map, so rows are grouped by period.
		proList.add(Projections.groupProperty("period.id"));
		
		if (dataListCriteria != null) {
			// Paging applies only when a DataListCriteria is given; otherwise all rows are
			// returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementCampusPeriodModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public PlacementCampusPeriod findById(Long id) {
		Criteria criteria = getCriteria(PlacementCampusPeriod.class);
		// Joins the period chain so it is loaded with the entity; uniqueResult returns null when
		// the id is not found.
		criteria.createAlias("progBatchPeriodConfig", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.idEq(id));
		return (PlacementCampusPeriod) criteria.uniqueResult();
	}

	@Override
	public long findCountOfPeriod(Long placementCampusId) {
		Criteria criteria = getCriteria(PlacementCampusPeriod.class);
		criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		// rowCount makes uniqueResult return a Long, which is unboxed to long. A campus with no
		// periods counts 0.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}
	

}
