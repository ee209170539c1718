/*
 * Hibernate Criteria queries over EnquiryExamsDetail records, the exam or education entries
 * attached to an enquiry, run through getCriteria and executeCriteria from the generic DAO base.
 * Most lookups filter by enquiry id, skip rows whose whetherDeleted is true, and outer-join
 * subject marks and lookup values such as result status and study mode. The history lookups order
 * by the exam-passed sequence number and then by its value. findEducationHistoryIdsByEnquiryId
 * returns one page of ids under the same filter and order, and findByEducationHistoryIds can then
 * load the full rows for those ids. findEducationDetailsByCriteria instead returns flat report
 * rows, filtered by many optional enquiry and admission fields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.dao.EnquiryExamDetailsDAO;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.model.EnquiryEducationDetailsUpdateModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named enquiryExamDetailsDAO, typed on the generic base for
 * EnquiryExamsDetail with Long keys.
 */
@Repository("enquiryExamDetailsDAO")
public class EnquiryExamDetailsDAOImpl extends GenericDAOImpl<EnquiryExamsDetail, Long> implements EnquiryExamDetailsDAO {

	public EnquiryExamDetailsDAOImpl() {
		// Tells the generic base which entity class this DAO serves.
		super(EnquiryExamsDetail.class);
	}

