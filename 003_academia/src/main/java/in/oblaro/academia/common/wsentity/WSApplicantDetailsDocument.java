/*
 * Adds two name-value items, a passport detail and a document, to the document list model it
 * extends. Both are held by reference and stay null until set.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicantDetailsDocument extends WSBaseDocumentListModel {
    private WSNameValue applicantPassportDetail;
    private WSNameValue document;

    public WSNameValue getApplicantPassportDetail() {
        return applicantPassportDetail;
    }

    public void setApplicantPassportDetail(WSNameValue applicantPassportDetail) {
        this.applicantPassportDetail = applicantPassportDetail;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
