/*
 * Reads post-school studies recommendations and writes a pre-eligibility value onto the related
 * application program. updateApplicationProgram spans two DAOs: the recommendation DAO finds the
 * program and the application program DAO saves it. Both steps run in one writable transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesRecommendationDAO;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PostSchoolStudiesRecommendation;
import in.oblaro.academia.server.service.PostSchoolStudiesRecommendationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "postSchoolStudiesRecommendationService")
public class PostSchoolStudiesRecommendationServiceImpl extends GenericServiceImpl<PostSchoolStudiesRecommendation>
		implements PostSchoolStudiesRecommendationService {

	@Autowired
	private PostSchoolStudiesRecommendationDAO postSchoolStudiesRecommendationDAO;
	
	/**
	 * Injected lazily, so Spring supplies a proxy and resolves the real application program DAO
	 * only when it is first used.
	 */
	@Autowired
	@Qualifier(value = "applicationProgramDAO")
	@Lazy
	private ApplicationProgramDAO applicationProgramDAO;

	PostSchoolStudiesRecommendationServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<PostSchoolStudiesRecommendation, Long> getBaseDAO() {
		return postSchoolStudiesRecommendationDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PostSchoolStudiesRecommendation> findPostSchoolStudiesId(Long id) {
	    return postSchoolStudiesRecommendationDAO.findPostSchoolStudiesId(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateApplicationProgram(Long pbsId, Long applicantPersonId, DropDown preEligibility) {
		// The program is found from the pbs id together with the applicant person id. The lookup
		// must return a program, because the next line calls a setter on it.
		ApplicationProgram applicationProgram = postSchoolStudiesRecommendationDAO.findApplicationProgramByPBSId(pbsId, applicantPersonId);
		applicationProgram.setPreEligibility(preEligibility);
		// Saving in the same transaction as the lookup means both commit or roll back together.
		applicationProgramDAO.update(applicationProgram);
	}
	
}
