/*
 * Extends the inherited document list model with a name/value reference to the vaccination
 * information the listed documents relate to.
 */
package in.oblaro.academia.common.wsentity;

public class WSSVaccinationInfoDocumentListModel extends WSBaseDocumentListModel {

    private WSNameValue vaccinationinfo;

    public WSNameValue getVaccinationinfo() {
        return vaccinationinfo;
    }

    public void setVaccinationinfo(WSNameValue vaccinationinfo) {
        this.vaccinationinfo = vaccinationinfo;
    }
}
