/*
 * Declares data access for LanguagesSupported entities keyed by Long, adding one list query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.LanguagesSupported;

import java.util.List;

public interface LanguagesSupportedDAO extends GenericDAO<LanguagesSupported, Long> {
    List<LanguagesSupported> findAllActive();
}
