/*
 * Contract for checking a lead's fields and reporting the result as a string.
 */
package in.oblaro.academia.server.zoho.service;

import in.oblaro.academia.server.entity.ZohoLead;

public interface ZohoLeadValidationService {

	public String executeFieldValidation(ZohoLead zohoLead);
}
