/*
 * Holds two nullable document flags and a free-text application status in a JAXB root-element
 * bean, with no checks or derived values beyond its accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationDocResponse {

    /**
     * Boolean wrappers let each flag be null, meaning not set, as distinct from false; unboxing a
     * null flag throws NullPointerException.
     */
    private Boolean documentStatus;
    private Boolean trasuryDocumentStatus;
    private String applicationStatus;

    public Boolean getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(Boolean documentStatus) {
        this.documentStatus = documentStatus;
    }

    public Boolean getTrasuryDocumentStatus() {
        return trasuryDocumentStatus;
    }

    public void setTrasuryDocumentStatus(Boolean trasuryDocumentStatus) {
        this.trasuryDocumentStatus = trasuryDocumentStatus;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }
}
