/*
 * Carries, as a JAXB root element, one translatable entry of a report template. It holds a key, a
 * default value and a custom value side by side, plus the Long id of the template it belongs to.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSReportTemplateTranslations extends WSBaseEntity {

    private String keyValue;
    private String defaultValue;
    /**
     * Both the default and the custom value are kept, and nothing here chooses between them.
     */
    private String customValue;

    private Long reportTemplateId;

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    public Long getReportTemplateId() {
        return reportTemplateId;
    }

    public void setReportTemplateId(Long reportTemplateId) {
        this.reportTemplateId = reportTemplateId;
    }
}
