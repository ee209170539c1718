/*
 * Read-only lookups of user groups on top of the generic service parent. Each method forwards to
 * the DAO bean chosen by name, and findUserGroups fixes the group names it asks for.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.service.UserGroupService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userGroupService")
public class UserGroupServiceImpl extends GenericServiceImpl<UsersGroup> implements UserGroupService{

	
	/**
	 * DAO bean chosen by name.
	 */
	@Autowired
	@Qualifier("userGroupDAO")
	private UserGroupDAO userGroupDAO;
	
	/**
	 * Package-private constructor; Spring can still create the bean through it by reflection.
	 */
	UserGroupServiceImpl(){
		super();
	}

	@Override
	public GenericDAO<UsersGroup, Long> getBaseDAO() {
		return userGroupDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UsersGroup> findAllExceptAdmin() {
		return userGroupDAO.findAllExceptAdmin();
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UsersGroup> findAllExceptSystemUsers() {
		return userGroupDAO.findAllExceptSystemUsers();
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public UsersGroup findByUserGroupName(String userGroupName) {
		return userGroupDAO.findByUserGroupName(userGroupName);
	}
	
	/**
	 * Returns the user's type as a Long, while findUserTypeNameByUserID below returns it as a
	 * name.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findUserTypeByUserID(Long userId) {
		return userGroupDAO.findUserTypeByUserID(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UsersGroup> findUserGroups() {
		// The three group names are fixed here, so a group shows up in this result only if its
		// exact name is added to this list.
		List<String> userGroups = new ArrayList<>();
		userGroups.add("Admin");
		userGroups.add("Faculty");
		userGroups.add("Other Employee");
		return userGroupDAO.findUserGroups(userGroups);
	}
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public String findUserTypeNameByUserID(Long userId) {
		return userGroupDAO.findUserTypeNameByUserID(userId);
	}
}
