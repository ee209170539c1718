/*
 * Queries sponsor contacts through Hibernate Criteria. Each method builds a fresh criteria from
 * getCriteria and adds left outer join aliases before restricting and returning results. findAll
 * and findAllCount take the same sponsor id and name-prefix filters, so a paged list and its total
 * can be built from matching restrictions. The single-contact lookups return whole entities with
 * address, region, country, city and bank references joined. findContactDetailsBySponsorId and
 * findBankDetailsBySponsorId project selected columns into WSSponsorContactModel and
 * WSSponsorContact beans through DAOUtil. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSponsorContact;
import in.oblaro.academia.common.wsentity.WSSponsorContactModel;
import in.oblaro.academia.server.dao.SponsorContactDAO;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sponsorContactDAO")
public class SponsorContactDAOImpl extends GenericDAOImpl<SponsorContact, Long> implements SponsorContactDAO {

	/**
	 * Fixes the entity class that the generic base builds its criteria against.
	 */
	public SponsorContactDAOImpl() {
		super(SponsorContact.class);
	}

	@Override
	public List<SponsorContact> findAll(String searchText, DataListCriteria dataListCriteria,Long sponsorId) {
		final Criteria criteria = getCriteria();
		// Left outer joins keep contacts whose address, region, bank or sponsor reference is null,
		// where an inner join would drop those contacts from the result.
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN); // State(Parent Country Region Id)
		// The state region and the city region each join a country, so the two country joins need
		// different alias names, "parentCountry" here and "country" below.
		criteria.createAlias("countryRegionByParentRegionId.country", "parentCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN); // City(Country Region Id)
		criteria.createAlias("countryRegionByCountryRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ifscCodeId", "ifscCodeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchNameId", "branchNameId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankNameId", "bankNameId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// The sponsor id restriction is added on every call, and the name filter narrows within
		// it.
		criteria.add(Restrictions.eq("sponsor.id",sponsorId));
		// With a trailing % the ilike is a case-insensitive prefix match on the sponsor's name:
		// "gr" becomes "gr%" and matches "Green Trust", while an empty string becomes "%" and
		// matches every non-null name.
		if (searchText != null) {
			criteria.add(Restrictions.ilike("sponsor.sponsorName", searchText + "%"));
		}
		
		// With no dataListCriteria no paging is applied, and every contact of the sponsor matching
		// the filters is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public Long findAllCount(String searchText,Long sponsorId) {
		// Adds the same sponsor id and name restrictions as findAll, joining only sponsor because
		// no other alias is restricted.
		final Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("sponsor.id",sponsorId));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("sponsor.sponsorName", searchText + "%"));
		}
		// The rowCount projection turns the query into a single count row, and uniqueResult yields
		// a Number that is narrowed to int and then returned as a Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return totalRecord.longValue();
	}

	@Override
	public SponsorContact findById(final Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN); // State(Parent Country Region Id)
		criteria.createAlias("countryRegionByParentRegionId.country", "parentCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN); // City(Country Region Id)
		criteria.createAlias("countryRegionByCountryRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);


		// idEq restricts on the mapped identifier, and uniqueResult returns null when no contact
		// has that id.
		criteria.add(Restrictions.idEq(id));
		return ((SponsorContact) criteria.uniqueResult());
	}

	@Override
	public List<SponsorContact> gridSponsorContact(final String sponsorshipCode) {
		// Matches contacts through their sponsor's sponsorshipCode, and DISTINCT_ROOT_ENTITY
		// removes repeated contact objects from the in-memory list.
		final Criteria criteria = this.getCriteria(SponsorContact.class);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("sponsor.sponsorshipCode", sponsorshipCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public SponsorContact findBySponsorId(Long sponsorId) {
		final Criteria criteria = this.getCriteria(SponsorContact.class);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN); // State(Parent Country Region Id)
		criteria.createAlias("countryRegionByParentRegionId.country", "parentCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN); // City(Country Region Id)
		criteria.createAlias("countryRegionByCountryRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ifscCodeId", "ifscCodeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("branchNameId", "branchNameId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankNameId", "bankNameId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);


		// The restriction is on the contact's own id property, not sponsor.id, so the contact
		// whose id equals the argument is returned, or null when there is none.
		criteria.add(Restrictions.eq("id", sponsorId));
		return ((SponsorContact) criteria.uniqueResult());
	}

	@Override
	public List<SponsorContact> findAllContactBySponsorId(final Long sponsorId) {
		// Returns every contact of the sponsor, with sponsor, address and lastUpdatedBy joined.
		Criteria criteria = this.getCriteria(SponsorContact.class);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		return this.executeCriteria(criteria);
	}

	@Override
	public WSSponsorContactModel findContactDetailsBySponsorId(final Long sponsorId) {
		final Criteria criteria = this.getCriteria(SponsorContact.class);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN); // State(Parent Country Region Id)
		criteria.createAlias("countryRegion.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		// Ordering by lastUpdate descending together with setMaxResults(1) below picks the most
		// recently updated contact, so uniqueResult gets at most one row even when a sponsor has
		// several contacts, and gets null when it has none.
		criteria.addOrder(Order.desc("lastUpdate"));

		// Each entry maps an alias path to the bean property it fills, and the keys must use the
		// alias names created above, such as "countryRegion" for the state region and "city" for
		// the city.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("address.addressText", "addressTextArea");
		projections.put("address.phoneNo", "phoneNo");
		projections.put("address.cellNo", "mobileNumber");
		projections.put("address.primaryeEmailId", "emailWork");
		projections.put("contactName", "contactName");
		projections.put("address.postalCode", "pincode");
		projections.put("address.phoneCountryCode", "phoneCountryCode");
		projections.put("address.phoneAreaCode", "phoneAreaCode");
		projections.put("address.cellCountryCode", "countryCode");
		projections.put("city.cityName", "cityName");
		projections.put("country.countryName", "countryName");
		projections.put("countryRegion.countryRegionName", "parentCountryRegionName");
		projections.put("city.cityName", "cityName");
		projections.put("country.id", "countryId");
		projections.put("countryRegion.id", "parentCountryRegionId");
		projections.put("city.id", "cityId");


		final ProjectionList proList = Projections.projectionList();
		criteria.setMaxResults(1);
		// Receives the map, an empty ProjectionList and the bean class, and the result after it is
		// cast to WSSponsorContactModel rather than SponsorContact.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSSponsorContactModel.class);
		return ((WSSponsorContactModel) criteria.uniqueResult());
	}

	@Override
	public List<in.oblaro.academia.common.wsentity.WSSponsorContact> findBankDetailsBySponsorId(final Long sponsorId) {
		// Only id, sponsor id, beneficiary name and account number are projected, giving one
		// WSSponsorContact per matching contact row.
		final Criteria criteria = this.getCriteria(SponsorContact.class);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsor.id", "sponsorId");
		projections.put("beneficiaryName", "beneficiaryName");
		projections.put("accountNo", "accountNo");

		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSSponsorContact.class);
		return executeCriteria(criteria);
	}

}
