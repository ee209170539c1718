/*
 * Links one student health record to one document URL entry, both held as WSNameValue references,
 * and extends WSBaseDocumentListModel. Unlike WSStudentHealthDocument, it has no @XmlRootElement
 * annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentHealthDocumentUrl extends WSBaseDocumentListModel {
    private WSNameValue studentHealth;
    private WSNameValue documentUrl;

    public WSNameValue getStudentHealth()
    {
        return studentHealth;
    }

    public void setStudentHealth(WSNameValue studentHealth)
    {
        this.studentHealth = studentHealth;
    }

    public WSNameValue getDocumentUrl()
    {
        return documentUrl;
    }

    public void setDocumentUrl(WSNameValue documentUrl)
    {
        this.documentUrl = documentUrl;
    }
}
