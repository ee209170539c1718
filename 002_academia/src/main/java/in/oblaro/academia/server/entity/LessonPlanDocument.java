/*
 * Join entity that attaches one Document to one lesson plan in lesson_plan_document, audited into
 * lesson_plan_document_history.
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
@AuditTable("lesson_plan_document_history")
@Entity
@Table(name = "lesson_plan_document")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_document_seq")
public class LessonPlanDocument extends BaseEntity{

	private LessonPlan lessonPlan;
	private Document document;
	
	/**
	 * Owning side of LessonPlan.lessonPlanDocuments; if only the plan's set is filled and this is
	 * not set, lessonPlanId is not written.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lessonPlanId")
	public LessonPlan getLessonPlan() {
		return lessonPlan;
	}
	public void setLessonPlan(LessonPlan lessonPlan) {
		this.lessonPlan = lessonPlan;
	}
	
	/**
	 * No cascade is declared here, so the Document must already be persistent or be saved
	 * separately before this row is flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}
	
	public void setDocument(Document document) {
		this.document = document;
	}
	
	
}
