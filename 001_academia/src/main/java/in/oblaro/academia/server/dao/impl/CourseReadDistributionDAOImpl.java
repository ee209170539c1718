/*
 * Reads CourseReadDistribution rows, each tied to a distribution list, a course variant and a
 * course reading whose inventory item is joined in. The three queries share the same four left
 * outer joins and differ in filter and shape: a paged projection by distribution list, a single
 * row by id, and full entities by distribution list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseReadDistributionDAO;
import in.oblaro.academia.server.entity.CourseReadDistribution;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This class CourseReadDistributionDAOImpl.java is DAO class responsible for Crud
 * operation related to courseReadDistribution.
 */
@Repository("courseReadDistributionDAO")
public class CourseReadDistributionDAOImpl extends GenericDAOImpl<CourseReadDistribution, Long> implements CourseReadDistributionDAO {
	
	public CourseReadDistributionDAOImpl() {
		super(CourseReadDistribution.class);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CourseReadDistributionDAO#findByCriteria(in.oblaro.academia.common.model.DataListCriteria, java.lang.Long)
	 */
	@Override
	public List<CourseReadDistribution> findByCriteria(DataListCriteria dataListCriteria, Long distributionId) {
		Criteria criteria = getCriteria(CourseReadDistribution.class);
		// All joins are left outer, so rows with no variant, reading or inventory item still
		// match; the item alias reaches through courseReading and so depends on that alias being
		// created before it.
		criteria.createAlias("distributionList", "distributionList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("distributionList.id", distributionId));
		ProjectionList proList = Projections.projectionList();
		// With a projection set, Hibernate returns each row as an array of the projected values in
		// this order: variant code, item name, id, variant id, then id again from the group-by.
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("invtItemMaster.inventoryItemName"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.id"));
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		// Pagination from DAOUtil applies only when criteria are given; a null dataListCriteria
		// returns every row for the list.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CourseReadDistributionDAO#findById(java.lang.Long)
	 */
	@Override
	public CourseReadDistribution findById(Long id) {
		Criteria criteria = getCriteria(CourseReadDistribution.class);
		criteria.createAlias("distributionList", "distributionList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult gives null when no row has this id.
		criteria.add(Restrictions.eq("id", id));
		return (CourseReadDistribution)criteria.uniqueResult();
	}

	@Override
	public List<CourseReadDistribution> findByDistributionListId(Long distributionListId) {
		// Unlike findByCriteria, this has no projection or paging and returns whole entities for
		// the list.
		Criteria criteria = getCriteria(CourseReadDistribution.class);
		criteria.createAlias("distributionList", "distributionList", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading", "courseReading", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReading.invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("distributionList.id", distributionListId));
		return criteria.list();
	}

}
