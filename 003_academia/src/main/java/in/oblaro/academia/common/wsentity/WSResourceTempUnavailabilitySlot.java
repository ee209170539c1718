/*
 * Describes one time range as a from time and a to time, with versioning fields inherited from
 * WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSResourceTempUnavailabilitySlot extends WSVersionableEntity{

	private Date fromTime;
    private Date toTime;
    
	public Date getFromTime() {
		return fromTime;
	}

	/**
	 * Both time setters route JSON input through TimeDeserializer, not the DateDeserializer used
	 * for toDate.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public Date getToTime() {
		return toTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}
	
}
