/*
 * Declares a service over LanguageDocument entities with a paged listing per student language
 * competency, a lookup by competency and document id, and two ways to delete. documentDelete works
 * from a document id, and removeLanguageDocument works from the entity itself.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LanguageDocument;

import java.util.List;

public interface LanguageDocumentService extends GenericService<LanguageDocument> {

    List<LanguageDocument> findDocumentByStudentLanguageDetail(Long studentLanguageCompetencyId, DataListCriteria dataListCriteria);

    void documentDelete(Long documentId);

    LanguageDocument findDocumentByLanguageIdDocId(Long studentLanguageCompetencyId, Long documentId);

    void removeLanguageDocument(LanguageDocument languageDocument);
}
