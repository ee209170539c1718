/*
 * Carries, as a JAXB root element, one row of a replacement listing. It has the same two-sided
 * fields as the details type: primary id, app id, name, person primary id, stage status and
 * application status for the replacedToBe and replacedBy sides, plus one replacement status. It
 * leaves out the seat context strings and the selection stage. Accessors read and write fields
 * directly, so any field can be null and no check links the two sides.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ReplacementStatus;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * As a JAXB root element, a single row can be marshalled on its own, not only inside a wrapper
 * type.
 */
@XmlRootElement
public class WSReplacementList extends WSBaseEntity {
    /**
     * Names and types match the details type field for field. A property added to one type needs
     * the same name and type in the other to stay aligned.
     */
    private Long replacedToBePrimaryId;
    private Long replacedByPrimaryId;

    private String replacedToBeAppId;
    private String replacedToBeAppName;
    private ApplicationProgramStageStatusEnum replacedToBeStageStatus;

    private String replacedByAppId;
    private String replacedByAppName;
    private ApplicationProgramStageStatusEnum replacedByStageStatus;

    /**
     * One status covers the pair, not each side.
     */
    private ReplacementStatus replacementStatus;

    /**
     * Ids are Long wrappers, so null means not set; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long replacedByAppPersonPrimaryId;
    private Long replacedToBeAppPersonPrimaryId;
    private ApplicationStatus replacedToBeAppStatus;
    private ApplicationStatus replacedByAppStatus;

    /**
     * JavaBeans getter and setter pairs define the bound property names; for example,
     * getReplacedToBePrimaryId maps to replacedToBePrimaryId.
     */
    public Long getReplacedToBePrimaryId() {
        return replacedToBePrimaryId;
    }

    public void setReplacedToBePrimaryId(Long replacedToBePrimaryId) {
        this.replacedToBePrimaryId = replacedToBePrimaryId;
    }

    public Long getReplacedByPrimaryId() {
        return replacedByPrimaryId;
    }

    public void setReplacedByPrimaryId(Long replacedByPrimaryId) {
        this.replacedByPrimaryId = replacedByPrimaryId;
    }

    public String getReplacedToBeAppId() {
        return replacedToBeAppId;
    }

    public void setReplacedToBeAppId(String replacedToBeAppId) {
        this.replacedToBeAppId = replacedToBeAppId;
    }

    public String getReplacedToBeAppName() {
        return replacedToBeAppName;
    }

    public void setReplacedToBeAppName(String replacedToBeAppName) {
        this.replacedToBeAppName = replacedToBeAppName;
    }

    public ApplicationProgramStageStatusEnum getReplacedToBeStageStatus() {
        return replacedToBeStageStatus;
    }

    public void setReplacedToBeStageStatus(ApplicationProgramStageStatusEnum replacedToBeStageStatus) {
        this.replacedToBeStageStatus = replacedToBeStageStatus;
    }

    public String getReplacedByAppId() {
        return replacedByAppId;
    }

    public void setReplacedByAppId(String replacedByAppId) {
        this.replacedByAppId = replacedByAppId;
    }

    public String getReplacedByAppName() {
        return replacedByAppName;
    }

    public void setReplacedByAppName(String replacedByAppName) {
        this.replacedByAppName = replacedByAppName;
    }

    public ApplicationProgramStageStatusEnum getReplacedByStageStatus() {
        return replacedByStageStatus;
    }

    public void setReplacedByStageStatus(ApplicationProgramStageStatusEnum replacedByStageStatus) {
        this.replacedByStageStatus = replacedByStageStatus;
    }

    public ReplacementStatus getReplacementStatus() {
        return replacementStatus;
    }

    public void setReplacementStatus(ReplacementStatus replacementStatus) {
        this.replacementStatus = replacementStatus;
    }

    public Long getReplacedByAppPersonPrimaryId() {
        return replacedByAppPersonPrimaryId;
    }

    public void setReplacedByAppPersonPrimaryId(Long replacedByAppPersonPrimaryId) {
        this.replacedByAppPersonPrimaryId = replacedByAppPersonPrimaryId;
    }

    public Long getReplacedToBeAppPersonPrimaryId() {
        return replacedToBeAppPersonPrimaryId;
    }

    public void setReplacedToBeAppPersonPrimaryId(Long replacedToBeAppPersonPrimaryId) {
        this.replacedToBeAppPersonPrimaryId = replacedToBeAppPersonPrimaryId;
    }

    public ApplicationStatus getReplacedToBeAppStatus() {
        return replacedToBeAppStatus;
    }

    public void setReplacedToBeAppStatus(ApplicationStatus replacedToBeAppStatus) {
        this.replacedToBeAppStatus = replacedToBeAppStatus;
    }

    /**
     * Returns null until the setter has run, since nothing gives this field a default.
     */
    public ApplicationStatus getReplacedByAppStatus() {
        return replacedByAppStatus;
    }

    public void setReplacedByAppStatus(ApplicationStatus replacedByAppStatus) {
        this.replacedByAppStatus = replacedByAppStatus;
    }
}
