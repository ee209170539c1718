/*
 * Reads community records, usually ordered by communityName ascending. Queries can be narrowed by
 * an id list, a text match on code or name, or an owner id with paging. Each filter is skipped
 * when its argument is null or empty, so such calls return all communities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CommunityDAO;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("communityDAO")
public class CommunityDAOImpl extends GenericDAOImpl<Community, Long> implements CommunityDAO {

	public CommunityDAOImpl() {
		super(Community.class);
	}

	@Override
	public List<Community> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("communityName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Community> findByCommunityId(List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria();
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", academyLocationIdList));
		}
		criteria.addOrder(Order.asc("communityName"));
		
		return criteria.list();
	}

	@Override
	public List<Community> findAllByName(String communityName) {
		Criteria criteria = getCriteria();

		// ilike with ANYWHERE makes the match case-insensitive and substring-based, against either
		// the code or the name. For example, "nor" matches a name "North Block" or a code "NOR1".
		if (StringUtils.isNotBlank(communityName)) {

				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("communityCode", communityName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("communityName", communityName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			

		}

		criteria.addOrder(Order.asc("communityName"));

		return executeCriteria(criteria);
	}
	@Override
	public List<Community> gridDataWithCommunity(Long ownerId, DataListCriteria dataListCriteria, List<Long> commityIds) {
		// ownerId is compared with the community's own id. When both ownerId and commityIds are
		// given, the restrictions are ANDed, so a row is returned only if ownerId is in the list.
		// No ordering is added here beyond what DAOUtil may apply.
		Criteria criteria = getCriteria(Community.class);
		if (ownerId != null) {
			criteria.add(Restrictions.eq("id", ownerId));
		}
		if (commityIds != null && !commityIds.isEmpty()) {
			criteria.add(Restrictions.in("id", commityIds));
		}
		if (dataListCriteria != null ) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
