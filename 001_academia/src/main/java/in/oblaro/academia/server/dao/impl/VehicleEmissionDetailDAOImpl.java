/*
 * Queries emission-check records through Hibernate Criteria. findByCriteria returns a filtered,
 * optionally paged list ordered from the latest check date down.
 * findLatestEmissionDetailByVehicleId returns the one record with the latest check date. Both join
 * the owning vehicle's resource to filter by academy location, and how the emission documents get
 * loaded depends on whether paging is requested.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.VehicleEmissionDetailDAO;
import in.oblaro.academia.server.entity.VehicleEmissionDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("vehicleEmissionDetailDAO")
public class VehicleEmissionDetailDAOImpl extends GenericDAOImpl<VehicleEmissionDetail, Long>
		implements VehicleEmissionDetailDAO {

	public VehicleEmissionDetailDAOImpl() {
		super(VehicleEmissionDetail.class);
	}

	/**
	 * Every filter argument is optional, and a null one skips its restriction. Without paging, the
	 * documents collection is joined in the same query and DISTINCT_ROOT_ENTITY folds the repeated
	 * rows. With paging, it is left out of the join.
	 */
	@Override
	public List<VehicleEmissionDetail> findByCriteria(DataListCriteria dataListCriteria, String vehicleNumber,
			Long vehicleId, Long academyLocationId, Long vehicleEmissionDetailId) {
		Criteria criteria = getCriteria(VehicleEmissionDetail.class);
		criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		if (null == dataListCriteria) {
			criteria.createAlias("vehicleEmissionDocuments", "vehicleEmissionDocuments", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		if (vehicleNumber != null && !vehicleNumber.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("vehicle.vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
		}
		// This matches any link row for the location; the link row's whetherDeleted flag is not
		// tested here.
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (vehicleId != null) {
			criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		}
		if (vehicleEmissionDetailId != null) {
			criteria.add(Restrictions.eq("id", vehicleEmissionDetailId));
		}
		// Descending order puts the newest emissionToBeCheckOn first.
		criteria.addOrder(Order.desc("emissionToBeCheckOn"));
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<VehicleEmissionDetail> vehicleEmissionDetails = executeCriteria(criteria);
		// A paged list is read without the documents join, so the documents, which the grid
		// counts after the session is closed, are loaded here.
		if (null != dataListCriteria) {
			for (VehicleEmissionDetail vehicleEmissionDetail : vehicleEmissionDetails) {
				Hibernate.initialize(vehicleEmissionDetail.getVehicleEmissionDocuments());
			}
		}
		return vehicleEmissionDetails;
	}

	@Override
	public VehicleEmissionDetail findLatestEmissionDetailByVehicleId(Long academyLocationId, Long vehicleId) {
		Criteria criteria = getCriteria(VehicleEmissionDetail.class);
		criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		// SELECT fetch mode keeps the documents out of the main query; they load through a
		// separate select.
		criteria.setFetchMode("vehicleEmissionDocuments", FetchMode.SELECT);
		criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (vehicleId != null) {
			criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		}
		criteria.addOrder(Order.desc("emissionToBeCheckOn"));
		// With newest-first order, one row is the detail with the latest check date. It is null
		// when none match, and with a null vehicleId it is the latest over every vehicle in scope.
		criteria.setMaxResults(1);
		return (VehicleEmissionDetail) criteria.uniqueResult();
	}

}
