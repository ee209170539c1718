/*
 * Declares the application form service on GenericIDGenService. It generates a token from a form
 * id and recovers a form from a token. It also lists sale references by type and id, and counts
 * the programs on a form.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicationFormSaleRefType;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.server.entity.ApplicationForm;

import java.util.List;

/**
 * Service for {@link ApplicationForm}
 */

public interface ApplicationFormService extends GenericIDGenService<ApplicationForm> {
	String generateToken(Long ApplicationFormId) ;
	List<ApplicationModel> findApplicationFormSaleReferences(ApplicationFormSaleRefType reftype, Long refferenceId);
	/**
	 * Takes a primitive long and returns a primitive int, so a null id cannot be passed and the
	 * count is never null.
	 */
	int countApplicationProgramsByFormId(long applicationFormId);
	ApplicationForm getApplicationDetailsFromToken(String token);
}
