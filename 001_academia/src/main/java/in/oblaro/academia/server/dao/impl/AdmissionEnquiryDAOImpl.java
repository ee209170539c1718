/*
 * Reads and changes admission enquiry details, the records that tie an enquiry's student detail to
 * a program, batch, academy location and seat configuration, using Hibernate Criteria, one HQL
 * delete and two native SQL updates. Most methods start a fresh Criteria on
 * AdmissionEnquiryDetail, add aliased joins for the associations the caller reads, and filter by
 * ids and often by whetherDeleted false. They return entities, a single entity, NameValueModel
 * rows or raw column arrays. The findAll* lookups build filter lists, while the getMatchingLeads*
 * methods and isMatchingSchoolCondition compare one detail with others by location, intake year,
 * program, part-time flag and mode of delivery. The class holds no fields, so calls share only
 * what GenericDAOImpl provides and need no fixed order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * @implSpec AdmissionEnquiryDetail DAO Implementation classes
 * @implNote This is the implementation class of AdmissionEnquiryDAO
 * @see AdmissionEnquiryDetail
 */
@Repository(value = "admissionEnquiryDAO")
public class AdmissionEnquiryDAOImpl extends GenericDAOImpl<AdmissionEnquiryDetail, Long> implements AdmissionEnquiryDAO {

	/**
	 * Gives the entity type to GenericDAOImpl; this DAO sets up no state of its own.
	 */
	public AdmissionEnquiryDAOImpl() {
		super(AdmissionEnquiryDetail.class);
	}

