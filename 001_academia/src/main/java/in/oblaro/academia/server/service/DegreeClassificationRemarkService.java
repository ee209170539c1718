/*
 * Lists degree classification remarks for a grid, filtered by academic year id, type and status
 * strings, and shaped by the list criteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DegreeClassificationRemark;

import java.util.List;

public interface DegreeClassificationRemarkService extends GenericService<DegreeClassificationRemark> {

    List<DegreeClassificationRemark> gridData(DataListCriteria criteria, Long academicYearId,
            String types, String status);
}
