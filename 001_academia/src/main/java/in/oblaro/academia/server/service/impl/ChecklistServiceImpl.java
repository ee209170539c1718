/*
 * Spring service for checklists with no methods of its own: it supplies the checklist DAO to
 * GenericServiceImpl, whose inherited operations do all the work.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ChecklistDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Checklist;
import in.oblaro.academia.server.service.ChecklistService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("checklistService")
public class ChecklistServiceImpl extends GenericServiceImpl<Checklist> implements ChecklistService {

    /**
     * Picked by the bean name checklistDAO and returned by getBaseDAO.
     */
    @Autowired
    @Qualifier("checklistDAO")
    private ChecklistDAO checklistDAO;

    ChecklistServiceImpl() {
    }

    @Override
    public GenericDAO<Checklist, Long> getBaseDAO() {
        return checklistDAO;
    }
}
