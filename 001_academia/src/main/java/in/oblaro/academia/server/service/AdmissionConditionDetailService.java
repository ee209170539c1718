/*
 * Declares admission condition operations over GenericService. It looks up AdmissionCondition
 * definitions by student and offer type, reads condition details for an application program, and
 * adds admission documents when an offer is sent or resent.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApplicationProgramSendOfferModel;
import in.oblaro.academia.server.entity.AdmissionCondition;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.model.AdmissionConditionDetailModel;

import java.util.List;

public interface AdmissionConditionDetailService extends GenericService<AdmissionConditionDetail> {

	public List<AdmissionCondition> findAdmissionConditionByOfferType(String studentType, String offerType);

	public List<AdmissionConditionDetail> findByAppProgramAdmDetailsId(Long id);

	public void addAdmissionDocumentsForApplication(WSApplicationProgramSendOfferModel appProgSendOfferModel, ApplicationProgram appProgram);

	List<AdmissionConditionDetail> findAllApplicableAdmissionConditions(Long applicationProgramId);

	public List<AdmissionConditionDetail> findApplicableConditionsNotFulfill(Long applicationProgramId);

	/**
	 * Takes the same offer model and ApplicationProgram as addAdmissionDocumentsForApplication,
	 * and like it returns nothing.
	 */
	public void addAdmissionDocumentsForApplicationResend(WSApplicationProgramSendOfferModel appProgSendOfferModel, ApplicationProgram applicationProgram);
	
	public Long findByItemCodeAndValue(Long conditionDetailsId);

    /**
     * Returns AdmissionConditionDetailModel objects, whereas findByAppProgramAdmDetailsId returns
     * entities.
     */
    public List<AdmissionConditionDetailModel> findByAppProgramDetailsId(Long applProgramDetailsId);
}
