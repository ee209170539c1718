/*
 * Groups a batch id, option period id, approver id, status and request date with a list of
 * WSOptionalPeriodStudent entries, as a JAXB-bindable bean. Only the request date gets custom
 * handling: the codehaus Jackson mapper parses it through DateDeserializer when reading JSON.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSOptionalPeriodEnrollment extends WSBaseEntity {

	private Long batchId;
	
	private Date requestDate;
	
	private Long optionPeriodId;
		
	private Long approverId;
	
	private String status;

	/**
	 * Has no initial value, so getStudents returns null until setStudents runs. The setter keeps
	 * the caller's list itself, and later changes to that list show through.
	 */
	private List<WSOptionalPeriodStudent> students;

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	@JsonDeserialize(using=DateDeserializer.class)
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public Long getOptionPeriodId() {
		return optionPeriodId;
	}

	public void setOptionPeriodId(Long optionPeriodId) {
		this.optionPeriodId = optionPeriodId;
	}

	public Long getApproverId() {
		return approverId;
	}

	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	public List<WSOptionalPeriodStudent> getStudents() {
		return students;
	}

	public void setStudents(List<WSOptionalPeriodStudent> students) {
		this.students = students;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
