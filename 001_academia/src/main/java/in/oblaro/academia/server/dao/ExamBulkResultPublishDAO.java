/*
 * Declares data access for ExamBulkResultPublish records keyed by Long, with one lookup filtered
 * by a Boolean active flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamBulkResultPublish;

import java.util.List;

public interface ExamBulkResultPublishDAO extends GenericDAO<ExamBulkResultPublish, Long> {

	List<ExamBulkResultPublish> findAllPublishData(Boolean active);

}
