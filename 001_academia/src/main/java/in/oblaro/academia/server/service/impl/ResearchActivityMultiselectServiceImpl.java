/*
 * Reads and deletes research activity multiselect records through a ResearchActivityMultiselectDAO
 * injected by bean name, and supplies that DAO to GenericServiceImpl through getBaseDAO. The
 * lookup runs in a read-only transaction and the delete runs in a writable one. Each joins any
 * transaction the caller already has open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResearchActivityMultiselectDAO;
import in.oblaro.academia.server.entity.ResearchActivityMultiselect;
import in.oblaro.academia.server.service.ResearchActivityMultiselectService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("researchActivityMultiselectService")
public class ResearchActivityMultiselectServiceImpl extends GenericServiceImpl<ResearchActivityMultiselect>
        implements ResearchActivityMultiselectService {

    /**
     * Assigned by Spring after construction, by the bean name researchActivityMultiselectDAO, so
     * it is still null while the empty package-private constructor runs.
     */
    @Autowired
    @Qualifier("researchActivityMultiselectDAO")
    private ResearchActivityMultiselectDAO researchActivityMultiselectDAO;

    ResearchActivityMultiselectServiceImpl() {

    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<ResearchActivityMultiselect> findResearchActivityMultiselectId(Long id, DataListCriteria dataListCriteria) {
        return this.researchActivityMultiselectDAO.findResearchActivityMultiselectId(id, dataListCriteria);
    }

    @Override
    public GenericDAO<ResearchActivityMultiselect, Long> getBaseDAO() {
        return this.researchActivityMultiselectDAO;
    }

    /**
     * readOnly is false because this call removes rows. The studentThesisTitleId argument goes to
     * the DAO delete as is. Inside a caller's transaction, the delete commits or rolls back with
     * that transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void deleteResearchActivityMultiselectId(Long studentThesisTitleId) {
        this.researchActivityMultiselectDAO.deleteResearchActivityMultiselectId(studentThesisTitleId);
    }
}
