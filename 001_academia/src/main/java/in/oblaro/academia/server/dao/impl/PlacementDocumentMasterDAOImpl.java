/*
 * Loads every PlacementDocumentMaster record through the generic Criteria helpers inherited from
 * GenericDAOImpl. Records come back sorted ascending by their value property. The class is
 * registered as the Spring repository placementDocumentMasterDAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PlacementDocumentMasterDAO;
import in.oblaro.academia.server.entity.PlacementDocumentMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository(value="placementDocumentMasterDAO")
public class PlacementDocumentMasterDAOImpl extends GenericDAOImpl<PlacementDocumentMaster, Long> implements PlacementDocumentMasterDAO {

	public PlacementDocumentMasterDAOImpl() {
		super(PlacementDocumentMaster.class);
	}

	@Override
	public List<PlacementDocumentMaster> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// No restriction is added, so the full table is returned, ordered by value.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
