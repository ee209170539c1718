/*
 * Adds to GenericDAO a single lookup that returns a list of FormFieldInformation for one Long id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FormFieldInformation;

import java.util.List;

public interface FormFieldInformationDAO extends GenericDAO<FormFieldInformation, Long> {

    List<FormFieldInformation> formFieldInformationByModuleInformId(Long id);


}
