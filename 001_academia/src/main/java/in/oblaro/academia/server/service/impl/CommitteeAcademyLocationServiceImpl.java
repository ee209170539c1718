/*
 * Manages the mappings between committees and academy locations, course variants and program batch
 * period configurations. Most methods pass straight through to the mapping DAO inside a read-only
 * transaction. The two save methods copy a web-service object into a new entity with Dozer and
 * then replace its committee and target with id-only stubs before creating it. A few reads reshape
 * the DAO result: adding a display label, setting a mapped flag, or merging three committee
 * lookups into one list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.server.dao.CommitteeAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CommitteeAcademyLocationService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generic operations in GenericServiceImpl reach the database through whatever getBaseDAO returns,
 * so that method and every query here share one mapping DAO.
 */
@Service("committeeAcademyLocationService")
public class CommitteeAcademyLocationServiceImpl extends GenericServiceImpl<CommitteeAcademyLocation>
		implements CommitteeAcademyLocationService {

	/**
	 * The qualifier picks the DAO bean by name; every read and create in this class goes through
	 * this one instance.
	 */
	@Autowired
	@Qualifier("committeeAcademyLocationDAO")
	private CommitteeAcademyLocationDAO committeeAcademyLocationDAO;

	/**
	 * Copies the matching properties of an incoming web-service object onto a fresh entity in the
	 * save methods.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CommitteeService committeeService;
	@Autowired
	private CourseVariantService courseVariantService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	private static final String BR_TAG = "<br/>";

	CommitteeAcademyLocationServiceImpl() {
	}

	@Override
	public GenericDAO<CommitteeAcademyLocation, Long> getBaseDAO() {
		return committeeAcademyLocationDAO;
	}

	/**
	 * Read-only and REQUIRED: it joins the caller's transaction if one is open and starts a
	 * read-only one otherwise.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommitteeAcademyLocation> gridData(DataListCriteria dataListCriteria, Long committeeId) {
		return committeeAcademyLocationDAO.gridData(dataListCriteria, committeeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommitteeAcademyLocation> findByCriteria(Long committeeId, List<Long> academyLocationIdList,
			List<Long> programGroupIdList, List<Long> courseVariantIdList, List<Long> programBatchPeriodIdList) {
		return committeeAcademyLocationDAO.findByCriteria(committeeId, academyLocationIdList, programGroupIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CommitteeAcademyLocation findByAcademyLocationIdAndProgramGropupId(Long committeeId,
			Long academyLocationId, Long programGroupId) {
		return committeeAcademyLocationDAO.findByAcademyLocationIdAndProgramGropupId(committeeId, academyLocationId,
				programGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAcademyLocationByCommitteeId(Long committeeId) {
		return committeeAcademyLocationDAO.findAcademyLocationByCommitteeId(committeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCommitteeAcademyLocation> findMappingByCommitteeAcademyLocation(Long committeeId, List<Long> batchIds,
			List<Long> periodIds) {
		return committeeAcademyLocationDAO.findMappingByCommitteeAcademyLocation(committeeId, batchIds, periodIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeAcademyLocation> findAcademyLocationIdsAndPbscIdsByCommitteeId(Long committeeId) {
		return committeeAcademyLocationDAO.findAcademyLocationIdsAndPbscIdsByCommitteeId(committeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeAcademyLocation> fidallbyPBSId(List<Long> pbsList, Long alId) {
		return committeeAcademyLocationDAO.fidallbyPBSId(pbsList, alId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findListOfAcademyLocationByCommitteeId(List<Long> committeeIds) {
		return committeeAcademyLocationDAO.findListOfAcademyLocationByCommitteeId(committeeIds);
	}

	/**
	 * Needs both getCommittee() and getCourseVariant() to be non-null, or the id lookups throw
	 * NullPointerException before anything is written. A successful call always returns the fixed
	 * text "SUCCESS"; failures surface only as exceptions.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveCommitteeCourseVariants(WSCommitteeAcademyLocation wsCommitteeAcademyLocation) {
		Long id = wsCommitteeAcademyLocation.getCommittee().getId();
		Committee committee = new Committee();
		committee.setId(id);
		// The mapped entity may carry nested objects built from the request; the next lines
		// overwrite the committee and course variant so that only their ids decide what the new
		// row points to.
		CommitteeAcademyLocation committeeAcademyLocation = mapper.map(wsCommitteeAcademyLocation,
				CommitteeAcademyLocation.class);
		committeeAcademyLocation.setCommittee(committee);
		// An id-only stub is enough to link to an existing course variant by key, without loading
		// it first.
		CourseVariant courseVariant = new CourseVariant();
		courseVariant.setId(wsCommitteeAcademyLocation.getCourseVariant().getId());
		committeeAcademyLocation.setCourseVariant(courseVariant);
		this.committeeAcademyLocationDAO.create(committeeAcademyLocation);
		return "SUCCESS";
	}

	/**
	 * Same steps as saveCommitteeCourseVariants, but it links a program batch period configuration
	 * instead of a course variant. getProgramBatchPeriodConfiguration() must be non-null, and the
	 * method returns "SUCCESS" whenever create does not throw.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveCommitteeProgramBatchPeriod(WSCommitteeAcademyLocation wsCommitteeAcademyLocationlist) {
		Long id = wsCommitteeAcademyLocationlist.getCommittee().getId();
		Committee committee = new Committee();
		committee.setId(id);
		CommitteeAcademyLocation committeeAcademyLocation = mapper.map(wsCommitteeAcademyLocationlist,
				CommitteeAcademyLocation.class);
		committeeAcademyLocation.setCommittee(committee);
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
		programBatchPeriodConfiguration.setId(wsCommitteeAcademyLocationlist.getProgramBatchPeriodConfiguration().getId());
		committeeAcademyLocation.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
		this.committeeAcademyLocationDAO.create(committeeAcademyLocation);
		return "SUCCESS";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCommitteeAcademyLocation> gridDataForCourseVariant(DataListCriteria dataListCriteria,
			Long committeeId) {
		List<WSCommitteeAcademyLocation> wsCommitteeAcademyLocation = committeeAcademyLocationDAO
				.gridDataForCourseVariant(dataListCriteria, committeeId);
		// Sets the label on the DAO's own result objects before returning them. Code "C101" and
		// name "Physics" give "C101 / Physics"; a null part is printed as the text "null".
		wsCommitteeAcademyLocation.forEach(Obj -> Obj.setCourseCodeName(Obj.getCourseCode() + " / " + Obj.getCourseName()));
		return wsCommitteeAcademyLocation;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCommitteeAcademyLocation> gridDataForProgramBatchPeriod(DataListCriteria dataListCriteria,
			Long committeeId) {
		return committeeAcademyLocationDAO.gridDataForProgramBatchPeriod(dataListCriteria, committeeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCommitteeAcademyLocation> findMappingByCommitteeProgramBatchPeriod(Long committeeId,List<Long> progBatchPeriodConfigId) {
		return committeeAcademyLocationDAO.findMappingByCommitteeProgramBatchPeriod(committeeId, progBatchPeriodConfigId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCommitteeAcademyLocation> findMappingByCommitteeCourserVariant(Long committeeId,List<Long> courseVariantId) {
		return committeeAcademyLocationDAO.findMappingByCommitteeCourserVariant(committeeId, courseVariantId);
	}

	/**
	 * Reports which kind of mapping a committee already has. Any non-null configuration id on the
	 * DAO row marks it as mapped.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSCommitteeAcademyLocation findTypeOfMapping(Long committeeId) {
		WSCommitteeAcademyLocation wsCommitteeAcademyLocation = new WSCommitteeAcademyLocation();
		wsCommitteeAcademyLocation = committeeAcademyLocationDAO.findTypeOfMapping(committeeId);
		// A row with only seatConfigId 5 passes this check; it is returned as it is, with its ids,
		// and mapped set to true.
		if (wsCommitteeAcademyLocation != null && (wsCommitteeAcademyLocation.getProgBatchPeriodConfigId() != null
				|| wsCommitteeAcademyLocation.getCourseVariantId() != null
				|| wsCommitteeAcademyLocation.getSeatConfigId() != null)) {
			wsCommitteeAcademyLocation.setMapped(true);
			return wsCommitteeAcademyLocation;
		}
		// With no row, or a row whose three ids are all null, the caller gets a fresh object with
		// only mapped false, so any other fields of that row are dropped.
		wsCommitteeAcademyLocation = new WSCommitteeAcademyLocation();
		wsCommitteeAcademyLocation.setMapped(false);
		return wsCommitteeAcademyLocation;
	}

	/**
	 * Gathers committees from three separate lookups: by course variant, by committee, location
	 * and program group, and by program batch period. Only the second lookup uses committeeId.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findCommitteeByAlAndProgramGrpAndProgrBatchPeriodAndCourseVarById(Long committeeId,
			List<Long> academyLocationIdList, List<Long> programGroupIdList, List<Long> courseVariantIdList,
			List<Long> programBatchPeriodIdList) {
		List<NameValueModel> nameValueModel = null;
		List<NameValueModel> committeeDetails1;
		List<NameValueModel> committeeDetails2;
		List<NameValueModel> committeeDetails3;
		committeeDetails1 = committeeAcademyLocationDAO.findCommitteeByCourseVariantIds(courseVariantIdList);
		committeeDetails2 = committeeAcademyLocationDAO.findCommitteeByProgramGroupAndAcademyLocationId(committeeId,
				academyLocationIdList, programGroupIdList);
		committeeDetails3 = committeeAcademyLocationDAO.findCommitteeByProgramBatchPerionId(programBatchPeriodIdList);
		// A null result turns into an empty list, so the merge below never has to check for null
		// and the method never returns null.
		committeeDetails1 = committeeDetails1 == null?new ArrayList<NameValueModel>():committeeDetails1;
		committeeDetails2 = committeeDetails2 == null?new ArrayList<NameValueModel>():committeeDetails2;
		committeeDetails3 = committeeDetails3 == null?new ArrayList<NameValueModel>():committeeDetails3;
		// The results are appended to the course-variant list in a fixed order, so that list is
		// the one returned. Nothing removes duplicates: a committee found by two lookups appears
		// twice.
		if(!committeeDetails2.isEmpty()) {
			committeeDetails1.addAll(committeeDetails2);
		}
		if(!committeeDetails3.isEmpty()) {
			committeeDetails1.addAll(committeeDetails3);
		}

		nameValueModel = committeeDetails1;
		return nameValueModel;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findCommitteeMappingByDeleteById(Long id) {
		return committeeAcademyLocationDAO.findCommitteeMappingByDeleteById(id);
	}

	/**
	 * Returns the raw Map rows exactly as the DAO builds them, with no conversion to entities or
	 * web-service objects.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findAcademyLocationIdsAndPbscIdsByCommitteeIdNew(Long committeeId) {
		return committeeAcademyLocationDAO.findAcademyLocationIdsAndPbscIdsByCommitteeIdNew(committeeId);
	}



}
