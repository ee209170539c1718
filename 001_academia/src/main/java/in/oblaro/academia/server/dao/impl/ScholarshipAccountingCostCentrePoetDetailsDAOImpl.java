/*
 * Spring repository for ScholarshipAccountingCostCentrePoetDetails with Long keys. It declares no
 * queries of its own, so it relies on GenericDAOImpl, while ScholarshipAccountingSetupDAOImpl
 * queries these rows directly.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ScholarshipAccountingCostCentrePoetDetailsDAO;
import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;

import org.springframework.stereotype.Repository;

@Repository("scholarshipAccountingCostCentrePoetDetailsDAO")
public class ScholarshipAccountingCostCentrePoetDetailsDAOImpl extends GenericDAOImpl<ScholarshipAccountingCostCentrePoetDetails, Long> implements ScholarshipAccountingCostCentrePoetDetailsDAO {

    public ScholarshipAccountingCostCentrePoetDetailsDAOImpl() {
        super(ScholarshipAccountingCostCentrePoetDetails.class);
    }
}
