/*
 * Describes a named Dublin descriptor under a program phase, with a description and a status held
 * as a DublinDescriptorsActiveInactiveEnum. Records are audited, and both the table and its
 * history table carry a csm suffix that the class name lacks.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DublinDescriptorsActiveInactiveEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "dublin_descriptors_csm_history")
@Entity
@Table(name = "dublin_descriptors_csm")
@SequenceGenerator(name = "generator", sequenceName = "dublin_descriptors_csm_seq")
public class DublinDescriptors extends BaseEntity {

	private ProgramPhase programPhase;
	private String dublinDescriptorsName;
	private String dublinDescriptorsDescription;
	private DublinDescriptorsActiveInactiveEnum dublinDescriptorsActiveInactiveEnum;

	/**
	 * The program phase loads lazily and its column may be null, so a descriptor can exist without
	 * a phase.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programPhaseId")
	public ProgramPhase getProgramPhase() {
		return programPhase;
	}

	public void setProgramPhase(ProgramPhase programPhase) {
		this.programPhase = programPhase;
	}

	@Column(name = "dublinDescriptorsName")
	public String getDublinDescriptorsName() {
		return this.dublinDescriptorsName;
	}

	public void setDublinDescriptorsName(String dublinDescriptorsName) {
		this.dublinDescriptorsName = dublinDescriptorsName;
	}

	@Column(name = "dublinDescriptorsDescription")
	public String getDublinDescriptorsDescription() {
		return this.dublinDescriptorsDescription;
	}

	public void setDublinDescriptorsDescription(String dublinDescriptorsDescription) {
		this.dublinDescriptorsDescription = dublinDescriptorsDescription;
	}

	/**
	 * The enum is stored by constant name in a 20-character column. Renaming a constant leaves
	 * existing rows unreadable, while reordering constants does not affect them, and a constant
	 * name longer than 20 characters would not fit.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "dublinDescriptorsActiveInactiveEnum", length = 20)
	public DublinDescriptorsActiveInactiveEnum getDublinDescriptorsActiveInactiveEnum() {
		return this.dublinDescriptorsActiveInactiveEnum;
	}

	public void setDublinDescriptorsActiveInactiveEnum(
			DublinDescriptorsActiveInactiveEnum dublinDescriptorsActiveInactiveEnum) {
		this.dublinDescriptorsActiveInactiveEnum = dublinDescriptorsActiveInactiveEnum;
	}

}
