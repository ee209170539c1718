/*
 * Declares PlacementDriveFollowUp queries. They cover follow-ups for one campus id, three
 * unfiltered reference lists for follow-up names, activity types and statuses, and a filtered
 * follow-up report.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSPlacementDriveFilterModel;
import in.oblaro.academia.common.wsentity.WSPlacementFollowupReportModel;
import in.oblaro.academia.server.entity.PlacementActivityType;
import in.oblaro.academia.server.entity.PlacementDriveFollowUp;
import in.oblaro.academia.server.entity.PlacementFollowUpName;
import in.oblaro.academia.server.entity.PlacementFollowUpStatus;

import java.util.List;

public interface PlacementDriveFollowupDAO extends GenericDAO<PlacementDriveFollowUp, Long> {

    /**
     * The parameter is a placement campus id, and the method returns PlacementDriveFollowUp
     * entities.
     */
    public List<PlacementDriveFollowUp> getFolloupGridByDriveId(Long placementCampusId);

    public List<PlacementFollowUpName> getFollowUpNames();

    public List<PlacementActivityType> getActivityTypes();

    public List<PlacementFollowUpStatus> getFollowupStatus();

    /**
     * Takes one filter model object instead of separate arguments and returns report rows rather
     * than entities.
     */
    public List<WSPlacementFollowupReportModel> getPlacementDriveFollowups(WSPlacementDriveFilterModel wsPlacementDriveFilterModel);
}
