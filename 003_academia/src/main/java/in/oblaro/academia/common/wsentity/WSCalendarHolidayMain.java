/*
 * Wraps a list of WSCalendarHoliday entries with the id of their calendar, so a batch of holidays
 * travels in one JSON or XML body. The list is null until it is set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCalendarHolidayMain extends WSVersionableEntity {
    private Long calendarId;
    private List<WSCalendarHoliday> wsCalendarHolidayList;
    
    public Long getCalendarId() {
        return calendarId;
    }
    
    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public List<WSCalendarHoliday> getWsCalendarHolidayList() {
        return wsCalendarHolidayList;
    }

    public void setWsCalendarHolidayList(List<WSCalendarHoliday> wsCalendarHolidayList) {
        this.wsCalendarHolidayList = wsCalendarHolidayList;
    }
}
