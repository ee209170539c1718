/*
 * Reads the address records of an academy location. It returns them either as
 * AcademyLocationAddress entities with the address and its city, regions, countries and type
 * joined, or as a few columns projected into WSProformaInvoice beans. Both methods take an
 * optional location id and an optional address type id, and a null for either drops that filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.server.dao.AcademyLocationAddressDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "academyLocationAddressDAO")
public class AcademyLocationAddressDAOImpl extends GenericDAOImpl<AcademyLocationAddress, Long>
		implements AcademyLocationAddressDAO {
	
	public AcademyLocationAddressDAOImpl() {
		super(AcademyLocationAddress.class);
	}
	
	@Override
	public List<AcademyLocationAddress> findAllAddressByAcademyLocationId(Long academyLocationId,Long addressTypeId) {
		Criteria criteria = getCriteria(AcademyLocationAddress.class);
		// Left outer joins keep an address even when its city, region, country or type is unset.
		// country2 is the country reached through the parent region, kept apart from the address's
		// own country alias.
		criteria.createAlias("address","address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId","countryRegionByParentRegionId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city","city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId","countryRegionByCountryRegionId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country","country2",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country","country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType","addressType",JoinType.LEFT_OUTER_JOIN);
		// With both ids null, the addresses of every location are returned.
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(addressTypeId != null) {
			criteria.add(Restrictions.eq("addressType.id", addressTypeId));
		}
		// The joined rows are folded back to one AcademyLocationAddress each before returning.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSProformaInvoice> findProformaAddressDetailsByALId(Long academyLocationId,Long addressTypeId) {		
		Criteria criteria = getCriteria(AcademyLocationAddress.class);
		criteria.createAlias("address","address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType","addressType",JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(addressTypeId != null) {
			criteria.add(Restrictions.eq("addressType.id", addressTypeId));
		}		
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each entry maps a location or address property to the WSProformaInvoice field named
		// beside it. Because the address is left-joined, a link row without an address gives null
		// address fields rather than being dropped.
		projections.put("academyLocation.displayName", "academyLocationPrintName");
		projections.put("address.addressText", "academyLocationPhysicalAddress");
		projections.put("address.phoneNo", "phoneNumber");
		projections.put("address.phoneCountryCode", "phoneCountryCode");
		projections.put("address.phoneAreaCode", "phoneAreaCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSProformaInvoice.class);
		return executeCriteria(criteria);
	}
	
	
}
