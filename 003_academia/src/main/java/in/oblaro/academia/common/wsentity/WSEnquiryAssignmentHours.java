/*
 * Holds one set of working hours, with a start and end time, together with an academy location, an
 * academy and a location held as WSNameValue values. The three WSNameValue fields are independent,
 * and no code here checks that the start time comes before the end time.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSEnquiryAssignmentHours 
{
	private Long id;
	private WSNameValue academyLocation;
	private Date workingFromTime;
	private Date workingToTime;
	private WSNameValue academy;
	private WSNameValue location;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	public Date getWorkingFromTime() {
		return workingFromTime;
	}
	/**
	 * Incoming JSON for both times goes through TimeDeserializer, not the DateDeserializer used
	 * for enquiry dates, so these fields are parsed by different logic.
	 */
	@JsonDeserialize(using=TimeDeserializer.class)
	public void setWorkingFromTime(Date workingFromTime) {
		this.workingFromTime = workingFromTime;
	}
	public Date getWorkingToTime() {
		return workingToTime;
	}
	@JsonDeserialize(using=TimeDeserializer.class)
	public void setWorkingToTime(Date workingToTime) {
		this.workingToTime = workingToTime;
	}
	
	public WSNameValue getAcademy() {
		return academy;
	}
	public void setAcademy(WSNameValue academy) {
		this.academy = academy;
	}
	public WSNameValue getLocation() {
		return location;
	}
	public void setLocation(WSNameValue location) {
		this.location = location;
	}
			
}
