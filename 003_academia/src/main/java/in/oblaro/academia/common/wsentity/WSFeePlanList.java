/*
 * Carries one row of a fee plan listing as a plain bean: the plan's id, name and type, its
 * validity window, plan and mapping status, approver, one attached document with a count, course
 * or service names, and course fee identifiers. It holds no logic. Each getter returns the stored
 * field as is and each setter overwrites it, so any field never set stays null. Because it is an
 * @XmlRootElement with Jackson annotations, it is read and written through its accessor names, and
 * those names fix the property names seen by clients.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB can marshal this class as a document root, and with default access it binds public getter
 * and setter pairs, so renaming either half of a pair drops or renames that property.
 */
@XmlRootElement
public class WSFeePlanList extends WSBaseEntity{
	
	/**
	 * The plan id is a String, unlike the Long ids below, so it passes through without any numeric
	 * parsing.
	 */
	private String feePlanId;
	private String feePlanName;
	private String feePlanType;
	private Long feePlanTypeId;
	private Date validFrom;
	private Date validTill;
	private FeePlanStatus feePlanStatus;
	private MappingStatus mappingStatus;
	/**
	 * Spelled cuurencyName, and the accessors keep the same spelling, so clients must send and
	 * expect that exact property name.
	 */
	private String cuurencyName;
	private String applicableFor;
	private Long approverId;
	private String approverName;
	private String documentName;
	private Long documentId;
	private Long feePlanDocumentId;
	private Long documentCount;
	private String courseName;
	private String serviceName;
	/**
	 * This is a Boolean wrapper, so null means the value was not supplied, and code that unboxes
	 * it must check for null first.
	 */
	private Boolean wheatherServiceReceivable;
	private Long courseFeeDefinitionId;
	private Long courseFeeRepId;
	
	public Long getCourseFeeDefinitionId() {
		return courseFeeDefinitionId;
	}


	public void setCourseFeeDefinitionId(Long courseFeeDefinitionId) {
		this.courseFeeDefinitionId = courseFeeDefinitionId;
	}


	public Long getCourseFeeRepId() {
		return courseFeeRepId;
	}


	public void setCourseFeeRepId(Long courseFeeRepId) {
		this.courseFeeRepId = courseFeeRepId;
	}


	public String getCourseName() {
		return courseName;
	}


	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}


	public String getServiceName() {
		return serviceName;
	}


	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}


	public Long getDocumentCount() {
		return documentCount;
	}


	public void setDocumentCount(Long documentCount) {
		this.documentCount = documentCount;
	}


	public String getDocumentName() {
		return documentName;
	}


	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public Long getFeePlanDocumentId() {
		return feePlanDocumentId;
	}

	public void setFeePlanDocumentId(Long feePlanDocumentId) {
		this.feePlanDocumentId = feePlanDocumentId;
	}


	public Long getApproverId() {
		return approverId;
	}


	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}


	public String getApproverName() {
		return approverName;
	}


	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}


	public String getFeePlanId() {
		return feePlanId;
	}


	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}


	public String getFeePlanName() {
		return feePlanName;
	}


	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}


	public String getFeePlanType() {
		return feePlanType;
	}


	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}


	public Long getFeePlanTypeId() {
		return feePlanTypeId;
	}


	public void setFeePlanTypeId(Long feePlanTypeId) {
		this.feePlanTypeId = feePlanTypeId;
	}


	public Date getValidTill() {
		return validTill;
	}
	
	/**
	 * Jackson parses incoming validTill values through DateDeserializer. Only the setter carries
	 * the annotation, so output through getValidTill uses Jackson's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}


	public FeePlanStatus getFeePlanStatus() {
		return feePlanStatus;
	}


	public void setFeePlanStatus(FeePlanStatus feePlanStatus) {
		this.feePlanStatus = feePlanStatus;
	}


	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}


	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}


	public String getCuurencyName() {
		return cuurencyName;
	}


	public void setCuurencyName(String cuurencyName) {
		this.cuurencyName = cuurencyName;
	}


	public String getApplicableFor() {
		return applicableFor;
	}


	public void setApplicableFor(String applicableFor) {
		this.applicableFor = applicableFor;
	}


	public Boolean getWheatherServiceReceivable() {
		return wheatherServiceReceivable;
	}


	public void setWheatherServiceReceivable(Boolean wheatherServiceReceivable) {
		this.wheatherServiceReceivable = wheatherServiceReceivable;
	}


	public Date getValidFrom() {
		return validFrom;
	}
	
	/**
	 * This uses the same DateDeserializer as setValidTill, so both ends of the window accept the
	 * same input format. Nothing here checks that validFrom comes before validTill.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	
}
