/*
 * Extends GenericService<VehicleEmissionDocument> with one method that lists documents for a
 * single Long id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.VehicleEmissionDocument;

import java.util.List;

public interface VehicleEmissionDocumentService extends GenericService<VehicleEmissionDocument> {
	
	List<VehicleEmissionDocument> findAllDocument( Long id);

}
