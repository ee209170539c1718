/*
 * Holds a pairing between a dynamic event and a non-dynamic event, each as an id and a text name,
 * for one person id, plus a check flag; the class only stores and returns what is set.
 */
package in.oblaro.academia.server.model;

public class MappedEventModel {
	/**
	 * Boxed Boolean, so check is null until set, and a null value throws NullPointerException when
	 * unboxed in an if test.
	 */
	private Boolean check;
	private Long dynamicEventId;
	private String dynamicEvent;
	private Long nonDynamicEventId;
	private String nonDynamicEvent;
	private Long personId;

	public void setCheck(Boolean check) {
		this.check = check;
	}

	public void setDynamicEventId(Long dynamicEventId) {
		this.dynamicEventId = dynamicEventId;
	}

	public void setDynamicEvent(String dynamicEvent) {
		this.dynamicEvent = dynamicEvent;
	}

	public void setNonDynamicEventId(Long nonDynamicEventId) {
		this.nonDynamicEventId = nonDynamicEventId;
	}

	public void setNonDynamicEvent(String nonDynamicEvent) {
		this.nonDynamicEvent = nonDynamicEvent;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Boolean getCheck() {
		return check;
	}

	public Long getDynamicEventId() {
		return dynamicEventId;
	}

	public String getDynamicEvent() {
		return dynamicEvent;
	}

	public Long getNonDynamicEventId() {
		return nonDynamicEventId;
	}

	public String getNonDynamicEvent() {
		return nonDynamicEvent;
	}

	public Long getPersonId() {
		return personId;
	}

}
