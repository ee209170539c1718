/*
 * Defines how ids are produced for one IdEntitySetting: a format type, flags for default, manual,
 * editable and application-sync behaviour, the idColumn to fill, an optional DroolRules link and
 * an ordered set of IdFormat parts. The parts are owned by IdFormat through its idDefinitionId
 * property, are loaded eagerly in seqNo order, and are saved and deleted together with this
 * definition. Counter rows such as IdFormatCounterMapping and IdFormatCounterByIntakeYear point
 * back here to keep running numbers per definition.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.IdFormatType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable("id_definition_history")
@Entity
@Table(name = "id_definition")
@SequenceGenerator(name = "generator", sequenceName = "id_defination_seq")
public class IdDefinition extends VersionableEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private IdEntitySetting idEntitySetting;
	private IdFormatType idFormatType;
	private Boolean whetherDefaultID;
	private Boolean whetherManualId;
	private Boolean whetherEditable;
	private Boolean isSyncWithApplication;
	private String idColumn;
	private DroolRules droolRules;

	/**
	 * Starts as an empty HashSet, so parts added in memory have no order; only a load from the
	 * database applies the seqNo ordering.
	 */
	private Set<IdFormat> idFormats = new HashSet<IdFormat>(0);

	/**
	 * Stored as the enum constant's name, not its ordinal, so renaming an IdFormatType constant
	 * breaks rows already saved while reordering constants does not.
	 */
	@Column(name = "idFormatType")
	@Enumerated(EnumType.STRING)
	public IdFormatType getIdFormatType() {
		return idFormatType;
	}

	public void setIdFormatType(IdFormatType idFormatType) {
		this.idFormatType = idFormatType;
	}

	/**
	 * One-to-one on idEntitySettingId; this side holds the foreign key, and the lazy proxy needs
	 * an open session to be read.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idEntitySettingId")
	public IdEntitySetting getIdEntitySetting() {
		return idEntitySetting;
	}

	public void setIdEntitySetting(IdEntitySetting searchTableId) {
		this.idEntitySetting = searchTableId;
	}

	/**
	 * The four Boolean flags are declared not null, so each must be set before persisting; a null
	 * wrapper fails at insert.
	 */
	@Column(name = "whetherDefaultID", nullable = false)
	public Boolean getWhetherDefaultID() {
		return whetherDefaultID;
	}

	public void setWhetherDefaultID(Boolean whetherDefaultID) {
		this.whetherDefaultID = whetherDefaultID;
	}

	@Column(name = "whetherManualId", nullable = false)
	public Boolean getWhetherManualId() {
		return whetherManualId;
	}

	public void setWhetherManualId(Boolean whetherManualId) {
		this.whetherManualId = whetherManualId;
	}

	@Column(name = "idColumn", nullable = false)
	public String getIdColumn() {
		return idColumn;
	}

	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	/**
	 * mappedBy makes IdFormat.idDefinitionId the owning side, so each part needs
	 * setIdDefinitionId(this) or its join column is written empty. With orphanRemoval, dropping a
	 * part from this set deletes its row on flush.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "idDefinitionId", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy(value = "seqNo")
	public Set<IdFormat> getIdFormats() {
		return this.idFormats;
	}

	public void setIdFormats(Set<IdFormat> idFormats) {
		this.idFormats = idFormats;
	}

	@Column(name = "whetherEditable", nullable = false)
	public Boolean getWhetherEditable() {
		return whetherEditable;
	}

	public void setWhetherEditable(Boolean whetherEditable) {
		this.whetherEditable = whetherEditable;
	}

	/**
	 * Revisions record the DroolRules key, but with NOT_AUDITED the target is read in its current
	 * state when history is loaded, not as it was at that revision.
	 */
	@JoinColumn(name = "droolRules")
	@ManyToOne(fetch = FetchType.LAZY)

	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getDroolRules() {
		return droolRules;
	}

	public void setDroolRules(DroolRules droolRules) {
		this.droolRules = droolRules;
	}

	@Column(name = "isSyncWithApplication", nullable = false)
	public Boolean getIsSyncWithApplication() {
		return isSyncWithApplication;
	}

	public void setIsSyncWithApplication(Boolean isSyncWithApplication) {
		this.isSyncWithApplication = isSyncWithApplication;
	}
}
