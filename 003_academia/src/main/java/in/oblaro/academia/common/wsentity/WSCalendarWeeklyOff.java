package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Weekday;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the CalendarWeeklyOff entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSCalendarWeeklyOff extends WSVersionableEntity {

	private static final long serialVersionUID = 1L;

	private Weekday weekday;

	public Weekday getWeekday() {
		return weekday;
	}

	public void setWeekday(Weekday weekday) {
		this.weekday = weekday;
	}
}
