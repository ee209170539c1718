/*
 * A flat JAXB root bean holding one message-event configuration entry. It stores an event code, an
 * academy location id, a config level, academy, location and organisation names, an event type, an
 * enabled flag and a sending priority. Unlike most types beside it, it extends no base type, so it
 * has no inherited fields.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSystemMsgEventConfigForJob {
	private Long msgEventCnfgId;
	/**
	 * The accessors are named getEventcode and setEventcode, so the bean property is eventcode
	 * with a lower-case c, and renaming either accessor changes the bound name.
	 */
	private String eventcode;
	private Long academyLocationId;
	private String configLevel;
	private String academyName;
	private String locationName;
	private String orgName;
	private String eventType;
	/**
	 * Boxed Boolean: null means not set, which is distinct from false.
	 */
	private Boolean whetherEnabled;
	private String sendingPriority;
	public Long getMsgEventCnfgId() {
		return msgEventCnfgId;
	}
	public void setMsgEventCnfgId(Long msgEventCnfgId) {
		this.msgEventCnfgId = msgEventCnfgId;
	}
	public String getEventcode() {
		return eventcode;
	}
	public void setEventcode(String eventcode) {
		this.eventcode = eventcode;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getConfigLevel() {
		return configLevel;
	}
	public void setConfigLevel(String configLevel) {
		this.configLevel = configLevel;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public Boolean getWhetherEnabled() {
		return whetherEnabled;
	}
	public void setWhetherEnabled(Boolean whetherEnabled) {
		this.whetherEnabled = whetherEnabled;
	}
	public String getSendingPriority() {
		return sendingPriority;
	}
	public void setSendingPriority(String sendingPriority) {
		this.sendingPriority = sendingPriority;
	}

}
