/*
 * Carries a flat set of optional values, mostly identifiers, names, flags and numbers, between
 * layers in one serializable object. The no-argument constructor leaves every field null, so
 * callers set only the fields a query fills. Lombok generates a getter and setter for each field,
 * plus equality, hashing and a string form over all instance fields.
 */
package in.oblaro.academia.server.model;

import java.io.Serializable;
import java.sql.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * To fetch basic details of your table in the role of a name/value pair
 */
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class ExamNameValueModel implements Serializable {
    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a boxed type, so a value that was never set reads as null rather than zero or
     * false.
     */
    @Getter @Setter private Long id;
    @Getter @Setter private String value;
    @Getter @Setter private String code;
    /**
     * A java.sql.Date as used by JDBC, not a java.util.Date.
     */
    @Getter @Setter private Date date;
    @Getter @Setter private Boolean check;
    @Getter @Setter private Long secondId;
    @Getter @Setter private String secondValue;
    @Getter @Setter private Float floatValue;
    @Getter @Setter private Double doubleValue;
    @Getter @Setter private Long longValue;
    @Getter @Setter private Boolean secondCheck;
    @Getter @Setter private Long admissionId;
    @Getter @Setter private Long programId;
    @Getter @Setter private Long batchId;
    @Getter @Setter private Long periodId;
    @Getter @Setter private Long courseId;
    @Getter @Setter private Long courseVariantId;
    @Getter @Setter private Long sectionId;
    @Getter @Setter private Long evaluationGroupId;
    @Getter @Setter private Long studentId;
    @Getter @Setter private String programName;
    @Getter @Setter private String batchName;
    @Getter @Setter private String periodName;
    @Getter @Setter private String academyLocation;
    @Getter @Setter private String effectiveMarks;
    @Getter @Setter private String evaluationGroupCode;
    @Getter @Setter private Double sgpa;
    @Getter @Setter private Double cgpa;
}
