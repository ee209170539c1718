/*
 * Spring service for IndependentNonExaminingChairPersonDoc entities. Generic operations reach the
 * injected DAO through getBaseDAO. One read-only finder lists documents by owner id, passing its
 * DataListCriteria to the DAO unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IndependentNonExaminingChairPersonDocDAO;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPersonDoc;
import in.oblaro.academia.server.service.IndependentNonExaminingChairPersonDocService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("independentNonExaminingChairPersonDocService")
public class IndependentNonExaminingChairPersonDocServiceImpl
		extends GenericServiceImpl<IndependentNonExaminingChairPersonDoc>
		implements IndependentNonExaminingChairPersonDocService {
	
	IndependentNonExaminingChairPersonDocServiceImpl() {}

	/**
	 * Qualified by bean name, so only a DAO bean registered as
	 * "independentNonExaminingChairPersonDocDAO" is injected here.
	 */
	@Autowired
	@Qualifier("independentNonExaminingChairPersonDocDAO")
	private IndependentNonExaminingChairPersonDocDAO independentNonExaminingChairPersonDocDAO;

	/**
	 * Feeds the inherited generic methods, which have no DAO to work on until this field is
	 * injected.
	 */
	@Override
	public GenericDAO<IndependentNonExaminingChairPersonDoc, Long> getBaseDAO() {
		return independentNonExaminingChairPersonDocDAO;
	}

	/**
	 * Passes the id and DataListCriteria untouched to the DAO, in a read-only transaction that
	 * joins any transaction the caller already has.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IndependentNonExaminingChairPersonDoc> findDocumentByIndependentNonExaminingChairPersonId(Long id,
			DataListCriteria dataListCriteria) {
		return independentNonExaminingChairPersonDocDAO
				.findDocumentByIndependentNonExaminingChairPersonId(id, dataListCriteria);
	}

}
