/*
 * Thin Spring service that forwards Xero contact creation and applicant-to-student conversion to
 * the shared XeroRestClient, returning its string reply unchanged; callers supply the base URL,
 * access token and tenant id.
 */
package in.oblaro.academia.server.xero.service.impl;

import in.oblaro.academia.server.xero.model.ContactsRequest;
import in.oblaro.academia.server.xero.model.ConversionContact;
import in.oblaro.academia.server.xero.rest.XeroRestClient;
import in.oblaro.academia.server.xero.service.XeroUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xeroUserService")
public class XeroUserServiceImpl implements XeroUserService {
		
	@Autowired
	private XeroRestClient xeroRestClient;
	
	/**
	 * Delegates to the rest client's contact creation call.
	 */
	@Override
	public String createUserInXero(ContactsRequest contactsRequest, String baseUrl, String token, String tenantId) {
		
		return xeroRestClient.createContactInXero(contactsRequest,baseUrl,token,tenantId);
	}
	
	@Override
	public String convertApplicantToStudentInXero(ConversionContact contactsRequest, String baseUrl, String token, String tenantId) {
		
		return xeroRestClient.convertApplicantToStudentInXero(contactsRequest,baseUrl,token,tenantId);
	}

	

}
