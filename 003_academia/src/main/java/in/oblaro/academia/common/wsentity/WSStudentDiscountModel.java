package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentDiscountModel extends WSBaseEntity {

	private Relationship relationship;
	private Double totalPayableDiscountAmount;
	private String userType;
	private StudentDiscountStatus studentDiscountStatus;
	private Long studentId;
	private String studentName;
	private String studentCode;
	private String programName;
	private String academyLocationName;
}
