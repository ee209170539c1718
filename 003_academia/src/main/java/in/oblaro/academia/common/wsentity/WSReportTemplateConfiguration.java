/*
 * Carries, as a JAXB root element, the settings attached to a report template for academy
 * locations. These are template references and a code, flags for repeating the header and footer
 * on every page, and string values for two header logos, a footer logo and a watermark. It holds
 * both a single academyLocation name-value and a list of academy location ids, and both a
 * reportTemplate name-value and a reportTemplateId. No code here keeps either pair consistent, and
 * accessors read and write fields directly.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSReportTemplateConfiguration extends WSVersionableEntity {

    private WSNameValue academyLocation;
    private WSNameValue reportTemplate;
    private String templateCode;
    private Long reportTemplateId;
    /**
     * The setter stores the caller's list itself and the getter returns that same reference, so a
     * change made through either holder is seen by the other. The field is null, not empty, until
     * set.
     */
    private List<Long> academyLocationIds;
    /**
     * Boolean wrappers allow three states: true, false, or null when the flag was never supplied.
     */
    private Boolean repeatHeaderOnAllPages;
    private Boolean repeatFooterOnAllPages;
    /**
     * Logo and watermark fields are plain strings stored as given; this class does not check their
     * form.
     */
    private String primaryHeaderLogo;
    private String secondaryHeaderLogo;
    private String footerLogo;
    private String watermarkImage;

    public Long getReportTemplateId() {
        return reportTemplateId;
    }

    public void setReportTemplateId(Long reportTemplateId) {
        this.reportTemplateId = reportTemplateId;
    }

    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public Boolean getRepeatHeaderOnAllPages() {
        return repeatHeaderOnAllPages;
    }

    public void setRepeatHeaderOnAllPages(Boolean repeatHeaderOnAllPages) {
        this.repeatHeaderOnAllPages = repeatHeaderOnAllPages;
    }

    public Boolean getRepeatFooterOnAllPages() {
        return repeatFooterOnAllPages;
    }

    public void setRepeatFooterOnAllPages(Boolean repeatFooterOnAllPages) {
        this.repeatFooterOnAllPages = repeatFooterOnAllPages;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public WSNameValue getReportTemplate() {
        return reportTemplate;
    }

    public void setReportTemplate(WSNameValue reportTemplate) {
        this.reportTemplate = reportTemplate;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getPrimaryHeaderLogo() {
        return primaryHeaderLogo;
    }

    public void setPrimaryHeaderLogo(String primaryHeaderLogo) {
        this.primaryHeaderLogo = primaryHeaderLogo;
    }

    public String getSecondaryHeaderLogo() {
        return secondaryHeaderLogo;
    }

    public void setSecondaryHeaderLogo(String secondaryHeaderLogo) {
        this.secondaryHeaderLogo = secondaryHeaderLogo;
    }

    public String getFooterLogo() {
        return footerLogo;
    }

    public void setFooterLogo(String footerLogo) {
        this.footerLogo = footerLogo;
    }

    public String getWatermarkImage() {
        return watermarkImage;
    }

    public void setWatermarkImage(String watermarkImage) {
        this.watermarkImage = watermarkImage;
    }
}
