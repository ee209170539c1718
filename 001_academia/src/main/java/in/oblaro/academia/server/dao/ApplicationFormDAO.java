/*
 * Declares ApplicationForm lookups by numeric form id and by token, on top of
 * GenericIDGenDAO<ApplicationForm, Long>.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationForm;

public interface ApplicationFormDAO extends GenericIDGenDAO<ApplicationForm, Long> {

	/**
	 * Takes a primitive long, so passing a null Long unboxes it at the call site and throws
	 * NullPointerException.
	 */
	public int countApplicationProgramsByFormId(long applicationFormId);
	public boolean checkTokenIsAvailable(String applicationToken);
	public ApplicationForm getApplicationDetailsFromToken(String token);

}
