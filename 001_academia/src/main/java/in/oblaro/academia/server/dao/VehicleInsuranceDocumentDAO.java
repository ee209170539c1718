/*
 * Binds GenericDAO to insurance documents and adds a list lookup by insurance detail id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.VehicleInsuranceDocument;

import java.util.List;

public interface VehicleInsuranceDocumentDAO extends GenericDAO<VehicleInsuranceDocument, Long>{
    List<VehicleInsuranceDocument> findAllDocument(Long insuranceDetailId);
}
