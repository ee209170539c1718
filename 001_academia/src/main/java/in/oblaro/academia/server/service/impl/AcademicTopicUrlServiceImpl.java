/*
 * Reads the URLs stored for academic topics by delegating to the injected AcademicTopicUrlDao. It
 * returns either entities for one topic or WSDocument values for several topics at once.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.dao.AcademicTopicUrlDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicTopicUrl;
import in.oblaro.academia.server.service.AcademicTopicUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academicTopicUrlService")
public class AcademicTopicUrlServiceImpl extends GenericServiceImpl<AcademicTopicUrl> implements AcademicTopicUrlService {

	@Autowired
	@Qualifier("academicTopicUrlDao")
	private AcademicTopicUrlDao academicTopicUrlDao;
	
	/**
	 * A package-private no-arg constructor is enough, because Spring creates the bean reflectively
	 * and then fills the autowired field.
	 */
	AcademicTopicUrlServiceImpl() {
	}

	@Override
	public GenericDAO<AcademicTopicUrl, Long> getBaseDAO() {
		return academicTopicUrlDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademicTopicUrl> findUrlsByAcademicTopicId(Long academicTopicId) {
		return academicTopicUrlDao.findAcademicTopicUrl(academicTopicId);
	}

	@Override
	public List<WSDocument> findUrlsByAcademicTopicIds(List<Long> academicTopicIds) {
		return academicTopicUrlDao.findUrlsByAcademicTopicIds(academicTopicIds);
	}

}
