/*
 * Adds to the inherited document list model a name/value reference to the positive incident those
 * documents belong to.
 */
package in.oblaro.academia.common.wsentity;

public class WSSPositiveIncidentDocumentListModel extends WSBaseDocumentListModel {

    private WSNameValue incident;

    public WSNameValue getIncident() {
        return incident;
    }

    public void setIncident(WSNameValue incident) {
        this.incident = incident;
    }
}
