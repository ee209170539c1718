/*
 * Maps a setting that pairs one users group, through the userTypeId column, with a library card
 * number type string. Changes are audited by Envers.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Ids come from the id_seq sequence rather than a table-specific one, so they are shared with any
 * other entity that uses that sequence.
 */
@Audited
@AuditTable(value = "library_card_number_mapping_history")
@Entity
@Table(name = "library_card_number_mapping")
@SequenceGenerator(name = "generator", sequenceName = "id_seq")
public class LibraryCardNoMapping extends BaseEntity {
    private UsersGroup group;
    private String libraryCardNumberType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userTypeId")
    public UsersGroup getGroup() {
        return group;
    }

    public void setGroup(UsersGroup group) {
        this.group = group;
    }

    public String getLibraryCardNumberType() {
        return libraryCardNumberType;
    }

    public void setLibraryCardNumberType(String libraryCardNumberType) {
        this.libraryCardNumberType = libraryCardNumberType;
    }
}
