/*
 * Reads StandardMasterItem entities: it counts them all, and it lists the items that belong to one
 * standard master.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StandardMastersItemsDAO;
import in.oblaro.academia.server.entity.StandardMasterItem;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/***
 * StandardMastersItems data access implementation class.
 * 
 *
 */
@Repository("standardMastersItemsDAO")
public class StandardMastersItemsDAOImpl extends GenericDAOImpl<StandardMasterItem, Integer> implements StandardMastersItemsDAO {

	public StandardMastersItemsDAOImpl() {
		super(StandardMasterItem.class);
	}

	@Override
	public Long findTotalStandardMastersCount() {
		Criteria criteria = this.getCriteria(StandardMasterItem.class);
		// The row count comes back as a Number, is read as an int, and is widened to the returned
		// Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecord;
	}
	

	@Override
	public List<StandardMasterItem> findByStandardMasterId(Integer id) {
		// The left outer join on standardMaster lets the filter below compare the parent master's
		// id.
		Criteria criteria = this.getCriteria(StandardMasterItem.class);
		criteria.createAlias("standardMaster", "standardMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("standardMaster.id", id));
		return criteria.list();
	}
	
}
