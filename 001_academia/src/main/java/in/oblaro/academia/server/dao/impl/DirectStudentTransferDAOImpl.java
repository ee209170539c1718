/*
 * Builds a report query that lists direct student transfers as StudentTransferReportModel beans.
 * It joins each transfer to its admission, the admission's student and academy location, and the
 * from/to academy location, program, batch and seat configuration. The request type chooses both
 * the transfer reasons to match and the columns to project. The other arguments add optional
 * filters, and pagination is applied when criteria are given. The base GenericDAOImpl supplies
 * getCriteria and executeCriteria, and DAOUtil turns the projection map into bean properties.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DirectStudentTransferDAO;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("directStudentTransferDAO")
public class DirectStudentTransferDAOImpl extends GenericDAOImpl<DirectStudentTransfer, Long> implements DirectStudentTransferDAO {

	public DirectStudentTransferDAOImpl() {
		super(DirectStudentTransfer.class);
	}

	/**
	 * Each optional filter is added only when its argument is non-null, and list filters only when
	 * the list is also non-empty. Request type 1 returns program, batch and general transfers.
	 * Request type 49 returns academy-location transfers. Any other non-null type gets only the
	 * shared filters, with no type-specific reason filter or columns.
	 */
	@Override
	public List<StudentTransferReportModel> findByCriteria(DataListCriteria dataListCriteria, Long studentId,
			Long requestTypeId, Long programId, Long courseId, Long batchId, Long periodId, Long sectionId,
			Date fromDate, Date toDate, Long academyLocationId, List<Long> toAl, Long programGroup,String status,
			List<Long> fromAl, Long fromProgramId, Long ALId) {
		// Request types 2 and 3 return a new empty list without building a query.
		if (requestTypeId.equals(2l) || requestTypeId.equals(3l))
			return new ArrayList<>();
		Criteria criteria = getCriteria(DirectStudentTransfer.class);
		// Every join is a left outer join, so a transfer with no seat configuration or no
		// from-batch still matches. Each alias must be created before a restriction or projection
		// names it, for example "programGroup" at the programGroup filter.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgramBatchSeatConfiguration", "fromProgramBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toAcademyLocation", "toAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toProgramBatchSeatConfiguration", "toProgramBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The map sends an entity path to a bean property name. proList holds projections added
		// directly, such as the group-by on id. DAOUtil receives both when it sets up the bean
		// transformation.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			// programId and batchId filter on the destination side of the transfer; fromProgramId
			// filters on the source side.
			criteria.add(Restrictions.eq("toProgram.id", programId));
		}
		if (fromProgramId != null) {
			criteria.add(Restrictions.eq("fromProgram.id", fromProgramId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("toBatch.id", batchId));
		}
		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}
		if (requestTypeId != null) {
			if (requestTypeId.equals(1L)) {
				List<AdmissionInactiveReason> listOfTransfer = Arrays.asList(
						AdmissionInactiveReason.PROGRAM_TRANSFER, AdmissionInactiveReason.BATCH_TRANSFER,
						AdmissionInactiveReason.TRANSFER);
				// Type 1 matches any of three inactive-reason codes: program transfer, batch
				// transfer or plain transfer.
				criteria.add(Restrictions.in("inactiveReasonCode", listOfTransfer));
				// ALId checks the admission's own academy location, not the transfer's from/to
				// locations, and it is applied only for request type 1.
				if (ALId != null) {
					criteria.add(Restrictions.eq("academyLocation.id", ALId));
				}
				projections.put("student.code", "studentCode");
				projections.put("student.printName", "studentName");
				// fromProgram.programName has to feed two bean properties, transferFrom and
				// fromProgramName. A map can hold only one alias per key, so the second alias is
				// added straight to proList.
				proList.add(Projections.property("fromProgram.programName"), "transferFrom");
				projections.put("toProgram.programName", "transferTo");
				projections.put("fromProgram.programName", "fromProgramName");
				projections.put("fromBatch.batchName", "fromBatchName");
				projections.put("transferDate", "transferDate");
				// Grouping on the transfer id yields one row per transfer.
				proList.add(Projections.groupProperty("id"));
			} else if (requestTypeId.equals(49L)) {
				criteria.add(Restrictions
						.eq("inactiveReasonCode", AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER));
				projections.put("student.code", "studentCode");
				projections.put("student.printName", "studentName");
				projections.put("toAcademyLocation.academyLocationName", "ALName");
				projections.put("fromProgram.programName", "fromProgramName");
				projections.put("toProgram.programName", "toProgramName");
				projections.put("toBatch.batchName", "toBatchName");
				projections.put("transferDate","transferDate");
				projections.put("fromBatch.batchName", "fromBatchName");
				projections.put("fromAcademyLocation.academyLocationName", "fromAlName");
				proList.add(Projections.groupProperty("id"));
			}
			// Both dates give an inclusive between. Only one date gives an open-ended bound. For
			// example, fromDate alone keeps transfers on or after that date.
			if (fromDate != null && toDate != null) {
				criteria.add(Restrictions.between("transferDate", fromDate, toDate));
			} else if (fromDate != null) {
				criteria.add(Restrictions.ge("transferDate", fromDate));
			} else if (toDate != null) {
				criteria.add(Restrictions.le("transferDate", toDate));
			}
			 // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
			 // non-empty text, such as "yes" or "1", filters on student.status = false.
			 if (status != null && !status.isEmpty()) {
				 criteria.add(Restrictions.eq("student.status" ,Boolean.parseBoolean(status)));
			 }	
			 if (toAl != null && !toAl.isEmpty()) {
				 criteria.add(Restrictions.in("toAcademyLocation.id", toAl));
			 }
			 if (fromAl != null && !fromAl.isEmpty()) {
				 criteria.add(Restrictions.in("fromAcademyLocation.id", fromAl));
			 }
			 if (dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferReportModel.class);
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

}
