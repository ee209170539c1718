package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationSaleRefType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Reads enquiries together with their student, application, location and program details for the
 * enquiry count dashlet.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {

	/**
	 * This method used to get Enquiry List For DashboardReport
	 * 
	 * @param enquiryCountCriteria
	 * @param dataListCriteria
	 * @return data list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria enquiryCountCriteria,
			DataListCriteria dataListCriteria) {
		// Holds the saleRefId of every application that came from an earlier enquiry. A closed
		// enquiry whose code is in this set is counted as successful, and one whose code is not in
		// it is counted as unsuccessful.
		DetachedCriteria successEnquiry = DetachedCriteria.forClass(Application.class);
		successEnquiry.add(Restrictions.isNotNull("enquiryStudentDetail"));
		successEnquiry.add(Restrictions.eq("saleRefType", ApplicationSaleRefType.ENQUIRED_EARLIER.toString()));
		successEnquiry.setProjection(Projections.property("saleRefId"));
		Criteria criteria3 = getCriteria(Enquiry.class);
		criteria3.createAlias("enquiryStudentDetails", "enquiryStudentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enqIntermediateType", "enqIntermediateType",JoinType.LEFT_OUTER_JOIN);
		// This is a collection join, so an enquiry can appear once for each linked application.
		// All joins are left outer so that enquiries with no student details, application or
		// location are still listed.
		criteria3.createAlias("enquiryStudentDetails.applications", "applications",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("applications.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("assignedToUser", "assignedToUser",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryPriority", "enquiryPriority",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryType", "enquiryType",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("user","user",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquirySource", "source",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("followUpUser","followUpUser",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admissionEnquiryDetails.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("enquiryStudentDetails.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		if (enquiryCountCriteria != null) {
			// The accessible-location list applies only when no dashlet location is chosen.
			// Otherwise the single location at the later check replaces it.
			if (enquiryCountCriteria.getDashletFilterAl() == null && enquiryCountCriteria.getAcademyLocationIds().size() > 0) {
				criteria3.add(Restrictions.in("academyLocation.id", enquiryCountCriteria.getAcademyLocationIds()));
			}
			// This filter and the selected-program filter below are both added, so only programs
			// that are in both lists match.
			if (enquiryCountCriteria.getAccessibleProgramIds() != null && enquiryCountCriteria.getAccessibleProgramIds().size() > 0) {
				criteria3.add(Restrictions.in("program.id", enquiryCountCriteria.getAccessibleProgramIds()));
			}
			if (enquiryCountCriteria.getStartDate() != null && enquiryCountCriteria.getEndDate() != null) {
				// The range includes both the start and end dates. If only one date is given, the
				// range is open on the other side.
				criteria3.add(Restrictions.between("enquiryDate", enquiryCountCriteria.getStartDate(),enquiryCountCriteria.getEndDate()));
			} else if (enquiryCountCriteria.getStartDate() != null) {
				criteria3.add(Restrictions.ge("enquiryDate", enquiryCountCriteria.getStartDate()));
			} else if (enquiryCountCriteria.getEndDate() != null) {
				criteria3.add(Restrictions.le("enquiryDate", enquiryCountCriteria.getEndDate()));
			}
			if (enquiryCountCriteria.getDashletFilterAl() != null) {
				criteria3.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getDashletFilterAl()));
			}
			if (enquiryCountCriteria.getProgramId() != null && enquiryCountCriteria.getProgramId().size() > 0) {
				criteria3.add(Restrictions.in("program.id", enquiryCountCriteria.getProgramId()));
			}
			if (enquiryCountCriteria.getBatchId() != null && enquiryCountCriteria.getBatchId().size() > 0) {
				criteria3.add(Restrictions.in("batch.id", enquiryCountCriteria.getBatchId()));
			}
			if (enquiryCountCriteria.getSeatTypeId() != null && enquiryCountCriteria.getSeatTypeId().size() > 0) {
				criteria3.add(Restrictions.in("seatType.id", enquiryCountCriteria.getSeatTypeId()));
			}
			if (enquiryCountCriteria.getIntakeYearId() != null) {
				criteria3.add(Restrictions.eq("intakeYear.id", enquiryCountCriteria.getIntakeYearId()));
			}
		}
		// These aliases are created only when their filters are set, so the extra joins are
		// skipped otherwise. They must exist before the restrictions on programGroup.id and
		// programCategory.id further down.
		if (enquiryCountCriteria.getProgramGroupId() != null) {
			criteria3.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		}
		if (enquiryCountCriteria.getProgramCategoryId() != null) {
			criteria3.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		}
		if (enquiryCountCriteria.getAcadmyLocationId() != null) {
			criteria3.add(Restrictions.eq("academyLocation.id", enquiryCountCriteria.getAcadmyLocationId()));
		}
		if (enquiryCountCriteria.getSourceEnqId() != null) {
			criteria3.add(Restrictions.eq("source.id", enquiryCountCriteria.getSourceEnqId()));
		}
		if (enquiryCountCriteria.getProgramGroupId() != null) {
			criteria3.add(Restrictions.eq("programGroup.id", enquiryCountCriteria.getProgramGroupId()));
		}
		if (enquiryCountCriteria.getProgramCategoryId() != null) {
			criteria3.add(Restrictions.eq("programCategory.id", enquiryCountCriteria.getProgramCategoryId()));
		}
		if (enquiryCountCriteria.getCreatedUserId() != null) {
			criteria3.add(Restrictions.eq("user.id", enquiryCountCriteria.getCreatedUserId()));
		}
		if (enquiryCountCriteria.getProgram1Id() != null) {
			criteria3.add(Restrictions.eq("program.id", enquiryCountCriteria.getProgram1Id()));
		}
		if (enquiryCountCriteria.getBatch1Id() != null) {
			criteria3.add(Restrictions.eq("batch.id", enquiryCountCriteria.getBatch1Id()));
		}
		
		// Only OPEN, SUCCESSCLOSE and UNSUCCESSCLOSE are recognised. Any other value adds no
		// status filter, so enquiries of every status are returned.
		if (enquiryCountCriteria.getStatus() != null) {

			if (enquiryCountCriteria.getStatus().equals("OPEN")) {
				criteria3.add(Restrictions.eq("status", "O"));
			} else if (enquiryCountCriteria.getStatus().equals("SUCCESSCLOSE")) {
				// An enquiry's code is compared with the application's saleRefId, so the two must
				// hold the same value for a conversion to count.
				criteria3.add(Property.forName("code").in(successEnquiry));
				criteria3.add(Restrictions.eq("status", "C"));
			} else if (enquiryCountCriteria.getStatus().equals("UNSUCCESSCLOSE")) {
				criteria3.add(Property.forName("code").notIn(successEnquiry));
				criteria3.add(Restrictions.eq("status", "C"));
			} 
		}
		// Deleted enquiries are always excluded, whatever filters are set.
		criteria3.add(Restrictions.eq("whetherDeleted",false ));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Each key is a property path on the aliases above, and each value is the field name on
		// EnquiryCountModel. A path whose alias was never created would fail the query.
		projections.put("id", "enqId");
		projections.put("code", "enqCode");
		projections.put("enquiryDate", "enquiryDate");
		projections.put("firstName", "enquirerFirstName");
		projections.put("lastName", "enquirerLastName");
		projections.put("enquiryStudentDetails.studentPrintName", "studentName");
		projections.put("enquiryStudentDetails.gender", "gender");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("source.enquirySource", "sourceEnqName");	
		projections.put("phoneNo", "contactNo");
		projections.put("phoneCountryCode", "phoneCountryCode");
		projections.put("followUpUser.printName", "enqOwner");
		projections.put("applications.id", "applicantId");
		projections.put("applications.code", "applicantCode");
		projections.put("person.id", "personId");
		projections.put("enqIntermediateType.type", "enquiryStage");
		projections.put("enqIntermediateType.id", "enquiryStageId");
		projections.put("assignedToUser.id", "assignToUserId");
		projections.put("assignedToUser.printName", "assignToUserName");
		projections.put("enquiryPriority.id", "enqPriorityId");
		projections.put("enquiryPriority.priority", "enqPriorityName");
		projections.put("enquiryType.code", "enqType");
		projections.put("status", "status");
		projections.put("whetherDeleted","whetherDeleted");
		projections.put("enquiryStudentDetails.id", "studentDetailsId");
		ProjectionList projectionList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria3, projections, EnquiryCountModel.class, projectionList);
		
		// Without paging criteria, every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria3);
		}		
		return executeCriteria(criteria3);
	}

	

}
