/*
 * Looks up City entities through Hibernate Criteria, filtering by country, by country region, by
 * exact name or by a case-insensitive substring of the name. Each method that returns City lists
 * orders them by cityName and folds duplicate rows with DISTINCT_ROOT_ENTITY. Each single-city
 * method ends in uniqueResult, which gives null when nothing matches and throws when more than one
 * row does. Null filters are skipped, and one method projects ids into NameValueModel beans
 * instead of loading entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CityDAO;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("cityDAO")
public class CityDAOImpl extends GenericDAOImpl<City, Integer> implements CityDAO {

	public CityDAOImpl() {
		super(City.class);
	}

	@Override
	public List<City> findAll() throws AcademiaApplicationException {
		// Lists all cities ordered by name, with country and region joined so callers can read them
		// without a further query.
		Criteria criteria = getCriteria(City.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("cityName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<City> findCitiesByCountry(final Long countryId, final String name) {
		Criteria criteria = getCriteria(City.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("cityName", name, MatchMode.ANYWHERE));
		}
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		criteria.addOrder(Order.asc("cityName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	@Override
	public City findCityByCityName(final String cityName) {
		Criteria criteria = getCriteria(City.class);
		if (StringUtils.isNotBlank(cityName)) {
			criteria.add(Restrictions.eq("cityName", cityName));
		}
		return (City) criteria.uniqueResult();
	}

	@Override
	public List<City> findCitiesByCountryRegion(final Long countryRegionId, final String name, final String searchText) {
		Criteria criteria = getCriteria(City.class);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.equalsIgnoreCase("")) {
			// Wrapping the name in % by hand has the same effect as MatchMode.ANYWHERE on the next
			// filter; when name and searchText are both given, both must occur, so "pur" and "jai"
			// together match "Jaipur".
			criteria.add(Restrictions.ilike("cityName", "%"+name+"%"));
		}
		if (StringUtils.isNotBlank(searchText)) {
			criteria.add(Restrictions.ilike("cityName", searchText, MatchMode.ANYWHERE));
		}
		if (countryRegionId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", countryRegionId));
		}
		criteria.addOrder(Order.asc("cityName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public City findCityById(final Long cityId) {
		Criteria criteria = getCriteria(City.class);
		criteria.add(Restrictions.eq("id", cityId));
		// Capping the query at one row means uniqueResult sees at most one row, giving the city or
		// null.
		criteria.setMaxResults(1);
		return (City) criteria.uniqueResult();
	}

	@Override
	public List<City> findCitiesByCountryAndCountryRegion(final Long countryId, final Long countryRegionId, final String cityName) {
		Criteria criteria = getCriteria(City.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		if (cityName != null && !cityName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("cityName", cityName , MatchMode.ANYWHERE));
		}
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if (countryRegionId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", countryRegionId));
		}
		criteria.addOrder(Order.asc("cityName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public City findCity(final String cityName) {
		Criteria criteria = getCriteria(City.class);
		if (StringUtils.isNotBlank(cityName)) {
			criteria.add(Restrictions.eq("cityName", cityName));
		}
		return (City) criteria.uniqueResult();
	}
	
	@Override
	public List<NameValueModel> getCityStateCountryId(final String cityName, final String stateName, final String countryName) {
		Criteria criteria = getCriteria(City.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		if (cityName != null) {
			criteria.add(Restrictions.eq("cityName", cityName));
		}
		if (stateName != null) {
			criteria.add(Restrictions.eq("countryRegion.countryRegionName", stateName));
		}
		if (countryName != null) {
			criteria.add(Restrictions.eq("country.code", countryName));
		}
		// The map pairs each property path with the name its value is returned under, so every row
		// comes back as one NameValueModel holding the city id, region id and country id.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("countryRegion.id", "secondId");
		projections.put("country.id", "longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public City getCitiesByCountryAndCountryRegion(final Long countryId, final Long countryRegionId,
			final String cityName) {
		Criteria criteria = getCriteria(City.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		if (cityName != null && !cityName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("cityName", cityName));
		}
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if (countryRegionId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", countryRegionId));
		}
		criteria.addOrder(Order.asc("cityName"));
		return (City) criteria.uniqueResult();
	}
	@Override
	public List<City> findCitiesByCountryIdAndCountryRegionId(Long countryId, Long countryRegionId) {
		Criteria criteria = getCriteria(City.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if (countryRegionId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", countryRegionId));
		}
		criteria.addOrder(Order.asc("cityName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
