/*
 * Declares the PermitDetail service: a paged lookup by permit detail id, a bulk delete by id list,
 * a DocumentModel listing for a student and permit, and a single-detail lookup by person and
 * document id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.PermitDetail;

import java.util.List;

public interface PermitDetailService extends GenericService<PermitDetail> {
    List<PermitDetail> findPermitDetails(Long permitDetailId, DataListCriteria criteria);

    void deletePermitDetails(List<Long> permitDetailIds);

    List<DocumentModel> getDocumentsByStudentId(Long studentId, Long permitId);

    PermitDetail findPermitDetailByPersonIdDocId(Long personId, Long docId);
}
