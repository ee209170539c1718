/*
 * Describes one thesis record for listing: student, admission, program, batch, period and location
 * names and ids, status, nominator, ceremony, supervisors and document count.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagementModel extends WSBaseEntity {

	private String academyLocation;
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	private String thesisStatus;
	private Long nominatorId;
	private String nominatorName;
	private String ceremonyIdAndName;
	private Date ceremonydate;
	private String supervisorName;
	/**
	 * Separate from the thesisManagementSupervisors set below, so this count is stored as given
	 * and need not match the set's size.
	 */
	private Integer supervisorCount;
	private Long admissionId;
	private Long periodId;
	/**
	 * Integer wrapper, null until set; unboxing a null count throws NullPointerException.
	 */
	private Integer thesisDocumentCount;
	private Long batchId;
	private Long programId;
	private Long programGroupId;
	private Long academicTermId;
	private String remarks;
	private Long studentId;
	private Long academyLocationId;
	private Set<WSThesisManagementSupervisor> thesisManagementSupervisors;
	private Long thesisManagementStatusId;
	private String externalRefNoOne;
}
