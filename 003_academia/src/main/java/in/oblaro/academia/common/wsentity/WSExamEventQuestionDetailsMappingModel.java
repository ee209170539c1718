/*
 * Carries one question's mapping data for an exam event as a JAXB root element: the question
 * number, the course and event ids, and four lists of outcome and correlation codes and ids. It
 * has only getter and setter pairs, so it holds whatever a caller sets and checks nothing itself.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamEventQuestionDetailsMappingModel extends WSBaseEntity {

	private String questionNumber;

	private Long courseId;

	private Long eventId;

	/**
	 * Each list starts empty rather than null, so a getter returns a usable list until a setter
	 * replaces it. Setters store the list passed in, null included, without copying it, so later
	 * changes the caller makes to that list show up here.
	 */
	private List<String> courseOutcomeCodeList = new ArrayList<String>(0);

	private List<Long> courseOutcomeIdList = new ArrayList<Long>(0);

	private List<Long> correlationIdList = new ArrayList<Long>(0);

	private List<String> correlationCodeList = new ArrayList<String>(0);

	public String getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(String questionNumber) {
		this.questionNumber = questionNumber;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public List<String> getCourseOutcomeCodeList() {
		return courseOutcomeCodeList;
	}

	public void setCourseOutcomeCodeList(List<String> courseOutcomeCodeList) {
		this.courseOutcomeCodeList = courseOutcomeCodeList;
	}

	public List<Long> getCourseOutcomeIdList() {
		return courseOutcomeIdList;
	}

	public void setCourseOutcomeIdList(List<Long> courseOutcomeIdList) {
		this.courseOutcomeIdList = courseOutcomeIdList;
	}

	public List<Long> getCorrelationIdList() {
		return correlationIdList;
	}

	public void setCorrelationIdList(List<Long> correlationIdList) {
		this.correlationIdList = correlationIdList;
	}

	public List<String> getCorrelationCodeList() {
		return correlationCodeList;
	}

	public void setCorrelationCodeList(List<String> correlationCodeList) {
		this.correlationCodeList = correlationCodeList;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

}
