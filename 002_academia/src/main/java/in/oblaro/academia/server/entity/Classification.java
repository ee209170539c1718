/*
 * Maps a classification, a short code and a name, in table classifications, audited to
 * classifications_history, and exposes the ResourceClassification rows that point to it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "classifications_history")
@Entity
@Table(name = "classifications")
@SequenceGenerator(name = "generator", sequenceName = "classifications_seq")
public class Classification extends VersionableEntity {

	private String code;
	private String classificationName;

	private Set<ResourceClassification> resourceClassifications = new HashSet<ResourceClassification>(0);

	/**
	 * In the schema, code is limited to 10 characters and classificationName to 50.
	 */
	@Column(name = "code", length = 10)
	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "classificationName", length = 50)
	public String getClassificationName() {
		return this.classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	@NotAudited
	@OneToMany(mappedBy = "classification", fetch = FetchType.LAZY)
	public Set<ResourceClassification> getResourceClassifications() {
		return this.resourceClassifications;
	}

	public void setResourceClassifications(Set<ResourceClassification> resourceClassifications) {
		this.resourceClassifications = resourceClassifications;
	}

}
