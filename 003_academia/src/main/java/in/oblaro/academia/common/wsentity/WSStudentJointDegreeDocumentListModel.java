/*
 * Extends the shared document-list model with two WSNameValue references, studentPostDocInfo and
 * document, each a plain settable field with no checks that starts null.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentJointDegreeDocumentListModel extends WSBaseDocumentListModel {

    private WSNameValue studentPostDocInfo;
    private WSNameValue document;

    public WSNameValue getStudentPostDocInfo() {
        return studentPostDocInfo;
    }

    public void setStudentPostDocInfo(WSNameValue studentPostDocInfo) {
        this.studentPostDocInfo = studentPostDocInfo;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
