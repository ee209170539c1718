/*
 * Declares the application lookups used by the DigsConnect integration, on top of the GenericDAO
 * operations for DigsConnectEventLogger entities keyed by Long ids.
 */
package in.oblaro.academia.server.digsconnect.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestModel;
import in.oblaro.academia.server.entity.DigsConnectEventLogger;

public interface DigsConnectEventLoggerDAO extends GenericDAO<DigsConnectEventLogger, Long>{
	DigsConnectRequestModel getApplicationDetails(Long applicationId);
	
	DigsConnectRequestModel getApplicationDetailsOfferLetter(Long applicationId);

	Boolean isHostelApplicable(Long applicationId, String applicationCode);

	Long findApplicationIdByApplicantPersonId(Long applicantPersonId);
}
