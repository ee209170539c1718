/*
 * Creates and converts Xero contacts. Each call takes its access token, tenant id and base URL,
 * and returns a String.
 */
package in.oblaro.academia.server.xero.service;

import in.oblaro.academia.server.xero.model.ContactsRequest;
import in.oblaro.academia.server.xero.model.ConversionContact;

public interface XeroUserService {
	public String createUserInXero(ContactsRequest contactsRequest,String accessToken, String tenantId,String baseUrl);

	public String  convertApplicantToStudentInXero(ConversionContact conversionContact, String accessToken, String tenantId, String baseUrl);
	
}
