/*
 * Spring service for a person's competitive exam records, selected by person id and user type. It
 * maps DAO results into web entities with Dozer, checks whether an exam is already recorded, and
 * builds a person-to-score map. Each query method runs in a read-only transaction that joins an
 * open one or starts its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCompetitiveExamDetail;
import in.oblaro.academia.server.dao.CompetitiveExamDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("competitiveExamDetailService")
public class CompetitiveExamDetailServiceImpl extends GenericServiceImpl<CompetitiveExamDetail>
		implements CompetitiveExamDetailService {

	CompetitiveExamDetailServiceImpl() {
	};

	@Autowired
	@Qualifier("competitiveExamDetailDAO")
	private CompetitiveExamDetailDAO competitiveExamDetailDAO;

	/**
	 * Dozer mapper handed to MappingUtil.includeCustomData for each entity-to-web conversion.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Override
	public GenericDAO<CompetitiveExamDetail, Long> getBaseDAO() {
		return competitiveExamDetailDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCompetitiveExamDetail> findCompetitiveExamDetail(Long personId,
			in.oblaro.academia.server.entity.CompetitiveExamDetail.UserType userType,
			DataListCriteria dataListCriteria) {
        List<WSCompetitiveExamDetail> wsCompetitiveExamDetails = new ArrayList<>();
        // Each entity is converted in DAO order, so the returned list keeps the DAO's ordering and
        // size. An empty DAO result gives an empty list.
        List<CompetitiveExamDetail> examDetails = competitiveExamDetailDAO.findCompetitiveExamDetail(personId,userType,dataListCriteria);
		for (CompetitiveExamDetail examDetail : examDetails) {
			WSCompetitiveExamDetail wsCompetitiveExamDetail = MappingUtil.includeCustomData(mapper,examDetail, WSCompetitiveExamDetail.class);
			wsCompetitiveExamDetails.add(wsCompetitiveExamDetail);
		}
		return wsCompetitiveExamDetails;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean validateExaminationName(Long examId, Long personId,
			in.oblaro.academia.server.entity.CompetitiveExamDetail.UserType userType) {
		// Returns true only when no record exists for this exam, person and user type. Entering
		// the same exam a second time for that person gives false.
		CompetitiveExamDetail detail = competitiveExamDetailDAO.findByExamId(examId, personId, userType);
		if (detail == null) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CompetitiveExamDetail findExistingExamDetails(Long personId, Long applicantPersonId, Long examNameId) {
		return competitiveExamDetailDAO.findExistingExamDetails(personId, applicantPersonId,examNameId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, String> findCompetitiveExamScore(Set<Long> personIds) {
		Map<Long,String> map=new HashMap<Long,String>();
		// Keys come from each model's secondId and values from its value, and a repeated secondId
		// keeps the last value put. A null or empty DAO result gives an empty map.
		List<NameValueModel>  list=competitiveExamDetailDAO.findCompetitiveExamScore(personIds);
		if(list != null && !list.isEmpty()) {
			list.stream().forEach(action -> map.put(action.getSecondId(),action.getValue()));
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CompetitiveExamDetail findExistingExamDetailsByApplicantPersonId(Long personId) {
		return competitiveExamDetailDAO.findExistingExamDetailsByApplicantPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompetitiveExamDetail> findCompetitiveExamDetailsByPersonId(Long personId) {
		return competitiveExamDetailDAO.findCompetitiveExamDetailsByPersonId(personId);
	}

}
