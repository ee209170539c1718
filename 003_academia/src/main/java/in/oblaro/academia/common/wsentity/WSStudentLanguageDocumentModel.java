/*
 * Links one document to a student language record through two WSNameValue references added to the
 * shared document-list model; both start null and are set without checks.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentLanguageDocumentModel extends WSBaseDocumentListModel {

    private WSNameValue studentLanguage;

    private WSNameValue document;


    public WSNameValue getStudentLanguage() {
        return studentLanguage;
    }

    public void setStudentLanguage(WSNameValue studentLanguage) {
        this.studentLanguage = studentLanguage;
    }

    public WSNameValue getDocument() {
        return document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
