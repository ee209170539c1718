/*
 * Ties a report template to an academy location and holds that location's own settings for it.
 * These are a template code, header and footer repeat flags, and string values for a primary and
 * secondary header logo, a footer logo and a watermark image. Both links are mandatory and lazily
 * loaded, and Envers audits each change into report_template_configuration_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "report_template_configuration_history")
@Entity
@Table(name = "report_template_configuration")
@SequenceGenerator(name = "generator", sequenceName = "report_template_configuration_seq")
public class ReportTemplateConfiguration extends VersionableEntity {

    private AcademyLocation academyLocation;
    private ReportTemplate reportTemplate;

    /**
     * templateCode and the two repeat flags are stored here independently of the same-named values
     * on ReportTemplate; this class neither copies nor compares them.
     */
    private String templateCode;
    private Boolean repeatHeaderOnAllPages;
    private Boolean repeatFooterOnAllPages;
    private String primaryHeaderLogo;
    private String secondaryHeaderLogo;
    private String footerLogo;
    private String watermarkImage;

    /**
     * The join column is declared NOT NULL and fetched lazily, so a configuration needs a location
     * before it is flushed, and reading the location beyond its id needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Same rule as the location: required at flush time and loaded only on first use.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "reportTemplateId", nullable = false)
    public ReportTemplate getReportTemplate() {
        return reportTemplate;
    }

    public void setReportTemplate(ReportTemplate reportTemplate) {
        this.reportTemplate = reportTemplate;
    }

    /**
     * No length is given here, so the JPA default of 255 applies.
     */
    @Column(name = "templateCode")
    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    @Column(name = "repeatHeaderOnAllPages")
    public Boolean getRepeatHeaderOnAllPages() {
        return repeatHeaderOnAllPages;
    }

    public void setRepeatHeaderOnAllPages(Boolean repeatHeaderOnAllPages) {
        this.repeatHeaderOnAllPages = repeatHeaderOnAllPages;
    }

    @Column(name = "repeatFooterOnAllPages")
    public Boolean getRepeatFooterOnAllPages() {
        return repeatFooterOnAllPages;
    }

    public void setRepeatFooterOnAllPages(Boolean repeatFooterOnAllPages) {
        this.repeatFooterOnAllPages = repeatFooterOnAllPages;
    }

    /**
     * The logo and watermark columns set no length, so each uses the JPA default of 255
     * characters.
     */
    @Column(name = "primaryHeaderLogo")
    public String getPrimaryHeaderLogo() {
        return primaryHeaderLogo;
    }

    public void setPrimaryHeaderLogo(String primaryHeaderLogo) {
        this.primaryHeaderLogo = primaryHeaderLogo;
    }

    @Column(name = "secondaryHeaderLogo")
    public String getSecondaryHeaderLogo() {
        return secondaryHeaderLogo;
    }

    public void setSecondaryHeaderLogo(String secondaryHeaderLogo) {
        this.secondaryHeaderLogo = secondaryHeaderLogo;
    }

    @Column(name = "footerLogo")
    public String getFooterLogo() {
        return footerLogo;
    }

    public void setFooterLogo(String footerLogo) {
        this.footerLogo = footerLogo;
    }

    @Column(name = "watermarkImage")
    public String getWatermarkImage() {
        return watermarkImage;
    }

    public void setWatermarkImage(String watermarkImage) {
        this.watermarkImage = watermarkImage;
    }
}
