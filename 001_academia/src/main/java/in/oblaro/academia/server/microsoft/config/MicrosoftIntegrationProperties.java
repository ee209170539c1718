/*
 * Binds the Microsoft tenant, app credential and Graph endpoint settings from the Spring
 * environment into one configuration bean, and exposes each one as a raw String through a getter.
 * None of the eleven placeholders declares a default after a colon, so every value has to come
 * from configuration.
 */
package in.oblaro.academia.server.microsoft.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MicrosoftIntegrationProperties {

    
    /**
     * Kept as text rather than as a boolean, so any caller must compare the string itself; nothing
     * here parses or checks it.
     */
    @Value("${microsoft.azure-ad.isactive}")
    private String azureAdIsActive;

    @Value("${microsoft.tenant-id}")
    private String tenantId;

    @Value("${microsoft.client-id}")
    private String clientId;

    /**
     * MicrosoftRestClient sends this in the token request form, together with the client id, scope
     * and grant type.
     */
    @Value("${microsoft.client-secret}")
    private String clientSecret;

    @Value("${microsoft.graph.base-url}")
    private String graphBaseUrl;

    @Value("${microsoft.graph.token-url}")
    private String graphTokenUrl;

    /**
     * MicrosoftRestClient appends "?$filter=..." directly to this value.
     */
    @Value("${microsoft.graph.audit-logs-url}")
    private String graphAuditLogsUrl;

    @Value("${microsoft.graph.users-url}")
    private String graphUsersUrl;

    /**
     * The client appends this directly after the user id with no separator, so any leading slash
     * has to be part of the value.
     */
    @Value("${microsoft.graph.revoke-sessions-url}")
    private String graphRevokeSessionsUrl;

    @Value("${microsoft.graph.scope}")
    private String scope;

    @Value("${microsoft.graph.grant-type}")
    private String grant_type;



    public String getAzureAdIsActive() {
		return azureAdIsActive;
	}

	public String getTenantId() {
        return tenantId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getGraphBaseUrl() {
        return graphBaseUrl;
    }

    public String getGraphTokenUrl() {
        return graphTokenUrl;
    }

    public String getGraphAuditLogsUrl() {
        return graphAuditLogsUrl;
    }

    public String getGraphUsersUrl() {
        return graphUsersUrl;
    }

    public String getGraphRevokeSessionsUrl() {
        return graphRevokeSessionsUrl;
    }

    public String getScope() {
        return scope;
    }

    public String getGrant_type() {
        return grant_type;
    }
}
