/*
 * Holds one rank result on top of BaseEntity: the ids of a placement job application and of one of
 * its stages, the rank assigned and the marks obtained. The values are only stored and returned;
 * no rank is computed here.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class PlacementRankCalucationModel extends BaseEntity {
    private Long placementJobApplicationStageId;
    private Long placementJobApplicationId;
    /**
     * rank and marksObtained are set separately, and nothing derives one from the other or checks
     * that they agree.
     */
    private Long rank;
    private Double marksObtained;


    public Long getPlacementJobApplicationStageId() {
        return placementJobApplicationStageId;
    }

    public void setPlacementJobApplicationStageId(Long placementJobApplicationStageId) {
        this.placementJobApplicationStageId = placementJobApplicationStageId;
    }

    public Long getPlacementJobApplicationId() {
        return placementJobApplicationId;
    }

    public void setPlacementJobApplicationId(Long placementJobApplicationId) {
        this.placementJobApplicationId = placementJobApplicationId;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public Double getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Double marksObtained) {
        this.marksObtained = marksObtained;
    }
}
