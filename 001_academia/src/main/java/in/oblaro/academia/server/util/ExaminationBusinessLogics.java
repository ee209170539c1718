/*
 * Reports whether an evaluation group is still pending: it loads the group by id and returns false
 * only when its status differs, ignoring case, from the pending value. Any exception during lookup
 * or comparison is printed, and the method then returns true.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.service.EvaluationGroupService;

import org.springframework.beans.factory.annotation.Autowired;

public class ExaminationBusinessLogics {

	@Autowired
	private EvaluationGroupService evaluationGroupService;

	public ExaminationBusinessLogics() {
	}


	public Boolean isExamDateNotMappedWithEvaluationGroupInEvalGroupSchDate(Long evaluationGroupId){
		Boolean dateNotExist =true;
		try {
			EvaluationGroup evaluationGroup = evaluationGroupService.findById(evaluationGroupId);
			if (!(evaluationGroup.getEvaluationGroupStatus().equalsIgnoreCase(EvaluationGroupStatusEnum.PENDING.toValue()))) {
				dateNotExist = false;
			}
		}
		catch (Exception e){
			e.printStackTrace();

		}
		return dateNotExist;
	}}
