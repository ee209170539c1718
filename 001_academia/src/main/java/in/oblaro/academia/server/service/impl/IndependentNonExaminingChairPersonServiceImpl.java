/*
 * Spring service for IndependentNonExaminingChairPerson entities. The generic base class works on
 * the injected DAO returned by getBaseDAO, and findIndependentNonExaminingChairPersons forwards a
 * person id and DataListCriteria to the DAO in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IndependentNonExaminingChairPersonDAO;
import in.oblaro.academia.server.entity.IndependentNonExaminingChairPerson;
import in.oblaro.academia.server.service.IndependentNonExaminingChairPersonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("independentNonExaminingChairPersonService")
public class IndependentNonExaminingChairPersonServiceImpl
		extends GenericServiceImpl<IndependentNonExaminingChairPerson>
		implements IndependentNonExaminingChairPersonService {
	
	IndependentNonExaminingChairPersonServiceImpl() {}

	/**
	 * Field injection by the bean name given in the qualifier; the value is set after the
	 * package-private constructor runs.
	 */
	@Autowired
	@Qualifier("independentNonExaminingChairPersonDAO")
	private IndependentNonExaminingChairPersonDAO independentNonExaminingChairPersonDAO;

	@Override
	public GenericDAO<IndependentNonExaminingChairPerson, Long> getBaseDAO() {
		return independentNonExaminingChairPersonDAO;
	}

	/**
	 * No checks are made here: a null personId or criteria reaches the DAO as it is, and the DAO's
	 * list is returned unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IndependentNonExaminingChairPerson> findIndependentNonExaminingChairPersons(Long personId,
			DataListCriteria dataListCriteria) {
		return independentNonExaminingChairPersonDAO.findIndependentNonExaminingChairPersons(personId,
				dataListCriteria);
	}

}
