/*
 * Declares a DAO for ResultStatus with one lookup by its String value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResultStatus;

public interface ResultStatusDAO extends GenericDAO<ResultStatus, Long> {

	ResultStatus findResultStatusByValue(String value);

}
