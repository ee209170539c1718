/*
 * Runs every five minutes at second zero and closes sessions that are idle or whose token has
 * gone. Each entry from UserLoginHistoryService.findLoginUsers is looked up in the Redis token
 * store by its access token. Entries whose token is missing, or idle for over 30 minutes, are
 * marked through AcademiaHelper.updateUserLoginHistory with true. Only idle tokens that still
 * exist are also logged out.
 */
package in.oblaro.academia.server.scheduler;

import in.oblaro.academia.server.entity.UserLoginHistory;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.UserLoginHistoryService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;

public class ValidateTokenExpiryIdleTimeout {
	@Autowired
	private RedisTokenStore tokenstore;

	@Autowired
	private UserLoginHistoryService userLoginHistoryService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Scheduled(cron = "0 */5 * * * ?")
	public void checkTimeoutExpiry() {
		// The time is taken once before the loop, so every entry in a run is measured against the
		// same instant.
		Date currentDate = new Date();

		List<UserLoginHistory> userLoginHistories = userLoginHistoryService.findLoginUsers();
		for (UserLoginHistory userLoginHistory : userLoginHistories) {
			OAuth2Authentication authentication = tokenstore
					.readAuthentication(userLoginHistory.getAccessToken());
			if (authentication != null) {
				// The user authentication stored with the token must be a
				// CustomUserPasswordAuthenticationToken, or this cast throws ClassCastException.
				CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) authentication
						.getUserAuthentication();

				// Example: a token date of 10:00 and a run at 10:35 give 2,100,000 ms, which is
				// above 1,800,000, so the session is closed. At exactly 30 minutes the test fails
				// and the session waits for a later run.
				long timeout = currentDate.getTime() - customUserPasswordAuthenticationToken.getDate().getTime();
				// log out sessions idle for more than 30 minutes
				if (timeout > 30 * 60 * 1000) {
					academiaHelper.updateUserLoginHistory(userLoginHistory, true);
					academiaHelper.logoutUser(authentication);
				}
			} else {
				// A null authentication means the store no longer holds the token, so only the
				// history entry is updated and there is nothing to log out.
				academiaHelper.updateUserLoginHistory(userLoginHistory, true);
			}
		}

	}

}
