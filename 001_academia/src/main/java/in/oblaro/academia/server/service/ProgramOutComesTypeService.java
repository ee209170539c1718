/*
 * Extends GenericService for ProgramOutComesType with a parameterless entity list and a
 * NameValueModel list for one program id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ProgramOutComesTypeService extends GenericService<ProgramOutComesType> {

	List<ProgramOutComesType> findAllProgramOutComes();

	List<NameValueModel> findAllBatchOutComeType(Long programId);

}
