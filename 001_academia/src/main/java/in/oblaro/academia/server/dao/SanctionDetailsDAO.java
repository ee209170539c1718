/*
 * Declares no methods of its own, so SanctionDetails access comes from GenericDAO with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SanctionDetails;

public interface SanctionDetailsDAO extends GenericDAO<SanctionDetails, Long> {

	
}
