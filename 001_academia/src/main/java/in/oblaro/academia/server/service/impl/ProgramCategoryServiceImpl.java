/*
 * Spring service bean for program category lookups. Each lookup delegates straight to the injected
 * ProgramCategoryDAO inside a read-only transaction, which joins the caller's transaction or
 * starts a new one. getBaseDAO hands the same DAO to GenericServiceImpl, so the inherited generic
 * operations work on ProgramCategory rows through it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramCategoryDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programCategoryService")
public class ProgramCategoryServiceImpl extends GenericServiceImpl<ProgramCategory> implements ProgramCategoryService {

	/**
	 * The qualifier selects the bean named programCategoryDAO. The lookups and getBaseDAO share
	 * this one instance.
	 */
	@Autowired
	@Qualifier("programCategoryDAO")
	private ProgramCategoryDAO programCategoryDAO;

	/**
	 * Package-private no-arg constructor that Spring uses to build the bean; the field is injected
	 * only afterwards, so the DAO is still null inside the constructor.
	 */
	ProgramCategoryServiceImpl() {
	}

	/**
	 * Not transactional itself; it only supplies the DAO that the generic base-class operations
	 * call.
	 */
	@Override
	public GenericDAO<ProgramCategory, Long> getBaseDAO() {
		return programCategoryDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramCategory findCategory(final String categoryName) {
		return programCategoryDAO.findCategory(categoryName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllIntakeYearbyProgramCategory(final Long programCategoryId) {
		return programCategoryDAO.findAllIntakeYearbyProgramCategory(programCategoryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademicTerm> findAllAcademicTermbyProgramCategory(final Long programCategoryId, final Long intakeYearId) {
		return programCategoryDAO.findAllAcademicTermbyProgramCategory(programCategoryId, intakeYearId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramCategorybyProgramGroup(final Long programGroupId) {
		return programCategoryDAO.findAllProgramCategorybyProgramGroup(programGroupId);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getProgramCategoryByAlAndProgram(List<Long> programIds) {
		return programCategoryDAO.getProgramCategoryByAlAndProgram(programIds);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCategory> findAllByName(String name) {
		return programCategoryDAO.findAllByName(name);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramCategory> pathFindProgramCategory(final String query) {
		return programCategoryDAO.pathFindProgramCategory(query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getMappedProgramCategorybyAl(Long academyLocationIds, Long academicTermId, Long intakeYearId, Long sectionGroupId) {
	return programCategoryDAO.getMappedProgramCategorybyAl(academyLocationIds,academicTermId,intakeYearId,sectionGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getMappedProgramCategorybyAcademy(List<Long> academyLocationIds) {
		return programCategoryDAO.getMappedProgramCategorybyAcademy(academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getProgramCategorybyAlIdsAndIntakeYearId(List<Long> academyLocationIdList, Long intakeYearId) {
		return programCategoryDAO.getProgramCategorybyAlIdsAndIntakeYearId(academyLocationIdList,intakeYearId);
	}

	/**
	 * This method and the next return WSNameValue instead of NameValueModel.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllByProgramId(Long programId) {
		return programCategoryDAO.findAllByProgramId(programId);
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findProgramCategoryByAcademyLocationId(Long academyLocationId) {
        return programCategoryDAO.findProgramCategoryByAcademyLocationId(academyLocationId);
    }

}
