/*
 * Plain holder for one fee stage: its master id, a selection process id, its name and a course
 * count, with no behaviour beyond accessors.
 */
package in.oblaro.academia.server.model;

public class FeePlanStagesModel {

    private Long feeStageMasterId;
    private Long selectionProcessId;
    private String stageName;
    /**
     * Same nullable Integer as noOfCourses in the print rule models; with no default, the getter
     * returns null until set.
     */
    private Integer noOfCourses;

    public Integer getNoOfCourses() {
        return noOfCourses;
    }

    public void setNoOfCourses(Integer noOfCourses) {
        this.noOfCourses = noOfCourses;
    }

    public Long getFeeStageMasterId() {
        return feeStageMasterId;
    }

    public void setFeeStageMasterId(Long feeStageMasterId) {
        this.feeStageMasterId = feeStageMasterId;
    }

    public Long getSelectionProcessId() {
        return selectionProcessId;
    }

    public void setSelectionProcessId(Long selectionProcessId) {
        this.selectionProcessId = selectionProcessId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
