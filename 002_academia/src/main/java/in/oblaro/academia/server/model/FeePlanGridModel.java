/*
 * Carries one fee plan row as a mutable bean extending BaseEntity, with plan identity, validity
 * dates, two status enums, currency, approver, document, course and service fields, each behind a
 * plain getter and setter. JsonDeserialize is applied only to the two date setters. When Jackson
 * builds this object from JSON, validFrom and validTill are parsed by DateDeserializer, while
 * every other property uses Jackson's standard handling. Property names come from the accessor
 * names, so renaming a getter or setter changes the JSON key.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class FeePlanGridModel extends BaseEntity {

	/**
	 * feePlanId is a String here, unlike the Long feePlanTypeId, approverId and document ids
	 * beside it, so callers pass it as text.
	 */
	private String feePlanId;
	private String feePlanName;
	private String feePlanType;
	private Long feePlanTypeId;
	private Date validFrom;
	private Date validTill;
	/**
	 * No custom deserializer is attached to the enum setters, so FeePlanStatus and MappingStatus
	 * values are bound through Jackson's standard enum handling.
	 */
	private FeePlanStatus feePlanStatus;
	private MappingStatus mappingStatus;
	/**
	 * Jackson derives the key cuurencyName from getCuurencyName and setCuurencyName, so JSON must
	 * use that exact key.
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
	 * This is a Boolean wrapper with a get prefix, so Jackson maps it to
	 * wheatherServiceReceivable, and it reads null when absent from the input.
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
	 * Only the setter carries the annotation, so it affects how JSON is read. getValidTill has
	 * none, so output uses whatever date handling the mapper is configured with.
	 */
	@JsonDeserialize(using =DateDeserializer.class)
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
	@JsonDeserialize(using =DateDeserializer.class)
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	
		
}
