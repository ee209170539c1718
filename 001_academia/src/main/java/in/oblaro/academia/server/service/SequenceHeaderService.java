package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

/**
 * Service contract for SequenceHeader entities, typed through GenericService so the inherited
 * operations work on SequenceHeader.
 */
public interface SequenceHeaderService extends GenericService<SequenceHeader> {

	/**
	 * This method used to check the uniqueness of the sequence header name.
	 * 
	 * @param name
	 * @return
	 */
	public Boolean checkUniqueness(String name);
	
	/**
	 * This method used to fetch list of the sequence headers by sequence header or prefix number using the search text.
	 * 
	 * @param criteria
	 * @param searchText
	 * @return list of the sequence header
	 */
	public List<SequenceHeader> searchBySequenceHeaderOrPrefixNumber(DataListCriteria criteria, String searchText);

	/**
	 * This Method used to fetch sequence headers by applying program batch filter condition
	 * 
	 * @param academyLocationId
	 * @param programId
	 * @param batchId
	 * @param type
	 * @param qualificationIds
	 * @return
	 */
	public List<SequenceHeader> findAllSequenceHeaderForEvaluationPlan(Long academyLocationId, Long programId, Long batchId, String type, List<Long> qualificationIds);
	
	/**
	 * Returns name/value pairs rather than entities, and takes no academy location id, unlike
	 * findAllSequenceHeaderForEvaluationPlan.
	 */
	public List<NameValueModel> findMethodsAssigned(Long programId, Long batchId, String type, DataListCriteria criteria);
}
