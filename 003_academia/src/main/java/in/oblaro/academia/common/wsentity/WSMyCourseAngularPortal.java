package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 *
 * @description - This class is used to store the student's My Courses
 *               information (Angular Portal).
 *
 */

@XmlRootElement
@Data
public class WSMyCourseAngularPortal extends WSBaseEntity {
	/**
	 * The Lombok-generated equals and hashCode compare only the fields declared here, so fields
	 * inherited from WSBaseEntity do not affect equality.
	 */
	private WSProgramAngularPortal program;
	private WSBatchAngularPortal batch;
	private List<WSProgramBatchPeriodConfigurationAngularPortal> period;
	private Long admissionId;
	private String academyLocationName;
	private Long academyLocationId;
	private String studentStatusCode;
	private Long programGroupId;
	private Long progBatchSeatTypeId;
}
