/*
 * Adds three optional filters to the inherited PagingCriteria: a list of stage ids and two
 * Booleans, all starting null. JAXB can bind the class as a root XML element.
 */
package in.oblaro.academia.common.model;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProgramStageStatisticSearchCriteria extends PagingCriteria {

    private List<Long> programSelectionProcessStageId;
    /**
     * A null value and FALSE are distinct here, and unboxing a null value throws
     * NullPointerException.
     */
    private Boolean checkMandatoryQuotaType;

    public List<Long> getProgramSelectionProcessStageId() {
        return programSelectionProcessStageId;
    }

    public void setProgramSelectionProcessStageId(List<Long> programSelectionProcessStageId) {
        this.programSelectionProcessStageId = programSelectionProcessStageId;
    }

    public Boolean getCheckMandatoryQuotaType() {
        return checkMandatoryQuotaType;
    }

    public void setCheckMandatoryQuotaType(Boolean checkMandatoryQuotaType) {
        this.checkMandatoryQuotaType = checkMandatoryQuotaType;
    }

/**
 * This is an ordinary field even though it is declared after methods. Its setter's parameter is
 * named whetherLates, and the setter still assigns whetherLatest.
 */
private Boolean whetherLatest;

    public Boolean getWhetherLatest() {
        return whetherLatest;
    }

    public void setWhetherLatest(Boolean whetherLates) {
        this.whetherLatest = whetherLates;
    }
}
