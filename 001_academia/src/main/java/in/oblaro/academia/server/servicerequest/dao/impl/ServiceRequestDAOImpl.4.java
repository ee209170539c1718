package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;
import java.util.List;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria DAO for service requests and their type-specific detail entities; ID
 * generation and getCriteria come from GenericIDGenDAOImpl.
 */
@Repository("serviceRequestDAO")
public class ServiceRequestDAOImpl extends GenericIDGenDAOImpl<ServiceRequest, Long> implements ServiceRequestDAO {

	/**
	 * Returns the still-open exchange-semester requests. A null admissionId or studentId skips
	 * that filter, so passing both as null returns every open request.
	 */
	@Override
	public List<ExchangeSemesterRequestDetail> findAllExchSemRaiseRequestByAdmissiobId(Long admissionId,Long studentId) {
		 Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		 	criteria.createAlias("serviceRequest", "serviceRequest",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("serviceRequest.requestStatus", "requestStatus",JoinType.LEFT_OUTER_JOIN);
	        if(admissionId !=null) {
				criteria.add(Restrictions.eq("admission.id",admissionId));
			}
	        if(studentId != null) {
	        	criteria.add(Restrictions.eq("serviceRequest.requester.id",studentId));
	        }
	        criteria.add(Restrictions.eq("serviceRequest.isWithdrawn", false));
	        // A request counts as open only if it is not withdrawn, not in the CLOSED stage, and
	        // its status code is none of the four below. All these tests must hold together.
	        criteria.add(Restrictions.ne("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		    // The status join is a left join, but these <> tests are false for a null code in SQL,
		    // so a request with no status is dropped as well.
		    criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		    criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		    criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		    criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		return criteria.list();

	}


	/**
	 * Picks the detail entity from requestType, compared ignoring case, and projects its ids into
	 * a ServiceRequestsDetailModel. A null requestType throws NullPointerException. A type that
	 * matches no branch returns null, as does a branch that finds no row.
	 */
	@Override
	public ServiceRequestsDetailModel findLOARequestDetailByServiceRequestIdAndRequestType(Long serviceRequestId, String requestType) {
		if (requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())){
 		Criteria critearia = getCriteria(LeaveOfAbsenceRequestDetail.class);
		// Left joins keep the row when an association is empty; the matching id in the result is
		// then null.
		critearia.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
		critearia.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
		if(serviceRequestId != null) {
			critearia.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		}
		
		// Each alias must match a property of ServiceRequestsDetailModel, because aliasToBean
		// fills the bean by alias name. Fields that a branch does not project stay null.
		ProjectionList projectList =Projections.projectionList();
		projectList.add(Projections.property("program.id").as("programId"));
		projectList.add(Projections.property("batch.id").as("batchId"));
		projectList.add(Projections.property("period.id").as("periodId"));
		projectList.add(Projections.property("admission.id").as("admissionId"));
		projectList.add(Projections.property("academyLocation.id").as("academyLocationId"));
		projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
		projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
		projectList.add(Projections.property("student.id").as("studentId"));
		critearia.setProjection(projectList);
		critearia.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
		// uniqueResult returns null for no row and throws if more than one row matches. With a
		// null serviceRequestId there is no filter, so this only works when the table has at most
		// one row.
		ServiceRequestsDetailModel loARequestfound = (ServiceRequestsDetailModel) critearia.uniqueResult();
    	return loARequestfound;
		}else if(requestType.equalsIgnoreCase("DEBARMENT")) {
 	
			Criteria critearia = getCriteria(DebarmentRequestDetail.class);
			critearia.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			critearia.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);	
			if(serviceRequestId != null) {
				critearia.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
			}
			
			ProjectionList projectList =Projections.projectionList();
			projectList.add(Projections.property("program.id").as("programId"));
			projectList.add(Projections.property("batch.id").as("batchId"));
			projectList.add(Projections.property("admission.id").as("admissionId"));
			projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
			projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
			// Only the debarment branch fills whetherAcademicTermSkip.
			projectList.add(Projections.property("whetherAcademicTermSkip").as("whetherAcademicTermSkip"));
			projectList.add(Projections.property("student.id").as("studentId"));
			critearia.setProjection(projectList);
			critearia.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
			ServiceRequestsDetailModel debremntfound = (ServiceRequestsDetailModel) critearia.uniqueResult();
	    	
			return debremntfound;
			
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.TERMINATION.getCodeName())) {
 
			// Termination fills only programId, admissionId and studentId.
			Criteria criteria = getCriteria(TerminationRequestDetail.class);
			criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);			
			if(serviceRequestId != null) {
				criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
			}
			
			ProjectionList projectList =Projections.projectionList();
			projectList.add(Projections.property("program.id").as("programId"));
			projectList.add(Projections.property("admission.id").as("admissionId"));
			projectList.add(Projections.property("student.id").as("studentId"));
			criteria.setProjection(projectList);
			criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
			ServiceRequestsDetailModel terminationfound = (ServiceRequestsDetailModel) criteria.uniqueResult();
	    	
			return terminationfound;
			
			
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())) {
			 
			 Criteria critearia = getCriteria(ExchangeSemesterRequestDetail.class);
			 critearia.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toProgram","toProgram", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toBatch","toBatch", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromProgram","fromProgram", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromBatch","fromBatch", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromPeriod", "fromPeriod", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("toAcademyLocation", "toAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			 critearia.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			 if(serviceRequestId != null) {
					critearia.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
				}
				
					ProjectionList projectList =Projections.projectionList();
					// The destination side ("to") goes into the plain fields programId, batchId,
					// periodId and academyLocationId. The source side goes into the from-prefixed
					// fields.
					projectList.add(Projections.property("toProgram.id").as("programId"));
					projectList.add(Projections.property("fromProgram.id").as("fromProgramId"));
					projectList.add(Projections.property("toBatch.id").as("batchId"));
					projectList.add(Projections.property("fromBatch.id").as("fromBatchId"));
					projectList.add(Projections.property("toPeriod.id").as("periodId"));
					projectList.add(Projections.property("fromPeriod.id").as("fromPeriodId"));
					projectList.add(Projections.property("admission.id").as("admissionId"));
					projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
					projectList.add(Projections.property("fromAcademyLocation.id").as("fromAcademyLocationId"));
					projectList.add(Projections.property("toAcademyLocation.id").as("academyLocationId"));
					projectList.add(Projections.property("student.id").as("studentId"));
					projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
					critearia.setProjection(projectList);
					critearia.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
					ServiceRequestsDetailModel semFound = (ServiceRequestsDetailModel) critearia.uniqueResult();
			    	
				return semFound;
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())) {
			 Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
			 criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toProgram","toProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toBatch","toBatch", JoinType.LEFT_OUTER_JOIN);
			 // fromAdmission is aliased as "admission", so admissionId and studentId below come
			 // from the admission the student is leaving.
			 criteria.createAlias("fromAdmission","admission", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
			 // The association paths here are named academicTermId and fromPeriodId; the aliases
			 // academicTerm and fromPeriod are what the projections below refer to.
			 criteria.createAlias("academicTermId","academicTerm", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromProgram","fromProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromBatch","fromBatch", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromPeriodId", "fromPeriod", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
			 // fromAL and toAL fill fromAcademyLocationId and academyLocationId in the same
			 // to/from pattern as the exchange-semester branch.
			 criteria.createAlias("fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toAL", "toAL", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			 if(serviceRequestId != null) {
				 criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
				}
			 	ProjectionList projectList =Projections.projectionList();
				projectList.add(Projections.property("toProgram.id").as("programId"));
				projectList.add(Projections.property("fromProgram.id").as("fromProgramId"));
				projectList.add(Projections.property("toBatch.id").as("batchId"));
				projectList.add(Projections.property("fromBatch.id").as("fromBatchId"));
				projectList.add(Projections.property("toPeriod.id").as("periodId"));
				projectList.add(Projections.property("fromPeriod.id").as("fromPeriodId"));
				projectList.add(Projections.property("admission.id").as("admissionId"));
				projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
				projectList.add(Projections.property("fromAL.id").as("fromAcademyLocationId"));
				projectList.add(Projections.property("toAL.id").as("academyLocationId"));
				projectList.add(Projections.property("student.id").as("studentId"));
				projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
				criteria.setProjection(projectList);
				criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
				ServiceRequestsDetailModel termfound = (ServiceRequestsDetailModel) criteria.uniqueResult();
				return termfound;
			 }else if(requestType.equalsIgnoreCase("PROGRAM_WITHDRAWAL")) {
				 Criteria criteria = getCriteria(ProgramWithdrawalRequestDetail.class);
					criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("program","program", JoinType.LEFT_OUTER_JOIN);
					// Inner join: a withdrawal detail with no admission yields no row, so the
					// method returns null for it.
					criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
					criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
					// programBatchPeriodConfiguration is aliased as "period", so periodId holds
					// that configuration's id.
					criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
					if(serviceRequestId != null) {
						criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
					}
					ProjectionList projectList =Projections.projectionList();
					// Projects the whole admission entity into the model as well as its id. No
					// other branch does this.
					projectList.add(Projections.property("admission").as("admission"));
					projectList.add(Projections.property("program.id").as("programId"));
					projectList.add(Projections.property("period.id").as("periodId"));
					projectList.add(Projections.property("admission.id").as("admissionId"));
					projectList.add(Projections.property("student.id").as("studentId"));
					projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
					projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
					criteria.setProjection(projectList);
					criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
					ServiceRequestsDetailModel progFound = (ServiceRequestsDetailModel) criteria.uniqueResult();
					return progFound;
		 }else if(requestType.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName())) {
			 // Program transfer projects no from-period and no academy locations, so those fields
			 // stay null.
			 Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
			 criteria.createAlias("serviceRequest","serviceRequest", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toProgram","toProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toBatch","toBatch", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("admission.student" , "student" , JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromProgram","fromProgram", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("fromBatch","fromBatch", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
			 criteria.createAlias("serviceRequest.requestStatus" , "requestStatus" , JoinType.LEFT_OUTER_JOIN);
			 if(serviceRequestId != null) {
					criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
				}
				
					ProjectionList projectList =Projections.projectionList();
					projectList.add(Projections.property("toProgram.id").as("programId"));
					projectList.add(Projections.property("fromProgram.id").as("fromProgramId"));
					projectList.add(Projections.property("toBatch.id").as("batchId"));
					projectList.add(Projections.property("fromBatch.id").as("fromBatchId"));
					projectList.add(Projections.property("toPeriod.id").as("periodId"));
					projectList.add(Projections.property("admission.id").as("admissionId"));
					projectList.add(Projections.property("academicTerm.id").as("academicTermId"));
					projectList.add(Projections.property("student.id").as("studentId"));
					projectList.add(Projections.property("requestStatus.code").as("requestStatus"));
					criteria.setProjection(projectList);
					criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
					ServiceRequestsDetailModel progTransfrFound = (ServiceRequestsDetailModel) criteria.uniqueResult();
			    	
				return progTransfrFound;
		 }
		return null;
	}

	/**
	 * Lists free-form requests for an optional setting, type and category; each null argument
	 * skips its filter.
	 */
	@Override
	public List<FreeFormServiceRequest> findAllFreeFormServiceRequestByServiceRequestSetting(Long serviceRequestSettingId,Long freeFormRequestTypeId,Long freeFormRequestCategoryId) {
		Criteria criteria = getCriteria(FreeFormServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.freeFormRequestCategory", "freeFormRequestCategory", JoinType.LEFT_OUTER_JOIN);
		if (serviceRequestSettingId != null) {
			criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));
		}
		if (freeFormRequestTypeId != null) {
			criteria.add(Restrictions.eq("freeFormRequestType.id", freeFormRequestTypeId));
		}
		if (freeFormRequestCategoryId != null) {
			criteria.add(Restrictions.eq("freeFormRequestCategory.id", freeFormRequestCategoryId));
		}
		// The joins above are left joins, but this test keeps only requests that have a detail
		// with an offered module.
		criteria.add(Restrictions.isNotNull("detail.offeredModule"));
		return criteria.list();
	}


}
