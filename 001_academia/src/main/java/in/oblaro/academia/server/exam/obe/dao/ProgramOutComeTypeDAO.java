/*
 * Declares the lookups for program outcome types, which return all such entities or name-value
 * pairs for one batch.
 */
package in.oblaro.academia.server.exam.obe.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ProgramOutComesType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ProgramOutComeTypeDAO extends GenericDAO<ProgramOutComesType, Long> {

    List<ProgramOutComesType> findAllProgramOutComes();

    List<NameValueModel> findAllBatchOutComeType(Long batchId);
}
