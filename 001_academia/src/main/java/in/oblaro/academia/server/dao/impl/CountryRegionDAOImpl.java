/*
 * Queries CountryRegion rows with Hibernate Criteria, returning regions sorted by name or single
 * regions looked up by name, id or country. Regions form a tree through parentCountryRegion. Left
 * outer joins on the country and the parent keep top-level regions, and regions without a country,
 * in the results. Optional arguments add their filter only when present.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CountryRegionDAO;
import in.oblaro.academia.server.entity.CountryRegion;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("countryRegionDAO")
public class CountryRegionDAOImpl extends GenericDAOImpl<CountryRegion, Long> implements CountryRegionDAO
{

	public CountryRegionDAOImpl() 
	{
		super(CountryRegion.class);
	}

	@Override
	public List<CountryRegion> findCountryRegions() 
	{
		Criteria criteria = this.getCriteria(CountryRegion.class);
		// Returns every region; the left joins only make country and parent addressable without
		// dropping regions that lack them.
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCountryRegion", "parentCountryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("countryRegionName"));
		return criteria.list();
	}

	@Override
	public List<CountryRegion> findCountryRegions(Long parentRegionId) 
	{
		Criteria criteria = this.getCriteria(CountryRegion.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCountryRegion", "parentCountryRegion", JoinType.LEFT_OUTER_JOIN);
		// The parent's country gets its own alias so it does not clash with the region's own
		// country alias.
		criteria.createAlias("parentCountryRegion.country", "parentCountryRegionCountry", JoinType.LEFT_OUTER_JOIN);
		
		// A null parent id skips the filter and returns all regions, like the no-argument
		// overload.
		if (parentRegionId != null) {
			criteria.add(Restrictions.eq("parentCountryRegion.id", parentRegionId));
		}
		criteria.addOrder(Order.asc("countryRegionName"));
		return criteria.list();
	}

	@Override
	public List<CountryRegion> findAllParentCountryRegions(Long countryId, String regionName) {
		Criteria criteria = this.getCriteria(CountryRegion.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCountryRegion", "parentCountryRegion", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(regionName)) {
			criteria.add(Restrictions.ilike("countryRegionName", "%" + regionName + "%"));
		}
		// A null parent id marks a top-level region, so only those pass, optionally narrowed by
		// country and by a case-insensitive part of the name.
		criteria.add(Restrictions.isNull("parentCountryRegion.id"));
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		criteria.addOrder(Order.asc("countryRegionName"));
		return criteria.list();
	}

	@Override
	public CountryRegion findCountryRegionByRegionName(String regionName) 
	{
		Criteria criteria = this.getCriteria(CountryRegion.class);
		criteria.createAlias("parentCountryRegion", "parentCountryRegion", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(regionName)) 
		{
			criteria.add(Restrictions.eq("countryRegionName", regionName));
		}
		// uniqueResult returns null if no region has this name and throws if several do; a blank
		// name leaves no filter at all.
		return (CountryRegion) criteria.uniqueResult();
	}

	@Override
	public CountryRegion findCountryRegionById(Long stateId)
	{
		
		Criteria criteria = this.getCriteria(CountryRegion.class);
		criteria.add(Restrictions.eq("id", stateId));
		return (CountryRegion) criteria.uniqueResult();
	}

	@Override
	public CountryRegion getCountryRegion(Long countryId, String countryRegion) {
		Criteria criteria = this.getCriteria(CountryRegion.class);
		
		if(countryId !=null)
		{
			// country.id is the foreign key on the region, so it filters without a join alias.
			criteria.add(Restrictions.eq("country.id", countryId));
		}	
		
		if (StringUtils.isNotBlank(countryRegion))
		{
			criteria.add(Restrictions.eq("countryRegionName", countryRegion));
		}
		
		return (CountryRegion)criteria.uniqueResult();
	}

	@Override
	public List<CountryRegion> findCountryRegionsByCountryId(Long countryId) {
		Criteria criteria = this.getCriteria(CountryRegion.class);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		if(countryId !=null)
		{
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		criteria.addOrder(Order.asc("countryRegionName"));
		return criteria.list();
	}
	
}
