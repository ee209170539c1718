/*
 * Adds one lookup that returns the single DocumentSequence for a certificate id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DocumentSequence;

public interface DocumentSequenceDAO extends GenericDAO<DocumentSequence, Long> {

	DocumentSequence findByCertificateId(Long certificateId);

}
