/*
 * Maps each row of the Mark_Entry_Detail table to one flat JPA entity that combines student,
 * placement, course, exam event and final-mark columns. Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "Mark_Entry_Detail")
@Data
@EqualsAndHashCode
public class NoOfMarkEntryExamReportFacultyModel {

    /**
     * This is the only key. No field has a column annotation, so each maps through the provider's
     * default naming, and every field takes part in equals.
     */
    @Id
    private Long id;
    private Boolean userStatus;
    private Long userId;
    private String userGroupName;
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
    private String courseName;
    private String courseVariantName;
    private String planName;
    private String typeName;
    private String subTypeName;
    private String methodName;
    private String eventName;
    /**
     * Marks and the id-like columns below are held as text, so numeric use needs parsing.
     */
    private String finalMarks;
    private String examResultHistoryId;
    private String personId;
    private String seatConfigId;
    private String studentUserId;
    private String admissionId;
}
