/*
 * Flattens one free-form service request into a report row: request and student identifiers,
 * contact and program text, the request date, gender, status, a list of sports types, the request
 * group, the nested WSFreeFormRequestDetail and the numeric service request id. Values pass
 * through the accessors unchanged, and only the request date setter adds a custom JSON
 * deserializer.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.ArrayList;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSFreeFormBuzzSportsReport extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * requestId is a String while serviceRequestId below is a Long; they are separate properties
	 * and nothing here keeps them consistent.
	 */
	private String requestId;

	private String studentId;

	private String studentName;

	private String emailId;

	private String programeName;

	private Date requestDate;

	private String gender;

	private String status;

	/**
	 * Because the element type is Object, Jackson binds each JSON element to an untyped form, such
	 * as a Map for an object or a String for text, so readers must check each element's type
	 * before using it.
	 */
	private ArrayList<Object> sportsTypes;

	private String serviceRequestGroup;

	/**
	 * The nested detail is held by reference, and the getter returns the same instance, so edits
	 * made through it change this report.
	 */
	private WSFreeFormRequestDetail detail;

	private Long serviceRequestId;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getProgrameName() {
		return programeName;
	}

	public void setProgrameName(String programeName) {
		this.programeName = programeName;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Object> getSportsTypes() {
		return sportsTypes;
	}

	public void setSportsTypes(ArrayList<Object> sportsTypes) {
		this.sportsTypes = sportsTypes;
	}

	public String getServiceRequestGroup() {
		return serviceRequestGroup;
	}

	public void setServiceRequestGroup(String serviceRequestGroup) {
		this.serviceRequestGroup = serviceRequestGroup;
	}

	public WSFreeFormRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSFreeFormRequestDetail detail) {
		this.detail = detail;
	}

	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
}
