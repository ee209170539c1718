/*
 * Data access for CurriculumAccrediation entities. It declares no queries beyond the constructor
 * that binds GenericDAOImpl to that entity type.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CurriculumAccrediationDAO;
import in.oblaro.academia.server.entity.CurriculumAccrediation;

import org.springframework.stereotype.Repository;

@Repository("curriculumAccrediationDAO")
public class CurriculumAccrediationDAOImpl extends GenericDAOImpl<CurriculumAccrediation, Long> implements CurriculumAccrediationDAO{

	public CurriculumAccrediationDAOImpl() {
		super(CurriculumAccrediation.class);
	}

}
