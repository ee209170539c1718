/*
 * Maps a report layout definition: its report type, code and name, locations of a main jasper file
 * and of optional header, body and footer files, an image location, a default header logo, header
 * and footer repeat flags, and a template type. It declares its own id, drawn from
 * report_template_seq through the generator named generator. Its translations load, save and
 * delete together with it, and Envers records each change into report_template_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "report_template_history")
@Entity
@Table(name = "report_template")
@SequenceGenerator(name = "generator", sequenceName = "report_template_seq")
public class ReportTemplate {

    private Long id;

    private ReportType reportType;
    private String templateCode;
    private String templateName;
    private String imageLocation;
    private String jasperFileLocation;
    private String documentTypes;
    /**
     * A nullable wrapper, so a template can be true, false or unset; this class places no limit on
     * how many templates carry true.
     */
    private Boolean whetherDefault;
    private String headerJasperFileLocation;
    private String footerJasperFileLocation;
    private Boolean repeatHeaderOnAllPages;
    private Boolean repeatFooterOnAllPages;
    private String bodyJasperFileLocation;
    private String defaultHeaderLogo;
    private EvaluationLevelEnum templateType;

    /**
     * Starts empty so a new template never returns null; the same instance must be kept once the
     * template is managed, as explained on the getter.
     */
    private Set<ReportTemplateTranslations> reportTemplateTranslations = new HashSet<>(0);

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * No fetch type is given, so the JPA default for many-to-one applies and the report type is
     * loaded eagerly with every template.
     */
    @ManyToOne
    @JoinColumn(name = "reportTypeId")
    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    /**
     * Up to 100 characters, and this mapping declares no unique constraint on the code.
     */
    @Column(name = "templateCode", length = 100)
    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    @Column(name = "templateName", length = 100)
    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Column(name = "imageLocation", length = 255)
    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    @Column(name = "jasperFileLocation", length = 255)
    public String getJasperFileLocation() {
        return jasperFileLocation;
    }

    public void setJasperFileLocation(String jasperFileLocation) {
        this.jasperFileLocation = jasperFileLocation;
    }

    @Column(name = "documentTypes", length = 100)
    public String getDocumentTypes() {
        return documentTypes;
    }

    public void setDocumentTypes(String documentTypes) {
        this.documentTypes = documentTypes;
    }

    @Column(name = "whetherDefault")
    public Boolean getWhetherDefault() {
        return whetherDefault;
    }

    public void setWhetherDefault(Boolean whetherDefault) {
        this.whetherDefault = whetherDefault;
    }

    /**
     * The header, footer and body locations allow 100 characters, while jasperFileLocation and
     * imageLocation allow 255; a path between 101 and 255 characters fits only the latter two.
     */
    @Column(name = "headerJasperFileLocation", length = 100)
    public String getHeaderJasperFileLocation() {
        return headerJasperFileLocation;
    }

    public void setHeaderJasperFileLocation(String headerJasperFileLocation) {
        this.headerJasperFileLocation = headerJasperFileLocation;
    }

    @Column(name = "footerJasperFileLocation", length = 100)
    public String getFooterJasperFileLocation() {
        return footerJasperFileLocation;
    }

    public void setFooterJasperFileLocation(String footerJasperFileLocation) {
        this.footerJasperFileLocation = footerJasperFileLocation;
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

    @Column(name = "bodyJasperFileLocation", length = 100)
    public String getBodyJasperFileLocation() {
        return bodyJasperFileLocation;
    }

    public void setBodyJasperFileLocation(String bodyJasperFileLocation) {
        this.bodyJasperFileLocation = bodyJasperFileLocation;
    }

    /**
     * No length is given, so the JPA default column length of 255 applies.
     */
    @Column(name = "defaultHeaderLogo")
    public String getDefaultHeaderLogo() {
        return defaultHeaderLogo;
    }

    public void setDefaultHeaderLogo(String defaultHeaderLogo) {
        this.defaultHeaderLogo = defaultHeaderLogo;
    }

    @Enumerated(value = EnumType.STRING)
    public EvaluationLevelEnum getTemplateType() {
        return templateType;
    }

    public void setTemplateType(EvaluationLevelEnum templateType) {
        this.templateType = templateType;
    }

    /**
     * Translations are fetched eagerly with the template and cascade for every operation. Removing
     * one from this set deletes its row on flush. The owning side is
     * ReportTemplateTranslations.reportTemplate, which must be set on each child. On a managed
     * template, change the returned set in place rather than passing a new set to the setter,
     * because Hibernate rejects a replaced collection that has orphan removal.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "reportTemplate", orphanRemoval = true)
    public Set<ReportTemplateTranslations> getReportTemplateTranslations() {
        return reportTemplateTranslations;
    }

    public void setReportTemplateTranslations(Set<ReportTemplateTranslations> reportTemplateTranslations) {
        this.reportTemplateTranslations = reportTemplateTranslations;
    }
}
