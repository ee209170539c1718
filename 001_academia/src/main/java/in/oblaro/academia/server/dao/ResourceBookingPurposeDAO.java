/*
 * Declares one query that returns internal room capacity as a model for a resource type at an
 * academy location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.model.ResourceBookingPurposeModel;

public interface ResourceBookingPurposeDAO extends GenericDAO<ResourceBookingPurpose, Long> {

	public ResourceBookingPurposeModel findInternalRoomCapacity(Long resourceTypeId, Long academyLocationId);
}
