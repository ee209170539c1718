/*
 * Defines a named attainment rule, unique by name, that groups attainment levels and event
 * question detail mappings. Both sets are the inverse side of those entities' attainmentRule
 * references, so the foreign keys are written from the child side. Envers records revisions in
 * attainment_rule_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "attainment_rule_history")
@Entity
@Table(name = "attainment_rule")
@SequenceGenerator(name = "generator", sequenceName = "attainment_rule_seq")
public class AttainmentRule extends BaseEntity {

    private String name;

    /**
     * Initialized empty so a new rule starts with non-null sets. Each setter swaps in the given
     * set as a whole, so a null passed in is stored as null.
     */
    private Set<AttainmentLevel> attainmentLevels = new HashSet<>(0);
    private Set<EventQuestionDetailsMapping> eventQuestionDetailsMappings = new HashSet<>(0);

    /**
     * Unique and non-null in the generated schema, so a second rule with the same name is rejected
     * by the database; names are limited to 45 characters.
     */
    @Column(name = "name", nullable = false, length = 45, unique = true)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attainmentRule")
    public Set<AttainmentLevel> getAttainmentLevels() {
        return attainmentLevels;
    }

    public void setAttainmentLevels(Set<AttainmentLevel> attainmentLevels) {
        this.attainmentLevels = attainmentLevels;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "attainmentRule")
    public Set<EventQuestionDetailsMapping> getEventQuestionDetailsMappings() {
        return eventQuestionDetailsMappings;
    }

    public void setEventQuestionDetailsMappings(Set<EventQuestionDetailsMapping> eventQuestionDetailsMappings) {
        this.eventQuestionDetailsMappings = eventQuestionDetailsMappings;
    }
}
