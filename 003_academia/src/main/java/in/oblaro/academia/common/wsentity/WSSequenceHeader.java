/*
 * Pairs a sequence name with a nullable Boolean result-publish flag on top of WSVersionableEntity;
 * when unset, the flag reads back as null, not false.
 */
package in.oblaro.academia.common.wsentity;

public class WSSequenceHeader extends WSVersionableEntity {

    private String sequenceName;
    private Boolean isResultPublish;

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public Boolean getIsResultPublish() {
        return isResultPublish;
    }

    public void setIsResultPublish(Boolean isResultPublish) {
        this.isResultPublish = isResultPublish;
    }

}
