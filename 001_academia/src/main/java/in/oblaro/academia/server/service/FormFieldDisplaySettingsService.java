/*
 * Extends the generic FormFieldDisplaySettings service with AcademyLocation lookups by screen and
 * the user's academy location ids, an entity load by id, and save, update and copy calls that
 * return their result as a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FormFieldDisplaySettings;
import in.oblaro.academia.server.model.FormFieldInfoCopyModel;
import in.oblaro.academia.server.providers.FormFieldInfoInputModel;

import java.util.List;

public interface FormFieldDisplaySettingsService extends GenericService<FormFieldDisplaySettings> {

    List<AcademyLocation> findALWhoseDFRConfigured(String screen, List<Long> userAcademyLocation);

    FormFieldDisplaySettings loadEntity(Long id);

    String save(List<FormFieldInfoInputModel> formFieldInfos);

    String update(List<FormFieldInfoInputModel> formFieldInfos);

    String copy(FormFieldInfoCopyModel formFieldInfoCopyModel);

    /**
     * Takes the same screen and location id list as findALWhoseDFRConfigured.
     */
    List<AcademyLocation> findAllALExceptThese(String screen, List<Long> userAcademyLocation);
}
