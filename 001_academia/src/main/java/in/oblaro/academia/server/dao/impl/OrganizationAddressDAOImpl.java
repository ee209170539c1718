/*
 * Reads organization addresses, and in one query academy location addresses, through Hibernate
 * Criteria queries built on the base DAO's getCriteria. Each method starts a fresh criteria, adds
 * aliases for the related entities it filters on or loads, adds equality or IN restrictions, and
 * returns the list or a single result. Left outer joins keep rows whose address, city or region is
 * missing. The academy location query uses inner joins instead. The last method flattens one
 * address into a NameValueModel.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.OrganizationAddress;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("organizationAddressDAO")
public class OrganizationAddressDAOImpl extends GenericDAOImpl<OrganizationAddress, Long> implements OrganizationAddressDAO {

	public OrganizationAddressDAOImpl() {
		super(OrganizationAddress.class);
	}

	@Override
	public OrganizationAddress findById(Long id) {
		Criteria criteria = getCriteria(OrganizationAddress.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult returns null when no row has this id; the left outer joins load
		// organization and address in the same query without dropping rows where either is absent.
		return (OrganizationAddress) criteria.uniqueResult();
	}

	@Override
	public List<OrganizationAddress> findByOrganizationId(Long organizationId) {
		Criteria criteria = getCriteria(OrganizationAddress.class);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.pincodeNew","pincodeNew",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organization.id", organizationId));
		return criteria.list();
	}

	@Override
	public List<OrganizationAddress> findByOrganizationIdAndAddressTypeIds(Long organizationId, List<Long> addressTypeIds) {
		Criteria criteria = getCriteria(OrganizationAddress.class);
		criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organization.id", organizationId));
		// Keeps addresses whose type id equals any element of addressTypeIds, combined with the
		// organization filter by AND.
		criteria.add(Restrictions.in("address.addressType.id", addressTypeIds));
		return criteria.list();
	}

	@Override
	public List<OrganizationAddress> findByOrganizationAndAddressType(long l, Long workAddressTypeIds) {
		Criteria criteria = getCriteria(OrganizationAddress.class);
		criteria.createAlias("organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		// The city join only loads the city alongside the address; being a left outer join, it
		// does not filter rows.
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organization.id", l));
		criteria.add(Restrictions.eq("address.addressType.id", workAddressTypeIds));
		return criteria.list();
	}

	@Override
	public List<AcademyLocationAddress> findByAcademyLocationId(Long academyLocationId) {
		// Queries AcademyLocationAddress rather than this DAO's own entity; createAlias without a
		// join type is an inner join, so only rows whose address has a type with id 10 are
		// returned.
		Criteria criteria = getCriteria(AcademyLocationAddress.class);
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("address", "address");
		criteria.createAlias("address.addressType", "addressType");
		criteria.add(Restrictions.eq("addressType.id", Long.valueOf(10)));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return criteria.list();
	}

	@Override
	public NameValueModel findAddressByOrganizationId(Long organizationId) {
		Criteria criteria = getCriteria(OrganizationAddress.class);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organization.id", organizationId));
		// Keys are property paths on the joined aliases and values are NameValueModel property
		// names, so the cell number lands in longValue and the email in emailAddress.
		Map<String, String> projections = new HashMap<String,String>();
		projections.put("address.id", "id");
		projections.put("address.addressText", "addressText");
		projections.put("address.pincode", "pincode");
		projections.put("address.primaryeEmailId", "emailAddress");
		projections.put("address.cellNo", "longValue");
		projections.put("city.cityName", "cityName");
		projections.put("country.countryName", "countryName");
		projections.put("countryRegion.countryRegionName", "countryRegionName");
		// Limiting to one row keeps uniqueResult from throwing when the organization has several
		// addresses; with no ordering set, the database picks which address comes back, and null
		// is returned when there is none.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

}
