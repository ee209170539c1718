/*
 * Declares data access for SurveyMaster entities keyed by Long, with entity lookups and grid
 * queries that return SurveyMasterGridModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SurveyMaster;
import in.oblaro.academia.server.model.SurveyMasterGridModel;

import java.util.List;

public interface SurveyMasterDAO  extends GenericDAO<SurveyMaster, Long>{

    List<SurveyMaster> findSurveyMasterBasedOnSuvevyId(Long SuvevyId);
    List<SurveyMasterGridModel> getSurveyList(DataListCriteria criteria,List<Long> burIds);
    List<SurveyMaster> findAllActiveSurveys();

    /**
     * Shares the shape of getSurveyList and findAllClosedSurveyList, criteria plus a list of ids,
     * so the three differ only in name.
     */
    List<SurveyMasterGridModel> findInActiveSurveyList(DataListCriteria criteria,List<Long> burIds);

    List<SurveyMasterGridModel> findAllClosedSurveyList(DataListCriteria criteria, List<Long> burIds);
}
