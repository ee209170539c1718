/*
 * Serves post-school studies sections: it reads sections, institutions and study documents through
 * its DAO and declares a document resubmission event. gridData adds person data from one separate
 * detail lookup to each fetched row, so every row carries the same persons and applicant person.
 * The event method does no work in its body.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.entity.InstituteCSM;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.service.PostSchoolStudiesSectionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "postSchoolStudiesSectionService")
public class PostSchoolStudiesSectionServiceImpl extends GenericServiceImpl<PostSchoolStudiesSection>
		implements PostSchoolStudiesSectionService {

	@Autowired
	private PostSchoolStudiesSectionDAO postSchoolStudiesSectionDAO;

	PostSchoolStudiesSectionServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<PostSchoolStudiesSection, Long> getBaseDAO() {
		return postSchoolStudiesSectionDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PostSchoolStudiesSection> gridData(final DataListCriteria dataListCriteria, final Long personsId,
			final Long applicantPersonId) {

		// A new list is returned instead of the DAO's list; it holds the same row objects in the
		// same order.
		List<PostSchoolStudiesSection> finalDataList = new ArrayList<PostSchoolStudiesSection>();

		List<PostSchoolStudiesSection> list = postSchoolStudiesSectionDAO.gridData(dataListCriteria, personsId,
				applicantPersonId);

		// Looked up once, outside the loop, with null as the third argument. The result must be
		// non-null whenever the grid has rows, since every row reads its persons and applicant
		// person.
		final PostSchoolStudiesSection postSchoolStudiesSection = postSchoolStudiesSectionDAO
				.getPersonDetail(personsId, applicantPersonId, null);
		list.forEach(a -> {
			a.setPersons(postSchoolStudiesSection.getPersons());
			a.setApplicantPerson(postSchoolStudiesSection.getApplicantPerson());
			finalDataList.add(a);
		});
		return finalDataList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PostSchoolStudiesSection findByPostSchoolStudiesSectionId(Long id) {
		return postSchoolStudiesSectionDAO
				.findByPostSchoolStudiesSectionId(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InstituteCSM> findAllInstitution(Long id, String codeOrValue) {
		// The id and codeOrValue go to the DAO unchanged and institutions come back as
		// InstituteCSM entities.
		return postSchoolStudiesSectionDAO.findAllInstitution(id, codeOrValue);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PostSchoolStudiesSection removeJoins(Long id) {
		// Returns the section the DAO's removeJoins yields for this id, inside a read-only
		// transaction.
		return postSchoolStudiesSectionDAO.removeJoins(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PostSchoolStudiesSection> findPostSchoolStudyDoc(final Long applicantPersonId,
			final String requestedFor) {
		// requestedFor is passed unchanged to pick which study documents of the applicant person
		// are returned.
		return postSchoolStudiesSectionDAO.findPostSchoolStudyDoc(applicantPersonId, requestedFor);
	}
	
	/**
	 * Writable transaction tagged with event code DOCUMENT_RESUBMISSION_APPLICATION_OWNER. Since
	 * the body does nothing, removing the annotation would leave a call with no effect.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Messaging(eventCode = "DOCUMENT_RESUBMISSION_APPLICATION_OWNER")
	public void documentResubmissionPostSchoolStudiesEvent(Long postSchoolStudiesId) {
		// the event itself is raised through the @Messaging annotation
		return;
	}
	
}
