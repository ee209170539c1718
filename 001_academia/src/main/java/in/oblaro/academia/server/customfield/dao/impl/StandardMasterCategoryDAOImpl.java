/*
 * Reads standard master categories as name/value pairs. One way runs SQL text supplied by the
 * caller. The other projects StandardMasterCategory rows, optionally restricted to given ids.
 */
package in.oblaro.academia.server.customfield.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.dao.StandardMasterCategoryDAO;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("standardMasterCategoryDAO")
public class StandardMasterCategoryDAOImpl extends GenericDAOImpl<StandardMasterCategory, Long> implements StandardMasterCategoryDAO {

	public StandardMasterCategoryDAOImpl() {
		super(StandardMasterCategory.class);
	}

	@Override
	public List<WSNameValue> findStandardMasterItems(String customQuery) {
		// The SQL text is run exactly as given. It must return columns aliased value and id,
		// because the scalars below are declared under those names.
		SQLQuery sqlQueryObject = getCrntSession().createSQLQuery(customQuery);
		sqlQueryObject.addScalar("value", new StringType());
		sqlQueryObject.addScalar("id", new LongType());
		// aliasToBean sets the WSNameValue properties named value and id from the matching column
		// aliases.
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return sqlQueryObject.list();
	}

	@Override
	public List<WSNameValue> findStandardMasterItemsByIds(Collection<Long> ids) {

		Criteria criteria = getCriteria();

		// A null or empty id collection adds no restriction, so every category is returned.
		if (CollectionUtils.isNotEmpty(ids)) {
			criteria.add(Restrictions.in("id", ids));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The category's displayName fills the bean's value, and its tableName fills itemValue.
		projections.put("displayName", "value");
		projections.put("tableName", "itemValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, Projections.projectionList());

		return executeCriteria(criteria);
	}

}
