/*
 * Declares the calls for getting an access token, from a grant code or a refresh token, and for
 * searching leads with that token.
 */
package in.oblaro.academia.server.zoho.rest;

public interface ZohoRestClient {

	public String genrateZohoAccessToken();

	public String genrateAcessTokenUsingRefreshToken(String refreshToken);
	
	public String fatchZohoLeads(String acessToken, String formattedDate);
}
