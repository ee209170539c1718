/*
 * Maps an audited, persisted record that ties one ProgramBatchSeatConfiguration to one
 * SelectionProcess, and holds the flags, the batch count and the child collections for that
 * pairing. Mapping annotations sit on the getters, and each setter only stores its argument, so no
 * method checks or derives a value. Children in the five sets point back through their own
 * programSelectionProcess property, which owns the foreign key. A child is therefore linked only
 * when that back-reference is set, and saving this entity then cascades saves and merges to the
 * children reachable from the sets.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a row to program_selection_process_history for each audited change. The generator
 * name 'generator' is reused by all four entities here, each with its own database sequence.
 */
@Audited
@AuditTable(value = "program_selection_process_history")
@Entity
@Table(name = "program_selection_process")
@SequenceGenerator(name = "generator", sequenceName = "program_selection_process_seq")
public class ProgramSelectionProcess extends VersionableEntity {

	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private SelectionProcess selectionProcess;
	/**
	 * Unlike the flags below, this one has no default, so it is null on a new instance. It must be
	 * set before insert because its column is non-null.
	 */
	private Boolean whetherSelectionInBatches;
	private ProgramSelectionProcesQuotaType mandatoryQuotaType;
	/**
	 * These flags start at false, so a new instance meets the non-null columns without extra
	 * setter calls. Setting any of them to null would make the insert or update fail.
	 */
	private Boolean whetherAdmissionOpen = false;
	private Boolean whetherReplacementAllowed = false;
	private Boolean formSaleStatus = false;
	private Boolean formSubmissionStatus = false;
	private Boolean admissionOfferStatus = false;
	/**
	 * Defaults to one batch. Nothing in this class ties it to whetherSelectionInBatches.
	 */
	private Integer numberOfBatch = 1;
	/**
	 * Each set starts empty rather than null, so callers can add to it straight away on a fresh
	 * instance.
	 */
	private Set<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypes = new HashSet<ProgramSelectionProcesQuotaType>(0);
	private Set<ProgramSelectionProcessStage> programSelectionProcessStages = new HashSet<ProgramSelectionProcessStage>(0);
	private Set<ProgramSelectionProcessDocument> programSelectionProcessDocument = new HashSet<ProgramSelectionProcessDocument>(0);
	private Set<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfiguration = new HashSet<ProgramSelectionProcesAdmissionConfiguration>(0);
	private Set<ApplicationSettingConfiguration> applicationSettingConfiguration = new HashSet<ApplicationSettingConfiguration>(0);
	
