/*
 * Declares queries over ThesisManagementDocument records: by status id with two string filters, by
 * thesis management id, and by a management and document id pair.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ThesisManagementDocument;

import java.util.List;

public interface ThesisManagementDocumentService extends GenericService<ThesisManagementDocument> {

    List<ThesisManagementDocument> findThesisManagementStatusDocuments(Long statusId, String term, String name);

    List<ThesisManagementDocument> findThesisManagementStatus(Long managementId);

    /**
     * Returns a single record, not a list, for the pair, and takes the management id first and the
     * document id second.
     */
    ThesisManagementDocument findByDocumentAndThesisManagementId(Long managementId, Long documentId);
    List<ThesisManagementDocument> findByThesisManagementId(Long thesisManagementId);
}
