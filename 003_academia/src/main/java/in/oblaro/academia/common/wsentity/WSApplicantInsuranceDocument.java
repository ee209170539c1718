/*
 * Links an applicant insurance detail to a document through two WSNameValue references, on top of
 * WSBaseDocumentListModel; it has no root-element annotation, unlike the health-document link.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicantInsuranceDocument extends WSBaseDocumentListModel {

    private WSNameValue applicantInsuranceDetail;
    private WSNameValue document;

    public WSNameValue getApplicantInsuranceDetail() {
        return applicantInsuranceDetail;
    }

    public void setApplicantInsuranceDetail(WSNameValue applicantInsuranceDetail) {
        this.applicantInsuranceDetail = applicantInsuranceDetail;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
