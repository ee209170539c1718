/*
 * Carries the data for marking application programs off track. It holds the reason as a name-value
 * pair, the ids it applies to, a flag and a timestamp, each with a plain getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarkApplicationOffTrack extends WSCustomDataVersionableEntity{
	
	private WSNameValue markApplicationOffTrackReason;
	/**
	 * Holds a list of ids and is null until set. The getter returns the same list that was set, so
	 * changes a caller makes to it show up here.
	 */
	private List<Long> applicationProgramId;
	/**
	 * A Boolean, so it can be null as well as true or false.
	 */
	private Boolean markApplicationOffTrack;
	private Date applicationOffTrackDateTime;

	public WSNameValue getMarkApplicationOffTrackReason() {
		return markApplicationOffTrackReason;
	}

	public void setMarkApplicationOffTrackReason(WSNameValue markApplicationOffTrackReason) {
		this.markApplicationOffTrackReason = markApplicationOffTrackReason;
	}

	public List<Long> getApplicationProgramId() {
		return applicationProgramId;
	}

	public void setApplicationProgramId(List<Long> applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}

	public Boolean getMarkApplicationOffTrack() {
		return markApplicationOffTrack;
	}

	public void setMarkApplicationOffTrack(Boolean markApplicationOffTrack) {
		this.markApplicationOffTrack = markApplicationOffTrack;
	}

	public Date getApplicationOffTrackDateTime() {
		return applicationOffTrackDateTime;
	}

	public void setApplicationOffTrackDateTime(Date applicationOffTrackDateTime) {
		this.applicationOffTrackDateTime = applicationOffTrackDateTime;
	}
	
	

}
