/*
 * Loads ProgramBatchPathways entities together with their children and each child's PathwaysCSM,
 * either one by id or all for a batch. Both queries join the children collection, which repeats
 * the parent once per child row, and then collapse the repeats with DISTINCT_ROOT_ENTITY.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramBatchPathwaysDAO;
import in.oblaro.academia.server.entity.ProgramBatchPathways;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("programBatchPathwaysDAO")
public class ProgramBatchPathwaysDAOImpl extends GenericDAOImpl<ProgramBatchPathways, Long> implements ProgramBatchPathwaysDAO {

	public ProgramBatchPathwaysDAOImpl() {
		super(ProgramBatchPathways.class);
	}
	
	@Override
	public ProgramBatchPathways findById(Long id) {
		Criteria criteria = getCriteria(ProgramBatchPathways.class);
		// The inner join on batch means a pathways record without a batch is never found.
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("children", "children", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("children.pathwaysCSM", "pathwaysCSM", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		// Collapsing the per-child rows lets uniqueResult see a single entity; with a null id no
		// filter is added, so more than one pathways record makes uniqueResult throw
		// NonUniqueResultException.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY); 
		criteria.addOrder(Order.desc("id"));
		return (ProgramBatchPathways) criteria.uniqueResult();
	}
	
	@Override
	public List<ProgramBatchPathways> findByBatchId(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchPathways.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("children", "children", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("children.pathwaysCSM", "pathwaysCSM", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY); 
		// Rows are sorted by pathways id, then child id, before the duplicates are collapsed, so
		// the list comes back in ascending pathways id.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("children.id"));
		return criteria.list();
	}

}
