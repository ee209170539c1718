/*
 * Lookup list of caste categories in caste_categories, all audited by Envers. It extends
 * CodeValueBaseEntity with a code and a value in another language and a display sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("caste_categories_history")
@SequenceGenerator(name="generator", sequenceName = "caste_categories_seq")
@Entity
@Table(name = "caste_categories")
public class CasteCategory extends CodeValueBaseEntity {
	private String codeInOtherLanguage;
    private String valueInOtherLanguage;
    /**
     * New instances start at 0, so a category saved without setSequence stores 0; a row loaded
     * with a NULL column replaces that default with null.
     */
    private Integer sequence = 0;

    @Column(name = "itemCodeInOtherLanguage")
    public String getCodeInOtherLanguage() {
        return codeInOtherLanguage;
    }

    public void setCodeInOtherLanguage(String codeInOtherLanguage) {
        this.codeInOtherLanguage = codeInOtherLanguage;
    }

    @Column(name = "itemValueInOtherLanguage")
    public String getValueInOtherLanguage() {
        return valueInOtherLanguage;
    }

    public void setValueInOtherLanguage(String valueInOtherLanguage) {
        this.valueInOtherLanguage = valueInOtherLanguage;
    }

    @Column(name = "sequence")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