	/**
	 * Eager fetch loads the seat configuration together with this entity, so it stays usable after
	 * the session closes. The join column is non-null, so it must be set before insert.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "programBatchSeatConfigId", nullable = false)
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	/**
	 * Lazy fetch: the SelectionProcess stays an uninitialised proxy until first touched, and
	 * touching it needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionProcessId", nullable = false)
	public SelectionProcess getSelectionProcess() {
		return selectionProcess;
	}

	public void setSelectionProcess(SelectionProcess selectionProcess) {
		this.selectionProcess = selectionProcess;
	}
	
	@Column(name = "whetherSelectionInBatches", nullable = false)
	public Boolean getWhetherSelectionInBatches() {
		return whetherSelectionInBatches;
	}

	public void setWhetherSelectionInBatches(Boolean whetherSelectionInBatches) {
		this.whetherSelectionInBatches = whetherSelectionInBatches;
	}

	/**
	 * The join column is nullable, so a process may have no mandatory quota type. It points at the
	 * same entity type held in programSelectionProcesQuotaTypes.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mandatoryQuotaTypeId")
	public ProgramSelectionProcesQuotaType getMandatoryQuotaType() {
		return mandatoryQuotaType;
	}
	
	public void setMandatoryQuotaType(ProgramSelectionProcesQuotaType mandatoryQuotaTypeId) {
		this.mandatoryQuotaType = mandatoryQuotaTypeId;
	}

	@Column(name = "whetherAdmissionOpen", nullable = false)
	public Boolean getWhetherAdmissionOpen() {
		return whetherAdmissionOpen;
	}

	public void setWhetherAdmissionOpen(Boolean whetherAdmissionOpen) {
		this.whetherAdmissionOpen = whetherAdmissionOpen;
	}

	@Column(name = "formSaleStatus", nullable = false)
	public Boolean getFormSaleStatus() {
		return formSaleStatus;
	}

	public void setFormSaleStatus(Boolean formSaleStatus) {
		this.formSaleStatus = formSaleStatus;
	}

	@Column(name = "formSubmissionStatus", nullable = false)
	public Boolean getFormSubmissionStatus() {
		return formSubmissionStatus;
	}

	public void setFormSubmissionStatus(Boolean formSubmissionStatus) {
		this.formSubmissionStatus = formSubmissionStatus;
	}

	@Column(name = "admissionOfferStatus", nullable = false)
	public Boolean getAdmissionOfferStatus() {
		return admissionOfferStatus;
	}

	public void setAdmissionOfferStatus(Boolean admissionOfferStatus) {
		this.admissionOfferStatus = admissionOfferStatus;
	}

	@Column(name = "whetherReplacementAllowed", nullable = false)
	public Boolean getWhetherReplacementAllowed() {
		return whetherReplacementAllowed;
	}

	public void setWhetherReplacementAllowed(Boolean whetherReplacementAllowed) {
		this.whetherReplacementAllowed = whetherReplacementAllowed;
	}


	/**
	 * Because of orphanRemoval, removing an element from this set deletes that child row at flush.
	 * On a managed instance, edit the existing set rather than passing a new one to the setter,
	 * because Hibernate tracks orphans through the collection it loaded.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcess", orphanRemoval = true)
	@Cascade({ CascadeType.SAVE_UPDATE, CascadeType.MERGE })
	public Set<ProgramSelectionProcesQuotaType> getProgramSelectionProcesQuotaTypes() {
		return programSelectionProcesQuotaTypes;
	}

	public void setProgramSelectionProcesQuotaTypes(
			Set<ProgramSelectionProcesQuotaType> programSelectionProcesQuotaTypes) {
		this.programSelectionProcesQuotaTypes = programSelectionProcesQuotaTypes;
	}
	/**
	 * Same cascade and orphan rules as the quota types. A stage added here is written with a link
	 * only if its programSelectionProcess points back to this entity.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcess", orphanRemoval = true)
	@Cascade({ CascadeType.SAVE_UPDATE, CascadeType.MERGE })
	public Set<ProgramSelectionProcessStage> getProgramSelectionProcessStages() {
		return programSelectionProcessStages;
	}

	public void setProgramSelectionProcessStages(Set<ProgramSelectionProcessStage> programSelectionProcessStages) {
		this.programSelectionProcessStages = programSelectionProcessStages;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcess", orphanRemoval = true)
	@Cascade({ CascadeType.SAVE_UPDATE, CascadeType.MERGE })
	public Set<ProgramSelectionProcessDocument> getProgramSelectionProcessDocument() {
		return programSelectionProcessDocument;
	}

	public void setProgramSelectionProcessDocument(
			Set<ProgramSelectionProcessDocument> programSelectionProcessDocument) {
		this.programSelectionProcessDocument = programSelectionProcessDocument;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcess", orphanRemoval = true)
	@Cascade({ CascadeType.SAVE_UPDATE, CascadeType.MERGE })
	public Set<ProgramSelectionProcesAdmissionConfiguration> getProgramSelectionProcesAdmissionConfiguration() {
		return programSelectionProcesAdmissionConfiguration;
	}

	public void setProgramSelectionProcesAdmissionConfiguration(
			Set<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfiguration) {
		this.programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfiguration;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcess", orphanRemoval = true)
	@Cascade({ CascadeType.SAVE_UPDATE, CascadeType.MERGE })
	public Set<ApplicationSettingConfiguration> getApplicationSettingConfiguration() {
		return applicationSettingConfiguration;
	}

	public void setApplicationSettingConfiguration(
			Set<ApplicationSettingConfiguration> applicationSettingConfiguration) {
		this.applicationSettingConfiguration = applicationSettingConfiguration;
	}
	
	/**
	 * Carries no mapping annotation, so any column it gets follows JPA default naming and
	 * nullability rather than an explicit rule.
	 */
	public Integer getNumberOfBatch() {
		return numberOfBatch;
	}

	public void setNumberOfBatch(Integer numberOfBatch) {
		this.numberOfBatch = numberOfBatch;
	}

}
