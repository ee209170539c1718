/*
 * Data access keyed by Long and typed on Grade entities, yet both queries return GradeMasterModel
 * rows. One lists grades filtered by program id, key and status with paging criteria; the other
 * looks them up by a set of grade names.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.GradeMasterModel;

import java.util.List;
import java.util.Set;

public interface CbGridToApiChangesDAO extends GenericDAO<Grade, Long> {
    List<GradeMasterModel> findAllGrades(DataListCriteria dataListCriteria, Long progId, String key, String status);

    List<GradeMasterModel> getGradeNames(Set<String> mathGradeNames);
}
