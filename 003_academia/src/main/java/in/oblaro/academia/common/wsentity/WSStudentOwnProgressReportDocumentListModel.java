/*
 * Links one progress report to one document through name-value references, on top of what the
 * document-list base model supplies, and holds no logic.
 */
package in.oblaro.academia.common.wsentity;

@SuppressWarnings("serial")
public class WSStudentOwnProgressReportDocumentListModel extends WSBaseDocumentListModel{

    private WSNameValue studentOwnProgressReport;

    private WSNameValue document;

    public WSNameValue getStudentOwnProgressReport() {
        return studentOwnProgressReport;
    }

    public void setStudentOwnProgressReport(WSNameValue studentOwnProgressReport) {
        this.studentOwnProgressReport = studentOwnProgressReport;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
