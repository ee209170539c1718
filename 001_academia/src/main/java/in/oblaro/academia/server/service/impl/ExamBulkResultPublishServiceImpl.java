/*
 * Publishes or unpublishes exam results in bulk at one evaluation level (plan, type, sub-type,
 * method or event), or at all five. Each public entry point uses Dozer to map the
 * ExamBulkResultPublish entity to a WSExamBulkResultPublishModel. It copies the type, sub-type and
 * method ids into the model's plan-one, plan-two and sequence fields, then picks a level by the
 * first filter that is set. Each level method asks one DAO for the ids to change, passing false
 * for publish and true for unpublish. It hands sublists of those ids to pooled ThreadJob tasks
 * that call ExamStudentAverageServiceImpl, waits on every task, shuts the executor down and throws
 * if any batch failed. Level methods block until done, so levels never overlap, and in the
 * all-levels path a failing level stops the ones after it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamBulkResultPublishDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamBulkResultPublish;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.service.ExamBulkResultPublishService;
import in.oblaro.academia.server.util.CollectionUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named examBulkResultPublishService; it keeps no per-call state, since each level
 * method holds its ids, futures and counters in locals.
 */
@Service("examBulkResultPublishService")
public class ExamBulkResultPublishServiceImpl extends GenericServiceImpl<ExamBulkResultPublish> implements ExamBulkResultPublishService {
	@Autowired
	private ExamBulkResultPublishDAO examBulkResultPublishDAO;
	/**
	 * Every batch job calls this bean on a pool thread. Publish jobs call updateExamResultPublish
	 * with the sublist, the publisher id and the level name; unpublish jobs call
	 * updateExamResultUnPublish with only the sublist and the level name.
	 */
	@Autowired
	private ExamStudentAverageServiceImpl examStudentAverageServiceImpl;
	/**
	 * This DAO and the four rank DAOs below each supply the ids for one level: this one for event,
	 * evaluationPlanRankDAO for plan, the level-one DAO for type, the level-two DAO for sub-type
	 * and the sequence DAO for method.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	/**
	 * Copies the matching properties of the incoming entity into a new
	 * WSExamBulkResultPublishModel at the start of both bulk entry points.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Level names passed as evaluationLevel to the ExamStudentAverageServiceImpl update calls, so
	 * the same call is told which level a batch of ids belongs to; each level method uses exactly
	 * one of them.
	 */
	private static final String EVALUATION_EVENT = "EVALUATION_EVENT";
	private static final String EVALUATION_METHOD = "EVALUATION_METHOD";
	private static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";
	private static final String EVALUATION_TYPE = "EVALUATION_TYPE";
	private static final String EVALUATION_PLAN = "EVALUATION_PLAN";
	/**
	 * Named logger used by every level method: start, end and per-batch progress go to debug,
	 * while shutdown errors and the sub-type, type and plan unpublish wait errors go to error.
	 */
	public static final Logger LOGGER = LogManager.getLogger("BulkExamResultPublishLogger");

	@Override
	public GenericDAO<ExamBulkResultPublish, Long> getBaseDAO() {
		// Supplies examBulkResultPublishDAO as the base DAO for the inherited generic operations.
		return examBulkResultPublishDAO;
	}

	//select all bulk Publish data
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamBulkResultPublish> findAllPublishData(Boolean wheatherPublish) {
		// Read-only lookup that passes the flag straight to the DAO; how a null flag is treated is
		// left to the DAO query.
		return examBulkResultPublishDAO.findAllPublishData(wheatherPublish);
	}

