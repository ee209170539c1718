/*
 * Declares one grid query for DegreeClassificationRemark entities, combining a DataListCriteria
 * with a program master id, a degree name and a batch name as filters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DegreeClassificationRemark;

import java.util.List;

public interface DegreeClassificationRemarkDAO extends GenericDAO<DegreeClassificationRemark, Long> {

    List<DegreeClassificationRemark> gridData(DataListCriteria dataListCriteria, Long programMasterId, String degreeName, String batchName);

}
