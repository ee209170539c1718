/*
 * Links one document group to one academy location in document_group_master_location, audited into
 * its history table, so a group can be offered at several locations through several rows.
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
@AuditTable(value = "document_group_master_location_history")
@Entity
@Table(name = "document_group_master_location")
@SequenceGenerator(name = "generator", sequenceName = "document_group_master_location_seq")
public class DocumentGroupMasterLocation extends BaseEntity {

	DocumentGroupMaster documentGroupMaster;

	AcademyLocation academyLocation;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentGroupMasterId")
	public DocumentGroupMaster getDocumentGroupMaster() {
		return documentGroupMaster;
	}

	public void setDocumentGroupMaster(DocumentGroupMaster documentGroupMaster) {
		this.documentGroupMaster = documentGroupMaster;
	}

	/**
	 * No fetch type is given, so the JPA default for many-to-one applies and the location is
	 * loaded eagerly, unlike the lazily loaded group above.
	 */
	@ManyToOne
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

}
