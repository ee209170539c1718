/*
 * Describes one topic of a course component for web-service exchange: its sequence, name, code,
 * depth, whether it is compulsory, session count, minutes, documents and linked evaluation plan
 * topics. Like the other beans in this package, it has only field accessors, so any counts or
 * links it carries must be filled in by its caller. It inherits custom-data and version state from
 * WSCustomDataVersionableEntity, and JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseTopic extends WSCustomDataVersionableEntity {

    /**
     * The component is held twice, as a WSNameValue here and as courseComponentId below. The two
     * are set separately and never synced.
     */
    private WSNameValue courseComponent;
    private Integer topicSequence;
    private String topicName;
    private String topicCode;
    private WSNameValue topicDepth;
    private Boolean whetherCompulsory;
    private Integer noOfSessions;
    private Boolean whetherTemporaryIgnoreTopic;
    /**
     * noOfDocuments is a stored number, not the size of the documents list. The two can differ
     * unless the caller sets both.
     */
    private Integer  noOfDocuments;
    /**
     * Starts as an empty HashSet with initial capacity 0, so a new topic returns a non-null, empty
     * set. WSEvaluationPlanTopic's equals and hashCode decide which entries count as duplicates.
     */
    private Set<WSEvaluationPlanTopic> evaluationPlanTopics = new HashSet<WSEvaluationPlanTopic>(0);
    private Long topicMinutes;
    private List<WSDocument> documents;
    private String topicDescription;
    private Long courseComponentId;

    /**
     * Adds nothing beyond the superclass constructor. The field initialisers above still run.
     */
    public WSCourseTopic() {
        super();
    }
    
    public WSNameValue getCourseComponent() {
		return courseComponent;
	}

	public Integer getTopicSequence() {
		return topicSequence;
	}

	public String getTopicName() {
		return topicName;
	}

	public WSNameValue getTopicDepth() {
		return topicDepth;
	}

	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public Integer getNoOfSessions() {
		return noOfSessions;
	}

	public Boolean getWhetherTemporaryIgnoreTopic() {
		return whetherTemporaryIgnoreTopic;
	}

	public void setCourseComponent(WSNameValue courseComponent) {
		this.courseComponent = courseComponent;
	}

	public void setTopicSequence(Integer topicSequence) {
		this.topicSequence = topicSequence;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTopicDepth(WSNameValue topicDepth) {
		this.topicDepth = topicDepth;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	public void setNoOfSessions(Integer noOfSessions) {
		this.noOfSessions = noOfSessions;
	}

	public void setWhetherTemporaryIgnoreTopic(
			Boolean whetherTemporaryIgnoreTopic) {
		this.whetherTemporaryIgnoreTopic = whetherTemporaryIgnoreTopic;
	}

	/**
	 * Returns the live set, so callers can add entries in place without calling the setter.
	 */
	public Set<WSEvaluationPlanTopic> getEvaluationPlanTopics() {
		return evaluationPlanTopics;
	}

	/**
	 * Replaces the whole set, including the initial empty one. Passing null makes the getter
	 * return null afterwards.
	 */
	public void setEvaluationPlanTopics(
			Set<WSEvaluationPlanTopic> evaluationPlanTopics) {
		this.evaluationPlanTopics = evaluationPlanTopics;
	}

    public Long getTopicMinutes() {
        return topicMinutes;
    }

    public void setTopicMinutes(Long topicMinutes) {
        this.topicMinutes = topicMinutes;
    }

	public List<WSDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSDocument> documents) {
		this.documents = documents;
	}

	public Integer getNoOfDocuments() {
		return noOfDocuments;
	}

	public void setNoOfDocuments(Integer noOfDocuments) {
		this.noOfDocuments = noOfDocuments;
	}

	public String getTopicDescription() {
		return topicDescription;
	}

	public void setTopicDescription(String topicDescription) {
		this.topicDescription = topicDescription;
	}

    public void setCourseComponentId(Long courseComponentId) {
        this.courseComponentId = courseComponentId;
    }

    public Long getCourseComponentId() {
        return courseComponentId;
    }

	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}
    
}
