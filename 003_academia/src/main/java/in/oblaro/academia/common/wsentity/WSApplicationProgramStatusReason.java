/*
 * Carries a status-change request for applications: a current status, a reason id and remark, plus
 * two yes/no flags for whether sections and documents were verified. It can name targets three
 * ways, as one applicationId, a list of applicationIds or a list of applicationProgramIds. The
 * class does not say which of these wins when several are set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.YesNoEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationProgramStatusReason extends WSVersionableEntity {

    private Long applicationId;

    private ApplicationProgramStatus currentStatus;

    private Long reasonId;

    private String remark;
    /**
     * Unlike the wrapper's list, this list and applicationIds have no initializer, so they stay
     * null until set and callers must guard before iterating.
     */
    private List<Long> applicationProgramIds;
    private List<Long> applicationIds;
    /**
     * Both flags are enum references and can be null as well as either enum value, so a missing
     * flag is not the same as a "no".
     */
    private YesNoEnum allSectionsVerified;
    private YesNoEnum allDocumentsVerified;

    public List<Long> getApplicationIds() {
        return applicationIds;
    }

    public void setApplicationIds(List<Long> applicationIds) {
        this.applicationIds = applicationIds;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public Long getReasonId() {
        return reasonId;
    }

    public String getRemark() {
        return remark;
    }

    public void setReasonId(Long reasonId) {
        this.reasonId = reasonId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public ApplicationProgramStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(ApplicationProgramStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public List<Long> getApplicationProgramIds() {
        return applicationProgramIds;
    }

    public void setApplicationProgramIds(List<Long> applicationProgramIds) {
        this.applicationProgramIds = applicationProgramIds;
    }

    public YesNoEnum getAllSectionsVerified() {
        return allSectionsVerified;
    }

    public void setAllSectionsVerified(YesNoEnum allSectionsVerified) {
        this.allSectionsVerified = allSectionsVerified;
    }

    public YesNoEnum getAllDocumentsVerified() {
        return allDocumentsVerified;
    }

    public void setAllDocumentsVerified(YesNoEnum allDocumentsVerified) {
        this.allDocumentsVerified = allDocumentsVerified;
    }
}
