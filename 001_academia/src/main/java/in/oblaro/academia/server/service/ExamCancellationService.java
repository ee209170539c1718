/*
 * Declares the service contract for ExamCancellation entities. It adds a status-filtered grid, a
 * name check and name lists returned as NameValueModel entries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamCancellation;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamCancellationService extends GenericService<ExamCancellation> {

	/**
	 * Despite its name, isActive is an ExamCancellationStatusEnum, not a Boolean.
	 */
	List<ExamCancellationModel> gridData(DataListCriteria dataLoadStatus, String search,ExamCancellationStatusEnum isActive);

	/**
	 * Takes the name with an id and returns a boxed Boolean, which may need a null check before
	 * unboxing.
	 */
	Boolean findByExamCancellationName(String displayName, Long id);

	List<NameValueModel> findAllExamCancellationNameList(String string);

	/**
	 * Narrows the name list by program, course, scheme term, plan, variant and cancellation ids.
	 */
	List<NameValueModel> findExamCancellationNameList(String name, Long programId,Long courseId,Long schemeTermId,Long evaluationPlanId,Long variantId,Long examCancellationId);
}
