/*
 * Full record of one reading prescribed for a course. It holds the course and a parent course, the
 * inventory type and item, the distribution mode, the academic year, a compulsory flag and a
 * status, plus the topics, media links and documents attached to it. It extends
 * WSCustomDataVersionableEntity and adds only fields and accessors. Topics and links are Sets
 * while documents is a List, so duplicate topics or links collapse but documents may repeat and
 * keep their order. Only dateRequired is read through DateDeserializer on JSON input, and JAXB can
 * bind the class as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCourseReading extends WSCustomDataVersionableEntity {
	private WSNameValue course;
	private WSNameValue invtTypeMaster;
	private WSNameValue distributionMode;
	/**
	 * Academic year is an Integer, while phaseoutYear below is a String, so the two years need
	 * converting before they can be compared; neither has a range check.
	 */
	private Integer academicYear;
	/**
	 * Boolean wrapper, like status: null until set, which callers must treat apart from false.
	 */
	private Boolean whetherCompulsory;
	private String topicType;
	/**
	 * Child topics and links are Sets of WSCourseReadingTopic and WSCourseReadingLink; their
	 * setters store the caller's Set reference directly, so adding to that Set afterwards changes
	 * this object.
	 */
	private Set<WSCourseReadingTopic> courseReadingTopics;
	private Set<WSCourseReadingLink> courseReadingLinks;
	/**
	 * Single path string kept alongside the courseReadingLinks Set; the class does not relate the
	 * two.
	 */
	private String linkPath;
	/**
	 * Documents are a List, so order is kept and the same WSDocument may appear twice.
	 */
	private List<WSDocument> documents;
	private WSNameValue invtItemMaster;
	/**
	 * Held apart from course; nothing here requires the two references to differ or to be related.
	 */
	private WSNameValue parentCourse;
	private Boolean status;
	private Date dateRequired;
	private String phaseoutYear;
	private String courseReadingPrescribe;

	public WSNameValue getParentCourse() {
		return parentCourse;
	}

	public void setParentCourse(WSNameValue parentCourse) {
		this.parentCourse = parentCourse;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public WSNameValue getDistributionMode() {
		return distributionMode;
	}

	public Integer getAcademicYear() {
		return academicYear;
	}

	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public void setDistributionMode(WSNameValue distributionMode) {
		this.distributionMode = distributionMode;
	}

	public void setAcademicYear(Integer academicYear) {
		this.academicYear = academicYear;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public Set<WSCourseReadingTopic> getCourseReadingTopics() {
		return courseReadingTopics;
	}

	public void setCourseReadingTopics(Set<WSCourseReadingTopic> courseReadingTopics) {
		this.courseReadingTopics = courseReadingTopics;
	}

	public Set<WSCourseReadingLink> getCourseReadingLinks() {
		return courseReadingLinks;
	}

	public void setCourseReadingLinks(Set<WSCourseReadingLink> courseReadingLinks) {
		this.courseReadingLinks = courseReadingLinks;
	}

	public String getLinkPath() {
		return linkPath;
	}

	public void setLinkPath(String linkPath) {
		this.linkPath = linkPath;
	}

	public List<WSDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSDocument> documents) {
		this.documents = documents;
	}

	public WSNameValue getInvtItemMaster() {
		return invtItemMaster;
	}

	public void setInvtItemMaster(WSNameValue invtItemMaster) {
		this.invtItemMaster = invtItemMaster;
	}

	public WSNameValue getInvtTypeMaster() {
		return invtTypeMaster;
	}

	public void setInvtTypeMaster(WSNameValue invtTypeMaster) {
		this.invtTypeMaster = invtTypeMaster;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Date getDateRequired() {
		return dateRequired;
	}

	/**
	 * Jackson reads this date through DateDeserializer when parsing JSON; the getter carries no
	 * annotation, so only input is customised.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}

	public String getPhaseoutYear() {
		return phaseoutYear;
	}

	public void setPhaseoutYear(String phaseoutYear) {
		this.phaseoutYear = phaseoutYear;
	}

	public String getCourseReadingPrescribe() {
		return courseReadingPrescribe;
	}

	public void setCourseReadingPrescribe(String courseReadingPrescribe) {
		this.courseReadingPrescribe = courseReadingPrescribe;
	}

}
