/*
 * Spring service for StudentMarkRemarkEntryCSM rows whose findAll() reads every row through the
 * injected StudentMarkRemarkEntryDao.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.StudentMarkRemarkEntryDao;
import in.oblaro.academia.server.entity.StudentMarkRemarkEntryCSM;
import in.oblaro.academia.server.service.StudentMarkRemarkEntryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class StudentMarkRemarkEntryServiceImpl extends GenericServiceImpl<StudentMarkRemarkEntryCSM>
		implements StudentMarkRemarkEntryService {

	@Autowired
	private StudentMarkRemarkEntryDao evalreportDAO;
	
	@Override
	public List<StudentMarkRemarkEntryCSM> findAll() {
		return evalreportDAO.findAll();
	} 

}
