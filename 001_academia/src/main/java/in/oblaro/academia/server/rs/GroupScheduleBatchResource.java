/*
 * REST endpoints under /groupScheduleBatch that list schedule batches as id/value pairs and update
 * a single batch. The three lookups turn query parameters into service arguments, call
 * GroupScheduleBatchService and copy each NameValueModel into a WSNameValue, either by hand or
 * through the shared Dozer mapper. The update loads the stored batch by id and can rewrite its
 * times and name from the first supplied batch model. It then saves the batch and, if a schedule
 * date is given, loads and saves the linked EvaluationGroupScheduleDate through the second
 * service. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAvailableBatchesModel;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupSequence;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.service.GroupScheduleBatchService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/groupScheduleBatch")
public class GroupScheduleBatchResource {

	@Autowired
	GroupScheduleBatchService groupScheduleBatchService;

	@Autowired
	EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;

	/**
	 * Dozer mapper shared by the lookups that copy a NameValueModel into a WSNameValue by matching
	 * property names.
	 */
	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Named logger, used only to record time-parse failures in update.
	 */
	private static final Logger groupScheduleBatchResourceLogger = LogManager.getLogger("GroupScheduleBatchResourceLogger");

	@GET
	@Path("/findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds(
			@QueryParam("evaluationGroupIds") String evaluationGroupIds,
			@QueryParam("detailSequenceIds") String detailSequenceIds) {

		// evaluationGroupIds is always converted. detailSequenceIds stays a null list when the
		// parameter is absent, and that null is handed to the service as is.
		List<Long> evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
		List<Long> detailSequenceIdss = null;
		if (detailSequenceIds != null)
			detailSequenceIdss = Arrays.asList(DAOUtil.toLongArray(detailSequenceIds));

		List<NameValueModel> scheduleBatches = groupScheduleBatchService
				.findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds(evaluationGroupIdss, detailSequenceIdss);
		// Sized to the result so the copy loop never grows the list. Only id and value are copied,
		// so no other field of the model reaches the client.
		List<WSNameValue> wsScheduleBatches = new ArrayList<>(scheduleBatches.size());

		for (NameValueModel scheduleBatch : scheduleBatches) {
			WSNameValue wsNameValue = new WSNameValue();

			wsNameValue.setId(scheduleBatch.getId());
			wsNameValue.setValue(scheduleBatch.getValue());
			wsScheduleBatches.add(wsNameValue);
		}

		return wsScheduleBatches;
	}

		@GET
		@Path("/findAllBatchByDetailSequenceId")
		@Consumes("text/plain")
		@Produces("application/json")
		@PreAuthorize("hasAuthority('COREERP')")
		public List<WSNameValue> findAllBatchByDetailSequenceId(
				@QueryParam("detailSequenceId") Long detailSequenceId,
				@QueryParam("courseVariantId") Long courseVariantId,
				@QueryParam("sectionId") Long sectionId) {
			// All three parameters go straight to the service, including nulls for absent ones,
			// and Dozer copies whichever properties match between the two types.
			List<NameValueModel> batches = groupScheduleBatchService.findAllBatchByDetailSequenceId(detailSequenceId,courseVariantId,sectionId );
			List<WSNameValue> wsBatches = new ArrayList<>(batches.size());
			for (NameValueModel batch : batches) {
				WSNameValue wsNameValue = mapper.map(batch, WSNameValue.class);
				wsBatches.add(wsNameValue);
			}
			return wsBatches;
		}

		@GET
		@Path("/findAllCurentEvalGroupBatches")
		@Consumes("text/plain")
		@Produces("application/json")
		@PreAuthorize("hasAuthority('COREERP')")
		public List<WSNameValue> findAllCurentEvalGroupBatches(
				@QueryParam("evaluationPlanId") Long evaluationPlanId,
				@QueryParam("courseId") Long courseId,
				@QueryParam("detailSequenceId") Long detailSequenceId,
				@QueryParam("admissionId") Long admissionId,
				@QueryParam("programBatchId") Long programBatchId,
				@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
				@QueryParam("progBatchPeriodConfigId") Long progBatchPeriodConfigId,
				@QueryParam("isCurrentSection") Boolean isCurrentSection) {

			List<NameValueModel> batches = groupScheduleBatchService
					.findAllCurentEvalGroupBatches(evaluationPlanId, courseId, detailSequenceId,admissionId,programBatchId,isCurrentPeriod,progBatchPeriodConfigId,isCurrentSection);
			List<WSNameValue> wsBatches = new ArrayList<>(batches.size());
			for (NameValueModel batch : batches) {
				// Entries with a null value are dropped, so the returned list can be shorter than
				// the service result, and it is empty when no entry has a value.
				if (batch.getValue() != null) {
					WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
					wsBatches.add(wsBatch);
				}
			}
			return wsBatches;
		}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSEvaluationGroupSequence wsEvaluationGroupSequence) throws ValidationException, ParseException {
		// The stored batch is the base of the update: any field not handled below keeps its stored
		// value whatever the request carries.
		GroupScheduleBatch model = groupScheduleBatchService.findById(wsEvaluationGroupSequence.getId());

		// Times are rewritten only when the flag is exactly TRUE, so null counts as false, and
		// only when at least one batch model is present; only the first model is read.
		if (Boolean.TRUE.equals(wsEvaluationGroupSequence.getWhetherDateTimeApplicable())
				&& wsEvaluationGroupSequence.getAvailableBatchesModels() != null
				&& !wsEvaluationGroupSequence.getAvailableBatchesModels().isEmpty()) {

			WSAvailableBatchesModel batchModel = wsEvaluationGroupSequence.getAvailableBatchesModels().get(0);
			String batchName = batchModel.getBatchName();

			// The name is read as two 12-hour times split on the hyphen and written back in
			// 24-hour form. For example, "02:15 PM-03:45 PM" parses to two times and becomes
			// "14:15-15:45". Both formats are created per call because SimpleDateFormat is not
			// thread-safe.
			DateFormat readFormat = new SimpleDateFormat("hh:mm aa");
			DateFormat writeFormat = new SimpleDateFormat("HH:mm");
			Date date1 = null;
			Date date2 = null;

			try {
				date1 = readFormat.parse(batchName.split("-")[0]);
				date2 = readFormat.parse(batchName.split("-")[1]);

				// Both setters run only after both parses succeed, so a failure on the second part
				// leaves the stored times untouched.
				model.setTimeFrom(date1);
				model.setTimeTo(date2);
			} catch (ParseException e) {
				// A parse failure is logged and rethrown, so the batch is not saved. A name equal to
				// the stored one, such as the "HH:mm-HH:mm" name written below, asks for no change
				// and keeps the stored times.
				groupScheduleBatchResourceLogger.error(e.getMessage());
				if (!batchName.equals(model.getBatchName())) {
					throw e;
				}
			}

			// Both dates stay null when parsing failed and the name matched the stored one, so in
			// that case the stored name is kept.
			if (date1 != null && date2 != null) {
				String formattedDate1 = writeFormat.format(date1);
				String formattedDate2 = writeFormat.format(date2);
				model.setBatchName(formattedDate1 + "-" + formattedDate2);
			}

		}
		// The batch is saved before the schedule date is handled, so a ParseException from the
		// schedule date below is raised after this call has already been made.
		groupScheduleBatchService.update(model);
		// A null or blank schedule date skips the schedule date lookup and update entirely.
		if (StringUtils.isNotBlank(wsEvaluationGroupSequence.getScheduleDate())) {
			EvaluationGroupScheduleDate evaluationGroupScheduleDate = evaluationGroupScheduleDateService
					.findById(wsEvaluationGroupSequence.getEvaluationGroupScheduleDateId());

			// Expects day, month and four-digit year separated by hyphens; text that does not fit
			// throws ParseException out of the method.
			DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
			Date date = dateFormatter.parse(wsEvaluationGroupSequence.getScheduleDate());
			evaluationGroupScheduleDate.setScheduleDate(date);
			evaluationGroupScheduleDateService.update(evaluationGroupScheduleDate);
		}
		// Returns the id of the stored batch, not that of the schedule date record.
		return model.getId();
	}
}
