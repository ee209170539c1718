/*
 * Lists scholarships for mapping against business rules: those at given academy locations not yet
 * linked to a rule, those already linked to a rule, and the awardees of one scholarship. Both
 * scholarship listings set an awardee count on each model, found by a separate DAO call for each
 * scholarship. All reads go through the one injected DAO, each inside a read-only transaction. The
 * class also hands that DAO to its generic base service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BusinessRuleScholarshipMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleScholarshipMapping;
import in.oblaro.academia.server.model.BusinessRuleScholarshipMappingModel;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.service.BusinessRuleScholarshipMappingService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value="businessRuleScholarshipMappingService")
public class BusinessRuleScholarshipMappingServiceImpl extends GenericServiceImpl<BusinessRuleScholarshipMapping>
		implements BusinessRuleScholarshipMappingService {

	/**
	 * The qualifier picks the DAO bean by its registered name, not only by type.
	 */
	@Autowired
	@Qualifier("businessRuleScholarshipMappingDAO")
	BusinessRuleScholarshipMappingDAO businessRuleScholarshipMappingDAO;

	/**
	 * Gives the inherited GenericServiceImpl operations this entity's DAO.
	 */
	@Override
	public GenericDAO<BusinessRuleScholarshipMapping, Long> getBaseDAO() {
		return businessRuleScholarshipMappingDAO;
	}

	/**
	 * Propagation.REQUIRED joins a caller's open transaction or starts a new one, and readOnly
	 * marks the whole lookup as non-writing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BusinessRuleScholarshipMappingModel> findAllNotMappedScholarship(DataListCriteria dataListCriteria, Long BusinessRuleId, String academyLocationIds) {
		// The DAO query takes location ids as a list, so the incoming id string is converted
		// first.
		List<Long> acadeLocationIds= DAOUtil.StringConvertToListValues(academyLocationIds);
		/**
		 * Retrieves all scholarships for the given academy locations
		 */

		List<BusinessRuleScholarshipMappingModel> businessRuleScholarshipMappingModelList=businessRuleScholarshipMappingDAO.findAllScholarshipByAcademyLocationId(dataListCriteria, acadeLocationIds );
		/**
		 * Ids of the scholarships already mapped to the business rule
		 */
		List<Long> mappedScholarshipIds = businessRuleScholarshipMappingDAO.findByBusinessRuleId(BusinessRuleId);
		
		/** 
		 * Filters out the scholarships whose ids are among the mapped scholarship ids
		 */
		List<BusinessRuleScholarshipMappingModel> collect = businessRuleScholarshipMappingModelList
				.stream().filter(s -> !mappedScholarshipIds.contains(s.getId())).collect(Collectors.toList());
		// The same model instances from the filtered list are updated and collected here, so no
		// copies are made.
		List<BusinessRuleScholarshipMappingModel> bRSMModelListWithAwardeesCount = new ArrayList<>();
		/** 
		 * Iterate over the filtered Scholarship and count the scholarship awardees and set it to atrribute to the model
		 */
		for(BusinessRuleScholarshipMappingModel businessRuleScholarshipMappingModel : collect){
			// The count is the size of the list the DAO returns, so three awardee rows give a
			// count of 3; each scholarship costs one extra query.
			Long count= Long.valueOf(businessRuleScholarshipMappingDAO.countscholarshipAwardees(businessRuleScholarshipMappingModel.getId()).size());
			businessRuleScholarshipMappingModel.setScholarshipAwardees(count);
			bRSMModelListWithAwardeesCount.add(businessRuleScholarshipMappingModel);
		}
		// The order matches the DAO's order, less the mapped scholarships.
		return bRSMModelListWithAwardeesCount;
	}

	/** 
	 * Retrieves the scholarships mapped to the business rule, each with its awardee count
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BusinessRuleScholarshipMappingModel> findAllMappedScholarship(DataListCriteria dataListCriteria, Long businessRuleId, List<Long> acadeLocationIds){
		// The DAO applies the business rule, the location ids and the list criteria; this method
		// only adds counts.
		List<BusinessRuleScholarshipMappingModel> businessRuleScholarshipMappingModelList=businessRuleScholarshipMappingDAO.findAllMappedScholarship(dataListCriteria, businessRuleId, acadeLocationIds);
		 List<BusinessRuleScholarshipMappingModel> bRSMModelListWithAwardeesCount = new ArrayList<>();
		
		for(BusinessRuleScholarshipMappingModel businessRuleScholarshipMappingModel : businessRuleScholarshipMappingModelList){
			// Counted the same way as for unmapped scholarships: the size of the returned awardee
			// list.
			Long count= Long.valueOf(businessRuleScholarshipMappingDAO.countscholarshipAwardees(businessRuleScholarshipMappingModel.getId()).size());
			businessRuleScholarshipMappingModel.setScholarshipAwardees(count);
			bRSMModelListWithAwardeesCount.add(businessRuleScholarshipMappingModel);
		}

		return bRSMModelListWithAwardeesCount;
	}

	/**
	 * This methods call to retrieve the applicant details
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipAwardeeModel> findAllScholarshipAwardees(DataListCriteria dataListCriteria,
			Long scholarshipId, List<Long> acadeLocationIds) {
		// Passed straight through; unlike the listings above, no counts are added.
		return businessRuleScholarshipMappingDAO.findAllScholarshipAwardees(dataListCriteria, scholarshipId, acadeLocationIds);
	}


}
