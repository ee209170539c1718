package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseCoveragePlanTopicDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.service.CourseCoveragePlanTopicService;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseCoveragePlanTopicService")
public class CourseCoveragePlanTopicServiceImpl extends GenericServiceImpl<CourseCoveragePlanTopic> implements CourseCoveragePlanTopicService {

	@Autowired
	CourseCoveragePlanTopicDAO courseCoveragePlanTopicDAO;

	@Autowired
	private SessionFactory sessionFactory;

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	@Override
	public GenericDAO<CourseCoveragePlanTopic, Long> getBaseDAO() {
		return courseCoveragePlanTopicDAO;
	}

	/**
	 * Saves the topics through the thread pool in a separate session, waiting up to
	 * 10 seconds for each save.
	 * @param courseCoveragePlanTopics
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createSessionTopics(List<CourseCoveragePlanTopic> courseCoveragePlanTopics){
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> futureResultList = new ArrayList<>();
		// Topics are saved in a session and transaction opened here, outside the Spring-managed
		// transaction. Their commit does not depend on the caller's outcome.
		Session session = sessionFactory.openSession();
		Transaction transaction = session.beginTransaction();
		try {
			courseCoveragePlanTopics.stream().forEach(courseCoveragePlanTopic -> {
				try {
					Future<String> future = executor.submit(() -> {
						try {
							// A failed save is logged and reported through the future.
							synchronized (session) {
								session.save(courseCoveragePlanTopic);
							}
						} catch (Exception e) {
							ERRORDETAILSERVICELOGS.error(e);
							throw e;
						}
						return "Success";
					});
					futureResultList.add(future);
				} catch (Exception e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
			});

			futureResultList.stream().forEach(future -> {
				try {
					// Each save is awaited for up to 10 seconds. A timeout or failure is printed
					// and ends the wait with an exception.
					future.get(10, TimeUnit.SECONDS);
				} catch (Exception e) {
					e.printStackTrace();
					throw new IllegalStateException(e);
				}
			});
		} finally {
			// The commit sits in finally, so it also runs when an exception leaves the loops.
			// Saves not yet started are cancelled, and a running save completes before the commit.
			futureResultList.forEach(future -> future.cancel(false));
			executor.shutdown();
			synchronized (session) {
				try {
					transaction.commit();
				} catch (RuntimeException e) {
					if (transaction.isActive()) {
						transaction.rollback();
					}
					throw e;
				} finally {
					session.close();
				}
			}
		}
	}


}
