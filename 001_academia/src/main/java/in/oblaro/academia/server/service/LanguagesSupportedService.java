/*
 * Declares a service over LanguagesSupported entities, adding a listing of the active entries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LanguagesSupported;

import java.util.List;

public interface LanguagesSupportedService extends GenericService<LanguagesSupported>{

   List<LanguagesSupported> findAllActive();
}