	//Bulk UnPublish
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void bulkExamResultUnPublish(ExamBulkResultPublish publishModel) {
		// The mapped model is what every level method and DAO query reads; the entity itself is
		// used only for the id copies below.
		WSExamBulkResultPublishModel model = mapper.map(publishModel, WSExamBulkResultPublishModel.class);
		// Each id is copied only when set, so a null typeId, subTypeId or methodId leaves whatever
		// the mapper put in the target field. Example: typeId 5 with no subTypeId gives
		// evaluationPlanOneId 5 and leaves evaluationPlanTwoId as mapped.
		if (publishModel.getTypeId() != null) {
			model.setEvaluationPlanOneId(publishModel.getTypeId());
		}
		if (publishModel.getSubTypeId() != null) {
			model.setEvaluationPlanTwoId(publishModel.getSubTypeId());
		}
		if (publishModel.getMethodId() != null) {
			model.setEvaluationSequenceId(publishModel.getMethodId());
		}
		// Per StringUtils.isNotBlank, null, empty or whitespace-only location ids are not copied,
		// and the mapped value stays in place.
		if (StringUtils.isNotBlank(publishModel.getAcademyLocationIds())) {
			model.setAcademyLocationIds(publishModel.getAcademyLocationIds());
		}
		// The first matching branch wins, checked from plan down to event. The plan branch needs
		// both evaluationPlanId and filterPlanId; with only one of them the check falls through to
		// type. Example: plan 3, filter null, type 5 and sub-type 7 unpublishes at type level
		// only, and the sub-type level method is not run.
		if (model.getEvaluationPlanId() != null && model.getFilterPlanId() != null) {
			planLevelUnPublish(model);
		} else if (model.getEvaluationPlanOneId() != null) {
			typeLevelResultUnPublish(model);
		} else if (model.getEvaluationPlanTwoId() != null) {
			subTypeLevelResultUnPublish(model);
		} else if (model.getEvaluationSequenceId() != null) {
			methodLevelResultUnPublish(model);
		} else if (model.getEventId() != null) {
			eventLevelUnPublish(model);
		} else {
			// With no filter at all, every level runs in turn, plan first and event last. Each
			// call blocks until its batches end, and an IllegalStateException from one level skips
			// every level after it.
			LOGGER.debug("No filter selection was Made UnPublishing it for all level");
			planLevelUnPublish(model);
			typeLevelResultUnPublish(model);
			subTypeLevelResultUnPublish(model);
			methodLevelResultUnPublish(model);
			eventLevelUnPublish(model);
			LOGGER.debug("Bulk Result Unpublished for all level!");
		}
	}

	//Bulk Publish
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void bulkExamResultPublish(ExamBulkResultPublish publishModel, Long resultPublishedBy) {
		// Same mapping as the unpublish path, except that academyLocationIds is not copied here
		// and keeps whatever value the mapper set.
		WSExamBulkResultPublishModel model = mapper.map(publishModel, WSExamBulkResultPublishModel.class);
		if (publishModel.getTypeId() != null) {
			model.setEvaluationPlanOneId(publishModel.getTypeId());
		}
		if (publishModel.getSubTypeId() != null) {
			model.setEvaluationPlanTwoId(publishModel.getSubTypeId());
		}
		if (publishModel.getMethodId() != null) {
			model.setEvaluationSequenceId(publishModel.getMethodId());
		}
		// Same first-match dispatch as bulkExamResultUnPublish; resultPublishedBy is passed
		// unchanged to every batch job of the chosen level.
		if (model.getEvaluationPlanId() != null && model.getFilterPlanId() != null) {
			planLevelPublish(model, resultPublishedBy);
		} else if (model.getEvaluationPlanOneId() != null) {
			typeLevelResultPublish(model, resultPublishedBy);
		} else if (model.getEvaluationPlanTwoId() != null) {
			subTypeLevelResultPublish(model, resultPublishedBy);
		} else if (model.getEvaluationSequenceId() != null) {
			methodLevelResultPublish(model, resultPublishedBy);
		} else if (model.getEventId() != null) {
			eventLevelPublish(model, resultPublishedBy);
		} else {
			// All five levels publish in order plan, type, sub-type, method, event, each finishing
			// before the next starts. The method is transactional, but the batch updates run on
			// pool threads, outside the transaction bound to the caller's thread.
			LOGGER.debug("No filter selection was Made Publishing it for all level");
			planLevelPublish(model, resultPublishedBy);
			typeLevelResultPublish(model, resultPublishedBy);
			subTypeLevelResultPublish(model, resultPublishedBy);
			methodLevelResultPublish(model, resultPublishedBy);
			eventLevelPublish(model, resultPublishedBy);
			LOGGER.debug("Bulk Result published for all level!");
		}
	}


