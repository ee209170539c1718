/*
 * Declares data access for ExamConcessionDependentField records keyed by Long, listing fields for
 * a concession id and checking a field type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSExamConcessionDependentField;
import in.oblaro.academia.server.entity.ExamConcessionDependentField;

import java.util.List;

public interface ExamConcessionDependentFieldDAO  extends GenericDAO<ExamConcessionDependentField, Long> {
	/**
	 * The Boolean active flag narrows the fields returned for the concession id.
	 */
	List<WSExamConcessionDependentField> findAllDepnedentFieldByConcessionId(Long id, Boolean active);

	Boolean findByExamCancellationDependentField(String fieldType, Long id);
}
