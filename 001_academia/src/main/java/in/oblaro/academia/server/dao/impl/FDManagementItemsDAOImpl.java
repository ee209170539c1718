/*
 * Queries FDManagementItems for a filtered grid, for partial inward-number and bill-number
 * searches, and for single-item lookups by id or by exact inward number. Filters are added only
 * when their argument is present and, for ids, positive, so passing null or zero widens the
 * search. The grid and the id lookup left-join the same graph: category, receiver, entry user,
 * service provider, details, documents and document creator. Both collapse the duplicate rows that
 * those collection joins produce.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FDManagementItemsDAO;
import in.oblaro.academia.server.entity.FDItemDetails;
import in.oblaro.academia.server.entity.FDManagementItems;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("fdManagementItemsDAO")
public class FDManagementItemsDAOImpl extends GenericIDGenDAOImpl<FDManagementItems, Long> implements FDManagementItemsDAO{

	public FDManagementItemsDAOImpl() {
		super(FDManagementItems.class);
	}

	@Override
	public List<FDManagementItems> gridData(DataListCriteria dataListCriteria, String entryType, Long itemCategoryId,
			String inwardNo, Long receiverId, Long serviceProviderId, String docketNo, Long inwardEntryById,
			String billNo, Date fromDate, Date toDate, Long academyLocationId) {
		Criteria criteria = getCriteria(FDManagementItems.class);
		// Left joins keep items whose associations are null. The aliases also let the filters
		// below name nested ids such as receiver.id.
		criteria.createAlias("itemCategory", "itemCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiver", "receiver", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceProvider", "serviceProvider", JoinType.LEFT_OUTER_JOIN);
		// These two joins walk collections, so one item with two details and three documents
		// yields six rows until the distinct transformer at the end merges them.
		criteria.createAlias("fdItemDetails", "fdItemDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fdItemDocuments", "fdItemDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fdItemDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
	    // entryType is compared exactly, so case and spacing must match the stored values.
	    if(entryType != null && !entryType.isEmpty()) {
	    	criteria.add(Restrictions.eq("entryType", entryType));
	    }
		if (itemCategoryId != null && itemCategoryId > 0) {
			criteria.add(Restrictions.eq("itemCategory.id", itemCategoryId));
		}
		if (inwardNo != null && !inwardNo.isEmpty()) {
			criteria.add(Restrictions.eq("inwardNo", inwardNo));
		}
		if (receiverId != null && receiverId > 0) {
			criteria.add(Restrictions.eq("receiver.id", receiverId));
		}
		if (serviceProviderId != null && serviceProviderId > 0) {
			criteria.add(Restrictions.eq("serviceProvider.id", serviceProviderId));
		}
		if (docketNo != null && !docketNo.isEmpty()) {
			// The subquery selects the parent ids of detail rows with this exact docket number, so
			// an item matches when at least one of its details carries it.
			DetachedCriteria subquery = DetachedCriteria.forClass(FDItemDetails.class);
			subquery.add(Restrictions.eq("docketNo", docketNo));
			subquery.setProjection(Projections.property("item.id"));
			criteria.add(Property.forName("id").in(subquery));
		}
		if (inwardEntryById != null && inwardEntryById > 0) {
			criteria.add(Restrictions.eq("entryBy.id", inwardEntryById));
		}
		if (billNo != null && !billNo.isEmpty()) {
			criteria.add(Restrictions.eq("billNo", billNo));
		}
		
		// Both bounds give an inclusive between on deliveryDate, and a single bound gives an
		// open-ended range. With neither bound, no date filter is added.
		if (fromDate != null && toDate != null) {
		    criteria.add(Restrictions.between("deliveryDate", fromDate, toDate));
		} else if (fromDate != null) {
		    criteria.add(Restrictions.ge("deliveryDate", fromDate));
		} else if (toDate != null) {
		    criteria.add(Restrictions.le("deliveryDate", toDate));
		}
		criteria.addOrder(org.hibernate.criterion.Order.desc("deliveryDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<FDManagementItems> findByInwardNoSmartSearch(String inwardNo,Long receiverId ,Long academyLocationId) {
		Criteria criteria = getCriteria(FDManagementItems.class);
		if(academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(inwardNo != null && !inwardNo.isEmpty()) {
			criteria.add(Restrictions.ilike("inwardNo", inwardNo, MatchMode.ANYWHERE));
		}
		if(receiverId != null && receiverId > 0) {
			// The receiver join is added only when filtering on it, which keeps unfiltered
			// searches free of that join.
			criteria.createAlias("receiver", "receiver", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiver.id",receiverId));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("inwardNo"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FDManagementItems> findByBillNoSmartSearch(String billNo,Long receiverId,Long academyLocationId) {
		Criteria criteria = getCriteria(FDManagementItems.class);
		if(academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(billNo != null && !billNo.isEmpty()) {
			// ilike with MatchMode.ANYWHERE ignores case and matches the bill number anywhere in
			// the stored value.
			criteria.add(Restrictions.ilike("billNo", billNo, MatchMode.ANYWHERE));
		}
		if(receiverId != null && receiverId > 0) {
			criteria.createAlias("receiver", "receiver", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiver.id",receiverId));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("billNo"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public FDManagementItems findById(Long id) {
		Criteria criteria =  getCriteria();
		// Adds the same joins the grid uses plus the distinct transformer, which folds the
		// multiplied rows back into one item before uniqueResult.
		createAlias(criteria);
		criteria.add(Restrictions.eq("id",id));
		return (FDManagementItems) criteria.uniqueResult();
	}

	/**
	 * Used by findById. It both registers the join aliases and sets the distinct transformer, so
	 * setting another result transformer afterwards would replace it and bring the duplicates
	 * back.
	 */
	private void createAlias(Criteria criteria) {
		criteria.createAlias("itemCategory", "itemCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiver", "receiver", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entryBy", "entryBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceProvider", "serviceProvider", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fdItemDetails", "fdItemDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fdItemDocuments", "fdItemDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fdItemDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
	}

	@Override
	public FDManagementItems findByInwardNo(String inwardNo) {
		Criteria criteria = getCriteria(FDManagementItems.class);
		if(inwardNo != null && !inwardNo.isEmpty()) {
			criteria.add(Restrictions.eq("inwardNo", inwardNo));
		}
		// Capping at one row stops uniqueResult from throwing when inward numbers repeat. A null
		// or empty inwardNo skips the filter and returns the first row found, and no match gives
		// null.
		criteria.setMaxResults(1);
		return (FDManagementItems) criteria.uniqueResult();
	}

	

}
