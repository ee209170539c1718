/*
 * Binds GenericService to ScholarshipFeeHeads entities and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ScholarshipFeeHeads;

public interface ScholarshipFeeHeadsService extends GenericService<ScholarshipFeeHeads> {

}
