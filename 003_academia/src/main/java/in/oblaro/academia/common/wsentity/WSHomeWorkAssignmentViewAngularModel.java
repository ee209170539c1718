/*
 * Bundles an assignment's details, its list of students and one submission's details into a single
 * JAXB-annotated object for the web client. Lombok builds equals, hashCode and toString from these
 * three fields and ignores inherited WSBaseEntity state. The hand-written accessors have the names
 * Lombok would give, so Lombok skips its own versions of them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSHomeWorkAssignmentViewAngularModel extends WSBaseEntity {

	private WSHomeWorkAssignmentDetailsAngularModel wSHomeWorkAssignmentDetailsAngularModel;
	private List<WSHomeWorkAssignmentStudentListAngularModel> wSHomeWorkAssignmentStudentListAngularModel;
	private WSHomeWorkAssignmentSubmissionDetailsAngularModel wSHomeWorkAssignmentSubmissionDetailsAngularModel;

	/**
	 * With two leading capitals in these accessor names, JavaBeans introspection keeps the
	 * property name as WSHomeWork… rather than the field's lower-case spelling, so renaming a
	 * getter or setter can change the serialized key.
	 */
	public WSHomeWorkAssignmentDetailsAngularModel getWSHomeWorkAssignmentDetailsAngularModel() {
		return wSHomeWorkAssignmentDetailsAngularModel;
	}

	public List<WSHomeWorkAssignmentStudentListAngularModel> getWSHomeWorkAssignmentStudentListAngularModel() {
		return wSHomeWorkAssignmentStudentListAngularModel;
	}

	public WSHomeWorkAssignmentSubmissionDetailsAngularModel getWSHomeWorkAssignmentSubmissionDetailsAngularModel() {
		return wSHomeWorkAssignmentSubmissionDetailsAngularModel;
	}

	public void setWSHomeWorkAssignmentDetailsAngularModel(
			WSHomeWorkAssignmentDetailsAngularModel wSHomeWorkAssignmentDetailsAngularModel) {
		this.wSHomeWorkAssignmentDetailsAngularModel = wSHomeWorkAssignmentDetailsAngularModel;
	}

	public void setWSHomeWorkAssignmentStudentListAngularModel(
			List<WSHomeWorkAssignmentStudentListAngularModel> wSHomeWorkAssignmentStudentListAngularModel) {
		this.wSHomeWorkAssignmentStudentListAngularModel = wSHomeWorkAssignmentStudentListAngularModel;
	}

	public void setWSHomeWorkAssignmentSubmissionDetailsAngularModel(
			WSHomeWorkAssignmentSubmissionDetailsAngularModel wSHomeWorkAssignmentSubmissionDetailsAngularModel) {
		this.wSHomeWorkAssignmentSubmissionDetailsAngularModel = wSHomeWorkAssignmentSubmissionDetailsAngularModel;
	}
}
