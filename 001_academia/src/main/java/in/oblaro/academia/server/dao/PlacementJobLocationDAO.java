/*
 * Declares PlacementJobLocation queries. They cover a location grid for a job, counts of locations
 * and positions per job, searchable name-value location and designation lists, and locations
 * restricted to an id list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementJobLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementJobLocationDAO extends GenericDAO<PlacementJobLocation, Long> {

    public List<PlacementJobLocation> gridData(DataListCriteria dataListCriteria,Long placementJobId);

    /**
     * Both count methods return a boxed Long, and unboxing a null throws NullPointerException.
     */
    public Long findCountOfLocation(Long placementJobId);

    public Long findNoOfPosition(Long placementJobId);

    public List<NameValueModel> findAllPlacementJobLocation(Long academicOrganizationId, String searchString);

    /**
     * Takes a job id plus a list of location ids, so one call returns several locations of that
     * job.
     */
    public List<PlacementJobLocation> findAllLocations(Long jobId, List<Long> locationId);

    public List<NameValueModel> findAllPlacementJobDesignation(Long placementTypeId, Long jobId, Long designationId, String searchString);
}
