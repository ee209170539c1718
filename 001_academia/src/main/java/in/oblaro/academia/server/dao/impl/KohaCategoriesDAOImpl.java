/*
 * Reads and writes library categories for the academy server through the shared generic DAO base,
 * which supplies the criteria, session and persistence helpers. The read methods build a Hibernate
 * Criteria on the category entity, narrow it with optional filters, and sort by description. They
 * then map chosen properties onto a web-service bean through DAOUtil projections and return the
 * list. The write side either inserts a new category from a model or updates an existing row in
 * place, matched on its category code, through native SQL.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.KohaCategoriesDAO;
import in.oblaro.academia.server.entity.KohaCategories;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "kohaCategoriesDAO")
public class KohaCategoriesDAOImpl extends GenericDAOImpl<KohaCategories, Long> implements KohaCategoriesDAO {

	/**
	 * Passes the entity class to the generic base so its inherited helpers query and persist
	 * KohaCategories.
	 */
	public KohaCategoriesDAOImpl() {
		super(KohaCategories.class);
	}

	@Override
	public List<WSCategoriesModel> findAllCategories() {
		Criteria criteria = getCriteria();
		// Only categoryCode is projected, so every other property of the returned
		// WSCategoriesModel beans stays unset even though the rows are sorted by description.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("categoryCode", "categoryCode");
		criteria.addOrder(org.hibernate.criterion.Order.asc("description"));
		// The projections and result transformer must be attached before executeCriteria runs, or
		// the call would return entities rather than WSCategoriesModel beans.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCategoriesModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public void kohaToAcademiaSyncCategories(WSCategoriesModel categoriesModel) {
		// Builds a fresh entity from the model's code and description only; create inserts it as a
		// new row and does not look up an existing category with the same code.
		KohaCategories category = new KohaCategories();
		category.setCategoryCode(categoriesModel.getCategoryCode());
		category.setDescription(categoriesModel.getDescription());
		create(category);
	}

	@Override
	public Long updateKohaCategoriesDetail(WSCategoriesModel categoriesModel) {
		String hql = null;
		Query query = null;

		// Native SQL on the table name: the categoryCode parameter is bound once but used in both
		// SET and WHERE, so the code itself never changes and only the description and audit
		// columns are rewritten; lastUpdatedBy is fixed at 1.
		hql = "UPDATE koha_categories as kc SET kc.categoryCode= :categoryCode, kc.description = :description,kc.lastUpdate=now(),kc.lastUpdatedBy=1 where kc.categoryCode=:categoryCode";
		query = getCrntSession().createSQLQuery(hql);
		query.setString("categoryCode", categoriesModel.getCategoryCode());
		query.setString("description", categoriesModel.getDescription());
		// executeUpdate reports the affected row count as an int, boxed here as a Long; 0 means no
		// row carried that code.
		return Long.valueOf(query.executeUpdate());

	}

	@Override
	public List<WSCategoriesModel> findAllCategoriesList(List<Long> categoryIds, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// A null id list skips the filter and returns all categories.
		if (categoryIds != null) {
			criteria.add(Restrictions.in("this.id", categoryIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The same entity id feeds both the id and value properties, while the description is
		// carried in code.
		projections.put("description", "code");
		projections.put("id", "id");
		projections.put("this.id", "value");
		criteria.addOrder(org.hibernate.criterion.Order.asc("description"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCategoriesModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValueModel> findAllMapLocationWithCategory(Long academyLocationId, String qry) {
		String PROPERTY_NAME_DESCRIPTION = "description";
		String PROPERTY_NAME_ID = "id";
		Criteria criteria = getCriteria(KohaCategories.class);
		// The join is LEFT OUTER, but once a location id is given the equality test on the joined
		// location drops every category that has no mapping to that location.
		criteria.createAlias("academyLocationKohaCategories", "academyLocationKohaCategories",
				JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocationKohaCategories.location.id", academyLocationId));
		}
		// Null or empty search text leaves the description unfiltered; otherwise ilike with
		// ANYWHERE matches the text anywhere in the description, ignoring case.
		if (qry != null && !qry.equals("")) {
			criteria.add(Restrictions.ilike(PROPERTY_NAME_DESCRIPTION, qry.toLowerCase(), MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put(PROPERTY_NAME_DESCRIPTION, "code");
		projections.put(PROPERTY_NAME_ID, PROPERTY_NAME_ID);
		// The id of the joined location-category mapping row is written into academicTermId; it is
		// null for categories that have no mapping when no location filter applies.
		projections.put("academyLocationKohaCategories.id", "academicTermId");

		criteria.addOrder(org.hibernate.criterion.Order.asc(PROPERTY_NAME_DESCRIPTION));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValueModel.class);

		return executeCriteria(criteria);
	}
}
