/*
 * Service contract for UsersGroup. It declares filtered listings, a lookup by group name, and
 * lookups by user id that return either a Long or a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.UsersGroup;

import java.util.List;

public interface UserGroupService extends GenericService<UsersGroup> {

    List<UsersGroup> findAllExceptAdmin();
    List<UsersGroup> findAllExceptSystemUsers();


	UsersGroup findByUserGroupName(String userTypeName);
    Long findUserTypeByUserID(Long id);


	List<UsersGroup> findUserGroups();
    String findUserTypeNameByUserID(Long id);
}
