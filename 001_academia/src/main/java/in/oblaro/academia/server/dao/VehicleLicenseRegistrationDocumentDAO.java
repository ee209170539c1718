/*
 * Binds GenericDAO to registration documents; its one list lookup takes a parameter named
 * registrationTaxDetailId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDocument;

import java.util.List;

public interface VehicleLicenseRegistrationDocumentDAO extends GenericDAO<VehicleLicenseRegistrationDocument, Long> {
    List<VehicleLicenseRegistrationDocument> findAllDocument(Long registrationTaxDetailId);
}
