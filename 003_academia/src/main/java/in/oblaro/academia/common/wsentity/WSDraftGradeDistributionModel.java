/*
 * Draft grade distribution record for an evaluation detail sequence, course, variant, batch,
 * period and term. It nests a list of draft entries of the same type and a list of grade
 * distribution models.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.GradeDisributionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDraftGradeDistributionModel {

	private Long id;
	private Long detailSequenceId;
	private Long evaluationPlanId;
	private Long courseId;
	private Long courseVariantId;
	private Long batchId;
	private Date entryDate;
	private String type;
	/**
	 * A single String, separate from the Long courseVariantId.
	 */
	private String courseVariantIds;
	private Long periodId;
	private Long academicTermId;
	private String gradeType;
	private Boolean isFormJob;
	/**
	 * Both lists start as empty ArrayLists, so reads and appends need no null check. A setter call
	 * with null still replaces them.
	 */
	private List<WSDraftGradeDistributionModel> draftGradeDistributionDetailModel = new ArrayList<>();
	private List<GradeDisributionModel> gradeDisributionModels = new ArrayList<>();
}
