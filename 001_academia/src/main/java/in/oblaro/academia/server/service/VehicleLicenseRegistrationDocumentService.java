/*
 * Extends GenericService<VehicleLicenseRegistrationDocument> with one document list. Its
 * parameter, named vehicleLicenseRegistrationDetail, is a Long id, not an entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDocument;

import java.util.List;

public interface VehicleLicenseRegistrationDocumentService extends GenericService<VehicleLicenseRegistrationDocument>{
	
	List<VehicleLicenseRegistrationDocument> findAllDocument(Long vehicleLicenseRegistrationDetail);

}
