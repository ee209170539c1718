/*
 * Declares operations for Teams calendar events tied to timetable sessions: creating events for a
 * date range from timetable rows and coverage plans, creating one event for a single plan, and
 * deleting a list of events.
 */
package in.oblaro.academia.server.msteams.service;

import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.MicrosoftTeamsMeeting;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface MicrosoftTeamsMeetingService extends GenericService<MicrosoftTeamsMeeting>{

	
	public void createMsTeamsEvent(List<MasterTimeTableModel> masterTimeTables, Date startDate, Date endDate, HashMap<String, CourseCoveragePlan> courseCoveragePlanMap);
	public void deleteMsTeamsEvent(List<String[]> toBeDelete,Date dateToTimeOffSet);
	public void createSingleMsTeamsEvent(CourseCoveragePlan CoursePlan);
}
