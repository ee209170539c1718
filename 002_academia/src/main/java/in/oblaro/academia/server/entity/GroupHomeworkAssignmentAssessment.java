/*
 * Maps a link row between a group homework assignment and an examination result, with both foreign
 * keys loaded lazily. Envers records its changes in group_hw_assignment_assessment_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "group_hw_assignment_assessment_history")
@Entity
@Table(name = "group_hw_assignment_assessment")
@SequenceGenerator(name = "generator", sequenceName = "group_hw_assignment_assessment_seq")
public class GroupHomeworkAssignmentAssessment extends BaseEntity{

	private GroupHomeworkAssignment groupHomeworkAssignment;
	private ExaminationResult examinationResult;
	
	/**
	 * Owning side of the parent's groupHomeworkAssignmentAssessments set: setting this field is
	 * what writes groupHomeworkAssignmentId. Saving the parent cascades to these rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "groupHomeworkAssignmentId")
	public GroupHomeworkAssignment getGroupHomeworkAssignment() {
		return groupHomeworkAssignment;
	}
	public void setGroupHomeworkAssignment(GroupHomeworkAssignment groupHomeworkAssignment) {
		this.groupHomeworkAssignment = groupHomeworkAssignment;
	}
	
	/**
	 * Lazy reference stored in examinationResultId; several assessment rows may refer to the same
	 * result.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examinationResultId")
	public ExaminationResult getExaminationResult() {
		return examinationResult;
	}
	public void setExaminationResult(ExaminationResult examinationResult) {
		this.examinationResult = examinationResult;
	}
	
}
