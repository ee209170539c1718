/*
 * Looks up Country rows with Hibernate Criteria, either as mapped entities or, through DAOUtil
 * projection maps, as WSCountry and CountryCodeModel beans holding selected columns. A blank
 * argument usually drops its filter rather than matching empty values. Most single-row lookups cap
 * results at one, so uniqueResult does not fail on duplicates. The region and country-type queries
 * use left outer joins and collapse repeated join rows back into one Country each.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.CountryCodeModel;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.server.dao.CountryDAO;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("countryDAO")
public class CountryDAOImpl extends GenericDAOImpl<Country, Long> implements CountryDAO {

	public CountryDAOImpl() {
		super(Country.class);
	}

	@Override
	public List<Country> findAllCountrySmartSearch(String countryName, String isdCode) {
		Criteria criteria = this.getCriteria(Country.class);
		if (StringUtils.isNotBlank(countryName)) {
			// Wrapping the input in % gives a case-insensitive contains match; any % or _ inside
			// the input also acts as an SQL wildcard.
			criteria.add(Restrictions.ilike("countryName", "%" + countryName + "%"));
		}
		if (isdCode != null && StringUtils.isNotBlank(isdCode)) {
			criteria.add(Restrictions.ilike("isdCode", "%" + isdCode + "%"));
		}
		// Results sort by sequence, and countries with equal sequence fall back to name order.
		criteria.addOrder(Order.asc("sequence"));
		criteria.addOrder(Order.asc("countryName"));
		return executeCriteria(criteria);
	}

	@Override
	public Country findCountryByCountryName(String countryName, String code) {
		Criteria criteria = this.getCriteria(Country.class);
		if (StringUtils.isNotBlank(countryName)) {
			criteria.add(Restrictions.eq("countryName", countryName));
		}

		if (StringUtils.isNotBlank(code)) {
			criteria.add(Restrictions.eq("code", code));
		}
		// There is no row limit here, so uniqueResult returns null on no match and throws if the
		// name and code match more than one country. That includes both arguments being blank
		// while the table holds several rows.
		return (Country) criteria.uniqueResult();
	}

	@Override
	public Country findCountryByISDCode(String isdCode) {
		Criteria criteria = this.getCriteria(Country.class);
		if (StringUtils.isNotBlank(isdCode)) {
			criteria.add(Restrictions.eq("isdCode", isdCode));
		}
		// A blank code adds no filter, so the limit then yields an arbitrary first country rather
		// than null.
		criteria.setMaxResults(1);
		return (Country) criteria.uniqueResult();
	}

	@Override
	public Country findCountryByCode(String code) {
		Criteria criteria = this.getCriteria(Country.class);
		if (StringUtils.isNotBlank(code)) {
			criteria.add(Restrictions.eq("code", code));
		}
		criteria.setMaxResults(1);
		return (Country) criteria.uniqueResult();
	}

	@Override
	public List<Country> findAllForAIM() {
		Criteria criteria = this.getCriteria(Country.class);
		// Each region and city adds a join row. The restriction keeps only regions without a
		// parent, and a country with no regions still passes because its joined columns are all
		// null.
		criteria.createAlias("countryRegions", "countryRegions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegions.cities", "cities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegions.parentCountryRegion", "parentCountryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("parentCountryRegion.id"));
		criteria.addOrder(Order.asc("countryName"));
		criteria.addOrder(Order.asc("countryRegions.countryRegionName"));
		criteria.addOrder(Order.asc("cities.cityName"));
		// Collapses the repeated join rows into one Country per id, keeping the order set by the
		// sorts above.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public CountryCodeModel numberLengthByCountryCode(String code) 
	{
		Criteria criteria = this.getCriteria(Country.class);
		// Uses isNotEmpty rather than isNotBlank, so a whitespace-only code is still applied as a
		// filter.
		if (StringUtils.isNotEmpty(code))
		{
			criteria.add(Restrictions.eq("isdCode", code));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The entity's digit limits map to the bean's mobile and phone length fields, for example
		// minimumDigit to minMobileLength and phMaxDigit to maxPhoneLength.
		projections.put("minimumDigit", "minMobileLength");
		projections.put("maximumDigit", "maxMobileLength");
		projections.put("phMinDigit", "minPhoneLength");
		projections.put("phMaxDigit", "maxPhoneLength");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, CountryCodeModel.class, proList);
		criteria.setMaxResults(1);
		return (CountryCodeModel) criteria.uniqueResult();
	}

	@Override
	public List<Country> findAllAfricanCountriesByCountryTypeForQuotation(List<String> countryType)
	{
		Criteria criteria = this.getCriteria(Country.class);
		criteria.createAlias("countryType", "countryType", JoinType.LEFT_OUTER_JOIN);
		// Only the list of type names filters here. Together with this restriction, the left join
		// drops countries without a type, and the transformer collapses any repeated rows into one
		// Country each.
		criteria.add(Restrictions.in("countryType.name", countryType));
		criteria.addOrder(Order.asc("countryName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<WSCountry> findAllCountryWithCountryCode() 
	{
		Criteria criteria = this.getCriteria(Country.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("countryName", "countryName");
		projections.put("isdCode", "isdCode");
		projections.put("whetherDefault", "whetherDefault");
		projections.put("countryNameOtherLanguage", "countryNameOtherLanguage");
		projections.put("minimumDigit", "minimumDigit");
		projections.put("maximumDigit", "maximumDigit");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCountry.class, proList);
		return executeCriteria(criteria);
	}
	
	@Override
	public Country findCountryByOthLang(String countryNameOtherLanguage) 
	{
		Criteria criteria = this.getCriteria(Country.class);
		if (StringUtils.isNotBlank(countryNameOtherLanguage))
		{
			// EXACT match mode with ilike gives a case-insensitive equality on the trimmed name. A
			// blank argument leaves the query unfiltered, so the first row is returned.
			criteria.add(Restrictions.ilike("countryNameOtherLanguage", countryNameOtherLanguage.trim(), MatchMode.EXACT));
		}
		criteria.setMaxResults(1);
		return (Country) criteria.uniqueResult();
	}

	@Override
	public List<WSCountry> findAllCountries(String countryName, String isdCode) {
		Criteria criteria = this.getCriteria(Country.class);
		// Unlike the ilike in findAllCountrySmartSearch, like leaves case handling to the database
		// collation.
		if (StringUtils.isNotBlank(countryName))
			criteria.add(Restrictions.like("countryName", countryName, MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(isdCode))
			criteria.add(Restrictions.like("isdCode", isdCode, MatchMode.ANYWHERE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("countryName", "countryName");
		projections.put("isdCode", "isdCode");
		projections.put("whetherDefault", "whetherDefault");
		projections.put("countryNameOtherLanguage", "countryNameOtherLanguage");

		// The SQL fragments refer to this_, the alias Hibernate gives the root Country table. They
		// also read the phone limits that the property map leaves out.
		ProjectionList proList = Projections.projectionList();

		// Digit limits are cast to strings in SQL
		proList.add(Projections.sqlProjection("CAST(this_.maximumDigit AS CHAR) AS maximumDigit", new String[]{"maximumDigit"}, new StringType[]{StringType.INSTANCE}))
				.add(Projections.sqlProjection("CAST(this_.minimumDigit AS CHAR) AS minimumDigit", new String[]{"minimumDigit"}, new StringType[]{StringType.INSTANCE}))
				.add(Projections.sqlProjection("CAST(this_.phMaxDigit AS CHAR) AS phMaxDigit", new String[]{"phMaxDigit"}, new StringType[]{StringType.INSTANCE}))
				.add(Projections.sqlProjection("CAST(this_.phMinDigit AS CHAR) AS phMinDigit", new String[]{"phMinDigit"}, new StringType[]{StringType.INSTANCE}));

		// The property projections from the map and the SQL ones in proList are handed over
		// together for the WSCountry beans.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCountry.class, proList);
		return executeCriteria(criteria);
	}
}
