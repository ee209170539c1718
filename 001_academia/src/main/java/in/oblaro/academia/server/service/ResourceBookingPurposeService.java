/*
 * Declares a GenericService contract typed on ResourceBookingPurpose with no added methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceBookingPurpose;

public interface ResourceBookingPurposeService extends GenericService<ResourceBookingPurpose> {

}
