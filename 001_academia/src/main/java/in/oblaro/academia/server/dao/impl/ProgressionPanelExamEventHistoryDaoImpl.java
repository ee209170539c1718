/*
 * Binds ProgressionPanelExamEventMainHistory to the generic DAO under its Spring bean name; the
 * class adds no queries of its own beyond what GenericDAOImpl provides.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgressionPanelExamEventHistoryDao;
import in.oblaro.academia.server.entity.ProgressionPanelExamEventMainHistory;

import org.springframework.stereotype.Repository;

@Repository("progressionPanelExamEventHistoryDao")
public class ProgressionPanelExamEventHistoryDaoImpl extends GenericDAOImpl<ProgressionPanelExamEventMainHistory, Long> implements ProgressionPanelExamEventHistoryDao {
    public ProgressionPanelExamEventHistoryDaoImpl(){
        super(ProgressionPanelExamEventMainHistory.class);
    }
}
