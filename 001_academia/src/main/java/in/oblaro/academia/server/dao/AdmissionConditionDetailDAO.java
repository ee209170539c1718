package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionCondition;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.model.AdmissionConditionDetailModel;

import java.util.List;

/**
 * Typed on AdmissionConditionDetail, yet 641 returns AdmissionCondition entities.
 */
public interface AdmissionConditionDetailDAO extends GenericDAO<AdmissionConditionDetail, Long>{

	List<AdmissionCondition> findAdmissionConditionByOfferType(String name, String accessibilityExpression);

	List<AdmissionConditionDetail> findByAppProgramAdmDetailsId(Long appProgamAdmId);

	/**
	 * Methods is find for the program to provide the Admission Condition
	 * @param admissionId
	 * @return
	 */
	List<AdmissionConditionDetail> findAllApplicableAdmissionConditions(Long admissionId);

	/**
	 * Methods is find for the program to whether the admission condition to be provide or not
	 * @param admissionId
	 * @return
	 */
	List<AdmissionConditionDetail> findApplicableConditionsNotFulfill(Long admissionId);

	/**
	 * Returns a single boxed Long for one admissionConditionId.
	 */
	Long findByItemCodeAndValue(Long admissionConditionId);

	/**
	 * Similar name to 643, but this returns AdmissionConditionDetailModel objects rather than
	 * entities.
	 */
	List<AdmissionConditionDetailModel> findByAppProgramDetailsId(Long id);

}
