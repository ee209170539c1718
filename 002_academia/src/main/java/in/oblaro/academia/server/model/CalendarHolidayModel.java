package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A holiday of a calendar as shown in CalendarModel: reason, start (also formatted) and end date.
 */
@Getter
@Setter
public class CalendarHolidayModel {

    private String holidayReason;
    private Date startDate;
    private String startDateString;
    private Date endDate;
}
