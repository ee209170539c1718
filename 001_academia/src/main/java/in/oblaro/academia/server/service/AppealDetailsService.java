package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AppealDetails;

/**
 * The Interface AppealDetailsService.
 */
public interface AppealDetailsService extends GenericService<AppealDetails> {

	/**
	 * Find by disciplinary action id.
	 *
	 * @param disciplinaryActionId the disciplinary action id
	 * @return the appeal details
	 */
	AppealDetails findByDisciplinaryActionId(Long disciplinaryActionId);

}
