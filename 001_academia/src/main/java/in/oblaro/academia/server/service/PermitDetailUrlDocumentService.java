/*
 * Declares the PermitDetailUrlDocument service, with a paged lookup by permit detail id and a bulk
 * delete that takes a list of ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PermitDetailUrlDocument;

import java.util.List;

public interface PermitDetailUrlDocumentService extends GenericService<PermitDetailUrlDocument> {

    List<PermitDetailUrlDocument> findUrlDocumentByPermitDetailId(Long permitDetailId, DataListCriteria criteria);

    void deletePermitUrls(List<Long> permitUrlIds);
}
