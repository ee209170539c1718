/*
 * Declares lookups over UsersClickedActivities on top of GenericService. Some return entities and
 * others return WSUserClickedActivities models. Most key on a user id; the rest key on a display
 * code or a parent id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.server.entity.UsersClickedActivities;

import java.util.List;

public interface UsersClickedActivitiesService extends GenericService<UsersClickedActivities>{

	/**
	 * userType is a List of Strings here but a single String in
	 * findAllSaveUsersActivitiesListByUserId.
	 */
	List<UsersClickedActivities> findAllByCurrentUserId(Long userId, List<String> userType);

	List<WSUserClickedActivities> findAllSaveStudentActivitiesListByUserId(Long userId);

	List<WSUserClickedActivities> findAllSaveUsersActivitiesListByUserId(Long userId, String userType);

	UsersClickedActivities findByDisplayCodeAndUserId(String displayCode, Long logInUserId);

	List<UsersClickedActivities> findAllUserLinksClickedByLoggedInUser(Long userId);

	WSUserClickedActivities findRecordsBasedOnDisplayCode(String displayCode, Long userId);

	WSUserClickedActivities findRecordsBasedOnParentId(Long parentId);
	
	public List<UsersClickedActivities> findByUserIdSortedByDateAsc(Long userId);
}
