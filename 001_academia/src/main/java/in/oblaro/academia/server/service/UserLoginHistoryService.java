/*
 * Service contract for UserLoginHistory. It declares saving token details from an
 * OAuth2AccessToken or from a queued message, lookups by access token, listings of logged-in
 * users, and expiring the tokens of given user ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSUserLoginHistory;
import in.oblaro.academia.common.wsentity.WSUserLoginHistoryQueue;
import in.oblaro.academia.server.entity.UserLoginHistory;

import java.util.List;

import org.springframework.security.oauth2.common.OAuth2AccessToken;

public interface UserLoginHistoryService extends GenericService<UserLoginHistory> {

    void saveTokenDetails(String userName, OAuth2AccessToken token);

    List<UserLoginHistory> findLoginUsers();

    UserLoginHistory findByAccessToken(String accessToken);

    List<UserLoginHistory> findLoginUsersExceptMobileUsers();

    List<WSUserLoginHistory> findLoginFacultyportal();

    /**
     * One of three getExpiryTokenForAuthentication variants. All three take no arguments and
     * return nothing.
     */
    void getExpiryTokenForAuthentication();
    
    void getExpiryTokenForAuthenticationAspect();
    
    void getExpiryTokenForAuthenticationSchedular();
    
    void saveTokenDetailsQueue(WSUserLoginHistoryQueue loginHistory);

    void expireUsersTokenByUserIds(List<Long> userIds);
}
