/*
 * Holds one student admission's standing for a single evaluation period: ids and names for the
 * program, batch and period, SGPA, CGPA, mark and grade-point sums, and credit totals.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field; all fields
 * are boxed types, so any of them may be null.
 */
@Data
public class EvaluationPeriodRankModel {

    private Long id;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private String programName;
    private String batchName;
    private String periodName;
    private Double sgpa;
    private Double cgpa;
    private Double marksObtainedFrom;
    private Double obtainedMarks;
    private Double creditGradePointSum;
    private Double obtainedGradePointSum;
    private Float accumulatedCreditSum;
    private Float obtainedCreditSum;
    private Integer periodSeq;
    private Float creditSum;
    private Long admissionId;
    private Long studentId;
    private String periodYear;
}
