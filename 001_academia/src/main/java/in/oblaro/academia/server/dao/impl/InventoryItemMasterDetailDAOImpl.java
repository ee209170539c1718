/*
 * Looks up the detail rows that belong to one inventory item master. The constructor binds the
 * generic base to the entity class. The single finder adds joins and a filter to a Criteria and
 * hands it to executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.InventoryItemMasterDetailDAO;
import in.oblaro.academia.server.entity.InvtItemMasterDetail;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Dao Implementation class for the {@link InvtItemMasterDetail} entity.
 * </p>
 *
 */
@Repository("inventoryItemMasterDetailDAO")
public class InventoryItemMasterDetailDAOImpl extends GenericDAOImpl<InvtItemMasterDetail, Long>
		implements InventoryItemMasterDetailDAO {

	public InventoryItemMasterDetailDAOImpl() {
		super(InvtItemMasterDetail.class);

	}

	@Override
	public List<InvtItemMasterDetail> findAllInventoryItemDetailByItemId(Long inventoryItemId) {
		Criteria criteria = getCriteria(InvtItemMasterDetail.class);
		// This is an inner join with a filter on the master id, so details without a master never
		// appear.
		criteria.createAlias("invtItemMaster", "invtItemMaster")
				.add(Restrictions.eq("invtItemMaster.id", inventoryItemId));
		// A left outer join keeps details that have no academy location, so this alias never
		// removes rows.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}

}
