/*
 * Reads the school subjects recorded for one enquiry student detail and returns them as
 * web-service objects, converting each entity with the shared Dozer mapper. The DAO is also handed
 * to the GenericServiceImpl base through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryStudentSchoolSubject;
import in.oblaro.academia.server.dao.EnquiryStudentSchoolSubjectDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.service.EnquiryStudentSchoolSubjectService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("enquiryStudentSchoolSubjectService")
public class EnquiryStudentSchoolSubjectServiceImpl extends GenericServiceImpl<EnquiryStudentSchoolSubject> implements
		EnquiryStudentSchoolSubjectService {

	@Autowired
	private EnquiryStudentSchoolSubjectDAO enquiryStudentSchoolSubjectDAO;
	@Autowired
    DozerBeanMapper mapper;

	EnquiryStudentSchoolSubjectServiceImpl() {
	}

	@Override
	public GenericDAO<EnquiryStudentSchoolSubject, Long> getBaseDAO() {
		return enquiryStudentSchoolSubjectDAO;
	}

	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSEnquiryStudentSchoolSubject> findAllEnqStdSchoolSubByEnqStudenId(Long enquiryStudentDetail) {
        List<EnquiryStudentSchoolSubject> enquiryStudentSchoolSubjects = enquiryStudentSchoolSubjectDAO.findAllEnqStdSchoolSubByEnqStudenId(enquiryStudentDetail);
        // The list starts empty with zero capacity and grows as entries are added; an empty DAO
        // result gives an empty list, not null.
        List<WSEnquiryStudentSchoolSubject> enqStudentDetailsModel = new ArrayList<WSEnquiryStudentSchoolSubject>(0);
        for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentSchoolSubjects) {
        	// Each entity becomes a new WSEnquiryStudentSchoolSubject through Dozer's field
        	// mapping, kept in the DAO's order. The loop expects a non-null list from the DAO.
        	WSEnquiryStudentSchoolSubject mappedStudentSchoolSubject = mapper.map(enquiryStudentSchoolSubject , WSEnquiryStudentSchoolSubject.class);
            enqStudentDetailsModel.add(mappedStudentSchoolSubject);
        }
        return enqStudentDetailsModel;
    }

	
}
