/*
 * Binds GenericDAO to BatchDocuments with Long ids and adds a criteria search, a count by one
 * Long, and a single-document lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BatchDocuments;

import java.util.List;

public interface BatchDocumentsDAO extends GenericDAO<BatchDocuments, Long> {
    List<BatchDocuments> findByCriteria(Long academicLocationId, DataListCriteria criteria);

    Long count(Long id);

    BatchDocuments findDocumentByBatchId(Long batchDocumentsId);
}
