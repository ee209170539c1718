/*
 * Code and value entity for affiliated universities that adds a second-language code and value
 * beside the inherited ones. History goes to affiliated_university_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Ids come from academic_term_seq, the sequence named below, rather than from a sequence named
 * after this table.
 */
@Entity
@Audited
@AuditTable(value = "affiliated_university_history")
@Table(name = "affiliated_university")
@SequenceGenerator(name = "generator", sequenceName = "academic_term_seq")
public class AffiliatedUniversity extends CodeValueBaseEntity {
    /**
     * Both are nullable alternate-language strings with the default column length.
     */
    private String itemCodeOtherLanguage;
    private String itemValueOtherLanguage;

    @Column(name = "itemCodeOtherLanguage")
    public String getItemCodeOtherLanguage() {
        return itemCodeOtherLanguage;
    }

    public void setItemCodeOtherLanguage(String itemCodeOtherLanguage) {
        this.itemCodeOtherLanguage = itemCodeOtherLanguage;
    }

    @Column(name = "itemValueOtherLanguage")
    public String getItemValueOtherLanguage() {
        return itemValueOtherLanguage;
    }

    public void setItemValueOtherLanguage(String itemValueOtherLanguage) {
        this.itemValueOtherLanguage = itemValueOtherLanguage;
    }
}
