/*
 * Catalogue entry in catalogue_content, built on CodeValueBaseEntity, that adds a value in another
 * language and a sequence number. Envers keeps the changes in catalogue_content_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("catalogue_content_history")
@Entity
@Table(name="catalogue_content")
@SequenceGenerator(name="generator", sequenceName = "catalogue_content_seq")
public class CatalogueContent extends CodeValueBaseEntity {
    private String itemValueInOtherLanguage;
    /**
     * Unlike CasteCategory.sequence, sequenceNumber has no default, so a new entry stores NULL
     * unless the caller sets it.
     */
    private Integer sequenceNumber;

    @Column(name = "itemValueInOtherLanguage", length = 255)
    public String getItemValueInOtherLanguage() {
        return itemValueInOtherLanguage;
    }

    public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
        this.itemValueInOtherLanguage = itemValueInOtherLanguage;
    }

    @Column(name = "sequenceNumber", length = 20)
    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
