/*
 * Declares queries over documents attached to one identity detail: a criteria-driven page with a
 * matching count and an unpaged list. It also declares a student report built from an
 * IdentityDocumentReportModel filter.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.IdentityDocumentReportModel;
import in.oblaro.academia.server.entity.IdentityDetailDocument;

import java.util.List;

public interface IdentityDetailsDocumentDAO extends GenericDAO<IdentityDetailDocument, Long> {

    List<IdentityDetailDocument> findByCriteria(Long idendityDetailId, DataListCriteria criteria);

    Long count(Long idendityDetailId);

    List<IdentityDetailDocument> findByIdentityDetailId(Long identityDetailId);

	List<IdentityDocumentReportModel> findIdentityDocumentReportForStudent(IdentityDocumentReportModel documentReportModel, DataListCriteria dataListCriteria);
    
}
