/*
 * Describes one course topic (id, code, name, description, section and session date) with
 * hand-written accessors, and binds its date from JSON through the org.codehaus Jackson
 * annotation.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class CourseTopicsModel {

	private Long topicId;

	private String topicCode;

	private String topicDescription;

	private String sectionName;

	/**
	 * The only non-text field, and the only one with custom JSON handling.
	 */
	private Date sessionDate;

	private String topicName;

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}

	public String getTopicDescription() {
		return topicDescription;
	}

	public void setTopicDescription(String topicDescription) {
		this.topicDescription = topicDescription;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Date getSessionDate() {
		return sessionDate;
	}

	/**
	 * Jackson reads this annotation on the setter, so JSON input for sessionDate passes through
	 * DateDeserializer. getSessionDate has no matching serializer, so output uses the mapper's
	 * default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
}
