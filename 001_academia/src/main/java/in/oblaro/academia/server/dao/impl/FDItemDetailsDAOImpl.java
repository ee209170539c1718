/*
 * Reads FDItemDetails rows through Hibernate Criteria queries. It offers a paged list for one
 * parent item, a partial docket search filtered through the parent item, and an exact docket
 * lookup. Each method builds a fresh criteria and adds only the filters whose arguments are
 * non-null, non-empty or positive.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FDItemDetailsDAO;
import in.oblaro.academia.server.entity.FDItemDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("fdItemDetailsDAO")
public class FDItemDetailsDAOImpl extends GenericDAOImpl<FDItemDetails, Long> implements FDItemDetailsDAO{

	public FDItemDetailsDAOImpl() {
		super(FDItemDetails.class);
	}

	@Override
	public java.util.List<FDItemDetails> findByCriteria(Long fdManagementItemId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FDItemDetails.class);
		// A null parent id skips this filter, so pagination then spans every detail row.
		if(fdManagementItemId != null ) {
			criteria.add(Restrictions.eq("item.id", fdManagementItemId));
        }
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
	@Override
	public List<FDItemDetails> findByDocketNoSmartSearch(String docketNo ,Long receiverId,Long serviceProviderId,Long academyLocationId) {
		Criteria criteria = getCriteria(FDItemDetails.class);
		// The left join aliases the parent item so the location, receiver and provider filters
		// below can reach its nested ids.
		criteria.createAlias("item", "item", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("item.academyLocation.id", academyLocationId));
		}
		if(docketNo != null && !docketNo.isEmpty()) {
			// ilike with MatchMode.ANYWHERE is a case-insensitive contains match, so "12" finds
			// "A12B".
			criteria.add(Restrictions.ilike("docketNo", docketNo, MatchMode.ANYWHERE));
		}
		if(receiverId != null && receiverId > 0) {
			criteria.add(Restrictions.eq("item.receiver.id",receiverId));
		}
		if(serviceProviderId != null && serviceProviderId > 0) {
			criteria.add(Restrictions.eq("item.serviceProvider.id",serviceProviderId));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("docketNo"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public FDItemDetails findByDocketNo(String docketNo) {
		Criteria criteria = getCriteria(FDItemDetails.class);
		
		if(docketNo != null && !docketNo.isEmpty()) {
			criteria.add(Restrictions.eq("docketNo",docketNo));
		}
		// Capping at one row keeps uniqueResult from throwing when docket numbers repeat, and no
		// match returns null. A null or empty docketNo adds no filter, so whichever row comes
		// first is returned.
		criteria.setMaxResults(1);
		return (FDItemDetails) criteria.uniqueResult();
	}
	
}
