/*
 * Queries distribution lists and their item rows. getDistributionList builds a filtered, paged
 * listing. findDistributionListById and findDistributionById each load one list by id. The first
 * reaches program and location through the section, period and batch chain; the second uses the
 * list's own program and also joins each item's reading and variant. The two item queries read
 * InvtDistributionItemList directly, by parent list or by course reading.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.InventoryDistributionListDAO;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.entity.InvtDistributionList;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * 
 * This DAO acts as an interface to perform standard database operations on
 * {@link InvtDistributionList} entity
 *
 */
@Repository("inventoryDistributionListDAO")
public class InventoryDistributionListDAOImpl extends GenericDAOImpl<InvtDistributionList, Long> implements InventoryDistributionListDAO {

	public InventoryDistributionListDAOImpl() {
		super(InvtDistributionList.class);
	}

	/**
	 * Every id filter treats null and 0 alike as no filter, so a programId of 0 returns lists for
	 * all programs; a null or empty location list likewise adds nothing. The location is reached
	 * through the list's program, so when locations are given, lists without a program never
	 * match.
	 */
	@Override
	public List<InvtDistributionList> getDistributionList(DataListCriteria dataListCriteria, Long programId,
			Long batchId, Long periodId, Long sectionId, Long distributionId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(InvtDistributionList.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("invtDistributionItemLists.courseReadingVariant", "courseReadingVariants", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
	    if(programId!=null && programId!=0) {
	    	criteria.add(Restrictions.eq("program.id", programId));
	    }
	    if(batchId!=null && batchId!=0) {
	    	criteria.add(Restrictions.eq("batch.id", batchId));
	    }
	    if(periodId!=null && periodId!=0) {
	    	criteria.add(Restrictions.eq("period.id", periodId));
	    }
	    if(distributionId!=null && distributionId!=0) {
	    	criteria.add(Restrictions.eq("id", distributionId));
	    }
	    // Pagination is set before the location and section filters are added; this is harmless,
	    // because Criteria applies all of them to the one query.
	    if(dataListCriteria!=null) {
	    	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
	    if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
	    	criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
	    }
	    if(sectionId!=null && sectionId!=0) {
	    	criteria.add(Restrictions.eq("section.id", sectionId));
	    }
		return executeCriteria(criteria);
	}

	/**
	 * Loads one list by id with its items. Its program and location are taken along the section,
	 * period and batch chain rather than from the list's own fields. Returns null when no list has
	 * this id.
	 */
	@Override
	public InvtDistributionList findDistributionListById(Long id) {
		Criteria criteria = getCriteria(InvtDistributionList.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtDistributionItemLists", "invtDistributionItemLists", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (InvtDistributionList)criteria.uniqueResult();
	}

	/**
	 * Queries the item entity rather than this DAO's list entity and returns every item row whose
	 * parent list has this id.
	 */
	@Override
	public List<InvtDistributionItemList> findAllDistributionItemListByDistributionId(Long distributionId) {
		Criteria criteria = getCriteria(InvtDistributionItemList.class);
		criteria.createAlias("invtDistributionList", "invtDistributionList", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("invtDistributionList.id", distributionId));
		return executeCriteria(criteria);
	}

	/**
	 * The id is a course reading id; returns the item rows, across all lists, that distribute that
	 * reading.
	 */
	@Override
	public List<InvtDistributionItemList> findByReadingMaterialId(Long id) {
		Criteria criteria = getCriteria(InvtDistributionItemList.class);
		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseReading.id", id));
		return executeCriteria(criteria);
	}
	
	/**
	 * Joins the list's own program, batch, period and section, plus its items with the readings
	 * (and their item masters) and reading variants (and their course variants) that the answer
	 * names. uniqueResult returns null when no list has this id.
	 */
	@Override
	public InvtDistributionList findDistributionById(Long id) {
		Criteria criteria = getCriteria(InvtDistributionList.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtDistributionItemLists", "invtDistributionItemLists", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtDistributionItemLists.courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtDistributionItemLists.courseReadingVariant", "courseReadingVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingVariant.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (InvtDistributionList)criteria.uniqueResult();
	}
	
}
