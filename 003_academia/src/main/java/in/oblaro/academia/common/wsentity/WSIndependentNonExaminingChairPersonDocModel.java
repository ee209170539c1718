/*
 * Pairs one chair-person reference with one document reference, both as WSNameValue. It adds them
 * to whatever WSBaseDocumentListModel provides, and has no JAXB root annotation of its own.
 */
package in.oblaro.academia.common.wsentity;

public class WSIndependentNonExaminingChairPersonDocModel extends WSBaseDocumentListModel {

    private WSNameValue independentNonExaminingChairPerson;
    /**
     * A single WSNameValue rather than a list, so each instance carries exactly one document
     * reference.
     */
    private WSNameValue document;


    public WSNameValue getIndependentNonExaminingChairPerson() {
        return this.independentNonExaminingChairPerson;
    }

    public void setIndependentNonExaminingChairPerson(WSNameValue independentNonExaminingChairPerson) {
        this.independentNonExaminingChairPerson = independentNonExaminingChairPerson;
    }

    public WSNameValue getDocument() {
        return this.document;
    }

    public void setDocument(WSNameValue document) {
        this.document = document;
    }
}
