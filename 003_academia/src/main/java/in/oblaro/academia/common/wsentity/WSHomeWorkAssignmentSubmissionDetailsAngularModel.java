/*
 * Holds one student's submission of a homework assignment as a JAXB root element for the web
 * layer: its status, dates, mark or grade, remarks and attached documents, with Lombok generating
 * every accessor.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper=false keeps inherited WSBaseEntity fields out of equals and hashCode, so two
 * submissions compare equal on the fields below alone.
 */
@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSHomeWorkAssignmentSubmissionDetailsAngularModel  extends  WSBaseEntity{

    private String studentCode;
    private String assignmentStatus;
    private Date submissionDate;
    private Date resubmissionDate;
    private Date resubmissionDueDate;
    private String markOrGrade;
    private String assignmentRemarks;
    private String gradeObtained;
    private String markObtained;
    private String marksSubmissionStatus;
    private Long documentId;
    private String documentName;
    private String markTypeOrGradeType;
    private String examResultStatus;
    private List<WSAngularDocument> documents;
    private Integer resubmissionCount;

}
