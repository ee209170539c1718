/*
 * Holds one supervisory unit at the top of an organisation's structure: its organisation, a unit
 * type, a name, a short code, a structure type code and an active flag. Unlike the neighbouring
 * entities it extends VersionableEntity rather than BaseEntity. Changes are audited into
 * organization_supervisory_units_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A top level of an organisation's structure (e.g. short code "SU"), grouping organisation units.
 */
@Audited
@AuditTable(value = "organization_supervisory_units_history")
@Entity
@Table(name = "organization_supervisory_units")
@SequenceGenerator(name = "generator", sequenceName = "organization_supervisory_units_seq")
public class OrganizationSupervisoryUnit extends VersionableEntity {

    private static final long serialVersionUID = 1L;

    private Organization organization;
    /**
     * Lazy links to the owning Organization and to an OrganizationUnitType, joined by
     * organizationId and organizationUnitTypeId.
     */
    private OrganizationUnitType organizationUnitType;
    private String unitName;
    /**
     * shortCode and structureTypeCode are plain text; this mapping makes neither unique within an
     * organisation.
     */
    private String shortCode;
    private String structureTypeCode;
    /**
     * Boxed Boolean with three states: true, false, and null when never set. Unboxing it in a
     * condition throws NullPointerException on null, so compare with Boolean.TRUE.equals.
     */
    private Boolean status;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organizationId")
    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organizationUnitTypeId")
    public OrganizationUnitType getOrganizationUnitType() {
        return organizationUnitType;
    }

    public void setOrganizationUnitType(OrganizationUnitType organizationUnitType) {
        this.organizationUnitType = organizationUnitType;
    }

    @Column(name = "unitName")
    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    @Column(name = "shortCode")
    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    @Column(name = "structureTypeCode")
    public String getStructureTypeCode() {
        return structureTypeCode;
    }

    public void setStructureTypeCode(String structureTypeCode) {
        this.structureTypeCode = structureTypeCode;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
