/*
 * Describes one document that a document group requires: its owning group, a name, an expected
 * format, a size and an optional reference document. Values pass through the accessors unchanged.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDocumentGroupMasterRequired extends WSBaseEntity {
    /**
     * These four fields have no access modifier, unlike referenceDocument. Classes in the same
     * package can therefore read and write them directly without going through the getters and
     * setters.
     */
    WSNameValue documentGroupMaster;
    String documentName;
    String documentFormat;
    /**
     * Boxed Integer, so null means no size was given. No unit or range is enforced here.
     */
    Integer size;
    private WSDocument referenceDocument;

    public WSDocumentGroupMasterRequired()
    {

    }

    public WSNameValue getDocumentGroupMaster() {
        return documentGroupMaster;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentFormat() {
        return documentFormat;
    }

    public Integer getSize() {
        return size;
    }

    public void setDocumentGroupMaster(WSNameValue documentGroupMaster) {
        this.documentGroupMaster = documentGroupMaster;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public WSDocument getReferenceDocument() {
        return referenceDocument;
    }

    public void setReferenceDocument(WSDocument referenceDocument) {
        this.referenceDocument = referenceDocument;
    }
}