	/*
	 * Find Enquiry Exam details by enquiry Id
	 */
	@Override
	public List<EnquiryExamsDetail> findByEnqExamtId(Long id) {
		// Returns each non-deleted detail of the given enquiry, with subject marks and their
		// subjects outer-joined so a detail without marks still appears.
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", id));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// The outer joins repeat a detail once per joined subject row, and this transformer folds
		// those repeats back into one entity each, so an enquiry with three details yields three
		// entries.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Find Eneqiry Exam details by id
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public EnquiryExamsDetail findByExamDetailId(Long id) {
		// A createAlias call without a join type makes an inner join, so a detail with no program
		// master is not found here; null also comes back when the id does not exist.
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("enqProgramMaster", "enqProgramMaster");
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (EnquiryExamsDetail) criteria.uniqueResult();
	}

	/*
	 * Check duplicate Enquiry exam details
	 */
	@Override
	public EnquiryExamsDetail checkDuplicate(Long enquiryId, Long programMasterId) {

		// Looks for a row that pairs this enquiry with this program master. No whetherDeleted
		// filter is applied, so a soft-deleted row still counts. uniqueResult throws instead of
		// choosing a row when more than one matches.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("enqProgramMaster.id", programMasterId));
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		return (EnquiryExamsDetail) criteria.uniqueResult();

	}

	/**
	 * @Description : Used for get Exam Details by Both Ids
	 */
	@Override
	public EnquiryExamsDetail findByExamPassedId(Long enquiryId, Long examPassedId) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		criteria.add(Restrictions.eq("examPassed.id", examPassedId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Several live rows may match the pair, and with no ordering the first row the database
		// returns is taken; null means there is no live row for the pair.
		List<EnquiryExamsDetail> list = executeCriteria(criteria);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * To fetch education history for particular enquiry
	 * 
	 * @param Long:- enquiryId
	 * @param DataListCriteria:- dataListCriteria
	 * @param Long:-   examPassedId
	 * @return
	 */
	@Override
	public List<EnquiryExamsDetail> findByExamHistoryByEnquiryId(Long id, DataListCriteria dataListCriteria,
			Long examPassedId) {

		// The inner join on examPassed drops details that have no exam passed, and the ordering
		// below sorts on that join. The other joins are outer, so a missing lookup value never
		// hides a row.
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("enquiry.id", id));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// A null examPassedId leaves out this filter, so every exam level of the enquiry is
		// returned.
		if (examPassedId != null) {
			criteria.add(Restrictions.eq("examPassed.id", examPassedId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// dataListCriteria is applied through DAOUtil, and the two orders are added after it. Rows
		// then sort by sequenceNo, and value breaks ties: sequence 1 comes before 2, and two
		// entries with sequence 2 follow the order of their value.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.addOrder(org.hibernate.criterion.Order.asc("examPassed.sequenceNo"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("examPassed.value"));
		return executeCriteria(criteria);

	}

	@Override
	public List<EnquiryExamsDetail> findSubjectByEnqExamDetail(Long id) {
		// Loads the enquiry's details with subject mark info joined, but without the
		// whetherDeleted filter or the distinct transformer used by findByEnqExamtId, so
		// soft-deleted details are included.
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", id));
		return executeCriteria(criteria);

	}

	@Override
	public EnquiryExamsDetail findByEnquiryExamDetailId(Long id) {
		// Returns one detail by its own id, with the enquiry and subject mark info outer-joined;
		// null when the id does not exist.
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		return (EnquiryExamsDetail) criteria.uniqueResult();
	}

	/**
	 * Fetch EnquiryEducation details using different parameters
	 * 
	 * @param wsEnquiryUpdateModel
	 * @param isAdmission
	 * @return
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<EnquiryEducationDetailsUpdateModel> findEducationDetailsByCriteria(
			WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission) {
		// Each entry pairs a property path on the joined query with the name it is reported under.
		// The map goes to DAOUtil together with the bean class near the end.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		// The inner joins on enquiry and examPassed keep only details that have both. All other
		// joins are outer, so a missing campaign, admission record or lookup value never removes
		// the row.
		criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew.campaignSchoolMapping.campaignSchool", "campaignSchool",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);

		// The admission chain runs from the enquiry's student details to the admission enquiry
		// details, and from there to location, program, seat configuration, batch and delivery
		// mode. Batch and program go on to intake year and program group for the filters below.
		criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.modeOfDeliveryCSM", "modeOfDeliveryCSM",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiry.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.academyLocation", "enquiryAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);

		// isAdmission chooses which location the ids are matched against: TRUE matches the
		// admission record's academy location, and any other value matches the location stored on
		// the enquiry. It must be non-null whenever location ids are given, because equals is
		// called on it.
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())) {
			if (isAdmission.equals(Boolean.TRUE)) {
				criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			} else {
				criteria.add(Restrictions.in("enquiryAcademyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
			}
		}
		// Each filter from here on is added only when its input is non-null, or non-empty for
		// lists. An empty model adds none of them, so only the status and deletion rules further
		// down restrict the rows.
		if (wsEnquiryUpdateModel.getEnquiryType() != null) {
			criteria.add(Restrictions.eq("enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())) {
			criteria.add(Restrictions.in("intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
		}
		if (wsEnquiryUpdateModel.getProgramGroup() != null) {
			criteria.add(Restrictions.eq("programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())) {
			criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())) {
			criteria.add(Restrictions.in("batch.id", wsEnquiryUpdateModel.getBatchId()));
		}
		if (wsEnquiryUpdateModel.getModeofDeliveryId() != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", wsEnquiryUpdateModel.getModeofDeliveryId()));
		}

		if (wsEnquiryUpdateModel.getBatchPartTime() != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", wsEnquiryUpdateModel.getBatchPartTime()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",
					wsEnquiryUpdateModel.getSeatTypeId()));
		}

		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())) {
			criteria.add(Restrictions.in("enquiry.campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
		}

		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("enquiry.campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
		}

		if (wsEnquiryUpdateModel.getSchoolId() != null) {
			criteria.add(Restrictions.eq("enquiry.campaignSchool.id", wsEnquiryUpdateModel.getSchoolId()));
		}
		if (wsEnquiryUpdateModel.getEnquiryOwner() != null) {
			criteria.add(Restrictions.eq("user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
		}
		if (wsEnquiryUpdateModel.getFollowUpUser() != null) {
			criteria.add(Restrictions.eq("followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
		}
		if (wsEnquiryUpdateModel.getIntermediateType() != null) {
			criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
		}
		// When both dates are given, the enquiry date must fall between them. DateUtil first
		// reduces each bound to a date with no time part.
		if (wsEnquiryUpdateModel.getDateFrom() != null && wsEnquiryUpdateModel.getDateTo() != null) {

			criteria.add(Restrictions.between("enquiry.enquiryDate",
					DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()),
					DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}

		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())) {
			criteria.add(Restrictions.in("campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
		}

		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())) {
			criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id", wsEnquiryUpdateModel.getPointOfEntry()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())) {
			criteria.add(Restrictions.in("enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
		}
		if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())) {
			criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
		}

		// A from date, given alone or with a to date, adds a lower bound. A to date adds an upper
		// bound only when the from date is absent. Example: with both set, this bound is added on
		// top of the range above; with from null and to set, only the upper bound applies.
		if (wsEnquiryUpdateModel.getDateFrom() != null) {

			criteria.add(Restrictions.ge("enquiry.enquiryDate",
					DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
		}

		else if (wsEnquiryUpdateModel.getDateTo() != null) {
			criteria.add(Restrictions.le("enquiry.enquiryDate",
					DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
		}
		// Status has two outcomes. Null or O selects open enquiries, and any other value selects
		// status C, so a request with status X returns C enquiries.
		if (wsEnquiryUpdateModel.getEnquiryStatus() != null && !wsEnquiryUpdateModel.getEnquiryStatus().equals("O")) {
			criteria.add(Restrictions.eq("enquiry.status", "C"));
		} else {
			criteria.add(Restrictions.eq("enquiry.status", "O"));
		}

		// An enquiry counts as live when its whetherDeleted is null or false. The exam detail
		// itself must be explicitly false.
		criteria.add(Restrictions.disjunction().add(Restrictions.isNull("enquiry.whetherDeleted"))
				.add(Restrictions.eq("enquiry.whetherDeleted", Boolean.FALSE)));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Only these detail and enquiry fields are projected; the many joins above are there for
		// filtering, not for output.
		projections.put("id", "id");
		projections.put("enquiry.id", "enquiryId");
		projections.put("enquiry.code", "enquiryCode");

		projections.put("examPassed.value", "examPassed");
		projections.put("examConductedBy", "examConductedBy");
		projections.put("instituteName", "instituteName");
		projections.put("studyMode.value", "studyMode");
		projections.put("yearOfExam", "yearOfExam");
		projections.put("monthOfExamination", "monthOfExamination");
		projections.put("yearOfExamination", "yearOfExamination");
		projections.put("specialization", "specialization");
		projections.put("resultStatus.value", "resultStatus");
		projections.put("remarks", "remarks");

		// DAOUtil receives the criteria, the path-to-name map, an empty projection list and the
		// bean class, and shapes the query so that each row comes back as an
		// EnquiryEducationDetailsUpdateModel.
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				EnquiryEducationDetailsUpdateModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * To fetch educationDetailsID's for particular enquiry
	 * 
	 * @param Long:- enquiryId
	 * @param DataListCriteria:- dataListCriteria
	 * @return
	 */
	@Override
	public List<Long> findEducationHistoryIdsByEnquiryId(Long id, DataListCriteria dataListCriteria,
			Long examPassedId) {

		// Uses the same enquiry, deletion, exam-passed and ordering rules as
		// findByExamHistoryByEnquiryId but projects only the detail id, with no subject or lookup
		// joins.
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", id));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		if (examPassedId != null) {
			criteria.add(Restrictions.eq("examPassed.id", examPassedId));
		}

		criteria.setProjection(Projections.property("id"));

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.addOrder(org.hibernate.criterion.Order.asc("examPassed.sequenceNo"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("examPassed.value"));

		return executeCriteria(criteria);
	}

	/**
	 * To fetch educationDetails for EnquiryEducationHistoryIds
	 * 
	 * @param List:-   educationDetailsIds
	 * @return
	 */
	@Override
	public List<EnquiryExamsDetail> findByEducationHistoryIds(List<Long> ids) {

		// A null or empty id list returns the shared immutable empty list without running a query.
		if (ids == null || ids.isEmpty()) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria(EnquiryExamsDetail.class);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
		// Only live rows among the given ids come back, so the result can be shorter than the id
		// list. The distinct transformer folds rows repeated by the subject joins, and the order
		// matches the id query.
		criteria.add(Restrictions.in("id", ids));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		criteria.addOrder(org.hibernate.criterion.Order.asc("examPassed.sequenceNo"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("examPassed.value"));

		return executeCriteria(criteria);

	}

}
