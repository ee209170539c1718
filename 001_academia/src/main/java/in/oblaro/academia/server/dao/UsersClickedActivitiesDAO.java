/*
 * Declares queries over clicked-activity records: entity lists per user, model lists per user or
 * per location and display code, and single lookups by display code or parent id. Depending on the
 * method, results come back as UsersClickedActivities entities or as WSUserClickedActivities
 * models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.server.entity.UsersClickedActivities;

import java.util.List;

public interface UsersClickedActivitiesDAO extends GenericDAO<UsersClickedActivities, Long> {
    List<UsersClickedActivities> findAllByCurrentUserId(Long userId, List<String> bannedLinks);
    List<WSUserClickedActivities> findAllSaveStudentActivitiesListByUserId(Long userId);
    List<WSUserClickedActivities> findAllSaveUsersActivitiesListByUserId(Long academyLocationId, String displayCode);

    UsersClickedActivities findByDisplayCodeAndUserId(String displayCode, Long userId);

    List<UsersClickedActivities> findAllUserLinksClickedByLoggedInUser(Long userId);

    WSUserClickedActivities findRecordsBasedOnDisplayCode(String attendanceMarkSingleView, Long userId);

    WSUserClickedActivities findRecordsBasedOnParentId(Long id);

    List<UsersClickedActivities> findByUserIdSortedByDateAsc(Long id);
}
