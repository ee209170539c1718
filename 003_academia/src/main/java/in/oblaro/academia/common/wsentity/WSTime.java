/*
 * Holds a pair of times, fromTime and toTime, each as a full Date.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSTime extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing in this class checks that fromTime comes before toTime, so a reversed pair is
	 * accepted.
	 */
	private Date fromTime;

	private Date toTime;

	public Date getFromTime() {
		return fromTime;
	}

	/**
	 * Jackson reads the JSON fromTime through DateDeserializer when calling this setter; the
	 * getter has no matching annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public Date getToTime() {
		return toTime;
	}

	/**
	 * Bound the same way as fromTime, so both ends of the pair go through the same deserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}
}
