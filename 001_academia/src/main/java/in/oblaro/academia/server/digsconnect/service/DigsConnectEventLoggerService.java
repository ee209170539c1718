/*
 * Declares lookups for the DigsConnect integration on top of the generic service for
 * DigsConnectEventLogger entities: request payloads, hostel applicability, and application id by
 * applicant person.
 */
package in.oblaro.academia.server.digsconnect.service;

import in.oblaro.academia.server.digsconnect.DigsConnectRequestModel;
import in.oblaro.academia.server.entity.DigsConnectEventLogger;
import in.oblaro.academia.server.service.GenericService;

public interface DigsConnectEventLoggerService extends GenericService<DigsConnectEventLogger> {

	DigsConnectRequestModel getApplicationDetails(Long applicationId);

	DigsConnectRequestModel getApplicationDetailsOfferLetter(Long applicationId);

	Boolean isHostelApplicable(Long applicationId, String applicationCode);

	Long findApplicationIdByApplicantPersonId(Long personId);

}
