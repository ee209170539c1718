/*
 * Declares queries over PlacementCampus records. They give a heavily filtered grid list,
 * searchable campus lists by academic year and active flag, the students of a campus and batch,
 * and name-value options.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentModel;

import java.util.Date;
import java.util.List;

public interface PlacementCampusDAO extends GenericDAO<PlacementCampus, Long> {

    /**
     * Twelve filters follow the DataListCriteria and are passed positionally. fromDate, endDate
     * and currentDate are java.util.Date values, and userId and personaId are separate arguments.
     */
    public List<PlacementCampus> gridData(DataListCriteria dataListCriteria,Long placementTypeId,Long placementCampusTypeId,Long organizationId,Long placementCampusStatusId,Long academicYearId,Long programId,Long departmentId,Date fromDate,Date endDate, Long userId, Date currentDate,Long personaId);

    public List<NameValueModel> findAllPlacementCampus(String searchString,Long academicYearId, Boolean active);

    /**
     * Takes the same parameters as findAllPlacementCampus but returns whole PlacementCampus
     * entities instead of name-value pairs.
     */
    public List<PlacementCampus> findAllPlacementCampusDrool(String searchString,Long academicYearId, Boolean active);

    public List<PlacementCampusStudentModel> findAllStudentByPlacementCampusId(Long placementCampusId, Long batchId);

    List<WSNameValue> findAllPlacementCampusMOD();

}
