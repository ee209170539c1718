/*
 * One student row for a placement campus: ids, codes, names, academic percentages, marks and an
 * eligibility flag. The values are plain, with Lombok accessors and no base class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementCampusStudentsModel {

	private Long studentId;
	private Double semPercentages;
	private Double highSchlPercentages;
	private Double higherSecondPercentages;
	private String admissionCode;
	private Long admissionId;
	private String batchName;
	private Date entryDate;
	private Date exitDate;
	/**
	 * isEligible is a Boolean wrapper, so Lombok names its getter getIsEligible(), not
	 * isEligible(), and the getter returns null until the field is set.
	 */
	private Boolean isEligible;
	private Float marks;
	private Long periodId;
	private String periodName;
	private String programCode;
	private String sectionCode;
	private Long sectionId;
	private String studentCode;
	private String studentName;
	private Long appStatusId;
	private String programName;
	private Long personId;
	private Long progBatchSeatConfigId;
	private String selectionProcessName;
	private Long id;
}
