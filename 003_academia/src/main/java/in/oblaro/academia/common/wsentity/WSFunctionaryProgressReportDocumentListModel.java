/*
 * Links one functionary progress report to one document through two WSNameValue references. It
 * adds only these two fields and their accessors to the inherited WSBaseDocumentListModel.
 */
package in.oblaro.academia.common.wsentity;

public class WSFunctionaryProgressReportDocumentListModel extends WSBaseDocumentListModel {
    private WSNameValue functionaryProgressReport;
    /**
     * document is a WSNameValue reference, unlike the WSEncryptedDocument held by the report
     * itself.
     */
    private WSNameValue document;

    public WSNameValue getFunctionaryProgressReport() {
        return functionaryProgressReport;
    }

    public void setFunctionaryProgressReport(WSNameValue functionaryProgressReport) {
        this.functionaryProgressReport = functionaryProgressReport;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
