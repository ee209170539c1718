/*
 * Declares one criteria-driven lookup of the InfirmaryDetailDocument records that belong to a
 * single infirmary detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InfirmaryDetailDocument;

import java.util.List;

public interface InfirmaryDetailDocumentService extends GenericService<InfirmaryDetailDocument> {
    List<InfirmaryDetailDocument> findByCriteria(Long infirmaryDetailId, DataListCriteria criteria);
}
