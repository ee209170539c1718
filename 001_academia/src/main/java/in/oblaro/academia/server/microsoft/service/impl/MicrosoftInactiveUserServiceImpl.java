/*
 * Finds Microsoft accounts that were disabled since a given time and ends their sessions, both in
 * Microsoft and in this application. The job asks the REST client for audit log JSON, and
 * parseInactiveUsers reduces it to a map from Azure user ID to principal name. The principal names
 * are used as social IDs in one bulk lookup of stored access tokens. Each user then gets a
 * Microsoft session revocation. Only if that succeeds and a token was found is the user also
 * logged out locally, through the Redis token store and the helper.
 */
package in.oblaro.academia.server.microsoft.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.dao.UserLoginHistoryDAO;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.microsoft.rest.MicrosoftRestClient;
import in.oblaro.academia.server.microsoft.service.MicrosoftInactiveUserService;

import io.netty.util.internal.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("microsoftInactiveUserService")
public class MicrosoftInactiveUserServiceImpl implements MicrosoftInactiveUserService {

  private static final Logger MS_LOGGER = LogManager.getLogger("MicrosoftIntegrationLogger");

  /**
   * Supplies both the audit log query and the per-user session revocation, so both Microsoft calls
   * go through this one client.
   */
  @Autowired private MicrosoftRestClient microsoftRestClient;
  /**
   * Turns a stored access token back into the OAuth2Authentication that the local logout needs.
   */
  @Autowired private RedisTokenStore tokenstore;
  @Autowired private AcademiaHelper academiaHelper;
  @Autowired @Qualifier("userLoginHistoryDAO") private UserLoginHistoryDAO userLoginHistoryDAO;

  /**
   * Job to process Microsoft inactive users.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public void processMicrosoftInactiveUsers(String jobtime) {
    MS_LOGGER.info("Starting processMicrosoftInactiveUsers job..LastJob Run {}", jobtime);

    // Every failure is logged and swallowed. An exception for one user is logged and the loop moves
    // on to the next user; the completion message still logs and the caller never sees an error.
    try {
      // Step 1: Fetch audit logs from Microsoft
      String inActivatedUserList = microsoftRestClient.getInactiveUsersByAuditLog(jobtime);
      MS_LOGGER.debug("Raw audit log response: {}", inActivatedUserList);

      // Step 2: Parse inactive users (azureUserId -> email)
      Map<String, String> inactiveUsers = parseInactiveUsers(inActivatedUserList);
      MS_LOGGER.info("{} users inactivated in Microsoft. User list: {}", inactiveUsers.size(), inactiveUsers);

      // An empty map skips the DB lookup entirely, so no query is built from an empty list of
      // social IDs.
      if (!inactiveUsers.isEmpty()) {
        // Step 3: Collect socialIds (emails)
        List<String> values = new ArrayList<>(inactiveUsers.values());
        MS_LOGGER.debug("Collected {} socialIds from inactive users: {}", values.size(), values);

        // Step 4: Bulk fetch accessTokens for those emails from DB
        Map<String, String> socialIdAccessToken = userLoginHistoryDAO.findAccessTokensBySocialIds(values);
        MS_LOGGER.debug("Fetched {} access tokens from DB for socialIds", socialIdAccessToken.size());

        // Step 5: For each inactive user, revoke session and log out in backend
        for (Map.Entry<String, String> entry : inactiveUsers.entrySet()) {
          String azureId = entry.getKey();
          String emailId = entry.getValue();

          MS_LOGGER.info("Processing inactive user -> AzureId={} Email={}", azureId, emailId);

          // This inner try keeps a failure for one user from reaching the outer catch, which would
          // otherwise end the whole loop.
          try {
          // Revoke Microsoft session
          boolean isSessionRemoved = microsoftRestClient.revokeMicrosoftUserSessions(azureId);
          if (isSessionRemoved) {
            MS_LOGGER.info("Successfully revoked Microsoft session for {}", emailId);

            // Logout inside Academia app if accessToken is available
            String accessToken = socialIdAccessToken.get(emailId);
            // A null result, for a user absent from the DB map, and an empty string both skip the
            // local logout.
            if (!StringUtil.isNullOrEmpty(accessToken)) {
              MS_LOGGER.info("Logging out user {} from application", emailId);
              OAuth2Authentication authentication = tokenstore.readAuthentication(accessToken);
              academiaHelper.logoutUser(authentication);
              MS_LOGGER.info("User {} successfully logged out from application", emailId);
            } else {
              MS_LOGGER.warn("No accessToken found for {}. Skipping logout in application.", emailId);
            }

          } else {
            MS_LOGGER.error("Failed to revoke Microsoft session for {}", emailId);
          }
          } catch (Exception userEx) {
            MS_LOGGER.error("Failed to process inactive user {}: {}", emailId, userEx.getMessage(), userEx);
          }
        }
      } else {
        MS_LOGGER.info("No inactive users found in Microsoft audit logs.");
      }

    } catch (Exception ex) {
      MS_LOGGER.error("Exception in processMicrosoftInactiveUsers: {}", ex.getMessage(), ex);
    }

    MS_LOGGER.info("Completed processMicrosoftInactiveUsers job.");
  }

  /**
   * Parse inactive users from Microsoft audit log JSON response.
   *
   * @param jsonResponse JSON string response from Microsoft API
   * @return Map of user ID -> userPrincipalName (email) for disabled users
   */
  public static Map<String, String> parseInactiveUsers(String jsonResponse) {
    Map<String, String> userMap = new HashMap<>();

    ObjectMapper mapper = new ObjectMapper();
    try {
      // Parse entire response
      JsonNode root = mapper.readTree(jsonResponse);
      // path() returns a missing node instead of null when "value" is absent. isArray() is then
      // false and the method returns an empty map.
      JsonNode values = root.path("value");

      if (values.isArray()) {
        for (JsonNode event : values) {
          JsonNode targetResources = event.path("targetResources");
          if (targetResources.isArray()) {
            for (JsonNode resource : targetResources) {
              // asText() on a missing field gives an empty string, and that is rejected by the
              // emptiness check further down.
              String id = resource.path("id").asText(); // user ID
              String userPrincipalName = resource.path("userPrincipalName").asText(); // email

              // Check AccountEnabled == false
              boolean isDisabled = false;
              JsonNode modifiedProperties = resource.path("modifiedProperties");
              if (modifiedProperties.isArray()) {
                for (JsonNode prop : modifiedProperties) {
                  String displayName = prop.path("displayName").asText();
                  // The whole value is compared as text. For example,
                  // {"displayName":"AccountEnabled","newValue":"[false]"} marks the resource
                  // disabled, while "[true]" or a missing newValue does not.
                  String newValue = prop.path("newValue").asText().trim();
                  if ("AccountEnabled".equalsIgnoreCase(displayName)
                      && "[false]".equalsIgnoreCase(newValue)) {
                    isDisabled = true;
                    // One matching property is enough, so the rest of the property list is not
                    // scanned.
                    break;
                  }
                }
              }

              if (isDisabled && id != null && !id.isEmpty() && userPrincipalName != null && !userPrincipalName.isEmpty()) {
                // A user ID seen in several events keeps the principal name from the last of them,
                // because put() overwrites.
                userMap.put(id, userPrincipalName);
                MS_LOGGER.debug("Disabled user added: {} -> {}", id, userPrincipalName);
              }
            }
          }
        }
      }
    } catch (IOException e) {
      MS_LOGGER.error("Exception while parsing audit log JSON: {}", e.getMessage(), e);
    }

    return userMap;
  }


}
