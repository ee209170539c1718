/*
 * Hibernate Criteria queries over ControlAccount rows, built on GenericDAOImpl's getCriteria and
 * executeCriteria. Lookups go by id, by account configuration, or through the owning organization
 * unit's academy-location-purpose links to one academy location. The paged list and its count use
 * the same join chain and the same location and COURSE_EXECUTION filters, so a caller pairs
 * findByCriteria with totalCountControlAccountDetails to page through one result set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ControlAccountDAO;
import in.oblaro.academia.server.entity.ControlAccount;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "controlAccountDAO")
public class ControlAccountDAOImpl extends GenericDAOImpl<ControlAccount, Long> implements ControlAccountDAO {

	public ControlAccountDAOImpl() {
		super(ControlAccount.class);
	}

	/**
	 * The left outer joins keep an account whose config or organization unit is missing.
	 * uniqueResult gives null when no row has the id, and fails if several rows come back.
	 */
	@Override
	public ControlAccount findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ControlAccount) criteria.uniqueResult();
	}

	/**
	 * Joins account → organization unit → its ALP links → academy location purpose → academy
	 * location. It keeps only accounts whose unit is linked to academyLocationId for course
	 * execution, then applies the paging held in dataListCriteria through DAOUtil.
	 */
	@Override
	public List<ControlAccount> findByCriteria(DataListCriteria dataListCriteria, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("academyLocationPurpose.purpose", Purpose.COURSE_EXECUTION));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Uses exactly the joins and filters of findByCriteria, without paging; change both together
	 * or the total will not match the pages.
	 */
	@Override
	public Long totalCountControlAccountDetails(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("accountConfig", "accountConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("academyLocationPurpose.purpose", Purpose.COURSE_EXECUTION));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Returns id and key pairs for one account config within organization unit iauId, split by the
	 * default flag: true gives only default accounts, false only non-default ones. whetherDefault
	 * must not be null, because the if unboxes it.
	 */
	@Override
	public List<NameValueModel> findAllControlAccountByAccountConfigId(Long accountConfigId, Boolean whetherDefault,
			Long iauId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("accountConfig.id", accountConfigId));
		criteria.add(Restrictions.eq("organizationUnit.id", iauId));
		if (whetherDefault) {
			criteria.add(Restrictions.eq("whetherDefaultControlAccount", true));
		}else {
			criteria.add(Restrictions.eq("whetherDefaultControlAccount", false));
		}
		
		// Each key is an entity property and each value the NameValueModel property it fills, so
		// controlAccountKey lands in value.
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id", "id");
		projections.put("controlAccountKey", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns only non-default accounts of the config; the next method also returns the defaults.
	 */
	@Override
	public List<ControlAccount> findAllControlAccounts(Long accountConfigId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("accountConfig.id", accountConfigId));
		criteria.add(Restrictions.eq("whetherDefaultControlAccount", false));
		return executeCriteria(criteria);
	}

	@Override
	public List<ControlAccount> findAllControlAccountsForAccountConfig(Long accountConfigId) {
		
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("accountConfig.id", accountConfigId));
		return executeCriteria(criteria);
	}

	/**
	 * Lists accounts whose key contains accountControl anywhere, e.g. "AB" matches "XABY", limited
	 * to academy location alId when given. The key filter is skipped when accountControl is null
	 * or empty, and the location filter when alId is null.
	 */
	@Override
	public List<ControlAccount> findAllControlAccountName(String accountControl,Long alId) {
		Criteria criteria = getCriteria(ControlAccount.class);
		// The inner joins drop accounts with no organization unit or no path to an academy
		// location purpose and location.
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.INNER_JOIN);
		criteria.createAlias("organizationUnit.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",JoinType.INNER_JOIN);	
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		if (accountControl != null && !accountControl.isEmpty()&& !accountControl.equalsIgnoreCase("")) {
			criteria.add(Restrictions.like("controlAccountKey", accountControl, MatchMode.ANYWHERE));
		}
		if(alId !=null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		// The join over the unit's ALP collection can repeat an account once per link; this
		// collapses the repeats to one entity each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
