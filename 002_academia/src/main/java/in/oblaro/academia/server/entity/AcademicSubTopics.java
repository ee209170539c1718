/*
 * Stores a named sub-topic under an AcademicTopics entry, plus a flag for whether it appears on
 * the marksheet. Each row points at its parent topic through academicTopicId, so many sub-topics
 * can share one topic. Changes are audited into academic_sub_topics_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academic_sub_topics_history")
@Entity
@Table(name = "academic_sub_topics")
@SequenceGenerator(name = "generator", sequenceName = "academic_sub_topics_seq")
public class AcademicSubTopics extends BaseEntity{

	private AcademicTopics academicTopics;
	private String subTopicName;
	/**
	 * This is a boxed Boolean, so it is null until it is set, and callers testing it must handle
	 * null before unboxing.
	 */
	private Boolean showInMarksheet;
		
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTopicId")
	public AcademicTopics getAcademicTopics() {
		return academicTopics;
	}
	
	public void setAcademicTopics(AcademicTopics academicTopics) {
		this.academicTopics = academicTopics;
	}
	
	public String getSubTopicName() {
		return subTopicName;
	}
	
	public void setSubTopicName(String subTopicName) {
		this.subTopicName = subTopicName;
	}
	
	public Boolean getShowInMarksheet() {
		return showInMarksheet;
	}
	
	public void setShowInMarksheet(Boolean showInMarksheet) {
		this.showInMarksheet = showInMarksheet;
	}
	
}
