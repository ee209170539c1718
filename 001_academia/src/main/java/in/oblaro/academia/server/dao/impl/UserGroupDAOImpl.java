/*
 * Reads user groups: lists that leave out fixed group ids, lookups by one name or by a list of
 * names, and, through a criteria on User, the group id or group name of a single user.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersGroup;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userGroupDAO")
public class UserGroupDAOImpl extends GenericDAOImpl<UsersGroup, Long> implements UserGroupDAO{

	public UserGroupDAOImpl(){
		super(UsersGroup.class);
	}

	@Override
	public List<UsersGroup> findAllExceptAdmin(){
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.not(Restrictions.in("id", new Long[]{1L,4L})));//4-System user
		return criteria.list();
	}
	
	@Override
	public List<UsersGroup> findAllExceptSystemUsers(){
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.not(Restrictions.in("id", new Long[]{4L})));//4-System user
		return criteria.list();
	}

	@Override
	public UsersGroup findByUserGroupName(String userGroupName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("userGroupName", userGroupName));
		return (UsersGroup) criteria.uniqueResult();
	}
	
	@Override
	public Long findUserTypeByUserID(Long userId) {
		Criteria criteria = getCriteria(User.class);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", userId));
		Projection projection = Projections.property("userGroup.id");
		criteria.setProjection(projection);		
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<UsersGroup> findUserGroups(List<String> userGroups) {
		Criteria criteria = getCriteria();
		if (userGroups != null && !userGroups.isEmpty()) {
			criteria.add(Restrictions.in("userGroupName", userGroups));
		}
		return criteria.list();
	}

	@Override
	public String findUserTypeNameByUserID(Long userId) {
		Criteria criteria = getCriteria(User.class);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", userId));
		Projection projection = Projections.property("userGroup.userGroupName");
		criteria.setProjection(projection);
		return (String) criteria.uniqueResult();
	}
}
