/*
 * Records the mark obtained against one conditional mark of a selection stage, for one application
 * program stage. It has no @XmlRootElement, so JAXB cannot marshal it alone as a root element.
 */
package in.oblaro.academia.common.wsentity;

public class WSApplicationStageConditionalMarks extends WSBaseEntity {

    private Long applicationProgramStageId;

    private WSNameValue selectionStageConditionalMark;

    /**
     * A boxed Float, so null means no mark was recorded and differs from 0.0f.
     */
    private Float marksObtained;

    public Long getApplicationProgramStageId() {
        return applicationProgramStageId;
    }

    public void setApplicationProgramStageId(Long applicationProgramStageId) {
        this.applicationProgramStageId = applicationProgramStageId;
    }

    public WSNameValue getSelectionStageConditionalMark() {
        return selectionStageConditionalMark;
    }

    public void setSelectionStageConditionalMark(WSNameValue selectionStageConditionalMarkId) {
        this.selectionStageConditionalMark = selectionStageConditionalMarkId;
    }

    public Float getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Float marksObtained) {
        this.marksObtained = marksObtained;
    }
}
