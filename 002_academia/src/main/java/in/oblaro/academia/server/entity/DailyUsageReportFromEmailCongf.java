/*
 * Maps a sender domain name and an active flag to daily_usage_report_from_email_conf, and Envers
 * copies every change to its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The mail domain the daily usage report is sent from; the active row updated longest ago is
 * used.
 */
@Audited
@AuditTable(value = "daily_usage_report_from_email_conf_history")
@Entity
@Table(name = "daily_usage_report_from_email_conf")
@SequenceGenerator(name = "generator", sequenceName = "daily_usage_report_from_email_conf_seq")
public class DailyUsageReportFromEmailCongf extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String domainName;
    /**
     * This is a Boolean, so a row may hold null, and callers that unbox it must handle that case.
     * The getter is named getIsActive, so the JPA property name is isActive.
     */
    private Boolean isActive;

    @Column(name = "domainName")
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    @Column(name = "isActive")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
