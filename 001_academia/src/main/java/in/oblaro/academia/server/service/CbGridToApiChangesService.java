/*
 * Is typed to Grade, not to an entity matching the interface's name. Its one grid query returns
 * GradeMasterModel rows filtered by academy id and status, taking a sortOrder string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.GradeMasterModel;

import java.util.List;

public interface CbGridToApiChangesService extends GenericService<Grade> {

	List<GradeMasterModel> findAllGrades(DataListCriteria criteria, Long academyId, String status, String sortOrder);

}
