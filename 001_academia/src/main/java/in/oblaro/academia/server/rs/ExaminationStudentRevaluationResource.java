/*
 * Handles students' revaluation applications under COREERP authority, with the fee path also open
 * to PUBLIC. Applications are made either in bulk through the service, from parallel id lists, or
 * as offline records built one entity at a time from id-only references. Other endpoints attach a
 * document to an application, list students eligible for revaluation, and generate revaluations
 * with or without fees. The fee path first generates every item, then collects the distinct bill
 * and receipt ids and fires one notification event per id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RevaluationApprovalStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.wsentity.WSExamRevalPaymentModel;
import in.oblaro.academia.common.wsentity.WSExaminationRevaluationStudentModel;
import in.oblaro.academia.common.wsentity.WSExaminationStudentRevaluationModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.ExaminationRevaluationStudentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examinationStudentRevaluation")
public class ExaminationStudentRevaluationResource {

	/**
	 * This is a shared named logger rather than one named after this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	private ExaminationStudentRevaluationService	examinationStudentRevaluationService;
	@Autowired
	private DozerBeanMapper							mapper;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private BillHeaderService	billHeaderService;

	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	public Long create(List<WSExaminationStudentRevaluationModel> wsExaminationStudentRevaluationModels) {

		// These three lists are index-aligned: position i in each comes from request item i.
		List<Long>				courseVariantIds		= new ArrayList<>();
		List<Long>				eventIds				= new ArrayList<>();
		List<RevaluationType>	revaluationTypeEnums	= new ArrayList<RevaluationType>();

		for (WSExaminationStudentRevaluationModel wsExaminationStudentRevaluationModel : wsExaminationStudentRevaluationModels) {
			courseVariantIds.add(wsExaminationStudentRevaluationModel.getCourseVariantId());
			eventIds.add(wsExaminationStudentRevaluationModel.getEventId());
			revaluationTypeEnums.add(wsExaminationStudentRevaluationModel.getRevaluationTypeEnum());
		}
		// Admission, period and revaluationFor are taken from the first item only, so all items
		// are expected to share them. An empty list throws IndexOutOfBoundsException before the
		// service is called.
		return examinationStudentRevaluationService.create(courseVariantIds, eventIds, revaluationTypeEnums,
				wsExaminationStudentRevaluationModels.get(0).getAdmissionId(),
				wsExaminationStudentRevaluationModels.get(0).getPeriodId(),
				wsExaminationStudentRevaluationModels.get(0).getRevaluationFor());
	}
	@POST
	@Path("/updateStudentRevalDocument")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateStudentRevalDocument(@QueryParam(value = "id") final Long id,@QueryParam(value = "documentId") final Long documentId) {

		ExaminationStudentRevaluation examinationStudentRevaluation = examinationStudentRevaluationService.findById(id);
		// The document is referenced by id only, without being loaded. Attaching it also moves the
		// application to APPLIED.
		Document document = new Document();
		document.setId(documentId);
		examinationStudentRevaluation.setDocument(document);
		examinationStudentRevaluation.setRevaluationStatus(RevaluationStatusEnum.APPLIED);
		return examinationStudentRevaluationService.update(examinationStudentRevaluation).getId();
	}
	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/createOfflineRecords")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	public Long createOfflineRecords(List<WSExaminationStudentRevaluationModel> wsExaminationStudentRevaluationModels) {

		// This returns the id of the last record created. An empty list returns 0.
		Long returnValue = 0L;
		for (WSExaminationStudentRevaluationModel wsExaminationStudentRevaluationModel : wsExaminationStudentRevaluationModels) {
			// Each association is an entity carrying only its id, and a null id leaves that
			// association unset.
			ExaminationStudentRevaluation result = new ExaminationStudentRevaluation();
			if (wsExaminationStudentRevaluationModel.getExamRevalRuleMappingId() != null) {
				ExamRevaluationRuleMapping examRevaluationRuleMapping = new ExamRevaluationRuleMapping();
				examRevaluationRuleMapping.setId(wsExaminationStudentRevaluationModel.getExamRevalRuleMappingId());
				result.setExamRevaluationRuleMapping(examRevaluationRuleMapping);
			}
			if (wsExaminationStudentRevaluationModel.getExaminationResultId() != null) {
				ExaminationResult examinationResult = new ExaminationResult();
				examinationResult.setId(wsExaminationStudentRevaluationModel.getExaminationResultId());
				result.setExaminationResult(examinationResult);
			}
			if (wsExaminationStudentRevaluationModel.getAdmissionId() != null) {
				Admission admission = new Admission();
				admission.setId(wsExaminationStudentRevaluationModel.getAdmissionId());
				result.setAdmission(admission);
			}
			if (wsExaminationStudentRevaluationModel.getCourseVariantId() != null) {
				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(wsExaminationStudentRevaluationModel.getCourseVariantId());
				result.setCourseVariant(courseVariant);
			}
			if (wsExaminationStudentRevaluationModel.getPeriodId() != null) {
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(wsExaminationStudentRevaluationModel.getPeriodId());
				result.setPeriod(period);
			}
			if (wsExaminationStudentRevaluationModel.getEventId() != null) {
				EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
				evaluationSequenceDetail.setId(wsExaminationStudentRevaluationModel.getEventId());
				result.setEvent(evaluationSequenceDetail);
			}
			if (wsExaminationStudentRevaluationModel.getRevalType() != null) {
				result.setRevaluationType(wsExaminationStudentRevaluationModel.getRevalType());
			}
			if (wsExaminationStudentRevaluationModel.getDocumentId() != null) {
				Document document = new Document();
				// The document id arrives as a string. A non-numeric value throws
				// NumberFormatException and stops the loop, after the earlier items have already
				// been passed to create.
				document.setId(Long.parseLong(wsExaminationStudentRevaluationModel.getDocumentId()));
				result.setDocument(document);
			}
			result.setPreviousGrade(wsExaminationStudentRevaluationModel.getPreviousGrade());
			result.setPreviousGradePoint(wsExaminationStudentRevaluationModel.getPreviousGradePoint());
			result.setPreviousMarks(wsExaminationStudentRevaluationModel.getPreviousMarks());
			result.setPreviousResultStatus(wsExaminationStudentRevaluationModel.getPreviousResultStatus());
			// Offline records always start with PENDING approval, APPLIED status and today's
			// applied date, whatever the request says.
			result.setApprovalStatus(RevaluationApprovalStatusEnum.PENDING);
			result.setRevaluationStatus(RevaluationStatusEnum.APPLIED);
			result.setAppliedDate(new Date());
			returnValue = examinationStudentRevaluationService.create(result);
		}
		return returnValue;
	}
	@GET
	@Path("/findStudentForRevaluation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationRevaluationStudentModel> findStudentForRevaluation(@QueryParam(value = "courseVariantId") final Long courseVariantId,
			                                                             @QueryParam(value = "eventId") final Long eventId	,
        			                                                     @QueryParam(value = "academyLocationId") final Long academyLocationId,
        			                                                     @QueryParam(value = "programId") final Long programId,
        			                                                     @QueryParam(value = "batchId") final Long batchId,
        			                                                     @QueryParam(value = "periodId") final Long periodId,
        			                                                     @QueryParam(value = "sectionId") final Long sectionId,
        			                                                     @QueryParam(value = "courseId") final Long courseId,
			                                                             @QueryParam(value = "whetherAnonymous") final Boolean anonymousEvent,
			                                                             @QueryParam(value = "evaluationType") final String evaluationType,
			                                                             @QueryParam(value = "evaluationStage") final String evaluationStage,
			                                                             @QueryParam(value = "revaluationType") final String revaluationType) {

		// The argument order differs from the query parameter order. The evaluation type and stage
		// come first, and the course variant id comes near the end, after courseId.
		List<ExaminationRevaluationStudentModel> examinationResults = examinationStudentRevaluationService.findAllExaminationResultForRemark(evaluationType,evaluationStage,
			academyLocationId,eventId, programId, batchId,periodId,sectionId,courseId,
				courseVariantId, anonymousEvent,revaluationType);
		// The list is presized to the result count because exactly one entry is added per result.
		List<WSExaminationRevaluationStudentModel> wsResultList = new ArrayList<>(examinationResults.size());
		for (ExaminationRevaluationStudentModel examinationResult : examinationResults) {
			wsResultList.add(mapper.map(examinationResult, WSExaminationRevaluationStudentModel.class));
		}
		return wsResultList;
	}
	@POST
	@Path("/generateRevaluationWithoutFee")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public String generateRevaluationWithoutFee(List<WSExamRevalPaymentModel> wsExamRevalPaymentModel) {
		String returnResult="SUCCESS";
		// Every item is mapped before any is processed, so a mapping error fails the call before
		// the service is used. That error is outside the try block, so it propagates.
		List<ExamRevalPaymentModel> examRevalPaymentModels= new ArrayList<ExamRevalPaymentModel>() ;
		for(WSExamRevalPaymentModel wsResult : wsExamRevalPaymentModel) {
			ExamRevalPaymentModel result = mapper.map(wsResult,ExamRevalPaymentModel.class);
			examRevalPaymentModels.add(result);
		}
		try {
			   // Items are processed in request order. The first exception stops the rest, and
			   // nothing here undoes the items already processed. The failure is logged and
			   // returned as "Dependency Exist" instead of being thrown.
			   examRevalPaymentModels.stream().forEachOrdered(model -> {examinationStudentRevaluationService.generateRevaluationWithoutFee(model);});
			   }
			   catch (Exception e) {
				   LOGGER.error("Revaluation generation without fee failed", e);
				   returnResult="Dependency Exist".toString();
			   }
			   return returnResult;
	}
	@POST
	@Path("/generateRevaluationWithFee")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String generateRevaluationWithFee(List<WSExamRevalPaymentModel> wsExamRevalPaymentModels) {

		// Sets remove duplicates, so each bill or receipt is announced once. For example, two
		// detail rows both with bill 7 produce a single bill event.
		Set<Long> billHeaderIds= new HashSet<>(0);
		Set<Long> receiptHeaderIds= new HashSet<>(0);
		for(WSExamRevalPaymentModel wsExamRevalPaymentModel : wsExamRevalPaymentModels) {
			ExamRevalPaymentModel model = mapper.map(wsExamRevalPaymentModel,ExamRevalPaymentModel.class);
			// The service returns a model whose detail rows carry the bill and receipt ids it
			// created.
			model=billHeaderService.generateRevaluation(model);
		    List<ExamRevalPaymentDetailModel> examRevalPaymentDetailModels = model.getDetailModel();
		    for(ExamRevalPaymentDetailModel examRevalPaymentDetailModel : examRevalPaymentDetailModels) {
		    	billHeaderIds.add(examRevalPaymentDetailModel.getBillId());
		    	// A null receipt id is kept at most once by the set and would then be sent as
		    	// event context.
		    	receiptHeaderIds.add(examRevalPaymentDetailModel.getReceiptId());
		    	}
	    }

	    // Events fire only after every item has been generated. If any generateRevaluation call
	    // throws, no bill or receipt event is sent.
	    for (Long id : billHeaderIds) {
			Object[] contextData = new Object[] {id};
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);


		}
	    // Receipt events are sent after all bill events.
	    for (Long id : receiptHeaderIds) {
			Object[] contextData = new Object[] {id};
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);

		}
		// The endpoint returns SUCCESS whenever no exception escaped. Failures are not converted
		// here, unlike in the no-fee path.
		return "SUCCESS";
	}
}
