/*
 * Adds to GenericDAO a grid query that returns FeeQuotationDocuments entities, and a per-quotation
 * lookup that returns raw Map rows instead.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeeQuotationDocuments;

import java.util.List;
import java.util.Map;

public interface FeeQuotationDocumentsDAO extends GenericDAO<FeeQuotationDocuments,Long>{
    List<FeeQuotationDocuments> gridData(DataListCriteria dataListCriteria);

    List<Map> findAllDocumentsByQuatationId(Long feeQuotationId);
}