	//Get List Event Ids to filter student
	private List<Long> eventLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		// Event-level ids matching the filters in publishModel; the flag is false from the publish
		// path and true from the unpublish path.
		return examinationResultDAO.eventLevelResult(publishModel, whetherResultUnpublish);
	}

	//Get List Method Ids to filter student
	private List<Long> methodLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		// Method-level ids from the sequence rank DAO, with the same false/true flag convention.
		return evaluationSequenceRankDAO.methodLevelResult(publishModel, whetherResultUnpublish);
	}

	//Get List SubType Ids to filter student
	private List<Long> subTypeLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		// Sub-type ids from the level-two rank DAO, with the same flag convention.
		return evaluationPlanLevelTwoRankDAO.subTypeLevelResult(publishModel, whetherResultUnpublish);
	}

	//Get List Type Ids to filter student
	private List<Long> typeLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		// The same DAO method, typeLevelExamResultPublish, serves both directions; only the flag
		// differs.
		return evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(publishModel, whetherResultUnpublish);
	}
	
	//Get List Plan Ids to filter student
	private List<Long> planLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
			// Plan-level ids, queried the same way for publish (false) and unpublish (true).
			return evaluationPlanRankDAO.findPlanLevelExamResultPublish(publishModel, whetherResultUnpublish);
	}

	//Bulk Publish Level wise
	private void planLevelPublish(WSExamBulkResultPublishModel model, Long resultPublishedBy) {
		// Pattern shared by all ten level methods: fetch ids, split them with
		// CollectionUtil.chopped using 1000, submit one job per sublist, wait for every job, shut
		// the executor down, then rethrow the first batch failure.
		List<Long> levelIdList = new ArrayList<Long>();
		String evaluationLevel = EVALUATION_PLAN;
		levelIdList = planLevelResult(model,false);
		// A null list from the DAO would fail here at size() before any job is submitted.
		LOGGER.debug("Bulk result Publish start for :: {} and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		LOGGER.debug("ChoppedList size :: {} ", choppedList.size());
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		// Whatever executor ThreadPool returns is shut down at the end of this method, after its
		// jobs have been waited on.
		ExecutorService executor = ThreadPool.getExecutor();
		// Each job gets the counter value before the decrement. With three sublists the jobs are
		// built with 3, 2 and 1, in submission order. When choppedList is empty no job is built
		// and the method goes straight to shutdown.
		int counter = choppedList.size();
		// Incremented on the loop thread before each submit and read by the job only when it runs.
		// The logged iteration is therefore the number of sublists queued by that moment, not a
		// fixed batch index.
		AtomicInteger i = new AtomicInteger(0);
		for (List<Long> list : choppedList) {
			i.incrementAndGet();
			// The anonymous job captures list, resultPublishedBy, evaluationLevel and i; Java
			// requires these locals to be effectively final for an inner class.
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: {} and list size is :: {} ", i.get(), list.size());
					Boolean isPublish = examStudentAverageServiceImpl.updateExamResultPublish(list, resultPublishedBy, evaluationLevel);
					// Unboxes the result. A null return throws here and ends the job, and the wait
					// loop below sees it as an ExecutionException. A false return only skips the
					// end-of-batch logs.
					if (isPublish) {
						LOGGER.debug("Bulk result Published for :: {} ", evaluationLevel);
						LOGGER.debug("Iteration end :: {} and list size is :: {} ", i.get(), list.size());
					}
				}
			};
			// submit wraps run() in a Future, so an exception thrown by a job is held there rather
			// than thrown on this thread.
			futureObject.add(executor.submit(newJob));
		}
		// This blocks on each unfinished future, so the method returns only after the batches have
		// finished or failed. On a failed batch the error is printed and kept, and the loop moves
		// to the next future; the first kept error is thrown once the executor is shut down. An
		// interrupt while waiting is printed, the wait goes on, and the interrupt flag is restored
		// once every future has been waited on.
		final boolean[] interrupted = { false };
		// Filled in future order, so the exception rethrown below comes from the
		// earliest-submitted failed batch, not the first to fail in time.
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		// The interrupt flag is a one-element array because the lambda may only capture
		// effectively final locals.
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					e1.printStackTrace();
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		// Errors from shutdown are logged and swallowed, so they never replace a batch failure
		// thrown just after.
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result Publish End for plan Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Plan Update :: ", e);
		}
		if (!failures.isEmpty()) {
			// Wraps the first ExecutionException as the cause; any further failures were printed
			// above but are not attached.
			throw new IllegalStateException("Bulk result Publish failed for plan Level", failures.get(0));
		}
	}

	//Bulk Publish Level wise
	private void typeLevelResultPublish(WSExamBulkResultPublishModel model, Long resultPublishedBy) {
		// Same flow as planLevelPublish, with type-level ids from the level-one rank DAO and the
		// EVALUATION_TYPE level name.
		String evaluationLevel = EVALUATION_TYPE;
		List<Long> levelIdList = typeLevelResult(model,false);
		LOGGER.debug("Bulk result Publish start for :: {}  and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		LOGGER.debug("ChoppedList size :: {} ", choppedList.size());
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		AtomicInteger i = new AtomicInteger(0);
		for (List<Long> list : choppedList) {
			i.incrementAndGet();
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: {} and list size is :: {} ", i.get(), list.size());
					Boolean isPublish = examStudentAverageServiceImpl.updateExamResultPublish(list, resultPublishedBy, evaluationLevel);
					if (isPublish) {
						LOGGER.debug("Bulk result Published for :: {} ", evaluationLevel);
						LOGGER.debug("Iteration end :: {}  and list size is :: {} ", i.get(), list.size());
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		// Same waiting scheme as planLevelPublish: every future is waited on even after a failure
		// or an interrupt.
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					e1.printStackTrace();
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result Publish End for Type Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Type Update :: ", e);
		}
		if (!failures.isEmpty()) {
			// Thrown only after the executor shutdown; in the all-levels publish path, sub-type,
			// method and event publishing are then skipped.
			throw new IllegalStateException("Bulk result Publish failed for Type Level", failures.get(0));
		}
	}

	//Bulk Publish Level wise
	private void subTypeLevelResultPublish(WSExamBulkResultPublishModel model, Long resultPublishedBy) {
		// Same flow as planLevelPublish, for sub-type ids from the level-two rank DAO.
		String evaluationLevel = EVALUATION_SUB_TYPE;
		List<Long> levelIdList = subTypeLevelResult(model,false);
		LOGGER.debug("Bulk result Publish start for :: {} and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		LOGGER.debug("ChoppedList size :: {} ", choppedList.size());
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		AtomicInteger i = new AtomicInteger(0);
		for (List<Long> list : choppedList) {
			i.incrementAndGet();
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: {} and list size is :: {} ", i.get(), list.size());
					Boolean isPublish = examStudentAverageServiceImpl.updateExamResultPublish(list, resultPublishedBy, evaluationLevel);
					if (isPublish) {
						LOGGER.debug("Bulk result Published for :: {} ", evaluationLevel);
						LOGGER.debug("Iteration end :: {} and list size is :: {} ", i.get(), list.size());
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		// Same waiting scheme as above; interrupts are restored on the calling thread once all
		// futures are done.
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					e1.printStackTrace();
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result Publish End for Sub Type Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Sub Type Update :: ", e);
		}
		if (!failures.isEmpty()) {
			throw new IllegalStateException("Bulk result Publish failed for Sub Type Level", failures.get(0));
		}
	}

	//Bulk Publish Level wise
	private void methodLevelResultPublish(WSExamBulkResultPublishModel model, Long resultPublishedBy) {
		// Same flow for method-level ids from the sequence rank DAO; unlike the three levels
		// above, it logs no choppedList size.
		String evaluationLevel = EVALUATION_METHOD;
		List<Long> levelIdList = methodLevelResult(model,false);
		LOGGER.debug("Bulk result Publish start for :: {} and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		AtomicInteger i = new AtomicInteger(0);
		for (List<Long> list : choppedList) {
			i.incrementAndGet();
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: {} and list size is :: {} ", i.get(), list.size());
					Boolean isPublish = examStudentAverageServiceImpl.updateExamResultPublish(list, resultPublishedBy, evaluationLevel);
					if (isPublish) {
						LOGGER.debug("Bulk result Published for :: {} ", evaluationLevel);
						LOGGER.debug("Iteration end :: {} and list size is :: {} ", i.get(), list.size());
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					e1.printStackTrace();
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result Publish End for Method Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Event Update :: ", e);
		}
		if (!failures.isEmpty()) {
			// In the all-levels publish path, this skips only event publishing, which runs last.
			throw new IllegalStateException("Bulk result Publish failed for Method Level", failures.get(0));
		}
	}

	//Bulk Publish Level wise
	private void eventLevelPublish(WSExamBulkResultPublishModel model, Long resultPublishedBy) {
		// Same flow for event-level ids. The chopping happens before the start log here, and jobs
		// log only the sublist size since there is no iteration counter.
		String evaluationLevel = EVALUATION_EVENT;
		List<Long> levelIdList = eventLevelResult(model,false);
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		LOGGER.debug("Bulk result Publish start for :: {} and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		for (List<Long> list : choppedList) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: Size :: {} ", list.size());
					Boolean isPublish = examStudentAverageServiceImpl.updateExamResultPublish(list, resultPublishedBy, evaluationLevel);
					// On a false result the job logs nothing at its end.
					if (isPublish) {
						LOGGER.debug("Iteration End :: Size :: {} ", list.size());
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					e1.printStackTrace();
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result Publish End for Event Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Event Update :: ", e);
		}
		if (!failures.isEmpty()) {
			throw new IllegalStateException("Bulk result Publish failed for Event Level", failures.get(0));
		}
	}

	//Bulk UnPublish Level wise
	private void eventLevelUnPublish(WSExamBulkResultPublishModel model) {
		// Unpublish counterpart of eventLevelPublish: ids are fetched with the flag true, and each
		// job calls updateExamResultUnPublish with only the ids and level name, no publisher id.
		List<Long> levelIdList = new ArrayList<Long>();
		String evaluationLevel = EVALUATION_EVENT;
		levelIdList = eventLevelResult(model,true);
		LOGGER.debug("Bulk result UnPublish start for :: {}  and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		// As in the publish methods, jobs are built with descending counter values, for example 2
		// then 1 for two sublists.
		int counter = choppedList.size();
		for (List<Long> list : choppedList) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: Size :: {} ", list.size());
					Boolean isUnPublish = examStudentAverageServiceImpl.updateExamResultUnPublish(list, evaluationLevel);
					if (isUnPublish) {
						LOGGER.debug("Bulk result UnPublish for :: {} ", evaluationLevel);
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		// Every future is waited on even after a failed batch, so all unpublish batches end before
		// the first failure is rethrown.
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					e1.printStackTrace();
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result UnPublished End for Event Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Event Update :: ", e);
		}
		if (!failures.isEmpty()) {
			throw new IllegalStateException("Bulk result UnPublish failed for Event Level", failures.get(0));
		}
	}

	//Bulk UnPublish Level wise
	private void methodLevelResultUnPublish(WSExamBulkResultPublishModel model) {
		// Same as eventLevelUnPublish, for method-level ids from the sequence rank DAO.
		List<Long> levelIdList = new ArrayList<Long>();
		String evaluationLevel = EVALUATION_METHOD;
		levelIdList = methodLevelResult(model,true);
		LOGGER.debug("Bulk result UnPublish start for :: {}  and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		for (List<Long> list : choppedList) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: Size :: {} ", list.size());
					Boolean isUnPublish = examStudentAverageServiceImpl.updateExamResultUnPublish(list, evaluationLevel);
					if (isUnPublish) {
						LOGGER.debug("Bulk result UnPublish for :: {} ", evaluationLevel);
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					e1.printStackTrace();
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result UnPublished End for Method Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Event Method :: ", e);
		}
		if (!failures.isEmpty()) {
			// In the all-levels unpublish path this skips event unpublishing, which runs after
			// method.
			throw new IllegalStateException("Bulk result UnPublish failed for Method Level", failures.get(0));
		}
	}

	//Bulk UnPublish Level wise
	private void subTypeLevelResultUnPublish(WSExamBulkResultPublishModel model) {
		// Same unpublish flow, for sub-type ids; jobs here log an end line whether or not the
		// update returned true.
		List<Long> levelIdList = new ArrayList<Long>();
		String evaluationLevel = EVALUATION_SUB_TYPE;
		levelIdList = subTypeLevelResult(model,true);
		LOGGER.debug("Bulk result UnPublish start for :: {}  and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		for (List<Long> list : choppedList) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: Size :: {} ", list.size());
					Boolean isUnPublish = examStudentAverageServiceImpl.updateExamResultUnPublish(list, evaluationLevel);
					if (isUnPublish) {
						LOGGER.debug("Bulk result UnPublish for :: {} ", evaluationLevel);
					}
					LOGGER.debug("Iteration End :: Size :: {} ", list.size());
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					// Wait errors go to the error log with their stack trace, not to standard
					// error as in the publish methods.
					LOGGER.error("Error on Sub Type Update :: ", e1);
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					LOGGER.error("Error on Sub Type Update :: ", e1);
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result UnPublished End for Sub Type Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Sub Type Update :: ", e);
		}
		if (!failures.isEmpty()) {
			throw new IllegalStateException("Bulk result UnPublish failed for Sub Type Level", failures.get(0));
		}
	}

	//Bulk UnPublish Level wise
	private void typeLevelResultUnPublish(WSExamBulkResultPublishModel model) {
		// Same unpublish flow, for type-level ids from the level-one rank DAO, with the same
		// unconditional end log per job.
		List<Long> levelIdList = new ArrayList<Long>();
		String evaluationLevel = EVALUATION_TYPE;
		levelIdList = typeLevelResult(model,true);
		LOGGER.debug("Bulk result UnPublish start for :: {}  and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		for (List<Long> list : choppedList) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: Size :: {} ", list.size());
					Boolean isUnPublish = examStudentAverageServiceImpl.updateExamResultUnPublish(list, evaluationLevel);
					if (isUnPublish) {
						LOGGER.debug("Bulk result UnPublish for :: {} ", evaluationLevel);
					}
					LOGGER.debug("Iteration End :: Size :: {} ", list.size());
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					// Logged at error level with the exception, as in the sub-type unpublish wait.
					LOGGER.error("Error on Type Update :: ", e1);
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					LOGGER.error("Error on Type Update :: ", e1);
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result UnPublished End for type Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Type Update :: ", e);
		}
		if (!failures.isEmpty()) {
			throw new IllegalStateException("Bulk result UnPublish failed for Type Level", failures.get(0));
		}
	}

	//Bulk UnPublish Level wise
	private void planLevelUnPublish(WSExamBulkResultPublishModel model) {
		// Runs first in the all-levels unpublish path; its ids come from the plan rank DAO with
		// the flag true.
		List<Long> levelIdList = new ArrayList<Long>();
		String evaluationLevel = EVALUATION_PLAN;
		levelIdList = planLevelResult(model,true);
		LOGGER.debug("Bulk result UnPublish start for :: {}  and list size is :: {} ", evaluationLevel, levelIdList.size());
		List<List<Long>> choppedList = CollectionUtil.chopped(levelIdList, 1000);
		List<Future<?>> futureObject = new ArrayList<Future<?>>();
		ExecutorService executor = ThreadPool.getExecutor();
		int counter = choppedList.size();
		for (List<Long> list : choppedList) {
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					LOGGER.debug("Iteration start :: Size :: {} ", list.size());
					Boolean isUnPublish = examStudentAverageServiceImpl.updateExamResultUnPublish(list, evaluationLevel);
					if (isUnPublish) {
						LOGGER.debug("Bulk result UnPublish for :: {} ", evaluationLevel);
					}
					LOGGER.debug("Iteration End :: Size :: {} ", list.size());
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		// Same waiting scheme, with wait errors sent to the error log as plan update errors.
		final boolean[] interrupted = { false };
		List<ExecutionException> failures = new ArrayList<ExecutionException>();
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e1) {
					LOGGER.error("Error on Plan Update :: ", e1);
					interrupted[0] = true;
				} catch (ExecutionException e1) {
					LOGGER.error("Error on Plan Update :: ", e1);
					failures.add(e1);
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
		try {
			executor.shutdown();
			LOGGER.debug("Bulk result UnPublished End for Plan Level!");
		} catch (Exception e) {
			LOGGER.error("Error on Plan Update :: ", e);
		}
		if (!failures.isEmpty()) {
			// This propagates out of bulkExamResultUnPublish, so in the all-levels path none of
			// the type, sub-type, method or event unpublishing runs after a plan failure.
			throw new IllegalStateException("Bulk result UnPublish failed for Plan Level", failures.get(0));
		}
	}
}
