/*
 * Join row that attaches one document master entry to one placement campus, versioned by Envers in
 * its own history table.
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
@AuditTable("placement_campus_document_history")
@Entity
@Table(name = "placement_campus_document")
@SequenceGenerator(name = "generator", sequenceName = "placement_campus_document_seq")
public class PlacementCampusDocument extends BaseEntity {

	private PlacementCampus placementCampus;
	private PlacementDocumentMaster placementDocumentMaster;

	/**
	 * Owning side of PlacementCampus.placementCampusDocuments: the campus set only reflects rows
	 * whose placementCampus is set here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "placementCampusId")
	public PlacementCampus getPlacementCampus() {
		return placementCampus;
	}

	public void setPlacementCampus(PlacementCampus placementCampus) {
		this.placementCampus = placementCampus;
	}

	/**
	 * The join column is placementDoumentMasterId as written; renaming it changes the mapped
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "placementDoumentMasterId")
	public PlacementDocumentMaster getPlacementDocumentMaster() {
		return placementDocumentMaster;
	}

	public void setPlacementDocumentMaster(PlacementDocumentMaster placementDocumentMaster) {
		this.placementDocumentMaster = placementDocumentMaster;
	}
}
