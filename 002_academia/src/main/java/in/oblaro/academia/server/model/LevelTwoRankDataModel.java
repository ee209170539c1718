/*
 * Mutable holder for a rank row with marks, grade, grade point and section and course ranks;
 * Lombok supplies accessors, both constructors and a builder.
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
public class LevelTwoRankDataModel {

    /**
     * Boxed types leave every field null until set, ranks and marks included.
     */
    private Long id;
    private Long levelTwoId;
    private Long courseVariantId;
    private Long admissionId;
    private Long sectionId;
    private Double obtainedMarks;
    private Double effectiveMarks;
    private String grade;
    private Double gradePoint;
    private Integer sectionRank;
    private Integer courseRank;
    private String status;
    private String levelName;
    private Double weightage;
    private Double marksObtainedFrom;
    private String gradeObtainedFrom;

}
