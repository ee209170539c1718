/*
 * Holds one objective within a lesson plan, with its remark, count, display sequence and an
 * optional set of sub-objectives. Natural order follows sequence, while equality is inherited from
 * WSBaseEntity, so the two can disagree.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanObjective extends WSBaseEntity implements Comparable<WSLessonPlanObjective> {
	private WSNameValue lessonPlan;
	private WSNameValue objective;
	private Long count;
	private String remark;
	/**
	 * Stored independently of lessonPlanSubObjectives; nothing here requires the set to be
	 * non-empty when this flag is true.
	 */
	private Boolean isSubObjectiveRequired;
	private Integer sequence;

	/**
	 * Starts empty so sub-objectives can be added without a null check.
	 */
	private Set<WSLessonPlanSubObjective> lessonPlanSubObjectives = new HashSet<>(0);

	public Set<WSLessonPlanSubObjective> getLessonPlanSubObjectives() {
		return lessonPlanSubObjectives;
	}

	public void setLessonPlanSubObjectives(Set<WSLessonPlanSubObjective> lessonPlanSubObjectives) {
		this.lessonPlanSubObjectives = lessonPlanSubObjectives;
	}

	public Boolean getIsSubObjectiveRequired() {
		return isSubObjectiveRequired;
	}

	public void setIsSubObjectiveRequired(Boolean isSubObjectiveRequired) {
		this.isSubObjectiveRequired = isSubObjectiveRequired;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WSNameValue getLessonPlan() {
		return lessonPlan;
	}

	public void setLessonPlan(WSNameValue lessonPlan) {
		this.lessonPlan = lessonPlan;
	}

	public WSNameValue getObjective() {
		return objective;
	}

	public void setObjective(WSNameValue objective) {
		this.objective = objective;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	/**
	 * Compares Integer sequences: 1 against 3 returns a negative value, so sequence 1 sorts first.
	 * A null sequence on either side throws NullPointerException. Equal sequences compare as 0, so
	 * a TreeSet keeps only one of them even when equals says they differ.
	 */
	@Override
	public int compareTo(WSLessonPlanObjective wsLessonPlanObjective) {
		return this.sequence.compareTo(wsLessonPlanObjective.getSequence());
	}

	/**
	 * Defers to WSBaseEntity.equals, so sequence plays no part in equality.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
