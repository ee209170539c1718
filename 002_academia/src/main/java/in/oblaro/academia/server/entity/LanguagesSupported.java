/*
 * Maps one row of languages_supported, holding a code, a display name and an active flag, and
 * audits each change into its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A language the forms can be translated into; only active ones (status) are offered.
 */
@Audited
@AuditTable(value = "languages_supported_history")
@Entity
@Table(name = "languages_supported")
@SequenceGenerator(name = "generator", sequenceName = "languages_supported_seq")
public class LanguagesSupported extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here makes the code unique.
     */
    private String languageCode;
    private String languageName;
    /**
     * A Boolean wrapper: besides true and false it can be null, and a query that filters on true
     * leaves null rows out as well.
     */
    private Boolean status;

    @Column(name = "languageCode")
    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    @Column(name = "languageName")
    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
