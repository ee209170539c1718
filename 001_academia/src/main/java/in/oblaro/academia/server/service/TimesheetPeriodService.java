/*
 * Declares lookups over TimesheetPeriod records: all periods, one by a string key, and those
 * matching a list of dates.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TimesheetPeriod;

import java.util.Date;
import java.util.List;

public interface TimesheetPeriodService  extends GenericService<TimesheetPeriod> {

    List<TimesheetPeriod> findAllTimeSheetPeriod();


    TimesheetPeriod getDetailsByName(String email);

    List<TimesheetPeriod> findByDate(List<Date> periodList);
}
