/*
 * Manages the rows that link admissions to a distribution list. Reads are delegated to
 * StudentDistributionListDAO in read-only transactions. saveStudentDistrDetails adds rows in one
 * transaction, each starting with a sent sequence of zero and both statuses set to Pending.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentDistributionListDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DistributionList;
import in.oblaro.academia.server.entity.StudentDistributionList;
import in.oblaro.academia.server.service.StudentDistributionListService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentDistributionListService")
public class StudentDistributionListServiceImpl extends GenericServiceImpl<StudentDistributionList>
        implements StudentDistributionListService {

    StudentDistributionListServiceImpl() {
    }

    /**
     * The qualifier picks the bean named studentDistributionListDAO if more than one bean of this
     * type exists.
     */
    @Autowired
    @Qualifier("studentDistributionListDAO")
    private StudentDistributionListDAO studentDistributionListDAO;

    @Override
    public GenericDAO<StudentDistributionList, Long> getBaseDAO() {
        return studentDistributionListDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentDistributionList> findByCriteria(DataListCriteria dataListCriteria, Long distributionListId) {
        return studentDistributionListDAO.findByCriteria(dataListCriteria, distributionListId);
    }
    
    /**
     * Returns untyped Map rows exactly as the DAO builds them; their keys are decided there, not
     * here.
     */
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findStudentDetailsByDistListId(Long distributionListId) {
		return studentDistributionListDAO.findStudentDetailsByDistListId(distributionListId);
	}

	/**
	 * Calls create once per entry of grpHWAdmIds. An empty list adds nothing and a repeated id is
	 * created again. For ids 5 and 9, two rows are created, both with sequence 0 and Pending
	 * statuses.
	 */
	@Override
	@Transactional
	public void saveStudentDistrDetails(Long distributionListId, List<Long> grpHWAdmIds) {
		for(Long admId : grpHWAdmIds) {
			StudentDistributionList studentDistributionList = new StudentDistributionList();
			// The Admission and DistributionList set here are fresh objects holding only an id,
			// and no lookup is made, so nothing here checks that those ids exist.
			Admission admission = new Admission();
			admission.setId(admId);
			studentDistributionList.setAdmission(admission);
			studentDistributionList.setSentSequence(0l);
			studentDistributionList.setSendingStatus("Pending");
			studentDistributionList.setRecivingStatus("Pending");
			DistributionList distributionList = new DistributionList();
			distributionList.setId(distributionListId);
			studentDistributionList.setDistributionList(distributionList);
			studentDistributionListDAO.create(studentDistributionList);
		}
		
	}
}
