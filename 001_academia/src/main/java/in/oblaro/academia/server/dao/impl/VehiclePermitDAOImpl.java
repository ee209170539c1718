/*
 * Reads the permits of a vehicle in two ways. It can return the permit just before a given one by
 * descending id, or a paged list flattened into WSVehiclePermit beans that carry the attached
 * document's id and name. Both methods filter on vehicle.id and treat a larger id as a newer
 * permit.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehiclePermit;
import in.oblaro.academia.server.dao.VehiclePermitDAO;
import in.oblaro.academia.server.entity.VehiclePermit;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("vehiclePermitDAO")
public class VehiclePermitDAOImpl extends GenericDAOImpl<VehiclePermit, Long> implements VehiclePermitDAO {

	public VehiclePermitDAOImpl() {
		super(VehiclePermit.class);
	}

	/**
	 * With id null this returns the vehicle's newest permit; otherwise it returns the newest one
	 * with a smaller id. For example, with permits 3, 7 and 9, id 9 gives 7 and id 3 gives null.
	 */
	@Override
	public VehiclePermit findByVehicle(Long id, Long vehicleId) {
		@SuppressWarnings("deprecation")
		Criteria _criteria = getCriteria();
		_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		// The user join is left outer, so permits without a user still match.
		_criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			_criteria.add(Restrictions.lt("id", id));
		}

		_criteria.addOrder(Order.desc("id"));
		// Capping the result at one row means uniqueResult cannot fail when several permits
		// qualify.
		_criteria.setMaxResults(1);
		Object _object = _criteria.uniqueResult();
		if (_object != null) {
			return (VehiclePermit) _object;
		}
		return null;

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSVehiclePermit> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId) {
		@SuppressWarnings("deprecation")
		Criteria _criteria = getCriteria();

		// Permits without a document still appear, and their permitDocumentId and
		// permitDocumentName come back null.
		_criteria.createAlias("permitDocument", "permitDocument", JoinType.LEFT_OUTER_JOIN);

		ProjectionList _projList = Projections.projectionList();
		// Each alias must equal a WSVehiclePermit property name so that aliasToBean can set it.
		_projList.add(Projections.property("id"), "id");
		_projList.add(Projections.property("expirationDate"), "expirationDate");
		_projList.add(Projections.property("issueDate"), "issueDate");
		_projList.add(Projections.property("issuedBy"), "issuedBy");
		_projList.add(Projections.property("permitNumber"), "permitNumber");
		_projList.add(Projections.property("permitDocument.id"), "permitDocumentId");
		_projList.add(Projections.property("permitDocument.name"), "permitDocumentName");

		_criteria.add(Restrictions.eq("vehicle.id", vehicleId));
		if (dataListCriteria != null) {
			// Without dataListCriteria, all permits of the vehicle are returned, newest id first.
			DAOUtil.populatePaginationCriteria(dataListCriteria, _criteria);
		}
		_criteria.setProjection(_projList);
		_criteria.addOrder(Order.desc("id"));
		_criteria.setResultTransformer(Transformers.aliasToBean(WSVehiclePermit.class));
		return _criteria.list();
	}

}
