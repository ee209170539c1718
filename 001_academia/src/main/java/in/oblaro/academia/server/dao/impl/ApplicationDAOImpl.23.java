package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Lookups on Application for the duplicate-application rules, the parent or guardian listing, the
 * applicant header and the per-program event data. Most queries use Hibernate Criteria with named
 * aliases, so alias names must match the property paths used in restrictions and projections.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {
	
	/**
	 * Copies the caller's event template so that each program gets its own event and the template
	 * itself is never changed.
	 */
	@Autowired
    private DozerBeanMapper mapper;

	@Override
	public List<Application> deDuplicationRuleTwo(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram, List<Long> applicationIds) {
		Criteria criteria =getCriteria();
		// The collection joins yield one row per application, program and batch combination. This
		// method applies no distinct, so one application can come back more than once.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		// Intake year, mode of delivery and part-time flag come from any batch of the program. A
		// match on one batch is enough, whichever batch the application was placed in.
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		// Restrictions on joined aliases drop rows where the left join found nothing. In effect,
		// applications with no program never match.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		 
		// Null means every non-deleted application is a candidate. A list narrows the check to
		// those ids.
		if (applicationIds != null) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Each branch matches an application that agrees with the new one on every attribute but
		// one. The one that differs is the program, the mode of delivery, the part-time flag, or
		// the location within the same academy.
		criteria.add(Restrictions.or(
				/**
				 * Same academy-location + same intake year + same part-time flag + same mode of delivery + different program
				 */
		Restrictions.and(
		Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
		Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
		Restrictions.eq("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime()),
		Restrictions.eq("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery()),	
		Restrictions.ne("program.id",duplicateApplicationCriteria.getProgramId())),
		
		/**
		 * Same academy-location + same intake year + same program + same part-time flag + different mode of delivery
		 */
		Restrictions.and(
				Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
				Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
				Restrictions.eq("program.id",duplicateApplicationCriteria.getProgramId()),
				Restrictions.eq("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime()),
				Restrictions.ne("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery())),
		
		/**
		 * Same academy-location + same intake year + same program + same mode of delivery + different part-time flag.
		 */
		Restrictions.and(
				Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
				Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
				Restrictions.eq("program.id",duplicateApplicationCriteria.getProgramId()),
				Restrictions.eq("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery()),
				Restrictions.ne("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime())),
				
				/**
				 * Same intake year + same modeOfDelivery + same Program + same academy
				 * + Different location
				 */
				Restrictions.and(
						Restrictions.eq("academy.id", duplicateApplicationCriteria.getAcademyId()),
						Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
						Restrictions.eq("program.programName",duplicateApplicationCriteria.getProgramName()),
						Restrictions.eq("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime()),
						Restrictions.eq("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery()),
						Restrictions.ne("location.locationName",duplicateApplicationCriteria.getLocationName()))
				));
		// The fourth branch compares program and location by name and academy by id. So a
		// different program id with the same name still counts, and it does not require the
		// program id to differ.
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> deDuplicationRuleThree(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram, List<Long> applicationIds) {

		Criteria criteria =getCriteria();

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		if (applicationIds != null) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		// Both branches require the same program and part-time flag. They differ in that the first
		// needs both academy and location to differ, while the second needs the intake year to
		// differ with everything else the same.
		criteria.add(Restrictions.or(
				/**
				 *Same Intake year+same mode of delivery +same program+same part-time flag+different academy+ different location.
				 */
				Restrictions.and(
						Restrictions.eq("intakeYear.id", duplicateApplicationCriteria.getIntakeYearId()),
						Restrictions.eq("program.id", duplicateApplicationCriteria.getProgramId()),
						Restrictions.eq("batch.batchPartTime", duplicateApplicationCriteria.getIsBatchPartTime()),
						Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()),
						Restrictions.ne("academy.id",duplicateApplicationCriteria.getAcademyId()),
						Restrictions.ne("location.id",duplicateApplicationCriteria.getLocationId())),
				
				/**
				 * Subscenario 2:Same academy+same location +same program+same part-time flag+same mode of delivery+ different intake year.
				 */
				Restrictions.and(
						Restrictions.eq("academy.id", duplicateApplicationCriteria.getAcademyId()),
						Restrictions.eq("location.id",duplicateApplicationCriteria.getLocationId()),
						Restrictions.eq("program.id",duplicateApplicationCriteria.getProgramId()),
						Restrictions.eq("batch.batchPartTime", duplicateApplicationCriteria.getIsBatchPartTime()),
						Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()),
						Restrictions.ne("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()))
				));

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> getParentGuardianInfoByApplicationId(
			Long applicationId) {

		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
		// The deleted-flag restriction applies to the relationship row. An applicant with no live
		// relationship therefore yields no rows, despite the left joins.
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("code"));

		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));

		criteria.add(Restrictions.eq("id", applicationId));


		/**************Projections*******************/

		Map<String,String> projections= DAOUtil.getProjectionInstance();

		projections.put("relatedPerson.id","id");
		projections.put("id","applicationId");
		projections.put("code","applicationCode");
		projections.put("person.id","personId");
		projections.put("person.firstName","firstName");
		projections.put("person.lastName","lastName");
		projections.put("personRelationship.relationship","relationShip");
		projections.put("relatedPerson.firstName","guardianFirstName");
		projections.put("relatedPerson.lastName","guardianLastName");

		criteria.add(Restrictions.isNotNull("code"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));
		// Only father, mother and guardian rows are kept. Any other relationship type is left out
		// of the result.
		criteria.add(Restrictions.disjunction()
				.add(Restrictions.eq("personRelationship.relationship",Relationship.FATHER))
				.add(Restrictions.eq("personRelationship.relationship",Relationship.MOTHER))
				.add(Restrictions.eq("personRelationship.relationship",Relationship.GUARDIAN)));

		criteria.addOrder(Order.asc("personRelationship.relationship"));


		// Grouping on applicant person and related person keys the rows by guardian, so repeated
		// join rows for the same guardian collapse.
		ProjectionList proList = Projections.projectionList();
		proList .add(Projections.groupProperty("person.id"))
				.add(Projections.groupProperty("relatedPerson.id")
				);

		// Rows are shaped into ApplicantDetailsModel by alias, so each projection alias must match
		// a property of that model.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);

	}


	@Override
	public 	ApplicantDetailsFormDataModel findApplicantDetailByApplicationId(Long applicationId) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
		// An application without a code is treated as not found, and null is returned.
		criteria.add(Restrictions.isNotNull("code"));
		criteria.add(Restrictions.eq("id", applicationId));
		/**************Projections*******************/

		Map<String,String> projections= DAOUtil.getProjectionInstance();

		projections.put("id","id");
		projections.put("code","applicantCode");
		projections.put("person.id","applicantPersonId");
		projections.put("person.firstName","firstName");
		projections.put("person.lastName","lastName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsFormDataModel.class);
		// Capping at one row keeps uniqueResult from throwing when the person join repeats the
		// root.
		criteria.setMaxResults(1);
		return  (ApplicantDetailsFormDataModel) criteria.uniqueResult();
	
	}

	@Override
	public List<AcademiaFreshsalesApplicationModel> getApplicationProgramData(Long applicationId,List<Long> programIds,
			AcademiaFreshsalesApplicationModel event) {
		
		
		Criteria criteria = getCriteria(Application.class);
		
		// Inner join on programs: an application with no program is not found here, and the method
		// returns an empty list rather than the template.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.applicationProgramDetails", "applicationProgramDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.markApplicationOffTrackReason", "markApplicationOffTrackReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));
		// The joined rows all carry the same Application instance, which uniqueResult accepts. Its
		// collections are read from the loaded entity below.
		Application application = (Application) criteria.uniqueResult();
		
		 if (application == null) {
		        return Collections.emptyList();
		    }
		 List<AcademiaFreshsalesApplicationModel> events = new ArrayList<>();
		 // Ids in programIds are compared with the ApplicationProgram id, not the Program id. A
		 // repeated id yields a repeated event.
		 if (programIds != null && !programIds.isEmpty()) {
		     for (ApplicationProgram program : application.getApplicationPrograms()) {
		         for (Long programId : programIds) {
		        	 // A fresh copy is made for every pair, but only the copy for a matching pair
		        	 // is filled and added.
		        	 AcademiaFreshsalesApplicationModel eventNew = mapper.map(event, AcademiaFreshsalesApplicationModel.class); 
		             if (program.getId().equals(programId)) {
		             	eventNew.setOpportunityId(program.getExternalRefNo());
		             	eventNew.setBrand(program.getAcademyLocation().getAcademy().getAcademyName());
		             	eventNew.setCampus(program.getAcademyLocation().getLocation().getLocationName());
		                 eventNew.setGrade(program.getProgram().getProgramName());
		                 eventNew.setIntake(program.getProgramBatchSeatConfiguration().getBatch().getIntakeYear().getValue());
		                 eventNew.setBatchName(program.getProgramBatchSeatConfiguration().getBatch().getBatchName());
		                 eventNew.setSeatType(program.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
		                 if(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
		                	 eventNew.setModeOfDelivery(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery().getValue());
		                 }

		                 // Schoolphase from program group
		                 if (program.getProgram() != null && program.getProgram().getProgramGroup() != null) {
		                     eventNew.setSchoolPhase(program.getProgram().getProgramGroup().getGroupName());
		                 }
		                 Set<ApplicationAdmissionDetail> applicationAdmissionDetails = program.getApplicationAdmissionDetails();
		                 // With several admission details, the status of the last one iterated is
		                 // kept. Which one that is follows the set's iteration order.
		                 for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
		                	 eventNew.setAdmission_status(applicationAdmissionDetail.getStatus().getCodeValue());
		                 }
		                 // Bill headers belong to the application, so every program's event gets
		                 // the same commitment fee status. The stage name is matched
		                 // case-insensitively, and the last matching bill wins.
		                 Set<BillHeader> billHeaders = application.getBillHeaders();
		                 for (BillHeader bh : billHeaders) {
		                	 if (bh.getFeeStageMaster() != null) {
		                		 if (bh.getFeeStageMaster().getStageName().equalsIgnoreCase("Admission commitment")) {
		                			 if(bh.getBillStatus() != null) {
		                				 eventNew.setAdmission_commitment_fee_status(bh.getBillStatus().getCodeValue());
		                			 }
			                	 }
		                	 }
			               }

		                 if (program.getCurrentStatus() != null) {
		                     eventNew.setOffer_status(program.getCurrentStatus().getCodeName());
		                 }
		                 eventNew.setBoardingRequired(program.getWhetherHostelApplicable());
		                 if (application.getEnquiryStudentDetail()!=null && application.getEnquiryStudentDetail().getEnquiry() != null) {
		                     eventNew.setEnquiryCode(application.getEnquiryStudentDetail().getEnquiry().getCode());
		                 }
		                 
		                 
		                 // When the flag or reason is null, the value copied from the template is
		                 // kept.
		                 Boolean offTrack = program.getMarkApplicationOffTrack();
		                 if (offTrack != null) {
		                	 eventNew.setLostApplicationStatus(offTrack);
		                 }
		                 if (program.getMarkApplicationOffTrackReason() != null) {
		                	 eventNew.setLostApplicationReason(program.getMarkApplicationOffTrackReason().getValue());
		                 }
		                 

		                 // Get latest or valid ApplicationProgramDetail based on highest ID
		                 Set<ApplicationProgramDetail> applicationProgramDetails = program.getApplicationProgramDetails();
		                 if (applicationProgramDetails != null && !applicationProgramDetails.isEmpty()) {
		                	 // The detail with the highest id is taken as the latest. For example,
		                	 // with ids 4, 9 and 7, the expiry date of id 9 is used, and nothing
		                	 // is set when that date is null.
		                	 ApplicationProgramDetail latestRecord = applicationProgramDetails.stream()
		                	         .max(Comparator.comparingLong(ApplicationProgramDetail::getId))
		                	         .orElse(null);

		                	 if (latestRecord != null && latestRecord.getExpiryDate() != null) {
		                	     eventNew.setOfferExpiryDate(DateTimeUtils.formatDate(latestRecord.getExpiryDate()));
		                	 }
		                 }

		                 
		                 eventNew.setIsBatchPartTime(program.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
		                 events.add(eventNew);
		             }
		         }
		     }
		 }else {
			 // Without a program filter, one event is built for every program on the application.
			 for (ApplicationProgram program : application.getApplicationPrograms()) {
				 AcademiaFreshsalesApplicationModel eventNew = mapper.map(event, AcademiaFreshsalesApplicationModel.class); 
				 eventNew.setOpportunityId(program.getExternalRefNo());
				 eventNew.setBrand(program.getAcademyLocation().getAcademy().getAcademyName());
				 eventNew.setCampus(program.getAcademyLocation().getLocation().getLocationName());
				 eventNew.setGrade(program.getProgram().getProgramName());
				 eventNew.setIntake(program.getProgramBatchSeatConfiguration().getBatch().getIntakeYear().getValue());
				 eventNew.setBatchName(program.getProgramBatchSeatConfiguration().getBatch().getBatchName());
				 eventNew.setSeatType(program.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
				 if(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
					 eventNew.setModeOfDelivery(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery().getValue());
				 }
				 // Schoolphase from program group
				 if (program.getProgram() != null && program.getProgram().getProgramGroup() != null) {
					 eventNew.setSchoolPhase(program.getProgram().getProgramGroup().getGroupName());
				 }
				 
				 Set<ApplicationAdmissionDetail> applicationAdmissionDetails = program.getApplicationAdmissionDetails();
				 // An empty or null detail set leaves the template's admission status in place.
				 if (applicationAdmissionDetails != null && !applicationAdmissionDetails.isEmpty()) {
					 for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
						 eventNew.setAdmission_status(applicationAdmissionDetail.getStatus().getCodeValue());
					 }
				 }
				 Set<BillHeader> billHeaders = application.getBillHeaders();
				 for (BillHeader bh : billHeaders) {
					 if (bh.getFeeStageMaster() != null) {
						 if (bh.getFeeStageMaster().getStageName().equalsIgnoreCase("Admission commitment")) {
							 if(bh.getBillStatus() != null) {
								 eventNew.setAdmission_commitment_fee_status(bh.getBillStatus().getCodeValue());
							 }
						 }
					 }
				 }	            
				 if (program.getCurrentStatus() != null) {
					 eventNew.setOffer_status(program.getCurrentStatus().getCodeName());           
				 }   
				 if (application.getEnquiryStudentDetail()!=null && application.getEnquiryStudentDetail().getEnquiry() != null) {
					 eventNew.setEnquiryCode(application.getEnquiryStudentDetail().getEnquiry().getCode());
				 }
				 Boolean offTrack = program.getMarkApplicationOffTrack();
				 if (offTrack != null) {
					 eventNew.setLostApplicationStatus(offTrack);
				 }
				 if (program.getMarkApplicationOffTrackReason() != null) {
					 eventNew.setLostApplicationReason(program.getMarkApplicationOffTrackReason().getValue());
				 }


				 // Get latest or valid ApplicationProgramDetail based on highest ID
				 Set<ApplicationProgramDetail> applicationProgramDetails = program.getApplicationProgramDetails();
				 if (applicationProgramDetails != null && !applicationProgramDetails.isEmpty()) {
					 ApplicationProgramDetail latestRecord = applicationProgramDetails.stream()
							 .max(Comparator.comparingLong(ApplicationProgramDetail::getId))
							 .orElse(null);

					 if (latestRecord != null && latestRecord.getExpiryDate() != null) {
						 eventNew.setOfferExpiryDate(DateTimeUtils.formatDate(latestRecord.getExpiryDate()));
					 }
				 }

				 eventNew.setIsBatchPartTime(program.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());

				 events.add(eventNew);
			 }
		 }
		 // A list holding the original template instance is returned when a filter was given but
		 // matched no program. Arrays.asList makes that list fixed-size, so callers cannot add to
		 // it.
		 if (events.isEmpty()) {
		        return Arrays.asList(event); // Return a list containing just the original model
		    }else {
		    	 return events;
		    }


	}
	
	@Override
	public Long findApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// The query has no ordering and no deleted-flag filter. When a person has several
		// applications, the id of whichever row comes first is returned, and null is returned when
		// there are none.
		Application application = (Application) criteria.setMaxResults(1).uniqueResult();
		if (application != null) {
			return application.getId();
		}else 
			return null;
		
	}

	
}
