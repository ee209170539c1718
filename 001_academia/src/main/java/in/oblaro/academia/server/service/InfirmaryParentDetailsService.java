/*
 * Exposes only the inherited GenericService operations for InfirmaryParentDetails, adding nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.InfirmaryParentDetails;

public interface InfirmaryParentDetailsService extends GenericService<InfirmaryParentDetails> {
}
