/*
 * Stores one level as an item code and display value in course_nqf_level, with Envers history in
 * course_nqf_level_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The NQF (national qualifications framework) level of a course; item code and value.
 */
@Audited
@AuditTable("course_nqf_level_history")
@Entity
@Table(name = "course_nqf_level")
@SequenceGenerator(name = "generator", sequenceName = "course_nqf_level_seq")
public class CourseNQFLevel extends BaseEntity {

    /**
     * Declared directly on this BaseEntity subclass rather than inherited from
     * CodeValueBaseEntity, so both columns accept null and no uniqueness is enforced.
     */
    private String itemCode;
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
