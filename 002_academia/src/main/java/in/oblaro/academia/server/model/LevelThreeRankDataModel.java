/*
 * Mutable holder for one evaluation-sequence rank row, with marks, grades, ranks and identifiers;
 * Lombok generates accessors, an empty constructor, an all-fields constructor and a builder.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class LevelThreeRankDataModel {


    /**
     * The all-fields constructor follows declaration order, so reordering fields silently changes
     * its parameter order.
     */
    private String sequenceName;
    private String gradeObtained;
    private Long evalSequenceId;
    private Integer methodLevelRank;

    private String maxGrade;
    private Double effectiveMarks;
    private Long courseVariantId;
    private Double gradePoint;
    private String status;
    private Double maxMarks;
    private Double weightage;
    private Long id;
    private Double obtainedMarks;

    private Integer sectionWiseRank;
    private Long sectionId;
    private Long periodId;


}
