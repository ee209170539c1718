/*
 * Serves ceremony data to callers in web-service form. Most methods pass search, grid, count and
 * student queries straight to the ceremony DAO inside read-only transactions. findByCeremonyId
 * instead loads the Ceremony entity and copies it field by field into a WSCreateCeremony, turning
 * the accounting year and the creator into name-value pairs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CeremonyGridParameters;
import in.oblaro.academia.common.wsentity.WSBasicCeremonyData;
import in.oblaro.academia.common.wsentity.WSCreateCeremony;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CeremonyDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.service.CeremonyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("ceremonyService")
public class CeremonyServiceImpl extends GenericIDGenServiceImpl<Ceremony> implements CeremonyService {

    @Autowired
    private CeremonyDAO ceremonyDAO;

    /**
     * Gives GenericIDGenServiceImpl the ceremony DAO as its base DAO.
     */
    @Override
    public GenericIDGenDAO<Ceremony, Long> getBaseDAO() {
	return ceremonyDAO;
    }

    /**
     * Passes the search text and academy location ids to the DAO and returns its rows unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBasicCeremonyData> findCeremonyDetailsByCeremonyNameOrId(String ceremonyNameOrId,
	    List<Long> academyLocationIds) {
	return ceremonyDAO.findCeremonyDetailsByCeremonyNameOrId(ceremonyNameOrId, academyLocationIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBasicCeremonyData> findCeremonyRecords(DataListCriteria dataListCriteria,
	    CeremonyGridParameters ceremonyGridParameters) {
	return ceremonyDAO.findCeremonyRecords(dataListCriteria,
		ceremonyGridParameters);
    }

    /**
     * Takes the same criteria and grid parameters as findCeremonyRecords, so a grid can pair a
     * page of rows with its total.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findCeremonyRecordsTotalCount(DataListCriteria dataListCriteria,
	    CeremonyGridParameters ceremonyGridParameters) {
	return ceremonyDAO.findCeremonyRecordsTotalCount(dataListCriteria, ceremonyGridParameters);
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Long> findMappedStudentCount(List<Long> ceremonyIds) {
		return ceremonyDAO.findMappedStudentCount(ceremonyIds);
	}

    /**
     * Loads the ceremony by id, which must exist, and builds a separate WSCreateCeremony from it.
     * Doing the copy inside the read-only transaction lets the accounting year, its type and the
     * creator be read from the entity. Optional parts are copied only when present, so absent ones
     * stay unset in the result.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSCreateCeremony findByCeremonyId(Long id) {
        Ceremony ceremony = ceremonyDAO.findById(id);
        WSCreateCeremony wSCreateCeremony = new WSCreateCeremony();

        wSCreateCeremony.setId(ceremony.getId());

        // The accounting year is copied only when both it and its id are present. The pair holds
        // the id, the year as code, and the year type's name as item value when a type exists. For
        // example, a year with id 7 and no type gives a pair with id 7, the year as code and no
        // item value.
        if(ceremony.getAccountingYear() != null && ceremony.getAccountingYear().getId() != null) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(ceremony.getAccountingYear().getId());
            wsNameValue.setCode(ceremony.getAccountingYear().getAccountingYear());
            if(ceremony.getAccountingYear().getAccountingYearType() != null){
                wsNameValue.setItemValue(ceremony.getAccountingYear().getAccountingYearType().getAccountingYearType());
            }
            wSCreateCeremony.setAccountingYear(wsNameValue);
        }

        wSCreateCeremony.setCapacity(ceremony.getCapacity());
        wSCreateCeremony.setCeremonyId(ceremony.getCeremonyId());
        wSCreateCeremony.setCeremonyName(ceremony.getCeremonyName());
        wSCreateCeremony.setCeremonyNameOtherLanguage(ceremony.getCeremonyNameOtherLanguage());
        wSCreateCeremony.setEffectivePassoutDate(ceremony.getEffectivePassoutDate());
        wSCreateCeremony.setApprovalDate(ceremony.getApprovalDate());

        // The creator becomes a pair of id, code and print name, again only when both the creator
        // and its id are set.
        if(ceremony.getCreatedBy() != null && ceremony.getCreatedBy().getId() != null){
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(ceremony.getCreatedBy().getId());
            wsNameValue.setCode(ceremony.getCreatedBy().getCode());
            wsNameValue.setValue(ceremony.getCreatedBy().getPrintName());
            wSCreateCeremony.setCreatedBy(wsNameValue);
        }

        wSCreateCeremony.setDate(ceremony.getDate());
        wSCreateCeremony.setFromTime(ceremony.getFromTime());
        wSCreateCeremony.setTillTime(ceremony.getTillTime());
        wSCreateCeremony.setDescription(ceremony.getDescription());
        wSCreateCeremony.setLastDateOfAbsentia(ceremony.getLastDateOfAbsentia());
        wSCreateCeremony.setStatus(ceremony.getStatus());
        wSCreateCeremony.setVenue(ceremony.getVenue());

        return wSCreateCeremony;
    }

    /**
     * Passes the student id straight to the DAO, which returns the web-service objects directly.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCreateCeremony> findCeremoyByStudentId(Long StudentId) {
        return ceremonyDAO.findCeremoyByStudentId(StudentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCreateCeremony> findCeremoyByStudentIdAndPeriodId(Long studentId, Long periodId) {
        return ceremonyDAO.findCeremoyByStudentIdAndPeriodId(studentId, periodId);
    }
}
