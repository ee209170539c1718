/*
 * Holds a person, an audit date, an audit reference and a list of encrypted documents as a JAXB
 * root element. The getters and setters store and return values without checks or copies.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSIndependentNonExaminingChairPerson extends WSBaseEntity {

    private WSNameValue person;

    private Date auditDate;

    private WSNameValue auditId;

    /**
     * Starts as an empty list, so a freshly built object returns a non-null list. The getter
     * returns this same list, so callers can add to it directly.
     */
    private List<WSEncryptedDocument> independentNonExaminingChairPersonDocs = new ArrayList<>(0);

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    public WSNameValue getAuditId() {
        return auditId;
    }

    public void setAuditId(WSNameValue auditId) {
        this.auditId = auditId;
    }

    public List<WSEncryptedDocument> getIndependentNonExaminingChairPersonDocs() {
        return independentNonExaminingChairPersonDocs;
    }

    /**
     * Replaces the list reference with the caller's list, which may be null. After that, the
     * getter returns whatever was passed in.
     */
    public void setIndependentNonExaminingChairPersonDocs(List<WSEncryptedDocument> independentNonExaminingChairPersonDocs) {
        this.independentNonExaminingChairPersonDocs = independentNonExaminingChairPersonDocs;
    }
}
