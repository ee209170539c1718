/*
 * Holds a leave type reference and one string of clubbing leave type ids as a JAXB root element;
 * the setters store values as given, with no parsing or checks of the id string.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHRLeaveSettingClubbing extends WSBaseEntity {

	private WSNameValue hrLeaveType;

	private String clubbingLeaveTypeIds;

	public WSNameValue getHrLeaveType() {
		return hrLeaveType;
	}

	public void setHrLeaveType(WSNameValue hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

	public String getClubbingLeaveTypeIds() {
		return clubbingLeaveTypeIds;
	}

	public void setClubbingLeaveTypeIds(String clubbingLeaveTypeIds) {
		this.clubbingLeaveTypeIds = clubbingLeaveTypeIds;
	}
	
	
	

	
}
