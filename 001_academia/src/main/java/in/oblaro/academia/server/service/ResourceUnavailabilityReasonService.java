/*
 * Adds no methods; GenericService typed to ResourceUnavailabilityReason.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceUnavailabilityReason;

public interface ResourceUnavailabilityReasonService extends GenericService<ResourceUnavailabilityReason> {

}
