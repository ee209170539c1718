/*
 * Carries one center assignment for an exam block mapping as plain get/set state, with each
 * identifier held as a nullable Long. ExamBlockMasterMappingModel keeps a list of these in its
 * examCenterMapping field.
 */
package in.oblaro.academia.common.exam.dto;

public class ExamBlockCenterMappingModel extends CommonDTO {

    private Long examBlockMasterMappingId;
    private Long centerId;
    private Long feePlanRuleId;
    /**
     * Free-text value kept alongside the ids. Nothing here trims it or checks it.
     */
    private String searchText;

    public Long getExamBlockMasterMappingId() {
        return examBlockMasterMappingId;
    }

    public Long getCenterId() {
        return centerId;
    }

    public Long getFeePlanRuleId() {
        return feePlanRuleId;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setExamBlockMasterMappingId(Long examBlockMasterMappingId) {
        this.examBlockMasterMappingId = examBlockMasterMappingId;
    }

    public void setCenterId(Long centerId) {
        this.centerId = centerId;
    }

    public void setFeePlanRuleId(Long feePlanRuleId) {
        this.feePlanRuleId = feePlanRuleId;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

}
