/*
 * Declares PlacementJobApplication queries. They cover a filtered grid of application models,
 * every application for a recruiting organization and the jobs one student has applied to.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementJoiningStatusEnum;
import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementJobApplication;
import in.oblaro.academia.server.model.PlacementJobApplicationModel;

import java.util.List;

public interface PlacementJobApplicationDAO extends GenericDAO<PlacementJobApplication, Long> {

    /**
     * Application, offer and joining status filters are typed enums, while the other filters are
     * Long ids, all passed positionally after DataListCriteria.
     */
    public List<PlacementJobApplicationModel> gridData(DataListCriteria dataListCriteria, Long placementCampusId,Long jobId, Long studentId, PlacementApplicationStatusEnum applicationStatus,Long stageId, PlacementOfferStatusEnum offerStatus, PlacementJoiningStatusEnum joiningStatus, Long programId,Long departmentId, Long userId);
    
    public List<PlacementJobApplication> findAllByRecruitingOrganizationAL(Long recruitingOrganizationId);

    /**
     * searchType is a free String, unlike the enum-typed status filters of the grid query.
     */
    public List<PlacementJobApplicationModel> findAppliedJobByStudentId(DataListCriteria dataListCriteria, Long placementCampusId, Long jobId, String searchType, Long studentId);

}
