/*
 * Models one level of an attainment rule: a name, a numeric level value and a percentage band
 * given by from and to bounds, tied to its rule through the attainmentRuleId foreign key. This
 * entity owns that link, which AttainmentRule's attainmentLevels set mirrors through mappedBy.
 * Envers keeps each revision in attainment_level_history.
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

@Audited
@AuditTable(value = "attainment_level_history")
@Entity
@Table(name = "attainment_level")
@SequenceGenerator(name = "generator", sequenceName = "attainment_level_seq")
public class AttainmentLevel extends BaseEntity {

    private String name;
    private Double levelValue;
    /**
     * Both bounds are nullable Doubles, and nothing here checks that from is below to or that
     * bands of one rule don't overlap; for example, 40.0 to 59.9 and 50.0 to 70.0 can both be
     * saved.
     */
    private Double percentageRangeFrom;
    private Double percentageRangeTo;
    private AttainmentRule attainmentRule;

    /**
     * The name is not unique across levels, so levels of different rules may share it. It is
     * limited to 45 characters and must be non-null, with the constraint applied when the schema
     * is generated.
     */
    @Column(name = "name", nullable = false, length = 45)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(Double levelValue) {
        this.levelValue = levelValue;
    }

    public Double getPercentageRangeFrom() {
        return percentageRangeFrom;
    }

    public void setPercentageRangeFrom(Double percentageRangeFrom) {
        this.percentageRangeFrom = percentageRangeFrom;
    }

    public Double getPercentageRangeTo() {
        return percentageRangeTo;
    }

    public void setPercentageRangeTo(Double percentageRangeTo) {
        this.percentageRangeTo = percentageRangeTo;
    }

    /**
     * Setting this is what persists a level's membership in a rule, because adding the level only
     * to the rule's set writes nothing. The join column allows null, so a level may exist without
     * a rule.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "attainmentRuleId")
    public AttainmentRule getAttainmentRule() {
        return attainmentRule;
    }

    public void setAttainmentRule(AttainmentRule attainmentRule) {
        this.attainmentRule = attainmentRule;
    }
}
