/*
 * Extends the generic DocumentSequence service with a lookup by certificate id, passed as code.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DocumentSequence;

public interface DocumentSequenceService extends GenericService<DocumentSequence> {

	DocumentSequence findByCertificateId(Long code);

}
