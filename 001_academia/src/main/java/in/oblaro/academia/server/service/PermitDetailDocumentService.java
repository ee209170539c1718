/*
 * Declares the PermitDetailDocument service: paged documents per permit detail id, a bulk delete
 * by id list, a single lookup by permit and document id, and a removal that takes the entity
 * itself.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PermitDetailDocument;

import java.util.List;

public interface PermitDetailDocumentService extends GenericService<PermitDetailDocument> {

    List<PermitDetailDocument> findDocumentByPermitDetailId(Long permitDetailId, DataListCriteria criteria);

    void deletePermitDocuments(List<Long> permitDocumentIds);

    PermitDetailDocument findDocumentByPermitIdDocId(Long permitDetailId, Long docId);

    void removePermitDocument(PermitDetailDocument object);
}
