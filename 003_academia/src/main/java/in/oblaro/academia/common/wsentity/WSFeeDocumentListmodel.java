/*
 * Adds a fee plan WSNameValue to WSBaseDocumentListModel; unlike the sibling beans, it carries no
 * @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

public class WSFeeDocumentListmodel extends WSBaseDocumentListModel {

    private WSNameValue feeplan;

    public WSNameValue getFeeplan() {
        return feeplan;

    }
    public void setFeeplan(WSNameValue feeplan) {
        this.feeplan = feeplan;
    }
}
