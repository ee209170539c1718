/*
 * Holds one docket number for an FDManagementItems entry in fd_item_details, with Envers history
 * in fd_item_details_history. DynamicInsert and DynamicUpdate make Hibernate write only non-null
 * columns on insert and only changed columns on update.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fd_item_details_history")
@Entity
@Table(name = "fd_item_details")
@SequenceGenerator(name = "generator", sequenceName = "fd_item_details_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
public class FDItemDetails extends BaseEntity {

    /**
     * Owning side of FDManagementItems.fdItemDetails. That set cascades all operations with orphan
     * removal, so dropping this row from it deletes the row.
     */
    private FDManagementItems item;
    private String docketNo;

    /**
     * @return the item
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "itemId")
    public FDManagementItems getItem() {
        return item;
    }

    /**
     * @param item the item to set
     */
    public void setItem(FDManagementItems item) {
        this.item = item;
    }

    /**
     * @return the docketNo
     */
    public String getDocketNo() {
        return docketNo;
    }

    /**
     * @param docketNo the docketNo to set
     */
    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

}
