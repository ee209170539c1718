/*
 * Maps each row of resource_classification, pairing an InternalResource with a Classification
 * through the resourceId and classificationId foreign keys; Hibernate Envers copies every change
 * into resource_classification_history.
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

/**
 * Links an internal resource to one of its classifications.
 */
@Audited
@AuditTable("resource_classification_history")
@Entity
@Table(name = "resource_classification")
@SequenceGenerator(name = "generator", sequenceName = "resource_classification_seq")
public class ResourceClassification extends BaseEntity {

	private InternalResource resource;
	private Classification classification;

	/**
	 * Lazy: Hibernate loads the linked resource only when it is first read, so reading it after
	 * the persistence session has closed can fail; the classification below is loaded the same
	 * way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId")
	public InternalResource getResource() {
		return this.resource;
	}

	public void setResource(final InternalResource resource) {
		this.resource = resource;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "classificationId")
	public Classification getClassification() {
		return this.classification;
	}

	public void setClassification(final Classification classification) {
		this.classification = classification;
	}
}
