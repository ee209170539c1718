/*
 * Reads the capacity set for a resource and a booking purpose and returns it as a
 * ResourceBookingPurposeModel bean carrying the row id, resource id, purpose id and capacity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceBookingPurposeDAO;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.model.ResourceBookingPurposeModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("resourceBookingPurposeDAO")
public class ResourceBookingPurposeDAOImpl  extends GenericDAOImpl<ResourceBookingPurpose, Long> implements ResourceBookingPurposeDAO {

	public ResourceBookingPurposeDAOImpl() {
		super(ResourceBookingPurpose.class);
	}

	/**
	 * A null argument adds no filter for that field, so with both null the first row of the whole
	 * table is returned. Returns null when nothing matches.
	 */
	@Override
	public ResourceBookingPurposeModel findInternalRoomCapacity(Long resourceId, Long bookingPurposeId) {

			Criteria criteria = getCriteria(ResourceBookingPurpose.class);
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("resource.id", "resourceId");
			projections.put("bookingPurpose.id", "bookingPurposeId");
			projections.put("capacity", "capacity");

			if(resourceId!=null) {
				criteria.add(Restrictions.eq("resource.id", resourceId));
			}
			if(bookingPurposeId!=null) {
				criteria.add(Restrictions.eq("bookingPurpose.id", bookingPurposeId));
			}
			// keep only the first match so uniqueResult does not fail
			if(criteria.list().size() > 1) {
				// No order is set, so which matching row counts as first depends on the database.
				criteria.setMaxResults(1);
			}
			
			DAOUtil.transformResultListToBeanClass(criteria, projections,
					ResourceBookingPurposeModel.class);

			return (ResourceBookingPurposeModel) criteria.uniqueResult();
		
	}

}
