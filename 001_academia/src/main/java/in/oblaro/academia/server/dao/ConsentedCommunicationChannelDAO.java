/*
 * Declares a single ConsentedCommunicationChannel lookup by communication consent id on top of
 * GenericDAO with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;

public interface ConsentedCommunicationChannelDAO extends GenericDAO<ConsentedCommunicationChannel, Long> {

	ConsentedCommunicationChannel findByCommunicationConsentId(Long communicationConsentId);

}
