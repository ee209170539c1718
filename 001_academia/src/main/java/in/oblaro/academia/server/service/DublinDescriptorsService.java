/*
 * Extends the generic DublinDescriptors service with a listing keyed by a descriptor id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DublinDescriptors;

import java.util.List;

public interface DublinDescriptorsService extends GenericService<DublinDescriptors> {

	List<DublinDescriptors> findAllDublinDescriptors(Long dublinDescriptorsId);

}
