/*
 * Extends GenericService with one lookup of a ResultStatus by a String status value.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResultStatus;

public interface ResultStatusService extends GenericService<ResultStatus> {

    public ResultStatus findResultStatusByValue(String status);
}
