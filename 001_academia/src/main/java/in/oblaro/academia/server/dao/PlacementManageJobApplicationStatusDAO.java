/*
 * Declares PlacementManageJobApplicationStatus queries keyed by a placement campus id. They return
 * student models or admission ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementManageJobApplicationStatus;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;

import java.util.List;

public interface PlacementManageJobApplicationStatusDAO extends GenericDAO<PlacementManageJobApplicationStatus, Long> {

    public List<PlacementCampusStudentsModel> findRecordByPlacementCampusId(Long PlacementCampusId);
    /**
     * Returns only admission ids as Longs, a lighter result than the student models of the method
     * above.
     */
    public List<Long> findAdmissionIdsByPlacementCampusId(Long PlacementCampusId);
    
}
