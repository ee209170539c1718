/*
 * Declares a service over LanguageDocumentUrl entities, adding one paged listing of URLs for a
 * student language competency id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;

import java.util.List;

public interface LanguageDocumentUrlService extends GenericService<LanguageDocumentUrl> {

    List<LanguageDocumentUrl> findUrlByStudentLanguageDetails(Long studentLanguageCompetencyId, DataListCriteria dataListCriteria);

}
