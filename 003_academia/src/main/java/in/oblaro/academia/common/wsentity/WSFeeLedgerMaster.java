/*
 * Describes a fee ledger as an XML root bean on WSBaseEntity, with a name, a Boolean status and
 * name-value references to its academy and location. Accessors only store and return values.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeLedgerMaster extends WSBaseEntity {

    private String ledgerName;
    private Boolean status;
    /**
     * academyLocation is kept apart from academy and location, and nothing here keeps the three
     * consistent, so a caller that sets one must update the others itself.
     */
    private WSNameValue academyLocation;
    private WSNameValue academy;
    private WSNameValue location;

    public WSNameValue getAcademy() {
        return academy;
    }

    public void setAcademy(WSNameValue academy) {
        this.academy = academy;
    }

    public WSNameValue getLocation() {
        return location;
    }

    public void setLocation(WSNameValue location) {
        this.location = location;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public void setLedgerName(String ledgerName) {
        this.ledgerName = ledgerName;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }
}
