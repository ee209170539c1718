/*
 * Loads vehicle licence registration details as entities, either as a filtered list, paged or
 * whole, or as the single detail with the latest expiryDate for a vehicle. Both queries reach the
 * academy location through the vehicle, its resource and the resource's location links, all by
 * left outer joins. The location join is added only when a location id is given. The list follows
 * the same steps as the insurance detail query, without the currency or address joins.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.VehicleLicenseRegistrationDetailDAO;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("vehicleLicenseRegistrationDetailDAO")
public class VehicleLicenseRegistrationDetailDAOImpl extends GenericDAOImpl<VehicleLicenseRegistrationDetail, Long> implements VehicleLicenseRegistrationDetailDAO {

	public VehicleLicenseRegistrationDetailDAOImpl() {
		super(VehicleLicenseRegistrationDetail.class);
	}

	/**
	 * All filters are optional; with every argument null, all details are returned, latest
	 * expiryDate first.
	 */
	@Override
	public List<VehicleLicenseRegistrationDetail> findByCriteria(DataListCriteria dataListCriteria, String vehicleNumber, Long vehicleId, Long academyLocationId,
			Long vehicleLicenseRegistrationDetailId) {

		Criteria _criteria = getCriteria(VehicleLicenseRegistrationDetail.class);

		_criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		_criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		// Joining the document collection repeats a detail per document. DISTINCT_ROOT_ENTITY
		// below merges the repeats. A paged list reads the documents below instead.
		if (dataListCriteria == null) {
			_criteria.createAlias("vehicleLicenseRegistrationDocuments", "vehicleLicenseRegistrationDocuments", JoinType.LEFT_OUTER_JOIN);
		}

		// Blank numbers are skipped; any other value matches as a case-insensitive substring
		// anywhere in vehicleNumber.
		if (vehicleNumber != null && !vehicleNumber.equalsIgnoreCase("")) {
			_criteria.add(Restrictions.ilike("vehicle.vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
		}

		if (academyLocationId != null) {
			_criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			_criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (vehicleId != null) {
			_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		}
		if (vehicleLicenseRegistrationDetailId != null) {
			// Filtering by detail id lets the same method fetch one record together with its
			// documents when no paging is given.
			_criteria.add(Restrictions.eq("id", vehicleLicenseRegistrationDetailId));
		}

		_criteria.addOrder(Order.desc("expiryDate"));

		if (dataListCriteria != null) {
			// Row limits count SQL rows, so with documents joined, a page of 10 could hold fewer
			// than 10 details. Leaving that join out keeps a page from being cut short by repeated
			// rows.
			DAOUtil.populatePaginationCriteria(dataListCriteria, _criteria);
		}
		_criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<VehicleLicenseRegistrationDetail> vehicleLicenseRegistrationDetails = executeCriteria(_criteria);
		// The grid counts each detail's documents after the session is closed.
		if (dataListCriteria != null) {
			for (VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail : vehicleLicenseRegistrationDetails) {
				Hibernate.initialize(vehicleLicenseRegistrationDetail.getVehicleLicenseRegistrationDocuments());
			}
		}
		return vehicleLicenseRegistrationDetails;
	}

	@Override
	public VehicleLicenseRegistrationDetail findLatestLicenseRegistrationDetailByVehicleId(Long academyLocationId, Long vehicleId) {
		Criteria _criteria = getCriteria(VehicleLicenseRegistrationDetail.class);

		_criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
		_criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			_criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			_criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (vehicleId != null) {
			_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		}
		_criteria.addOrder(Order.desc("expiryDate"));
		_criteria.setMaxResults(1);
		return (VehicleLicenseRegistrationDetail) _criteria.uniqueResult();
	}

}
