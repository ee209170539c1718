package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UsersGroup;

import java.util.List;

/**
 * Data access for UsersGroup entities keyed by Long ids.
 */
public interface UserGroupDAO extends GenericDAO<UsersGroup, Long> {

	/**
	 * To find a list of all user groups except Administrator.
	 *
	 * @return List of UserGroup objects.
	 */
	List<UsersGroup> findAllExceptAdmin();

	/**
	 * To find a user group object with name supplied.
	 *
	 * @return UserGroup object.
	 */
	UsersGroup findByUserGroupName(String userGrpName);

	List<UsersGroup> findAllExceptSystemUsers();

	/**
	 * Returns the user type as a Long id. findUserTypeNameByUserID returns it as a String.
	 */
	Long findUserTypeByUserID(Long userId);

	List<UsersGroup> findUserGroups(List<String> userGroupNames);

	String findUserTypeNameByUserID(Long userId);




}
