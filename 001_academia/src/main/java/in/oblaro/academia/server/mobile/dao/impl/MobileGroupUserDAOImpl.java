/*
 * Queries the MobileGroupUser rows that link mobile users to mobile groups. It can list every link
 * of one group, or find one student's link within a group type. Both queries join mobileUser with
 * a left outer join and filter on the joined paths, and no state is kept between calls.
 */
package in.oblaro.academia.server.mobile.dao.impl;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.MobileGroupUser;
import in.oblaro.academia.server.mobile.dao.MobileGroupUserDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileGroupUserDAO")
public class MobileGroupUserDAOImpl extends GenericDAOImpl<MobileGroupUser, Long> implements MobileGroupUserDAO {

	public MobileGroupUserDAOImpl() {
		super(MobileGroupUser.class);
	}

	@Override
	public List<MobileGroupUser> findByGroupId(Long groupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("mobileUser", "mobileUser", JoinType.LEFT_OUTER_JOIN);
		// Filters on the foreign key path mobileGroup.id directly, so no alias for mobileGroup is
		// needed here.
		criteria.add(Restrictions.eq("mobileGroup.id", groupId));
		return executeCriteria(criteria);
	}

	@Override
	public MobileGroupUser findMobileGroupForStudent(Long studentId, String instituteId, MobileERPGroupType grpType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("mobileGroup", "mobileGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mobileUser", "mobileUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("mobileUser.userId", studentId));
		criteria.add(Restrictions.eq("mobileGroup.groupType", grpType));
		criteria.add(Restrictions.eq("mobileUser.instituteId", instituteId));
		// Capping the query at one row makes uniqueResult return a single match even when the
		// student belongs to several groups of that type. Without the cap it would throw.
		criteria.setMaxResults(1);
		

		return (MobileGroupUser) criteria.uniqueResult();
	}

	

}
