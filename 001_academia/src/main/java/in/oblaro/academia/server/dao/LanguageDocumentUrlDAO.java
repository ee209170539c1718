/*
 * Declares data access for LanguageDocumentUrl entities keyed by Long, adding one list query with
 * DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;

import java.util.List;

public interface LanguageDocumentUrlDAO extends GenericDAO<LanguageDocumentUrl,Long> {
    List<LanguageDocumentUrl> findUrlByStudentLanguageDetails(Long studentLanguageDetailsId, DataListCriteria dataListCriteria);
}
