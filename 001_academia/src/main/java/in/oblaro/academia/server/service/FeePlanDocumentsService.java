/*
 * Declares FeePlanDocuments listings on top of the GenericService contract. It returns entities or
 * FeePlanDocumentModel rows and has one count.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.model.FeePlanDocumentModel;

import java.util.List;

public interface FeePlanDocumentsService extends GenericService<FeePlanDocuments> {
    List<FeePlanDocuments> findByCriteria(Long feePlanId, DataListCriteria criteria);
    /**
     * Takes a single eventId rather than the feePlanId used by findByCriteria.
     */
    Long count(Long eventId);

    List<FeePlanDocumentModel> findAllFeePLanDocumentsByFeePlanId(DataListCriteria criteria, Long id);
}
