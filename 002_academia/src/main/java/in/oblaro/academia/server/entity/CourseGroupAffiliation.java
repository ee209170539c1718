/*
 * Stores an affiliation lookup as an item code and value in course_group_affiliation, with history
 * in course_group_affiliation_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An affiliation a course group can carry; item code and value.
 */
@Audited
@AuditTable("course_group_affiliation_history")
@Entity
@Table(name = "course_group_affiliation")
@SequenceGenerator(name = "generator", sequenceName = "course_group_affiliation_seq")
public class CourseGroupAffiliation extends BaseEntity {

    /**
     * The column names match CodeValueBaseEntity, but they are declared here on a BaseEntity
     * subclass without nullable=false, so either value may be null.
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
