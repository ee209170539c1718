/*
 * Extends the weekday schedule with a reference to its calendar as a name/value pair. This is the
 * element type of the working week day list in WSCalendarDetials.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Calendar Working Week Day")
public class WSCalendarWorkingWeekDay extends WSCalendarWeekDay {

	private WSNameValue calendar;

	public WSNameValue getCalendar() {
		return calendar;
	}

	public void setCalendar(WSNameValue calendar) {
		this.calendar = calendar;
	}
}
