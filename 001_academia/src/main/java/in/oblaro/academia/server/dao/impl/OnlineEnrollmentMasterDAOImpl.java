/*
 * Registers the online enrollment master DAO as a Spring repository; its operations come only from
 * GenericDAOImpl bound to OnlineEnrollmentMaster with Long ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlineEnrollmentMasterDAO;
import in.oblaro.academia.server.entity.OnlineEnrollmentMaster;

import org.springframework.stereotype.Repository;

@Repository(value = "onlineEnrollmentMasterDAO")
public class OnlineEnrollmentMasterDAOImpl extends GenericDAOImpl<OnlineEnrollmentMaster, Long> implements OnlineEnrollmentMasterDAO {
	
    public OnlineEnrollmentMasterDAOImpl() {
        super(OnlineEnrollmentMaster.class);
    }

}
