/*
 * Generic FormFieldInformation service with one extra call that returns a list of records for a
 * given id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FormFieldInformation;

import java.util.List;

public interface FormFieldInformationService extends GenericService<FormFieldInformation> {

    List<FormFieldInformation> formFieldInformationByModuleInformId(Long id);

}
