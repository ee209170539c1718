/*
 * Keeps each course component type with its abbreviation in component_type, audited into
 * component_type_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A type of course component (e.g. Lecture, Practical) and its abbreviation, used in component
 * course codes.
 */
@Audited
@AuditTable("component_type_history")
@Entity
@Table(name = "component_type")
@SequenceGenerator(name = "generator", sequenceName = "component_type_seq")
public class ComponentType extends BaseEntity {

    /**
     * The type's name; null is allowed because the column sets no nullable rule.
     */
    private String componentType;
    private String abbreviation;

    @Column(name = "componentType")
    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    /**
     * A plain column with no length or uniqueness rule, so two types may share one abbreviation.
     */
    @Column(name = "abbreviation")
    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
