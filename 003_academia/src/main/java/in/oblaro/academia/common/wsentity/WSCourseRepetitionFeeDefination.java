/*
 * Describes a course repetition fee rule for transfer. It covers a fee definition reference, an
 * enrollment number and a maximum enrollment number, flags for active, all-enrollment and
 * future-enrollment handling, a sub-head count and the sub-heads themselves. Sub-heads are kept in
 * two separate sets, one of server entities and one of web-service beans, so this bean depends on
 * the server entity package.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.CourseFeeSubHead;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseRepetitionFeeDefination extends WSBaseEntity {
	
	private Long enrollmentNo;
	private WSNameValue courseFeeDefination;
	/**
	 * courseFeeSubHeads holds server CourseFeeSubHead entities and courseFeeSubHead holds
	 * WSCourseFeeSubHead beans. The getters expose them as distinct properties, and nothing keeps
	 * either set in step with the other or with subHeadCount.
	 */
	private Set<CourseFeeSubHead> courseFeeSubHeads;
	private Set<WSCourseFeeSubHead> courseFeeSubHead;
	private Long subHeadCount;
	/**
	 * On Boolean wrappers, getters named getIsActive and getIsForAllEnrollment map to the bean
	 * properties isActive and isForAllEnrollment, which are the keys a JSON client must use.
	 */
	private Boolean isActive;
	private Boolean isForAllEnrollment;
	private Long maxEnrollmentNo;
	private Boolean repAppOnFutureEnrollment;
	/**
	 * courseFeeDefinationList holds one WSCourseFeeDefination object. courseFeeDefination holds
	 * only a WSNameValue reference.
	 */
	private WSCourseFeeDefination courseFeeDefinationList;
	
	public Long getEnrollmentNo() {
		return enrollmentNo;
	}
	public void setEnrollmentNo(Long enrollmentNo) {
		this.enrollmentNo = enrollmentNo;
	}
	public WSNameValue getCourseFeeDefination() {
		return courseFeeDefination;
	}
	public void setCourseFeeDefination(WSNameValue courseFeeDefination) {
		this.courseFeeDefination = courseFeeDefination;
	}
	public Set<CourseFeeSubHead> getCourseFeeSubHeads() {
		return courseFeeSubHeads;
	}
	public void setCourseFeeSubHeads(Set<CourseFeeSubHead> courseFeeSubHeads) {
		this.courseFeeSubHeads = courseFeeSubHeads;
	}
	public Long getSubHeadCount() {
		return subHeadCount;
	}
	public void setSubHeadCount(Long subHeadCount) {
		this.subHeadCount = subHeadCount;
	}
	public Boolean getIsActive() {
		return isActive;
	}
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	public Boolean getIsForAllEnrollment() {
		return isForAllEnrollment;
	}
	public void setIsForAllEnrollment(Boolean isForAllEnrollment) {
		this.isForAllEnrollment = isForAllEnrollment;
	}
	public Set<WSCourseFeeSubHead> getCourseFeeSubHead() {
		return courseFeeSubHead;
	}
	public void setCourseFeeSubHead(Set<WSCourseFeeSubHead> courseFeeSubHead) {
		this.courseFeeSubHead = courseFeeSubHead;
	}
	public Long getMaxEnrollmentNo() {
		return maxEnrollmentNo;
	}
	public void setMaxEnrollmentNo(Long maxEnrollmentNo) {
		this.maxEnrollmentNo = maxEnrollmentNo;
	}
	public Boolean getRepAppOnFutureEnrollment() {
		return repAppOnFutureEnrollment;
	}
	public void setRepAppOnFutureEnrollment(Boolean repAppOnFutureEnrollment) {
		this.repAppOnFutureEnrollment = repAppOnFutureEnrollment;
	}
	public WSCourseFeeDefination getCourseFeeDefinationList() {
		return courseFeeDefinationList;
	}
	public void setCourseFeeDefinationList(WSCourseFeeDefination courseFeeDefinationList) {
		this.courseFeeDefinationList = courseFeeDefinationList;
	}
	
}
