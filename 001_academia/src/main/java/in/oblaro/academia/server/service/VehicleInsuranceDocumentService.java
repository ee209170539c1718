/*
 * Extends GenericService<VehicleInsuranceDocument> with one method that lists documents for a
 * single Long id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.VehicleInsuranceDocument;

import java.util.List;

public interface VehicleInsuranceDocumentService extends GenericService<VehicleInsuranceDocument>{

	List<VehicleInsuranceDocument> findAllDocument(Long id);
	
}
