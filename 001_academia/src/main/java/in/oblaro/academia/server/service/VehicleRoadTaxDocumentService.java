/*
 * Extends GenericService<VehicleRoadTaxDocument> with one method that lists documents for a single
 * Long id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.VehicleRoadTaxDocument;

import java.util.List;

public interface VehicleRoadTaxDocumentService extends GenericService<VehicleRoadTaxDocument>{
	
	List<VehicleRoadTaxDocument> findAllDocument(Long vehicleRoadTaxDetail);

}
