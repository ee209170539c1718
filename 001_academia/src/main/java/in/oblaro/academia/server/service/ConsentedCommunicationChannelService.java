/*
 * Service contract for ConsentedCommunicationChannel entities, adding one lookup by communication
 * consent id to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ConsentedCommunicationChannel;

public interface ConsentedCommunicationChannelService extends GenericService<ConsentedCommunicationChannel> {

	ConsentedCommunicationChannel findByCommunicationConsentId(Long id);

}
