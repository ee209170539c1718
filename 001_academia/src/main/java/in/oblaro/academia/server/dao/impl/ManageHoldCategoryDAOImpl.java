/*
 * Runs Hibernate Criteria queries over hold category records. findHoldCatByCriteria returns whole
 * entities, filtered by the optional id and active flag and then paged through DAOUtil. The other
 * three queries project id, holdCatCode and holdCatName into WSNameValue beans under the aliases
 * id, code and value, which aliasToBean maps onto matching bean properties. The two search queries
 * sort by name and match the text anywhere in the code or the name, while the loader query needs
 * an exact name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ManageHoldCategoryDAO;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("manageHoldCategoryDAO")
public class ManageHoldCategoryDAOImpl extends GenericDAOImpl<ManageHoldCategory, Long> implements ManageHoldCategoryDAO {

	/**
	 * Binds the generic base DAO to the hold category entity, which the no-argument getCriteria
	 * calls below depend on.
	 */
	public ManageHoldCategoryDAOImpl() {
		super(ManageHoldCategory.class);
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<ManageHoldCategory> findHoldCatByCriteria(Long holdCategoryId, Boolean status,
			DataListCriteria dataListCriteria) {
		// Each null argument skips its restriction, so passing null for both id and status returns
		// every hold category, still paged.
		Criteria criteria = getCriteria(ManageHoldCategory.class);
		if (holdCategoryId != null) {
			criteria.add(Restrictions.eq("id", holdCategoryId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("isActive", status));
		}
		// Pagination is applied only after the filters, so paging works on the filtered rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllHoldCategorySearch(String codeOrName) {
		Criteria criteria = getCriteria(ManageHoldCategory.class);
		criteria.add(Restrictions.eq("isActive", true));
		// An empty string and the literal text "null" in any letter case count as no filter, so
		// the query then returns every active category.
		if (codeOrName != null && !codeOrName.equals("") && !codeOrName.equalsIgnoreCase("null")) {
			// For input "ab" this adds holdCatCode like '%ab%' or holdCatName like '%ab%', so a
			// match on either column is enough.
			criteria.add(Restrictions.or(Restrictions.like("holdCatCode", "%" + codeOrName + "%"),
					Restrictions.like("holdCatName", "%" + codeOrName + "%")));
		}
		criteria.addOrder(Order.asc("holdCatName"));
		ProjectionList projectionList = Projections.projectionList();
		// The aliases must match the WSNameValue property names, or aliasToBean cannot fill the
		// beans.
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("holdCatCode"), "code");
		projectionList.add(Projections.property("holdCatName"), "value");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllHoldCategoryForLoader(String codeOrName) {
		Criteria criteria = getCriteria();
		// Compares the argument exactly against the name only, not the code, and keeps only active
		// rows.
		criteria.add(Restrictions.eq("holdCatName", codeOrName));
		criteria.add(Restrictions.eq("isActive", true));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("holdCatCode"), "code");
		projectionList.add(Projections.property("holdCatName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllHoldCategorySearchFliter(String codeOrName) {
		Criteria criteria = getCriteria();
		// Unlike findAllHoldCategorySearch, this query has no isActive restriction, so inactive
		// categories are returned too.
		if (codeOrName != null && !codeOrName.equals("") && !codeOrName.equalsIgnoreCase("null")) {
			criteria.add(Restrictions.or(Restrictions.like("holdCatCode", "%" + codeOrName + "%"),
					Restrictions.like("holdCatName", "%" + codeOrName + "%")));
		}
		criteria.addOrder(Order.asc("holdCatName"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("holdCatCode"), "code");
		projectionList.add(Projections.property("holdCatName"), "value");
		criteria.setProjection(projectionList);
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}


}
