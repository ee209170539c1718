/*
 * Bundles several stage mark entries with one selection process stage id, a single mark id and a
 * remark so that they travel as one body; @XmlRootElement lets JAXB marshal the whole bundle as a
 * root element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationProgramStageMarkWrapper {

    private Long selectionProcessStageId;

    /**
     * Starts as an empty list, so the getter returns a usable list until a caller passes null to
     * the setter.
     */
    private List<WSApplicationProgramStageMarks> applicationProgramStageMarks = new ArrayList<>();

    private Long applicationProgramStageMarkId;

    private String remarks;

    public Long getSelectionProcessStageId() {
        return selectionProcessStageId;
    }

    public void setSelectionProcessStageId(Long selectionProcessStageId) {
        this.selectionProcessStageId = selectionProcessStageId;
    }

    public List<WSApplicationProgramStageMarks> getApplicationProgramStageMarks() {
        return applicationProgramStageMarks;
    }

    /**
     * Stores the given list reference without copying it, so later changes to the caller's list
     * show up here.
     */
    public void setApplicationProgramStageMarks(List<WSApplicationProgramStageMarks> wsApplicationProgramStageMarks) {
        this.applicationProgramStageMarks = wsApplicationProgramStageMarks;
    }

    public Long getApplicationProgramStageMarkId() {
        return applicationProgramStageMarkId;
    }

    public void setApplicationProgramStageMarkId(Long applicationProgramStageMarkId) {
        this.applicationProgramStageMarkId = applicationProgramStageMarkId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
