/*
 * Audited, versionable entity for salutations, kept in the salutations table with history in
 * salutations_history. Each row stores a required name of at most 50 characters, an optional name
 * in another language, and an optional title code of at most 50 characters. Ids come from the
 * salutations_seq sequence.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "salutations_history")
@Entity
@Table(name = "salutations")
@SequenceGenerator(name = "generator", sequenceName = "salutations_seq")
public class Salutation extends VersionableEntity {

    private String salutationName;
    private String salutationNameInOtherLanguage;
    private String titleCode;

    /**
     * @return the salutationName
     */
    @Column(name = "salutationName", nullable = false, length = 50)
    public String getSalutationName() {
        return salutationName;
    }

    /**
     * @param salutationName the salutationName to set
     */
    public void setSalutationName(String salutationName) {
        this.salutationName = salutationName;
    }

    /**
     * @return the salutationNameInOtherLanguage
     */
    public String getSalutationNameInOtherLanguage() {
        return salutationNameInOtherLanguage;
    }

    /**
     * @param salutationNameInOtherLanguage the salutationNameInOtherLanguage to set
     */
    public void setSalutationNameInOtherLanguage(String salutationNameInOtherLanguage) {
        this.salutationNameInOtherLanguage = salutationNameInOtherLanguage;
    }

    /**
     * Marked nullable, so a salutation may be saved without a title code, unlike salutationName.
     */
    @Column(name = "titleCode", nullable = true, length = 50)
	public String getTitleCode() {
		return titleCode;
	}
	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}
    
}
