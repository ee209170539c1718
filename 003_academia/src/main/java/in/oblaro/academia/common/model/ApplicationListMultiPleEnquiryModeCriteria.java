/*
 * Carries the criteria for an application list lookup: a single application id and code, sets of
 * enquiry mode ids and application ids, and a user id. @XmlRootElement lets JAXB marshal it as an
 * XML root element through its public getter and setter pairs.
 */
package in.oblaro.academia.common.model;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApplicationListMultiPleEnquiryModeCriteria {

	private Long applicationId;
	private String applicationCode;
	/**
	 * Both id sets start empty rather than null and, being sets, drop duplicates: adding 5 twice
	 * leaves one entry.
	 */
	private Set<Long> enquiryModeIds = new HashSet<>();
	private Set<Long> applicationsId = new HashSet<>();
	private Long userId;

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Set<Long> getEnquiryModeIds() {
		return enquiryModeIds;
	}

	public void setEnquiryModeIds(Set<Long> enquiryModeIds) {
		this.enquiryModeIds = enquiryModeIds;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public Set<Long> getApplicationsId() {
		return applicationsId;
	}

	public void setApplicationsId(Set<Long> applicationsId) {
		this.applicationsId = applicationsId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
