/*
 * Carries one named break within a calendar day as a data object exchanged with clients,
 * marshalled by JAXB as an XML root element and by Jackson as JSON. It refers to its owning week
 * day and calendar only by id, through wsCalendarWeekDayId and wsCalendarId, rather than holding
 * those objects.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Calendar Break")
public class WSCalendarBreak extends WSVersionableEntity {

	@ApiModelProperty("Id")
	private Long id;
	
	@ApiModelProperty("Break Name")
	private String breakName;
	
	@ApiModelProperty("Start Time")
	private Date startTime;
	
	@ApiModelProperty("End Time")
	private Date endTime;

	/**
	 * Plain Long keys, so a break can be sent without its week day or calendar attached; both stay
	 * null until a setter is called.
	 */
	@ApiModelProperty("Calendar Week Day Id")
	private Long wsCalendarWeekDayId;
	
	@ApiModelProperty("Calendar Id")
	private Long wsCalendarId;

	public Long getWsCalendarId() {
		return wsCalendarId;
	}

	public void setWsCalendarId(Long wsCalendarId) {
		this.wsCalendarId = wsCalendarId;
	}

	public Long getWsCalendarWeekDayId() {
		return wsCalendarWeekDayId;
	}

	public void setWsCalendarWeekDayId(Long wsCalendarWeekDayId) {
		this.wsCalendarWeekDayId = wsCalendarWeekDayId;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getBreakName() {
		return breakName;
	}

	public void setBreakName(String breakName) {
		this.breakName = breakName;
	}

	public Date getStartTime() {
		return startTime;
	}

	/**
	 * Jackson uses TimeDeserializer when reading startTime and endTime from JSON. The getters
	 * carry no serializer annotation, so only reading is customized here.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
