/*
 * JAXB root data holder with no base entity, pairing an application program's new program, batch,
 * seat type, seat config and location ids with the old ones, plus a status and an attendance start
 * date.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlRootElement
@Getter
@Setter
public class WSChangeApplicationProgram {
	private Long applicationId;
	private Long applicationProgramId;
	private String applicationStatus;
	private Long programId;
	private Long batchId;
	private Long seatTypeId;
	private Long progBatchSeatConfigId;
	private Long academyLocationId;
	private Long oldProgramId;
	private Long oldBatchId;
	private Long oldSeatTypeId;
	private Long oldProgBatchSeatConfigId;
	private Long oldAcademyLocationId;
	private Date schoolAttendanceStartDate;
}
