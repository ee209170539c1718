/*
 * Builds Hibernate Criteria queries over Vehicle rows. Five lookup methods return grouped
 * name/value lists, and findByCriteria returns filtered, optionally paged Vehicle entities.
 * findVehicleById loads one vehicle with its detail joins, and findVehicleIdsByAcademyLocationId
 * returns bare ids. Each method starts from getCriteria on the inherited GenericDAOImpl and ends
 * in executeCriteria or uniqueResult. Location filtering always goes through the resource's
 * resourceAcademyLocations link rows, and an optional argument left null (or empty, for text)
 * drops its restriction.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.VehicleDAO;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean named vehicleDAO; the Vehicle class passed to the
 * superclass constructor binds the inherited generic operations to that entity.
 */
@Repository("vehicleDAO")
public class VehicleDAOImpl extends GenericDAOImpl<Vehicle, Long> implements VehicleDAO {

	public VehicleDAOImpl() {
		super(Vehicle.class);
	}

	/**
	 * Returns one entry per distinct vehicle number that contains the search text, ignoring case,
	 * among vehicles linked to any of the given locations; rows with a null number are dropped
	 * first. For example, the search "ab1" matches "KA-AB12" and "ab19" but not "AB-21".
	 */
	@Override
	public List<NameValueModel> findAllVehicleNumber(String vehicleNumber, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("vehicleNumber"));
		// Keys are entity properties and values the aliases handed with them to DAOUtil: id to id,
		// vehicleCode to code, vehicleNumber to value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("vehicleCode", "code");
		projections.put("vehicleNumber", "value");
		// A null or empty list skips the location join, so vehicles at every location are
		// returned. A non-empty list keeps only vehicles with an undeleted link row for one of the
		// ids. Because the condition sits on the outer-joined alias, vehicles with no link row at
		// all also fall out.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		// isNotBlank treats null, empty and whitespace-only text as no filter. The disjunction
		// holds a single ilike, so it matches exactly what that ilike would alone.
		// MatchMode.ANYWHERE puts wildcards on both sides of the text.
		if (StringUtils.isNotBlank(vehicleNumber)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("vehicleNumber"));
		ProjectionList proList = Projections.projectionList();
		// Grouping on vehicleNumber is what makes each number appear once even when several
		// vehicles share it.
		proList.add(Projections.groupProperty("vehicleNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Follows the vehicle-number lookup over purchaseFrom, for a single location: one entry per
	 * distinct vendor text, sorted ascending. There is no not-null check here, so vehicles without
	 * purchaseFrom group together under a null value.
	 */
	@Override
	public List<NameValueModel> findAllVendor(String vendorName, Long academyLocationId) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("purchaseFrom", "value");
		// A null location id drops the location join and lists vendors across all locations.
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if (StringUtils.isNotBlank(vendorName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("purchaseFrom", vendorName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("purchaseFrom"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("purchaseFrom"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct model texts, with an optional case-insensitive substring filter and location,
	 * sorted ascending. It has the same shape as findAllVendor, with model in place of
	 * purchaseFrom.
	 */
	@Override
	public List<NameValueModel> findAllModel(String modelName, Long academyLocationId) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("model", "value");
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if (StringUtils.isNotBlank(modelName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("model", modelName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("model"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("model"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists distinct serviceBy texts the same way as findAllModel, grouping and ordering on
	 * serviceBy.
	 */
	@Override
	public List<NameValueModel> findAllServiceBy(String serviceByName, Long academyLocationId) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("serviceBy", "value");
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if (StringUtils.isNotBlank(serviceByName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("serviceBy", serviceByName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("serviceBy"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("serviceBy"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns Vehicle entities that match every supplied filter together; each filter is its own
	 * AND restriction and is skipped when its argument is null, or an empty string for text.
	 * Results are always limited to ACTIVE, undeleted resources, ordered by vehicle subtype code,
	 * and optionally paged.
	 */
	@Override
	public List<Vehicle> findByCriteria(String vehicleNumber, Long vehicleSubTypeId, String vendorName,
			String modelName, String serviceByName, Integer MinCapacity, Integer MaxCapacity, String roadTaxAuthority,
			String insuredBy, String event, DateParam periodFrom, DateParam periodTill, DateParam insuranceExpiryOn,
			DateParam emissionExpiryOn, DateParam roadTaxExpiryOn, DataListCriteria dataListCriteria,
			Long academyLocationId, Long vehicleId, DateParam licenseExpiryDate) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("purchaseFromAddress", "purchaseFromAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceFromAddress", "serviceFromAddress", JoinType.LEFT_OUTER_JOIN);
		// The insurance join is declared when either insurance filter is present, so both
		// restrictions below share one alias.
		if (insuredBy != null || insuranceExpiryOn != null) {
			criteria.createAlias("vehicleInsuranceDetails", "vehicleInsuranceDetails", JoinType.LEFT_OUTER_JOIN);
		}
		// The emptiness check is equalsIgnoreCase(""), so whitespace-only text is still applied
		// and matches values containing that whitespace.
		if (vehicleNumber != null && !vehicleNumber.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("vehicleNumber", vehicleNumber, MatchMode.ANYWHERE));
		}
		if (vehicleSubTypeId != null) {
			criteria.add(Restrictions.eq("vehicleSubType.id", vehicleSubTypeId));
		}
		if (vendorName != null && !vendorName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("purchaseFrom", vendorName, MatchMode.ANYWHERE));
		}
		if (modelName != null && !modelName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("model", modelName, MatchMode.ANYWHERE));
		}
		if (serviceByName != null && !serviceByName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("serviceBy", serviceByName, MatchMode.ANYWHERE));
		}
		// Capacity bounds are inclusive and independent. Min 10 with max 40 keeps capacities 10
		// through 40, and a min alone keeps 10 and above. A min above the max matches nothing.
		if (MinCapacity != null) {
			criteria.add(Restrictions.ge("capacity", MinCapacity));
		}
		if (MaxCapacity != null) {
			criteria.add(Restrictions.le("capacity", MaxCapacity));
		}
		// The road-tax join is declared once here because both the authority filter and the expiry
		// filter below refer to this alias.
		if ((roadTaxAuthority != null && !roadTaxAuthority.equalsIgnoreCase("")) || roadTaxExpiryOn != null) {
			criteria.createAlias("vehicleRoadTaxDetails", "vehicleRoadTaxDetails", JoinType.LEFT_OUTER_JOIN);
		}
		if (roadTaxAuthority != null && !roadTaxAuthority.equalsIgnoreCase("")) {
			criteria.add(
					Restrictions.ilike("vehicleRoadTaxDetails.roadTaxVendor", roadTaxAuthority, MatchMode.ANYWHERE));
		}
		if (insuredBy != null && !insuredBy.equalsIgnoreCase("")) {
			criteria.add(
					Restrictions.ilike("vehicleInsuranceDetails.insuranceVendor", insuredBy, MatchMode.ANYWHERE));
		}
		// Date filters use equality, so only records whose date equals the value from getDate
		// match; earlier or later expiries do not.
		if (insuranceExpiryOn != null) {
			criteria.add(Restrictions.eq("vehicleInsuranceDetails.validTill", insuranceExpiryOn.getDate()));
		}
		if (emissionExpiryOn != null) {
			criteria.createAlias("vehicleEmissionDetails", "vehicleEmissionDetails", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("vehicleEmissionDetails.emissionToBeCheckOn", emissionExpiryOn.getDate()));
		}
		if (roadTaxExpiryOn != null) {
			criteria.add(Restrictions.eq("vehicleRoadTaxDetails.validTill", roadTaxExpiryOn.getDate()));
		}
		if (licenseExpiryDate != null) {
			criteria.createAlias("vehicleLicenseRegistrationDetail", "vehicleLicenseRegistrationDetail",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(
					Restrictions.eq("vehicleLicenseRegistrationDetail.expiryDate", licenseExpiryDate.getDate()));
		}
		// As in the lookups, only vehicles with an undeleted link row to this location remain.
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if (vehicleId != null) {
			criteria.add(Restrictions.eq("id", vehicleId));
		}
		// These two conditions hold whatever the arguments, so inactive or deleted vehicles never
		// come back here, even when a vehicleId is given.
		criteria.add(Restrictions.eq("resource.status", ResourceStatus.ACTIVE));
		criteria.add(Restrictions.eq("resource.whetherDeleted", false));
		criteria.addOrder(Order.asc("vehicleSubType.code"));
		// Without a DataListCriteria no paging is set, and every matching vehicle is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Outer joins that fan out, such as the location links, can return one vehicle on several
		// rows; DISTINCT_ROOT_ENTITY folds these into one Vehicle each in the returned list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one vehicle with its emission, road-tax, insurance, license and address joins,
	 * optionally restricted to a location. Unlike findByCriteria, it does not test resource status
	 * or deleted flags. With a null vehicleId, it returns the first vehicle by subtype code that
	 * passes the location filter.
	 */
	@Override
	public Vehicle findVehicleById(Long academyLocationId, Long vehicleId) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vehicleEmissionDetails", "vehicleEmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vehicleRoadTaxDetails", "vehicleRoadTaxDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vehicleInsuranceDetails", "vehicleInsuranceDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vehicleLicenseRegistrationDetail", "vehicleLicenseRegistrationDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("purchaseFromAddress", "purchaseFromAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceFromAddress", "serviceFromAddress", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if (vehicleId != null) {
			criteria.add(Restrictions.eq("id", vehicleId));
		}
		criteria.addOrder(Order.asc("vehicleSubType.code"));
		// Capping at one row lets uniqueResult yield a single Vehicle even if the joins produce
		// several rows for it. It returns null when nothing matches.
		criteria.setMaxResults(1);
		return (Vehicle) criteria.uniqueResult();
	}

	/**
	 * Lists distinct vehicle codes for the given locations. Despite the parameter name, the search
	 * text is matched against vehicleCode, and rows with a null code are not excluded.
	 */
	@Override
	public List<NameValueModel> findAllVehicleName(String vehicleNumber, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("vehicleCode", "value");
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if (StringUtils.isNotBlank(vehicleNumber)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("vehicleCode", vehicleNumber, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("vehicleCode"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("vehicleCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns ids of ACTIVE, undeleted vehicles, optionally limited to one location and ordered by
	 * subtype code. The address and subtype joins add no filter of their own.
	 */
	@Override
	public List<Long> findVehicleIdsByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(Vehicle.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("purchaseFromAddress", "purchaseFromAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceFromAddress", "serviceFromAddress", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		criteria.add(Restrictions.eq("resource.status", ResourceStatus.ACTIVE));
		criteria.add(Restrictions.eq("resource.whetherDeleted", false));
		criteria.addOrder(Order.asc("vehicleSubType.code"));
		// Projecting only id makes each element of the result the id value rather than a Vehicle.
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return executeCriteria(criteria);
	}
}
