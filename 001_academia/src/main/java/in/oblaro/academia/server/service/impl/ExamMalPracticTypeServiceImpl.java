/*
 * Returns the exam malpractice types as name-value pairs. Each entity is converted with Dozer, and
 * the whole list is cached under a fixed key in the "standardMaster" cache. getBaseDAO hands the
 * name-qualified DAO to the generic service base so inherited operations use it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamMalPracticTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamMalPracticType;
import in.oblaro.academia.server.service.ExamMalPracticTypeService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examMalPracticTypeService")
public class ExamMalPracticTypeServiceImpl extends GenericServiceImpl<ExamMalPracticType>
		implements ExamMalPracticTypeService {

	@Autowired
	@Qualifier("examMalPracticTypeDAO")
	private ExamMalPracticTypeDAO examMalPracticTypeDAO;

	@Autowired
	private DozerBeanMapper mapper;

	ExamMalPracticTypeServiceImpl() {

	}

	@Override
	public GenericDAO<ExamMalPracticType, Long> getBaseDAO() {

		return examMalPracticTypeDAO;
	}

	@Override
	@Cacheable(value = "standardMaster", key = "'exam_malpractice_type'")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findAllExamMalPractice() {
		List<ExamMalPracticType> examMalPracticeTypes = examMalPracticTypeDAO.findAll();
		// The list is presized to the entity count. It gets one WSNameValue per entity, in the
		// order findAll returned them.
		List<WSNameValue> wsExamMalPracticeTypes = new ArrayList<>(examMalPracticeTypes.size());
		for (ExamMalPracticType examMalPracticType : examMalPracticeTypes) {
			// Dozer's mapping configuration decides which entity properties end up in the name and
			// value fields.
			WSNameValue wsExamMalPracticeType = mapper.map(examMalPracticType, WSNameValue.class);
			wsExamMalPracticeTypes.add(wsExamMalPracticeType);
		}
		return wsExamMalPracticeTypes;
	}

}
