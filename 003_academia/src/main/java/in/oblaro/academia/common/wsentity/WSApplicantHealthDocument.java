/*
 * Links one applicant health record to one document, both held as WSNameValue references, on top
 * of what WSBaseDocumentListModel adds; JAXB can treat it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantHealthDocument extends WSBaseDocumentListModel {

    private WSNameValue applicantHealth;
    private WSNameValue document;

    public WSNameValue getApplicantHealth() {
        return applicantHealth;
    }

    public void setApplicantHealth(WSNameValue applicantHealth) {
        this.applicantHealth = applicantHealth;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
