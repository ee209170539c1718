/*
 * Declares MultiLanguage lookups on top of GenericService: a grid query driven by
 * DataListCriteria, two parameterless list queries and a single lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.MultiLanguage;

import java.util.List;

public interface MultiLanguageService extends GenericService<MultiLanguage> {

    List<MultiLanguage> gridData(final DataListCriteria dataListCriteria);

    List<MultiLanguage> findAllCorrspondance();

    List<MultiLanguage> findAllEmployeeLanaguge();

    MultiLanguage findByName(final String name);

}
