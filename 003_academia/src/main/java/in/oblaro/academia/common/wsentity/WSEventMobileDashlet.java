/*
 * Event card for a mobile dashboard, bound by JAXB through its hand-written getter and setter
 * pairs. Times come two ways: startLong and endLong as Long numbers, and fromDate and endDate as
 * preformatted Strings, and no code here keeps the two forms in step.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSEventMobileDashlet extends WSBaseEntity {

	/**
	 * Fixed version id, so serialized instances still deserialize after fields are added or
	 * removed instead of failing on a computed id.
	 */
	private static final long serialVersionUID = 1L;

	private Long eventId;

	private Long startLong;

	private Long endLong;

	private Boolean isCompleteDay;

	/**
	 * title and eventName are separate fields; setting one leaves the other unchanged.
	 */
	private String title;

	private String eventBanner;

	private String conductedBy;

	private String eventName;

	private String fromDate;

	private String endDate;

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getStartLong() {
		return startLong;
	}

	public void setStartLong(Long startLong) {
		this.startLong = startLong;
	}

	public Long getEndLong() {
		return endLong;
	}

	public void setEndLong(Long endLong) {
		this.endLong = endLong;
	}

	/**
	 * Named getIsCompleteDay and setIsCompleteDay, which JavaBeans and JAXB read as the property
	 * isCompleteDay.
	 */
	public Boolean getIsCompleteDay() {
		return isCompleteDay;
	}

	public void setIsCompleteDay(Boolean isCompleteDay) {
		this.isCompleteDay = isCompleteDay;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEventBanner() {
		return eventBanner;
	}

	public void setEventBanner(String eventBanner) {
		this.eventBanner = eventBanner;
	}

	public String getConductedBy() {
		return conductedBy;
	}

	public void setConductedBy(String conductedBy) {
		this.conductedBy = conductedBy;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
