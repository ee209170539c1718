package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the EvaluationPlanTopic entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSEvaluationPlanTopic extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String topicName;

	private Integer minMarks;

	private Integer maxMarks;

	private WSNameValue courseTopic;

	private WSNameValue evaluationSequenceDetail;

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public Integer getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(Integer minMarks) {
		this.minMarks = minMarks;
	}

	public Integer getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Integer maxMarks) {
		this.maxMarks = maxMarks;
	}

	public WSNameValue getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(WSNameValue courseTopic) {
		this.courseTopic = courseTopic;
	}

	public WSNameValue getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(WSNameValue evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
}
