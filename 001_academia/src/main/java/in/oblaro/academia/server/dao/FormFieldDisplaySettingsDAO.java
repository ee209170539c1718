/*
 * Declares lookups for FormFieldDisplaySettings entities, keyed by Long and built on GenericDAO.
 * Each lookup returns either the settings themselves or matching AcademyLocation entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FormFieldDisplaySettings;

import java.util.List;
import java.util.Set;

public interface FormFieldDisplaySettingsDAO extends GenericDAO<FormFieldDisplaySettings, Long> {
    /**
     * Languages come in as a single String here, unlike the Set of language ids taken by
     * findALWhoseDFRConfiguredForScreen.
     */
    List<AcademyLocation> findALWhoseDFRConfigured(String languages, List<Long> academyLocationIds);

    FormFieldDisplaySettings loadEntity(Long id);

    List<FormFieldDisplaySettings> findByCriteria(Long academyLocationId, List<String> screenNames);

    List<FormFieldDisplaySettings> findALWhoseDFRConfiguredForScreen(Set<Long> languageIds, List<String> formFieldNames);

    List<AcademyLocation> findAllALExceptThese(String screenName, List<Long> academyLocationIds);

    /**
     * Resolves one setting from five inputs. The mandatory flag is a primitive boolean, so it
     * can't be passed as null, unlike the boxed Long ids.
     */
    FormFieldDisplaySettings findFormFieldDisaplayBYIdAndAL(Long formFieldId, Long academyLocationId, boolean mandatory, Long academyLocationSetupId, Long businessRuleId);

    List<FormFieldDisplaySettings> findFormFieldDisaplayBYScreenNameAndAL(String screenName, String mode, Long academyLocationId);

    List<FormFieldDisplaySettings> findByFormFieldDisplaySettingsContexts(Set<Long> dependantFormFieldIds, Set<Long> dependantFormfieldId, Set<Long> screenIds, Set<Long> sectionIds, Set<Long> gridIds);
}
