/*
 * Declares data access for LanguageDocument entities keyed by Long, with a list query by detail id
 * and a single lookup by two ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LanguageDocument;

import java.util.List;

public interface LanguageDocumentDAO extends GenericDAO<LanguageDocument,Long> {
    List<LanguageDocument> findDocumentByStudentLanguageDetail(Long studentLanguageDetailsId, DataListCriteria dataListCriteria);
    LanguageDocument findDocumentByLanguageIdDocId(Long languageId, Long languageDocId);
}
