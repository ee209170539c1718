/*
 * Declares three reads that each take a transaction date and return a list of detail rows:
 * application submissions, module registrations and module re-registrations. The interface also
 * inherits the generic service contract typed to D2LOauthDetails.
 */
package in.oblaro.academia.server.aim.service;

import in.oblaro.academia.server.aim.dto.AppSubmissionDetails;
import in.oblaro.academia.server.aim.dto.ModuleReRegistrationDetails;
import in.oblaro.academia.server.aim.dto.ModuleRegistrationDetails;
import in.oblaro.academia.server.entity.D2LOauthDetails;
import in.oblaro.academia.server.service.GenericService;

import java.util.Date;
import java.util.List;

public interface AcademiaIntegrationFeesService extends GenericService<D2LOauthDetails> {

	List<AppSubmissionDetails> getAppSubmissionDetails(Date transdate);
	
	List<ModuleRegistrationDetails> getModuleRegistrationDetails(Date transdate);
	
	List<ModuleReRegistrationDetails> getModuleReRegistrationDetails(Date transdate);
}
