/*
 * Pairs a leave type reference with a holiday check string as a JAXB root element; both values are
 * stored and returned as given, so any meaning of the string is left to its callers.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHRLeaveSettingHolidayCheck extends WSBaseEntity {

	private WSNameValue hrLeaveType;

	private String holidayCheck;

	public WSNameValue getHrLeaveType() {
		return hrLeaveType;
	}

	public void setHrLeaveType(WSNameValue hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

	public String getHolidayCheck() {
		return holidayCheck;
	}

	public void setHolidayCheck(String holidayCheck) {
		this.holidayCheck = holidayCheck;
	}
	
	

}
