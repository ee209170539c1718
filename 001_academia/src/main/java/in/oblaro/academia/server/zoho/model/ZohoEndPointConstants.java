/*
 * Shared absolute URLs for the Zoho accounts OAuth v2 token call and the CRM v3 lead search.
 */
package in.oblaro.academia.server.zoho.model;

public class ZohoEndPointConstants {
    public static final String SelfClientOauthV2Token="https://accounts.zoho.com/oauth/v2/token";
    public static final String ZohoLeadSearch="https://www.zohoapis.com/crm/v3/Leads/search";
}
