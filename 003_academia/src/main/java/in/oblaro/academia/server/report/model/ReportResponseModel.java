/*
 * Bean holding one named property with its count and a sequence id, which JAXB can marshal as a
 * root element. No ordering by sequenceId happens here.
 */
package in.oblaro.academia.server.report.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ReportResponseModel {

    private String property;

    private Long count;

    private Long sequenceId;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(Long sequenceId) {
        this.sequenceId = sequenceId;
    }

}
