/*
 * Provides two COREERP-only endpoints for student revaluation marks. calculateMarkentry maps the
 * submitted mark entries to entities and hands them to ExamStudentRevalMarkingService.
 * findRoundedValue rounds one mark using the rounding mode and digit count stored on an evaluation
 * plan. Both convert any exception raised while processing into an AcademiaApplicationException
 * with the VALIDATION_EXCEPTION code.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.WSExaminationStudentRevalMarking;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExaminationStudentRevalMarking;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ExamStudentRevalMarkingService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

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
@Path("/examStudentRevalMarking")
public class ExamStudentRevalMarkingResource {

	@Autowired
	public ExamStudentRevalMarkingService examStudentRevalMarkingService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EvaluationPlanService evaluationPlanService;
	
	@POST
	@Path("/calculateMarkentry")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String calculateMarkentry(List<WSExaminationStudentRevalMarking> wsExaminationRevaluationStudentModel) throws ValidationException {

		List<ExaminationStudentRevalMarking> markings = new ArrayList<>();

		// Each web entity is mapped to a persistent marking entity in input order before the
		// service sees any of them.
		for (WSExaminationStudentRevalMarking studentModel : wsExaminationRevaluationStudentModel) {
			ExaminationStudentRevalMarking marking = mapper.map(studentModel, ExaminationStudentRevalMarking.class);
			markings.add(marking);
		}

		// Any exception from the service, checked or not, is replaced by a fixed message, so the
		// caller learns only that the marking failed; "SUCCESS" is returned only when the call
		// completes.
		try {
			examStudentRevalMarkingService.calculateMarkentry(markings);
			return "SUCCESS";
		} catch (Exception e) {

			throw new AcademiaApplicationException("Student revaluation marking failed", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}
	
	@GET
	@Path("/findRoundedValue")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findRoundedValue(@QueryParam("planId") Long planId, @QueryParam("marksGiven") String marksGiven) {
		try {
			// Null or empty marks are echoed back unchanged without loading the plan.
			if(marksGiven ==null ||marksGiven.equals("")){
				return marksGiven;
			}
			// The plan supplies the rounding settings; an exception here, for instance from a
			// missing plan, ends in the catch below.
			EvaluationPlan evalPlan = evaluationPlanService.findById(planId);
			RoundingModeEnum roundingMode = evalPlan.getRoundingMode();
			Integer roundingCount = evalPlan.getRoundingCount();
			// The mark is parsed, rounded by MathUtil with the plan's count and mode, and the
			// result string is parsed again, so the reply is in Double.toString form; for example,
			// a rounded "7.50" is returned as "7.5".
			Double returnVal = Double.parseDouble(MathUtil.getRoundModeByCriteria(roundingCount, Double.parseDouble(marksGiven), roundingMode));
			return returnVal.toString();
		}
		catch(Exception e) {
			// Non-numeric marks and any other failure in the block all surface as this one
			// validation message.
			throw new AcademiaApplicationException("Invalid Marks entered", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}	
	}
	
}
