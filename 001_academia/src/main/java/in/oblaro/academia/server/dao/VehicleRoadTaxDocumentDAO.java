/*
 * Binds GenericDAO to road-tax documents and adds a list lookup by road-tax detail id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.VehicleRoadTaxDocument;

import java.util.List;

public interface VehicleRoadTaxDocumentDAO extends GenericDAO<VehicleRoadTaxDocument, Long>{
    List<VehicleRoadTaxDocument> findAllDocument(Long roadTaxDetailId);
}
