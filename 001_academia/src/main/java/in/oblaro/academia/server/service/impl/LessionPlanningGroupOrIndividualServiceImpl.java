/*
 * Spring service that returns every WhetherGroupOrIndividualCSM record produced by the DAO's
 * findAllGroupOrIndividual query, inside a read-only transaction. It is registered under the bean
 * name WhetherGroupOrIndividualCSM, so lookups by name must use that value.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.LessionPlanningGroupOrIndividualDAO;
import in.oblaro.academia.server.entity.WhetherGroupOrIndividualCSM;
import in.oblaro.academia.server.service.LessionPlanningGroupOrIndividualService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "WhetherGroupOrIndividualCSM")
public class LessionPlanningGroupOrIndividualServiceImpl extends GenericServiceImpl<WhetherGroupOrIndividualCSM> implements LessionPlanningGroupOrIndividualService {


    @Autowired
    private LessionPlanningGroupOrIndividualDAO lessionPlanningGrouporIndividualDao;

    LessionPlanningGroupOrIndividualServiceImpl() {
    }
    
    
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WhetherGroupOrIndividualCSM> findAllGroupOrIndividual() {
		// The DAO's list is returned directly, without sorting or filtering.
		return this.lessionPlanningGrouporIndividualDao.findAllGroupOrIndividual();
	}

}
