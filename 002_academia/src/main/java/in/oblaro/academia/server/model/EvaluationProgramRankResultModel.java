/*
 * Carries one student's row in a program ranking: identifiers, name parts, program, batch, period
 * and section labels, marks, percentage, CGPA, status and two ranks. Lombok generates accessors,
 * equals and hashCode over every field, and toString.
 */
package in.oblaro.academia.server.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class EvaluationProgramRankResultModel {
	private Long programId;
	private Long batchId;
    private String admissionCode;
    private String studentCode;
    private String studentName;
    private String firstName;
    private String middleName;
    private String lastName;
    private String programName;
    private String batchName;
    private String periodName;
    private String sectionName;
    private Double outOfMarks;
    private Double obtainedMarks;
    private Double percentage;
    private Double cgpa;
    private String status;
    private Integer sectionRank;
    private Integer programRank;
    private Long admissionId;
}
