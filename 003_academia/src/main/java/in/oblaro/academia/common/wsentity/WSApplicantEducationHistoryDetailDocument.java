/*
 * Links one education history detail to one document, each given as a WSNameValue reference, on
 * top of what WSBaseDocumentListModel provides.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicantEducationHistoryDetailDocument extends WSBaseDocumentListModel {

    private WSNameValue applicantEducationHistoryDetail;

    private WSNameValue document;

    public WSNameValue getApplicantEducationHistoryDetail() {
        return applicantEducationHistoryDetail;
    }

    public void setApplicantEducationHistoryDetail(WSNameValue applicantEducationHistoryDetail) {
        this.applicantEducationHistoryDetail = applicantEducationHistoryDetail;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
