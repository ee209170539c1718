/*
 * Adds no methods; GenericService typed to ResourceUnavailableInformation.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceUnavailableInformation;

public interface ResourceUnavailabilityInfoService extends GenericService<ResourceUnavailableInformation> {

}
