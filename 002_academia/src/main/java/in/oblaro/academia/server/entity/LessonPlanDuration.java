/*
 * Maps a code and value pair into lesson_plan_duration and audits each change into
 * lesson_plan_duration_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A duration a lesson plan can be given.
 */
@Audited
@AuditTable(value = "lesson_plan_duration_history")
@Entity
@Table(name = "lesson_plan_duration")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_duration_seq")
public class LessonPlanDuration extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The other lesson-planning lookups here extend CodeValueBaseEntity, but this class declares
     * its own itemCode and itemValue columns.
     */
    private String itemCode;
    /**
     * Kept as a string, so this class never compares or adds durations as numbers.
     */
    private String itemValue;

    @Column(name = "itemCode")
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Column(name = "itemValue")
    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
