/*
 * Bundles one marksheet model with a list of marksheet models, on top of whatever BaseEntity
 * provides, so both can travel as a single object. The two fields are independent, and this class
 * neither checks nor fills them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class AssessmentGroupMarksheetCommonModel extends BaseEntity {
	
    /**
     * Null until its setter is called. The setter keeps the caller's list by reference.
     */
    private List<AssessmentGroupMarksheetModel> marksheetJobVariantLevelsForSaveModel;
    private AssessmentGroupMarksheetModel assessmentGroupMarksheetModel;
	public List<AssessmentGroupMarksheetModel> getMarksheetJobVariantLevelsForSaveModel() {
		return marksheetJobVariantLevelsForSaveModel;
	}
	public void setMarksheetJobVariantLevelsForSaveModel(
			List<AssessmentGroupMarksheetModel> marksheetJobVariantLevelsForSaveModel) {
		this.marksheetJobVariantLevelsForSaveModel = marksheetJobVariantLevelsForSaveModel;
	}
	public AssessmentGroupMarksheetModel getAssessmentGroupMarksheetModel() {
		return assessmentGroupMarksheetModel;
	}
	public void setAssessmentGroupMarksheetModel(AssessmentGroupMarksheetModel assessmentGroupMarksheetModel) {
		this.assessmentGroupMarksheetModel = assessmentGroupMarksheetModel;
	}

}
