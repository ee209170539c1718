/*
 * Request shape for exporting a remark report: filter ids for term, location, admission, batch,
 * course, variant, evaluation plan levels and sequence, faculty, period, program and section, plus
 * paging, sorting and display fields. Every field starts null, and Lombok generates one getter and
 * setter per field.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExportDocumentDataRemarkReport {

	private Long academicTermId;
	private Long academyLocationId;
	private Long admissionId;
	private Long batchId;
	private String code;
	private String courseCodeName;
	private Long courseId;
	private Long courseVariantId;
	private Long evaluationPlanId;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationSequenceId;
	private Long facultyId;
	/**
	 * This is a boxed Boolean with an is prefix, so Lombok names its accessors getIsHostFaculty
	 * and setIsHostFaculty.
	 */
	private Boolean isHostFaculty;
	private String levelName;
	private Integer limit;
	private Long page;
	private Long periodId;
	private String planName;
	private Long portalId;
	private Long programId;
	private String remarkStatus;
	private Map<String,Object> reportParams;
	private String reportTitle;
	private Long sectionId;
	private String sort;
	private String type;
}
