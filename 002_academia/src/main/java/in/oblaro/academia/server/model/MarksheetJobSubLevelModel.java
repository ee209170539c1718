/*
 * Holds the settings of one sub-level of a marksheet job. It carries the parent job id, a name, a
 * template id, a status string, publish and result dates, a file pattern, two flags and a
 * parameter string. All accessors are plain field reads and writes, so no value is checked,
 * defaulted or derived, and unset fields read back as null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class MarksheetJobSubLevelModel extends BaseEntity {

    /**
     * Refers to the parent job only by id. Nothing here loads the job or checks that it exists.
     */
    private Long marksheetJobId;

    private String marksheetJobSubLevelName;

    private Long templateId;

    /**
     * A free-form String status, with no set of allowed values enforced here.
     */
    private String jobStatus;

    /**
     * Date instances are stored and returned without copying, so mutating one on either side
     * changes the value held here.
     */
    private Date publishDate;

    private Date examResultDate;

    private String marksheetFilePattern;

    /**
     * A wrapper Boolean, so null is a third state besides true and false, and unboxing it while
     * unset throws NullPointerException.
     */
    private Boolean whetherFixedDate;

    /**
     * Kept as one raw String. This model has no list forms like those in MarksheetJobDetailsModel
     * and does not split the text.
     */
    private String additionalParameters;

    private Boolean autoSchemeSelection;

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public Long getMarksheetJobId() {
        return marksheetJobId;
    }

    public void setMarksheetJobId(Long marksheetJobId) {
        this.marksheetJobId = marksheetJobId;
    }

    public String getMarksheetJobSubLevelName() {
        return marksheetJobSubLevelName;
    }

    public void setMarksheetJobSubLevelName(String marksheetJobSubLevelName) {
        this.marksheetJobSubLevelName = marksheetJobSubLevelName;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public Date getExamResultDate() {
        return examResultDate;
    }

    public void setExamResultDate(Date examResultDate) {
        this.examResultDate = examResultDate;
    }

    public String getMarksheetFilePattern() {
        return marksheetFilePattern;
    }

    public void setMarksheetFilePattern(String marksheetFilePattern) {
        this.marksheetFilePattern = marksheetFilePattern;
    }

    public Boolean getWhetherFixedDate() {
        return whetherFixedDate;
    }

    public void setWhetherFixedDate(Boolean whetherFixedDate) {
        this.whetherFixedDate = whetherFixedDate;
    }

    public String getAdditionalParameters() {
        return additionalParameters;
    }

    public void setAdditionalParameters(String additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    public Boolean getAutoSchemeSelection() {
        return autoSchemeSelection;
    }

    public void setAutoSchemeSelection(Boolean autoSchemeSelection) {
        this.autoSchemeSelection = autoSchemeSelection;
    }
}
