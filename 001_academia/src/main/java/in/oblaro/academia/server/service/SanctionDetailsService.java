/*
 * Adds no methods; GenericService typed to SanctionDetails.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SanctionDetails;

public interface SanctionDetailsService extends GenericService<SanctionDetails> {

}
