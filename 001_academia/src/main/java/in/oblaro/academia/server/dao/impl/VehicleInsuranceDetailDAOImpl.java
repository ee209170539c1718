/*
 * Loads vehicle insurance details in three forms. It returns full entities for a list or single
 * view, the detail with the latest validTill for a vehicle, or the distinct insurer names across a
 * set of vehicles. Both entity queries left-join vehicle, currency, address and the vehicle's
 * resource, so details missing any of these are kept. They reach the academy location through the
 * resource's location links only when a location id is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.VehicleInsuranceDetailDAO;
import in.oblaro.academia.server.entity.VehicleInsuranceDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("vehicleInsuranceDetailDAO")
public class VehicleInsuranceDetailDAOImpl extends GenericDAOImpl<VehicleInsuranceDetail, Long> implements VehicleInsuranceDetailDAO {

	public VehicleInsuranceDetailDAOImpl() {
		super(VehicleInsuranceDetail.class);
	}

	/**
	 * Every filter is optional and null or empty values add no restriction, so with all filters
	 * null every detail is returned, latest validTill first.
	 */
	@Override
	public List<VehicleInsuranceDetail> findByCriteria(DataListCriteria dataListCriteria, String vehicleNumber, Long vehicleId, Long academyLocationId,
			Long vehicleInsuranceDetailId) {

		Criteria _criteria = getCriteria(VehicleInsuranceDetail.class);

		_criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		_criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		_criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		// Joining a collection repeats a detail once per document. DISTINCT_ROOT_ENTITY below
		// folds the repeats back into one entity. A paged list reads the documents below instead.
		if (dataListCriteria == null) {
			_criteria.createAlias("vehicleInsuranceDocuments", "vehicleInsuranceDocuments", JoinType.LEFT_OUTER_JOIN);
		}
		_criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);

		// The vehicle number matches as a case-insensitive substring, so "12" finds both "KA12"
		// and "MH0123".
		if (vehicleNumber != null && !vehicleNumber.equalsIgnoreCase("")) {
			_criteria.add(Restrictions.ilike("vehicle.vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
		}

		if (academyLocationId != null) {
			// A vehicle whose resource has several location links yields one row per link, and
			// only the row for the requested location passes the filter.
			_criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			_criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (vehicleId != null) {
			_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		}
		if (vehicleInsuranceDetailId != null) {
			_criteria.add(Restrictions.eq("id", vehicleInsuranceDetailId));
		}

		_criteria.addOrder(Order.desc("validTill"));

		if (dataListCriteria != null) {
			// Paging limits the SQL rows, while the distinct transformer merges repeats in memory
			// after those rows come back.
			DAOUtil.populatePaginationCriteria(dataListCriteria, _criteria);
		}

		_criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<VehicleInsuranceDetail> vehicleInsuranceDetails = executeCriteria(_criteria);
		// The grid counts each detail's documents after the session is closed.
		if (dataListCriteria != null) {
			for (VehicleInsuranceDetail vehicleInsuranceDetail : vehicleInsuranceDetails) {
				Hibernate.initialize(vehicleInsuranceDetail.getVehicleInsuranceDocuments());
			}
		}
		return vehicleInsuranceDetails;
	}

	/**
	 * Picks the detail with the latest validTill for the vehicle, optionally limited to a
	 * location, or returns null when none match. With both ids null it returns the latest detail
	 * overall.
	 */
	@Override
	public VehicleInsuranceDetail findLatestInsuranceDetailByVehicleId(Long academyLocationId, Long vehicleId) {
		Criteria _criteria = getCriteria(VehicleInsuranceDetail.class);

		_criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		_criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		_criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		// FetchMode.SELECT keeps the documents out of this join, so they cannot multiply the
		// single row that setMaxResults(1) keeps.
		_criteria.setFetchMode("vehicleInsuranceDocuments", FetchMode.SELECT);
		_criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			_criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			_criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (vehicleId != null) {
			_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		}
		_criteria.addOrder(Order.desc("validTill"));
		// Capping the result at one row lets uniqueResult return one entity instead of failing
		// when several details match.
		_criteria.setMaxResults(1);
		return (VehicleInsuranceDetail) _criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findInsuredByVehicleIds(List<Long> vehicleIds, String insuredBy) {
		Criteria _criteria = getCriteria(VehicleInsuranceDetail.class);

		_criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		// The not-null check on insuranceVendor is added only together with vehicleIds; without
		// them, rows with no vendor can form their own group.
		if (vehicleIds != null) {
			_criteria.add(Restrictions.in("vehicle.id", vehicleIds));
			_criteria.add(Restrictions.isNotNull("insuranceVendor"));
		}
		if (StringUtils.isNotEmpty(insuredBy)) {
			// insuredBy matches anywhere in the vendor name, ignoring case.
			_criteria.add(Restrictions.ilike("insuranceVendor", insuredBy, MatchMode.ANYWHERE));
		}

		ProjectionList _projList = Projections.projectionList();
		_projList.add(Projections.property("insuranceVendor"), "value");
		// Grouping by the same column collapses repeated vendor names into one row each.
		_projList.add(Projections.groupProperty("insuranceVendor"));
		_criteria.setProjection(_projList);
		_criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return _criteria.list();
	}

}
