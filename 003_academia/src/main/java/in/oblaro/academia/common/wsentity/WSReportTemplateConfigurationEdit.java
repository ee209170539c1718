/*
 * Carries, as a JAXB root element, the editable form of a report template configuration. It holds
 * one academy location, the template reference and code, a report type, the header and footer
 * repeat flags, and string values for the header logos, footer logo and watermark. Unlike the
 * configuration type, it has no template id or location id list, and it adds reportType. Accessors
 * read and write fields directly without checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSReportTemplateConfigurationEdit extends WSVersionableEntity {

    private WSNameValue academyLocation;
    private WSNameValue reportTemplate;
    private String templateCode;
    /**
     * Only this edit type has this field; the configuration type has no field of this name, so a
     * value set here is not carried across by name.
     */
    private WSNameValue reportType;
    /**
     * Null means the flag was not supplied, and unboxing it to boolean without a null check throws
     * NullPointerException.
     */
    private Boolean repeatHeaderOnAllPages;
    private Boolean repeatFooterOnAllPages;
    /**
     * Stored exactly as given, with no check of the string's content.
     */
    private String primaryHeaderLogo;
    private String secondaryHeaderLogo;
    private String footerLogo;
    private String watermarkImage;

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

    public WSNameValue getReportType() {
        return reportType;
    }

    public void setReportType(WSNameValue reportType) {
        this.reportType = reportType;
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
