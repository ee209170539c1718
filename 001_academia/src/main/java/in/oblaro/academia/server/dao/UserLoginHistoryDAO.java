/*
 * Declares login-history queries: whole-table or per-user lists, a single-record lookup by access
 * token, and a String-to-String map built from a list of social ids. It also declares two void
 * updates keyed by user id, one of which also takes an applicant id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserLoginHistory;

import java.util.List;
import java.util.Map;

public interface UserLoginHistoryDAO extends GenericDAO<UserLoginHistory, Long> {
	List<UserLoginHistory> findLoginUsers();
	List<UserLoginHistory> findLoginUsersByUserIds(List<Long> userIds);
	public UserLoginHistory findByAccessToken(String accessToken);

	public void updateWhetherLatest(Long userId);

	List<UserLoginHistory> findLoginUsersExceptMobileUsers();
	
	List<UserLoginHistory> findLoginUserDetailsByUserId(Long userId);

	List<UserLoginHistory> findLoginFacultyportal();
	public void updateWhetherLatestForApplicant(Long userId,Long applicantId);
	
	public Map<String, String> findAccessTokensBySocialIds(List<String> socialIds);
}
