/*
 * Carries one homework assignment row for a grid view, pairing course and faculty labels with
 * assignment dates, a linked document, submission flags and group details. Lombok generates
 * accessors, equals, hashCode and toString, and the JAXB root annotation lets it be marshalled
 * whole.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@XmlRootElement
@EqualsAndHashCode(callSuper = false)
public class WSHomeWorkAssignmentGridAngularModel extends WSBaseEntity {

	private String courseCode;
	private String courseName;
	private String courseVariantCode;
	private String facultyName;
	private String assignmentName;
	private Date publishOnDate;
	private Date dueDateDate;
	private Long documentId;
	private String documentName;
	private String docId;
	private Boolean hWOnlineSubmissions;
	private Boolean wheatherGroupLeader;
	private Long studentId;
	private Date extendedDueDate;
	private Long groupHwAssignmentId;
	private String status;
	private Date reSubmissionDueDate;
	private String assignmentType;
}