	/**
	 * Despite the parameter name, id is matched against enquiryStudentDetail.id, not against an
	 * enquiry. Every association the caller reads is left-joined, so a detail with no batch, seat
	 * configuration or reason still comes back with those parts null. Soft-deleted details are
	 * dropped.
	 */
	@Override
	public List<AdmissionEnquiryDetail> findAdmissionEnqDetailsByEnqId(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", id));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// If any joined path yields several rows for one detail, this transformer collapses the
		// list in memory to one entry per detail; without it the same detail could appear more
		// than once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Same student-detail lookup as above, but without the enquiry and intake-year joins, with
	 * academyLocation joined from the detail itself rather than through program, and with no
	 * whetherDeleted filter, so soft-deleted details are included and repeated rows are not
	 * collapsed.
	 */
	@Override
	public List<AdmissionEnquiryDetail> findAllAdmissionEnqDetailsByESDId(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", id));
		return criteria.list();
	}

	/**
	 * Loads one detail by primary key with both reason associations joined; uniqueResult returns
	 * null when no row has that id.
	 */
	@Override
	public AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqClosureReason(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (AdmissionEnquiryDetail) criteria.uniqueResult();
	}

	/**
	 * Builds the same query as findAdmissionEnquiryDetailForEnqClosureReason with the two joins in
	 * the other order, which does not change the rows returned.
	 */
	@Override
	public AdmissionEnquiryDetail findAdmissionEnquiryDetailForEnqReOpenReason(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (AdmissionEnquiryDetail) criteria.uniqueResult();
	}

	/**
	 * Loads by primary key with the program, batch, student detail, reservation category, seat
	 * type and reason associations joined. Unlike enquiryEducationDetails it does not check
	 * whetherDeleted, so a soft-deleted detail is still found.
	 */
	@Override
	public AdmissionEnquiryDetail findById(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (AdmissionEnquiryDetail) criteria.uniqueResult();
	}

	/**
	 * Builds an equality filter only from the associations set on the given detail, so unset parts
	 * act as wildcards: with only program and batch set, any detail for that program and batch
	 * matches, and with none set, any row matches. setMaxResults(1) lets uniqueResult return the
	 * first hit instead of throwing when several match. Null means no match. Soft-deleted rows are
	 * not excluded here.
	 */
	@Override
	public AdmissionEnquiryDetail checkDuplicate(AdmissionEnquiryDetail admissionEnquiryDetail) {
		Criteria criteria = getCriteria();
		// A path such as enquiryStudentDetail.id compares the foreign key on the detail itself, so
		// these filters need no alias.
		if (admissionEnquiryDetail.getEnquiryStudentDetail() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetail.id", admissionEnquiryDetail.getEnquiryStudentDetail().getId()));
		}
		if (admissionEnquiryDetail.getProgram() != null) {
			criteria.add(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()));
		}
		if (admissionEnquiryDetail.getBatch() != null) {
			criteria.add(Restrictions.eq("batch.id", admissionEnquiryDetail.getBatch().getId()));
		}
		if (admissionEnquiryDetail.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
		}
		if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()));
		}
		return (AdmissionEnquiryDetail) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Here id is the enquiry's id. The method returns the live details of every student detail
	 * under that enquiry. Only the joins the filter needs are added.
	 */
	@Override
	public List<AdmissionEnquiryDetail> findBatchesByEnqId(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiry.id", id));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();
	}

	/**
	 * Returns a student detail's live details whose seat configuration leads through batch and
	 * program to an academy location with both an academy and a location. The inner joins drop any
	 * detail where that chain is broken. The batch and program aliases here follow the seat
	 * configuration, not the detail's own batch and program properties.
	 */
	@Override
	public List<AdmissionEnquiryDetail> findAdmissionEnquiryDetails(Long enqStudentDetailId, Boolean isCheckPBS,
			String applicationCreateSource, Boolean isSignUp) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", enqStudentDetailId));
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		// isSignUp and isCheckPBS are unboxed by these if statements, so both must be non-null.
		// The selection-process join is added only when isCheckPBS is true and a source is given
		// that is not DIRECT_ADMISSION. ApplicationSource.valueOf throws for a name that is not a
		// constant of that enum.
		if (isSignUp) {
			if (isCheckPBS) {
				if (applicationCreateSource != null && !ApplicationSource.valueOf(applicationCreateSource).equals(ApplicationSource.DIRECT_ADMISSION)) {
					// On the sign-up path the selection processes are only joined, not filtered,
					// so details come back whether admission is open or not. A detail with several
					// processes still comes back once, as repeated rows are collapsed below.
					criteria.createAlias("programBatchSeatConfiguration.programSelectionProcesses", "programSelectionProcesses", JoinType.LEFT_OUTER_JOIN);
				}
			}
		} else {
			// Outside sign-up, the inner join and the whetherAdmissionOpen filter keep only
			// details whose seat configuration has at least one selection process open for
			// admission. Example: a configuration with one closed process and one open process
			// passes through the open one, while a configuration with only closed processes is
			// dropped.
			if (isCheckPBS) {
				if (applicationCreateSource != null && !ApplicationSource.valueOf(applicationCreateSource).equals(ApplicationSource.DIRECT_ADMISSION)) {
					criteria.createAlias("programBatchSeatConfiguration.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
					criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
				}
			}
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// An open selection-process join can produce one row per matching process; this reduces
		// them to one entry per detail.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns one detail matching all four ids from the model. The model's
	 * getProgramBatchSeatTypeId is compared with the seat configuration's own id. When several
	 * rows match, setMaxResults(1) makes uniqueResult pick one instead of throwing, and with no
	 * ordering set the database decides which.
	 */
	@Override
	public AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(CloseEnquiryApplicationModel obj) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		// The limit is set before the restrictions are added; Criteria applies it to the finished
		// query whatever the order of these calls.
		criteria.setMaxResults(1);
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", obj.getEnquiryStudentDetailId()));
		criteria.add(Restrictions.eq("academyLocation.id", obj.getAcademyLocationId()));
		criteria.add(Restrictions.eq("program.id", obj.getProgramId()));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", obj.getProgramBatchSeatTypeId()));
		return (AdmissionEnquiryDetail) criteria.uniqueResult();
	}

	/**
	 * Lists the distinct programs named in admission enquiry details, for a filter screen. Each
	 * optional argument narrows the rows only when supplied: an enqTypeId of null or 0 means any
	 * type, the date range needs both ends, and enqNo must be non-empty.
	 */
	@Override
	public List<NameValueModel> findAllPrograms(Long enqTypeId, Date startDate, Date endDate, String enqNo, Long academyLocationId, String programName) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		// Initializing Projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		// Check for Leads Type Id
		if (enqTypeId != null && enqTypeId != 0L) {
			// Only the type's id is compared, so enquiryType needs no alias of its own.
			criteria.add(Restrictions.eq("enquiry.enquiryType.id", enqTypeId));
		}

		// Search Leads Type between Date
		if (startDate != null && endDate != null) {
			// Both bounds are inclusive: with start S and end E, enquiries dated exactly S or
			// exactly E are kept. If the stored values carry a time, an end bound at midnight
			// leaves out later times on that day.
			criteria.add(Restrictions.ge("enquiry.enquiryDate", startDate));
			criteria.add(Restrictions.le("enquiry.enquiryDate", endDate));
		}
		// Checking Leads Number
		if (enqNo != null && !enqNo.equals("")) {
			// Exact match on the enquiry code, ignoring case, so "ab12" finds the code "AB12".
			criteria.add(Restrictions.eq("enquiry.code", enqNo).ignoreCase());
		}
		// The location filter goes through the program's academy location, not the detail's own
		// academyLocation property.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		// The search text may match anywhere in the code, name, short name or print name, ignoring
		// case; "sci" finds a program named "Computer Science". Blank text adds no filter.
		if (StringUtils.isNotBlank(programName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programShortName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("program.programName"));
		// Grouping by program.id gives one row per program even when many enquiries name it; rows
		// are ordered by programName.
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Uses the same filters as findAllPrograms plus programId, and returns distinct batches keyed
	 * by batch id with the batch name as value. No code projection is put in the map here.
	 */
	@Override
	public List<NameValueModel> findAllBatches(Long enqTypeId, Date startDate, Date endDate, String enqNo, Long academyLocationId, Long programId, String batchName) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		// Initializing Projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		// Check for Leads Type Id
		if (enqTypeId != null && enqTypeId != 0L) {
			criteria.add(Restrictions.eq("enquiry.enquiryType.id", enqTypeId));
		}

		// Search Leads Type between Date
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.ge("enquiry.enquiryDate", startDate));
			criteria.add(Restrictions.le("enquiry.enquiryDate", endDate));
		}
		// Checking Leads Number
		if (enqNo != null && !enqNo.equals("")) {
			criteria.add(Restrictions.eq("enquiry.code", enqNo).ignoreCase());
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// A disjunction with a single term behaves like the bare ilike; the text may match
		// anywhere in batchName, ignoring case.
		if (StringUtils.isNotBlank(batchName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("batch.batchName"));
		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists seat options for a filter screen. The returned id is the seat configuration's id, with
	 * the seat type's code and name as code and value, so two configurations that share one seat
	 * type appear as two entries with the same name.
	 */
	@Override
	public List<NameValueModel> findAllSeatTypes(Long enqTypeId, Date startDate, Date endDate, String enqNo, Long academyLocationId, Long programId, Long batchId, String seatTypeName) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		// Initializing Projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		projections.put("programBatchSeatConfiguration.id", "id");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.seatName", "value");
		// Check for Leads Type Id
		if (enqTypeId != null && enqTypeId != 0L) {
			criteria.add(Restrictions.eq("enquiry.enquiryType.id", enqTypeId));
		}

		// Search Leads Type between Date
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.ge("enquiry.enquiryDate", startDate));
			criteria.add(Restrictions.le("enquiry.enquiryDate", endDate));
		}
		// Checking Leads Number
		if (enqNo != null && !enqNo.equals("")) {
			criteria.add(Restrictions.eq("enquiry.code", enqNo).ignoreCase());
		}
		// As in the other lists, location is filtered through the program rather than the detail's
		// own academy location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			// No batch alias exists in this method, so batch.id is resolved as the foreign key on
			// the detail's own batch property.
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (StringUtils.isNotBlank(seatTypeName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("seatType.seatCode", seatTypeName, MatchMode.ANYWHERE)).add(Restrictions.ilike("seatType.seatName", seatTypeName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("seatType.seatName"));
		proList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Loads one detail by id with the same joins as findById plus the batch's intake year. A
	 * soft-deleted detail yields null.
	 */
	@Override
	public AdmissionEnquiryDetail enquiryEducationDetails(Long id) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		return (AdmissionEnquiryDetail) criteria.uniqueResult();
	}

	/**
	 * Returns the enquiry's live details other than the listed ones. Example: an enquiry with
	 * details 5, 6 and 7 and a list of [6] gives 5 and 7. Mode of delivery and registration type
	 * are joined as well, for callers that read them.
	 */
	@Override
	public List<AdmissionEnquiryDetail> findAdmissionEnqDetailsForChangeCloseStatus(Long enquiryId, List<Long> admissionEnqDetailsIds) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTypeCSM", "registrationTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.not(Restrictions.in("id", admissionEnqDetailsIds)));
		criteria.add(Restrictions.eq("enquiry.id", enquiryId));
		return criteria.list();
	}

	/**
	 * Like checkDuplicate, only the fields set on the web-service object become filters, here also
	 * mode of delivery, registration type and field of interest. Unlike checkDuplicate, only
	 * non-deleted details are considered.
	 */
	@Override
	public AdmissionEnquiryDetail checkAdmissionDetailDuplicate(WSAdmissionEnquiryDetails wsAdmissionEnquiryDetails) {
		Criteria criteria = getCriteria();
		if (wsAdmissionEnquiryDetails.getEnquiryStudentDetail() != null) {
			criteria.add(Restrictions.eq("enquiryStudentDetail.id", wsAdmissionEnquiryDetails.getEnquiryStudentDetail().getId()));
		}
		if (wsAdmissionEnquiryDetails.getProgram() != null) {
			criteria.add(Restrictions.eq("program.id", wsAdmissionEnquiryDetails.getProgram().getId()));
		}
		if (wsAdmissionEnquiryDetails.getBatch() != null) {
			criteria.add(Restrictions.eq("batch.id", wsAdmissionEnquiryDetails.getBatch().getId()));
		}
		if (wsAdmissionEnquiryDetails.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", wsAdmissionEnquiryDetails.getAcademyLocation().getId()));
		}
		if (wsAdmissionEnquiryDetails.getProgramBatchSeatConfiguration() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", wsAdmissionEnquiryDetails.getProgramBatchSeatConfiguration().getId()));
		}
		if (wsAdmissionEnquiryDetails.getModeOfDeliveryCSM() != null) {
			criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", wsAdmissionEnquiryDetails.getModeOfDeliveryCSM().getId()));
		}
		if (wsAdmissionEnquiryDetails.getRegistrationTypeCSM() != null) {
			criteria.add(Restrictions.eq("registrationTypeCSM.id", wsAdmissionEnquiryDetails.getRegistrationTypeCSM().getId()));
		}
		if (wsAdmissionEnquiryDetails.getFieldOfInterest() != null) {
			criteria.add(Restrictions.eq("fieldOfInterest", wsAdmissionEnquiryDetails.getFieldOfInterest()));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Like checkDuplicate, setMaxResults(1) makes uniqueResult return the first match instead
		// of throwing when more than one non-deleted detail matches. It returns null when none
		// matches.
		AdmissionEnquiryDetail admEnqDetial = (AdmissionEnquiryDetail) criteria.setMaxResults(1).uniqueResult();
		if (admEnqDetial != null) {
			return admEnqDetial;
		}
		return null;
	}

	/**
	 * Removes every detail of one student detail with a bulk HQL statement, whatever its
	 * whetherDeleted flag. A bulk statement runs straight against the database: it does not
	 * cascade to other entities and leaves detail objects already loaded in the session as they
	 * were. A null id does nothing.
	 */
	@Override
	public void deleteAdmissionByStudentId(Long enquiryStudentDetailIdForMerging) {
		if (enquiryStudentDetailIdForMerging != null) {
			String hql = "DELETE FROM AdmissionEnquiryDetail E1  WHERE E1.enquiryStudentDetail.id =:enquiryStudentDetailIdForMerging ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("enquiryStudentDetailIdForMerging", enquiryStudentDetailIdForMerging);
			query.executeUpdate();
		}
	}

	/**
	 * Returns ids of details whose enquiry code equals enqCode, ignoring case. A blank code adds
	 * no filter, so the ids of all details are returned, soft-deleted ones included.
	 */
	@Override
	public List<Long> findEnquiryAdmissionIdsByEnqCode(String enqCode) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(enqCode)) {
			criteria.add(Restrictions.eq("enquiry.code", enqCode).ignoreCase());
		}
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Despite the name, this returns the detail entities, not ids. The inner joins keep only
	 * details whose seat configuration reaches batch, program, academy location, academy and
	 * location. Soft-deleted rows are not filtered out.
	 */
	@Override
	public List<AdmissionEnquiryDetail> findEnquiryAdmissionIdsByEnquiryStudentDetail(Long enqStudentDetailId) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", enqStudentDetailId));
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		return criteria.list();
	}

	/**
	 * Unlike the method above, these joins are left outer, so details with missing links are kept,
	 * and soft-deleted rows are excluded. academyLocation here is the detail's own, while program
	 * is reached through the seat configuration's batch.
	 */
	@Override
	public List<AdmissionEnquiryDetail> findEnquiryAdmissionDetailByEnquiryStudentDetail(Long enqStudentDetailId) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", enqStudentDetailId));
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return criteria.list();
	}

	/**
	 * Finds live details that agree with the given one on academy location, the given intake year,
	 * program, part-time flag and mode of delivery; the batch's mode is compared with the given
	 * detail's modeOfDeliveryCSM. The given detail must have academy location, program and
	 * modeOfDeliveryCSM set, because their ids are read without a null check.
	 */
	@Override
	public List<AdmissionEnquiryDetail> getMatchingLeadsWithAllDataConditionOne(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, List<Long> enquiryStudentDetailIds,
			String extReferenceNo) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryClosureReason", "enquiryClosureReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryReOpenReason", "enquiryReOpenReason", JoinType.LEFT_OUTER_JOIN);

		// academyLocation.id and program.id are foreign keys on the detail itself. intakeYear and
		// modeOfDelivery come through the left-joined batch, so a detail with no batch fails these
		// equalities and is not returned.
		criteria.add(Restrictions.and(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()), Restrictions.eq("intakeYear.id", intakeYearId),
				Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()), Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()),
				Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		// A null or empty list adds no limit, so the match then runs over every live detail.
		if (enquiryStudentDetailIds != null && !enquiryStudentDetailIds.isEmpty()) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}

		// Narrows to details carrying exactly this external reference; a blank value is ignored.
		if (extReferenceNo != null && StringUtils.isNotBlank(extReferenceNo)) {
			criteria.add(Restrictions.eq("extReferenceNo", extReferenceNo));
		}
		return executeCriteria(criteria);

	}

	/**
	 * Near matches: each branch of the OR keeps every attribute but one equal to the given detail
	 * and requires that one to differ. The branches cover a different program, a different mode of
	 * delivery, a different part-time flag, and a different location name with the same academy
	 * and program name. Example: same location, intake year, program and mode, full-time against
	 * part-time, matches the third branch only. The given detail's academy location must also have
	 * its academy and location set.
	 */
	@Override
	public List<AdmissionEnquiryDetail> getMatchingLeadsWithSpecificDataConditionTwo(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, List<Long> enquiryStudentDetailIds,
			String extReferenceNo) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		// Restrictions.ne becomes SQL <>, which is never true against NULL. A candidate whose
		// compared column is null, such as a location missing through a left join, fails any
		// branch that needs that column to differ.
		criteria.add(Restrictions.or(

				Restrictions
						.and(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()), Restrictions.eq("intakeYear.id", intakeYearId),
								Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()), Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
								Restrictions.ne("program.id", admissionEnquiryDetail.getProgram().getId())),

				Restrictions.and(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()), Restrictions.eq("intakeYear.id", intakeYearId),
						Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()), Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()),
						Restrictions.ne("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())),

				Restrictions.and(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()), Restrictions.eq("intakeYear.id", intakeYearId),
						Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()), Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
						Restrictions.ne("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime())),

				Restrictions.and(Restrictions.eq("academy.id", admissionEnquiryDetail.getAcademyLocation().getAcademy().getId()), Restrictions.eq("intakeYear.id", intakeYearId),
						Restrictions.eq("program.programName", admissionEnquiryDetail.getProgram().getProgramName()), Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()),
						Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
						Restrictions.ne("location.locationName", admissionEnquiryDetail.getAcademyLocation().getLocation().getLocationName()))));

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		if (enquiryStudentDetailIds != null && !enquiryStudentDetailIds.isEmpty()) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}

		if (extReferenceNo != null && StringUtils.isNotBlank(extReferenceNo)) {
			criteria.add(Restrictions.eq("extReferenceNo", extReferenceNo));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Two further near-match shapes. In the first, program id, intake year, part-time flag and
	 * mode are the same, while the academy differs and the location name differs. In the second,
	 * academy, location, program, part-time flag and mode are the same in a different intake year.
	 * academy and location are joined from the detail's own academyLocation, and program.id is its
	 * foreign key.
	 */
	@Override
	public List<AdmissionEnquiryDetail> getMatchingLeadsWithSpecificDataConditionThree(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, List<Long> enquiryStudentDetailIds,
			String extReferenceNo) {
		Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		// The first branch needs both the academy and the location name to differ. A candidate at
		// another location of the same academy falls to the last branch of condition two, which
		// compares the program by name. Example: same academy, location, program and mode, intake
		// year A against year B, matches the second branch here.
		criteria.add(

				Restrictions.or(
						Restrictions.and(Restrictions.eq("intakeYear.id", intakeYearId), Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()),
								Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()), Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
								Restrictions.ne("academy.id", admissionEnquiryDetail.getAcademyLocation().getAcademy().getId()),
								Restrictions.ne("location.locationName", admissionEnquiryDetail.getAcademyLocation().getLocation().getLocationName())),

						Restrictions.and(Restrictions.eq("academy.id", admissionEnquiryDetail.getAcademyLocation().getAcademy().getId()),
								Restrictions.eq("location.id", admissionEnquiryDetail.getAcademyLocation().getLocation().getId()), Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()),
								Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()), Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
								Restrictions.ne("intakeYear.id", intakeYearId))));

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		if (enquiryStudentDetailIds != null && !enquiryStudentDetailIds.isEmpty()) {
			criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
		}

		if (extReferenceNo != null && StringUtils.isNotBlank(extReferenceNo)) {
			criteria.add(Restrictions.eq("extReferenceNo", extReferenceNo));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Copies external references from an enquiry into an application with two native SQL updates,
	 * so the names below are tables and columns, not entity properties. Each update fills a value
	 * only while it is still NULL, so an existing reference is never overwritten.
	 */
	@Override
	public void updateExternalReferences(Long applicationId, Long enquiryStudentDetailId) {
		// The applicant person is found through the application's applicantPersonId. If the
		// enquiry's third reference is NULL, the subquery returns no row and the column is set to
		// NULL, which leaves a value that was already NULL unchanged.
		String updateEnquiryHql = "UPDATE applicant_person ap \r\n"
				+ "        SET externalSysRefThree = (\r\n"
				+ "        SELECT e.enq_ext_sys_ref_third FROM enq_student_details esd \r\n"
				+ "        JOIN enquiry e ON esd.enquiryId = e.id \r\n"
				+ "        WHERE esd.id = :enquiryStudentDetailId AND e.enq_ext_sys_ref_third IS NOT NULL\r\n"
				+ "        ) \r\n"
				+ "        WHERE ap.id = (SELECT a.applicantPersonId FROM application a WHERE a.id = :applicationId) \r\n"
				+ "        AND ap.externalSysRefThree IS NULL";
		Query query = getCrntSession().createSQLQuery(updateEnquiryHql);
		query.setParameter("applicationId", applicationId);
		query.setParameter("enquiryStudentDetailId", enquiryStudentDetailId);
		query.executeUpdate(); 
		
		// For each program row of the application, the subquery takes extReferenceNo from the
		// student detail's admission enquiry detail for the same program, soft-deleted ones
		// included. It must yield at most one row per program; in standard SQL, a scalar subquery
		// that returns two rows raises an error.
		String updateAdmissionEnquiryDetailHql = "UPDATE application_program ap  \r\n"
				+ "        SET externalRefNo = ( \r\n"
				+ "        SELECT aed.extReferenceNo  \r\n"
				+ "        FROM enq_student_details esd  \r\n"
				+ "        JOIN admission_enq_details aed ON esd.id = aed.enqStudentDetailsId  \r\n"
				+ "        WHERE esd.id = :enquiryStudentDetailId  \r\n"
				+ "        AND aed.programId = ap.programId  \r\n"
				+ "        AND aed.extReferenceNo IS NOT NULL \r\n"
				+ "        )  \r\n"
				+ "        WHERE ap.applicationId = :applicationId  \r\n"
				+ "        AND ap.externalRefNo IS NULL";
		Query applicationProgramQuery = getCrntSession().createSQLQuery(updateAdmissionEnquiryDetailHql);
		applicationProgramQuery.setParameter("applicationId", applicationId);
		applicationProgramQuery.setParameter("enquiryStudentDetailId", enquiryStudentDetailId);
		// The two updates touch different tables and do not depend on each other's results. The
		// counts returned by executeUpdate are discarded.
		applicationProgramQuery.executeUpdate();
	}

	/**
	 * Applies the same four near-match branches as getMatchingLeadsWithSpecificDataConditionTwo
	 * but returns only three columns. With a projection list and no result transformer, each
	 * element is an Object[] of detail id, student detail id and enquiry code; the projection
	 * aliases do not change that shape. enquiry is left-joined, so the code is null for a student
	 * detail without an enquiry.
	 */
	@Override
	public List<Object[]> getMatchingLeadsWithSpecificDataConditionSecond(AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId,
	                                                                      List<Long> enquiryStudentDetailIds, String extReferenceNo) {
	    Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
	    
	    // Aliases
	    criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

	    // Select only Admission Enquiry Detail ID, Enquiry Student Detail ID and Enquiry Code
	    criteria.setProjection(Projections.projectionList()
	        .add(Projections.property("id"), "admissionEnquiryDetailId")
	        .add(Projections.property("enquiryStudentDetail.id"), "enquiryStudentDetailId")
	        .add(Projections.property("enquiry.code"), "enquiryCode")
	    );

	    // Conditions
	    criteria.add(Restrictions.or(
	        Restrictions.and(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()),
	            Restrictions.eq("intakeYear.id", intakeYearId),
	            Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()),
	            Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
	            Restrictions.ne("program.id", admissionEnquiryDetail.getProgram().getId())),

	        Restrictions.and(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()),
	            Restrictions.eq("intakeYear.id", intakeYearId),
	            Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()),
	            Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()),
	            Restrictions.ne("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId())),

	        Restrictions.and(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()),
	            Restrictions.eq("intakeYear.id", intakeYearId),
	            Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()),
	            Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
	            Restrictions.ne("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime())),

	        Restrictions.and(Restrictions.eq("academy.id", admissionEnquiryDetail.getAcademyLocation().getAcademy().getId()),
	            Restrictions.eq("intakeYear.id", intakeYearId),
	            Restrictions.eq("program.programName", admissionEnquiryDetail.getProgram().getProgramName()),
	            Restrictions.eq("batch.batchPartTime", admissionEnquiryDetail.getBatchPartTime()),
	            Restrictions.eq("modeOfDelivery.id", admissionEnquiryDetail.getModeOfDeliveryCSM().getId()),
	            Restrictions.ne("location.locationName", admissionEnquiryDetail.getAcademyLocation().getLocation().getLocationName()))
	    ));

	    criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

	    if (enquiryStudentDetailIds != null && !enquiryStudentDetailIds.isEmpty()) {
	        criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
	    }

	    if (extReferenceNo != null && StringUtils.isNotBlank(extReferenceNo)) {
	        criteria.add(Restrictions.eq("extReferenceNo", extReferenceNo));
	    }

	    // Return only selected columns
	    return criteria.list();
	}
	
	/**
	 * Returns true only when live details exist in the same academy location, intake year and
	 * program, limited to the given student details when that list is non-empty, and none of them
	 * belongs to a student with exactly the given first and last name, ignoring case. Examples: no
	 * records gives false; a record for student X Y searched as "x", "y" gives false; records only
	 * for other names give true.
	 */
	@Override
	public Boolean isMatchingSchoolCondition(AdmissionEnquiryDetail admissionEnquiryDetail,
	                                      Long intakeYearId,
	                                      List<Long> enquiryStudentDetailIds,
	                                      String firstName,
	                                      String lastName) {
	    Criteria criteria = getCriteria(AdmissionEnquiryDetail.class);
	    
	    criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
	    
	    // Restrict to the given enquiry student detail IDs
	    if (enquiryStudentDetailIds != null && !enquiryStudentDetailIds.isEmpty()) {
	        criteria.add(Restrictions.in("enquiryStudentDetail.id", enquiryStudentDetailIds));
	    }

	    // Filter based on same academy location, intake year, and program
	    criteria.add(Restrictions.eq("academyLocation.id", admissionEnquiryDetail.getAcademyLocation().getId()));
	    // The intake year is reached through the left-joined batch, so details without a batch
	    // never count as the same context.
	    criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
	    criteria.add(Restrictions.eq("program.id", admissionEnquiryDetail.getProgram().getId()));
	    criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

	    // The whole list is loaded so the name check can run in Java; names are not filtered in
	    // the query.
	    List<AdmissionEnquiryDetail> sameContextRecords = criteria.list();

	    // If no matching records found for same academy location, intake year, and program
	    if (sameContextRecords.isEmpty()) {
	        return false;
	    }

	    // Check if the exact first name and last name exists in the fetched records
	    boolean exactNameExists = sameContextRecords.stream()
	        .anyMatch(e -> e.getEnquiryStudentDetail() != null &&
	        	      firstName.equalsIgnoreCase(e.getEnquiryStudentDetail().getStudentFirstName()) &&
	        	      lastName.equalsIgnoreCase(e.getEnquiryStudentDetail().getStudentLastName()));
	    if (exactNameExists) {
	        return false;
	    }

	    return true;
	}

}
