/*
 * Reads FDOutwardItemDetails rows: a paged list for one outward parent, partial internal-packet
 * and docket searches, and exact lookups by docket or internal packet number. The parent is
 * reached through the invtStudentDistribution association, which carries the location, sender and
 * service provider that the searches filter on. Each filter is added only when its argument is
 * present and, for ids, positive.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FDOutwardItemDetailsDAO;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring bean under this name, which is the name that injection by name must use.
 */
@Repository("fdOutwardItemDocumentDAO")
public class FDOutwardItemDetailsDAOImpl extends GenericDAOImpl<FDOutwardItemDetails, Long> implements FDOutwardItemDetailsDAO {

	public FDOutwardItemDetailsDAOImpl() {
		super(FDOutwardItemDetails.class);
	}

	@Override
	public java.util.List<FDOutwardItemDetails> findByCriteria(Long fdManagementOutwardItemId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FDOutwardItemDetails.class);
		// A null parent id skips the filter, and pagination is then applied to every outward
		// detail row.
		if(fdManagementOutwardItemId != null ) {
			criteria.add(Restrictions.eq("invtStudentDistribution.id", fdManagementOutwardItemId));
        }
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<FDOutwardItemDetails> findOutwardByInternalPacketNoSmartSearch(String internalPacketNo, Long senderId,
			Long serviceProviderId, Long academyLocationId) {
		Criteria criteria = getCriteria(FDOutwardItemDetails.class);
		// The alias lets the filters below reach ids nested in the parent. The left join keeps
		// detail rows whose parent is null when no parent filter applies.
		criteria.createAlias("invtStudentDistribution", "invtStudentDistribution", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("invtStudentDistribution.academyLocation.id", academyLocationId));
		}
		if(internalPacketNo != null && !internalPacketNo.isEmpty()) {
			criteria.add(Restrictions.ilike("internalPacketNo", internalPacketNo, MatchMode.ANYWHERE));
		}
		if(senderId != null && senderId > 0) {
			// The sender is matched through the parent's sentBy association.
			criteria.add(Restrictions.eq("invtStudentDistribution.sentBy.id",senderId));
		}
		if(serviceProviderId != null && serviceProviderId > 0) {
			criteria.add(Restrictions.eq("invtStudentDistribution.serviceProvider.id",serviceProviderId));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("internalPacketNo"));
		// Folds repeated root rows from the join back into one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<FDOutwardItemDetails> findOutwardByDocketNoSmartSearch(String docketNo ,Long senderId, Long serviceProviderId,
			Long academyLocationId) {
		Criteria criteria = getCriteria(FDOutwardItemDetails.class);
		criteria.createAlias("invtStudentDistribution", "invtStudentDistribution", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("invtStudentDistribution.academyLocation.id", academyLocationId));
		}
		if(docketNo != null && !docketNo.isEmpty()) {
			// Case-insensitive contains match, so a fragment such as "07" finds any docket number
			// holding it.
			criteria.add(Restrictions.ilike("docketNo", docketNo, MatchMode.ANYWHERE));
		}
		if(senderId != null && senderId > 0) {
			criteria.add(Restrictions.eq("invtStudentDistribution.sentBy.id", senderId));
		}
		if(serviceProviderId != null && serviceProviderId > 0) {
			criteria.add(Restrictions.eq("invtStudentDistribution.serviceProvider.id",serviceProviderId));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("docketNo"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public FDOutwardItemDetails findByDocketNo(String docketNo) {
		Criteria criteria = getCriteria(FDOutwardItemDetails.class);
		if(docketNo != null && !docketNo.isEmpty()) {
			criteria.add(Restrictions.eq("docketNo",docketNo));
		}
		// At most one row is fetched, so repeated docket numbers don't make uniqueResult throw.
		// Null or empty input adds no filter and returns the first row found.
		criteria.setMaxResults(1);
		return (FDOutwardItemDetails) criteria.uniqueResult();
	}

	@Override
	public FDOutwardItemDetails findByInternalPacketNo(String internalPacketNo) {
		Criteria criteria = getCriteria(FDOutwardItemDetails.class);
		if(internalPacketNo != null && !internalPacketNo.isEmpty()) {
			criteria.add(Restrictions.eq("internalPacketNo",internalPacketNo));
		}
		// Same single-row rule as the docket lookup, here on the exact internal packet number; no
		// match gives null.
		criteria.setMaxResults(1);
		return (FDOutwardItemDetails) criteria.uniqueResult();
	}
	
}
