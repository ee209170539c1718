/*
 * Maps a checklist entry, an item text and a description, in table checklist, with Envers writing
 * each change to checklist_history. Both are string columns with the default length of 255.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "checklist_history")
@Entity
@Table(name = "checklist")
@SequenceGenerator(name = "generator", sequenceName = "checklist_seq")
public class Checklist extends VersionableEntity {

    private String checkListItem;

    private String description;

    @Column(name = "checkListItem")
    public String getCheckListItem() {
        return checkListItem;
    }

    public void setCheckListItem(String checkListItem) {
        this.checkListItem = checkListItem;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
