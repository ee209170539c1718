/*
 * Lists the pin codes of a city, optionally narrowed by a case-insensitive substring of itemCode,
 * in itemCode order with duplicate rows folded into single entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CityPinCodeDao;
import in.oblaro.academia.server.entity.CityPinCode;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("cityPinCodeDao")
public class CityPinCodeDaoImpl extends GenericDAOImpl<CityPinCode, Long> implements CityPinCodeDao {

	public CityPinCodeDaoImpl() {
		super(CityPinCode.class);
	}

	@Override
	public List<CityPinCode> findAllPinCodesByCityId(final Long cityId, final String searchText) {
		Criteria criteria = getCriteria(CityPinCode.class);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		// isNotBlank skips search text that is null, empty or only whitespace; otherwise "11"
		// matches every code that contains 11 anywhere.
		if (StringUtils.isNotBlank(searchText)) {
		criteria.add(Restrictions.ilike("itemCode", searchText , MatchMode.ANYWHERE));
		}
		// A null city id drops the city filter, so the pin codes of all cities are returned.
		if (cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		criteria.addOrder(Order.asc("itemCode"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
