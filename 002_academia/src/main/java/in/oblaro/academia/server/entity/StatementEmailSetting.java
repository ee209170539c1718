/*
 * Ties a kind of statement to a language, a report template and a message template, with two
 * flags, one of which marks the default setting. Envers audits changes into
 * statement_email_setting_history. Language and report template are lazy foreign-key associations,
 * while the message template is held only as a raw id.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.StatementForEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("statement_email_setting_history")
@Entity
@Table(name = "statement_email_setting")
@SequenceGenerator(name = "generator", sequenceName = "statement_email_setting_seq")
public class StatementEmailSetting extends BaseEntity {

    private StatementForEnum statementFor;
    private MultiLanguage language;
    private ReportTemplate reportTemplate;
    private Long messageTemplate;
    private Boolean isDefault;
    private Boolean isCorrespondenceLang;


    /**
     * Stored by constant name in a 20-character column, so a StatementForEnum constant longer than
     * 20 characters cannot be saved.
     */
    @Column(name="statementFor", length = 20)
    @Enumerated(EnumType.STRING)
    public StatementForEnum getStatementFor() {
        return statementFor;
    }

    public void setStatementFor(StatementForEnum statementFor) {
        this.statementFor = statementFor;
    }

    /**
     * Many settings may share one language, and the same holds for the report template below. Both
     * are loaded lazily, on first access inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "languageId")
    public MultiLanguage getLanguage() {
        return language;
    }

    public void setLanguage(MultiLanguage language) {
        this.language = language;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "reportTemplateId")
    public ReportTemplate getReportTemplate() {
        return reportTemplate;
    }

    public void setReportTemplate(ReportTemplate reportTemplate) {
        this.reportTemplate = reportTemplate;
    }

    /**
     * A plain Long in messageTemplateId rather than an association, so JPA supplies no foreign-key
     * mapping, lazy loading or existence check, and callers must resolve the template themselves.
     */
    @Column(name = "messageTemplateId")
    public Long getMessageTemplate() {
        return messageTemplate;
    }

    public void setMessageTemplate(Long messageTemplate) {
        this.messageTemplate = messageTemplate;
    }

    /**
     * Nothing in this class limits how many rows are marked default for the same statementFor or
     * language.
     */
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsCorrespondenceLang() {
        return isCorrespondenceLang;
    }

    public void setIsCorrespondenceLang(Boolean isCorrespondenceLang) {
        this.isCorrespondenceLang = isCorrespondenceLang;
    }

}
