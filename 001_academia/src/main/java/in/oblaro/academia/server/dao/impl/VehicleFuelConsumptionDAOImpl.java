/*
 * Queries the refuelling records of a vehicle in three ways. It can return the record just before
 * a given one, a date-bounded paged list flattened into WSVehicleFuelConsumption beans, or the
 * highest odometer reading logged. Every query filters on vehicle.id and builds a fresh Criteria
 * per call, so the methods share no state. Ordering by descending id treats a larger id as a later
 * entry.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleFuelConsumption;
import in.oblaro.academia.server.dao.VehicleFuelConsumptionDAO;
import in.oblaro.academia.server.entity.VehicleFuelConsumption;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("vehicleFuelConsumptionDAO")
public class VehicleFuelConsumptionDAOImpl extends GenericDAOImpl<VehicleFuelConsumption, Long> implements VehicleFuelConsumptionDAO {

	public VehicleFuelConsumptionDAOImpl() {
		super(VehicleFuelConsumption.class);
	}

	/**
	 * Returns the newest record for the vehicle whose id is below id, or the newest of all when id
	 * is null. For example, with records 5, 8 and 12, id 12 yields 8 and id 5 yields null.
	 */
	@Override
	public VehicleFuelConsumption findByVehicle(Long id, Long vehicleId) {

		@SuppressWarnings("deprecation")
		Criteria _criteria = getCriteria();

		_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		if (id != null) {
			_criteria.add(Restrictions.lt("id", id));
		}

		_criteria.addOrder(Order.desc("id"));
		// Capping the result at one row keeps uniqueResult from failing when several earlier
		// records match.
		_criteria.setMaxResults(1);
		Object _object = _criteria.uniqueResult();
		if (_object != null) {
			return (VehicleFuelConsumption) _object;
		}
		return null;

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSVehicleFuelConsumption> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId, Date dateFrom, Date dateTill) {
		@SuppressWarnings("deprecation")
		Criteria _criteria = getCriteria();

		ProjectionList _projList = Projections.projectionList();
		_projList.add(Projections.property("id"), "id");
		_projList.add(Projections.property("refillDate"), "refillDate");
		_projList.add(Projections.property("odometerReading"), "odometerReading");
		_projList.add(Projections.property("approximateAvailableFuel"), "approximateAvailableFuel");
		_projList.add(Projections.property("currentRefill"), "currentRefill");
		_projList.add(Projections.property("amount"), "amount");
		_projList.add(Projections.property("refillBy"), "refillBy");
		_projList.add(Projections.property("refillStation"), "refillStation");
		_projList.add(Projections.property("fuelConsumptionAverage"), "fuelConsumptionAverage");

		_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		// Both date bounds are inclusive and each is optional, so either end of the range can be
		// left open.
		if (dateFrom != null) {
			_criteria.add(Restrictions.ge("refillDate", dateFrom));
		}
		if (dateTill != null) {
			_criteria.add(Restrictions.le("refillDate", dateTill));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, _criteria);
		}
		_criteria.setProjection(_projList);
		_criteria.addOrder(Order.desc("id"));
		_criteria.setResultTransformer(Transformers.aliasToBean(WSVehicleFuelConsumption.class));
		return _criteria.list();
	}

	@Override
	public Double findByMaxValueOdometerReading(Long vehicleId) {
		// This method uses the getCriteria overload that takes the class and joins vehicle with an
		// inner alias.
		Criteria _criteria = getCriteria(VehicleFuelConsumption.class);
		_criteria.createAlias("vehicle", "vehicle");

		_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		// MAX over odometerReading gives null when the vehicle has no records, so the caller gets
		// a null Double, not zero.
		_criteria.setProjection(Projections.max("odometerReading"));
		return (Double) _criteria.uniqueResult();
	}

}
