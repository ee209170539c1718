/*
 * Declares data access for TimesheetPeriod entities keyed by Long, listing all periods or finding
 * them by name or dates.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TimesheetPeriod;

import java.util.Date;
import java.util.List;

public interface TimesheetPeriodDAO extends GenericDAO<TimesheetPeriod, Long> {

	List<TimesheetPeriod> findAllTimeSheetPeriod();

	public TimesheetPeriod getDetailsByName(String timeSheetPeriodName);

	/**
	 * Takes a list of dates in one call and returns matching periods as a list.
	 */
	public List<TimesheetPeriod> findByDate(List<Date> dates);
}
