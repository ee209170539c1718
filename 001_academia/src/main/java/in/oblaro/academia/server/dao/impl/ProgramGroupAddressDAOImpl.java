/*
 * Loads ProgramGroupAddress rows together with their address and that address's custom data,
 * regions, city, country and type. The result can be limited to one program group detail.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramGroupAddressDAO;
import in.oblaro.academia.server.entity.ProgramGroupAddress;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programGroupAddressDAO")
public class ProgramGroupAddressDAOImpl extends GenericDAOImpl<ProgramGroupAddress, Long>
    implements ProgramGroupAddressDAO {

  public ProgramGroupAddressDAOImpl() {
    super(ProgramGroupAddress.class);
  }


/**
 * A null programGroupDetailId adds no restriction, so every ProgramGroupAddress is returned. All
 * joins are left outer, so addresses missing a region, city or type still appear. The country2
 * join is reached through the parent-region alias. DISTINCT_ROOT_ENTITY collapses duplicate
 * ProgramGroupAddress entries in the returned list.
 */
@Override
public List<ProgramGroupAddress> findAllProramGroupAddressByProgramGroupId(
		Long programGroupDetailId) {
	 Criteria criteria = getCriteria(ProgramGroupAddress.class);
	    criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("address.customData", "customData", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("countryRegionByParentRegionId.country", "country2", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
	    if (programGroupDetailId != null) {
	      criteria.add(Restrictions.eq("programGroupDetail.id",programGroupDetailId));
	    }
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

	return executeCriteria(criteria);
}
  
  
}
