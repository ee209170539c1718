/*
 * Maps a row of organization_unit_types whose only column declared here is typeName, and Envers
 * keeps each change in organization_unit_types_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A kind of organisation unit, named by typeName.
 */
@Audited
@AuditTable(value = "organization_unit_types_history")
@Entity
@Table(name = "organization_unit_types")
@SequenceGenerator(name = "generator", sequenceName = "organization_unit_types_seq")
public class OrganizationUnitType extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String typeName;

    @Column(name = "typeName")
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
