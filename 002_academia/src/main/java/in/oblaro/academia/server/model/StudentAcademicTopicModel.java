/*
 * Holds six properties behind hand-written JavaBean getters and setters that store their argument
 * unchanged. Code that fills or reads it by property name depends on these exact accessor names,
 * so renaming one breaks that link.
 */
package in.oblaro.academia.server.model;

/**
 * An academic topic and sub-topic a student recorded for a batch and period, with its description; filled from criteria projections.
 */
public class StudentAcademicTopicModel {

	/**
	 * The ids are Long wrappers and stay null until set, so callers must check them before
	 * unboxing.
	 */
	private Long id;
	private Long batchId;
	private Long periodId;
	private String topicName;
	private String subTopicName;
	private String description;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getSubTopicName() {
		return subTopicName;
	}

	public void setSubTopicName(String subTopicName) {
		this.subTopicName = subTopicName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
