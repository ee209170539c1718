/*
 * Service type for applicant admission records that adds nothing to the generic service
 * operations.
 */
package in.oblaro.academia.server.zoho.service;

import in.oblaro.academia.server.entity.ZohoLeadApplicantAdmission;
import in.oblaro.academia.server.service.GenericService;

public interface ZohoApplicationAdmissionService extends GenericService<ZohoLeadApplicantAdmission> {

}
