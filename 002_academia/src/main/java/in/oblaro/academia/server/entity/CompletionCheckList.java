/*
 * Defines a completion checklist scoped by program, batch, seat type and academy location, plus a
 * link to one program-batch seat configuration, audited into completion_checklists_history. Under
 * it sit per-transaction-type certificates and checklist items, both owned by their
 * completionCheckList property and cascading all operations. Items load eagerly with the
 * checklist, while certificates load only on access.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("completion_checklists_history")
@Entity
@Table(name = "completion_checklists")
@SequenceGenerator(name = "generator", sequenceName = "completion_checklists_seq")
public class CompletionCheckList extends BaseEntity {

	/**
	 * Kept as its own join beside program, batch and seat type; this class does not check that
	 * those agree with the configuration.
	 */
	private ProgramBatchSeatConfiguration progBatchSeatConf;

	/**
	 * program-Id
	 */
	private Program program;

	/**
	 * batch-id
	 */
	private Batch batch;

	/**
	 * seatTypeId
	 */
	private SeatType seatType;

	/**
	 * academyLocationId
	 */
	private AcademyLocation academyLocation;

	/**
	 * @return the progBatchSeatConf
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConf() {
		return progBatchSeatConf;
	}

	/**
	 * @param progBatchSeatConf the progBatchSeatConf to set
	 */
	public void setProgBatchSeatConf(ProgramBatchSeatConfiguration progBatchSeatConf) {
		this.progBatchSeatConf = progBatchSeatConf;
	}

	/**
	 * @return the program
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	/**
	 * @param program the program to set
	 */
	public void setProgram(Program program) {
		this.program = program;
	}

	/**
	 * @return the batch
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	/**
	 * @param batch the batch to set
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * @return the seatType
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seatTypeId")
	public SeatType getSeatType() {
		return seatType;
	}

	/**
	 * @param seatType the seatType to set
	 */
	public void setSeatType(SeatType seatType) {
		this.seatType = seatType;
	}

	/**
	 * @return the academyLocation
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	/**
	 * @param academyLocation the academyLocation to set
	 */
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Lazy and fully cascading; each CompCheckListTranTypeCertificate must set its
	 * completionCheckList for its row to join this list.
	 */
	private Set<CompCheckListTranTypeCertificate> transactionTypeCertificates = new HashSet<CompCheckListTranTypeCertificate>();

	/**
	 * @return the transactionTypeCertificates
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "completionCheckList", cascade = { CascadeType.ALL })
	public Set<CompCheckListTranTypeCertificate> getTransactionTypeCertificates() {
		return transactionTypeCertificates;
	}

	/**
	 * @param transactionTypeCertificates the transactionTypeCertificates to set
	 */
	public void setTransactionTypeCertificates(
			Set<CompCheckListTranTypeCertificate> transactionTypeCertificates) {
		this.transactionTypeCertificates = transactionTypeCertificates;
	}

	/**
	 * Eager, so every load of a checklist also fetches its items, though each item's own
	 * references stay lazy; an item joins this set through its completionCheckListId column. Items
	 * hash by id once it is non-zero and by BaseEntity.hashCode before that, so an item added here
	 * before it is saved has a different hash afterwards.
	 */
	private Set<CompCheckListTranTypeItem> transactionTypeChecklistItems = new HashSet<CompCheckListTranTypeItem>();

	/**
	 * @return the transactionTypeChecklistItems
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "completionCheckList", cascade = { CascadeType.ALL })
	public Set<CompCheckListTranTypeItem> getTransactionTypeChecklistItems() {
		return transactionTypeChecklistItems;
	}

	/**
	 * @param transactionTypeChecklistItems the transactionTypeChecklistItems to set
	 */
	public void setTransactionTypeChecklistItems(
			Set<CompCheckListTranTypeItem> transactionTypeChecklistItems) {
		// Replacing the set does not delete items left out: no orphan removal is declared, and the
		// items own the mapping.
		this.transactionTypeChecklistItems = transactionTypeChecklistItems;
	}

}
