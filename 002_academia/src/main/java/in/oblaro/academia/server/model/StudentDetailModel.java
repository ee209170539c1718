/*
 * Carries a student's admission details in two forms. One is display strings: name, codes,
 * program, batch, period, section and seat. The other is the Admission, Batch, Program,
 * ProgramBatchSeatConfiguration and Student entities themselves, plus nested personal-data and
 * current-address models.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDetailModel {

	private Integer count;
	private String studentName;
	private String studentCode;
	private String firstName;
	private String lastName;
	private Date admissionDate;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectonName;
	private String seatName;
	private StudentPersonalDataModel studentPersonalDataModel;
	private CurrentAddressDetailModel currentAddressDetailModel;
	private String admissionCode;
	private Long studentId;
	/**
	 * newStudentCode, newAdmissionId and validTill sit beside the current code and id, so one row
	 * can hold both the existing and the new values.
	 */
	private String newStudentCode;
	private Date validTill;
	private String newAdmissionId;
	private Integer rowNumber;
	/**
	 * The entity fields hold references to the entity objects, so changes made through them change
	 * those same objects.
	 */
	private Admission admission;
	private Batch batch;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private String programCode;
	private Student student;
	private Program program;
}
