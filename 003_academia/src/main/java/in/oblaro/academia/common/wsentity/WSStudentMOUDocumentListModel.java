/*
 * Ties one document to a student MOU through two WSNameValue references added to the shared
 * document-list model; both start null and are set without checks.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentMOUDocumentListModel extends WSBaseDocumentListModel {

    private WSNameValue studentMOU;

    private WSNameValue document;

    public WSNameValue getStudentMOU() {
        return studentMOU;
    }

    public void setStudentMOU(WSNameValue studentMOU) {
        this.studentMOU = studentMOU;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
