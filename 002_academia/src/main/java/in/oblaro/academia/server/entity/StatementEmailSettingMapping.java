/*
 * Links an academy location to a program batch seat configuration and records a status for that
 * link, in the table statement_email_setting_mapping. Envers also writes every change to
 * statement_email_setting_mapping_history. Both links are lazy many-to-one foreign keys, in
 * academyLocationId and progBatchSeatConfigId. JPA reads the whole mapping from the annotations on
 * the getters.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MappingStatus;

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
@AuditTable(value = "statement_email_setting_mapping_history")
@Entity
@Table(name = "statement_email_setting_mapping")
@SequenceGenerator(name = "generator", sequenceName = "statement_email_setting_mapping_seq")
public class StatementEmailSettingMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private AcademyLocation academyLocation;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	/**
	 * Stored as the enum constant's name, not its position, so reordering MappingStatus constants
	 * has no effect. Renaming a constant, though, makes existing rows that hold the old name fail
	 * to load.
	 */
	private MappingStatus mappingStatus;

	/**
	 * Loaded lazily, so the first call may run a query, and it needs an open session when it does.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
	
	@Enumerated(EnumType.STRING)
	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}

	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

}
