/*
 * Maps a file_types row with two string columns, itemCode and itemValue, audited into
 * file_types_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A file type (itemCode, e.g. the extension, and itemValue, its label) that a document type can
 * allow.
 */
@Audited
@AuditTable(value = "file_types_history")
@Entity
@Table(name = "file_types")
@SequenceGenerator(name = "generator", sequenceName = "file_types_seq")
public class FileType extends BaseEntity {

    /**
     * Fixed serialization version for the entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Neither column sets a length or nullability here, so the persistence provider's defaults
     * apply.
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
