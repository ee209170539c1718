/*
 * Looks up enquiry data for addresses. findByEnquiryAddress fetches Enquiry records by their own
 * id. findByAddressByEnqId finds the single address of a given type attached to an enquiry,
 * joining in the region, country, city and type data around it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryAddressDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryAddressDAO")
public class EnquiryAddressDAOImpl extends GenericDAOImpl<EnquiryAddress, Long> implements EnquiryAddressDAO {

	public EnquiryAddressDAOImpl() {
		super(EnquiryAddress.class);
	}
	
	@Override
	public List<Enquiry> findByEnquiryAddress(Long id) {
		// The criteria is built on Enquiry rather than EnquiryAddress, so id is the enquiry's id,
		// and the exam details are left-joined alongside it.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryExamsDetails", "enquiryExamsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return criteria.list();

	}
	
	@Override
	public EnquiryAddress findByAddressByEnqId(Long enquiryId, Long addressTypeId) {
		Criteria criteria = getCriteria(EnquiryAddress.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		// The two conditions together pick one address: for enquiry 10 and address type 2, only
		// the type-2 address of enquiry 10 matches.
		criteria.add(Restrictions.eq("address.addressType.id", addressTypeId));
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
    	criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// Returns null when nothing matches, and several distinct matches make uniqueResult throw.
		return (EnquiryAddress) criteria.uniqueResult();
	}
}
