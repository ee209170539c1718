/*
 * Reads the rows that tie a placement job to a location master entry, a designation, a coordinator
 * and a salary range, each query built through the inherited getCriteria. Two methods return whole
 * entities with those references left-joined. Two compute per-job aggregates: the number of
 * distinct locations and the total positions. The last two return NameValueModel lists for a job,
 * grouped by location master or by designation, with an optional case-insensitive search. Each
 * method builds its own Criteria, so calls share no query state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementJobLocationDAO;
import in.oblaro.academia.server.entity.PlacementJobLocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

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

@Repository("placementJobLocationDAO")
public class PlacementJobLocationDAOImpl extends GenericDAOImpl<PlacementJobLocation, Long> implements PlacementJobLocationDAO {

	/**
	 * Hands the entity class to GenericDAOImpl, whose inherited getCriteria builds each query
	 * below.
	 */
	public PlacementJobLocationDAOImpl() {
		super(PlacementJobLocation.class);
	}

	@Override
	public List<PlacementJobLocation> gridData(DataListCriteria dataListCriteria, Long placementJobId) {
		// Left outer joins keep a location row even when its designation, master, job, coordinator
		// or salary range is null; an inner join would drop that row from the grid.
		Criteria criteria = getCriteria(PlacementJobLocation.class);
		criteria.createAlias("placementDesignation", "placementDesignation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobLocationMaster", "placementJobLocationMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob", "placementJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementSalaryRange", "placementSalaryRange", JoinType.LEFT_OUTER_JOIN);

		// A null job id lists location rows of every job.
		if (placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}
		// Paging is applied only when criteria are given; with null, the whole matching set is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("placementDesignation.value"));
		// Collapses repeated root rows into one entity each, so the list holds each location row
		// once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	@Override
	public PlacementJobLocation findById(Long id) {
		Criteria criteria = getCriteria(PlacementJobLocation.class);
		// The same left joins as gridData: the form shows each of these references.
		criteria.createAlias("placementDesignation", "placementDesignation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobLocationMaster", "placementJobLocationMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob", "placementJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementSalaryRange", "placementSalaryRange", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult returns null when no row has this id.
		return (PlacementJobLocation) criteria.uniqueResult();
	}

	@Override
	public Long findCountOfLocation(Long placementJobId) {

		Criteria criteria = super.getCriteria(PlacementJobLocation.class);
		criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		// Counts distinct location masters, so two rows of the same job at the same master, say
		// with different designations, count as one location.
		criteria.setProjection(Projections.countDistinct("placementJobLocationMaster.id"));

		return (Long) criteria.uniqueResult();

	}

	@Override
	public Long findNoOfPosition(Long placementJobId) {

		Criteria criteria = super.getCriteria(PlacementJobLocation.class);
		criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		// Adds noOfPosition across the job's rows: rows of 5 and 3 positions give 8. SQL SUM over
		// no rows yields null, so a job without rows returns null rather than 0.
		criteria.setProjection(Projections.sum("noOfPosition"));

		return (Long) criteria.uniqueResult();

	}

	@Override
	public List<PlacementJobLocation> findAllLocations(Long placementJobId, List<Long> locationMasterIds) {
		Criteria criteria = getCriteria(PlacementJobLocation.class);

		// Both filters are optional: a null job id, or a null or empty id list, leaves the query
		// unfiltered on that side.
		if (placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}
		if (locationMasterIds != null && !locationMasterIds.isEmpty()) {
			criteria.add(Restrictions.in("placementJobLocationMaster.id", locationMasterIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPlacementJobLocation(Long placementJobId, String placementJobLocation) {
		Criteria criteria = getCriteria(PlacementJobLocation.class);

		criteria.createAlias("placementJobLocationMaster", "placementJobLocationMaster", JoinType.LEFT_OUTER_JOIN);
		if (placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}

		// Blank search text skips the filter. Otherwise a row matches when its master's code or
		// value contains the text in any case, so north matches a value such as North Zone.
		if (placementJobLocation != null && StringUtils.isNotBlank(placementJobLocation)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction
					.add(Restrictions.ilike("placementJobLocationMaster.code", placementJobLocation, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("placementJobLocationMaster.value", placementJobLocation,
							MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		// Maps each property path to the result name it is handed to NameValueModel under; DAOUtil
		// applies these together with the grouping below.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("placementJobLocationMaster.id", "id");
		projections.put("placementJobLocationMaster.code", "code");
		projections.put("placementJobLocationMaster.value", "value");

		criteria.addOrder(org.hibernate.criterion.Order.asc("placementJobLocationMaster.value"));

		// Grouping by master id returns each location master once, however many rows of the job
		// point to it.
		proList.add(Projections.groupProperty("placementJobLocationMaster.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPlacementJobDesignation(Long placementJobId, Long locationMasterId,
			Long placementJobLocationId, String placementJobDesignation) {
		Criteria criteria = getCriteria(PlacementJobLocation.class);

		criteria.createAlias("placementDesignation", "placementDesignation", JoinType.LEFT_OUTER_JOIN);
		// The job, master and row-id filters are each skipped when null, so any combination of
		// them narrows the list.
		if (placementJobId != null) {
			criteria.add(Restrictions.eq("placementJob.id", placementJobId));
		}
		if (locationMasterId != null) {
			criteria.add(Restrictions.eq("placementJobLocationMaster.id", locationMasterId));
		}
		if (placementJobLocationId != null) {
			criteria.add(Restrictions.eq("id", placementJobLocationId));
		}
		// Same search rule as for locations, applied to the designation's code or value.
		if (placementJobDesignation != null && StringUtils.isNotBlank(placementJobDesignation)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction
					.add(Restrictions.ilike("placementDesignation.code", placementJobDesignation, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("placementDesignation.value", placementJobDesignation,
							MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The returned id is the lowest job-location row id for the designation, not the designation
		// id; only code and value come from the designation.
		proList.add(Projections.min("id"), "id");
		projections.put("placementDesignation.code", "code");
		projections.put("placementDesignation.value", "value");

		criteria.addOrder(org.hibernate.criterion.Order.asc("placementDesignation.value"));

		// Grouping by designation id lists each designation once; if one designation sits on rows
		// with ids 12 and 15, its entry carries id 12.
		proList.add(Projections.groupProperty("placementDesignation.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
