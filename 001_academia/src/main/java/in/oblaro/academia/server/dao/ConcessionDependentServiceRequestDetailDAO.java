/*
 * Declares ConcessionDependentServiceRequestDetail queries on GenericDAO with Long keys. They
 * return NameValueModel pairs or ExamConsessionApprovalLetterDetailsModel rows rather than
 * entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;
import in.oblaro.academia.server.model.ExamConsessionApprovalLetterDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ConcessionDependentServiceRequestDetailDAO
          extends GenericDAO<ConcessionDependentServiceRequestDetail, Long> {

    List<NameValueModel> findDetails(Long personId, Long forModule);

	List<ExamConsessionApprovalLetterDetailsModel> getExamConcessionDetails(Long id);

	/**
	 * Returns one model for a single admission person id, whereas getExamConcessionDetails returns
	 * a list.
	 */
	ExamConsessionApprovalLetterDetailsModel getStudentDetails(Long admPersonId);

}
