/*
 * Carries a hostel room allotment: which room, which user and user type, who allotted and who
 * created it, the allotment date, and links to an admission and a fee plan stage. It has no logic
 * beyond accessors, and every id is a boxed Long that may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSAllotRoom extends WSBaseEntity{

	private Long hostelRoomId;
	private Long userTypeId;
	private Long userId;
	private Date allotmentDate;
	private Long allotmentById;
	private Long createdById;
	private Long feePlanRueStageId;
	private Long admissionId;

	public Long getHostelRoomId() {
		return hostelRoomId;
	}

	public void setHostelRoomId(Long hostelRoomId) {
		this.hostelRoomId = hostelRoomId;
	}

	public Long getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(Long userTypeId) {
		this.userTypeId = userTypeId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getAllotmentDate() {
		return allotmentDate;
	}

	/**
	 * Incoming JSON for allotmentDate goes through DateDeserializer. The getter has no matching
	 * serializer, so outgoing dates use whatever Date handling the mapper is configured with.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAllotmentDate(Date allotmentDate) {
		this.allotmentDate = allotmentDate;
	}

	public Long getAllotmentById() {
		return allotmentById;
	}

	public void setAllotmentById(Long allotmentById) {
		this.allotmentById = allotmentById;
	}

	public Long getCreatedById() {
		return createdById;
	}

	public void setCreatedById(Long createdById) {
		this.createdById = createdById;
	}

	public Long getFeePlanRueStageId() {
		return feePlanRueStageId;
	}

	public void setFeePlanRueStageId(Long feePlanRueStageId) {
		this.feePlanRueStageId = feePlanRueStageId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
}
