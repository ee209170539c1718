/*
 * Lookup of placement document types whose code and value must each be unique. Each entry owns a
 * set of DocumentMasterTypeCSM rows that point back at it, and saving or deleting the entry
 * carries those rows along. Envers keeps its history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@UniqueFieldConstraint.List({
// Both checks run only in the create and update validation groups at error severity; the value
// check reports under a key that says name.
@UniqueFieldConstraint(properties= {"code"},message = "placementdocumentmaster_code_notunique",groups= {CreateGroup.class,UpdateGroup.class},payload = Severity.Error.class),
@UniqueFieldConstraint(properties= {"value"},message = "placementdocumentmaster_name_notunique",groups= {CreateGroup.class,UpdateGroup.class},payload = Severity.Error.class)
})
@Audited
@AuditTable("placement_document_master_history")
@Entity
@Table(name = "placement_document_master")
@SequenceGenerator(name = "generator" , sequenceName = "placement_document_master_seq")
public class PlacementDocumentMaster extends CodeValueBaseEntity {
	
	// Starts empty, not null, so a new entry can take children at once.
	private Set<DocumentMasterTypeCSM> documentMasterTypeCSM = new HashSet<DocumentMasterTypeCSM>(0);
	
	// Cascade ALL passes persist, merge and remove from this entry to each child, while the
	// child's placementDocumentMaster still owns the key, so each added child must point back
	// here.
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "placementDocumentMaster")
	public Set<DocumentMasterTypeCSM> getDocumentMasterTypeCSM() {
		return documentMasterTypeCSM;
	}
	
	public void setDocumentMasterTypeCSM(Set<DocumentMasterTypeCSM> documentMasterTypeCSM) {
		this.documentMasterTypeCSM = documentMasterTypeCSM;
	}

}
