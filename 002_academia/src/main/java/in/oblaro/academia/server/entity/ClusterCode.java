/*
 * A code and value lookup entry built on CodeValueBaseEntity that adds one text column for its
 * value in another language, with Envers history in cluster_code_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("cluster_code_history")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "cluster_code_seq")
@Table(name = "cluster_code")
public class ClusterCode extends CodeValueBaseEntity {

	private String itemValueInOtherLanguage;

	/**
	 * Length 255 sets the column size used when Hibernate generates the schema.
	 */
	@Column(name = "itemValueInOtherLanguage", length = 255)
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

}
