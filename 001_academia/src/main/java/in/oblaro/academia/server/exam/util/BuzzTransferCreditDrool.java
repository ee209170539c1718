/*
 * Looks up a transfer-credit type for the rank's admission, course, period and evaluation plan
 * through AddTransferCreditDetailsService. When a result with a value is found, that value is
 * copied into the rank's status. Revised status is never touched, and when nothing is found only a
 * log entry records it.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BuzzTransferCreditDrool  {

	@Autowired
	private AddTransferCreditDetailsService addTransferCreditDetailsService;
	
	public static final Logger LOGGER = LogManager.getLogger("BuzzDroolLogger");
	
	
	public void execution(EvaluationPlanRank evalPlanRank, Long courseId, String loggerValue) {
		
		LOGGER.info("[Transfer Credit] Started ::"+loggerValue+" : courseId"+courseId);
		// The lookup dereferences the rank's admission, period and evaluation plan, so all three
		// must be non-null.
		NameValueModel creditType = addTransferCreditDetailsService.findByCreditType(evalPlanRank.getAdmission().getId(), courseId, evalPlanRank.getPeriod().getId(), evalPlanRank.getEvaluationPlan().getId());
		if(creditType != null && creditType.getValue() != null) {
			LOGGER.info("[Transfer Credit] credit Type :: "+creditType.getValue());
			evalPlanRank.setStatus(creditType.getValue());
		}else {
			LOGGER.info("[Transfer Credit] credit Type is Not found ");
		}
		LOGGER.info("[Transfer Credit] End ::"+loggerValue+" : courseId"+courseId);
	}
}
