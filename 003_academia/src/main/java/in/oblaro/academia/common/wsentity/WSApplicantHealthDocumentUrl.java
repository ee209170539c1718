/*
 * Links an applicant health record to a document URL through two WSNameValue references and adds a
 * modification date; unlike the health-document link, it has no root-element annotation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSApplicantHealthDocumentUrl extends WSBaseDocumentListModel {

    private WSNameValue applicantHealth;
    private WSNameValue documentUrl;
    /**
     * The Date is stored and returned as the same mutable instance, so changing it from outside
     * alters this object.
     */
    private Date documentModiDate;

    public WSNameValue getApplicantHealth() {
        return applicantHealth;
    }

    public void setApplicantHealth(WSNameValue applicantHealth) {
        this.applicantHealth = applicantHealth;
    }

    public WSNameValue getDocumentUrl() {
        return documentUrl;
    }

    public void setDocumentUrl(WSNameValue documentUrl) {
        this.documentUrl = documentUrl;
    }


    public Date getDocumentModiDate() {
        return documentModiDate;
    }

    public void setDocumentModiDate(Date documentModiDate) {
        this.documentModiDate = documentModiDate;
    }
}
