/*
 * Loads contacts of academy locations, joined to their address, regions, countries, address type
 * and city, and filtered by location id or by academy code. The list and count queries apply the
 * same location and name-prefix filters, but the count leaves out the address joins. Paging for
 * the list comes from a DataListCriteria handed to DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyLocationContactDAO;
import in.oblaro.academia.server.entity.AcademyLocationContact;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("academyLocationContactDAO")
public class AcademyLocationContactDAOImpl extends GenericDAOImpl<AcademyLocationContact, Long> implements AcademyLocationContactDAO {

	public AcademyLocationContactDAOImpl() {
		super(AcademyLocationContact.class);
	}

	@Override
	public List<AcademyLocationContact> findAll(String searchText, DataListCriteria dataListCriteria, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Every join is left outer, so a contact without an address, region, country, type or city
		// is still returned. Two region paths lead from the address, parent region and region, and
		// each has its own country alias: parentCountry and country.
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "parentCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// searchText is a case-insensitive prefix of the location display name; for example, "ea"
		// matches "East Wing". A null text skips the filter, while an empty text becomes "%" and
		// matches every non-null name.
		if (searchText != null) {
			criteria.add(Restrictions.ilike("academyLocation.displayName", searchText + "%"));
		}
		// Without a DataListCriteria, every matching contact is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public Long findAllCount(String searchText, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("academyLocation.displayName", searchText + "%"));
		}
		Integer totalRecord= ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return Long.valueOf(totalRecord);
	}

	@Override
	public AcademyLocationContact findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "parentCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByCountryRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (AcademyLocationContact) criteria.uniqueResult();
	}

	@Override
	public List<AcademyLocationContact> gridCompanyContact(String companyCode) {
		Criteria criteria = getCriteria(AcademyLocationContact.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.academyCode", companyCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
