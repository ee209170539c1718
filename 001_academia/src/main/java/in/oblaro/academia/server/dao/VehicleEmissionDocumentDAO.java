/*
 * Binds GenericDAO to emission documents and adds a list lookup by parent emission detail id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.VehicleEmissionDocument;

import java.util.List;

public interface VehicleEmissionDocumentDAO extends GenericDAO<VehicleEmissionDocument, Long> {
    List<VehicleEmissionDocument> findAllDocument(Long emissionDetailId);
}
