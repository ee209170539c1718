package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Dao implementation for managing data operations on entity {@code Address}
 * 
 */
@Repository("addressDAO")
public class AddressDAOImpl extends GenericDAOImpl<Address, Long> implements AddressDAO {

	/**
	 * Binds the generic DAO operations to Address as the root entity.
	 */
	public AddressDAOImpl() {
		super(Address.class);
	}

	/**
	 * This method is used to find list of Address.
	 * 
	 * @return List of complete entity Address
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Address> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(Address.class);
		// Outer joins keep addresses that lack a region, city or type, leaving those fields null.
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		// The country is reached through the parent region, so it is null when that region is
		// missing.
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	/**
	 * This method is used to find address by its id.
	 * 
	 * @param id Address's id.
	 * @return Address object matching with parameters.
	 */
	@Override
	public Address findById(Long id) {
		Criteria criteria = getCriteria(Address.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		return (Address) criteria.uniqueResult();
	}

	@Override
	public List<Address> findByIds(List<Long> ids) {
		// A null list is treated as empty. An empty list is replaced by a new list holding -1,
		// so the query returns an empty result.
		if (ids == null)
			ids = new ArrayList<>();
		// an empty IN list is not allowed, so match a non-existent id instead
		if (ids.size() == 0)
			ids = Collections.singletonList(-1L);
		Criteria criteria = getCriteria(Address.class);
		criteria.add(Restrictions.in("id", ids));
		criteria.createAlias("countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}
}
