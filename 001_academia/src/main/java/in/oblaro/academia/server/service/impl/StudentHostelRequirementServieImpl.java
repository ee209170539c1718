/*
 * Spring service for StudentHostelRequirement entities that forwards listing, lookup, creation and
 * bulk removal of linked hostel details to a single DAO selected by bean name. Reads run in
 * read-only transactions and writes in read-write ones, and each joins a transaction the caller
 * already holds.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHostelRequirementDAO;
import in.oblaro.academia.server.entity.StudentHostelRequirement;
import in.oblaro.academia.server.service.StudentHostelRequirementService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentHostelRequirementServie")
public class StudentHostelRequirementServieImpl  extends GenericServiceImpl<StudentHostelRequirement>
implements StudentHostelRequirementService{

	@Autowired
	@Qualifier("studentHostelRequirementDAO")
	private StudentHostelRequirementDAO studentHostelRequirementDAO;
	StudentHostelRequirementServieImpl() {
		super();
	}
	@Override
	public GenericDAO<StudentHostelRequirement, Long>getBaseDAO() {
		return studentHostelRequirementDAO;
	}
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentHostelRequirement> findByPersonId(Long personId,DataListCriteria dataListCriteria) {
		return studentHostelRequirementDAO.findByPersonId(personId,dataListCriteria);
	}
	@Override
	public StudentHostelRequirement findById(Long id) {
		return studentHostelRequirementDAO.findById(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(final StudentHostelRequirement studentHostelRequirement) {
		return studentHostelRequirementDAO.create(studentHostelRequirement);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeAllStudentHostelDetails(Long studentHostelRequirementId) {
		studentHostelRequirementDAO.deleteAllStudentHostelDetails(studentHostelRequirementId);
	}

}
