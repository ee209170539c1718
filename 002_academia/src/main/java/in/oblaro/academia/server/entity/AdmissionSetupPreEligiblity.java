/*
 * Links a program batch seat configuration to one DropDown entry under the preEligiblity relation.
 * History goes to admission_setup_preEligiblity_history. Both links load eagerly with each row.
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
@AuditTable(value = "admission_setup_preEligiblity_history")
@Entity
@Table(name = "admission_setup_preEligiblity")
@SequenceGenerator(name = "generator", sequenceName = "admission_setup_preEligiblity_seq")
public class AdmissionSetupPreEligiblity extends BaseEntity {
	

	/**
	 * Despite the Id suffix, these fields hold the related entities rather than their keys. Each
	 * join column has the same name as its field.
	 */
	private ProgramBatchSeatConfiguration progBatchSeatConfigId;
	private DropDown preEligiblityId;
	
	  /**
	   * The seat configuration column is declared not null, while the DropDown link may stay
	   * empty.
	   */
	  @ManyToOne(fetch=FetchType.EAGER)
	  @JoinColumn(name = "progBatchSeatConfigId", nullable = false)
	public ProgramBatchSeatConfiguration getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}
	public void setProgBatchSeatConfigId(ProgramBatchSeatConfiguration progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}
	  
	  @ManyToOne(fetch = FetchType.EAGER)
	  @JoinColumn(name ="preEligiblityId")
	public DropDown getPreEligiblityId() {
		return preEligiblityId;
	}
	public void setPreEligiblityId(DropDown preEligiblityId) {
		this.preEligiblityId = preEligiblityId;
	}
	
	

}
