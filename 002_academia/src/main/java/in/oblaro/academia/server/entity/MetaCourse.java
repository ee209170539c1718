/*
 * Maps a row of meta_course, a plain pair of code and value strings with no links to other
 * entities. Envers keeps each change in meta_course_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A meta course (code and value) that a course can be tagged with, up to three times.
 */
@Audited
@AuditTable(value = "meta_course_history")
@Entity
@Table(name = "meta_course")
@SequenceGenerator(name = "generator", sequenceName = "meta_course_seq")
public class MetaCourse extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String itemCode;
    private String itemValue;

    /**
     * The mapping sets no uniqueness on itemCode, so two rows with the same code are accepted.
     */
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
