/*
 * Extends WSDataToBeChanged with the fields of one extracurricular activity entry: its name, type
 * id, year, organization, performance and remarks, plus community and activity ids. The accessors
 * only store and return values, and the one custom step is the JSON date deserializer on the
 * activity year setter.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the ExtracurricularDataToBeChanged entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSExtracurricularDataToBeChanged extends WSDataToBeChanged {

	private static final long serialVersionUID = 1L;

	private String activityName;

	private Long activityTypeId;

	private Date activityYear;

	private Long communityId;

	private Long extraCurricularActivityId;

	private Boolean isCurrentOrganization;

	private String organization;

	private String performance;

	private String remarks;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Long getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(Long activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public Date getActivityYear() {
		return activityYear;
	}

	/**
	 * Jackson 1 (org.codehaus) uses DateDeserializer for this property when reading JSON, while
	 * the getter has no matching serializer annotation, so output follows the mapper's own Date
	 * handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setActivityYear(Date activityYear) {
		this.activityYear = activityYear;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public Long getExtraCurricularActivityId() {
		return extraCurricularActivityId;
	}

	public void setExtraCurricularActivityId(Long extraCurricularActivityId) {
		this.extraCurricularActivityId = extraCurricularActivityId;
	}

	/**
	 * Because the getter is named getIsCurrentOrganization on a Boolean wrapper, the bean property
	 * is named isCurrentOrganization, so JSON and XML use that key, and null means neither true
	 * nor false was sent.
	 */
	public Boolean getIsCurrentOrganization() {
		return isCurrentOrganization;
	}

	public void setIsCurrentOrganization(Boolean isCurrentOrganization) {
		this.isCurrentOrganization = isCurrentOrganization;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getPerformance() {
		return performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
