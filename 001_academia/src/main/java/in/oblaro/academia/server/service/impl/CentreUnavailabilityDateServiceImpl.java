/*
 * Reads and rewrites centre unavailability records. The listing enriches internal-centre rows with
 * the name and code of the resource behind the centre. The update replaces a record by deleting it
 * and inserting it again inside one transaction. The single-record lookup reads the record's
 * associations before returning it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CentreUnavailabilityDateDAO;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CentreUnavailabilityDate;
import in.oblaro.academia.server.entity.CentreUnavailabilityTime;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CentreUnavailabilityDateService;
import in.oblaro.academia.server.util.DateParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("centreUnavailabilityDateService")
public class CentreUnavailabilityDateServiceImpl extends GenericServiceImpl<CentreUnavailabilityDate> implements CentreUnavailabilityDateService {

    @Autowired
    @Qualifier("centreUnavailabilityDateDAO")
    private CentreUnavailabilityDateDAO centreUnavailabilityDateDAO;

    @Autowired
    private ExamCenterDAO examCenterDAO;

    CentreUnavailabilityDateServiceImpl() {
    }

    /**
     * Gives GenericServiceImpl the unavailability-date DAO as its base DAO.
     */
    @Override
    public GenericDAO<CentreUnavailabilityDate, Long> getBaseDAO() {
        return centreUnavailabilityDateDAO;
    }

    /**
     * Filters the DAO rows by center type, matched case-insensitively. Internal rows get their
     * center name and code overwritten from the resource found for the center id, external rows
     * pass through unchanged, and rows of any other type are dropped. Each row needs a non-null
     * center type, and each internal center needs a resource the DAO can find. Order follows the
     * DAO result.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ExamCenterUnavailabilityDetailsModel> findAllExamCentersUnavailable(DataListCriteria dataListCriteria, String centerName, DateParam fromDate, DateParam tillDate) {
	List<ExamCenterUnavailabilityDetailsModel> returnList = new ArrayList<ExamCenterUnavailabilityDetailsModel>();
	List<ExamCenterUnavailabilityDetailsModel> examCenterUnavailModels = centreUnavailabilityDateDAO.findAllExamCentersUnavailable(dataListCriteria, centerName, fromDate, tillDate);
	for (ExamCenterUnavailabilityDetailsModel examCenterUnavailabilityDetailsModel : examCenterUnavailModels) {
	    if (examCenterUnavailabilityDetailsModel.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
		NameValueModel resource = examCenterDAO.findResourceByExamCenterId(examCenterUnavailabilityDetailsModel.getCenterId());
		examCenterUnavailabilityDetailsModel.setCenterName(resource.getValue());
		examCenterUnavailabilityDetailsModel.setCenterCode(resource.getCode());
		returnList.add(examCenterUnavailabilityDetailsModel);
	    } else {
		if (examCenterUnavailabilityDetailsModel.getCenterType().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
		    returnList.add(examCenterUnavailabilityDetailsModel);
		}

	    }
	}
	return returnList;
    }

    /**
     * Replaces the stored record within one transaction. The incoming object must carry the id of
     * the record being replaced.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Long updateExamCentersUnavailabilityDetails(CentreUnavailabilityDate centreUnavailabilityDate) throws ValidationException {
	// First delete all the Details then adding details with updations.
	super.delete(centreUnavailabilityDate.getId());
	// Clearing the id lets create insert the object as a new record rather than aim at the row
	// just deleted. The method returns whatever create returns.
	centreUnavailabilityDate.setId(null);
	return super.create(centreUnavailabilityDate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CentreUnavailabilityDate findbyDateIdAndCentreId(Long dateId, Long centerId) throws AcademiaApplicationException {
	CentreUnavailabilityDate centreUnavailabilityDate = centreUnavailabilityDateDAO.findbyDateIdAndCentreId(dateId, centerId);
	// These getter calls discard their results. They matter only because they read the exam centre
	// and each time entry's fields while the read-only transaction is still open, before the
	// entity leaves the method. The DAO must find a record for the given ids.
	centreUnavailabilityDate.getExamCenter();
	Set<CentreUnavailabilityTime> unavailabilityTimes = centreUnavailabilityDate.getCentreUnavailabilityTimes();
	for (CentreUnavailabilityTime centreUnavailabilityTime : unavailabilityTimes) {
	    centreUnavailabilityTime.getTimeFrom();
	    centreUnavailabilityTime.getTimeTo();
	    centreUnavailabilityTime.getId();
	}
	return centreUnavailabilityDate;
    }

}
