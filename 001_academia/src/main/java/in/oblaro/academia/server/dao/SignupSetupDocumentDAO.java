/*
 * Declares data access for SignupSetupDocument entities with Long keys, and both added methods
 * take an academy location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SignupSetupDocument;
import in.oblaro.academia.server.model.SignupSetupDocumentModel;

import java.util.List;

public interface SignupSetupDocumentDAO extends GenericDAO<SignupSetupDocument, Long> {
    public List<SignupSetupDocumentModel> findAllGuidelinesDocuments(Long academyLocationId);

    /**
     * Returns a Long count for the same academy location id that findAllGuidelinesDocuments takes.
     */
    public Long count(Long academyLocationId);
}
