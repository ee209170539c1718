/*
 * Declares data access for committee meeting documents, with a criteria-based listing by program
 * and group ids and a lookup by document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;

import java.util.List;

public interface CommitteeMeetingDocumentsDAO extends GenericDAO<CommitteeMeetingDocuments, Long> {
    List<CommitteeMeetingDocuments> findAllResourceBookingDocs(Long programId, Long groupId, DataListCriteria criteria);

    List<CommitteeMeetingDocuments> findByDocId(Long docId);

}
