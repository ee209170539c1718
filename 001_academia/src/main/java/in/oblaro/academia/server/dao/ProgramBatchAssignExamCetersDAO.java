/*
 * Declares ProgramBatchExamCenter data access with Long ids. Both added queries are scoped to one
 * program batch, one by DataListCriteria and one by exam center id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;

import java.util.List;

public interface ProgramBatchAssignExamCetersDAO extends GenericDAO<ProgramBatchExamCenter, Long>{
    List<ProgramBatchExamCenter> findByCriteria(DataListCriteria criteria, Long programBatchId);

    List<ProgramBatchExamCenter> findAssignExamCenterByExamCenterId(Long examCenterId, Long programBatchId);
}
