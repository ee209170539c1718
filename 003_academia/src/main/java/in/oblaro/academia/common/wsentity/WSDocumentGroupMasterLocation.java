/*
 * Links a document group to an academy location, each held as a name and value pair, so that one
 * instance stands for one pairing.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDocumentGroupMasterLocation extends WSBaseEntity {
    /**
     * Only the reference is stored. The class never checks whether either side is null.
     */
    private WSNameValue documentGroupMaster;
    private WSNameValue academyLocation;

    public WSDocumentGroupMasterLocation() {
    }

    public WSNameValue getDocumentGroupMaster() {
        return documentGroupMaster;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setDocumentGroupMaster(WSNameValue documentGroupMaster) {
        this.documentGroupMaster = documentGroupMaster;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }
}
