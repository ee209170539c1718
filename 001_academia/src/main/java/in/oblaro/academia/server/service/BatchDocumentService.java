/*
 * Declares a paged listing of batch documents for one batch together with a count for the same
 * batch, so a grid can page through them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BatchDocuments;

import java.util.List;

/**
 * Interface for BatchDocumentService CRUD operations.
 *
 */
public interface BatchDocumentService extends GenericService<BatchDocuments> {

    List<BatchDocuments> findByCriteria(Long batchId, DataListCriteria criteria);

    Long count(Long batchId);
}
